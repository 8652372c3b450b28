/*
 * Search form for flight offers that shows an origin, a destination, a departure date and a return
 * date, all held in the shared "PREFERENCE_NAME" preferences. The date buttons open DateActivity
 * with a "set_dt" extra that names which date to overwrite. The origin and destination buttons
 * open their own selection screens. Those screens write preferences, and onResume reloads them
 * into the views when this screen comes back. The run button saves the current view contents back
 * to the same keys before it opens FlightOffersResultActivity.
 */
package com.sollavex.flightseurope

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class FlightOffersActivity : AppCompatActivity() {

    private lateinit var sharedPreference: SharedPreferences
    private lateinit var tvorigin : TextView
    private lateinit var tvdestination : TextView
    private lateinit var save_depdt: Button
    private lateinit var save_retdt: Button
    private lateinit var modi_origin: Button
    private lateinit var modi_destination: Button

    private var dep_date_selected: String? = null
    private var ret_date_selected: String? = null
    private var item_origin: String? = null
    private var item_destin: String? = null
    private var item_depdt: String? = null
    private var item_retdt: String? = null
    private var origin_apt_selected: String? = null
    private var destin_apt_selected: String? = null
    private lateinit var etdepdate: EditText
    private lateinit var etretdate: EditText

    private lateinit var run: Button

    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flightoffers_main)
        title = "FLIGHT OFFERS"
        // The ads SDK is initialized before the banner request is built and loaded.
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        etdepdate = findViewById(R.id.etdepdate)
        etretdate = findViewById(R.id.etretdate)
        tvorigin = findViewById(R.id.tvorigin)
        tvdestination = findViewById(R.id.tvdestination)
        save_depdt= findViewById(R.id.save_depdt)
        save_retdt= findViewById(R.id.save_retdt)
        modi_origin= findViewById(R.id.modi_origin)
        modi_destination= findViewById(R.id.modi_destination)
        run = findViewById(R.id.run)

        sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
        // Defaults apply only when a key has never been written. These four keys are the ones the
        // date screen and the run button write.
        var orgselected = sharedPreference.getString("originselected", "DEL")
        var destselected = sharedPreference.getString("destinselected", "MAA")
        var depdtselected = sharedPreference.getString("depdateselected", "2023-01-01")
        var retdtselected = sharedPreference.getString("retdateselected", "2023-01-05")

        etdepdate.setText(depdtselected)
        etretdate.setText(retdtselected)
        tvorigin.text = orgselected
        tvdestination.text = destselected

        // Reminds the user that the fields shown already come from saved values.
        Toast.makeText(applicationContext, "Click OK to use the already saved details", Toast.LENGTH_LONG).show()

        save_depdt.setOnClickListener{
            // Assigning the activity's own intent property replaces the intent it was started
            // with. getIntent then returns this new DateActivity intent, which gets the extra and
            // is started.
            intent = Intent(this@FlightOffersActivity, DateActivity::class.java);
            getIntent().putExtra("set_dt", "setdepdt");
            startActivity(getIntent())

        }
        save_retdt.setOnClickListener{
            intent = Intent(this@FlightOffersActivity, DateActivity::class.java);
            // "setretdt" makes DateActivity store the picked day under "retdateselected", which
            // onResume reads back.
            getIntent().putExtra("set_dt", "setretdt");
            startActivity(getIntent())

        }
        modi_origin.setOnClickListener {
            val intent = Intent(this@FlightOffersActivity, SelectOriginActivity::class.java)
            startActivity(intent)
        }

        modi_destination.setOnClickListener {
            val intent = Intent(this@FlightOffersActivity, SelectDestinActivity::class.java)
            startActivity(intent)
        }

        run.setOnClickListener {

            // Values are taken from the views, so dates typed by hand into the text fields are
            // saved exactly as typed, with no format check.
            val orig_apt = tvorigin.text.toString()
            val dest_apt = tvdestination.text.toString()
            val dep_date  = etdepdate.text.toString()
            val ret_date  = etretdate.text.toString()

            sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
            val editor = sharedPreference.edit()
            editor.putString("originselected", orig_apt)
            editor.putString("destinselected", dest_apt)
            editor.putString("depdateselected", dep_date)
            editor.putString("retdateselected", ret_date)
            // commit writes synchronously, so the new values are stored before the results screen
            // starts.
            editor.commit()

            val intent = Intent(this@FlightOffersActivity, FlightOffersResultActivity::class.java)
            startActivity(intent)
        }

    }
    /**
     * Runs after onCreate and again after each return from the date or selection screens, so the
     * views show whatever those screens saved. Any edits typed into the date fields but not yet
     * saved by the run button are overwritten here.
     */
    override fun onResume() {
        super.onResume()

        sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)

        var orgselected = sharedPreference.getString("originselected", "DEL")
        var destselected = sharedPreference.getString("destinselected", "MAA")
        var depdtselected = sharedPreference.getString("depdateselected", "2023-01-01")
        var retdtselected = sharedPreference.getString("retdateselected", "2023-01-05")

        etdepdate.setText(depdtselected)
        etretdate.setText(retdtselected)
        tvorigin.text = orgselected
        tvdestination.text = destselected
    }
}
