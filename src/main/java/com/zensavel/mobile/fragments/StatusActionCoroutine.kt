package com.zensavel.mobile.fragments

import androidx.fragment.app.FragmentActivity
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the progress dialog when [status] is true, otherwise dismisses it.
 */
internal class StatusActionCoroutine(
    private val status: Boolean,
    private val activity: FragmentActivity,
    private val sheet: TtdSlotBookingBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        statusAction(status, activity)
    }

    private fun statusAction(shouldShow: Boolean, activity: FragmentActivity) {
        // The dialog shown here is stored on the sheet, so it is the dialog dismissed in the other
        // branch.
        if (shouldShow) {
            // Show progress dialog
            sheet.activeDialog = AppPreferences.showProgressDialog(activity)
        } else {
            // Dismiss progress dialog
            AppPreferences.dismissSafely(sheet.activeDialog)
        }
    }
}
