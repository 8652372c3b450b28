/*
 * Converts FlightOrder.Phone to and from a JSON object with the string keys countryCallingCode and
 * number, both handled by one shared Moshi string adapter. Reading clears one mask bit for each
 * key found and builds the object through the Kotlin default-arguments constructor, which is
 * cached after its first reflective lookup. Writing emits both keys in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlightOrder_PhoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightOrder.Phone>() {
  /**
   * Index 0 is countryCallingCode and index 1 is number, matching the when branches and mask bits
   * 0 and 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCallingCode", "number")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "countryCallingCode")

  @Volatile
  private var constructorRef: Constructor<FlightOrder.Phone>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FlightOrder.Phone").append(')')
    }

  override fun fromJson(reader: JsonReader): FlightOrder.Phone {
    var countryCallingCode: String? = null
    var number: String? = null
    // Starts with every bit set. For example, an object holding only number clears bit 1, giving
    // -3, and countryCallingCode is left to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still clears bit 0, so null is passed instead of the default.
          countryCallingCode = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          number = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Read once into a local variable, so the null check and the later call see the same
    // constructor even while another thread is storing one.
    val localConstructor: Constructor<FlightOrder.Phone>? = constructorRef
    return if (localConstructor == null) {
      val constructor = FlightOrder.Phone::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(countryCallingCode, number, mask, null)
    } else {
      localConstructor.newInstance(countryCallingCode, number, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.Phone?) {
    if (value == null) {
      // Writing requires a non-null Phone. Null handling must come from wrapping this adapter with
      // nullSafe.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCallingCode")
    stringAdapter.toJson(writer, value.countryCallingCode)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.endObject()
  }
}
