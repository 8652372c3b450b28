package com.sollavex.flightseurope

import androidx.lifecycle.MutableLiveData

import com.dalrotia.android.ApiResult

/**
 * Fetches one location by code and copies each field into its own LiveData. On an error result no
 * LiveData is written, and the error is returned for the caller to show; on success, null.
 */
suspend fun loadLocation(
    itemAptCode: String,
    mySubType: MutableLiveData<String>,
    myName: MutableLiveData<String>,
    myDetailedName: MutableLiveData<String>,
    myIataCode: MutableLiveData<String>,
    myLatitude: MutableLiveData<String>,
    myLongitude: MutableLiveData<String>,
    myCityName: MutableLiveData<String>,
    myCityCode: MutableLiveData<String>,
    myCountryName: MutableLiveData<String>,
    myCountryCode: MutableLiveData<String>,
    myRegionCode: MutableLiveData<String>
): ApiResult.Error? {


    val response =
        SampleApplication.amadeus.referenceData.location(itemAptCode).get()

    when (response) {
        is ApiResult.Success -> {
            val location = response.data
            // Setting value must run on the main thread, so the caller's coroutine must run on the
            // main dispatcher.
            mySubType.value = location.subType.toString()
            myName.value = location.name.toString()
            myDetailedName.value = location.detailedName.toString()
            myIataCode.value = location.iataCode.toString()
            // A null geoCode or address turns into the text "null", not an empty string.
            myLatitude.value = location.geoCode?.latitude.toString()
            myLongitude.value = location.geoCode?.longitude.toString()
            myCityName.value = location.address?.cityName.toString()
            myCityCode.value = location.address?.cityCode.toString()
            myCountryName.value = location.address?.countryName.toString()
            myCountryCode.value = location.address?.countryCode.toString()
            myRegionCode.value = location.address?.regionCode.toString()
        }
        is ApiResult.Error -> {
            return response
        }
    }
    return null

}
