/*
 * Holds a lambda that returns a new, empty MutableLiveData<String> per call.
 */
package com.sollavex.flightseurope

import androidx.lifecycle.MutableLiveData

private val mySubType = {MutableLiveData<String>()}
