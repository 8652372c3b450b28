package com.dalrotia.android

import com.squareup.moshi.JsonClass

/**
 * The outcome of one API call: the parsed body on success, or the issues the server reported.
 */
sealed class ApiResult<out T> {

    @JsonClass(generateAdapter = true)
    data class Success<T>(
        val data: T,
        val meta: Meta? = null,
        val dictionaries: Map<String, Any>? = null
    ) : ApiResult<T>() {
        /** HTTP status of the answer. */
        var code: Int = 0
        /** HTTP method of the request. */
        var method: String? = null

        @JsonClass(generateAdapter = true)
        data class Meta(val count: Int?, val links: Map<String, String>?)
    }

    data class Error(val errors: List<Issue> = emptyList()) : ApiResult<Nothing>() {
        /** Each issue's detail, else its title, else its status, one a line. */
        val message: String
            get() = errors.joinToString("\n") { it.detail ?: it.title ?: it.status.toString() }

        @JsonClass(generateAdapter = true)
        data class Issue(
            val status: Int? = null,
            val code: Int? = null,
            val title: String? = null,
            val detail: String? = null,
            val source: Source? = null
        )

        @JsonClass(generateAdapter = true)
        data class Source(
            val pointer: String? = null,
            val parameter: String? = null,
            val example: String? = null
        )
    }
}
