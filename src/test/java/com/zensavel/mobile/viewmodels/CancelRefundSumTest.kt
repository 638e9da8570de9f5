/*
 * Parses one cancel quote with Gson and selects its seats one at a time, rebuilding the sheet
 * after each change. buildCancelTripData reads the isSelected flags on the response passed in, so
 * the same response object is marked and built again. The seat label turns from "Seat" to "Seats"
 * once more than one seat is picked, and the numbers are joined by commas.
 */
package com.zensavel.mobile.viewmodels

import com.google.gson.Gson
import com.zensavel.mobile.datamodel.CancelTicketResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The refund the cancel sheet shows (TripDetailsViewModel.buildCancelTripData): the picked seats'
 * tentative refunds added up, and for the whole ticket the server's own total.
 */
@RunWith(RobolectricTestRunner::class)
class CancelRefundSumTest {

    /**
     * The three tentative refunds, 259.88 + 259.88 + 129.94, add up to 649.70, the same as
     * return_amount.
     */
    private val quote = """{"status":"Success","ticketdetails":{"ticketnumber":"TK1"},
        "Cancellationdetails":{"isCancellable":"YES","isPartialCancellable":"Yes","return_amount":"649.70"},
        "passengerdetails":[{"Seat_Num":"1","tentativeSeatRefund":"259.88"},{"Seat_Num":"2","tentativeSeatRefund":"259.88"},
        {"Seat_Num":"3","tentativeSeatRefund":"129.94"}]}"""

    @Test
    fun pickedSeatsAddUpAndTheWholeTicketTakesTheServerTotal() {
        val viewModel = TripDetailsViewModel(RuntimeEnvironment.getApplication())
        val response = Gson().fromJson(quote, CancelTicketResponse::class.java)
        val seats = response.passengerdetails

        seats[0].isSelected = true
        var sheet = viewModel.buildCancelTripData(response)
        assertEquals("Seat : 1", sheet.seatNumbersTextValue)
        assertEquals("\u20b9 259.88", sheet.refundAmountTextValue)

        seats[2].isSelected = true
        sheet = viewModel.buildCancelTripData(response)
        assertEquals("Seats : 1,3", sheet.seatNumbersTextValue)
        // 259.88 + 129.94 = 389.82, shown after the rupee sign and a space.
        assertEquals("\u20b9 389.82", sheet.refundAmountTextValue)
        assertEquals("confirm", sheet.secondaryButtonTitleValue)

        // Seat 2 is picked last, yet the label reads 1,2,3, because it follows the list order, not
        // the order of picking.
        seats[1].isSelected = true
        sheet = viewModel.buildCancelTripData(response)
        assertEquals("Seats : 1,2,3", sheet.seatNumbersTextValue)
        assertEquals("\u20b9 649.70", sheet.refundAmountTextValue)
    }
}
