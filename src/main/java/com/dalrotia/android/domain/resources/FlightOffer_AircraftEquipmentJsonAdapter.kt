/*
 * Converts JSON objects to and from FlightOffer.AircraftEquipment, whose only mapped property is
 * code. fromJson reads the object, skips unknown names, and builds the result through Kotlin's
 * synthetic defaults constructor, which it finds by reflection once and caches; toJson writes the
 * single code field through the same String adapter.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_AircraftEquipmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlightOffer.AircraftEquipment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<FlightOffer.AircraftEquipment>? = null

    /**
     * The capacity of 51 equals the result's exact length: 21 characters of prefix, 29 of class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("FlightOffer.AircraftEquipment").append(')')
        }

    override fun fromJson(reader: JsonReader): FlightOffer.AircraftEquipment {
        var code: String? = null

        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 gives a mask of -2; if code never appears, the mask stays -1
                    // and the constructor falls back to code's declared default.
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
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: FlightOffer.AircraftEquipment::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            code,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FlightOffer.AircraftEquipment?) {
        // Null is rejected rather than written; wrapping this adapter with nullSafe() handles null
        // before it reaches this method.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
