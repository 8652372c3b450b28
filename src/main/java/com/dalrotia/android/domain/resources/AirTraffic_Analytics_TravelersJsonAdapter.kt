/*
 * Reads and writes Travelers as a JSON object with a single numeric "score", in the same way as
 * the Flights adapter. Parsing gathers the value and a presence mask, then builds the instance
 * through a reflectively found constructor kept in constructorRef. Writing emits "score"
 * unconditionally.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.AirTraffic.Analytics.Travelers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirTraffic_Analytics_TravelersJsonAdapter(moshi: Moshi) : JsonAdapter<Travelers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("score")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<Travelers>? = null

  /**
   * 52 is the exact length: a 21-character prefix, the 30-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AirTraffic.Analytics.Travelers").append(')')
  }

  override fun fromJson(reader: JsonReader): Travelers {
    var score: Double? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here yields a null score and still clears bit 0, so the default is not
          // used; only a missing key keeps the default.
          score = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unrecognized names fall to -1; both the name and its value must be consumed, or the
          // reader would be left mid-entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor = this.constructorRef ?:
        Travelers::class.java.getDeclaredConstructor(Double::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // mask0 is -1 when score was absent and -2 when it was read; the null fills the marker
    // parameter.
    return localConstructor.newInstance(score, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Travelers?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("score")
    nullableDoubleAdapter.toJson(writer, value.score)
    writer.endObject()
  }
}
