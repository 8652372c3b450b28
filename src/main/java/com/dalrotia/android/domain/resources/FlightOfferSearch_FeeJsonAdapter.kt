/*
 * Converts FlightOfferSearch.Fee to and from a JSON object with a Double amount and a nullable
 * string type. fromJson reads known names, skips the rest and records which fields appeared in
 * mask0. The cached default-arguments constructor then receives the values and the mask, so an
 * absent field gets the class default. toJson writes amount then type.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOfferSearch_FeeJsonAdapter(moshi: Moshi) : JsonAdapter<FlightOfferSearch.Fee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "type")

    /**
     * The primitive Double adapter is used because amount is a non-null double in the constructor
     * signature.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
            "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.Fee").append(')') }

    override fun fromJson(reader: JsonReader): FlightOfferSearch.Fee {
        // Only a slot filler: if amount is absent, bit 0 stays set and the constructor substitutes
        // its own default for amount.
        var amount: Double? = 0.0
        var type: String? = null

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
                    // A JSON null for amount fails here with the field name and path, since it
                    // cannot be passed as a primitive double.
                    amount = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                    // For {"amount":12.5} the mask ends as 0xfffffffe, leaving only type (bit 1)
                    // to its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Looked up once with the parameter types double, String, int mask and marker, then cached
        // through also for later calls.
        @Suppress("UNCHECKED_CAST", "RedundantCast") val localConstructor: Constructor<FlightOfferSearch.Fee> =
                this.constructorRef ?: FlightOfferSearch.Fee::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                this.constructorRef = it }
        return localConstructor.newInstance(amount,
            type,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FlightOfferSearch.Fee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.doubleAdapter.toJson(writer, value.amount)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Volatile so the cached constructor written by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.Fee>? = null
}
