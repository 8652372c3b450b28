/*
 * Converts HotelOffer.RateFamily to and from a JSON object holding optional "code" and "type"
 * strings, using Moshi. fromJson reads the members it finds and notes which ones appeared in a bit
 * mask. It then builds the object through a cached constructor that fills in defaults for absent
 * members. toJson writes both members back in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_RateFamilyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotelOffer.RateFamily>() {
  /**
   * Index order matches the when branches in fromJson: 0 is "code" and 1 is "type".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * The constructor is found by reflection once and cached; Volatile makes a value stored by one
   * thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.RateFamily>? = null

  override fun toString(): String = buildString (43) {
      append("GeneratedJsonAdapter(").append("HotelOffer.RateFamily").append(')') }

  override fun fromJson(reader: JsonReader): HotelOffer.RateFamily {
    var code: String? = null
    var type: String? = null
    // Each set bit asks the constructor to use that parameter's default: bit 0 is code and bit 1
    // is type. Reading only "type" gives -1 and -3 = -3, so code keeps its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffeL).toInt())
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffdL).toInt())
        }
        -1 -> {
          // Unknown names are skipped together with their values, so extra members do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HotelOffer.RateFamily> = this.constructorRef ?:
        HotelOffer.RateFamily::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this defaults-aware constructor apart
    // from the primary one.
    return localConstructor.newInstance(code, type, mask0, null)
  }

  override
      fun toJson(writer: JsonWriter, value: HotelOffer.RateFamily?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
