/*
 * Converts Airline to and from a flat JSON object of five optional strings: type, iataCode,
 * icaoCode, businessName and commonName. fromJson reads the known keys in any order, clears one
 * mask bit per key seen, and passes all five values plus the mask to a constructor that is
 * resolved once by reflection. toJson writes the five keys back in the same fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirlineJsonAdapter(moshi: Moshi) : JsonAdapter<Airline>() {
  /**
   * The position of each name is the branch index in fromJson and the bit it clears: index n
   * clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "iataCode", "icaoCode",
      "businessName", "commonName")

  /**
   * A single String adapter serves all five properties; "type" only names the property used in the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<Airline>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Airline").append(')')
  }

  override fun fromJson(reader: JsonReader): Airline {
    var type: String? = null
    var iataCode: String? = null
    var icaoCode: String? = null
    var businessName: String? = null
    var commonName: String? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          iataCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          icaoCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          businessName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          commonName = nullableStringAdapter.fromJson(reader)
          // For input with only iataCode and commonName, mask0 ends as 0xffffffed: bits 1 and 4
          // are cleared, so type, icaoCode and businessName take their defaults.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Keys outside the five names are dropped; skipValue also consumes nested objects or
          // arrays under such keys.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match the constructor exactly: five Strings in property order, the
    // Int mask and the marker class; any mismatch makes getDeclaredConstructor throw.
    @Suppress("DEPRECATION")
    val localConstructor = this.constructorRef ?:
        Airline::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(type, iataCode, icaoCode, businessName, commonName, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Airline?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written, including those with null values, which then pass through the
    // nullable adapter.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("iataCode")
    nullableStringAdapter.toJson(writer, value.iataCode)
    writer.name("icaoCode")
    nullableStringAdapter.toJson(writer, value.icaoCode)
    writer.name("businessName")
    nullableStringAdapter.toJson(writer, value.businessName)
    writer.name("commonName")
    nullableStringAdapter.toJson(writer, value.commonName)
    writer.endObject()
  }
}
