/*
 * Reads and writes FlightPrice as a JSON object with the keys type, flightOffers and
 * bookingRequirements. The offer list and the requirements object are parsed by adapters Moshi
 * supplies for FlightOfferSearch and FlightPrice.BookingRequirements, so their JSON shapes are
 * decided there. fromJson collects the values, marks which keys appeared in a bit mask, and builds
 * the object through the cached default-arguments constructor. toJson emits the three keys in the
 * order listed.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightPriceJsonAdapter(moshi: Moshi) : JsonAdapter<FlightPrice>() {
  /**
   * The position of each name is the index selectName returns and the bit cleared in the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "flightOffers",
      "bookingRequirements")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Built with Types.newParameterizedType so Moshi resolves an adapter for a List of
   * FlightOfferSearch rather than a raw List.
   */
  private val nullableListOfFlightOfferSearchAdapter: JsonAdapter<List<FlightOfferSearch>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlightOfferSearch::class.java),
      emptySet(), "flightOffers")

  private val nullableBookingRequirementsAdapter: JsonAdapter<FlightPrice.BookingRequirements?> =
      moshi.adapter(FlightPrice.BookingRequirements::class.java, emptySet(),
      "bookingRequirements")

  @Volatile
  private var constructorRef: Constructor<FlightPrice>? = null

  /**
   * 33 characters: 21 for the prefix, 11 for FlightPrice and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("FlightPrice").append(')') }

  override fun fromJson(reader: JsonReader): FlightPrice {
    var type: String? = null
    var flightOffers: List<FlightOfferSearch>? = null
    var bookingRequirements: FlightPrice.BookingRequirements? = null
    // Example: a body with type and bookingRequirements but no flightOffers ends at 0xfffffffa,
    // leaving bit 1 set among the used bits, so flightOffers takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          flightOffers = nullableListOfFlightOfferSearchAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bookingRequirements = nullableBookingRequirementsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A body that is not a JSON object fails earlier at beginObject.
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<FlightPrice> = this.constructorRef ?:
        FlightPrice::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        FlightPrice.BookingRequirements::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask comes after the last field and the trailing null fills the marker slot; a different
    // order would make the reflective call fail.
    return localConstructor.newInstance(
        type,
        flightOffers,
        bookingRequirements,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: FlightPrice?) {
    // Throws on null, so a nullable value needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("flightOffers")
    nullableListOfFlightOfferSearchAdapter.toJson(writer, value.flightOffers)
    writer.name("bookingRequirements")
    // Each key is written even when its value is null; whether a null entry appears in the output
    // depends on the writer's serializeNulls setting.
    nullableBookingRequirementsAdapter.toJson(writer, value.bookingRequirements)
    writer.endObject()
  }
}
