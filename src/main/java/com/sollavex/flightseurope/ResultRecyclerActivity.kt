/*
 * Requests booked air-traffic analytics for origin city MAD in period 2022-05 and shows every
 * returned entry as a labelled block of text in one TextView. The request runs in a
 * main-dispatcher coroutine under a SupervisorJob, which onDestroy cancels. On success each entry
 * is appended to the shared builder and the view is refreshed. On error the server message
 * replaces the text.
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

class ResultRecyclerActivity : AppCompatActivity() {
    private val job = SupervisorJob()
    private lateinit var result: TextView
    // StringBuilder to accumulate text
    val builder = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.result_recycler)
        title = "FLIGHT CHEAPEST DATES"
        result = findViewById(R.id.result)

        val my_text by lazy { MutableLiveData<String>() }
        my_text.observe(this, Observer { itemdata ->
        })

        val uiScope = CoroutineScope(Dispatchers.Main + job)

        uiScope.launch {
            val analytics =
                SampleApplication.amadeus.travel.analytics.airTraffic.booked
            val destinations = analytics
                .get(
                    originCityCode = "MAD",
                    period = "2022-05",
                )
            // An Error shows the issues that the server gave.
            if (destinations is ApiResult.Success) {

                destinations.data.forEachIndexed { index, itemData ->
                    // Safely access the data item at the current index
                    val item = destinations.data.getOrNull(index)
                    // Append the item data to the StringBuilder
                    if (item != null) {
                        builder
                            .append("\n")
                            .append("FLIGHT ROUTE   :  ").append(index + 1).append("\n")
                            .append("TYPE           :  ").append(item.type).append("\n")
                            .append("DESTINATION    :  ").append(item.destination).append("\n")
                            .append("SUB-TYPE       :  ").append(item.subType).append("\n")
                            .append("FLIGHTS SCORE  :  ").append(item.analytics?.flights?.score)
                            .append("\n")
                            .append("TRAVELERS SCORE:  ").append(item.analytics?.travelers?.score)
                            .append("\n")
                        // Update the result TextView with the accumulated text
                        result.text = builder.toString()
                    }
                }

            } else if (destinations is ApiResult.Error) {
                // On error the builder is left as it was and only the view's text is replaced.
                result.text = "ERROR  :  " + destinations.message
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
