/*
 * Namespaces the media metadata holder, whose dimensions carry height and width as strings, not
 * numbers.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonClass

class GeneratedPhoto {

    @JsonClass(generateAdapter = true)
    data class MediaMetadata(val dimensions: Dimension? = null) {

        @JsonClass(generateAdapter = true)
        data class Dimension(val height: String? = null, val width: String? = null)
    }
}
