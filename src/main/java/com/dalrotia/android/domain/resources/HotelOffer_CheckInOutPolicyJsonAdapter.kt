/*
 * Converts a HotelOffer.CheckInOutPolicy to and from a JSON object with the keys checkIn,
 * checkInDescription, checkOut and checkOutDescription. fromJson matches each key to an index
 * through options and hands its value to the shared String or TextWithLanguageType adapter. It
 * records which keys appeared in mask0, then builds the object through the class's
 * default-argument constructor, found by reflection and cached in constructorRef, so absent keys
 * take their declared defaults. toJson writes the same four names in the same order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HotelOffer_CheckInOutPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.CheckInOutPolicy>() {
  /**
   * The position of each name here is the number selectName returns, so it must match the when
   * branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkIn", "checkInDescription",
      "checkOut", "checkOutDescription")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "checkIn")

  private val nullableTextWithLanguageTypeAdapter: JsonAdapter<HotelOffer.TextWithLanguageType?> =
      moshi.adapter(HotelOffer.TextWithLanguageType::class.java, emptySet(), "checkInDescription")

  /**
   * Filled on the first fromJson call and reused afterwards; it is volatile so other threads see
   * the stored constructor, and two concurrent first calls may both do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.CheckInOutPolicy>? = null

  override fun fromJson(reader: JsonReader): HotelOffer.CheckInOutPolicy {
    var checkIn: String? = null
    var checkInDescription: HotelOffer.TextWithLanguageType? = null
    var checkOut: String? = null
    var checkOutDescription: HotelOffer.TextWithLanguageType? = null
    // A cleared bit marks a property read from the JSON; set bits get their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their whole value, so extra fields in
          // the JSON do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          checkIn = nullableStringAdapter.fromJson(reader)
          // Clears bit 0; a JSON null also clears it, so an explicit null gives null rather than
          // the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          checkInDescription = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          checkOut = nullableStringAdapter.fromJson(reader)
          // Example: if only checkIn and checkOut arrive, mask0 goes -1, then -2, then -6 (binary
          // ...11010), leaving bits 1 and 3 set so both descriptions take their defaults.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          checkOutDescription = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HotelOffer.CheckInOutPolicy>? = constructorRef
    if (localConstructor == null) {
      // The trailing int and marker parameters select the synthetic constructor that Kotlin
      // generates for default arguments; the marker slot is passed null.
      constructorRef =
          HotelOffer.CheckInOutPolicy::class.java.getDeclaredConstructor(String::class.java,
              HotelOffer.TextWithLanguageType::class.java, String::class.java,
              HotelOffer.TextWithLanguageType::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    val localInstance = constructorRef!!.newInstance(checkIn, checkInDescription, checkOut,
        checkOutDescription, mask0, null)
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.CheckInOutPolicy?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkIn")
    // A null property goes to the writer, which writes null or drops the name depending on its
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.checkIn)
    writer.name("checkInDescription")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.checkInDescription)
    writer.name("checkOut")
    nullableStringAdapter.toJson(writer, value.checkOut)
    writer.name("checkOutDescription")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.checkOutDescription)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("HotelOffer.CheckInOutPolicy").append(')')
    }
}
