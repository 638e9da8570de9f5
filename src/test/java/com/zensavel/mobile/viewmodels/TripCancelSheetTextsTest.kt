/*
 * Calls TripCancelBottomSheetViewModel.populate with refund terms and texts, runs the main looper,
 * then reads the values it has set. The first test passes a calculated amount of 450 and two
 * button titles. It gets the status youSaved, and the titles come back lower-cased as action keys.
 * The second test passes empty terms and a refund text of "₹ 0" and gets couldSavedMore. It also
 * checks hasRefund directly.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Looper
import com.zensavel.mobile.datamodel.ABRefundTermsInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The texts and button actions of the trip-cancel sheet (TripCancelBottomSheetViewModel.populate). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripCancelSheetTextsTest {

    @Test
    fun refundAmountDecidesTheStatusAndButtonsBecomeActions() {
        val viewModel = TripCancelBottomSheetViewModel()
        val terms = ABRefundTermsInfo()
        terms.headerTitle = "Cancel ticket"
        terms.calculatedAmt = "450"
        viewModel.populate(terms, "Seats 4, 5", null, "Close", "Cancel Ticket", null, null)
        // Runs the work queued on the main looper, so the values are read after populate's updates
        // land.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Cancel ticket", viewModel.titleText.value)
        assertEquals("450", viewModel.amountText.value)
        assertEquals("youSaved", viewModel.tripStatus.value)
        // The fifth argument "Cancel Ticket" becomes the primary action and the fourth, "Close",
        // the secondary, both lower-cased; summaryButton keeps the fifth argument's text as given.
        assertEquals("cancel ticket", viewModel.primaryAction.value)
        assertEquals("close", viewModel.secondaryAction.value)
        assertEquals("Cancel Ticket", viewModel.summaryButton.value)
    }

    @Test
    fun noRefundMeansCouldHaveSavedMore() {
        val viewModel = TripCancelBottomSheetViewModel()
        viewModel.populate(ABRefundTermsInfo(), null, "\u20b9 0", null, null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("couldSavedMore", viewModel.tripStatus.value)
        // A refund with the rupee sign, a thousands comma and paise counts as a refund; an empty
        // string does not.
        assertTrue(TripCancelBottomSheetViewModel.hasRefund("\u20b9 1,250.50"))
        assertFalse(TripCancelBottomSheetViewModel.hasRefund(""))
    }
}
