/*
 * Maps HotelOffer.BaseTotalAmount to and from a JSON object with the string keys base and total,
 * both nullable and both read through one shared string adapter. fromJson accepts the keys in any
 * order and skips unknown ones. It passes a mask of the keys seen to the class's default-argument
 * constructor, which is found by reflection on first use and cached in constructorRef. toJson
 * always writes base and then total.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_BaseTotalAmountJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.BaseTotalAmount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base", "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "base")

    @Volatile
    private var constructorRef: Constructor<HotelOffer.BaseTotalAmount>? = null

    /**
     * The capacity of 48 equals the length of the finished string.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HotelOffer.BaseTotalAmount").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HotelOffer.BaseTotalAmount {
        var base: String? = null
        var total: String? = null

        // Bit 1 marks base and bit 2 marks total; an object holding only total ends with mask = -1
        // & ~2 = -3, so base takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    base = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1L.inv().toInt()
                }
                1 -> {
                    // An explicit null clears the bit like any other value, so total becomes null
                    // rather than its default.
                    total = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2L.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<HotelOffer.BaseTotalAmount> = this.constructorRef ?:
                HotelOffer.BaseTotalAmount::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The trailing null fills the marker slot.
        return localConstructor.newInstance(
                base,
                total,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: HotelOffer.BaseTotalAmount?) {
        // Writing a null BaseTotalAmount requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        nullableStringAdapter.toJson(writer, value.base)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
