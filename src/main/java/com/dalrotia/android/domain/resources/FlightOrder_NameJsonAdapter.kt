/*
 * Converts FlightOrder.Name to and from a JSON object with the keys firstName and lastName, both
 * read and written through one shared Moshi string adapter. Reading records in a bit mask which of
 * the two keys appeared. It then creates the object through the Kotlin default-arguments
 * constructor, which is cached after its first reflective lookup. Writing emits both keys in a
 * fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlightOrder_NameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightOrder.Name>() {
  /**
   * Index 0 is firstName and index 1 is lastName, matching the when branches and mask bits 0 and
   * 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  @Volatile
  private var constructorRef: Constructor<FlightOrder.Name>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FlightOrder.Name").append(')')
    }

  override fun fromJson(reader: JsonReader): FlightOrder.Name {
    var firstName: String? = null
    var lastName: String? = null
    // Bit 0 tracks firstName and bit 1 tracks lastName. For example, an object with only lastName
    // leaves 0xFFFFFFFD, so firstName is left to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader)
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
    // Read once into a local variable, so the null check and the call use the same value even if
    // another thread sets constructorRef in the meantime.
    val localConstructor: Constructor<FlightOrder.Name>? = constructorRef
    return if (localConstructor == null) {
      val constructor = FlightOrder.Name::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(firstName, lastName, mask, null)
    } else {
      localConstructor.newInstance(firstName, lastName, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.Name?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.endObject()
  }
}
