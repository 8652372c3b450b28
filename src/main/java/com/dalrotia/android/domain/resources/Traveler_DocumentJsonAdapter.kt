/*
 * Converts a Traveler.Document to and from a JSON object with five nullable string fields and a
 * Boolean holder flag. fromJson reads the keys in any order and clears one mask bit for each key
 * it sees. It passes the values and the mask to a reflected constructor, cached after first use,
 * so absent keys take the class's defaults. Unlike the string fields, holder rejects an explicit
 * JSON null. toJson writes all six keys in options order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "ArrayInDataClass",
    "DuplicatedCode",
    "RemoveExplicitTypeArguments",
    "RedundantVisibilityModifier",
    "ClassName",
    "unused"
)
class Traveler_DocumentJsonAdapter(moshi: Moshi) : JsonAdapter<Traveler.Document>() {
  /**
   * The index order fixes the when branches and the mask bits: documentType is bit 0 and holder is
   * bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentType", "number", "expiryDate", "issuanceCountry",
      "nationality", "holder")

  /**
   * One String adapter reads and writes all five string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "documentType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "holder")

  @Volatile
  private var constructorRef: Constructor<Traveler.Document>? = null

  public override fun toString(): String {
    val result = StringBuilder(39)
    // 21 prefix characters, 17 for the type name and 1 for the parenthesis make exactly 39.
    result.append("GeneratedJsonAdapter(").append("Traveler.Document").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): Traveler.Document {
    var documentType: String? = null
    var number: String? = null
    var expiryDate: String? = null
    var issuanceCountry: String? = null
    var nationality: String? = null
    // This false reaches the constructor only when holder is absent, and then bit 5 is still set,
    // so the class's default is used rather than this value.
    var holder: Boolean? = false
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expiryDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          issuanceCountry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nationality = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null for holder throws through Util.unexpectedNull instead of falling back to a
          // default.
          holder = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holder", "holder",
              reader)
          // For a document that gives only number and holder, bits 1 and 5 are cleared, which
          // leaves 0xffffffdd.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef
    when {
      localConstructor == null -> {
        // Boolean and Int are looked up as primitive types so the lookup matches the constructor's
        // boolean and int parameters.
        val constructorRef =
            Traveler.Document::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                   Util.DEFAULT_CONSTRUCTOR_MARKER)!!

        this.constructorRef = constructorRef
        return constructorRef.newInstance(documentType, number, expiryDate, issuanceCountry,
            nationality, holder, mask0, null)
      }
      else -> {
        return localConstructor.newInstance(documentType, number, expiryDate, issuanceCountry,
            nationality, holder, mask0, null)
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: Traveler.Document?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentType")
    nullableStringAdapter.toJson(writer, value.documentType)

    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)

    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value.expiryDate)

    writer.name("issuanceCountry")
    nullableStringAdapter.toJson(writer, value.issuanceCountry)

    writer.name("nationality")
    nullableStringAdapter.toJson(writer, value.nationality)

    writer.name("holder")
    booleanAdapter.toJson(writer, value.holder)

    writer.endObject()
  }
}
