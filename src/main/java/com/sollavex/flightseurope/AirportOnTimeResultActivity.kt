/*
 * Shows an airport on-time prediction: the stored airport selection and date are read from
 * preferences, sent to the prediction API in a coroutine, and the returned fields are shown in
 * text views through LiveData. The coroutine runs under a SupervisorJob that onDestroy cancels, so
 * a pending request ends with the activity. The banner ad is requested on its own at startup.
 */
package com.sollavex.flightseurope

import android.os.Bundle
import android.content.Context
import android.content.SharedPreferences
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

class AirportOnTimeResultActivity : AppCompatActivity() {
    /**
     * Shared by the coroutine scope in onCreate and by onDestroy, which cancels the request
     * launched under it.
     */
    private val job = SupervisorJob()

    private lateinit var pagetitle: TextView
    private lateinit var subtype: TextView
    private lateinit var aptid: TextView
    private lateinit var onlineresult: TextView
    private lateinit var probability: TextView
    private lateinit var result: TextView

    private var item_apt_code: String? = null
    private var item_date: String? = null
    private var item_apt: String? = null


    lateinit var mAdView: AdView


    private var apt_selected: String? = null

    private lateinit var sharedPreference: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.airportontime_result)
        this.setTitle("Flight Tickets India")
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        pagetitle = findViewById(R.id.pagetitle)
        result = findViewById(R.id.result)
        subtype = findViewById(R.id.subtype)
        aptid = findViewById(R.id.aptid)
        onlineresult = findViewById(R.id.onlineresult)
        probability = findViewById(R.id.probability)


        sharedPreference =
            this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // Both defaults apply only when the key is absent from this preferences file; the date is the
        // one that the previous screen shows then.
        var aptSelected = sharedPreference.getString("aptselected", "DEL")
        var item_date = sharedPreference.getString("otherdateselected", "2023-01-01")

        // Keeps the text after the first comma, so "Delhi,DEL" gives "DEL"; with no comma, as in
        // the default "DEL", the whole string is kept.
        val item_apt_code  = aptSelected!!.substringAfter(',')

        // Reading value creates the LiveData, and observe ties it to this activity's lifecycle, so
        // the text is set only while the activity is started.
        val my_subtype = lazy { MutableLiveData<String>() }
        my_subtype.value.observe(this, Observer { a -> subtype.text = a })

        val my_aptid = lazy { MutableLiveData<String>() }
        my_aptid.value.observe(this, Observer { a -> aptid.text = a })

        val my_onlineresult = lazy { MutableLiveData<String>() }
        my_onlineresult.value.observe(this, Observer { a -> onlineresult.text = a })

        val my_probability = lazy { MutableLiveData<String>() }
        my_probability.value.observe(this, Observer { a -> probability.text = a })


        // Dispatchers.Main lets the success branch set LiveData values directly, since setting a
        // LiveData value must happen on the main thread.
        CoroutineScope(Dispatchers.Main + job).launch {
            // If the stored date were null, toString would send the text "null" as the date.
            val apiResult = SampleApplication.amadeus.airport.predictions.onTime.get(item_apt_code, item_date.toString())
            when (apiResult) {
                is ApiResult.Success -> {
                    my_subtype.value.value = apiResult.data.subType.toString()
                    my_aptid.value.value = apiResult.data.id.toString()
                    my_onlineresult.value.value = apiResult.data.result.toString()
                    my_probability.value.value = apiResult.data.probability.toString()
                }
                is ApiResult.Error -> {
                    // The error skips the LiveData and writes straight to the result view, so the
                    // four field views keep their layout text.
                    result.text = "ERROR  :  " + apiResult.message
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
