/*
 * Reads and writes Location.Analytics as a JSON object with optional flights and travelers
 * members. Each member is delegated to the adapter that the given Moshi instance returns for that
 * nested type. fromJson records which of the two keys appeared in a two-bit mask and passes it to
 * the default-argument constructor, so absent members get their declared defaults. toJson always
 * emits both keys.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Location_AnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<Location.Analytics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("flights", "travelers")

  /**
   * Nested objects are parsed by whichever adapter Moshi resolves for Flights and Travelers, so
   * their key handling lives there, not here.
   */
  private val nullableFlightsAdapter: JsonAdapter<Location.Analytics.Flights?> =
      moshi.adapter<Location.Analytics.Flights?>(Location.Analytics.Flights::class.java, emptySet(), "flights")

  private val nullableTravelersAdapter: JsonAdapter<Location.Analytics.Travelers?> =
      moshi.adapter<Location.Analytics.Travelers?>(Location.Analytics.Travelers::class.java, emptySet(), "travelers")

  @Volatile
  private var constructorRef: Constructor<Location.Analytics>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Location.Analytics").append(')')
  }

  override fun fromJson(reader: JsonReader): Location.Analytics {
    var flights: Location.Analytics.Flights? = null
    var travelers: Location.Analytics.Travelers? = null
    // Bits still set mark parameters the synthetic constructor fills with defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          flights = nullableFlightsAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          travelers = nullableTravelersAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is looked up by reflection only while constructorRef is null. @Volatile lets
    // a reference stored by one thread be seen by other threads.
    val localConstructor = constructorRef
        ?: Location.Analytics::class.java.getDeclaredConstructor(Location.Analytics.Flights::class.java,
            Location.Analytics.Travelers::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
    // Example: {"travelers":{...}} clears only bit 1, so bit 0 stays set and flights takes its
    // default.
    return localConstructor.newInstance(flights, travelers, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: Location.Analytics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flights")
    nullableFlightsAdapter.toJson(writer, value.flights)
    writer.name("travelers")
    nullableTravelersAdapter.toJson(writer, value.travelers)
    writer.endObject()
  }
}
