/*
 * Reads and writes SeatMap.Departure as a JSON object with two optional string fields, iataCode
 * and at. While reading, it records in a bit mask which fields appeared. It then builds the object
 * through the Kotlin default-arguments constructor, so fields missing from the JSON keep their
 * declared defaults. Writing always emits both names in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeatMap_DepartureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeatMap.Departure>() {
  /**
   * The selection index follows this order: 0 is iataCode and 1 is at, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iataCode", "at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "iataCode")

  /**
   * Cached after the first read. Volatile so other threads see it; a race only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SeatMap.Departure>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SeatMap.Departure").append(')')
    }

  public override fun fromJson(reader: JsonReader): SeatMap.Departure {
    var iataCode: String? = null
    var at: String? = null
    // Each cleared bit marks a property that was present; set bits use the constructor's defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          iataCode = this.nullableStringAdapter.fromJson(reader)
          // Clears bit 0, so -1 becomes -2 and iataCode is taken from the JSON even when its value
          // was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          at = this.nullableStringAdapter.fromJson(reader)
          // Clears bit 1; with both fields present, mask0 ends as -4.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SeatMap.Departure> = this.constructorRef ?:
        SeatMap.Departure::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The trailing null fills the default-constructor marker parameter.
    return localConstructor.newInstance(iataCode, at, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: SeatMap.Departure?) {
    // A null value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iataCode")
    this.nullableStringAdapter.toJson(writer, value.iataCode)
    writer.name("at")
    this.nullableStringAdapter.toJson(writer, value.at)
    writer.endObject()
  }
}
