/*
 * Fetches flight destinations from origin SIN as soon as the view model is created and publishes
 * the raw result as a string in my_data. Only success results are published. onCleared cancels the
 * job, which stops the request.
 */
package com.sollavex.flightseurope

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrotia.android.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResultRecyclerViewModel : ViewModel() {
    val my_data by lazy { MutableLiveData<String>() }
    val itemsList    by lazy { MutableLiveData<String>() }

    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        scope.launch {
            val destinations =
                SampleApplication.amadeus.shopping.flightDestinations.get(origin = "SIN")
            if (destinations is ApiResult.Success) {
                my_data.value = destinations.data.toString()
            }
        }
    }

    override fun onCleared() {
        job.cancel()
    }
}
