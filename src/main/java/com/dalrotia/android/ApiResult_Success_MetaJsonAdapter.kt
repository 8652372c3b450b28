/*
 * Converts a Meta to and from a JSON object with an optional integer count and an optional
 * string-to-string links map, skipping any other keys. Unlike the other adapters, it calls the
 * Meta constructor directly, with no mask or reflection.
 */
package com.dalrotia.android

import com.dalrotia.android.ApiResult.Success.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ApiResult_Success_MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "links")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "links")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiResult.Success.Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    var count: Int? = null
    var links: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = nullableIntAdapter.fromJson(reader)
        1 -> links = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both arguments are always passed, so a missing key gives null rather than any default the
    // constructor declares, and a JSON null does the same.
    return Meta(
        count = count,
        links = links
    )
  }

  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // count and links are written in that order; null values go to the nullable adapters and are
    // left to the writer's null handling.
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.name("links")
    nullableMapOfStringStringAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
