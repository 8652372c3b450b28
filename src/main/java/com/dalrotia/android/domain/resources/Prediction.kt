package com.dalrotia.android.domain.resources

/** An on-time prediction for an airport and a date. */
data class Prediction(
    val type: String?,
    val subType: String?,
    val id: String?,
    val result: String?,
    val probability: String?
)
