/*
 * Runs each feature end to end against the local test server: pick an entry in a list, save dates
 * through DateActivity where needed, press Run, follow the started intent to the result screen,
 * then wait for its text. The Screens helpers do the tapping, clicking, intent following and
 * looper pumping. `run` and `destinations` bundle the common sequences, while `offers` writes the
 * select screens' preferences directly. Expected values are what the server returns for these
 * inputs, so each test pins both the request a screen builds and how it formats the answer.
 */
package com.sollavex.flightseurope

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.sollavex.flightseurope.Screens.click
import com.sollavex.flightseurope.Screens.follow
import com.sollavex.flightseurope.Screens.idleUntil
import com.sollavex.flightseurope.Screens.pickDay
import com.sollavex.flightseurope.Screens.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each job run the way a user runs it, from its screen to the result that the stand-in API server
 * computes from the input.
 */
@RunWith(RobolectricTestRunner::class)
class JobsTest {

    @Before
    fun server() = Screens.startServer()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps an entry of a list screen and runs it, as far as the result screen it starts. */
    private fun <T : Activity> run(screenType: Class<out Activity>, position: Int, resultType: Class<T>): T {
        // tap reads list rows as child views by position, so the screen must be set up first and
        // the position must be among the rows laid out.
        val screen = Robolectric.buildActivity(screenType).setup().get()
        tap(screen.findViewById(R.id.listView), position)
        click(screen, R.id.run)
        // follow asserts that the last started intent targets resultType and builds that activity
        // from it, so extras arrive as they would in the app.
        return follow(screen, resultType)
    }

    @Test
    fun airlineInformation() {
        val result = run(AirlinesActivity::class.java, 2, AirlinesResultActivity::class.java) // LUFTHANSA,LH
        // Only the IATA code is awaited; the other three fields are read once afterwards, so they
        // must be set no later than it.
        idleUntil { text(result, R.id.iatacode) == "LH" }
        assertEquals("DLH", text(result, R.id.icaocode))
        assertEquals("DEUTSCHE LUFTHANSA", text(result, R.id.businessname))
        assertEquals("LUFTHANSA", text(result, R.id.commonname))
    }

    @Test
    fun airportLocation() {
        val result = run(LocationActivity::class.java, 5, LocationResultActivity::class.java) // LONDON,LHR
        idleUntil { text(result, R.id.iataCode) == "LHR" }
        // Coordinates are compared as printed text, so any change in how the screen formats 51.47
        // or -0.4543 fails here.
        assertEquals(
            listOf("AIRPORT", "HEATHROW", "LONDON/GB: HEATHROW", "51.47", "-0.4543", "LONDON", "LON",
                "UNITED KINGDOM", "GB", "EUROP"),
            listOf(R.id.subType, R.id.name, R.id.detailedName, R.id.latitude, R.id.longitude, R.id.cityName,
                R.id.cityCode, R.id.countryName, R.id.countryCode, R.id.regionCode).map { text(result, it) })
    }

    @Test
    fun airportOnTimePrediction() {
        // Kept as a controller rather than an activity, so pause and resume can make the screen
        // reread what DateActivity saves.
        val screen = Robolectric.buildActivity(AirportOnTimeActivity::class.java).setup()
        tap(screen.get().findViewById(R.id.listView), 4) // SINGAPORE,SIN
        // with no date saved, Run asks for the date that the screen shows
        assertEquals("2023-01-01", text(screen.get(), R.id.otherdate))
        click(screen.get(), R.id.run)
        val first = follow(screen.get(), AirportOnTimeResultActivity::class.java)
        // The id is the airport code followed by the date without dashes; the prefix wait is
        // followed by an exact check.
        idleUntil { text(first, R.id.aptid).startsWith("SIN") }
        assertEquals("SIN20230101", text(first, R.id.aptid))
        click(screen.get(), R.id.savedt)
        pickDay(follow(screen.get(), DateActivity::class.java), 2024, 6, 5) // a Friday in July
        // Pausing and resuming brings the screen back as after DateActivity closes, when it shows
        // the saved date.
        screen.pause().resume()
        assertEquals("2024-07-05", text(screen.get(), R.id.otherdate))
        click(screen.get(), R.id.run)
        val result = follow(screen.get(), AirportOnTimeResultActivity::class.java)
        idleUntil { text(result, R.id.aptid) == "SIN20240705" }
        assertEquals("on-time", text(result, R.id.subtype))
        // 0.88 on time at SIN, less 0.06 on a Friday and 0.05 in July
        assertEquals("0.770", text(result, R.id.probability))
        assertEquals("ON_TIME", text(result, R.id.onlineresult))
    }

    @Test
    fun flightInspiration() {
        val result = run(InspirtionActivity::class.java, 4, InspirationResultActivity::class.java) // SINGAPORE,SIN
        idleUntil { text(result, R.id.result).contains("FLIGHT ROUTE :  6") }
        val shown = text(result, R.id.result)
        // week-long round trips on Tuesdays, cheapest first: MAA 2 x 244, ..., LHR 2 x 689
        assertTrue(shown, shown.startsWith("\nFLIGHT ROUTE :  1\nORIGIN       :  SIN\nDESTINATION  :  MAA\n"))
        // The first route's price is 2 x 244 = 488, printed with two decimals.
        assertTrue(shown, shown.contains("PRICE  :  488.00\n"))
        // The suffix is built from the text after the last LHR destination line, so this holds
        // whenever that line occurs at all; the next check places the final price after it.
        assertTrue(shown, shown.endsWith("DESTINATION  :  LHR\n" + shown.substringAfterLast("DESTINATION  :  LHR\n")))
        // 2 x 689 = 1378 must be the last line, so the most expensive route comes last.
        assertTrue(shown, shown.endsWith("PRICE  :  1378.00\n"))
        // Six origin lines match the six routes awaited above, so no route is printed twice.
        assertEquals(6, Regex("ORIGIN       :  SIN").findAll(shown).count())
    }

    /** Taps an airport, saves a month through DateActivity and runs the statistics screen. */
    private fun <T : Activity> destinations(screenType: Class<out Activity>, airport: Int,
            year: Int, month: Int, resultType: Class<T>, routes: Int): String {
        val screen = Robolectric.buildActivity(screenType).setup()
        tap(screen.get().findViewById(R.id.listView), airport)
        click(screen.get(), R.id.savedt)
        // Day 20 is picked but only the month is kept, as the field check below shows.
        pickDay(follow(screen.get(), DateActivity::class.java), year, month, 20)
        screen.pause().resume()
        // Adding 1 to the zero-based month and padding to two digits gives, for month index 2, the
        // text -03.
        assertEquals("%d-%02d".format(year, month + 1), text(screen.get(), R.id.otheryyyymm))
        click(screen.get(), R.id.run)
        val result = follow(screen.get(), resultType)
        // Waiting for the last route's number means every route is rendered before the text is
        // returned.
        idleUntil { text(result, R.id.result).contains("FLIGHT ROUTE   :  $routes") }
        return text(result, R.id.result)
    }

    @Test
    fun mostBookedDestinations() {
        val shown = destinations(MostBookedDestActivity::class.java, 3, 2024, 2, // MADRID,MAD in March
            MostBookedDestResultActivity::class.java, 5)
        // London has two daily flights and 59000 bookings a month, Paris one and 26000
        assertTrue(shown, shown.startsWith("\nFLIGHT ROUTE   :  1\nTYPE           :  air-traffic\n" +
            "SUB-TYPE       :  BOOKED\nDESTINATION    :  LON\nFLIGHTS SCORE  :  100.0\nTRAVELERS SCORE:  100.0\n"))
        // Paris's scores match the figures above scaled to London's 100: one flight of two gives
        // 50.0, and 26000 of 59000 bookings is 44.07, shown as 44.0.
        assertTrue(shown, shown.contains("FLIGHT ROUTE   :  2\nTYPE           :  air-traffic\n" +
            "SUB-TYPE       :  BOOKED\nDESTINATION    :  PAR\nFLIGHTS SCORE  :  50.0\nTRAVELERS SCORE:  44.0\n"))
    }

    @Test
    fun mostTravelledDestinations() {
        val shown = destinations(MostTravelledDestActivity::class.java, 0, 2023, 10, // DELHI,DEL in November
            MostTravelledDestResultActivity::class.java, 6)
        // 51000 travellers a month to Mumbai, 27500 to Chennai
        assertTrue(shown, shown.startsWith("\nFLIGHT ROUTE   :  1\nTYPE           :  air-traffic\n" +
            "SUB-TYPE       :  TRAVELED\nDESTINATION    :  BOM\nFLIGHTS SCORE  :  100.0\nTRAVELERS SCORE:  100.0\n"))
        // Chennai is scored against Mumbai: 27500 of 51000 is 53.9, shown as 54.0, while its
        // flight score ties at 100.0.
        assertTrue(shown, shown.contains("DESTINATION    :  MAA\nFLIGHTS SCORE  :  100.0\nTRAVELERS SCORE:  54.0\n"))
    }

    @Test
    fun flightOffers() {
        val screen = Robolectric.buildActivity(FlightOffersActivity::class.java).setup()
        click(screen.get(), R.id.modi_origin)
        val origin = follow(screen.get(), SelectOriginActivity::class.java)
        tap(origin.findViewById(R.id.listView), 3) // MADRID,MAD
        // Tapping an entry saves it and finishes the select screen at once, so no button press is
        // needed to return.
        assertTrue(origin.isFinishing)
        click(screen.get(), R.id.modi_destination)
        val destination = follow(screen.get(), SelectDestinActivity::class.java)
        tap(destination.findViewById<ListView>(R.id.listView), 5) // LONDON,LHR
        click(screen.get(), R.id.save_depdt)
        pickDay(follow(screen.get(), DateActivity::class.java), 2024, 2, 8) // a Friday
        click(screen.get(), R.id.save_retdt)
        pickDay(follow(screen.get(), DateActivity::class.java), 2024, 2, 12)
        // After the round trip through the select and date screens, pause and resume make the
        // screen show what they saved.
        screen.pause().resume()
        assertEquals("MADRID,MAD", text(screen.get(), R.id.tvorigin))
        assertEquals("LONDON,LHR", text(screen.get(), R.id.tvdestination))
        assertEquals("2024-03-12", screen.get().findViewById<EditText>(R.id.etretdate).text.toString())
        click(screen.get(), R.id.run)
        val result = follow(screen.get(), FlightOffersResultActivity::class.java)
        idleUntil { text(result, R.id.result).contains("GRAND TOTAL") }
        val shown = text(result, R.id.result)
        // BA beats IB: 2 adults x (88 x 1.25 on the Friday + 88) = 396, and 12 % taxes
        for (line in listOf("DEPARTURE       :  MAD", "TERMINAL       :  4", "DATE AND TIME  :  2024-03-08T08:35:00",
                "ARRIVAL       :  LHR", "DATE AND TIME  :  2024-03-08T09:55:00", "FLIGHT NUMBER  :  BA 459",
                "DURATION       :  PT2H20M", "PRICE TOTAL         :  EUR 443.52", "PRICE BASE          :  EUR 396.0",
                "GRAND TOTAL         :  EUR 443.52", "FARE TYPE           :  [PUBLISHED]",
                "VALIDATING AIRLINES :  [BA]", "NBR.OF BOOKABLE SEATS :  9")) {
            // The newline is part of each match, so a line such as TERMINAL 4 cannot pass on a
            // longer value; 396 plus 12 % is 443.52, which appears as both total and grand total.
            assertTrue(shown, shown.contains(line + "\n"))
        }
    }

    /** Runs the offers screen from what the select screens saved, with the dates typed in. */
    private fun offers(origin: String, destination: String, departure: String, back: String): String {
        // Writes the same two keys that SelectOriginActivity and SelectDestinActivity save, and
        // the dates are typed into the fields, so no other screen is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit()
            .putString("originselected", origin).putString("destinselected", destination).commit()
        val screen = Robolectric.buildActivity(FlightOffersActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etdepdate).setText(departure)
        screen.findViewById<EditText>(R.id.etretdate).setText(back)
        click(screen, R.id.run)
        val result = follow(screen, FlightOffersResultActivity::class.java)
        // The wait ends on any change from the placeholder, so an error text is returned the same
        // way as offers.
        idleUntil { text(result, R.id.result) != "NO DATA YET" }
        return text(result, R.id.result)
    }

    @Test
    fun flightOffersShowEveryLegOfAConnectionAndAnError() {
        // no direct flight from Chennai to Paris: one offer, with a stop at Delhi
        val shown = offers("CHENNAI,MAA", "PARIS,CDG", "2024-03-05", "2024-03-12")
        // A connection is shown as one block per leg, each with its own departure, arrival and
        // flight number.
        for (line in listOf("DEPARTURE       :  MAA", "ARRIVAL       :  DEL", "FLIGHT NUMBER  :  AI 440",
                "DEPARTURE       :  DEL", "ARRIVAL       :  CDG", "FLIGHT NUMBER  :  AF 225")) {
            assertTrue(shown, shown.contains(line + "\n"))
        }
        // A return date before the departure date gives only the server's issue as the whole text.
        assertEquals("ERROR  :  returnDate is before departureDate",
            offers("MADRID,MAD", "LONDON,LHR", "2024-03-12", "2024-03-08"))
    }

    @Test
    fun destinationsFromMadrid() {
        // The screen is built with no extras and no saved preferences, yet its list holds
        // destinations from MAD.
        val result = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        // The text is a list's toString, so its opening bracket means the response has arrived.
        idleUntil { text(result, R.id.result).startsWith("[") }
        val shown = text(result, R.id.result)
        // Rome is the cheapest week-long round trip from Madrid: 2 x 74
        assertTrue(shown, shown.startsWith("[FlightDestination(type=flight-destination, origin=MAD, destination=FCO,"))
        // 2 x 74 = 148, printed with two decimals.
        assertTrue(shown, shown.contains("price=Price(total=148.00))"))
        // Five destinations, counted by their origin fields.
        assertEquals(5, Regex("origin=MAD").findAll(shown).count())
    }

    @Test
    fun cheapestDatesScreenShowsBookedDestinations() {
        val result = Robolectric.buildActivity(ResultRecyclerActivity::class.java).setup().get()
        assertEquals("FLIGHT CHEAPEST DATES", result.title)
        // Waiting for route 5 means all five routes are rendered before the first block is
        // checked.
        idleUntil { text(result, R.id.result).contains("FLIGHT ROUTE   :  5") }
        assertTrue(text(result, R.id.result).startsWith("\nFLIGHT ROUTE   :  1\nTYPE           :  air-traffic\n" +
            "DESTINATION    :  LON\nSUB-TYPE       :  BOOKED\nFLIGHTS SCORE  :  100.0\nTRAVELERS SCORE:  100.0\n"))
    }

    @Test
    fun viewModelGetsDestinationsFromSingapore() {
        // The model starts its request when constructed, with no activity; my_data is polled while
        // idleUntil pumps the main looper.
        val model = ResultRecyclerViewModel()
        idleUntil { model.my_data.value != null }
        assertTrue(model.my_data.value!!,
            model.my_data.value!!.startsWith("[FlightDestination(type=flight-destination, origin=SIN, destination=MAA,"))
    }
}
