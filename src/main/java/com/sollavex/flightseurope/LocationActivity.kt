/*
 * Lets the user pick an airport for the location lookup and then opens LocationResultActivity. A
 * ListView is filled from the same Airports array. A tapped row is stored under the same
 * "aptselected" key in the same "PREFERENCE_NAME" file that the inspiration picker uses. So a
 * choice made here also becomes the airport that InspirationResultActivity reads next. Run only
 * starts the next screen and carries no data itself.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class LocationActivity : AppCompatActivity() {

    private var item_apt:String?=null
    private var apt_selected:String?=null
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var pagetitle: TextView
    lateinit var mAdView : AdView
    private lateinit var run: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_main)
        title = "AIRPORT LOCATION"


        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        run = findViewById(R.id.run)
        pagetitle= findViewById(R.id.pageTitle)


        val airports = resources.getStringArray(R.array.Airports)

        val mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, airports)

    //Controlling ListView

        val listView = findViewById<ListView>(R.id.listView)

        listView.adapter = mAdapter

//  click listener to get the selected item
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
            val item: String = adapterView.getItemAtPosition(position) as String
            // Same file and key as the inspiration picker, so choosing here overwrites that
            // screen's saved airport too.
            sharedPreference=getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor =sharedPreference.edit()
            editor.putString("aptselected",item)
            // commit blocks until the write finishes, so the value is stored before the next
            // screen can read it.
            editor.commit()}
        run.setOnClickListener {
            // Starts with an empty Intent; the chosen airport travels only through the saved
            // preference.
            val intent= Intent(this, LocationResultActivity::class.java)

            startActivity(intent)

        }

    }

}
