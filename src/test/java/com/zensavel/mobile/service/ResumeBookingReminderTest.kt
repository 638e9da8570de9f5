package com.zensavel.mobile.service

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.BookingStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A booking left at the payment step is reminded after the configured delay; the reminder opens the home page's
 * resume card, whose tap opens the payment options of the held seats, and paid there, the booking ends in the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class ResumeBookingReminderTest {

    @Test
    fun anUnfinishedBookingIsRemindedAndItsResumeCardLeadsToTheConfirmation() {
        JobTestSupport.prepare()
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // a guest's passenger page offers its login sheet, whose login screen applies the app's remote values;
        // the user signs in (resume booking is for signed-in users)
        val passengers = BookingStart.passengerScreen()
        AccountTestSupport.signIn(passengers, "9876543210")
        // the sign-in already schedules a reminder, before any seats are held; it is due first
        val reminders = { WorkManager.getInstance(app).getWorkInfosByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG").get().map { it.id } }
        val atSignIn = reminders()
        // two passengers handed on to the payment options, where the user leaves the booking unpaid
        BookingStart.fillIn(passengers, BookingStart.twoPassengers)
        val order = BookingStart.continueToPayment(passengers).getStringExtra("orderIdAtSeatBlock")

        (atSignIn + (reminders() - atSignIn.toSet()).single()).forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(it) }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val reminded = { notifications.allNotifications.map { shadowOf(it.contentIntent).savedIntent }.singleOrNull() }
        assertTrue(JobTestSupport.awaitMain { reminded()?.getStringExtra("orderIdForRb") != null })
        val open = reminded()!!
        assertEquals(ABMainActivity::class.java.name, open.component!!.className)
        assertEquals(order, open.getStringExtra("orderIdForRb"))

        // the card's countdown redraws every frame: frames run only when the test asks (Robolectric keeps this setting)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(ABMainActivity::class.java, open)
        lateinit var resumed: Intent
        try {
            val main = screen.setup().get()
            assertTrue(JobTestSupport.awaitMain {
                val home = main.supportFragmentManager.fragments.filterIsInstance<ABMainFragment>().firstOrNull()?.view
                home != null && DataBindingUtil.getBinding<HomeScreenBinding>(home)?.overlayRelativeLayout?.visibility == View.VISIBLE
            })
            // the card's countdown (the 10 minutes the seat block gave) and the amount to pay (2 x (1050 + 5 %))
            fun card() = JobTestSupport.composeTexts(main.window.decorView)
            JobTestSupport.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); card().any { it.matches(Regex("09:\\d\\d")) } }
            assertTrue(card().toString(), card().containsAll(listOf("Hyderabad", "Tirupati", "Valid till", "₹2205")) && card().any { it.matches(Regex("09:\\d\\d")) })
            AccountTestSupport.clickComposeText(main.window.decorView, "Book Now @")
            resumed = AccountTestSupport.startedIntent(main, ABFinalPaymentFragment::class.java)
            assertEquals(order, resumed.getStringExtra("orderIdAtSeatBlock"))
            JobTestSupport.settle()
        } finally {
            // Compose's main dispatcher outlives the test: it must see its pending frame run
            screen.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // paid on the payment options the card opened: the two berths' ticket at the card's amount
        BookingStart.onConfirmation(BackendServer.current(), resumed) { confirmation, _ ->
            assertTrue(JobTestSupport.texts(confirmation.window.decorView).containsAll(listOf("₹2205", "Asha Rao", "Ravi Kumar", "U1,U2")))
        }
    }
}
