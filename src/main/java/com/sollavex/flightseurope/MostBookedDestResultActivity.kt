/*
 * Fetches the most booked destinations for the airport and month saved by the previous screen and
 * prints them as text. onCreate reads both values from the shared preferences and launches one
 * coroutine on the main thread that calls the booked air traffic endpoint. That coroutine writes
 * either one block per returned route or the error message into the result view. The coroutine is
 * a child of job, which onDestroy cancels.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalrotia.android.ApiResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MostBookedDestResultActivity : AppCompatActivity()  {
    /**
     * Parent of the request coroutine, so cancelling it in onDestroy keeps the request from
     * writing to the views of a destroyed screen.
     */
    private val job = SupervisorJob()

    private lateinit var sharedPreference: SharedPreferences
    private lateinit var result: TextView
    val builder = StringBuilder()
    private var item_apt_code: String? = null
    private var item_yyyymm: String? = null
    private var item_apt: String? = null
    private var apt_selected: String? = null
    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mostbookeddest_result)
        setTitle("MOST BOOKED DESTINATIONS")

        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        result = findViewById(R.id.result)
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)

        // Without a tapped airport, "DEL" is used; without a saved month, that of the "2023-01-01"
        // shown on the previous screen.
        val item_airport = sharedPreference.getString("aptselected", "DEL")
        val item_yyyymm = sharedPreference.getString("yyyymmselected", "2023-01")
        // Keeps the text after the first comma, so an entry "Name,ABC" gives "ABC". A value
        // without a comma, such as the default "DEL", is kept whole.
        val item_apt = item_airport!!.substringAfter(',')

        val liveData = MutableLiveData<String>()
        val observer = Observer<String> { newString -> }
        liveData.observe(this, observer)

        // Dispatchers.Main lets the branches below set result.text directly.
        val coroutineScope = CoroutineScope(Dispatchers.Main + job)
        coroutineScope.launch {
            // Only Success and Error change the screen, and any other result leaves the view as it
            // was.
            when (val response = SampleApplication.amadeus.travel.analytics.airTraffic.booked.get(item_apt, item_yyyymm!!)) {
                is ApiResult.Success -> {
                    // index + 1 numbers the routes from 1 in response order, so the third entry
                    // prints as route 3.
                    for ((index, entry) in (response.data.withIndex())) {
                        // Same element as entry; entries that are null are skipped.
                        val traffic = response.data.getOrNull(index)
                        if (traffic != null) {
                            builder.append("\n")
                                .append("FLIGHT ROUTE   :  " + (index + 1)).append("\n")
                                .append("TYPE           :  ").append(traffic.type).append("\n")
                                .append("SUB-TYPE       :  ").append(traffic.subType).append("\n")
                                .append("DESTINATION    :  ").append(traffic.destination).append("\n")
                                .append("FLIGHTS SCORE  :  ")
                            // If analytics, flights or score is null, the safe calls yield null,
                            // and StringBuilder.append writes it as the text "null".
                            builder.append(traffic.analytics?.flights?.score).append("\n")
                                .append("TRAVELERS SCORE:  ")
                            builder.append(traffic.analytics?.travelers?.score).append("\n")
                            // The text is reset each pass with the whole builder, so after the
                            // last route all of them are shown.
                            result.text = builder.toString()
                        }
                    }
                }
                is ApiResult.Error -> {
                    // The builder is not used here, so the view holds only the error line.
                    result.text = "ERROR  :  " + response.message
                }
                else -> { }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
