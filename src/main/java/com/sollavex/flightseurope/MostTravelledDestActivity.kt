/*
 * Lets the user pick an airport and a month, then opens the results screen. Both choices live only
 * in the "PREFERENCE_NAME" shared preferences. Tapping a row stores it under "aptselected", and
 * DateActivity is expected to write the month under "yyyymmselected". The result screen reads both
 * keys itself, so no extras are passed to it.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class MostTravelledDestActivity: AppCompatActivity() {
    lateinit var mAdView: AdView

    private lateinit var sharedPreference : SharedPreferences
    private lateinit var savedt: Button
    private lateinit var otheryyyymm: TextView
    private lateinit var run: Button
    private lateinit var pagetitle: TextView

    private var  yyyy_mm:String? = null
    private var apt_selected:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosttravelleddest_main)

        title = "MOST TRAVELLED DESTINATIONS"

        //Admob
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        savedt = findViewById(R.id.savedt)
        otheryyyymm = findViewById(R.id.otheryyyymm)
        run = findViewById(R.id.run)
        pagetitle = findViewById(R.id.pageTitle)

        Toast.makeText(applicationContext, "Click OK to use the already saved details", Toast.LENGTH_LONG).show()
//    Retrieve saved values from the Shared Preferences
        sharedPreference = this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // With nothing saved, this shows "2023-01-01", so the field never starts empty.
        var yyyymmselected:String? = sharedPreference.getString("yyyymmselected","2023-01-01")
        otheryyyymm.setText(yyyymmselected)


        // The whole row text is what gets stored, and the result screen later keeps only the part
        // after the first comma.
        val airports = resources.getStringArray(R.array.Airports)

        val arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, airports)

        val listView = findViewById<ListView>(R.id.listView)

        listView.adapter = arrayAdapter

        listView.onItemClickListener =  object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val selecteditem = parent.getItemAtPosition(position) as String

                sharedPreference = getSharedPreferences("PREFERENCE_NAME",Context.MODE_PRIVATE)
                val editor = sharedPreference.edit()
                editor.putString("aptselected",selecteditem)
                // commit writes synchronously, so the choice is on disk before Run starts the
                // screen that reads it; its boolean result is ignored.
                editor.commit()
            }
        }

        savedt.setOnClickListener(){
            val intent = Intent(this, DateActivity::class.java)
            setIntent(intent)
            // The "set_dt" extra is handed to DateActivity along with the request to open it.
            intent.putExtra("set_dt","setyyyymm")
            startActivity(intent)
        }

        // Nothing is passed here; if no row was ever tapped, the result screen falls back to its
        // own airport default.
        run.setOnClickListener(){
            val intent = Intent(this, MostTravelledDestResultActivity::class.java)
            startActivity(intent)
        }

    }


    override fun onResume() {
        super.onResume()
//    Retrieve saved values from the Shared Preferences
        sharedPreference = this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // This is re-read on every resume, because onCreate does not run again on return from
        // DateActivity and the saved month may have changed.
        var yyyymmselected:String? = sharedPreference.getString("yyyymmselected","2023-01-01")
        otheryyyymm.setText(yyyymmselected)
    }
}
