/*
 * Lets the user pick an airport for the inspiration search and then opens the result screen. The
 * Airports string array fills a ListView. Tapping a row saves that row's text under "aptselected"
 * in the "PREFERENCE_NAME" preferences, which InspirationResultActivity reads back. The Run button
 * only opens that screen, so if no row is tapped, the airport saved earlier is used, or that
 * screen's default if none was saved.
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class InspirtionActivity : AppCompatActivity() {

    private var apt_selected:String?=null
    private lateinit var sharedPreference: SharedPreferences
    lateinit var mAdView : AdView
    private lateinit var run: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inspiration_main)
        title = "FLIGHT INSPIRATIONS"

        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        run = findViewById(R.id.run);

        // Tells the user that pressing the button without choosing a row reuses the airport saved
        // earlier.
        Toast.makeText(applicationContext, "Click OK to use the already saved details", Toast.LENGTH_LONG).show()


        val airports = resources.getStringArray(R.array.Airports)

        val mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, airports)


        val listView = findViewById<ListView>(R.id.listView)

        listView.adapter = mAdapter

//  click listener to get the selected item
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
            val item: String = adapterView.getItemAtPosition(position) as String
            // Fetched on each tap, so this field stays uninitialised until the first row is
            // tapped.
            sharedPreference=getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor =sharedPreference.edit()
            editor.putString("aptselected",item)
            // commit writes synchronously, so the choice is stored before Run can start the result
            // screen.
            editor.commit()}

        run.setOnClickListener {
            val intent= Intent(this, InspirationResultActivity::class.java)
            startActivity(intent)
        }  }
}
