/*
 * Converts HotelOffer.RoomDetails to and from JSON through Moshi. "type" is read as a string,
 * while "typeEstimated" and "description" are handed to the adapters Moshi resolves for their
 * nested types. fromJson walks the object once, keeping each known member and marking its presence
 * in mask0. It then builds the instance with a cached reflective constructor that supplies
 * defaults for members it did not see. toJson writes all three members in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_RoomDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotelOffer.RoomDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "typeEstimated",
      "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Nested objects are read by the adapters Moshi resolves for their types, so those adapters'
   * rules for absent members apply inside them.
   */
  private val nullableEstimatedRoomTypeAdapter: JsonAdapter<HotelOffer.EstimatedRoomType?> =
      moshi.adapter(HotelOffer.EstimatedRoomType::class.java, emptySet(), "typeEstimated")

  private val nullableTextWithLanguageTypeAdapter: JsonAdapter<HotelOffer.TextWithLanguageType?> =
      moshi.adapter(HotelOffer.TextWithLanguageType::class.java, emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.RoomDetails>? = null

  override fun toString(): String = buildString (44) {
      append("GeneratedJsonAdapter(").append("HotelOffer.RoomDetails").append(')') }

  override fun fromJson(reader: JsonReader): HotelOffer.RoomDetails {
    var type: String? = null
    var typeEstimated: HotelOffer.EstimatedRoomType? = null
    var description: HotelOffer.TextWithLanguageType? = null
    // Bits 0, 1 and 2 stand for type, typeEstimated and description, and a bit left set asks for
    // that parameter's default. With only "description" present, -1 and -5 = -5, which clears bit
    // 2 alone.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name is matched to its index in options; if a name repeats, the later value overwrites
      // the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffeL).toInt())
        }
        1 -> {
          typeEstimated = nullableEstimatedRoomTypeAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffdL).toInt())
        }
        2 -> {
          description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffbL).toInt())
        }
        -1 -> {
          // Names not in options are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list must follow the RoomDetails constructor's order, then the mask and the
    // marker, or getDeclaredConstructor throws NoSuchMethodException; the result is cached after
    // the first lookup.
    val localConstructor: Constructor<HotelOffer.RoomDetails> = this.constructorRef ?:
        HotelOffer.RoomDetails::class.java.getDeclaredConstructor(String::class.java,
        HotelOffer.EstimatedRoomType::class.java, HotelOffer.TextWithLanguageType::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(type, typeEstimated, description, mask0, null)
  }

  override
      fun toJson(writer: JsonWriter, value: HotelOffer.RoomDetails?) {
    // A null value is rejected here rather than written; wrapping this adapter with nullSafe()
    // emits a JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("typeEstimated")
    nullableEstimatedRoomTypeAdapter.toJson(writer, value.typeEstimated)
    writer.name("description")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
