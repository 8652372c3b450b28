/*
 * Converts FlightOrder.Document to and from a JSON object with five string keys and one boolean
 * key, holder. Reading walks the object once, storing each known value and clearing its bit in a
 * mask. It then passes the values and the mask to the Kotlin default-arguments constructor, which
 * is looked up by reflection on the first read and cached. The strings may be null, but a JSON
 * null for holder fails the read. Writing emits all six keys in the order listed in options.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FlightOrder_DocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightOrder.Document>() {
  /**
   * This order sets the index selectName returns, which must match the when branches and mask bits
   * 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentType", "number",
      "expiryDate", "issuanceCountry", "nationality", "holder")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "documentType")

  /**
   * This adapter is typed for the primitive boolean, so its result is checked against null before
   * it is stored in holder.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "holder")

  @Volatile
  private var constructorRef: Constructor<FlightOrder.Document>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FlightOrder.Document").append(')')
    }

  override fun fromJson(reader: JsonReader): FlightOrder.Document {
    var documentType: String? = null
    var number: String? = null
    var expiryDate: String? = null
    var issuanceCountry: String? = null
    var nationality: String? = null
    // When holder is absent, this false is passed but mask bit 5 stays set, which tells the
    // constructor to apply holder's default if it declares one.
    var holder: Boolean = false
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentType = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          number = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          expiryDate = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          issuanceCountry = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          nationality = stringAdapter.fromJson(reader)
          // Clears bit 4. For example, a document with only number and holder gives -1 with bits 1
          // and 5 cleared, which is 0xFFFFFFDD.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null for holder throws the exception built by Util.unexpectedNull, naming
          // holder and the reader's position, instead of storing null.
          holder = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holder", "holder",
              reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<FlightOrder.Document>? = constructorRef
    return if (localConstructor == null) {
      // These parameter types must match the declared constructor exactly: five Strings, a
      // primitive boolean, the Int mask and the marker. A mismatch throws NoSuchMethodException on
      // the first read.
      val constructor = FlightOrder.Document::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(documentType, number, expiryDate, issuanceCountry, nationality,
          holder, mask, null)
    } else {
      localConstructor.newInstance(documentType, number, expiryDate, issuanceCountry, nationality,
          holder, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.Document?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentType")
    stringAdapter.toJson(writer, value.documentType)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("expiryDate")
    stringAdapter.toJson(writer, value.expiryDate)
    writer.name("issuanceCountry")
    stringAdapter.toJson(writer, value.issuanceCountry)
    writer.name("nationality")
    stringAdapter.toJson(writer, value.nationality)
    writer.name("holder")
    // holder is a non-null Boolean, so it is always written as true or false.
    booleanAdapter.toJson(writer, value.holder)
    writer.endObject()
  }
}
