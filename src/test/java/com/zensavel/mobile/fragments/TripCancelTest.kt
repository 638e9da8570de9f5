package com.zensavel.mobile.fragments

import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * J10: cancelling from the trip details. With no seat picked the refund step refuses; with the seat
 * picked, five days ahead (10% charge), 519.75 of the 577.50 paid goes back to the wallet and the
 * trip is listed as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class TripCancelTest {

    @Test
    fun cancellingRefundsByThePolicyAndRefusesWithNoSeatPicked() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(server)
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5)
        val wallet = server.walletBalance(key)
        val details = TripsTestSupport.openTrip(main, ticket)

        details.findViewById<android.view.View>(R.id.tripDetailsCancelButton).performClick()
        val seats = details.findViewById<android.view.View>(R.id.tripDetailsCancelLayout)
        assertTrue(JobTestSupport.awaitMain { seats.isShown })

        // no seat picked: the refund step refuses
        confirmRefund(details)
        assertEquals(details.getString(R.string.selectedseat_cancel), shadowAlert())
        assertEquals(wallet, server.walletBalance(key), 0.001)

        // the seat picked: the sheet shows the refund by the policy, the wallet gets it
        sheet(details, "CancellationRefundBottomSheet").dismiss()
        details.findViewById<CheckBox>(R.id.checkedImageView).isChecked = true
        val shown = confirmRefund(details)
        assertTrue(shown.toString(), shown.contains("Seat : 5") && shown.contains("₹ 519.75"))
        assertTrue(JobTestSupport.awaitMain { server.walletBalance(key) > wallet })
        assertEquals(wallet + 519.75, server.walletBalance(key), 0.001)

        details.finish()
        val trips = main.supportFragmentManager.fragments.filterIsInstance<ABTripsFragmentNew>().single()
        trips.onRefresh()
        assertTrue(JobTestSupport.awaitMain { trips.upcomingTrips.any { it.ticketNo == ticket } })
        assertTrue(trips.bookedTrips.none { it.ticketNo == ticket })
    }

    /** Taps "cancel selected seats", confirms the sheet and proceeds in the refund step; returns what the sheet showed. */
    private fun confirmRefund(details: ABTripDetailsActivity): List<String> {
        details.findViewById<android.view.View>(R.id.tripDetailsCancelSeatsButton).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("TripCancelBottomSheetFragment") != null }
        val sheet = sheet(details, "TripCancelBottomSheetFragment")
        val shown = JobTestSupport.texts(sheet.requireView())
        sheet.requireView().findViewById<android.view.View>(R.id.secondButtonLayout).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("CancellationRefundBottomSheet") != null }
        sheet(details, "CancellationRefundBottomSheet").requireView().findViewById<android.view.View>(R.id.abhiCashProceedButton).performClick()
        JobTestSupport.awaitMain(1_000) { false }
        return shown
    }

    private fun sheet(details: ABTripDetailsActivity, tag: String): DialogFragment {
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag(tag) != null }
        return details.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun shadowAlert(): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        return org.robolectric.Shadows.shadowOf(dialog).message.toString()
    }
}
