/*
 * Converts JSON objects to and from FlightOffer.FlightSegment, a seven-property object that nests
 * other types. Departure and arrival go to one FlightEndPoint adapter, operating and the stops
 * list go to their own adapters, and the three strings share a String adapter, all taken from the
 * Moshi instance when this adapter is built. fromJson records in a bit mask which of the seven
 * names appeared, and that mask tells Kotlin's synthetic defaults constructor which parameters to
 * default. The constructor is found by reflection once and cached, and toJson writes all seven
 * names in declaration order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_FlightSegmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlightOffer.FlightSegment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("departure", "arrival",
        "carrierCode", "number", "operating", "duration", "stops")

    /**
     * Reused for both departure and arrival, so both nested endpoint objects are parsed and
     * written by a single adapter instance.
     */
    private val nullableFlightEndPointAdapter: JsonAdapter<FlightOffer.FlightEndPoint?> =
        moshi.adapter(FlightOffer.FlightEndPoint::class.java, emptySet(), "departure")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "carrierCode")

    private val nullableOperatingFlightAdapter: JsonAdapter<FlightOffer.OperatingFlight?> =
        moshi.adapter(FlightOffer.OperatingFlight::class.java, emptySet(), "operating")

    /**
     * Built from a parameterized List<FlightStop> type, so each element of the stops array is read
     * with FlightStop's own adapter.
     */
    private val nullableListOfFlightStopAdapter: JsonAdapter<List<FlightOffer.FlightStop>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FlightOffer.FlightStop::class.java), emptySet(), "stops")

    @Volatile
    private var constructorRef: Constructor<FlightOffer.FlightSegment>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("FlightOffer.FlightSegment").append(')')
        }

    override fun fromJson(reader: JsonReader): FlightOffer.FlightSegment {
        var departure: FlightOffer.FlightEndPoint? = null
        var arrival: FlightOffer.FlightEndPoint? = null
        var carrierCode: String? = null
        var number: String? = null
        var operating: FlightOffer.OperatingFlight? = null
        var duration: String? = null
        var stops: List<FlightOffer.FlightStop>? = null

        // With seven options, bits 0 through 6 can be cleared. An object holding only departure,
        // arrival and stops clears bits 0, 1 and 6, giving 0xffffffbc, so carrierCode, number,
        // operating and duration take their declared defaults.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    departure = nullableFlightEndPointAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    arrival = nullableFlightEndPointAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    carrierCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    operating = nullableOperatingFlightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    stops = nullableListOfFlightStopAdapter.fromJson(reader)
                    // A missing stops key leaves bit 6 set so the default applies, while "stops":
                    // null clears the bit and passes null.
                    mask0 = mask0 and 0xffffffbf.toInt()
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
        val localConstructor = constructorRef ?: FlightOffer.FlightSegment::class.java.getDeclaredConstructor(
            FlightOffer.FlightEndPoint::class.java,
            FlightOffer.FlightEndPoint::class.java,
            String::class.java,
            String::class.java,
            FlightOffer.OperatingFlight::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            departure,
            arrival,
            carrierCode,
            number,
            operating,
            duration,
            stops,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FlightOffer.FlightSegment?) {
        // Null cannot be written directly; wrap this adapter with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("departure")
        nullableFlightEndPointAdapter.toJson(writer, value.departure)
        writer.name("arrival")
        nullableFlightEndPointAdapter.toJson(writer, value.arrival)
        writer.name("carrierCode")
        nullableStringAdapter.toJson(writer, value.carrierCode)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value.number)
        writer.name("operating")
        nullableOperatingFlightAdapter.toJson(writer, value.operating)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value.duration)
        writer.name("stops")
        nullableListOfFlightStopAdapter.toJson(writer, value.stops)
        writer.endObject()
    }
}
