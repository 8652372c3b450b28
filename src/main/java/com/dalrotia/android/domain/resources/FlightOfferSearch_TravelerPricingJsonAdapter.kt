/*
 * Converts JSON objects to and from FlightOfferSearch.TravelerPricing for Moshi. Reading walks the
 * object's names once and hands each known value to a nested adapter that was fetched from the
 * Moshi instance at construction. It also records in a bit mask which of the five properties
 * appeared, and that mask drives Kotlin's synthetic defaults constructor, which is found by
 * reflection on first use and then cached. Writing emits the five names in a fixed order and
 * reuses the same nested adapters, so both directions share one set of adapters.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOfferSearch_TravelerPricingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlightOfferSearch.TravelerPricing>() {
    /**
     * Order matters here: selectName returns the index of the matched name in this list, and both
     * the when branches in fromJson and the mask bits they clear are numbered by that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("travelerId", "fareOption",
        "travelerType", "price", "fareDetailsBySegment")

    /**
     * A single nullable String adapter is reused for travelerId, fareOption and travelerType, even
     * though only travelerId is named in the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "travelerId")

    private val nullableSearchPriceAdapter: JsonAdapter<FlightOfferSearch.SearchPrice?> =
        moshi.adapter(FlightOfferSearch.SearchPrice::class.java, emptySet(), "price")

    private val nullableListOfFareDetailsBySegmentAdapter:
            JsonAdapter<List<FlightOfferSearch.FareDetailsBySegment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FlightOfferSearch.FareDetailsBySegment::class.java), emptySet(), "fareDetailsBySegment")

    /**
     * Caches the reflective constructor lookup; being volatile, a value stored on one thread is
     * seen by the others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.TravelerPricing>? = null

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.TravelerPricing").append(')')
        }

    override fun fromJson(reader: JsonReader): FlightOfferSearch.TravelerPricing {
        var travelerId: String? = null
        var fareOption: String? = null
        var travelerType: String? = null
        var price: FlightOfferSearch.SearchPrice? = null
        var fareDetailsBySegment: List<FlightOfferSearch.FareDetailsBySegment>? = null

        // The mask starts with all bits set, and bit n is cleared when option n is read; a bit
        // still set tells the defaults constructor to use that parameter's declared default.
        // Reading only travelerId and price gives -1 and 0xfffffffe and 0xfffffff7 = 0xfffffff6,
        // so bits 1, 2 and 4 stay set and fareOption, travelerType and fareDetailsBySegment take
        // their defaults.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // default; if a name is repeated, the later value overwrites the earlier one.
                    travelerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fareOption = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    travelerType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    price = nullableSearchPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    fareDetailsBySegment = nullableListOfFareDetailsBySegmentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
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
        val localConstructor = constructorRef ?: FlightOfferSearch.TravelerPricing::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            FlightOfferSearch.SearchPrice::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            travelerId,
            fareOption,
            travelerType,
            price,
            fareDetailsBySegment,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FlightOfferSearch.TravelerPricing?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("travelerId")
        nullableStringAdapter.toJson(writer, value.travelerId)
        writer.name("fareOption")
        nullableStringAdapter.toJson(writer, value.fareOption)
        writer.name("travelerType")
        nullableStringAdapter.toJson(writer, value.travelerType)
        writer.name("price")
        nullableSearchPriceAdapter.toJson(writer, value.price)
        writer.name("fareDetailsBySegment")
        nullableListOfFareDetailsBySegmentAdapter.toJson(writer, value.fareDetailsBySegment)
        writer.endObject()
    }
}
