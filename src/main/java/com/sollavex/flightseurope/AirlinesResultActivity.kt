/*
 * Shows reference details for one airline chosen earlier, alongside a banner ad. onCreate reads a
 * saved preference entry, keeps the text after its first comma as the airline code, and requests
 * that code through the SampleApplication.amadeus client in a coroutine. On success, four LiveData
 * holders receive the first airline's codes and names, and their observers copy them into
 * TextViews. On error, the message goes to the result view. The coroutine's job is cancelled in
 * onDestroy.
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

class AirlinesResultActivity :  AppCompatActivity() {
    /**
     * Parent of the request coroutine; cancelling it in onDestroy stops a pending lookup before it
     * touches views of a destroyed activity.
     */
    private val job = SupervisorJob()

    lateinit var mAdView : AdView
    private lateinit var sharedPreference: SharedPreferences
    private var item_al_code: String? = null
    private var al_selected: String? = null
    private lateinit var pagetitle: TextView
    private lateinit var iatacode: TextView
    private lateinit var icaocode :TextView
    private lateinit var businessname : TextView
    private lateinit var commonname : TextView
    private lateinit var result: TextView
    private var item_al: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.airlines_result)
        title = "AIRLINES INFORMATION"

        MobileAds.initialize(this,getString(R.string.banner_ad_unit_id));
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        pagetitle = findViewById(R.id.pageTitle)
        iatacode = findViewById(R.id.iatacode)
        icaocode= findViewById(R.id.icaocode)
        businessname = findViewById(R.id.businessname)
        commonname = findViewById(R.id.commonname)
        result= findViewById(R.id.result)

        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // Falls back to "AI" when nothing was saved.
        val alSelected = sharedPreference.getString("alselected","AI")!!

        //Takes the rest of string after the first comma
        val alCode = alSelected.substringAfter(',')


        // Reading .value creates the LiveData on the spot, because observe below reads it at once.
        val my_iatacode = lazy {
            MutableLiveData<String>()
        }
        val observer = Observer<String> { iatacode.text = it }
        // The observer is tied to this activity's lifecycle, so a value set while the activity is
        // stopped reaches the TextView once it is started again.
        my_iatacode.value.observe(this, observer)

        val my_icaocode = lazy {
            MutableLiveData<String>()
        }
        val observericao = Observer<String> { icaocode.text = it }
        my_icaocode.value.observe(this, observericao)

        val my_businessname = lazy {
            MutableLiveData<String>()
        }
        val observerbusinessname = Observer<String> { businessname.text = it }
        my_businessname.value.observe(this, observerbusinessname)

        val my_commonname = lazy {
            MutableLiveData<String>()
        }
        val observerCommonname = Observer<String> { commonname.text = it }
        my_commonname.value.observe(this, observerCommonname)

        // Runs on the main thread, where setting LiveData.value and TextView text is allowed.
        val coroutineScope = CoroutineScope(Dispatchers.Main + job)


        coroutineScope.launch {
            val airlines = SampleApplication.amadeus.referenceData.airlines

            // get() suspends without blocking the main thread. On Error, the four fields keep
            // their layout text and the result line shows the issues.
            when (val response = airlines.get(alCode) ) {
                is ApiResult.Success -> {
                    // Only the first returned airline is shown. With an empty list, firstOrNull()
                    // yields null, and orEmpty() leaves each field empty.
                    my_iatacode.value.value = response.data.firstOrNull()?.iataCode.orEmpty()
                    my_icaocode.value.value = response.data.firstOrNull()?.icaoCode.orEmpty()
                    my_businessname.value.value = response.data.firstOrNull()?.businessName.orEmpty()
                    my_commonname.value.value = response.data.firstOrNull()?.commonName.orEmpty()
                }
                is ApiResult.Error -> {
                    // Only the result view changes, so the four detail views keep their layout
                    // text.
                    result.text = "ERROR  :  " + response.message
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cancels any coroutine still waiting on get().
        job.cancel()
    }
}
