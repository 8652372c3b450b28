/*
 * Converts FlightOrder.Contact to and from a JSON object whose only known key, phones, holds a
 * list handled by Moshi's adapter for List<FlightOrder.Phone>. Reading records in a one-bit mask
 * whether phones appeared. It then builds the object through the Kotlin default-arguments
 * constructor, looked up by reflection once and cached in constructorRef. Writing always emits the
 * phones key.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlightOrder_ContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightOrder.Contact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phones")

  private val listOfPhoneAdapter: JsonAdapter<List<FlightOrder.Phone>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlightOrder.Phone::class.java),
      emptySet(), "phones")

  @Volatile
  private var constructorRef: Constructor<FlightOrder.Contact>? = null

  /**
   * A capacity of 41 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FlightOrder.Contact").append(')')
    }

  override fun fromJson(reader: JsonReader): FlightOrder.Contact {
    var phones: List<FlightOrder.Phone>? = null
    // The mask stays -1 when phones is absent, which leaves the property to its default. Any
    // phones key clears bit 0 and gives -2, even when its value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phones = listOfPhoneAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<FlightOrder.Contact>? = constructorRef
    return if (localConstructor == null) {
      // Looked up once and cached. Its parameters are the list, the Int mask and the marker, which
      // is passed as null.
      val constructor = FlightOrder.Contact::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(phones, mask, null)
    } else {
      localConstructor.newInstance(phones, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.Contact?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phones")
    listOfPhoneAdapter.toJson(writer, value.phones)
    writer.endObject()
  }
}
