/*
 * Converts AirTraffic.Analytics to and from a JSON object with the keys "flights" and "travelers",
 * and hands each value to the Moshi adapter for its nested type. fromJson collects both fields and
 * a bit mask of which keys appeared, then builds the object through a constructor that is looked
 * up by reflection once and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.AirTraffic.Analytics.Flights
import com.dalrotia.android.domain.resources.AirTraffic.Analytics.Travelers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirTraffic_AnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<AirTraffic.Analytics>() {
  /**
   * selectName returns indices in this order, so 0 is flights and 1 is travelers; reordering the
   * names without reordering the when branches would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flights", "travelers")

  private val nullableFlightsAdapter: JsonAdapter<AirTraffic.Analytics.Flights> =
      moshi.adapter(Flights::class.java, emptySet(), "flights")
  private val nullableTravelersAdapter: JsonAdapter<AirTraffic.Analytics.Travelers> =
      moshi.adapter(Travelers::class.java, emptySet(), "travelers")

  @Volatile
  private var constructorRef: Constructor<AirTraffic.Analytics>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AirTraffic.Analytics").append(')')
  }

  override fun fromJson(reader: JsonReader): AirTraffic.Analytics {
    var flights: AirTraffic.Analytics.Flights? = null
    var travelers: AirTraffic.Analytics.Travelers? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property gets null rather than its
          // default; a repeated key overwrites the earlier value.
          flights = nullableFlightsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          travelers = nullableTravelersAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup runs only while constructorRef is empty; two threads may both perform it, and the
    // second simply overwrites the cached reference.
    @Suppress("DEPRECATION")
    val localConstructor = this.constructorRef ?:
        AirTraffic.Analytics::class.java.getDeclaredConstructor(Flights::class.java,
        Travelers::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Given only "travelers", mask0 becomes -1 and 0xfffffffd, so bit 0 stays set and flights
    // takes its default; the trailing null fills the marker parameter.
    return localConstructor.newInstance(flights, travelers, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: AirTraffic.Analytics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flights")
    // Both keys are written even when a value is null; whether a null name survives depends on the
    // writer's serializeNulls setting.
    nullableFlightsAdapter.toJson(writer, value.flights)
    writer.name("travelers")
    nullableTravelersAdapter.toJson(writer, value.travelers)
    writer.endObject()
  }
}
