/*
 * A hotel's sentiment summary; overallRating and numberOfReviews read 0 when absent.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotelSentiment(
    val hotelId: String? = null,
    val type: String? = null,
    val overallRating: Int = 0,
    val numberOfReviews: Int = 0,
    val sentiments: Sentiment? = null
) {
    class Sentiment
}
