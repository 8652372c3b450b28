/*
 * Converts a Price to and from a JSON object with two numbers, total and totalTaxes, through one
 * shared Double adapter. fromJson refuses an explicit JSON null for either key. It tracks the keys
 * it saw in a bitmask and passes that mask to a cached constructor, which supplies defaults for
 * missing keys. toJson writes both numbers.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOffer.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_PriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Price>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "totalTaxes")

  /**
   * Shared by total and totalTaxes.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java, emptySet(),
      "total")

  @Volatile
  private var constructorRef: Constructor<Price>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FlightOffer.Price").append(')') }

  override fun fromJson(reader: JsonReader): Price {
    // The constructor takes primitive doubles, so these 0.0 placeholders are what gets passed for
    // a missing key. Because that key's bit stays set, the property's default is used instead of
    // 0.0.
    var total: Double? = 0.0
    var totalTaxes: Double? = 0.0
    // For example, {"total": 12.5} leaves 0xfffffffe, so total is 12.5 and totalTaxes takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = doubleAdapter.fromJson(reader)
          // A JSON null cannot go into a primitive double, so it fails with the error from
          // Util.unexpectedNull, which names the key.
          if (total == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalTaxes = doubleAdapter.fromJson(reader)
          if (totalTaxes == null) {
            throw Util.unexpectedNull("totalTaxes", "totalTaxes", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Price>? = constructorRef
    return if (localConstructor == null) {
      // Double.TYPE selects the primitive-double parameters, followed by the Int mask and the
      // marker.
      val constructor = Price::class.java.getDeclaredConstructor(java.lang.Double.TYPE,
          java.lang.Double.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(total, totalTaxes, mask0, null)
    } else {
      localConstructor.newInstance(total, totalTaxes, mask0, null)
    }
  }

  /**
   * Throws on a null Price and otherwise writes total and totalTaxes in that order.
   */
  override fun toJson(writer: JsonWriter, value: Price?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    doubleAdapter.toJson(writer, value.total)
    writer.name("totalTaxes")
    doubleAdapter.toJson(writer, value.totalTaxes)
    writer.endObject()
  }
}
