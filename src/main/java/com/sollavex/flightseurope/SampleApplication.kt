package com.sollavex.flightseurope

import android.app.Application

import com.dalrotia.android.Dalrotia

/**
 * Builds the travel API client once for the whole app; every result screen reads it from here.
 */
class SampleApplication : Application() {

    companion object {
        lateinit var amadeus: Dalrotia
    }

    override fun onCreate() {
        super.onCreate()
        amadeus = Dalrotia(this, getString(R.string.api_base_url))
    }
}
