/*
 * Runs a flight search and shows the first offer in this screen. On creation it loads a banner ad
 * and reads the saved origin, destination and dates from private SharedPreferences. It cuts each
 * place down to the code after its comma, then starts a main-thread coroutine that calls the
 * flight offers search on SampleApplication.amadeus. On success it appends labelled fields of the
 * first offer to a StringBuilder: the header, each segment of the first itinerary, the price, the
 * first two fees and the pricing options. It then writes the text to a TextView. On error it shows
 * the message instead, and onDestroy cancels the coroutine's job.
 */
package com.sollavex.flightseurope

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrotia.android.ApiResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * An activity whose whole job is done in onCreate; the search result arrives later, in the
 * coroutine that onCreate starts.
 */
class FlightOffersResultActivity : AppCompatActivity() {
    /**
     * Parent job of the coroutine scope made in onCreate; cancelling it in onDestroy also cancels
     * any search still waiting for a response.
     */
    private val job = SupervisorJob()
    /**
     * The view that gets the final text; it is assigned in onCreate before the coroutine is
     * launched that writes to it.
     */
    private lateinit var result: TextView
    /**
     * Collects every line of the success output, which is written to the view in a single
     * assignment at the end of that branch.
     */
    val builder = StringBuilder()

    private lateinit var sharedPreference: SharedPreferences

    private var origin_apt_selected: String? = null
    private var destin_apt_selected: String? = null
    private var item_apt: String? = null

    private var item_apt_code: String? = null
    private var item_origin: String? = null
    private var item_destin: String? = null
    private var item_origin_code: String? = null
    private var item_destin_code: String? = null

    private var apt_selected: String? = null
    private var item_depdt: String? = null
    private var dep_date_selected: String? = null
    private var ret_date_selected: String? = null
    private var item_retdt: String? = null

    private var item_yyyymm: String? = null

    /**
     * Assigned in onCreate and given one ad request there.
     */
    lateinit var mAdView : AdView

    /**
     * Suppresses the lint warning about setting concatenated text, such as the error line, on a
     * TextView.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flightoffers_result)
        title = "FLIGHT OFFERS"

        // The ads SDK is initialized before the ad view is looked up and its request is loaded.
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id))
        mAdView = findViewById(R.id.adView)
        var adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        result = findViewById(R.id.result)

        // The defaults below apply only when a key is absent from this preferences file.
        sharedPreference = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);
        // Places are stored as "name,code", as the default "DELHI,DEL" shows.
        val originselected = sharedPreference.getString("originselected", "DELHI,DEL")
        val destinselected = sharedPreference.getString("destinselected", "MUMBAI,BOM")
        // Dates are read as "yyyy-MM-dd" strings and passed to the search unchanged.
        val depdateselected = sharedPreference.getString("depdateselected", "2022-11-01")
        val retdateselected = sharedPreference.getString("retdateselected", "2022-11-08")

        // Throws NullPointerException if a null is stored under the key, because the defaults
        // cover only missing keys.
        // substringAfter returns the whole string when there is no comma, so a bare code such as
        // "DEL" is also passed through unchanged; "DELHI,DEL" gives "DEL".
        var origin_code = originselected!!.substringAfter(',')

        // Same cut as the origin: "MUMBAI,BOM" gives "BOM".
        var destin_code = destinselected!!.substringAfter(',')


        // Dispatchers.Main lets both result branches set the TextView directly, and the job ties
        // the scope to this activity.
        val scope = CoroutineScope(Dispatchers.Main + job)
        scope.launch {
            // The search always asks for 2 adults and at most 3 offers, yet only the first offer
            // is shown; a null departure date throws NullPointerException here.
            val response = SampleApplication.amadeus.shopping.flightOffersSearch.get(
                originLocationCode = origin_code,
                destinationLocationCode = destin_code,
                departureDate = depdateselected!!,
                adults = 2,
                returnDate = retdateselected,
                max = 3
            )
            // An error shows the issues that the server gave in place of the offers.
            when (response) {
                is ApiResult.Success -> {

                    // Details are only shown when at least one offer was returned
                    if (response.data.firstOrNull() != null) {
                        // TYPE
                        builder.append("\n").append("TYPE  :  ").append(response.data.firstOrNull()?.type).append("\n")
                        // ID
                        builder.append("ID  :  ").append(response.data.firstOrNull()?.id).append("\n")
                        // INSTANT_TICKETING
                        builder.append("INSTANT TICKETING  :  ").append(response.data.firstOrNull()?.instantTicketingRequired).append("\n")
                        // LAST_TICKETING_DATE
                        builder.append("LAST TKTG DT  :  ").append(response.data.firstOrNull()?.lastTicketingDate).append("\n")
                        // AVAILABLE_SEATS
                        builder.append("NBR.OF BOOKABLE SEATS :  ").append(response.data.firstOrNull()?.numberOfBookableSeats).append("\n\n")

                        // Index into the same segment list the loop walks; for segments [A, B] it
                        // is 0 and then 1, so getOrNull returns A and then B.
                        var i : Int = 0
                        // The loop runs once per segment of the first offer's first itinerary,
                        // so every leg of a connecting flight is printed.
                        for (leg in response.data.firstOrNull()?.itineraries?.firstOrNull()?.segments.orEmpty()) {

                            // Segments come from the first offer's first itinerary, in order.
                            val segment = response.data.firstOrNull()?.itineraries?.firstOrNull()?.segments?.getOrNull(i)
                            // Each field is appended even when it is null, and
                            // StringBuilder.append then writes the text "null"; the flight number
                            // line builds its text by string concatenation, which also gives
                            // "null" for a missing part.
                            if (segment != null) {

                                //! ITINERARY
                                // DURATION
                                builder.append("DURATION").append("       :  ").append(segment.duration).append("\n")

                                // DEPT AIRPORT
                                builder.append("DEPARTURE").append("       :  ").append(segment.departure?.iataCode).append("\n")
                                // DEPT TERMINAL
                                builder.append("TERMINAL").append("       :  ").append(segment.departure?.terminal).append("\n")
                                // DEPT DATE TIME
                                builder.append("DATE AND TIME  :  ").append(segment.departure?.at).append("\n")

                                // ARRIVAL AIRPORT
                                builder.append("ARRIVAL").append("       :  ").append(segment.arrival?.iataCode).append("\n")
                                // ARRIVAL DATE TIME
                                builder.append("DATE AND TIME  :  ").append(segment.arrival?.at).append("\n")

                                // FLIGHT NO
                                builder.append("FLIGHT NUMBER").append("  :  ").append(segment.carrierCode + " " +segment.number).append("\n")

                                // AIRCRAFT
                                builder.append("AIRCRAFT").append("       :  ").append(segment.aircraft?.code).append("\n")

                                // OPERATING AIRLINES
                                builder.append("OPERATING AIRLINES").append("  :  ").append(segment.carrierCode).append("\n")

                                //NO. OF STOPS
                                builder.append("NUMBER OF STOPS").append("     :  ").append(segment.numberOfStops).append("\n\n")


                                // Advances the index only inside the null check, so it stays in
                                // step with the loop over the same non-null segments.
                                i = i + 1

                            }
                        }



                        //!PRICE
                        // TOTAL
                        builder.append("PRICE TOTAL").append("         :  ").append(response.data.firstOrNull()?.price?.currency).append(" ").append(
                            response.data.firstOrNull()?.price?.total)
                            .append("\n")
                        // BASE
                        builder.append("PRICE BASE").append("          :  ").append(response.data.firstOrNull()?.price?.currency).append(" ").append(
                            response.data.firstOrNull()?.price?.base)
                            .append("\n")

                        // FEES
                        builder.append("PRICE FEES").append("          :  ").append(response.data.firstOrNull()?.price?.currency).append(" ").append(
                            response.data.firstOrNull()?.price?.fees?.firstOrNull()?.amount).append(" ").append(
                            response.data.firstOrNull()?.price?.fees?.firstOrNull()?.type)
                            .append("\n")
                        // FEES
                        builder.append("PRICE FEES").append("          :  ").append(response.data.firstOrNull()?.price?.currency).append(" ").append(
                            response.data.firstOrNull()?.price?.fees?.getOrNull(1)?.amount).append(" ").append(
                            response.data.firstOrNull()?.price?.fees?.getOrNull(1)?.type)
                            .append("\n")


                        // GRAND TOTAL
                        builder.append("GRAND TOTAL").append("         :  ").append(response.data.firstOrNull()?.price?.currency).append(" ").append(
                            response.data.firstOrNull()?.price?.grandTotal)
                            .append("\n")

                        //! PRICING OPTIONS
                        // FARE TYPE
                        builder.append("FARE TYPE").append("           :  ")
                            .append(response.data.firstOrNull()?.pricingOptions?.fareType)
                            .append("\n")
                        // CHECKED IN BAGGAGE
                        builder.append("CHECKED-IN BAGGAGE INCLUDED").append("  :  ")
                            .append(response.data.firstOrNull()?.pricingOptions?.includedCheckedBagsOnly)
                            .append("\n")
                        // VALIDATING AIRLINES CODES
                        builder.append("VALIDATING AIRLINES").append(" :  ")
                            .append(response.data.firstOrNull()?.validatingAirlineCodes)
                            .append("\n")
                    }
                    // When the offer list is empty, nothing has been appended, so the view is set
                    // to an empty string; the two fee lines use the first and second fees, and a
                    // missing fee prints "null".
                    result.text = builder.toString()
                }
                is ApiResult.Error -> {
                    // Shows the message carried by the error result in place of any offer details.
                    result.text = "ERROR  :  " + response.message
                }
            }
        }
    }

    /**
     * The activity is torn down here, so the job's coroutines must not keep running against it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops a search still in progress at its next suspension point, so its
        // result never reaches the destroyed view.
        job.cancel()
    }
}
