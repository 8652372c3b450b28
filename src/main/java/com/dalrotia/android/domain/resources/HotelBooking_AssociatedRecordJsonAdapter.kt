/*
 * Converts an AssociatedRecord to and from a JSON object with the string fields reference and
 * originSystemCode. Both fields go through one nullable-string adapter taken from the supplied
 * Moshi instance. Parsing marks each field it reads in a bit mask and passes that mask to a cached
 * reflective constructor, which fills in defaults for fields that were absent. Writing emits both
 * fields in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.Moshi

class HotelBooking_AssociatedRecordJsonAdapter(
    moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<HotelBooking.AssociatedRecord>() {
  @Throws(java.io.IOException::class)
  public override fun fromJson(reader: com.squareup.moshi.JsonReader):
      HotelBooking.AssociatedRecord {
    var reference: String? = null
    var originSystemCode: String? = null
    reader.beginObject()
    // One bit per property; a cleared bit means the value was read, set bits use the defaults.
    var _mask0 = -1
    while (reader.hasNext()) {
      // Indices come from the order of options: 0 is reference and 1 is originSystemCode.
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks reference as present. With only originSystemCode in the input,
          // the mask ends as -2, so reference falls back to its default.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          originSystemCode = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup runs only while constructorRef is null. It must list two Strings, the int mask
    // and the marker to match the defaults-aware constructor.
    val localDeclaredConstructor = this.constructorRef ?:
        HotelBooking.AssociatedRecord::class.java.getDeclaredConstructor(java.lang.String::class.java,
        java.lang.String::class.java, kotlin.Int::class.javaPrimitiveType,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localDeclaredConstructor.newInstance(
        reference,
        originSystemCode,
        _mask0,
        null,
    )
  }

  @Throws(java.io.IOException::class)
  public override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value: HotelBooking.AssociatedRecord?) {
    // Null is rejected because this adapter always writes an object.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.name("originSystemCode")
    nullableStringAdapter.toJson(writer, value.originSystemCode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("HotelBooking.AssociatedRecord").append(')') }

  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("reference", "originSystemCode")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
      moshi.adapter<kotlin.String?>(String::class.java, emptySet(), "reference")

  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<HotelBooking.AssociatedRecord>? = null
}
