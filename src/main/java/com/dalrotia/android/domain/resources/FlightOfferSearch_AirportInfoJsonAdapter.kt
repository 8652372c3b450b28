/*
 * Converts FlightOfferSearch.AirportInfo to and from a JSON object with three nullable string
 * fields read by one shared adapter. fromJson records which fields appeared in a bit mask, then
 * builds the object through the Kotlin default-arguments constructor, so absent fields get the
 * class's declared defaults. That constructor is found by reflection once and cached in
 * constructorRef. toJson writes the same three names back in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOfferSearch_AirportInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FlightOfferSearch.AirportInfo>() {
    /**
     * The order here fixes the indices selectName returns, so 0 is iataCode, 1 terminal and 2 at,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iataCode", "terminal", "at")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "iataCode")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.AirportInfo").append(')') }

    override fun fromJson(reader: JsonReader): FlightOfferSearch.AirportInfo {
        var iataCode: String? = null
        var terminal: String? = null
        var at: String? = null

        // All bits start set and each field read clears its own bit; for {"iataCode":"X"} the mask
        // ends as 0xfffffffe, so terminal and at (bits 1 and 2) take their defaults. An explicit
        // JSON null still clears the bit, so null is passed instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iataCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    terminal = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    at = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker parameter types pick the synthetic constructor that honours
        // mask0, and the final null passed below fills the marker slot.
        @Suppress("UNCHECKED_CAST", "RedundantCast") val localConstructor: Constructor<FlightOfferSearch.AirportInfo> = this.constructorRef ?:
                FlightOfferSearch.AirportInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
        return localConstructor.newInstance(iataCode,
            terminal,
            at,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FlightOfferSearch.AirportInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iataCode")
        this.nullableStringAdapter.toJson(writer, value.iataCode)
        writer.name("terminal")
        this.nullableStringAdapter.toJson(writer, value.terminal)
        writer.name("at")
        this.nullableStringAdapter.toJson(writer, value.at)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; threads racing on
     * first use each look it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.AirportInfo>? = null
}
