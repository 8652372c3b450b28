/*
 * Serves as the home screen. After setting its layout, it initializes the mobile ads SDK and loads
 * one banner request into the layout's ad view. It then wires each of seven buttons to start its
 * own activity. The button lookups are nullable, so a layout that lacks one of these ids leaves
 * that button without a listener instead of failing. The lateinit ad view field is assigned in
 * onCreate before its first use.
 */
package com.sollavex.flightseurope

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because every findViewById below searches this view tree.
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))

        mAdView = findViewById(R.id.adView)
        // This is a default request built with no extra targeting or options.
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Buttons
        val airlinesbtn: Button? = findViewById(R.id.airlines_btn)
        val locationbtn: Button? = findViewById(R.id.apt_location_btn)
        val ontimebtn: Button? = findViewById(R.id.apt_ontime_btn)
        val inspirationbtn: Button? = findViewById(R.id.inspiration_btn)
        val mostbookedbtn: Button? = findViewById(R.id.mostbookeddest_btn)
        val mosttravelledbtn: Button? = findViewById(R.id.mosttravelleddest_btn)
        val flightoffersbtn: Button? = findViewById(R.id.flightoffers_btn)

        // Each listener starts a new activity through an explicit intent, and this activity stays
        // beneath it on the back stack.
        airlinesbtn?.setOnClickListener {
            val intent = Intent(this, AirlinesActivity::class.java)
            startActivity(intent)
        }
        locationbtn?.setOnClickListener {
            val intent = Intent(this, LocationActivity::class.java)
            startActivity(intent)
        }
        ontimebtn?.setOnClickListener {
            val intent = Intent(this, AirportOnTimeActivity::class.java)
            startActivity(intent)
        }
        inspirationbtn?.setOnClickListener {
            val intent = Intent(this, InspirtionActivity::class.java)
            startActivity(intent)
        }
        mostbookedbtn?.setOnClickListener {
            val intent = Intent(this,MostBookedDestActivity::class.java)
            startActivity(intent)
        }
        mosttravelledbtn?.setOnClickListener {
            val intent = Intent(this, MostTravelledDestActivity::class.java)
            startActivity(intent)
        }
        flightoffersbtn?.setOnClickListener {
            val intent = Intent(this, FlightOffersActivity::class.java)
            startActivity(intent)
        }
    }

}
