/*
 * Shows the flight destinations reachable from the airport saved under "aptselected". onCreate
 * loads a banner ad, reads the saved entry and takes its code. It then launches a main-dispatcher
 * coroutine that asks SampleApplication.amadeus for destinations from that origin. On success it
 * appends one numbered block per destination to builder and shows that block in result; on error
 * it shows the message instead. The coroutine runs under job, which onDestroy cancels.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrotia.android.ApiResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class InspirationResultActivity : AppCompatActivity() {
    /**
     * Parent of the fetch coroutine; cancelling it in onDestroy stops the request so no result is
     * written after the screen is gone.
     */
    private val job = SupervisorJob()

    private var item_date:String?=null
    private var item_apt:String?=null
    private var item_apt_code:String?=null
    private var apt_selected:String?=null

    private lateinit var sharedPreference: SharedPreferences
    private lateinit var result: TextView
    lateinit var mAdView : AdView

    /**
     * Accumulates every route block printed so far; result is always set to its whole content.
     */
    val builder = StringBuilder();


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inspiration_result)
        title = "FLIGHT INSPIRATIONS"

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        result = findViewById(R.id.result);

        sharedPreference=getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // Falls back to "MAD" when nothing has been saved yet, so the screen works before any
        // airport is picked; that default has no comma, so substringAfter returns all of it and
        // the origin is "MAD".
        val item_apt: String = sharedPreference.getString("aptselected","MAD")!!

        // The airport code follows the first comma of the saved entry
        val apt_code: String = item_apt.substringAfter(',');

        CoroutineScope(Dispatchers.Main + job).launch {
        when (val response = SampleApplication.amadeus.shopping.flightDestinations.get(
                origin = apt_code,

            )) {
            is ApiResult.Success -> {
                // routeIndex is the index into response.data and, plus one, the route number printed.
                var routeIndex: Int = 0;

                // Runs once per destination, with routeIndex advancing in step, so entry 0 prints
                // as FLIGHT ROUTE : 1, entry 1 as 2, and so on.
                for(entry in response.data) {
                    val flightDestination = response.data.getOrNull(routeIndex)
                    if (flightDestination != null) {
                        builder.append("\n").append(
                            "FLIGHT ROUTE :  " + (routeIndex + 1) + "\n" +
                                "ORIGIN       :  " + flightDestination.origin + "\n" +
                                "DESTINATION  :  " + flightDestination.destination + "\n" +
                                "DEP. DATE    :  " + flightDestination.departureDate + "\n" +
                                "RET. DATE    :  " + flightDestination.returnDate + "\n" +
                                "PRICE  :  " + flightDestination.price?.total + "\n"
                        )


                        // Set inside the loop, so the view is refreshed after each block and ends
                        // up showing all routes.
                        result.text = builder.toString()

                        routeIndex++;
                    }

                }
            }
            is ApiResult.Error -> {
                result.text = "ERROR  :  " + response.message
            }
        }}
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
