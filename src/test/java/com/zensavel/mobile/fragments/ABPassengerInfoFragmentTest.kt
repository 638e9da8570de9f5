package com.zensavel.mobile.fragments

import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABPassengerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ABPassengerInfoFragmentTest {

    /** J05: two passengers typed into the fresh rows of two berths block both and go on to the payment options. */
    @Test
    fun twoPassengersGoOnToThePaymentOptions() {
        val server = JobTestSupport.prepare()
        val screen = BookingStart.passengerScreen()
        BookingStart.fillIn(screen, BookingStart.twoPassengers)
        val options = BookingStart.continueToPayment(screen)

        assertTrue(options.getStringExtra("orderIdAtSeatBlock")!!.isNotEmpty())
        assertTrue(BookingStart.seatsHeld(server, screen.intent))
        @Suppress("UNCHECKED_CAST")
        val passengers = options.getBundleExtra("searchInfo")!!.getSerializable("PassengerDetailsList") as ArrayList<ABPassengerInfo>
        assertEquals(listOf("Asha Rao/30/F", "Ravi Kumar/41/M"), passengers.map { it.fullname + "/" + it.age + "/" + it.gender })
        JobTestSupport.settle()
    }
}
