package com.zensavel.mobile.fragments

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J02: the home tab's form, filled through the city pickers and the calendar, opens the results of that route. */
@RunWith(RobolectricTestRunner::class)
class ABMainFragmentSearchTest {

    @Test
    fun searchBetweenTwoCitiesOnADateOpensThatRoutesResults() {
        // a phone has a device id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5d0c1f2a9b3e4d67")
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().serverDate != null }
        main.findViewById<View>(R.id.dateLayout).performClick()
        answer(main, ABCalenderActivity::class.java) { calendar ->
            val days = descendants(calendar.findViewById(R.id.calendarView)).filterIsInstance<CheckedTextView>()
            val tomorrow = java.time.LocalDate.now().plusDays(1).dayOfMonth.toString()
            days.first { it.isEnabled && it.text.toString() == tomorrow }.performClick()
        }
        val date = AppPreferences.getInstance().jDate
        pickCity(main, R.id.sourceLayout, "Hyd")
        pickCity(main, R.id.destinationLayout, "Ban")
        assertEquals("Hyderabad", main.findViewById<android.widget.TextView>(R.id.sourceTextView).text.toString())

        main.findViewById<View>(R.id.searchButton).performClick()
        val serp = JobTestSupport.follow(main, ABSearchBusViewKt::class.java)
        val bundle = serp.intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals("3", bundle.onwardJourneyAbSearchData.sourceId)
        assertEquals("7", bundle.onwardJourneyAbSearchData.destinationId)
        assertEquals(date, bundle.onwardJourneyAbSearchData.jDate)
        // the daily Hyderabad-Bangalore sleeper is listed with its duration and fare; the Vijayawada bus is not
        val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
        assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(list).contains("OL-101") })
        val shown = JobTestSupport.texts(serp.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("10h", "₹1200")) && "RT-410" !in shown)
        println("Results: " + shown.joinToString(" | "))
    }

    /** Taps a city field, types in the picker's search box and taps the first match. */
    private fun pickCity(main: ABMainActivity, field: Int, typed: String) {
        main.findViewById<View>(field).performClick()
        answer(main, ABCitySelectionActivity::class.java) { picker ->
            picker.findViewById<SearchView>(R.id.searchView).setQuery(typed, false)
            // with no place-search service configured the picker filters its station list
            val matches = picker.findViewById<RecyclerView>(R.id.cityRecyclerView)
            assertTrue(JobTestSupport.awaitMain { matches.visibility == View.VISIBLE && matches.adapter?.itemCount == 1 })
            matches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            matches.layout(0, 0, 1080, 1920)
            matches.findViewHolderForAdapterPosition(0)!!.itemView.let { row -> descendants(row).first { it.hasOnClickListeners() }.performClick() }
        }
    }

    /** Opens the screen that [main] started, lets [act] finish it, and hands its result back to [main]. */
    private fun <T : Activity> answer(main: ABMainActivity, type: Class<T>, act: (T) -> Unit) {
        val request = shadowOf(main).peekNextStartedActivity()
        val screen = JobTestSupport.follow(main, type)
        act(screen)
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        JobTestSupport.awaitMain { true }
    }

    private fun descendants(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { descendants(v.getChildAt(it)) } else emptyList()
}
