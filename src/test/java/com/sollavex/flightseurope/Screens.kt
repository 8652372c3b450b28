package com.sollavex.flightseurope

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.CalendarView
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import travelapi.TravelApiServer
import java.net.URL

/** What a user does on the screens, for the tests. */
object Screens {

    /** The stand-in API server, on the port of the app's base URL setting. */
    fun startServer() {
        TravelApiServer.start(URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
    }

    /** Runs the main looper until [done] holds, as the screen's coroutines hand their results to it. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    fun tap(list: ListView, position: Int) {
        assertTrue(list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position)))
    }

    fun click(activity: Activity, button: Int) {
        activity.findViewById<Button>(button).performClick()
    }

    /** Opens the activity that [from] started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A tap on a day of the calendar reaches the activity through the view's listener; OK closes it. */
    fun pickDay(activity: DateActivity, year: Int, month: Int, day: Int) {
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        val delegate = ReflectionHelpers.getField<Any>(calendar, "mDelegate")
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(delegate, "mOnDateChangeListener")
            .onSelectedDayChange(calendar, year, month, day)
        click(activity, R.id.datebtn)
        assertTrue(activity.isFinishing)
    }
}
