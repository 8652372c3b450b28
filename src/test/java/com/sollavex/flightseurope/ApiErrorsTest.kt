/*
 * Covers two error paths against the local test server, which the @Before hook starts before each
 * test. First, a booked-traffic query with a full date where a month is expected must come back as
 * an ApiResult.Error with one issue, and the result screen must show it. Second, a Dalrotia client
 * built over a context that returns a wrong client secret must get a 401.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.widget.TextView
import com.dalrotia.android.ApiResult
import com.dalrotia.android.Dalrotia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's error paths: the server's issues come back as ApiResult.Error, and a screen shows them. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorsTest {

    @Before
    fun server() = Screens.startServer()

    @Test
    fun badPeriodGivesTheServersIssueAndTheScreenShowsIt() {
        val result = runBlocking {
            // The period is given as a full day; single() below fails if the error carries no
            // issue or more than one.
            SampleApplication.amadeus.travel.analytics.airTraffic.booked.get("MAD", "2023-01-01")
        }
        val issue = (result as ApiResult.Error).errors.single()
        assertEquals(400, issue.status)
        assertEquals("INVALID FORMAT", issue.title)
        assertEquals("period", issue.source?.parameter)

        // MostBookedDestActivity shows this default until a month is saved
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit()
            .putString("aptselected", "MADRID,MAD").putString("yyyymmselected", "2023-01-01").commit()
        // setup() takes the screen through resume, which sends its request from the two saved
        // preferences; idleUntil pumps the main looper until the placeholder text is replaced.
        val screen = Robolectric.buildActivity(MostBookedDestResultActivity::class.java).setup().get()
        Screens.idleUntil { screen.findViewById<TextView>(R.id.result).text.toString() != "NO DATA YET" }
        // The whole text is compared, so the screen must show the error line alone, with the
        // two-space padding around the colon.
        assertEquals("ERROR  :  period must be a month as YYYY-MM", screen.findViewById<TextView>(R.id.result).text.toString())
    }

    @Test
    fun wrongClientSecretGivesAnError() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == com.dalrotia.android.R.string.amadeus_client_secret) "not-the-secret" else app.resources.getString(id)
        }
        // Wrapping the application keeps everything else about it and only hands the altered
        // Resources to the client.
        val context = object : ContextWrapper(app) {
            override fun getResources() = resources
        }
        val result = runBlocking {
            // The base URL is read from the app's real resources, so this client reaches the same
            // server that the other tests use.
            Dalrotia(context, app.getString(R.string.api_base_url)).referenceData.airlines.get("AI")
        }
        val issue = (result as ApiResult.Error).errors.single()
        assertEquals(401, issue.status)
        // invalid_client is the OAuth 2.0 error code for failed client authentication, carried
        // here as the issue title.
        assertEquals("invalid_client", issue.title)
    }
}
