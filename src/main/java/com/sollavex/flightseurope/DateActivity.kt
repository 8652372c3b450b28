/*
 * Lets the user pick a day on a calendar and stores it in the shared "PREFERENCE_NAME"
 * preferences, under a key chosen by the "set_dt" extra of the launching intent. Each day change
 * turns the date into zero-padded year-month-day text, writes it with a synchronous commit, and
 * shows it in the label. For "setyyyymm" only year-month is written. The button just finishes, so
 * the calling screen must reread preferences when it resumes.
 */
package com.sollavex.flightseurope

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.CalendarView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class DateActivity : AppCompatActivity() {
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var dates : String
    private lateinit var months : String
    lateinit var dateTV: TextView
    lateinit var calendarView : CalendarView
    lateinit var datebtn: Button
    private var selecteddt: String? = null
    private var yyyymm: String? = null
    private var dtselected: String? = null
    private var setdt: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.date_main)

        val extras = intent.extras
        // The "set_dt" extra is required: a launch with no extras throws here. Any value other
        // than the four handled below still updates the label but saves nothing.
        val setdt = extras!!["set_dt"]

        dateTV = findViewById(R.id.idTVDate)
        calendarView = findViewById(R.id.calendarView)
        datebtn = findViewById(R.id.datebtn)

        calendarView.setOnDateChangeListener(object : CalendarView.OnDateChangeListener {
            override fun onSelectedDayChange(


                calendarView: CalendarView,
                year: Int,
                month: Int,
                dayOfMonth: Int
            ) {

                // CalendarView months are zero-based, so one is added below. Single digits get a
                // leading zero: month 0 and day 5 become "01" and "05", giving text of the form
                // year-01-05.
                dates =
                    if (dayOfMonth <= 9) ("0$dayOfMonth") else dayOfMonth.toString()
                months =
                    if (month + 1 <= 9) "0" + (month + 1).toString() else (month + 1).toString()

                val selecteddt: String = ("$year-$months-$dates")
                val yyyymm  : String = ("$year-$months")

                // Each branch writes a different key, so the caller decides which saved date this
                // screen overwrites. Every branch reopens the same preferences file that the
                // calling screen reads.
                if (setdt == "setdepdt") {
                    sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    val editor = sharedPreference.edit()
                    editor.putString("depdateselected", selecteddt)
                    editor.commit()
                } else if (setdt == "setretdt") {
                    sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    val editor = sharedPreference.edit()
                    editor.putString("retdateselected", selecteddt)
                    editor.commit()
                } else if (setdt == "setotherdt") {
                    sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    val editor = sharedPreference.edit()
                    editor.putString("otherdateselected", selecteddt)
                    editor.commit()
                } else if (setdt == "setyyyymm") {
                    sharedPreference = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    val editor = sharedPreference.edit()
                    editor.putString("yyyymmselected", yyyymm)
                    editor.commit()
                }

                // The label shows the full date even when only year-month was stored.
                dateTV.text = selecteddt
            }

        })

        // Finishing without picking a day leaves the saved preferences unchanged.
        datebtn.setOnClickListener {
            finish()

        }


    }
}
