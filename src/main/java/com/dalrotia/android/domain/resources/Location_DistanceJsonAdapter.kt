/*
 * Converts Location.Distance to and from a JSON object holding a numeric value and a unit string,
 * both optional. fromJson reads them through a boxed Double adapter and a nullable String adapter
 * and clears one mask bit for each key seen. It then builds the result through the cached
 * default-argument constructor. toJson writes value and then unit.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Location_DistanceJsonAdapter(moshi: Moshi) : JsonAdapter<Location.Distance>() {
  /**
   * value maps to index 0 and mask bit 0, and unit maps to index 1 and mask bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "unit")

  @Volatile
  private var constructorRef: Constructor<Location.Distance>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Location.Distance").append(')')
  }

  override fun fromJson(reader: JsonReader): Location.Distance {
    var value: Double? = null
    var unit: String? = null
    // Bits still set mark parameters the synthetic constructor fills with defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          unit = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = constructorRef
        ?: Location.Distance::class.java.getDeclaredConstructor(Double::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: {"unit":"km"} gives mask -1 and ~0b10 = -3, so only value falls back to its
    // default.
    return localConstructor.newInstance(value, unit, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: Location.Distance?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    // Here value is the Distance being written and value.value is its numeric field. Nulls are
    // emitted or dropped according to the writer's serializeNulls setting.
    nullableDoubleAdapter.toJson(writer, value.value)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value.unit)
    writer.endObject()
  }
}
