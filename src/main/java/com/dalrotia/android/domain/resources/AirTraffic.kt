/*
 * Describes the parsed shape of one air traffic item. The outer class has no generated adapter, so
 * the client's reflective Kotlin adapter reads it, while the nested score holders use generated
 * adapters.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonClass

/** One destination of the booked or traveled air traffic statistics. */
data class AirTraffic(
    val type: String?,
    val subType: String?,
    val destination: String?,
    val analytics: Analytics?
) {
    @JsonClass(generateAdapter = true)
    data class Analytics(val flights: Flights? = null, val travelers: Travelers? = null) {

        @JsonClass(generateAdapter = true)
        data class Flights(val score: Double? = null)

        @JsonClass(generateAdapter = true)
        data class Travelers(val score: Double? = null)
    }
}
