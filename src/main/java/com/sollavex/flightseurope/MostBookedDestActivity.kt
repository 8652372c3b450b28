/*
 * Lets the user pick an airport from a list, shows the saved month and opens the results screen. A
 * tapped list entry is written under "aptselected" in the "PREFERENCE_NAME" preferences, and the
 * month is read from "yyyymmselected" there. The result screen reads both keys back, so a tap must
 * come before Run to change the airport. The date button opens DateActivity, and onResume
 * refreshes the shown month each time this screen comes back to the front.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class MostBookedDestActivity : AppCompatActivity() {

    private lateinit var  pagetitle: TextView
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var savedt: Button
    private lateinit var run: Button
    private lateinit var  otheryyyymm: TextView
    private var item_yyyymm: String? = null
    private var apt_selected: String? = null
    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mostbookeddest_main)
        setTitle("MOST BOOKED DESTINATIONS")

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        savedt = findViewById(R.id.savedt)
        otheryyyymm = findViewById(R.id.otheryyyymm)
        run = findViewById(R.id.run)
        pagetitle = findViewById(R.id.pageTitle)
        Toast.makeText(getApplicationContext(), "Click OK to use the already saved details", Toast.LENGTH_LONG).show();
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // Shows "2023-01-01" when no month has been saved yet.
        var item_yyyymm = sharedPreference.getString("yyyymmselected", "2023-01-01")
        otheryyyymm.setText(item_yyyymm)
        var airportslist = resources.getStringArray(R.array.Airports)

        // Create simple array adapter to attach to listview
        var arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, airportslist)

        // Attach adapter to listview, item click listener and getting selected item in shared preferences
        var listView = findViewById<ListView>(R.id.listView)
        listView.setAdapter(arrayAdapter)
        // Each tap overwrites the previous choice, and nothing on screen shows which entry was
        // picked, so the stored value is the only record of it.
        findViewById<ListView>(R.id.listView).setOnItemClickListener { parent, view, position, id ->
            var item_apt = parent.getItemAtPosition(position) as String

            sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
            var editor = sharedPreference.edit()
            editor.putString("aptselected", item_apt)
            // commit writes synchronously, so the choice is stored by the time Run starts the
            // result screen.
            editor.commit()
        }

        savedt.setOnClickListener{
            // setIntent makes the new DateActivity intent this activity's own, so both the extra
            // added through intent and the getIntent passed to startActivity refer to that same
            // intent.
            setIntent(Intent(this, DateActivity::class.java))
            intent.putExtra("set_dt", "setyyyymm")
            startActivity(getIntent())
        }

        run.setOnClickListener{
            val intent = Intent(this, MostBookedDestResultActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        // Rereads the month so that a value stored under "yyyymmselected" while another screen was
        // in front shows up on return.
        var item_yyyymm = sharedPreference.getString("yyyymmselected", "2023-01-01")
        otheryyyymm.setText(item_yyyymm)
    }
}
