/*
 * Converts a Dimension to and from a JSON object with the string fields height and width. One
 * nullable-string adapter, taken from the Moshi instance given to the constructor, reads and
 * writes both fields. Parsing records in a bit mask which fields were present, then builds the
 * object through a reflectively found constructor that fills in defaults for the missing ones.
 * That constructor is looked up once and cached; writing emits both fields in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.Moshi

class GeneratedPhoto_MediaMetadata_DimensionJsonAdapter(
    moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<GeneratedPhoto.MediaMetadata.Dimension>() {
  @Throws(java.io.IOException::class)
  public override fun fromJson(reader: com.squareup.moshi.JsonReader):
      GeneratedPhoto.MediaMetadata.Dimension {
    var height: String? = null
    var width: String? = null
    reader.beginObject()
    // One bit per property; a cleared bit means the value was read, set bits use the defaults.
    var _mask0 = -1
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, so these branch numbers must follow
      // that list's order. A repeated name just overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          height = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks height as read. If only height appears, the mask ends as -2, so
          // width keeps its default; an empty object leaves -1, so both keep their defaults.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          width = nullableStringAdapter.fromJson(reader)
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
    // The parameter types must match the defaults-aware constructor exactly: two Strings, the int
    // mask and the marker. Because the cache is a volatile field, concurrent first calls can at
    // most repeat the lookup.
    val localDeclaredConstructor = this.constructorRef ?:
        GeneratedPhoto.MediaMetadata.Dimension::class.java.getDeclaredConstructor(
        java.lang.String::class.java,
        java.lang.String::class.java,
        kotlin.Int::class.javaPrimitiveType,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // The trailing null fills the marker slot.
    return localDeclaredConstructor.newInstance(
        height,
        width,
        _mask0,
        null,
    )
  }

  @Throws(java.io.IOException::class)
  public override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value: GeneratedPhoto.MediaMetadata.Dimension?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableStringAdapter.toJson(writer, value.height)
    writer.name("width")
    nullableStringAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("GeneratedPhoto.MediaMetadata.Dimension").append(')')
      }

  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("height", "width")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
      moshi.adapter<kotlin.String?>(String::class.java, emptySet(), "height")

  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<GeneratedPhoto.MediaMetadata.Dimension>?
      = null
}
