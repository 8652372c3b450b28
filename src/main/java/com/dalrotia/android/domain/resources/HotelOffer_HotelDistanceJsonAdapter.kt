/*
 * Converts JSON objects with "description", "distance" and "distanceUnit" to and from
 * HotelOffer.HotelDistance for Moshi. The two strings share a nullable String adapter, while
 * distance uses a Double adapter whose null result is turned into an error. Each name read clears
 * one bit in a mask, and unknown names are skipped. A reflective constructor, looked up once and
 * cached, receives the three values, the mask and a marker, so omitted properties take their
 * defaults.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotelOffer_HotelDistanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.HotelDistance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "distance",
      "distanceUnit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Typed as non-null Double, so the null check at the read site decides what happens when the
   * JSON holds null.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "distance")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.HotelDistance>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HotelOffer.HotelDistance").append(')') }

  public override fun fromJson(reader: JsonReader): HotelOffer.HotelDistance {
    var description: String? = null
    // A placeholder only: if "distance" never appears, bit 1 stays set and the constructor uses
    // the declared default instead of this 0.0.
    var distance: Double = 0.0
    var distanceUnit: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for distance throws here, naming both the property and the JSON key,
          // rather than passing null to a primitive parameter.
          distance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
              "distance", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          distanceUnit = nullableStringAdapter.fromJson(reader)
          // Bit 2 marks distanceUnit. With all three names present the mask ends as -8; with only
          // distance present it ends as -3.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Always built through the synthetic defaults constructor, with the mask of fields present
    val localConstructor: Constructor<HotelOffer.HotelDistance> = this.constructorRef ?:
        HotelOffer.HotelDistance::class.java.getDeclaredConstructor(String::class.java,
        Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the order of the constructor lookup: the three values, then the mask, then
    // null for the marker.
    return localConstructor.newInstance(
        description,
        distance,
        distanceUnit,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: HotelOffer.HotelDistance?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("distance")
    // The distance is always a number here, so only the two string fields can be written as null.
    doubleAdapter.toJson(writer, value.distance)
    writer.name("distanceUnit")
    nullableStringAdapter.toJson(writer, value.distanceUnit)
    writer.endObject()
  }

}
