/*
 * Converts a generic Success<T> to and from JSON, parsing data with an adapter for the first entry
 * of types, which is the type argument given when this adapter is created. data must be present
 * and non-null, and code must not be null when present. meta and dictionaries are constructor
 * parameters with defaults tracked by the mask, while code and method are assigned as properties
 * after construction. The constructor lookup is cached as in the other adapters.
 */
package com.dalrotia.android

import com.dalrotia.android.ApiResult.Success
import com.dalrotia.android.ApiResult.Success.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

public class ApiResult_SuccessJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<Success<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta", "dictionaries",
      "code", "method")

  /**
   * types[0] is the concrete T, so the array must hold at least one element.
   */
  private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(),
      "meta")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "dictionaries")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "method")

  @Volatile
  private var constructorRef: Constructor<Success<T>>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiResult.Success").append(')') }

  override fun fromJson(reader: JsonReader): Success<T> {
    var data: T? = null
    var meta: Meta? = null
    var dictionaries: Map<String, Any>? = null
    var code: Int? = null
    var method: String? = null
    // Only bit 1 for meta and bit 2 for dictionaries are ever cleared; data is always supplied, so
    // no branch clears bit 0.
    var mask0 = -1
    // Tracks whether the method key appeared at all, so an explicit JSON null can be told apart
    // from an absent key.
    var methodSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data fails here with unexpectedNull; an absent data key fails later with
        // missingProperty.
        0 -> data = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data",
            reader)
        1 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dictionaries = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        4 -> {
          method = nullableStringAdapter.fromJson(reader)
          methodSet = true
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
    var localConstructor: Constructor<Success<T>>? = constructorRef
    if (localConstructor == null) {
      // The constructor takes only data, meta, dictionaries, the mask and the marker; T erases to
      // Object, which is why the cast is unchecked.
      localConstructor = Success::class.java.getDeclaredConstructor(Object::class.java,
          Meta::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Success<T>>
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        data ?: throw Util.missingProperty("data", "data", reader),
        meta,
        dictionaries,
        mask0,
        null
    ).apply {
      // intAdapter never yields null, so a null code means the key was absent and the value set
      // during construction is kept. A method key that was present, even with null, replaces the
      // constructed value.
      this.code = code ?: this.code
      this.method = if (methodSet) method else this.method
    }
  }

  override fun toJson(writer: JsonWriter, value: Success<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    tNullableAnyAdapter.toJson(writer, value.data)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value.meta)
    writer.name("dictionaries")
    nullableMapOfStringAnyAdapter.toJson(writer, value.dictionaries)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("method")
    nullableStringAdapter.toJson(writer, value.method)
    writer.endObject()
  }
}
