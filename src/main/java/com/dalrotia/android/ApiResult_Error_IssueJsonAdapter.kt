/*
 * Reads and writes an Issue as a JSON object with the keys status, code, title, detail and source,
 * and hands each value to an adapter obtained from Moshi. fromJson collects the keys it finds and
 * records in a bit mask which ones it saw. It then builds the Issue through Kotlin's synthetic
 * defaults constructor, so any absent key takes its declared default. That constructor is found
 * reflectively once and cached in constructorRef, and toJson writes all five properties in a fixed
 * order.
 */
package com.dalrotia.android

import com.dalrotia.android.ApiResult.Error.Issue
import com.dalrotia.android.ApiResult.Error.Source
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiResult_Error_IssueJsonAdapter(moshi: Moshi) : JsonAdapter<Issue>() {
  /**
   * The key order here sets the indices that selectName returns and the when branches match, so
   * reordering the keys means renumbering those branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "title",
      "detail", "source")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
      emptySet(), "source")

  @Volatile
  private var constructorRef: Constructor<Issue>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiResult.Error.Issue").append(')') }

  override fun fromJson(reader: JsonReader): Issue {
    var status: Int? = null
    var code: Int? = null
    var title: String? = null
    var detail: String? = null
    var source: Source? = null
    // All 32 bits start set, and each key read clears its own bit, from status at bit 0 to source
    // at bit 4; a bit still set tells the defaults constructor to use that parameter's default.
    // For example, input with only title leaves 0xfffffffb, so title comes from the JSON and the
    // other four use defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null instead of
          // its default.
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          source = nullableSourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<Issue>? = constructorRef
    // The reflective lookup runs only while the cache is empty; two first calls in parallel may
    // each do the lookup before the stored value is visible.
    if (localConstructor == null) {
      localConstructor = Issue::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Source::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The trailing null fills the DefaultConstructorMarker slot, which exists only to give the
    // synthetic constructor its own signature.
    return localConstructor.newInstance(
        status,
        code,
        title,
        detail,
        source,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Issue?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value.detail)
    writer.name("source")
    nullableSourceAdapter.toJson(writer, value.source)
    writer.endObject()
  }
}
