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

class AirportOnTimeActivity : AppCompatActivity() {
    private var date_selected: String? = null
    private var apt_selected: String? = null
    private var item_apt: String? = null
    private var item_otherdt: String? = null
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var run: Button
    private lateinit var savedt: Button // saved inside shared preference
    private lateinit var otherdate: TextView // to display selected or saved date from share preference
    private lateinit var pagetitle: TextView // page title
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.airportontime_main)
        title = "AIRPORT ON TIME" // page title
        mAdView = findViewById(R.id.adView) // Banner Ad Integration
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest) // Banner Ad Integration
        savedt = findViewById(R.id.savedt)
        run = findViewById(R.id.run)
        pagetitle= findViewById(R.id.pageTitle)
        otherdate = findViewById(R.id.otherdate) // to display selected or saved date from share preference
        // Shown on every creation, including after a configuration change such as rotation.
        Toast.makeText(applicationContext, "Click OK to use the already saved details", Toast.LENGTH_LONG).show() // Toast message to user to inform which date value will be taken
        // Read from the SharedPreferences
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        val defaultdate = "2023-01-01"
        // Shows the default date until a date has been saved under "otherdateselected".
        var defaultdatevalue = sharedPreference.getString("otherdateselected", defaultdate)
        otherdate.text = defaultdatevalue
        val Airports =resources.getStringArray(R.array.Airports)
        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        val arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,Airports)
        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = arrayAdapter
        // Only a tap stores "aptselected"; if none happens, the value saved on an earlier visit
        // stays in place.
        findViewById<ListView>(R.id.listView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Items are Strings because the adapter wraps the Airports string array.
                var item_apt = parent.getItemAtPosition(position) as String
                // Must use the same preferences file name as every other read and write of these
                // keys.
                sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
                var editor = sharedPreference.edit()
                editor.putString("aptselected", item_apt)
                // commit() writes synchronously and blocks the main thread, so the airport is
                // already stored by the time the Run button can be tapped.
                editor.commit()
            }
        })
// To open date and then save it // onclick of save button it opens DateActivity page
        savedt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intent = Intent(this@AirportOnTimeActivity, DateActivity::class.java)
                intent.putExtra("set_dt","setotherdt")
                startActivity(intent)
            }
        })
// To call AirportOnTimeResultActivity page when user click run button
        run.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
         // No extras are attached; the airport and date chosen here exist only in the shared
         // preferences.
         val intent = Intent(this@AirportOnTimeActivity, AirportOnTimeResultActivity::class.java)
                startActivity(intent)
            }
        })
    }
    /**
     * Runs after onCreate and on every return to this screen, so the date label picks up any
     * "otherdateselected" value saved while this activity was paused.
     */
    override fun onResume() {
        super.onResume()
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        val defaultdate = "2023-01-01"
        val defaultdatevalue = sharedPreference.getString("otherdateselected", defaultdate)
        otherdate.text = defaultdatevalue
    }
}
