/*
 * Reads and writes FlightOfferSearch.Aircraft as a JSON object with the single key "code" and
 * skips any other key. fromJson records in a one-bit mask whether "code" appeared, then builds the
 * instance through Aircraft's Kotlin defaults constructor, which is cached after the first
 * reflective lookup. toJson writes "code" back through the same string adapter.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@OptIn(ExperimentalStdlibApi::class)
class FlightOfferSearch_AircraftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlightOfferSearch.Aircraft>() {
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.Aircraft") // ktlint-disable experimental:argument-list-wrapping
            append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.Aircraft>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): FlightOfferSearch.Aircraft {
        var code: String? = null

        reader.beginObject()
        // If "code" is absent, mask0 stays -1 and its bit 0 makes the constructor use Aircraft's
        // default; if "code" is present, even as null, the mask becomes 0xfffffffe and the read
        // value is used.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // The parameters are the String property, then the int mask and the marker type, matching
        // Aircraft's defaults constructor; a change to the property's type needs the same change
        // here.
        val localConstructor: Constructor<FlightOfferSearch.Aircraft> =
            constructorRef
                ?: FlightOfferSearch.Aircraft::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            code,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FlightOfferSearch.Aircraft?,
    ) {
        // A null instance is refused here; callers that need one wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
