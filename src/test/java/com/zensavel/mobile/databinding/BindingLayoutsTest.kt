package com.zensavel.mobile.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ContextThemeWrapper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import java.io.File
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The layouts carry what their binding classes look up: ids for view bindings, tags for data bindings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(
            ContextThemeWrapper(
                RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar,
            ),
        )

    @Test
    fun mainScreenBarBindsItsTabsAndContainers() {
        val binding = AppBarMainBinding.inflate(inflater)
        // ABMainActivity adds its tabs to mainContent.tabLayout and swaps the tab containers by id.
        assertNotNull(binding.mainContent.tabLayout)
        assertNotNull(binding.mainContent.tabIndicator)
        assertNotNull(binding.root.findViewById(R.id.main_container))
        assertNotNull(binding.root.findViewById(R.id.trips_container))
        assertNotNull(binding.toolbar)
    }

    @Test
    fun tabMenuCarriesItsIconAndAnimation() {
        val tab = inflater.inflate(R.layout.tab_menu, null)
        assertNotNull(tab.findViewById(R.id.tabMenuIcon))
        assertNotNull(tab.findViewById(R.id.tabMenuLottie))
    }

    @Test
    fun dataBindingImplFindsTaggedViewsAndBindsItsVariable() {
        val root = inflater.inflate(R.layout.row_descriptionline, null)
        val binding = BulletTextBinding(null, root)
        // the "binding_1" / layout tags are cleared once the views are bound
        assertNull(binding.label.tag)
        assertEquals(binding.root, binding.container)
        binding.setVariable(com.zensavel.mobile.BR.description, "Pay with any UPI app")
        binding.executePendingBindings()
        assertEquals("Pay with any UPI app", (binding.label as TextView).text.toString())
        assertNotNull(binding.icon)
        assert(binding.container is LinearLayout)
    }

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
