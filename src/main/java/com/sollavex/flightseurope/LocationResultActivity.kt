/*
 * Reads the saved airport choice from private preferences, derives a sub type string from it, and
 * shows location and geocode details for it in a page of text views under a banner ad. onCreate
 * looks up every view and builds one LiveData per shown field, each observed against this activity
 * so that its value is copied into its view. A coroutine tied to the shared job first posts a
 * placeholder label to every field from the IO dispatcher, then passes all eleven LiveData to
 * loadLocation and shows any error it returns. onDestroy cancels that job.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows location details for the airport stored under "aptselected". Every field starts as "N.A"
 * and is then filled with the derived sub type plus a label, and at last with the fetched location;
 * an error shows in the result line.
 */
class LocationResultActivity : AppCompatActivity() {
    /**
     * Parent of the coroutine launched in onCreate; cancelling it in onDestroy stops that work
     * once the activity is gone.
     */
    private val job = SupervisorJob()
    lateinit var mAdView : AdView
    private var item_apt: String? =""
    private var item_apt_code: String? =""
    private var apt_selected: String? =""
    private lateinit var sharedPreference: SharedPreferences
    // locationDetails
    private lateinit var pagetitle : TextView
    private lateinit var subType : TextView
    private lateinit var name : TextView
    private lateinit var detailedName : TextView
    private lateinit var iataCode : TextView
    private lateinit var latitude : TextView
    private lateinit var longitude :  TextView
    //geoCodeinfo
    private lateinit var cityName : TextView
    private lateinit var cityCode : TextView
    private lateinit var countryName : TextView
    private lateinit var countryCode : TextView
    private lateinit var regionCode : TextView
    private lateinit var result :   TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_result)
        setTitle("AIRPORT LOCATION")
        // Must run before the banner loads its request on the next lines.
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder()
            .build()
        mAdView.loadAd(adRequest)
        // Header Info
        pagetitle =  findViewById<TextView>(R.id.pageTitle)
        subType =  findViewById<TextView>(R.id.subType)
        //locationDetailsInfo
        name =  findViewById<TextView>(R.id.name)
        detailedName =  findViewById<TextView>(R.id.detailedName)
        iataCode =  findViewById<TextView>(R.id.iataCode)
        latitude =  findViewById<TextView>(R.id.latitude)
        longitude =  findViewById<TextView>(R.id.longitude)
        //geoCodeinfo
        cityName =  findViewById<TextView>(R.id.cityName)
        cityCode =  findViewById<TextView>(R.id.cityCode)
        countryName =  findViewById<TextView>(R.id.countryName)
        countryCode =  findViewById<TextView>(R.id.countryCode)
        regionCode =  findViewById<TextView>(R.id.regionCode)
        result = findViewById<TextView>(R.id.result)
        // The "aptselected" key is read from this private file; if it is missing the default "DEL"
        // is used, so the !! below cannot fail on a missing key.
        sharedPreference =  getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // A stored value with a comma, such as "Delhi,DEL", keeps only the part after the first
        // comma, giving the sub type "ADEL".
        val selectedAirport: String = sharedPreference.getString("aptselected", "DEL")!!
        // Without a ',' the whole stored value follows the "A" prefix
        val airportSubType = "A" + selectedAirport.substringAfter(',')

        // Each initializer makes a LiveData seeded with "N.A", so its view shows "N.A" once the
        // activity starts and until a post replaces it.
        val mySubTypeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myNameInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myDetailedNameInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myIataCodeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myLatitudeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myLongitudeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myCityNameInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myCityCodeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myCountryNameInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myCountryCodeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        val myRegionCodeInitializer: () -> MutableLiveData<String> = {MutableLiveData("N.A")}
        // The lazy delegate builds the LiveData at its first access, which is the observe call
        // just below, so it is created right here in onCreate.
        val mySubType by lazy(mySubTypeInitializer)
        // The observer is bound to this activity's lifecycle, so values reach the view only while
        // it is started and the observer is removed on destroy.
        mySubType.observe(this,
            { listItem ->
                subType.setText(listItem)
            })
        val myName by lazy(myNameInitializer)
        myName.observe(this,
            { listItem ->
                name.setText(listItem)
            })

        val myDetailedName by lazy(myDetailedNameInitializer)
        myDetailedName.observe(this,
            { listItem ->
                detailedName.setText(listItem)
            })

        val myIataCode by lazy(myIataCodeInitializer)
        myIataCode.observe(this,
            { listItem ->
                iataCode.setText(listItem)
            })

        val myLatitude by lazy(myLatitudeInitializer)
        myLatitude.observe(this,
            { listItem ->
                latitude.setText(listItem)
            })

        val myLongitude by lazy(myLongitudeInitializer)
        myLongitude.observe(this,
            { listItem ->
                longitude.setText(listItem)
            })

        val myCityName by lazy(myCityNameInitializer)
        myCityName.observe(this,
            { listItem ->
                cityName.setText(listItem)
            })

        val myCityCode by lazy(myCityCodeInitializer)
        myCityCode.observe(this,
            { listItem ->
                cityCode.setText(listItem)
            })

        val myCountryName by lazy(myCountryNameInitializer)
        myCountryName.observe(this,
            { listItem ->
                countryName.setText(listItem)
            })

        val myCountryCode by lazy(myCountryCodeInitializer)
        myCountryCode.observe(this,
            { listItem ->
                countryCode.setText(listItem)
            })

        val myRegionCode by lazy(myRegionCodeInitializer)
        myRegionCode.observe(this,
            { listItem ->
                regionCode.setText(listItem)
            })

        // The body runs on the main thread, which is why result can be written directly after
        // loadLocation returns.
        CoroutineScope(Dispatchers.Main + job).launch {
            // postValue is used because this block runs off the main thread; each value is handed
            // to the main thread later, and if one LiveData is posted twice before that handoff
            // only the last value is delivered.
            withContext(Dispatchers.IO){
                mySubType.postValue(airportSubType)
                // Labels are built from the sub type, so for "ADEL" the name field reads "ADEL
                // Name : " until a later value replaces it.
                myName.postValue(airportSubType +" Name : ")
                myDetailedName.postValue(airportSubType +" D Name : ")
                myIataCode.postValue(airportSubType +" ICode : ")
                myLatitude.postValue(airportSubType +" Lat : ")
                myLongitude.postValue(airportSubType +" Lon : ")
                myCityName.postValue(airportSubType +" City Name : ")
                myCityCode.postValue(airportSubType +" City Code : ")
                myCountryName.postValue(airportSubType +" Cont Name : ")
                myCountryCode.postValue(airportSubType +" Cont Code : ")
                myRegionCode.postValue(airportSubType +" Region Code : ")
            }
            // Runs only after the withContext block has returned, so every label has been posted
            // first; each LiveData is passed so loadLocation can fill its field, and a null return
            // means no error.
            val error = loadLocation(airportSubType, mySubType, myName, myDetailedName, myIataCode, myLatitude,
                myLongitude, myCityName, myCityCode, myCountryName, myCountryCode, myRegionCode)
            // On a non-null error the result line becomes, for example, "ERROR  :  timeout";
            // otherwise it keeps its layout text.
            if (error != null) result.text = "ERROR  :  " + error.message
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutine from onCreate if it is still running.
        job.cancel()
    }
}
