/*
 * A reusable airport picker: subclasses pass the preferences key and the screen title through the
 * constructor. It lists the Airports string array. A tap writes the chosen name under that key and
 * closes the screen. No result intent is set, so the previous screen must reread preferences to
 * see the choice.
 */
package com.sollavex.flightseurope

import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the airports; the tapped one is saved under [key] and the screen closes, so
 * FlightOffersActivity shows it on resume.
 */
open class SelectAirportActivity(private val key: String, private val screenTitle: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_airport)
        title = screenTitle

        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.Airports))

        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
            val editor = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE).edit()
            editor.putString(key, adapterView.getItemAtPosition(position) as String)
            editor.commit()
            finish()
        }
    }
}
