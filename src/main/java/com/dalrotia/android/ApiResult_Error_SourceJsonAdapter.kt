/*
 * Converts a Source to and from a JSON object with the string keys pointer, parameter and example,
 * in the same way as the Issue adapter. A bit mask records which keys were read, and a cached
 * reflective defaults constructor fills the rest from Kotlin defaults. toJson writes all three
 * properties in order.
 */
package com.dalrotia.android

import com.dalrotia.android.ApiResult.Error.Source
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiResult_Error_SourceJsonAdapter(moshi: Moshi) : JsonAdapter<Source>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pointer", "parameter", "example")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pointer")

  @Volatile
  private var constructorRef: Constructor<Source>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiResult.Error.Source").append(')') }

  override fun fromJson(reader: JsonReader): Source {
    var pointer: String? = null
    var parameter: String? = null
    var example: String? = null
    // Bits 0, 1 and 2 map to pointer, parameter and example. For example, reading pointer and
    // example gives 0xfffffffe and 0xfffffffb = 0xfffffffa, so only parameter falls back to its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and skipName and skipValue then discard
      // that key together with its whole value, including nested objects or arrays.
      when (reader.selectName(options)) {
        0 -> {
          pointer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          parameter = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          example = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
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
    var localConstructor: Constructor<Source>? = constructorRef
    if (localConstructor == null) {
      // The parameter types must match the synthetic constructor exactly: three Strings, the int
      // mask and the marker. Otherwise getDeclaredConstructor throws NoSuchMethodException.
      localConstructor = Source::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        pointer,
        parameter,
        example,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Source?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pointer")
    nullableStringAdapter.toJson(writer, value.pointer)
    writer.name("parameter")
    nullableStringAdapter.toJson(writer, value.parameter)
    writer.name("example")
    nullableStringAdapter.toJson(writer, value.example)
    writer.endObject()
  }
}
