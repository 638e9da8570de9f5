package com.zensavel.mobile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABAssuredFAQActivity
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.fragments.SearchSteps
import com.zensavel.mobile.fragments.SearchSteps.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** On the results of a route, a date picked from the header's dates, a sort and a bus-type filter chosen in the filter drawer change the list; Reset, Clear all and X undo the filter; a tap on a bus opens its seats; a fare range picked from the price control leaves its type. */
@RunWith(RobolectricTestRunner::class)
class ABSearchBusViewKtTest {

    @Test
    fun dateSortAndFilterChangeTheList() {
        val main = SearchSteps.launchMain()
        // a Tuesday, when the Kaveri bus does not run; on the results the date moves to the Wednesday
        val day = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.TUESDAY }
        SearchSteps.pickDate(main, day)
        SearchSteps.pickCity(main, R.id.sourceLayout, "Hyd")
        SearchSteps.pickCity(main, R.id.destinationLayout, "Ban")
        main.findViewById<View>(R.id.searchButton).performClick()
        val results = shadowOf(main).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, results.component!!.className)
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, results)
        try {
            val serp = screen.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101") })

            // the end-of-list animation loops for ever: frames run only when the test moves the clock
            ShadowChoreographer.setPaused(true)
            // a tap on the date in the header opens the dates around it
            val dateText = serp.findViewById<TextView>(R.id.dateText)
            (dateText.parent as View).performClick()
            SearchSteps.frames()
            val dates = serp.findViewById<GridView>(R.id.dateGridView)
            assertTrue(dates.isShown)
            val next = day.plusDays(1)
            (0 until dates.adapter.count).map { dates.adapter.getView(it, null, dates) }
                .first { JobTestSupport.texts(it) == listOf("WED", next.dayOfMonth.toString()) }.performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") }) // earliest departure first
            assertEquals(next.format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.US)), dateText.text.toString())
            assertFalse(dates.isShown)

            val drawer = serp.findViewById<View>(R.id.drawer_layout)
            val filterButton = descendants(serp.window.decorView).first { it.id == R.id.filterButton && it !in descendants(drawer) }
            JobTestSupport.tap(filterButton)
            // a departure-time row turned on, then off, loses its red look
            drawer.findViewById<View>(R.id.before10amView).run { performClick(); performClick() }
            assertEquals(serp.getColor(R.color.textcolor), drawer.findViewById<TextView>(R.id.before10AMText).currentTextColor)
            val sorts = drawer.findViewById<RecyclerView>(R.id.sortRecyclerView)
            SearchSteps.layOut(sorts)
            sorts.findViewHolderForAdapterPosition(3)!!.itemView.let { row ->
                assertEquals(listOf("Price:", "Low to High"), JobTestSupport.texts(row))
                descendants(row).first { it.hasOnClickListeners() }.performClick()
            }
            drawer.findViewById<View>(R.id.applyFilterButton).performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("KE-220", "OL-101") }) // 750 before 1200

            val grid = drawer.findViewById<GridView>(R.id.busTypeGridView)
            val tiles = { (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) } }
            val pickAc = {
                filterButton.performClick()
                tiles().first { it.findViewById<TextView>(R.id.busTypeGridTextView).text.toString() == "AC" }
                    .findViewById<View>(R.id.gridFilterLayout).performClick()
                drawer.findViewById<View>(R.id.applyFilterButton).performClick()
                assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101") })
            }
            // the types of both buses on the Wednesday, though the Tuesday's one bus had fewer
            assertEquals(listOf("AC", "Non AC", "Seater", "Sleeper"), tiles().map { JobTestSupport.texts(it).single() })
            pickAc()
            // the drawer's Reset, then Apply, lists both again (in the chosen sort); so does Clear all
            filterButton.performClick()
            drawer.findViewById<View>(R.id.resetFiltersButton).performClick()
            drawer.findViewById<View>(R.id.applyFilterButton).performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("KE-220", "OL-101") })
            pickAc()
            serp.findViewById<View>(R.id.clearFiltersButton).performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            // X closes the drawer and keeps the list
            filterButton.performClick()
            drawer.findViewById<View>(R.id.closeButton).performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            // a finger's tap on the first bus, on the first screen, opens its seats
            JobTestSupport.tap(descendants(list).first { it.id == R.id.mainLayoutRtc })
            assertTrue(generateSequence { shadowOf(serp).nextStartedActivity }.any { it.component?.className == ABBoardingDroppingSeatSelectionFragment::class.java.name })
            // the gold price control opens the fare ranges: a row reads its type, its lowest fare and its number of buses
            JobTestSupport.tap(serp.findViewById(R.id.minMaxFilterLayout))
            SearchSteps.frames()
            val ranges = serp.supportFragmentManager.fragments.filterIsInstance<PriceInsightBottomSheet>().single().dialog!!.window!!.decorView
            SearchSteps.frames()
            assertEquals(listOf("AC Sleeper", "Starts from", "₹1200", "1 buses", "Non-AC Seater", "Starts from", "₹750", "1 buses"), JobTestSupport.texts(ranges))
            // a tap on a range leaves only buses of that type, cheapest first
            JobTestSupport.tap(descendants(ranges).first { it.hasOnClickListeners() && "Non-AC Seater" in JobTestSupport.texts(it) })
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("KE-220") })
            assertEquals(listOf("Non AC", "Seater", "SORT_PRICE_LTH"), serp.selectedFiltersShown()!!.map { it.filterDisplay })
            JobTestSupport.settle()
        } finally {
            // Compose's main dispatcher outlives the test: it must see its pending frame run
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** A link to an operator's page of a route (the splash screen gets it) opens the route's results with that operator's bus details. */
    @Test
    fun operatorLinkOpensTheBusDetails() {
        JobTestSupport.prepare()
        // the device id a phone has (Robolectric's settings start without one)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5d0c1f2a9b3e4d67")
        val link = "https://www.travel.example/landingpage?route_id=hyderabad-3-bangalore-7&operator_id=1&service_key=1&jdate=" + LocalDate.now().plusDays(3)
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val main = JobTestSupport.follow(splash, ABMainActivity::class.java)
        // the main screen follows the link once it has started (it may first ask the phone for its number)
        var next: Intent? = null
        assertTrue(JobTestSupport.awaitMain(30_000) { next = shadowOf(main).nextStartedActivity ?: next; next?.component?.className == ABSearchBusViewKt::class.java.name })
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, next)
        try {
            val serp = screen.setup().get()
            ShadowChoreographer.setPaused(true)
            assertTrue(SearchSteps.awaitResults { serp.supportFragmentManager.findFragmentByTag("feature1") != null })
            val sheet = (serp.supportFragmentManager.findFragmentByTag("feature1") as DialogFragment).dialog!!.window!!.decorView
            assertTrue(JobTestSupport.texts(sheet).containsAll(listOf("Orange Line Travels", "Ameerpet", "Majestic")))
            JobTestSupport.settle()
        } finally {
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** KE-220 (Hyderabad -> Bangalore) has the Assured cover: its card in the results opens the cover's sheet, whose FAQ lists questions and answers; KE-220's bus details show the assured chip, OL-101's none. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theAssuredCardOpensItsFaqAndTheCoveredBusShowsItsChip() {
        // animations off, so the results list's endless animation ends at once on a phone's screen
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = SearchSteps.launchMain()
        SearchSteps.pickDate(main, generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.TUESDAY })
        SearchSteps.pickCity(main, R.id.sourceLayout, "Hyd")
        SearchSteps.pickCity(main, R.id.destinationLayout, "Ban")
        main.findViewById<View>(R.id.searchButton).performClick()
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(main).nextStartedActivity)
        try {
            val serp = screen.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            ShadowChoreographer.setPaused(true)
            SearchSteps.frames()
            val card = descendants(list).first { it.hasOnClickListeners() && "Assured cancellation cover" in JobTestSupport.texts(it) }
            assertEquals(listOf("Assured cancellation cover", "KE-220: Rs.40 a seat, no cancellation charges\nTap to know more"), JobTestSupport.texts(card))
            JobTestSupport.tap(card)
            val sheet = { serp.supportFragmentManager.fragments.filterIsInstance<ABAssuredInfoBottomSheetFragment>().singleOrNull()?.view }
            assertTrue(SearchSteps.awaitResults { sheet() != null })
            repeat(10) { SearchSteps.frames() } // the sheet slides up
            // the loader shown at the tap (BaseActivity's own dialog) is gone
            assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.javaClass.enclosingClass == BaseActivity::class.java })
            JobTestSupport.tap(sheet()!!.findViewById(R.id.assured_faq_layout))
            val faq = JobTestSupport.follow(serp, ABAssuredFAQActivity::class.java)
            SearchSteps.frames()
            val questions = { JobTestSupport.texts(faq.findViewById(R.id.assuredFaqRecyclerView)) }
            assertEquals(listOf("What is Assured?", "A cover you add on the passenger screen: cancel the ticket and pay no cancellation charges",
                "When can I cancel?", "Up to 4 hours before the bus leaves, from My Bookings"), questions())
            JobTestSupport.tap(descendants(faq.findViewById(R.id.assuredFaqChipsRecyclerView)).first { it is TextView && it.text.toString() == "Buses" })
            repeat(5) { SearchSteps.frames() }
            assertEquals(listOf("What does it cost on KE-220?", "Rs.40 a seat on KE-220 (Hyderabad to Bangalore): cancel the ticket and the cancellation " +
                "charges are waived, the fare comes back whole; only the Rs.40 a seat is kept"), questions())
            faq.finish()
            (serp.supportFragmentManager.fragments.filterIsInstance<ABAssuredInfoBottomSheetFragment>().single()).dismiss()
            // the bus details sheet of the seat screen: the assured chip for KE-220 only
            for ((bus, chip) in listOf("KE-220" to true, "OL-101" to false)) {
                repeat(10) { SearchSteps.frames() }
                JobTestSupport.tap(descendants(list).first { it.id == R.id.mainLayoutRtc && bus in JobTestSupport.texts(it) })
                SearchSteps.frames() // a layout asked for holds the tap's click until the next frame
                val seats = JobTestSupport.follow(serp, ABBoardingDroppingSeatSelectionFragment::class.java)
                assertTrue(JobTestSupport.awaitMain { SearchSteps.frames(); SearchSteps.freeSeats(seats).isNotEmpty() })
                seats.findViewById<View>(R.id.detailsLayout).performClick()
                val details = { seats.supportFragmentManager.findFragmentByTag("feature1") as DialogFragment? }
                assertTrue(SearchSteps.awaitResults { details()?.view != null })
                SearchSteps.frames()
                assertEquals(bus, chip, "Abhi Assured" in JobTestSupport.texts(details()!!.requireView()))
                seats.finish()
            }
            JobTestSupport.settle()
        } finally {
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The service numbers of the bus cards, top to bottom, as the results list holds them (the assured card has none). */
    private fun buses(list: RecyclerView): List<String> =
        (list.adapter as? com.zensavel.mobile.adapter.ABBusesListAdapter)?.filterList.orEmpty()
            .flatMap { it.subList.orEmpty() }.mapNotNull { it.serviceNumber }

    /** In the filter drawer the boarding points' search box narrows the points to the typed text; back then closes the drawer and leaves the results on the screen. */
    @Test
    fun theDrawersSearchNarrowsTheBoardingPointsAndBackClosesOnlyTheDrawer() {
        val main = SearchSteps.launchMain()
        SearchSteps.pickDate(main, generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.TUESDAY })
        SearchSteps.pickCity(main, R.id.sourceLayout, "Hyd")
        SearchSteps.pickCity(main, R.id.destinationLayout, "Ban")
        main.findViewById<View>(R.id.searchButton).performClick()
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(main).nextStartedActivity)
        try {
            val serp = screen.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            ShadowChoreographer.setPaused(true)
            val drawer = serp.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
            JobTestSupport.tap(descendants(serp.window.decorView).first { it.id == R.id.filterButton && it !in descendants(drawer) })
            // the drawer slides in as the phone draws its frames
            val decor = serp.window.decorView
            val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888))
            val slide = { repeat(30) { SearchSteps.frames(); decor.draw(frame) }; SearchSteps.frames() }
            slide()
            assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.END))
            drawer.findViewById<View>(R.id.boardingFilter).performClick()
            val points = drawer.findViewById<android.widget.ListView>(R.id.cityList_view)
            val shown = { (0 until points.adapter.count).flatMap { JobTestSupport.texts(points.adapter.getView(it, null, points)) } }
            assertEquals(listOf("Ameerpet", "Kukatpally", "LB Nagar"), shown())
            drawer.findViewById<android.widget.EditText>(R.id.searchEditText).setText("kuk")
            assertEquals(listOf("Kukatpally"), shown())
            // back closes the drawer; the results stay
            serp.onBackPressed()
            slide()
            assertFalse(drawer.isDrawerVisible(androidx.core.view.GravityCompat.END))
            assertFalse(serp.isFinishing)
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            JobTestSupport.settle()
        } finally {
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The results' header counts the buses listed (not the list's rows, which hold the assured card too), and after a filter the buses left. */
    @Test
    fun theHeaderCountsTheBusesListed() {
        val main = SearchSteps.launchMain()
        SearchSteps.pickDate(main, generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.TUESDAY })
        SearchSteps.pickCity(main, R.id.sourceLayout, "Hyd")
        SearchSteps.pickCity(main, R.id.destinationLayout, "Ban")
        main.findViewById<View>(R.id.searchButton).performClick()
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(main).nextStartedActivity)
        try {
            val serp = screen.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            val count = { JobTestSupport.texts(serp.window.decorView).zipWithNext().single { it.second == " buses available" }.first }
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101", "KE-220") })
            assertEquals("2", count())
            ShadowChoreographer.setPaused(true)
            val drawer = serp.findViewById<View>(R.id.drawer_layout)
            JobTestSupport.tap(descendants(serp.window.decorView).first { it.id == R.id.filterButton && it !in descendants(drawer) })
            val grid = drawer.findViewById<GridView>(R.id.busTypeGridView)
            (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }
                .first { it.findViewById<TextView>(R.id.busTypeGridTextView).text.toString() == "AC" }.findViewById<View>(R.id.gridFilterLayout).performClick()
            drawer.findViewById<View>(R.id.applyFilterButton).performClick()
            assertTrue(SearchSteps.awaitResults { buses(list) == listOf("OL-101") })
            assertEquals("1", count())
            JobTestSupport.settle()
        } finally {
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
