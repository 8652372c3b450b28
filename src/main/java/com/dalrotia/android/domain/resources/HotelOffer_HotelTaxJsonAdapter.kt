/*
 * Converts HotelOffer.HotelTax to and from a JSON object with eight named keys, using Moshi's
 * streaming reader and writer. fromJson reads the keys in any order into locals and records in a
 * bit mask which keys appeared. It then passes the values and the mask to the Kotlin
 * default-argument constructor, so absent keys take the class's declared defaults. That
 * constructor is found by reflection once and cached in constructorRef. toJson writes all eight
 * keys in a fixed order, using one String adapter shared by seven properties and a Boolean adapter
 * for included.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_HotelTaxJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.HotelTax>() {
  /**
   * The position of each name here is what selectName returns, so it fixes both the when branch
   * and the mask bit for that key; reordering the names without the branches would assign values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "amount", "code",
      "percentage", "included", "description", "pricingFrequency", "pricingMode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "included")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.HotelTax>? = null

  /**
   * 41 is the exact length of the result: 21 characters of prefix, 19 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("HotelOffer.HotelTax").append(')')
  }

  override fun fromJson(reader: JsonReader): HotelOffer.HotelTax {
    var currency: String? = null
    var amount: String? = null
    var code: String? = null
    var percentage: String? = null
    var included: Boolean = false
    var description: String? = null
    var pricingFrequency: String? = null
    var pricingMode: String? = null
    reader.beginObject()
    // All 32 bits start set, and reading key i clears bit i; for example, 4294967294L.toInt() is
    // -2, which clears bit 0. A bit still set tells the constructor to use that parameter's
    // default, while a key present with JSON null clears its bit so that null is passed
    // explicitly.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967294L.toInt()
        }
        1 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967293L.toInt()
        }
        2 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967291L.toInt()
        }
        3 -> {
          percentage = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967287L.toInt()
        }
        4 -> {
          // A JSON null for included throws a JsonDataException instead of defaulting; an absent
          // key leaves bit 4 set, so the local false is ignored in favour of the declared default.
          included = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("included",
              "included", reader)
          mask = mask and 4294967279L.toInt()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967263L.toInt()
        }
        6 -> {
          pricingFrequency = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967231L.toInt()
        }
        7 -> {
          pricingMode = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967167L.toInt()
        }
        -1 -> {
          // Unknown keys are discarded together with their values, so parsing continues at the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // These parameter types must follow the constructor's property order exactly, followed by the
    // Int mask and the marker parameter.
    val localConstructor: Constructor<HotelOffer.HotelTax> = this.constructorRef ?:
        HotelOffer.HotelTax::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      Boolean::class.javaPrimitiveType,
      String::class.java,
      String::class.java,
      String::class.java,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also {
            this.constructorRef = it
    }
    // Example: {"currency":"EUR","included":true} clears bits 0 and 4, leaving mask 0xFFFFFFEE, so
    // amount, code and the five other fields take their defaults.
    return localConstructor.newInstance(
      currency,
      amount,
      code,
      percentage,
      included,
      description,
      pricingFrequency,
      pricingMode,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.HotelTax?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether name-null pairs appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value.amount)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("percentage")
    nullableStringAdapter.toJson(writer, value.percentage)
    writer.name("included")
    booleanAdapter.toJson(writer, value.included)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("pricingFrequency")
    nullableStringAdapter.toJson(writer, value.pricingFrequency)
    writer.name("pricingMode")
    nullableStringAdapter.toJson(writer, value.pricingMode)
    writer.endObject()
  }
}
