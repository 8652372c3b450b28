/*
 * Converts HotelOffer.PolicyDetails to and from a JSON object with six policy keys using Moshi.
 * Four of the keys (guarantee, deposit, prepay, holdTime) share one GuaranteePolicy adapter, and
 * cancellation and checkInOut each have their own adapter. fromJson collects the values found,
 * clears one mask bit per key read and calls the reflected defaults constructor, so absent keys
 * take the class defaults. toJson writes all six keys in fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_PolicyDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotelOffer.PolicyDetails>() {
  /**
   * The position of each name is both its selectName result and its mask bit, from bit 0 for
   * "guarantee" to bit 5 for "checkInOut".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guarantee", "deposit", "prepay",
      "holdTime", "cancellation", "checkInOut")

  /**
   * A single adapter instance is reused for four properties of the same type rather than one
   * adapter per property.
   */
  private val nullableGuaranteePolicyAdapter: JsonAdapter<HotelOffer.GuaranteePolicy?> =
      moshi.adapter(HotelOffer.GuaranteePolicy::class.java, emptySet(), "guarantee")

  private val nullableCancellationPolicyAdapter: JsonAdapter<HotelOffer.CancellationPolicy?> =
      moshi.adapter(HotelOffer.CancellationPolicy::class.java, emptySet(), "cancellation")

  private val nullableCheckInOutPolicyAdapter: JsonAdapter<HotelOffer.CheckInOutPolicy?> =
      moshi.adapter(HotelOffer.CheckInOutPolicy::class.java, emptySet(), "checkInOut")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.PolicyDetails>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HotelOffer.PolicyDetails").append(')') }

  override fun fromJson(reader: JsonReader): HotelOffer.PolicyDetails {
    var guarantee: HotelOffer.GuaranteePolicy? = null
    var deposit: HotelOffer.GuaranteePolicy? = null
    var prepay: HotelOffer.GuaranteePolicy? = null
    var holdTime: HotelOffer.GuaranteePolicy? = null
    var cancellation: HotelOffer.CancellationPolicy? = null
    var checkInOut: HotelOffer.CheckInOutPolicy? = null
    // A cleared bit marks a property read from JSON; set bits leave the constructor default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          guarantee = nullableGuaranteePolicyAdapter.fromJson(reader)
          // Each mask constant clears one bit: 0xfffffffe clears bit 0, 0xfffffffd bit 1, and so
          // on up to 0xffffffdf for bit 5. A repeated key clears the same bit again and its last
          // value wins.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deposit = nullableGuaranteePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          prepay = nullableGuaranteePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          holdTime = nullableGuaranteePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          cancellation = nullableCancellationPolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          checkInOut = nullableCheckInOutPolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Names not in options are dropped with their values instead of failing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match the primary constructor's six properties in order, then the
    // Int mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HotelOffer.PolicyDetails> =
        this.constructorRef ?: HotelOffer.PolicyDetails::class.java.getDeclaredConstructor(
        HotelOffer.GuaranteePolicy::class.java, HotelOffer.GuaranteePolicy::class.java,
        HotelOffer.GuaranteePolicy::class.java, HotelOffer.GuaranteePolicy::class.java,
        HotelOffer.CancellationPolicy::class.java, HotelOffer.CheckInOutPolicy::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the defaults constructor which arguments to replace with default values; null
    // goes in the marker slot.
    return localConstructor.newInstance(guarantee, deposit, prepay, holdTime, cancellation,
        checkInOut, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.PolicyDetails?) {
    // Only non-null values are handled here; a nullable value needs the adapter wrapped with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are written on every call; whether a null value is actually emitted depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("guarantee")
    nullableGuaranteePolicyAdapter.toJson(writer, value.guarantee)
    writer.name("deposit")
    nullableGuaranteePolicyAdapter.toJson(writer, value.deposit)
    writer.name("prepay")
    nullableGuaranteePolicyAdapter.toJson(writer, value.prepay)
    writer.name("holdTime")
    nullableGuaranteePolicyAdapter.toJson(writer, value.holdTime)
    writer.name("cancellation")
    nullableCancellationPolicyAdapter.toJson(writer, value.cancellation)
    writer.name("checkInOut")
    nullableCheckInOutPolicyAdapter.toJson(writer, value.checkInOut)
    writer.endObject()
  }
}
