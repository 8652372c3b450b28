/*
 * Maps HotelOffer.GuaranteePolicy to and from a JSON object with amount, deadline, description and
 * acceptedPayments. Values are delegated to three shared adapters: one for the two strings, one
 * for TextWithLanguageType and one for the nested PaymentPolicy. fromJson records the keys it read
 * in mask0, then calls the default-argument constructor that it looks up on first use and keeps in
 * constructorRef. toJson emits the four names in the same fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HotelOffer_GuaranteePolicyJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.GuaranteePolicy>() {
  /**
   * selectName returns the index in this list, which fromJson pairs with bit 0 to 3 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "deadline", "description",
      "acceptedPayments")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "amount")

  private val nullableTextWithLanguageTypeAdapter: JsonAdapter<HotelOffer.TextWithLanguageType?> =
      moshi.adapter(HotelOffer.TextWithLanguageType::class.java, emptySet(), "description")

  /**
   * The nested acceptedPayments object is read and written by whatever adapter Moshi supplies for
   * PaymentPolicy.
   */
  private val nullablePaymentPolicyAdapter: JsonAdapter<HotelOffer.PaymentPolicy?> =
      moshi.adapter(HotelOffer.PaymentPolicy::class.java, emptySet(), "acceptedPayments")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.GuaranteePolicy>? = null

  override fun fromJson(reader: JsonReader): HotelOffer.GuaranteePolicy {
    var amount: String? = null
    var deadline: String? = null
    var description: HotelOffer.TextWithLanguageType? = null
    var acceptedPayments: HotelOffer.PaymentPolicy? = null
    // A cleared bit marks a property read from the JSON; set bits get their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognised keys are dropped with their values.
          reader.skipValue()
        }
        0 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deadline = nullableStringAdapter.fromJson(reader)
          // A duplicate key simply overwrites the earlier value; the bit is already cleared.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          acceptedPayments = nullablePaymentPolicyAdapter.fromJson(reader)
          // Example: with only deadline and acceptedPayments, mask0 becomes -3 and then -11
          // (binary ...10101), so amount and description keep their defaults.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HotelOffer.GuaranteePolicy>? = constructorRef
    if (localConstructor == null) {
      // The types listed must match the synthetic default-argument constructor, or
      // getDeclaredConstructor throws NoSuchMethodException.
      constructorRef =
          HotelOffer.GuaranteePolicy::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, HotelOffer.TextWithLanguageType::class.java,
              HotelOffer.PaymentPolicy::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    // The null argument is the value for the marker parameter.
    val localInstance = constructorRef!!.newInstance(amount, deadline, description,
        acceptedPayments, mask0, null)
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.GuaranteePolicy?) {
    // Only non-null values are accepted; a nullable GuaranteePolicy needs nullSafe() around this
    // adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value.amount)
    writer.name("deadline")
    nullableStringAdapter.toJson(writer, value.deadline)
    writer.name("description")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
    writer.name("acceptedPayments")
    // A null acceptedPayments is passed to the writer, which writes null or omits the name
    // according to serializeNulls.
    nullablePaymentPolicyAdapter.toJson(writer, value.acceptedPayments)
    writer.endObject()
  }

  /**
   * The capacity of 48 is 21 for the prefix, 26 for "HotelOffer.GuaranteePolicy" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HotelOffer.GuaranteePolicy").append(')')
    }
}
