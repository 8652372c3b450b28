/*
 * Converts between JSON objects and FlightOrder.Traveler instances. fromJson reads the five known
 * keys in any order through per-type delegate adapters and records which keys appeared in a bit
 * mask. It then builds the result through the class's default-arguments constructor, so absent
 * keys keep their Kotlin defaults. toJson writes the same five keys in a fixed order, and both
 * directions reuse the delegate adapters and the cached constructor held by this instance.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOrder_TravelerJsonAdapter(moshi: Moshi) : JsonAdapter<FlightOrder.Traveler>() {
  /**
   * The position of each name is the index selectName returns in fromJson, from id at 0 to
   * documents at 4, and it also picks the mask bit that gets cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dateOfBirth",
      "name", "contact", "documents")

  /**
   * One nullable String adapter serves both id and dateOfBirth.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableNameAdapter: JsonAdapter<FlightOrder.Name?> =
      moshi.adapter(FlightOrder.Name::class.java, emptySet(), "name")

  private val nullableContactAdapter: JsonAdapter<FlightOrder.Contact?> =
      moshi.adapter(FlightOrder.Contact::class.java, emptySet(), "contact")

  private val nullableListOfDocumentAdapter: JsonAdapter<List<FlightOrder.Document>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FlightOrder.Document::class.java), emptySet(), "documents")

  /**
   * Filled on the first fromJson call so later calls skip the reflective lookup; volatile so a
   * reference written by one thread becomes visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<FlightOrder.Traveler>? = null

  /**
   * Capacity 42 is the exact length: 21 characters of prefix, 20 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FlightOrder.Traveler").append(')') }

  override fun fromJson(reader: JsonReader): FlightOrder.Traveler {
    var id: String? = null
    var dateOfBirth: String? = null
    var name: FlightOrder.Name? = null
    var contact: FlightOrder.Contact? = null
    var documents: List<FlightOrder.Document>? = null
    // All bits start set, and each key read clears its own bit; any bit still set tells the
    // constructor to use that parameter's default. Example: a body with only name gives -1 and
    // 0xfffffffb, so only bit 2 is cleared and the other four fields take defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so it replaces a default with null; a
          // repeated key overwrites the earlier value.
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
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<FlightOrder.Traveler> = this.constructorRef ?:
        FlightOrder.Traveler::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, FlightOrder.Name::class.java, FlightOrder.Contact::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter, which exists only to give this constructor its
    // distinct signature.
    return localConstructor.newInstance(
        id,
        dateOfBirth,
        name,
        contact,
        documents,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: FlightOrder.Traveler?) {
    // Null input is rejected here, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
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
