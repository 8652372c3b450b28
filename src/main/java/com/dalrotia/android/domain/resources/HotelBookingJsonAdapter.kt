/*
 * Converts a HotelBooking to and from a JSON object with three string fields and a list of
 * associated records. The three strings share one nullable-string adapter, and the list uses an
 * adapter that Moshi resolves for a parameterized List of AssociatedRecord. Parsing notes which of
 * the four fields appeared in a bit mask, then calls a reflectively found constructor that
 * supplies defaults for absent fields. That constructor is cached after the first parse; writing
 * emits all four fields in declaration order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HotelBookingJsonAdapter(
    moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<HotelBooking>() {
  @Throws(java.io.IOException::class)
  public override fun fromJson(reader: com.squareup.moshi.JsonReader): HotelBooking {
    var type: String? = null
    var id: String? = null
    var providerConfirmationId: String? = null
    var associatedRecords: List<HotelBooking.AssociatedRecord>? = null
    reader.beginObject()
    // One bit per property; a cleared bit means the value was read, set bits use the defaults.
    var _mask0 = -1
    while (reader.hasNext()) {
      // The branch numbers are positions in options, so adding or reordering a name there requires
      // the same change here. Names that repeat overwrite earlier values.
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          providerConfirmationId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          associatedRecords = nullableListOfAssociatedRecordAdapter.fromJson(reader)
          // Each property owns one bit: type is bit 0, through associatedRecords at bit 3. A
          // payload holding only id and associatedRecords clears bits 1 and 3, leaving -11, so
          // type and providerConfirmationId take their defaults.
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup must list exactly three Strings, the raw List class, the int mask and the marker,
    // or getDeclaredConstructor throws.
    val localDeclaredConstructor = this.constructorRef ?:
        HotelBooking::class.java.getDeclaredConstructor(java.lang.String::class.java,
        java.lang.String::class.java, java.lang.String::class.java, List::class.java,
        kotlin.Int::class.javaPrimitiveType,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Fields that were never read are still null here. The constructor replaces each one whose
    // mask bit is set with its default, and the trailing null fills the marker slot.
    return localDeclaredConstructor.newInstance(
        type,
        id,
        providerConfirmationId,
        associatedRecords,
        _mask0,
        null,
    )
  }

  @Throws(java.io.IOException::class)
  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value: HotelBooking?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("providerConfirmationId")
    nullableStringAdapter.toJson(writer, value.providerConfirmationId)
    writer.name("associatedRecords")
    nullableListOfAssociatedRecordAdapter.toJson(writer, value.associatedRecords)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HotelBooking").append(')') }

  /**
   * The position of each name in this list is the index that selectName returns.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("type", "id", "providerConfirmationId",
      "associatedRecords")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
      moshi.adapter<kotlin.String?>(String::class.java, emptySet(), "type")

  /**
   * The element type is carried in the parameterized type, so Moshi can pick an adapter for
   * AssociatedRecord elements.
   */
  private val nullableListOfAssociatedRecordAdapter:
      com.squareup.moshi.JsonAdapter<List<HotelBooking.AssociatedRecord>?> =
      moshi.adapter<List<HotelBooking.AssociatedRecord>?>(Types.newParameterizedType(List::class.java,
      HotelBooking.AssociatedRecord::class.java), emptySet(), "associatedRecords")

  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<HotelBooking>? = null
}
