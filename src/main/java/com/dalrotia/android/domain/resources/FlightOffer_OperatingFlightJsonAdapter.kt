/*
 * Converts an OperatingFlight to and from a JSON object with carrierCode and number, both read and
 * written as strings. fromJson clears one bit of a mask for each key it finds. It then calls a
 * cached constructor that uses that mask to give any missing key its default. toJson emits both
 * keys unconditionally.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOffer.OperatingFlight
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_OperatingFlightJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperatingFlight>() {
  /**
   * Index 0 is carrierCode and index 1 is number, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("carrierCode", "number")

  /**
   * Used for both carrierCode and number.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "carrierCode")

  @Volatile
  private var constructorRef: Constructor<OperatingFlight>? = null

  /**
   * 49 = 21 + 27 characters for "FlightOffer.OperatingFlight" + 1.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FlightOffer.OperatingFlight").append(')') }

  override fun fromJson(reader: JsonReader): OperatingFlight {
    var carrierCode: String? = null
    var number: String? = null
    // For example, input with only carrierCode gives 0xfffffffe: bit 1 stays set, so number takes
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          carrierCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Skips unrecognised keys together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<OperatingFlight>? = constructorRef
    return if (localConstructor == null) {
      // Takes two Strings, the Int mask and the marker, which is passed as null. It is cached
      // after the first lookup, and a concurrent first use only repeats the lookup.
      val constructor = OperatingFlight::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(carrierCode, number, mask0, null)
    } else {
      localConstructor.newInstance(carrierCode, number, mask0, null)
    }
  }

  /**
   * Rejects a null value with NullPointerException and otherwise always writes both keys.
   */
  override fun toJson(writer: JsonWriter, value: OperatingFlight?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carrierCode")
    stringAdapter.toJson(writer, value.carrierCode)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.endObject()
  }
}
