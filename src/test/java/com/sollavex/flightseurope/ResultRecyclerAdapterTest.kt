/*
 * Attaches ResultRecyclerAdapter to a RecyclerView inside a plain activity, lays it out by hand,
 * and reads back the text of each row.
 */
package com.sollavex.flightseurope

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** ResultRecyclerAdapter shows one row per string. */
@RunWith(RobolectricTestRunner::class)
class ResultRecyclerAdapterTest {

    @Test
    fun showsOneRowPerString() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = ResultRecyclerAdapter(mutableListOf("MAD - PAR", "MAD - LON", "MAD - ROM"))
        activity.setContentView(recycler)
        // Calling measure and layout directly makes the layout manager create rows; 800 pixels of
        // height leaves room for all three, so the child count equals the item count.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 480, 800)

        assertEquals(3, recycler.adapter!!.itemCount)
        // Children are read in layout order, which matches adapter positions while the list is at
        // its top.
        val rows = (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.itemTextView).text.toString()
        }
        assertEquals(listOf("MAD - PAR", "MAD - LON", "MAD - ROM"), rows)
    }
}
