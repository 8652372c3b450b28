/*
 * Maps FlightOfferSearch to and from JSON with Moshi. fromJson walks the object once and sends
 * each of thirteen known keys, matched by its index in options, to a delegate adapter. It rejects
 * JSON null for the three booleans and the seat count, and it skips unknown keys. A bitmask tracks
 * which keys appeared; together with the values it goes to FlightOfferSearch's Kotlin defaults
 * constructor, which is found by reflection on first use and then reused. toJson writes all
 * thirteen keys in the same order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@OptIn(ExperimentalStdlibApi::class)
class FlightOfferSearchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlightOfferSearch>() {
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch") // ktlint-disable experimental:argument-list-wrapping
            append(')')
        }

    /**
     * The position of each name is the index that selectName returns, so "type" is 0 and
     * "travelerPricings" is 12; the when branches and mask bits in fromJson follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "source",
            "instantTicketingRequired",
            "nonHomogeneous",
            "oneWay",
            "lastTicketingDate",
            "numberOfBookableSeats",
            "itineraries",
            "price",
            "pricingOptions",
            "validatingAirlineCodes",
            "travelerPricings",
        )

    /**
     * This single string adapter serves type, id, source and lastTicketingDate in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    /**
     * This adapter is shared by instantTicketingRequired, nonHomogeneous and oneWay, which are all
     * primitive booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "instantTicketingRequired",
        )

    /**
     * Used only for numberOfBookableSeats, a primitive int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "numberOfBookableSeats",
        )

    /**
     * The parameterized List type keeps the element type, so each element is read by the Itinerary
     * adapter that Moshi resolves.
     */
    private val nullableListOfItineraryAdapter: JsonAdapter<List<FlightOfferSearch.Itinerary>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FlightOfferSearch.Itinerary::class.java,
            ),
            emptySet(),
            "itineraries",
        )

    private val nullableSearchPriceAdapter: JsonAdapter<FlightOfferSearch.SearchPrice?> =
        moshi.adapter(
            FlightOfferSearch.SearchPrice::class.java,
            emptySet(),
            "price",
        )

    private val nullablePricingOptionsAdapter: JsonAdapter<FlightOfferSearch.PricingOptions?> =
        moshi.adapter(
            FlightOfferSearch.PricingOptions::class.java,
            emptySet(),
            "pricingOptions",
        )

    /**
     * Reads validatingAirlineCodes as a list of strings; a JSON null gives a null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "validatingAirlineCodes",
        )

    /**
     * The element type is TravelerPricing, so each array entry is converted by that type's own
     * adapter.
     */
    private val nullableListOfTravelerPricingAdapter: JsonAdapter<List<FlightOfferSearch.TravelerPricing>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FlightOfferSearch.TravelerPricing::class.java,
            ),
            emptySet(),
            "travelerPricings",
        )

    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): FlightOfferSearch {
        var type: String? = null
        var id: String? = null
        var source: String? = null
        // These false and 0 values only fill the parameter slots: if the key is missing, its mask
        // bit stays set and the constructor uses FlightOfferSearch's own default instead.
        var instantTicketingRequired = false
        var nonHomogeneous = false
        var oneWay = false
        var lastTicketingDate: String? = null
        var numberOfBookableSeats = 0
        var itineraries: List<FlightOfferSearch.Itinerary>? = null
        var price: FlightOfferSearch.SearchPrice? = null
        var pricingOptions: FlightOfferSearch.PricingOptions? = null
        var validatingAirlineCodes: List<String>? = null
        var travelerPricings: List<FlightOfferSearch.TravelerPricing>? = null

        reader.beginObject()
        // All bits start set, which means every parameter uses its default; each recognised key
        // clears its own bit, whatever the value is.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the reader is positioned at the next name.
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for a non-null boolean ends in an error that names the property,
                    // so it never falls back to false.
                    instantTicketingRequired =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "instantTicketingRequired",
                            "instantTicketingRequired",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nonHomogeneous =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nonHomogeneous",
                            "nonHomogeneous",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    oneWay =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "oneWay",
                            "oneWay",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lastTicketingDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Example: bit 7 belongs to this key, so the mask 0xffffff7f clears only the
                    // bit worth 128.
                    numberOfBookableSeats =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "numberOfBookableSeats",
                            "numberOfBookableSeats",
                            reader,
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    itineraries = nullableListOfItineraryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    price = nullableSearchPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    pricingOptions = nullablePricingOptionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    validatingAirlineCodes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    travelerPricings = nullableListOfTravelerPricingAdapter.fromJson(reader)
                    // Bit 12 is the last one used; if all thirteen keys are present, mask0 ends as
                    // 0xffffe000, with every parameter bit clear and every read value used.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()

        // The list must match the defaults constructor: the thirteen property types in declaration
        // order, with primitive types for the booleans and the int and plain List for the three
        // lists, followed by the int mask and the marker type.
        val localConstructor: Constructor<FlightOfferSearch> =
            constructorRef
                ?: FlightOfferSearch::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    FlightOfferSearch.SearchPrice::class.java,
                    FlightOfferSearch.PricingOptions::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The arguments follow the same order as the parameter list above, and the final null
        // fills the marker slot.
        return localConstructor.newInstance(
            type,
            id,
            source,
            instantTicketingRequired,
            nonHomogeneous,
            oneWay,
            lastTicketingDate,
            numberOfBookableSeats,
            itineraries,
            price,
            pricingOptions,
            validatingAirlineCodes,
            travelerPricings,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FlightOfferSearch?,
    ) {
        // Null values are refused; callers that need them wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null; whether a null is emitted depends
        // on the writer's serializeNulls setting, and the booleans and the seat count are always
        // written as values.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("instantTicketingRequired")
        booleanAdapter.toJson(writer, value.instantTicketingRequired)
        writer.name("nonHomogeneous")
        booleanAdapter.toJson(writer, value.nonHomogeneous)
        writer.name("oneWay")
        booleanAdapter.toJson(writer, value.oneWay)
        writer.name("lastTicketingDate")
        nullableStringAdapter.toJson(writer, value.lastTicketingDate)
        writer.name("numberOfBookableSeats")
        intAdapter.toJson(writer, value.numberOfBookableSeats)
        writer.name("itineraries")
        nullableListOfItineraryAdapter.toJson(writer, value.itineraries)
        writer.name("price")
        nullableSearchPriceAdapter.toJson(writer, value.price)
        writer.name("pricingOptions")
        nullablePricingOptionsAdapter.toJson(writer, value.pricingOptions)
        writer.name("validatingAirlineCodes")
        nullableListOfStringAdapter.toJson(writer, value.validatingAirlineCodes)
        writer.name("travelerPricings")
        nullableListOfTravelerPricingAdapter.toJson(writer, value.travelerPricings)
        writer.endObject()
    }
}
