/*
 * Converts between a JSON object and HotelOffer.HotelPrice through a Moshi JsonAdapter. fromJson
 * reads the five known keys through delegate adapters, skips any others, and notes which keys
 * appeared in a bit mask. The mask is passed to the reflective default-arguments constructor so
 * absent properties keep their Kotlin defaults. toJson writes the five properties back in a fixed
 * order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_HotelPriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotelOffer.HotelPrice>() {
  /**
   * Indexes here (0 to 4) drive both the when branches and the mask bits cleared in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "total", "base",
      "taxes", "variations")

  /**
   * The same nullable String adapter serves currency, total and base, so amounts are carried as
   * text, not numbers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currency")

  private val nullableListOfHotelTaxAdapter: JsonAdapter<List<HotelOffer.HotelTax>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotelOffer.HotelTax::class.java),
      emptySet(), "taxes")

  private val nullablePriceVariationsAdapter: JsonAdapter<HotelOffer.PriceVariations?> =
      moshi.adapter(HotelOffer.PriceVariations::class.java, emptySet(), "variations")

  /**
   * Caches the reflective constructor after the first parse. A race at startup at worst repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.HotelPrice>? = null

  /**
   * 21 characters for "GeneratedJsonAdapter(", 21 for "HotelOffer.HotelPrice" and 1 for ")" give
   * the capacity of 43.
   */
  override fun toString(): String =
      buildString(43) {
      append("GeneratedJsonAdapter(").append("HotelOffer.HotelPrice").append(')')
  }

  override fun fromJson(reader: JsonReader): HotelOffer.HotelPrice {
    var currency: String? = null
    var total: String? = null
    var base: String? = null
    var taxes: List<HotelOffer.HotelTax>? = null
    var variations: HotelOffer.PriceVariations? = null
    // Only the low five bits are used. A JSON object with just "total" and "taxes" clears bits 1
    // and 3, giving 0xfffffff5, so currency, base and variations use their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          total = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          base = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          taxes = nullableListOfHotelTaxAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          variations = nullablePriceVariationsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Parameter types must match HotelPrice's five properties in order, then the Int mask and the
    // marker, or the lookup fails at runtime.
    val localConstructor: Constructor<HotelOffer.HotelPrice> = this.constructorRef ?:
        HotelOffer.HotelPrice::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, List::class.java,
        HotelOffer.PriceVariations::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        currency,
        total,
        base,
        taxes,
        variations,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Throws on a null price instead of writing JSON null. Wrap with nullSafe where a null price is
   * possible.
   */
  override fun toJson(writer: JsonWriter, value: HotelOffer.HotelPrice?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("total")
    nullableStringAdapter.toJson(writer, value.total)
    writer.name("base")
    nullableStringAdapter.toJson(writer, value.base)
    writer.name("taxes")
    nullableListOfHotelTaxAdapter.toJson(writer, value.taxes)
    writer.name("variations")
    nullablePriceVariationsAdapter.toJson(writer, value.variations)
    writer.endObject()
  }
}
