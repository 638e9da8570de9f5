package com.zensavel.mobile

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABCalenderActivity
import com.zensavel.mobile.fragments.ABCitySelectionActivity
import com.zensavel.mobile.fragments.SearchSteps
import com.zensavel.mobile.fragments.TripsTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * On a 360 x 740 dp phone, the way in from the start by touch (the tabs, the home screen's city picker and
 * calendar, the sign-in sheet, the signed-in wallet and account tabs): every control shown is drawn larger than 0 px,
 * lies on the screen (or in a list or scroll that brings it there), and a tap at its centre reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {

    @Test
    fun everyControlOnTheWayInCanBeTapped() {
        val main = SearchSteps.launchMain()
        JobTestSupport.settle()
        val faults = ArrayList<String>()
        faults += unreachable(main.window.decorView, "home")
        JobTestSupport.tap(main.findViewById(R.id.sourceLayout))
        faults += unreachable(JobTestSupport.follow(main, ABCitySelectionActivity::class.java).window.decorView, "city picker")
        JobTestSupport.tap(main.findViewById(R.id.dateLayout))
        faults += unreachable(JobTestSupport.follow(main, ABCalenderActivity::class.java).window.decorView, "calendar")
        val tabs = main.findViewById<TabLayout>(R.id.main_tab_layout)
        for (tab in 1..4) {
            JobTestSupport.tap(tabs.getTabAt(tab)!!.view)
            JobTestSupport.settle()
            faults += unreachable(main.window.decorView, "tab $tab")
        }
        JobTestSupport.tap(tabs.getTabAt(2)!!.view)
        JobTestSupport.tap(main.findViewById(R.id.tripsLoginButton))
        JobTestSupport.settle()
        faults += unreachable(ShadowDialog.getLatestDialog().window!!.decorView, "sign-in sheet")
        TripsTestSupport.login(main)
        for (tab in listOf(1, 4)) {
            JobTestSupport.tap(tabs.getTabAt(tab)!!.view)
            JobTestSupport.settle()
            faults += unreachable(main.window.decorView, "signed in, tab $tab")
        }
        assertEquals("", faults.joinToString("\n"))
    }

    /** The controls under [root] that a finger can't tap: 0 px, off the screen, or under another view. */
    private fun unreachable(root: View, screen: String): List<String> {
        JobTestSupport.layOutOnScreen(root)
        val size = root.resources.displayMetrics
        fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
        return SearchSteps.descendants(root).filter { it.isShown && (it.hasOnClickListeners() || it is EditText) }.mapNotNull { v ->
            val part = Rect()
            when {
                v.width == 0 || v.height == 0 -> "$screen: ${name(v)} is ${v.width}x${v.height} px"
                !v.getGlobalVisibleRect(part) || !part.intersect(0, 0, size.widthPixels, size.heightPixels) ->
                    "$screen: ${name(v)} is off the screen".takeUnless { scrolls(v) }
                part.width() == v.width && part.height() == v.height -> target(root, part.centerX(), part.centerY())
                    ?.takeIf { t -> generateSequence(t) { it.parent as? View }.none { it === v } }
                    ?.let { "$screen: a tap on ${name(v)} reaches ${name(it)}" }
                else -> null
            }
        }
    }

    /** Whether a list, a scroll or a pager around [v] can bring it onto the screen. */
    private fun scrolls(v: View) = generateSequence(v.parent as? View) { it.parent as? View }.any {
        it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView ||
            it.canScrollHorizontally(1) || it.canScrollHorizontally(-1)
    }

    /** The view that a touch at (x, y) goes to: the topmost clickable one, children before their parents. */
    private fun target(v: View, x: Int, y: Int): View? {
        val part = Rect()
        if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(part) || !part.contains(x, y)) return null
        if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.withIndex()
            .sortedWith(compareBy({ it.value.z }, { it.index })).reversed()
            .forEach { child -> target(child.value, x, y)?.let { return it } }
        return v.takeIf { it.isClickable || it.isLongClickable || it is androidx.appcompat.widget.Toolbar }
    }
}
