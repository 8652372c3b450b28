/*
 * Converts HotelOffer.PriceVariation to and from a JSON object with four string keys: startDate,
 * endDate, base and total. All four are read and written through one nullable String adapter, so
 * dates and amounts pass through as unparsed text. fromJson tracks which keys were present in a
 * bit mask and builds the object through a reflected defaults constructor cached in
 * constructorRef. toJson emits the four keys in the same fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_PriceVariationJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotelOffer.PriceVariation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "base",
      "total")

  /**
   * One String adapter serves all four properties; the "startDate" argument only names the
   * property in Moshi's lookup error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.PriceVariation>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("HotelOffer.PriceVariation").append(')') }

  override fun fromJson(reader: JsonReader): HotelOffer.PriceVariation {
    var startDate: String? = null
    var endDate: String? = null
    var base: String? = null
    var total: String? = null
    // A cleared bit marks a property read from JSON; set bits leave the constructor default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          base = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          total = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown keys and their values are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup needs four String parameters, then the Int mask and the marker type, in the order
    // the constructor declares them.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HotelOffer.PriceVariation> = this.constructorRef ?:
        HotelOffer.PriceVariation::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A null is passed for the marker argument; the mask decides which of the four strings are
    // replaced by defaults.
    return localConstructor.newInstance(startDate, endDate, base, total, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.PriceVariation?) {
    // A null value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order regardless of the order they were read in.
    writer.beginObject()
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("base")
    nullableStringAdapter.toJson(writer, value.base)
    writer.name("total")
    nullableStringAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
