/*
 * Maps SeatMap.Aircraft to and from a JSON object with one "code" field, using Moshi's String
 * adapter for the value. fromJson tracks in a bitmask which fields were present. It then builds
 * the object through Kotlin's default-argument constructor, which is looked up once by reflection
 * and cached, so absent fields get their declared defaults.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SeatMap_AircraftJsonAdapter(moshi: Moshi) : JsonAdapter<SeatMap.Aircraft>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")


  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; two threads
   * racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SeatMap.Aircraft>? = null

  public override fun toJson(writer: JsonWriter, value: SeatMap.Aircraft?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): SeatMap.Aircraft {
    var code: String? = null
    // Each set bit tells the constructor to use that parameter's default. Reading "code" clears
    // bit 0, turning -1 into -2, so the parsed value is used even when it is a JSON null.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SeatMap.Aircraft> = this.constructorRef ?:
        SeatMap.Aircraft::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(code, mask0, null)
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SeatMap.Aircraft").append(')') }
}
