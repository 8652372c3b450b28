/*
 * Models one result of the flight offer search, parsed as the list data of ApiResult.Success from
 * Shopping.FlightOffersSearch. An offer holds itineraries of segments, an overall price, pricing
 * options and per-traveler pricings with fare details by segment. Booleans, counts and amounts
 * fall back to false, 0 or 0.0 when their key is missing, and the other fields fall back to null.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlightOfferSearch(
    val type: String? = null,
    val id: String? = null,
    val source: String? = null,
    val instantTicketingRequired: Boolean = false,
    val nonHomogeneous: Boolean = false,
    val oneWay: Boolean = false,
    val lastTicketingDate: String? = null,
    val numberOfBookableSeats: Int = 0,
    val itineraries: List<Itinerary>? = null,
    val price: SearchPrice? = null,
    val pricingOptions: PricingOptions? = null,
    val validatingAirlineCodes: List<String>? = null,
    val travelerPricings: List<TravelerPricing>? = null
) {
    @JsonClass(generateAdapter = true)
    data class Itinerary(val duration: String? = null, val segments: List<SearchSegment>? = null)

    @JsonClass(generateAdapter = true)
    data class SearchSegment(
        val departure: AirportInfo? = null,
        val arrival: AirportInfo? = null,
        val carrierCode: String? = null,
        val number: String? = null,
        val aircraft: Aircraft? = null,
        val duration: String? = null,
        val id: String? = null,
        val numberOfStops: Int = 0,
        val blacklistedInEU: Boolean = false,
        val co2Emissions: List<Co2Emissions>? = null
    )

    @JsonClass(generateAdapter = true)
    data class AirportInfo(
        val iataCode: String? = null,
        val terminal: String? = null,
        val at: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Aircraft(val code: String? = null)

    /**
     * weight reads 0 when absent, so a missing weight and a zero weight can't be told apart.
     */
    @JsonClass(generateAdapter = true)
    data class Co2Emissions(
        val weight: Int = 0,
        val weightUnit: String? = null,
        val cabin: String? = null
    )

    /**
     * Shared by the offer total and each TravelerPricing; absent amounts read as 0.0, and an
     * explicit JSON null for them fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class SearchPrice(
        val currency: String? = null,
        val total: Double = 0.0,
        val base: Double = 0.0,
        val fees: List<Fee>? = null,
        val grandTotal: Double = 0.0
    )

    @JsonClass(generateAdapter = true)
    data class Fee(val amount: Double = 0.0, val type: String? = null)

    /**
     * Flags read false when their key is missing, so absent and false look the same.
     */
    @JsonClass(generateAdapter = true)
    data class PricingOptions(
        val includedCheckedBagsOnly: Boolean = false,
        val fareType: List<String>? = null,
        val corporateCodes: List<String>? = null,
        val refundableFare: Boolean = false,
        val noRestrictionFare: Boolean = false,
        val noPenaltyFare: Boolean = false
    )

    /**
     * price reuses SearchPrice, the same shape as the offer's overall price.
     */
    @JsonClass(generateAdapter = true)
    data class TravelerPricing(
        val travelerId: String? = null,
        val fareOption: String? = null,
        val travelerType: String? = null,
        val price: SearchPrice? = null,
        val fareDetailsBySegment: List<FareDetailsBySegment>? = null
    )

    @JsonClass(generateAdapter = true)
    data class FareDetailsBySegment(
        val segmentId: String? = null,
        val cabin: String? = null,
        val fareBasis: String? = null,
        @Json(name = "class") val segmentClass: String? = null,
        val includedCheckedBags: IncludedCheckedBags? = null
    )

    /**
     * weight reads 0 when absent, the same rule as Co2Emissions.
     */
    @JsonClass(generateAdapter = true)
    data class IncludedCheckedBags(val weight: Int = 0, val weightUnit: String? = null)
}
