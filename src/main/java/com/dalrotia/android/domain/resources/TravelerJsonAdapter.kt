/*
 * Converts a Traveler to and from a JSON object with the keys id, dateOfBirth, name, contact and
 * documents, passing each value to an adapter taken from the Moshi given to the constructor.
 * fromJson reads the keys in any order into locals and records which keys appeared in a bit mask.
 * It then builds the Traveler through a reflected constructor, so Kotlin fills in defaults for the
 * absent keys. toJson writes all five keys in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
class TravelerJsonAdapter(moshi: Moshi) : JsonAdapter<Traveler>() {
  /**
   * Each name's position is the index selectName returns, which fixes the when branch and the mask
   * bit used for it in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dateOfBirth", "name", "contact", "documents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableNameAdapter: JsonAdapter<Traveler.Name?> = moshi.adapter(Traveler.Name::class.java, emptySet(), "name")

  private val nullableContactAdapter: JsonAdapter<Traveler.Contact?> = moshi.adapter(Traveler.Contact::class.java, emptySet(), "contact")

  private val nullableListOfDocumentAdapter: JsonAdapter<List<Traveler.Document>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Traveler.Document::class.java), emptySet(), "documents")

  /**
   * Looked up on the first fromJson call and reused after that; two threads may both look it up,
   * and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Traveler>? = null

  public override fun toString(): String {
    // The capacity fits the result exactly: 21 prefix characters, 8 for the type name and 1 for
    // the parenthesis make 30.
    val result = StringBuilder(30)
    result.append("GeneratedJsonAdapter(").append("Traveler").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): Traveler {
    var id: String? = null
    var dateOfBirth: String? = null
    var name: Traveler.Name? = null
    var contact: Traveler.Contact? = null
    var documents: List<Traveler.Document>? = null
    // All bits start set, and branch i clears bit i; a bit still set makes the constructor use
    // that parameter's default. Reading only name and documents clears bits 2 and 4, which leaves
    // 0xffffffeb.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name gives -1, and its name and value are skipped so the reader stays on the
      // next key.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dateOfBirth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contact = nullableContactAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          documents = nullableListOfDocumentAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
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
        val constructorRef =
            Traveler::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Traveler.Name::class.java, Traveler.Contact::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!

        this.constructorRef = constructorRef
        // The trailing null fills the marker parameter, which keeps this constructor's signature
        // apart from the primary one.
        return constructorRef.newInstance(id, dateOfBirth, name, contact, documents, mask0, null)
      }
      else -> {
        return localConstructor.newInstance(id, dateOfBirth, name, contact, documents, mask0, null)
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: Traveler?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Null fields still go through the nullable adapters, and the writer's serializeNulls setting
    // decides whether their names appear.
    nullableStringAdapter.toJson(writer, value.id)

    writer.name("dateOfBirth")
    nullableStringAdapter.toJson(writer, value.dateOfBirth)

    writer.name("name")
    nullableNameAdapter.toJson(writer, value.name)

    writer.name("contact")
    nullableContactAdapter.toJson(writer, value.contact)

    writer.name("documents")
    nullableListOfDocumentAdapter.toJson(writer, value.documents)

    writer.endObject()
  }
}
