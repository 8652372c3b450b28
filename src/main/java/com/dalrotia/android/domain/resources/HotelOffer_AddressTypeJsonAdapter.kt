/*
 * Reads and writes HotelOffer.AddressType as a JSON object with the keys lines, postalCode,
 * cityName, countryCode and stateCode. A list-of-strings adapter handles lines, and one nullable
 * string adapter is shared by the other four keys. fromJson fills locals in whatever order the
 * keys arrive and tracks the keys seen in a bit mask. It then builds the object through
 * AddressType's default-argument constructor, found by reflection and kept in constructorRef,
 * while toJson emits the five keys in the order above. Every value is nullable, so no key is
 * required.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_AddressTypeJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.AddressType>() {
    /**
     * selectName returns indices 0 to 4 in this order, and the when branches in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lines", "postalCode", "cityName",
            "countryCode", "stateCode")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "lines")

    /**
     * Serves postalCode, cityName, countryCode and stateCode alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "postalCode")

    @Volatile
    private var constructorRef: Constructor<HotelOffer.AddressType>? = null

    /**
     * The capacity of 44 is the exact length of the finished string.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HotelOffer.AddressType").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HotelOffer.AddressType {
        var lines: List<String>? = null
        var postalCode: String? = null
        var cityName: String? = null
        var countryCode: String? = null
        var stateCode: String? = null

        // Bits 1, 2, 4, 8 and 16 stand for lines through stateCode, and any bit still set at the
        // end makes the constructor use that property's default; with only cityName and
        // countryCode present, mask = -1 & ~4 & ~8 = -13.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    lines = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1L.inv().toInt()
                }
                1 -> {
                    // An explicit null still clears the bit, so the property becomes null rather
                    // than its default.
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2L.inv().toInt()
                }
                2 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4L.inv().toInt()
                }
                3 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8L.inv().toInt()
                }
                4 -> {
                    stateCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16L.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Five property classes in constructor order, then the mask as a primitive int and the
        // marker class; a mismatch makes getDeclaredConstructor throw NoSuchMethodException on the
        // first read.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<HotelOffer.AddressType> = this.constructorRef ?:
                HotelOffer.AddressType::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                lines,
                postalCode,
                cityName,
                countryCode,
                stateCode,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: HotelOffer.AddressType?) {
        // A null value is refused here; wrapping this adapter with nullSafe() handles null before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lines")
        nullableListOfStringAdapter.toJson(writer, value.lines)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("stateCode")
        nullableStringAdapter.toJson(writer, value.stateCode)
        writer.endObject()
    }
}
