/*
 * Reads and writes FlightOfferSearch.Co2Emissions as a JSON object holding an Int weight and two
 * nullable strings. fromJson tracks present fields in a bit mask and hands it to the reflective
 * default-arguments constructor, which is cached in constructorRef after first lookup, so missing
 * fields fall back to the class defaults. toJson emits weight, weightUnit and cabin in that order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOfferSearch_Co2EmissionsJsonAdapter(moshi: Moshi) : JsonAdapter<FlightOfferSearch.Co2Emissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("weight", "weightUnit", "cabin")

    /**
     * The primitive Int adapter can still return null for a JSON null, which fromJson turns into
     * an error for weight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "weight")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "weightUnit")

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.Co2Emissions").append(')') }

    override fun fromJson(reader: JsonReader): FlightOfferSearch.Co2Emissions {
        // The 0 only fills the argument slot; if weight never appears, bit 0 stays set and the
        // constructor uses its own default for weight rather than this 0.
        var weight: Int? = 0
        var weightUnit: String? = null
        var cabin: String? = null

        // With {"weight":5,"cabin":"C"}, bits 0 and 2 are cleared and the mask is 0xfffffffa, so
        // only weightUnit uses its default.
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
                    // A JSON null for weight is rejected with an error naming the field and reader
                    // path, because the constructor takes a primitive int.
                    weight = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    weightUnit = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cabin = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The first parameter is primitive int, so weight must be non-null here, which the null
        // check above guarantees.
        @Suppress("UNCHECKED_CAST", "RedundantCast") val localConstructor: Constructor<FlightOfferSearch.Co2Emissions> =
                this.constructorRef ?:
                FlightOfferSearch.Co2Emissions::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
        return localConstructor.newInstance(weight,
            weightUnit,
            cabin,
            mask0,
            null)
    }

    /**
     * Nulls passed in are refused rather than written; a null weightUnit or cabin is handed to the
     * writer, whose serializeNulls setting decides whether it appears.
     */
    override fun toJson(writer: JsonWriter, value: FlightOfferSearch.Co2Emissions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weight")
        this.intAdapter.toJson(writer, value.weight)
        writer.name("weightUnit")
        this.nullableStringAdapter.toJson(writer, value.weightUnit)
        writer.name("cabin")
        this.nullableStringAdapter.toJson(writer, value.cabin)
        writer.endObject()
    }

    /**
     * Cached constructor shared by all fromJson calls on this adapter; volatile for visibility
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.Co2Emissions>? = null
}
