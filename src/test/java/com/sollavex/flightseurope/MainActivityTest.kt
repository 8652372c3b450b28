/*
 * Clicks each of the start screen's seven buttons and checks that the intent it starts names the
 * expected activity. Each of those activities is then built from that intent, which fails if it
 * cannot come up.
 */
package com.sollavex.flightseurope

import android.app.Activity
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start screen, as the launcher opens it, and each of its buttons. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachButtonOpensItsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup() must have bound the ad view by the time the screen is resumed.
        assertNotNull(main.mAdView)
        val screens = mapOf(
            R.id.airlines_btn to AirlinesActivity::class.java,
            R.id.apt_location_btn to LocationActivity::class.java,
            R.id.apt_ontime_btn to AirportOnTimeActivity::class.java,
            R.id.inspiration_btn to InspirtionActivity::class.java,
            R.id.mostbookeddest_btn to MostBookedDestActivity::class.java,
            R.id.mosttravelleddest_btn to MostTravelledDestActivity::class.java,
            R.id.flightoffers_btn to FlightOffersActivity::class.java
        )
        for ((button, screen) in screens) {
            main.findViewById<Button>(button).performClick()
            // nextStartedActivity removes the intent it returns, so each round sees only the
            // intent of its own button.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            @Suppress("UNCHECKED_CAST")
            val opened = Robolectric.buildActivity(screen as Class<Activity>, started).setup().get()
            assertNotNull(opened.title)
        }
    }
}
