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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The home tab's form, filled through the calendar and the city pickers, opens the results of that route; a missing city is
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

    /** A journey date already past (one stored on an earlier day) handed back to the home tab starts no search. */
    @Test
    fun aPastJourneyDateStartsNoSearch() {
        val main = SearchSteps.launchMain()
        pickCity(main, R.id.sourceLayout, "Hyd")
        pickCity(main, R.id.destinationLayout, "Ban")
        val home = main.supportFragmentManager.fragments.first { it is ABMainFragment } as ABMainFragment
        home.setJourneyDate(LocalDate.now().minusDays(1).toString())
        assertNull(shadowOf(main).nextStartedActivity)
        JobTestSupport.settle()
    }

    /** A day the Bangalore-Chennai bus does not run (Tuesday): the next days it runs are offered, and the Wednesday tapped lists its bus. */
    @Test
    fun aDayWithNoBusOffersOtherDates() {
        val day = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.TUESDAY }
        val other = noBus("Ban", "Che", day, R.id.alternateDateRecyclerView)
        assertEquals(listOf(day.plusDays(1).format(DateTimeFormatter.ofPattern("dd MMM, EEE", Locale.US)), "1 bus available"), JobTestSupport.texts(other.getChildAt(0)))
        assertEquals(5, other.childCount)
        JobTestSupport.tap(other.getChildAt(0))
        assertEquals(listOf("Bangalore → Chennai", "KE-330"), searchAgain(other, day.plusDays(1)))
    }

    /** A route no bus runs (Hyderabad-Chennai): the routes from Hyderabad that day are offered, one tapped lists its buses. */
    @Test
    fun aRouteWithNoBusOffersOtherRoutes() {
        val day = LocalDate.now().plusDays(2)
        val other = noBus("Hyd", "Che", day, R.id.alternateBusRouteRecyclerView)
        assertEquals(listOf("Bangalore", "Vijayawada", "Tirupati"), (0 until other.childCount).map { JobTestSupport.texts(other.getChildAt(it))[3] })
        JobTestSupport.tap(other.getChildAt(0))
        assertEquals(listOf("Hyderabad → Bangalore", "OL-101"), searchAgain(other, day).take(2))
    }

    /** From home, a search of [from]-[to] on [day]: the results screen hands over to the other options, whose [rows] it returns. */
    private fun noBus(from: String, to: String, day: LocalDate, rows: Int): RecyclerView {
        val serp = SearchSteps.searchFromHome(SearchSteps.launchMain(), from, to, day)
        assertTrue(JobTestSupport.awaitMain { shadowOf(serp).peekNextStartedActivity() != null })
        val other = JobTestSupport.follow(serp, CrossSellActivity::class.java).findViewById<RecyclerView>(rows)
        assertTrue(SearchSteps.awaitResults { other.isShown && other.childCount > 0 })
        return other
    }

    /** The results screen that a tapped row opened: its title and the buses it lists on [day]. */
    private fun searchAgain(row: View, day: LocalDate): List<String> {
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(row.context as CrossSellActivity).nextStartedActivity)
        try {
            val serp = screen.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { SearchSteps.layOut(list); JobTestSupport.texts(list).isNotEmpty() })
            ShadowChoreographer.setPaused(true)
            val shown = JobTestSupport.texts(serp.window.decorView)
            assertTrue(shown.toString(), day.format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.US)) in shown)
            JobTestSupport.settle()
            return listOf(shown[0]) + JobTestSupport.texts(list).filter { Regex("[A-Z]{2}-\\d+").matches(it) }
        } finally {
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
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
        // back on home, the form reads the way back too
        assertEquals(listOf("Vijayawada", "Hyderabad"), listOf(R.id.sourceTextView, R.id.destinationTextView).map { main.findViewById<TextView>(it).text.toString() })
        JobTestSupport.settle()
    }

    /** In the return strip, a second return date tapped takes the mark from the first, so the strip marks only the date picked. */
    @Test
    fun aSecondReturnDateTakesTheMarkFromTheFirst() {
        SearchSteps.launchMain()
        // the return row shows from the second start, once the app flags are stored
        val main = JobTestSupport.start()
        val strip = main.findViewById<RecyclerView>(R.id.returnDateList)
        assertTrue(JobTestSupport.awaitMain { strip.isShown })
        pickDate(main, LocalDate.now().plusDays(1))
        // the strip lies below the fold of the home tab
        JobTestSupport.swipeUpUntilShown(generateSequence(strip.parent as? View) { it.parent as? View }.first { it is android.widget.ScrollView }, strip)
        // two dates of the strip after the onward date, one tapped after the other
        val (first, second) = SearchSteps.descendants(strip).filter { it.id == R.id.lrt }.drop(1).take(2)
        val picked = JobTestSupport.texts(second).first()
        JobTestSupport.tap(first)
        JobTestSupport.tap(second)
        SearchSteps.layOut(strip)
        assertEquals(listOf(picked), SearchSteps.descendants(strip).filter { it.id == R.id.tv_dateLayout && it.background != null }.map { JobTestSupport.texts(it).joinToString() })
        JobTestSupport.settle()
    }
}
