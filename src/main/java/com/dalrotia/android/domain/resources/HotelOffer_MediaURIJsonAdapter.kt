/*
 * Reads and writes HotelOffer.MediaURI as a JSON object with uri and category, both nullable
 * strings handled by one shared adapter. fromJson records which keys are present in a bit mask and
 * builds the object through the cached Kotlin default-argument constructor, so missing keys fall
 * back to their declared defaults. toJson writes both keys in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_MediaURIJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.MediaURI>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "category")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.MediaURI>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("HotelOffer.MediaURI").append(')')
  }

  override fun fromJson(reader: JsonReader): HotelOffer.MediaURI {
    var uri: String? = null
    var category: String? = null
    reader.beginObject()
    // Bit 0 is uri and bit 1 is category: if only uri is present, -1 AND -2 gives -2, so category
    // takes its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967294L.toInt()
        }
        1 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967293L.toInt()
        }
        -1 -> {
          // Keys other than uri and category are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Looked up once per adapter; the trailing Int and marker parameters are the ones the
    // default-argument constructor requires.
    val localConstructor: Constructor<HotelOffer.MediaURI> = this.constructorRef ?:
        HotelOffer.MediaURI::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also {
            this.constructorRef = it
    }
    return localConstructor.newInstance(
      uri,
      category,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.MediaURI?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.endObject()
  }
}
