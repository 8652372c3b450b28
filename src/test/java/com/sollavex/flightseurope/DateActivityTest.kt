/*
 * Opens DateActivity once for each set_dt value, picks a day through Screens.pickDay, and checks
 * both the text shown and the single preference written. Preferences are cleared between rounds so
 * each check sees only its own key. An unknown set_dt still shows the picked day but writes no
 * preference at all.
 */
package com.sollavex.flightseurope

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.sollavex.flightseurope.Screens.pickDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DateActivity stores the picked day under the key its set_dt extra names. */
@RunWith(RobolectricTestRunner::class)
class DateActivityTest {

    @Test
    fun eachSetDtStoresThePickedDayUnderItsKey() {
        // Three keys keep the full day; setyyyymm keeps only year and month, so the same pick is
        // stored shorter there.
        val expected = mapOf(
            "setdepdt" to ("depdateselected" to "2024-03-07"),
            "setretdt" to ("retdateselected" to "2024-03-07"),
            "setotherdt" to ("otherdateselected" to "2024-03-07"),
            "setyyyymm" to ("yyyymmselected" to "2024-03")
        )
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE)
        for ((setDt, stored) in expected) {
            val activity = openDate(setDt)
            // CalendarView months start at zero, so month 2 is shown and stored as 03.
            pickDay(activity, 2024, 2, 7)
            assertEquals("2024-03-07", activity.findViewById<TextView>(R.id.idTVDate).text.toString())
            assertEquals(stored.second, prefs.getString(stored.first, null))
            // commit() writes synchronously, so the next round starts from empty preferences.
            prefs.edit().clear().commit()
        }
        val other = openDate("unknown")
        pickDay(other, 2024, 10, 30)
        assertEquals("2024-11-30", other.dateTV.text.toString())
        // `all` covers the whole preference file, so this proves the unknown value writes nothing
        // under any key.
        assertTrue(prefs.all.isEmpty())
    }

    private fun openDate(setDt: String): DateActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DateActivity::class.java)
            .putExtra("set_dt", setDt)
        return Robolectric.buildActivity(DateActivity::class.java, intent).setup().get()
    }
}
