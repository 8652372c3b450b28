/*
 * Converts HotelOffer.PaymentPolicy to and from a JSON object with the keys "creditCards" and
 * "method" using Moshi. fromJson reads the keys in any order and records in a bit mask which ones
 * appeared. It then builds the object through the Kotlin defaults constructor, which it looks up
 * by reflection and caches in constructorRef. toJson writes both keys in fixed order through the
 * same two delegate adapters.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_PaymentPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.PaymentPolicy>() {
  /**
   * The index of each name here sets its branch number in fromJson and its bit in the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("creditCards", "method")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "creditCards")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "method")

  /**
   * Volatile so that a constructor looked up on one thread is seen by other threads; two threads
   * racing may both look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.PaymentPolicy>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HotelOffer.PaymentPolicy").append(')')
    }

  override fun fromJson(reader: JsonReader): HotelOffer.PaymentPolicy {
    var creditCards: List<String>? = null
    var method: String? = null
    // A cleared bit marks a property read from JSON; set bits leave the constructor default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          creditCards = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          method = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the input do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HotelOffer.PaymentPolicy> = this.constructorRef ?:
        HotelOffer.PaymentPolicy::class.java.getDeclaredConstructor(List::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter that the defaults constructor requires after
    // the mask.
    return localConstructor.newInstance(creditCards, method, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.PaymentPolicy?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creditCards")
    nullableListOfStringAdapter.toJson(writer, value.creditCards)
    writer.name("method")
    nullableStringAdapter.toJson(writer, value.method)
    writer.endObject()
  }
}
