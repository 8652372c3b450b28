/*
 * Shows the airline names from the Airlines string array and loads a banner ad. A tap stores the
 * chosen name in the private preferences file under alselected. The run button opens
 * AirlinesResultActivity with no extras, so the choice travels only through preferences. Tapping
 * several rows keeps just the last one.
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
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * Lists the airlines; the tapped one is kept under "alselected" for AirlinesResultActivity.
 */
class AirlinesActivity : AppCompatActivity() {

    private lateinit var sharedPreference: SharedPreferences
    lateinit var mAdView : AdView
    private lateinit var run: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.airlines_main)
        title = "AIRLINES INFORMATION"

        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        run = findViewById(R.id.run)

        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.Airlines))

        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
            val item: String = adapterView.getItemAtPosition(position) as String
            // commit writes synchronously, so the choice is stored before run can be tapped. If
            // run is tapped before any row, the next screen sees whatever alselected held from an
            // earlier visit, or nothing.
            sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreference.edit()
            editor.putString("alselected", item)
            editor.commit()
        }

        run.setOnClickListener {
            val intent = Intent(this, AirlinesResultActivity::class.java)
            startActivity(intent)
        }
    }
}
