/*
 * Groups holder types for a flight order; the outer class has no fields and only serves as their
 * namespace. Traveler combines a Name, a Contact with phones, and a list of documents. Every field
 * defaults to null, except holder, which defaults to false.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonClass

class FlightOrder {

    @JsonClass(generateAdapter = true)
    data class AssociatedRecord(
        val reference: String? = null,
        val creationDateTime: String? = null,
        val originSystemCode: String? = null,
        val flightOfferId: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Traveler(
        val id: String? = null,
        val dateOfBirth: String? = null,
        val name: Name? = null,
        val contact: Contact? = null,
        val documents: List<Document>? = null
    )

    @JsonClass(generateAdapter = true)
    data class Name(val firstName: String? = null, val lastName: String? = null)

    @JsonClass(generateAdapter = true)
    data class Contact(val phones: List<Phone>? = null)

    @JsonClass(generateAdapter = true)
    data class Phone(val countryCallingCode: String? = null, val number: String? = null)

    /**
     * A missing holder key reads as false.
     */
    @JsonClass(generateAdapter = true)
    data class Document(
        val documentType: String? = null,
        val number: String? = null,
        val expiryDate: String? = null,
        val issuanceCountry: String? = null,
        val nationality: String? = null,
        val holder: Boolean = false
    )
}
