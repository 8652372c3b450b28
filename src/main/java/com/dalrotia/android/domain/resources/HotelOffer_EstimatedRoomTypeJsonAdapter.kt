/*
 * Serializes HotelOffer.EstimatedRoomType to and from a JSON object with category, beds and
 * bedType. The two strings share a nullable String adapter, and beds uses a nullable boxed Int
 * adapter. fromJson tracks the keys it sees in mask0 and hands it to the cached default-argument
 * constructor; toJson always writes all three names.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HotelOffer_EstimatedRoomTypeJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.EstimatedRoomType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "beds", "bedType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * Int::class.javaObjectType requests the boxed Integer type, so a JSON null for beds reads as
   * null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "beds")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.EstimatedRoomType>? = null

  override fun fromJson(reader: JsonReader): HotelOffer.EstimatedRoomType {
    var category: String? = null
    var beds: Int? = null
    var bedType: String? = null
    // A cleared bit marks a property read from the JSON; set bits get their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Anything not named in options is skipped whole, nested values included.
          reader.skipValue()
        }
        0 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          beds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bedType = nullableStringAdapter.fromJson(reader)
          // Example: when all three keys arrive, mask0 goes -1, -2, -4, -8, so bits 0 to 2 are all
          // cleared and no default is used.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HotelOffer.EstimatedRoomType>? = constructorRef
    if (localConstructor == null) {
      // Integer for beds matches the nullable Int property, while the mask parameter is a
      // primitive int.
      constructorRef =
          HotelOffer.EstimatedRoomType::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    val localInstance = constructorRef!!.newInstance(category, beds, bedType, mask0, null)
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.EstimatedRoomType?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("beds")
    // A null for beds is passed to the writer, whose serializeNulls setting decides whether the
    // name appears.
    nullableIntAdapter.toJson(writer, value.beds)
    writer.name("bedType")
    nullableStringAdapter.toJson(writer, value.bedType)
    writer.endObject()
  }

  /**
   * The capacity of 50 is 21 for the prefix, 28 for "HotelOffer.EstimatedRoomType" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("HotelOffer.EstimatedRoomType").append(')')
    }
}
