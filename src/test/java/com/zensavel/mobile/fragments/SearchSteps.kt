package com.zensavel.mobile.fragments

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.time.LocalDate

/** The booking path's steps as a person takes them, for the job tests of search, results and seats. */
internal object SearchSteps {

    /** The app's start, with the device id a phone has (Robolectric's settings start without one). */
    fun launchMain(): ABMainActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5d0c1f2a9b3e4d67")
        val main = JobTestSupport.launchMain()
        // the start is over once the server date and the stations the city picker lists are stored
        assertTrue(JobTestSupport.awaitMain(30_000) { AppPreferences.getInstance().serverDate != null && SugarRecord.count<ABStation>(ABStation::class.java) > 0 })
        return main
    }

    /** From the home tab: the date in the calendar, the two cities in the picker, then Search. */
    fun searchFromHome(main: ABMainActivity, from: String, to: String, day: LocalDate): ABSearchBusViewKt {
        pickDate(main, day)
        pickCity(main, R.id.sourceLayout, from)
        pickCity(main, R.id.destinationLayout, to)
        main.findViewById<View>(R.id.searchButton).performClick()
        return JobTestSupport.follow(main, ABSearchBusViewKt::class.java)
    }

    /** Taps the date field and, in the calendar, the first selectable day with [day]'s number. */
    fun pickDate(main: ABMainActivity, day: LocalDate) {
        main.findViewById<View>(R.id.dateLayout).performClick()
        answer(main, ABCalenderActivity::class.java) { calendar ->
            val days = descendants(calendar.findViewById(R.id.calendarView)).filterIsInstance<CheckedTextView>()
            days.first { it.isEnabled && it.text.toString() == day.dayOfMonth.toString() }.performClick()
        }
    }

    /** Taps a city field, types in the picker's search box and taps the only match. */
    fun pickCity(main: ABMainActivity, field: Int, typed: String) {
        main.findViewById<View>(field).performClick()
        answer(main, ABCitySelectionActivity::class.java) { picker ->
            // typed once the picker has loaded its station list (typed earlier, the list loaded later shows every station)
            val matches = picker.findViewById<RecyclerView>(R.id.cityRecyclerView)
            assertTrue(JobTestSupport.awaitMain { matches.adapter != null })
            picker.findViewById<SearchView>(R.id.searchView).setQuery(typed, false)
            // with no place-search service configured the picker filters its station list
            val one = JobTestSupport.awaitMain { matches.visibility == View.VISIBLE && matches.adapter?.itemCount == 1 }
            layOut(matches)
            assertTrue("'$typed' matched ${JobTestSupport.texts(matches)}", one)
            matches.findViewHolderForAdapterPosition(0)!!.itemView.let { row -> descendants(row).first { it.hasOnClickListeners() }.performClick() }
        }
    }

    /** Waits until [condition] holds on the results screen, which draws its list 200 ms after an answer: the wait moves the clock on. */
    fun awaitResults(condition: () -> Boolean): Boolean = JobTestSupport.awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /** Opens the screen that [main] started, lets [act] finish it, and hands its result back to [main]. */
    fun <T : Activity> answer(main: ABMainActivity, type: Class<T>, act: (T) -> Unit) {
        val request = shadowOf(main).peekNextStartedActivity()
        val screen = JobTestSupport.follow(main, type)
        act(screen)
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        JobTestSupport.awaitMain { true }
    }

    /**
     * From the app's start to the seat screen of [bus], [from] (Hyderabad) -> [to] on [day], where [act] works. The results
     * list ends in an endless animation, so frames are paused from then on (see [frames]); afterwards the results
     * screen is closed and Compose's main dispatcher, which outlives the test, sees its pending frame run.
     */
    fun <T> onSeatScreen(bus: String, day: LocalDate, to: String = "Ban", from: String = "Hyd", act: (ABBoardingDroppingSeatSelectionFragment) -> T): T {
        val main = launchMain()
        pickDate(main, day)
        pickCity(main, R.id.sourceLayout, from)
        pickCity(main, R.id.destinationLayout, to)
        main.findViewById<View>(R.id.searchButton).performClick()
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(main).nextStartedActivity)
        try {
            val serp = results.setup().get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            // the list binds the rows it has room for
            assertTrue(awaitResults { layOut(list); bus in JobTestSupport.texts(list) })
            ShadowChoreographer.setPaused(true)
            layOut(list)
            descendants(list).first { it.id == R.id.mainLayoutRtc && bus in JobTestSupport.texts(it) }.performClick()
            return act(JobTestSupport.follow(serp, ABBoardingDroppingSeatSelectionFragment::class.java))
        } finally {
            results.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** With frames paused, a screen's layout pass (and the posts queued behind it) waits for the clock. */
    fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The free seats the seat screen drew from the seat layout: seat images tagged with their seat string. */
    fun freeSeats(seats: Activity): List<ImageView> = descendants(seats.window.decorView).filterIsInstance<ImageView>()
        .filter { (it.tag as? String)?.contains(",") == true && it.isClickable }

    /** Measures and lays out [view] on a tall phone screen, so that a list binds all its rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 8000)
    }

    fun descendants(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { descendants(v.getChildAt(it)) } else emptyList()
}
