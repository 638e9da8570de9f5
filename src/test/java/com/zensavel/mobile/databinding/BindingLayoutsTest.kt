package com.zensavel.mobile.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.view.ContextThemeWrapper
import org.robolectric.Robolectric
import androidx.fragment.app.FragmentActivity
import java.io.File
import com.app.abhibus.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every layout of the app inflates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {
    @Test
    fun everyLayoutOfTheAppInflates() {
        val names = File("src/main/res").listFiles { f -> f.name.startsWith("layout") }!!
            .flatMap { it.list()!!.map { n -> n.substringBefore('.') } }.toSortedSet()
        val failures = names.mapNotNull { name ->
            try {
                val id = R.layout::class.java.getField(name).getInt(null)
                // an activity's inflater (layouts with <fragment> or a NavHostFragment need one), a new one each,
                // as two layouts may hold the same fragment id
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val context = ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_NoActionBar)
                // a <merge> layout needs a parent to attach to
                LayoutInflater.from(context).inflate(id, FrameLayout(context), true)
                null
            } catch (e: Throwable) {
                name + ": " + generateSequence(e) { it.cause }.last()
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
