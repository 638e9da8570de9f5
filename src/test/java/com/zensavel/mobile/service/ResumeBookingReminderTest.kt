package com.zensavel.mobile.service

import android.app.NotificationManager
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingConfig
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.LocalDate
import java.util.Calendar

/** J35: a booking left at the payment step is reminded after the configured delay; the reminder opens the home page's resume card. */
@RunWith(RobolectricTestRunner::class)
class ResumeBookingReminderTest {

    @Test
    fun anUnfinishedBookingIsRemindedAndTheReminderOpensTheResumeCard() {
        JobTestSupport.prepare()
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        AccountTestSupport.signIn("9876543210") // resume booking is for signed-in users
        val prefs = AppPreferences.getInstance()
        // the app's config with resume booking on, and what the passenger page saves when it hands the held seat on
        prefs.saveResumeBookingConfig(ABResumeBookingConfig(enable = "1", notificationEnable = "1", notificationTimer = "600", homePageEnable = "1"))
        prefs.quickBooking = ABQuickBooking(orderIdAtSeatBlock = "ORD-1", timerEnd = Calendar.getInstance().apply { add(Calendar.MINUTE, 8) })
        prefs.saveResumeBookingData(ABResumeBookingData(sourceName = "Hyderabad", destinationName = "Bangalore",
            jDate = LocalDate.now().plusDays(2).toString(), jTime = "09:30 PM", bookingDate = LocalDate.now().toString(),
            orderIdAtSeatBlock = "ORD-1", notificationText = "Your seats are waiting"))
        ResumeBookingUtils.scheduleResumeBookingNotification(app)

        val work = WorkManager.getInstance(app).getWorkInfosByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(JobTestSupport.awaitMain { notifications.allNotifications.isNotEmpty() })
        val open = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(ABMainActivity::class.java.name, open.component!!.className)
        assertEquals("ORD-1", open.getStringExtra("orderIdForRb"))

        // the card's countdown redraws every frame: frames run only when the test asks (Robolectric keeps this setting)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(ABMainActivity::class.java, open)
        try {
            val main = screen.setup().get()
            assertTrue(JobTestSupport.awaitMain {
                val home = main.supportFragmentManager.fragments.filterIsInstance<ABMainFragment>().firstOrNull()?.view
                home != null && DataBindingUtil.getBinding<HomeScreenBinding>(home)?.overlayRelativeLayout?.visibility == View.VISIBLE
            })
            JobTestSupport.settle()
        } finally {
            // Compose's main dispatcher outlives the test: it must see its pending frame run
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }
}
