/*
 * Checks that every resource type survives a JSON round trip through Moshi without losing any
 * value from the input. The `documents` list pairs a reflected Type with a sample document. The
 * first test takes the adapter for each type and requires it to be a generated one. It then reads
 * and rewrites the sample and hands the input and the output, both parsed into plain maps and
 * lists, to `contains`. The second test pins how a Location with a null relevance is read and
 * written.
 */
package com.dalrotia.android

import com.dalrotia.android.domain.resources.AirTraffic
import com.dalrotia.android.domain.resources.Airline
import com.dalrotia.android.domain.resources.FlightOffer
import com.dalrotia.android.domain.resources.FlightOfferSearch
import com.dalrotia.android.domain.resources.FlightOrder
import com.dalrotia.android.domain.resources.FlightPayment
import com.dalrotia.android.domain.resources.FlightPrice
import com.dalrotia.android.domain.resources.GeneratedPhoto
import com.dalrotia.android.domain.resources.HotelBooking
import com.dalrotia.android.domain.resources.HotelOffer
import com.dalrotia.android.domain.resources.HotelSentiment
import com.dalrotia.android.domain.resources.Location
import com.dalrotia.android.domain.resources.SeatMap
import com.dalrotia.android.domain.resources.Traveler
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Type

/** Each resource is read from the API's JSON by its checked-in adapter and written back. */
class ResourcesJsonTest {

    /**
     * The reflection factory lets Moshi build an adapter for any Kotlin class; the prefix check in
     * the first test fails if a type ends up served by anything other than its generated adapter.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Reading into Any gives Moshi's untyped form: objects become maps, arrays become lists and
     * every number becomes a Double, so 98 in the input and 98.0 in the output compare equal and
     * the resource classes play no part in the comparison.
     */
    private val tree = moshi.adapter(Any::class.java)

    /**
     * Shared fragments: `airline` is both a document of its own and the element of the ApiResult
     * data list, `price` is spliced twice into the flight offer search, and `text` fills every
     * description of the hotel offer through string templates.
     */
    private val airline = """{"type":"airline","iataCode":"AI","icaoCode":"AIC","businessName":"AIR INDIA","commonName":"AIR INDIA"}"""
    private val price = """{"currency":"EUR","total":443.52,"base":396.0,"fees":[{"amount":1.5,"type":"SUPPLIER"}],"grandTotal":445.02}"""
    private val text = """{"lang":"EN","text":"Card"}"""

    /**
     * The key is a java.lang.reflect.Type rather than a Class because one entry is the
     * parameterized ApiResult.Success<List<Airline>>, built with ApiResult as owner type so the
     * nested generic class resolves. Each document sets the fields that must be kept, and nested
     * classes such as SeatMap.Deck are covered directly.
     */
    private val documents: List<Pair<Type, String>> = listOf(
        Airline::class.java to airline,
        Location::class.java to """{"type":"location","subType":"AIRPORT","name":"HEATHROW","detailedName":"LONDON/GB: HEATHROW",
            "timeZoneOffset":"+00:00","iataCode":"LHR","geoCode":{"latitude":51.47,"longitude":-0.4543},
            "address":{"cityName":"LONDON","cityCode":"LON","countryName":"UNITED KINGDOM","countryCode":"GB","regionCode":"EUROP"},
            "distance":{"value":12.5,"unit":"KM"},"analytics":{"flights":{"score":25.0},"travelers":{"score":30.0}},"relevance":9.5}""",
        AirTraffic.Analytics::class.java to """{"flights":{"score":100.0},"travelers":{"score":44.0}}""",
        FlightOfferSearch::class.java to """{"type":"flight-offer","id":"1","source":"GDS","instantTicketingRequired":true,
            "nonHomogeneous":true,"oneWay":true,"lastTicketingDate":"2024-03-08","numberOfBookableSeats":9,
            "itineraries":[{"duration":"PT2H20M","segments":[{"departure":{"iataCode":"MAD","terminal":"4","at":"2024-03-08T08:35:00"},
            "arrival":{"iataCode":"LHR","terminal":"5","at":"2024-03-08T09:55:00"},"carrierCode":"BA","number":"459",
            "aircraft":{"code":"320"},"duration":"PT2H20M","id":"1","numberOfStops":1,"blacklistedInEU":true,
            "co2Emissions":[{"weight":98,"weightUnit":"KG","cabin":"ECONOMY"}]}]}],"price":$price,
            "pricingOptions":{"includedCheckedBagsOnly":true,"fareType":["PUBLISHED"],"corporateCodes":["123"],
            "refundableFare":true,"noRestrictionFare":true,"noPenaltyFare":true},"validatingAirlineCodes":["BA"],
            "travelerPricings":[{"travelerId":"1","fareOption":"STANDARD","travelerType":"ADULT","price":$price,
            "fareDetailsBySegment":[{"segmentId":"1","cabin":"ECONOMY","fareBasis":"OOWBA","class":"O",
            "includedCheckedBags":{"weight":23,"weightUnit":"KG"}}]}]}""",
        FlightOffer::class.java to """{"type":"flight-offer","id":"7","choiceProbability":"0.5",
            "offerItems":[{"price":{"total":120.5,"totalTaxes":20.5},"pricePerAdult":{"total":60.25,"totalTaxes":10.25},
            "pricePerInfant":{"total":1.0,"totalTaxes":0.5},"pricePerChild":{"total":2.0,"totalTaxes":0.5},
            "pricePerSenior":{"total":3.0,"totalTaxes":0.5}}]}""",
        FlightOffer.FlightSegment::class.java to """{"departure":{"iataCode":"CDG","terminal":"2E","at":"2024-03-08T10:00:00"},
            "arrival":{"iataCode":"AMS","at":"2024-03-08T11:20:00"},"carrierCode":"AF","number":"1640",
            "operating":{"carrierCode":"KL","number":"2001"},"duration":"PT1H20M","stops":[{"iataCode":"BRU",
            "newAircraft":{"code":"E90"},"duration":"PT30M","arrivalAt":"2024-03-08T10:40:00","departureAt":"2024-03-08T11:10:00"}]}""",
        FlightPrice::class.java to """{"type":"flight-offers-pricing","flightOffers":[{"type":"flight-offer","id":"2","numberOfBookableSeats":4}]}""",
        FlightPayment::class.java to """{"brand":"VISA","binNumber":411111,"flightOfferIds":["1","2"]}""",
        FlightOrder.Traveler::class.java to """{"id":"1","dateOfBirth":"1990-02-15","name":{"firstName":"ANA","lastName":"GARCIA"},
            "contact":{"phones":[{"countryCallingCode":"34","number":"600000000"}]},"documents":[{"documentType":"PASSPORT",
            "number":"X1234567","expiryDate":"2030-01-01","issuanceCountry":"ES","nationality":"ES","holder":true}]}""",
        FlightOrder.AssociatedRecord::class.java to """{"reference":"QVH2BX","creationDateTime":"2024-03-01T10:00:00",
            "originSystemCode":"GDS","flightOfferId":"1"}""",
        Traveler::class.java to """{"id":"2","dateOfBirth":"1985-07-01","name":{"firstName":"JOHN","lastName":"SMITH"},
            "contact":{"phones":[]},"documents":[{"documentType":"PASSPORT","number":"P7654321","expiryDate":"2029-05-05",
            "issuanceCountry":"GB","nationality":"GB","holder":true}]}""",
        HotelBooking::class.java to """{"type":"hotel-booking","id":"HB1","providerConfirmationId":"PC9",
            "associatedRecords":[{"reference":"QVH2BX","originSystemCode":"GDS"}]}""",
        HotelSentiment::class.java to """{"hotelId":"TELONMFS","type":"hotelSentiment","overallRating":81,"numberOfReviews":1200}""",
        HotelOffer::class.java to """{"type":"hotel-offers","available":true,"hotel":{"type":"hotel","hotelId":"MCLONGHM",
            "chainCode":"MC","brandCode":"MC","dupeId":"700031300","name":"GROSVENOR","rating":5,"description":$text,
            "amenities":["WIFI"],"media":[{"uri":"http://localhost/a.jpg","category":"EXTERIOR"}],"cityCode":"LON",
            "latitude":51.50988,"longitude":-0.15509,"hotelDistance":{"description":"centre","distance":0.5,"distanceUnit":"KM"},
            "address":{"lines":["86 PARK LANE"],"postalCode":"W1K 7TN","cityName":"LONDON","countryCode":"GB","stateCode":"LND"},
            "contact":{"phone":"44 20 7499","fax":"44 20 7409"}},"offers":[{"type":"hotel-offer","id":"OF1","roomQuantity":1,
            "rateCode":"RAC","rateFamilyEstimated":{"code":"PRO","type":"P"},"category":"FAMILY_PLAN","description":$text,
            "commission":{"percentage":"8","amount":"20","description":$text},"boardType":"ROOM_ONLY",
            "room":{"type":"A2K","typeEstimated":{"category":"DELUXE_ROOM","beds":1,"bedType":"KING"},"description":$text},
            "guests":{"adults":2,"childAges":[5]},"price":{"currency":"GBP","total":"450.00","base":"400.00",
            "taxes":[{"currency":"GBP","amount":"50.00","code":"VAT","percentage":"12.5","included":true,"description":"Tax",
            "pricingFrequency":"PER_STAY","pricingMode":"PER_PRODUCT"}],"variations":{"average":{"base":"200.00","total":"225.00"},
            "changes":[{"startDate":"2024-03-08","endDate":"2024-03-10","base":"200.00","total":"225.00"}]}},
            "policies":{"guarantee":{"amount":"100","deadline":"2024-03-07","description":$text,
            "acceptedPayments":{"creditCards":["VI"],"method":"CREDIT_CARD"}},"deposit":{"amount":"50"},
            "prepay":{"deadline":"2024-03-01"},"holdTime":{"deadline":"2024-03-06"},"cancellation":{"type":"FULL_STAY",
            "amount":"450","numberOfNights":2,"percentage":"100","deadline":"2024-03-05","description":$text},
            "checkInOut":{"checkIn":"15:00","checkInDescription":$text,"checkOut":"11:00","checkOutDescription":$text}}}]}""",
        GeneratedPhoto.MediaMetadata::class.java to """{"dimensions":{"height":"1024","width":"768"}}""",
        SeatMap.Aircraft::class.java to """{"code":"320"}""",
        SeatMap.Departure::class.java to """{"iataCode":"MAD","at":"2024-03-08T08:35:00"}""",
        SeatMap.Arrival::class.java to """{"iataCode":"LHR"}""",
        SeatMap.Deck::class.java to """{"deckType":"MAIN"}""",
        Types.newParameterizedTypeWithOwner(ApiResult::class.java, ApiResult.Success::class.java,
            Types.newParameterizedType(List::class.java, Airline::class.java)) to """{"data":[$airline],
            "meta":{"count":1,"links":{"self":"http://localhost/reference-data/airlines"}},
            "dictionaries":{"locations":{"LON":"LONDON"}},"code":200,"method":"GET"}""",
        ApiResult.Error.Issue::class.java to """{"status":400,"code":477,"title":"INVALID FORMAT","detail":"period",
            "source":{"pointer":"/period","parameter":"period","example":"2024-03"}}"""
    )

    @Test
    fun eachResourceKeepsEveryFieldThroughReadAndWrite() {
        // Each pair is checked on its own, and the first failure stops the loop, so later types
        // are not reported until earlier ones pass.
        for ((type, json) in documents) {
            // The type is only known at runtime here, so the adapter is typed as Any, and a type
            // Moshi cannot handle throws at this call rather than failing to compile.
            val adapter = moshi.adapter<Any>(type)
            // Generated adapters name themselves in toString with a GeneratedJsonAdapter prefix
            // followed by the class, so comparing only the prefix tells them apart from reflective
            // adapters for any type in the list.
            assertTrue("$type has its checked-in adapter", adapter.toString().startsWith("GeneratedJsonAdapter"))
            // The parsed object is passed straight back to toJson, so a field that is dropped on
            // read or not written on write is missing from `written`.
            val written = adapter.toJson(adapter.fromJson(json))
            // The expected side is the input, so every value in the sample must come back, while
            // extra keys in the output are allowed. The type's toString starts the path, giving
            // failure messages such as "class ...Location.address.cityName".
            contains(type.toString(), tree.fromJson(json), tree.fromJson(written))
        }
    }

    @Test
    fun aLocationWithoutRelevanceIsReadAndWritten() {
        val adapter = moshi.adapter(Location::class.java)
        // relevance is an explicit null in the input; the `!!` fails the test if the adapter
        // returns null for the whole document instead of a Location.
        val location = adapter.fromJson("""{"type":"location","iataCode":"LHR","relevance":null}""")!!
        assertEquals(null, location.relevance)
        // An exact string comparison: the written form must leave out relevance and every field
        // not given, so no nulls or defaults are written, and type must come before iataCode.
        assertEquals("""{"type":"location","iataCode":"LHR"}""", adapter.toJson(location))
    }

    /** Every value given in [expected] stands at the same place in [actual]. */
    private fun contains(path: String, expected: Any?, actual: Any?) {
        // Recursion follows the shape of `expected`. Maps are walked by expected's keys only. If
        // `actual` has another shape or is null where a map or list is expected, the cast throws
        // and the test fails. A key missing from `actual` yields null, which then fails at the
        // leaf comparison.
        when (expected) {
            is Map<*, *> -> expected.forEach { (key, value) -> contains("$path.$key", value, (actual as Map<*, *>)[key]) }
            is List<*> -> {
                // Unlike maps, lists must match in length, so a dropped or duplicated element
                // fails even when every compared element matches.
                assertEquals(path, expected.size, (actual as List<*>).size)
                // Elements are paired by index, so a reordered array fails at the first position
                // that differs.
                expected.indices.forEach { contains("$path[$it]", expected[it], actual[it]) }
            }
            else -> assertEquals(path, expected, actual)
        }
    }
}
