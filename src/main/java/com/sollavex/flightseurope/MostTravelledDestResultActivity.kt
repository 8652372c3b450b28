/*
 * Fetches the most-travelled destinations for the saved airport and month and prints them as a
 * numbered text report. onCreate reads both values from the "PREFERENCE_NAME" preferences and
 * launches one coroutine on the main dispatcher under the SupervisorJob field. That coroutine
 * writes either the formatted entries or the error message into the result view. onDestroy cancels
 * the job, so a response arriving after the screen is gone is not written to its views.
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
import com.dalrotia.android.domain.resources.AirTraffic
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MostTravelledDestResultActivity: AppCompatActivity() {
    /**
     * This is the parent of the request coroutine; cancelling it in onDestroy cancels that
     * coroutine too.
     */
    private val job = SupervisorJob()
    lateinit var mAdView: AdView

    /**
     * This accumulates the whole report, and its full text is reassigned to the view after each
     * entry is added.
     */
    val builder = StringBuilder()
    private var item_apt_code: String? = null
    private var item_yyyymm: String? = null
    private var apt_selected:String? = null
    private var item_apt: String? = null

    private lateinit var result: TextView
    private lateinit var sharedPreference : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosttravelleddest_result)

        title = "MOST TRAVELLED DESTINATIONS"

        //Admob
        MobileAds.initialize(this,getString(R.string.banner_ad_unit_id))

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        result = findViewById(R.id.result)

//    Retrieve saved values from the Shared Preferences
        sharedPreference = this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)

        var airport_selected:String? = sharedPreference.getString("aptselected","DEL")
        // These defaults apply only when nothing is saved; the month is that of the "2023-01-01"
        // default shown on the previous screen.
        var yyyymm_selected:String? = sharedPreference.getString("yyyymmselected","2023-01")
        // This keeps only what follows the first comma, so "Name,XYZ" gives "XYZ"; a value without
        // a comma, such as the "DEL" default, is returned whole.
        var item_apt_code = airport_selected!!.substringAfter(',')

        val myText by lazy { MutableLiveData<String>() }

        // Observe the LiveData, passing in this activity as the LifecycleOwner and the observer.
        val textObserver = Observer<String> { }
        myText.observe(this , textObserver)

        // Launch a Kotlin coroutine to execute the network request without blocking
        // the UI thread
        val uiScope = CoroutineScope(Dispatchers.Main + job)
        uiScope.launch {

            // The coroutine runs on Dispatchers.Main, so the view updates below happen on the UI
            // thread without any dispatcher switch.
            val response = SampleApplication.amadeus.travel.analytics.airTraffic.traveled.get(item_apt_code, yyyymm_selected!!)


            if (response is ApiResult.Success) {
                var i:Int=0
                // i counts only the entries that were appended and gives the 1-based route number,
                // so the first block is labelled route 1.
                for (entry in response.data) {

                    val traffic: AirTraffic? = response.data.getOrNull(i)
                    if (traffic != null) {
                        builder.append("\n")
                        builder.append("FLIGHT ROUTE   :  " ).append(i+1).append("\n")
                        builder.append("TYPE           :  " ).append(traffic.type).append("\n")
                        builder.append("SUB-TYPE       :  " ).append(traffic.subType).append("\n")
                        builder.append("DESTINATION    :  " ).append(traffic.destination).append("\n")
                        // If analytics, flights or score is missing, the safe calls yield null,
                        // which StringBuilder appends as the text "null".
                        builder.append("FLIGHTS SCORE  :  " ).append(traffic.analytics?.flights?.score).append("\n")
                        builder.append("TRAVELERS SCORE:  " ).append(traffic.analytics?.travelers?.score).append("\n")
                        result.text = builder.toString()
                        i=i+1
                    }
                }
            } else if (response is ApiResult.Error) {
                // On failure the view shows only this message, and no retry is attempted.
                result.text = "ERROR  :  " + response.message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
