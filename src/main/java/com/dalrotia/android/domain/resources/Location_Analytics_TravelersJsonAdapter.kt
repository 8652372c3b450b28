/*
 * Handles JSON for Location.Analytics.Travelers, which has the same single-field shape as Flights:
 * one optional score number. Parsing stores score, clears mask bit 0 when the key is seen, skips
 * any other key and calls the reflected default-argument constructor. Writing emits score alone.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Location_Analytics_TravelersJsonAdapter(moshi: Moshi) : JsonAdapter<Location.Analytics.Travelers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("score")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<Location.Analytics.Travelers>? = null

  /**
   * A buffer of 50 fits "GeneratedJsonAdapter(Location.Analytics.Travelers)" exactly: 21 + 28 + 1
   * characters.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Location.Analytics.Travelers").append(')')
  }

  override fun fromJson(reader: JsonReader): Location.Analytics.Travelers {
    var score: Double? = null
    // Bits still set mark parameters the synthetic constructor fills with defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          score = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = constructorRef
        ?: Location.Analytics.Travelers::class.java.getDeclaredConstructor(Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // A mask of -1 means score was absent and its default applies. The only other possible value
    // is -2, which means the parsed score, possibly null, is used.
    return localConstructor.newInstance(score, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: Location.Analytics.Travelers?) {
    // Null input throws instead of writing JSON null, so nullable values need a nullSafe()
    // wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("score")
    nullableDoubleAdapter.toJson(writer, value.score)
    writer.endObject()
  }
}
