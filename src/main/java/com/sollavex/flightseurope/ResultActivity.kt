/*
 * Fetches flight destinations from origin MAD in a main-thread coroutine and shows the raw result
 * as text. The coroutine writes its outcome into a LiveData, and an observer tied to this activity
 * copies each value into the result view. onDestroy cancels the SupervisorJob behind the scope,
 * which stops the request along with the activity.
 */
package com.sollavex.flightseurope

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalrotia.android.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResultActivity : AppCompatActivity() {
    private val job = SupervisorJob()
    private lateinit var pagetitle: TextView
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.result)

        pagetitle = findViewById(R.id.pageTitle)
        result = findViewById(R.id.result)


        val my_data by lazy { MutableLiveData<String>() }
        // Since this activity is the lifecycle owner, values arrive only while it is at least
        // started.
        my_data.observe(this, Observer { data ->
            result.text = data
        })

        val uiScope = CoroutineScope(Dispatchers.Main + job)
        uiScope.launch {
            val destinations =
                SampleApplication.amadeus.shopping.flightDestinations.get(origin = "MAD")
            // An Error shows the issues that the server gave.
            if (destinations is ApiResult.Success) {
                // Setting value directly is allowed here because the scope runs on
                // Dispatchers.Main.
                my_data.value = destinations.data.toString()
            } else if (destinations is ApiResult.Error) {
                my_data.value = "ERROR  :  " + destinations.message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
