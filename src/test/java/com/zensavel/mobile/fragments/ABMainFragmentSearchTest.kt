package com.zensavel.mobile.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import backend.BackendServer
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.SearchSteps.pickCity
import com.zensavel.mobile.fragments.SearchSteps.pickDate
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * J02: the home tab's form, filled through the calendar and the city pickers, opens the results of that route; a missing city is
 * named until it is picked. The home trip card's Book return searches the trip's way back.
 */
@RunWith(RobolectricTestRunner::class)
class ABMainFragmentSearchTest {

    @Test
    fun searchBetweenTwoCitiesOnADateOpensThatRoutesResults() {
        val main = SearchSteps.launchMain()
        pickDate(main, LocalDate.now().plusDays(1))
        val date = AppPreferences.getInstance().jDate
        // the onward strip under the date marks the day picked in the calendar, not today
        val strip = main.findViewById<RecyclerView>(R.id.firstDateList).also { SearchSteps.layOut(it) }
        assertEquals(listOf("${LocalDate.now().plusDays(1).dayOfMonth}"), SearchSteps.descendants(strip).filter { it.id == R.id.tv_dateLayout && it.background != null }.map { JobTestSupport.texts(it).joinToString() })
        // Search before any city is picked says what is missing; picking the city takes the message away
        main.findViewById<View>(R.id.searchButton).performClick()
        assertTrue("Please select a source city" in JobTestSupport.texts(main.window.decorView))
        pickCity(main, R.id.sourceLayout, "Hyd")
        assertTrue("Please select a source city" !in JobTestSupport.texts(main.window.decorView))
        pickCity(main, R.id.destinationLayout, "Ban")
        assertEquals("Hyderabad", main.findViewById<TextView>(R.id.sourceTextView).text.toString())

        main.findViewById<View>(R.id.searchButton).performClick()
        val serp = JobTestSupport.follow(main, ABSearchBusViewKt::class.java)
        val search = (serp.intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals(listOf("3", "7", date), listOf(search.sourceId, search.destinationId, search.jDate))
        // the daily Hyderabad-Bangalore sleeper is listed with its duration and fare; the Vijayawada bus is not
        val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
        assertTrue(SearchSteps.awaitResults { JobTestSupport.texts(list).contains("OL-101") })
        val shown = JobTestSupport.texts(serp.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Hyderabad → Bangalore", "10h", "₹1200")) && "RT-410" !in shown)
        JobTestSupport.settle()
    }

    @Test
    fun theHomeTripCardsBookReturnSearchesTheWayBack() {
        val first = JobTestSupport.launchMain()
        TripsTestSupport.book(BackendServer.current(), AccountTestSupport.signIn(first, TripsTestSupport.MOBILE), daysAhead = 5) // Hyderabad to Vijayawada
        val main = JobTestSupport.start()
        var button: View? = null
        assertTrue(JobTestSupport.awaitMain(15_000) { SearchSteps.frames(); button = TripsTestSupport.find(main.window.decorView) { it.id == R.id.book_return_button }; button != null })
        assertEquals(listOf("Book return"), JobTestSupport.texts(button!!))
        button!!.performClick()
        val serp = JobTestSupport.follow(main, ABSearchBusViewKt::class.java)
        val search = (serp.intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        // Vijayawada to Hyderabad, the day after the trip
        assertEquals(listOf("10", "3", LocalDate.now().plusDays(6).toString()), listOf(search.sourceId, search.destinationId, search.jDate))
        JobTestSupport.settle()
    }
}
