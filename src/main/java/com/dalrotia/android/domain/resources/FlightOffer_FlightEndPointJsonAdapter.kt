/*
 * Converts JSON objects to and from FlightOffer.FlightEndPoint, whose three String properties
 * iataCode, terminal and at all go through one nullable String adapter. fromJson collects the
 * values it finds and tracks which were present in a bit mask. It passes both to Kotlin's
 * synthetic defaults constructor, which is looked up reflectively on the first call and cached for
 * later ones. toJson writes the three names in the same order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_FlightEndPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlightOffer.FlightEndPoint>() {
    /**
     * The index 0, 1 or 2 returned by selectName picks the branch in fromJson and the mask bit (1,
     * 2 or 4) that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iataCode", "terminal", "at")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "iataCode")

    @Volatile
    private var constructorRef: Constructor<FlightOffer.FlightEndPoint>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("FlightOffer.FlightEndPoint").append(')')
        }

    override fun fromJson(reader: JsonReader): FlightOffer.FlightEndPoint {
        var iataCode: String? = null
        var terminal: String? = null
        var at: String? = null

        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iataCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    terminal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown name and its value, including any nested object or array, is
                    // consumed so the loop can go on to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: FlightOffer.FlightEndPoint::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            iataCode,
            terminal,
            at,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FlightOffer.FlightEndPoint?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iataCode")
        nullableStringAdapter.toJson(writer, value.iataCode)
        writer.name("terminal")
        nullableStringAdapter.toJson(writer, value.terminal)
        // The at value is written as the same String that was read; this adapter neither parses
        // nor checks it.
        writer.name("at")
        nullableStringAdapter.toJson(writer, value.at)
        writer.endObject()
    }
}
