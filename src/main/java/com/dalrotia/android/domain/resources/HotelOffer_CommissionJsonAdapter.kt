/*
 * Reads and writes a HotelOffer.Commission as a JSON object with percentage, amount and
 * description. Both string properties share one nullable String adapter, and description goes
 * through the TextWithLanguageType adapter. fromJson clears one mask bit per key it meets and
 * passes the mask to the reflectively found default-argument constructor, so missing keys keep
 * their defaults while keys present with null become null.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HotelOffer_CommissionJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.Commission>() {
  /**
   * Index 0, 1 and 2 map to bits 0, 1 and 2 of mask0 in fromJson, so this order and those masks
   * must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percentage", "amount",
      "description")

  /**
   * One adapter serves both percentage and amount; the name passed last only labels the lookup in
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "percentage")

  private val nullableTextWithLanguageTypeAdapter: JsonAdapter<HotelOffer.TextWithLanguageType?> =
      moshi.adapter(HotelOffer.TextWithLanguageType::class.java, emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.Commission>? = null

  override fun fromJson(reader: JsonReader): HotelOffer.Commission {
    var percentage: String? = null
    var amount: String? = null
    var description: HotelOffer.TextWithLanguageType? = null
    // A cleared bit marks a property read from the JSON; set bits get their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          percentage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          amount = nullableStringAdapter.fromJson(reader)
          // Example: with only amount present, mask0 becomes -1 and 0xfffffffd = -3, so bits 0 and
          // 2 stay set and percentage and description get their defaults.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HotelOffer.Commission>? = constructorRef
    if (localConstructor == null) {
      // Parameter types must match the synthetic constructor exactly, in order: the three
      // properties, the int mask, then the marker type.
      constructorRef =
          HotelOffer.Commission::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, HotelOffer.TextWithLanguageType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    // Arguments follow the declared parameter order; the final null fills the marker slot.
    val localInstance = constructorRef!!.newInstance(percentage, amount, description, mask0, null)
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.Commission?) {
    if (value == null) {
      // Only non-null values are accepted; a nullable Commission field needs this adapter wrapped
      // with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percentage")
    nullableStringAdapter.toJson(writer, value.percentage)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value.amount)
    writer.name("description")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  /**
   * The capacity of 43 is 21 for the prefix, 21 for "HotelOffer.Commission" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HotelOffer.Commission").append(')')
    }
}
