/*
 * Namespaces seat map holders: an aircraft code, a departure code and time, an arrival code, and
 * decks that each name a type and a configuration.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonClass

class SeatMap {

    @JsonClass(generateAdapter = true)
    data class Aircraft(val code: String? = null)

    @JsonClass(generateAdapter = true)
    data class Departure(val iataCode: String? = null, val at: String? = null)

    @JsonClass(generateAdapter = true)
    data class Arrival(val iataCode: String? = null)

    @JsonClass(generateAdapter = true)
    data class Deck(val deckType: String? = null, val deckConfiguration: DeckConfiguration? = null)

    class DeckConfiguration
}
