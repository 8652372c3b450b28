/*
 * Converts a Traveler.Contact to and from a JSON object that holds a single phones list, whose
 * elements go through a List<Traveler.Phone> adapter from the given Moshi. fromJson notes in a
 * one-bit mask whether phones appeared. It builds the object through a reflected constructor that
 * is cached after the first read, so an absent phones takes the class's default instead of null.
 * toJson always writes the phones key.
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
class Traveler_ContactJsonAdapter(moshi: Moshi) : JsonAdapter<Traveler.Contact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phones")

  private val nullableListOfPhoneAdapter: JsonAdapter<List<Traveler.Phone>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Traveler.Phone::class.java), emptySet(), "phones")

  @Volatile
  private var constructorRef: Constructor<Traveler.Contact>? = null

  public override fun toString(): String {
    // 21 prefix characters, 16 for the type name and 1 for the parenthesis make exactly 38.
    val result = StringBuilder(38)
    result.append("GeneratedJsonAdapter(").append("Traveler.Contact").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): Traveler.Contact {
    var phones: List<Traveler.Phone>? = null
    // Stays -1 when phones is absent, so the default is used. Reading phones, even as JSON null,
    // clears bit 0 and gives -2, so the value that was read is passed on.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phones = nullableListOfPhoneAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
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
            Traveler.Contact::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!

        this.constructorRef = constructorRef
        return constructorRef.newInstance(phones, mask0, null)
      }
      else -> {
        return localConstructor.newInstance(phones, mask0, null)
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: Traveler.Contact?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phones")
    nullableListOfPhoneAdapter.toJson(writer, value.phones)

    writer.endObject()
  }
}
