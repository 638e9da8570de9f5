package com.zensavel.mobile.hireBus

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** What the hire tests tap through: the home's rentals tile, the place picker, the calendar, the results. */
object HireSteps {

    /** The hire form, as the home tab's rentals tile opens it from the app's start. */
    fun form(): ABHireBusBookingFragment {
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        allViews(main.window.decorView).first { (it.tag as? OtherBusinessOptions)?.id == 2 }.performClick()
        return JobTestSupport.follow(main, ABHireBusBookingFragment::class.java)
    }

    /** Opens the place picker from the form, picks the station from the stand-in's list, returns it. */
    fun pickPlace(form: Activity, layout: Int, name: String) {
        tap(form.findViewById(layout))
        pickFrom(form, name)
    }

    /** Picks the station in the place picker that [form] started and returns it to [form]. */
    fun pickFrom(form: Activity, name: String) {
        val picker = startedFor(form, ABHireBusLocationSearchActivity::class.java)
        val list = picker.second.findViewById<ListView>(R.id.locationSearchListView)
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().contains(name) || JobTestSupport.texts(list.adapter.getView(it, null, list)).contains(name) }
        list.setSelection(position)
        layOut(list)
        tap(list.getChildAt(position - list.firstVisiblePosition))
        returnResult(form, picker)
    }

    /** Picks the start and end days and hours on the calendar that [layout] of the form opens, and confirms them. */
    fun pickDates(form: Activity, layout: Int, start: LocalDate, startHour: String, end: LocalDate, endHour: String) {
        tap(form.findViewById(layout))
        val calendar = startedFor(form, ABHireBusCalenderActivity::class.java)
        val cal = calendar.second
        tapDay(cal.findViewById(R.id.onwardCalendarView), start)
        tapHour(cal.findViewById(R.id.lrt_onward_journey_recyclerView), startHour)
        tapDay(cal.findViewById(R.id.returnCalendarView), end)
        tapHour(cal.findViewById(R.id.lrt_return_journeyRecyclerview), endHour)
        tap(cal.findViewById(R.id.calenderDoneButton))
        returnResult(form, calendar)
    }

    /** Searches from the form, confirms the route (outstation) and returns the results once they list vehicles. */
    fun results(form: Activity): ABHireBusSearchBusActivty {
        tap(form.findViewById(R.id.searchButton))
        val route = startedFor(form, ABHireBusMapActivity::class.java)
        tap(route.second.findViewById(R.id.onwardDoneButton))
        returnResult(form, route)
        val results = JobTestSupport.follow(form, ABHireBusSearchBusActivty::class.java)
        val list = results.findViewById<ListView>(R.id.hireBusListview)
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        shadowOf(list).populateItems()
        return results
    }

    /** Books the first listed vehicle: its boarding point, then the passenger screen it opens. */
    fun book(results: Activity): ABHireBusPassengerDetailsActivity {
        tap(results.findViewById<ListView>(R.id.hireBusListview).getChildAt(0).findViewById(R.id.bookHireBusButton))
        pickFrom(results, "Hyderabad")
        return JobTestSupport.follow(results, ABHireBusPassengerDetailsActivity::class.java)
    }

    /** Taps [date] on the calendar view, moving on a month with its arrow until the date shows. */
    fun tapDay(cal: MaterialCalendarView, date: LocalDate) {
        while (cal.currentDate.year * 12 + cal.currentDate.month < date.year * 12 + date.monthValue - 1)
            tap(allViews(cal).last { it.javaClass.simpleName == "DirectionButton" })
        tap(allViews(cal).first { it.javaClass.simpleName == "DayView" && it.isEnabled && dayOf(it) == date })
    }

    private fun dayOf(v: View): LocalDate {
        val d = v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) as CalendarDay
        return LocalDate.of(d.year, d.month + 1, d.day)
    }

    /** Scrolls the hour list to [hour] and taps it; the calendar takes a tap after half a second. */
    fun tapHour(list: RecyclerView, hour: String) {
        val slot = (0 until list.adapter!!.itemCount).firstNotNullOf { p ->
            list.scrollToPosition(p)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            list.findViewHolderForAdapterPosition(p)?.itemView?.findViewById<TextView>(R.id.busCapacityTextView)?.takeIf { it.text == hour }
        }
        tap(slot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * A finger's tap on [view] where the screen shows it: the screen is scrolled to the view first when it lies
     * below the fold, and the tap is given the moment a press takes (lists act on a tap after it).
     */
    fun tap(view: View) {
        layOut(view.rootView)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        JobTestSupport.tap(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun layOut(view: View) {
        val screen = view.resources.displayMetrics
        view.rootView.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY))
        view.rootView.layout(0, 0, screen.widthPixels, screen.heightPixels)
    }

    fun <T : Activity> startedFor(from: Activity, type: Class<T>): Pair<Intent, T> {
        val next = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, next.intent.component!!.className)
        return next.intent to Robolectric.buildActivity(type, next.intent).setup().get()
    }

    fun returnResult(to: Activity, started: Pair<Intent, Activity>) {
        val done = shadowOf(started.second)
        assertTrue(started.second.isFinishing)
        shadowOf(to).receiveResult(started.first, done.resultCode, done.resultIntent)
    }

    fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
