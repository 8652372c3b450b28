/*
 * Converts HotelOffer.TextWithLanguageType, a pair of optional "lang" and "text" strings, to and
 * from a JSON object with Moshi. Both members share one nullable string adapter. fromJson records
 * which members appeared in a bit mask and passes it to a cached constructor, which fills in
 * defaults for the rest. toJson writes lang and then text.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_TextWithLanguageTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotelOffer.TextWithLanguageType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lang", "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lang")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.TextWithLanguageType>? = null

  override fun toString(): String = buildString (53) {
      append("GeneratedJsonAdapter(").append("HotelOffer.TextWithLanguageType").append(')')
      } 

  override fun fromJson(reader: JsonReader): HotelOffer.TextWithLanguageType {
    var lang: String? = null
    var text: String? = null
    // Bit 0 is lang and bit 1 is text. An empty object {} leaves mask0 at -1, so both parameters
    // take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lang = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffeL).toInt())
        }
        1 -> {
          // An explicit JSON null still clears the bit, so null replaces the default instead of
          // falling back to it.
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((0xfffffffdL).toInt())
        }
        -1 -> {
          // Unrecognised members are skipped rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is resolved by reflection only on the first parse and reused after that
    // through constructorRef.
    val localConstructor: Constructor<HotelOffer.TextWithLanguageType> =
        this.constructorRef ?: HotelOffer.TextWithLanguageType::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(lang, text, mask0, null)
  }

  override
      fun toJson(writer: JsonWriter, value: HotelOffer.TextWithLanguageType?) {
    // Writing null directly throws; callers needing null output use the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang")
    nullableStringAdapter.toJson(writer, value.lang)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
