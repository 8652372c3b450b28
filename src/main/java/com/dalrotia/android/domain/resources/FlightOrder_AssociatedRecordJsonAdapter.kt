/*
 * Converts FlightOrder.AssociatedRecord to and from a JSON object with four string keys, all
 * handled by one shared Moshi string adapter. Reading stores each known value in a local variable
 * and clears that key's bit in a mask. It then builds the object through the Kotlin
 * default-arguments constructor, which is found by reflection on the first read and cached in
 * constructorRef. Writing emits all four keys in a fixed order. The key order in options sets each
 * when-branch index and mask bit, so all three must change together.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlightOrder_AssociatedRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightOrder.AssociatedRecord>() {
  /**
   * For a key in this list, selectName returns its index; for any other key it returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference",
      "creationDateTime", "originSystemCode", "flightOfferId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  /**
   * Set on the first read. Concurrent first reads may each look the constructor up, and whichever
   * stores last is kept; each lookup finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FlightOrder.AssociatedRecord>? = null

  /**
   * A capacity of 50 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FlightOrder.AssociatedRecord").append(')')
    }

  override fun fromJson(reader: JsonReader): FlightOrder.AssociatedRecord {
    var reference: String? = null
    var creationDateTime: String? = null
    var originSystemCode: String? = null
    var flightOfferId: String? = null
    // All 32 bits start set, and each key that is read clears its bit. For example, reading only
    // reference and flightOfferId leaves 0xFFFFFFF6, so creationDateTime and originSystemCode are
    // left to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here still clears the bit, so null is passed in place of the default.
          reference = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          creationDateTime = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          originSystemCode = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          flightOfferId = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<FlightOrder.AssociatedRecord>? = constructorRef
    return if (localConstructor == null) {
      // The trailing Int and marker parameters select the synthetic constructor that applies
      // defaults for parameters whose mask bits are set. The marker argument is always null.
      val constructor = FlightOrder.AssociatedRecord::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(reference, creationDateTime, originSystemCode, flightOfferId, mask,
          null)
    } else {
      localConstructor.newInstance(reference, creationDateTime, originSystemCode, flightOfferId,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.AssociatedRecord?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value.reference)
    writer.name("creationDateTime")
    stringAdapter.toJson(writer, value.creationDateTime)
    writer.name("originSystemCode")
    stringAdapter.toJson(writer, value.originSystemCode)
    writer.name("flightOfferId")
    stringAdapter.toJson(writer, value.flightOfferId)
    writer.endObject()
  }
}
