/*
 * Converts a Traveler.Name to and from a JSON object in which firstName and lastName are both
 * required strings, using one String adapter from the given Moshi for both. fromJson calls the
 * constructor directly once the object has been read, with no bit mask or reflection.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ArrayInDataClass",
    "DuplicatedCode",
    "RemoveExplicitTypeArguments",
    "RedundantVisibilityModifier",
    "ClassName",
    "unused"
)
class Traveler_NameJsonAdapter(moshi: Moshi) : JsonAdapter<Traveler.Name>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

  public override fun toString(): String {
    // 21 prefix characters, 13 for the type name and 1 for the parenthesis make exactly 35.
    val result = StringBuilder(35)
    result.append("GeneratedJsonAdapter(").append("Traveler.Name").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): Traveler.Name {
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while a key that never appears
          // fails later with missingProperty.
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "firstName", reader)
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "lastName", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject and in argument order, so if both keys are missing the
    // error names firstName.
    return Traveler.Name(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Traveler.Name?) {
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
