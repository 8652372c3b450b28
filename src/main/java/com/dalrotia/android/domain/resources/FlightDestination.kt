package com.dalrotia.android.domain.resources

/** One cheapest destination from an origin. */
data class FlightDestination(
    val type: String?,
    val origin: String?,
    val destination: String?,
    val departureDate: String?,
    val returnDate: String?,
    val price: Price?
) {
    data class Price(val total: String?)
}
