/*
 * Converts JSON objects with the names "phone" and "fax" to and from HotelOffer.HotelContact for
 * Moshi. Both values go through one nullable String adapter. While reading, each name found clears
 * its bit in a mask and unknown names are skipped. A cached reflective constructor then receives
 * the values plus the mask, so fields missing from the JSON keep their declared defaults.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotelOffer_HotelContactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.HotelContact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "fax")

  /**
   * One adapter serves both fields; "phone" is only the name passed with the request.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "phone")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.HotelContact>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HotelOffer.HotelContact").append(')') }

  public override fun fromJson(reader: JsonReader): HotelOffer.HotelContact {
    var phone: String? = null
    var fax: String? = null
    // Bit 0 is phone and bit 1 is fax; a bit left set means use the default. With only fax present
    // the mask ends as -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Clearing the bit even for a JSON null makes fax null rather than its default.
          fax = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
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
    val localConstructor: Constructor<HotelOffer.HotelContact> = this.constructorRef ?:
        HotelOffer.HotelContact::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        phone,
        fax,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: HotelOffer.HotelContact?) {
    // Callers that may pass null must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("fax")
    nullableStringAdapter.toJson(writer, value.fax)
    writer.endObject()
  }

}
