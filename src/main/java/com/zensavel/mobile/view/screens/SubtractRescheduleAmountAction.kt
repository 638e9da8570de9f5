package com.zensavel.mobile.view.screens

import com.zensavel.mobile.datamodel.ABFareObjResponse

/**
 * Subtracts the fare amount from the current amount, expands the selector,
 * reports the fare title and refreshes the progress with the refund amount.
 */
internal class SubtractRescheduleAmountAction(
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val response: ABFareObjResponse,
    private val model: MyViewModel,
    private val onTitle: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null amount becomes the string "null". Example: "150.0" minus 50 gives "100.0", so
        // repeated add and subtract keep the Double text form.
        fragment.getViewModel().amount.value =
            fragment.getViewModel().amount.value?.toDouble()
                ?.minus(response.amount.toDouble())
                .toString()
        model.expanded.value = true
        onTitle(response.title)
        // If there is no refund amount, progress is reset to 0.
        model.progress.floatValue = fragment.ticketDetails.rescheduleAmountTobeRefund?.toFloat() ?: 0f
    }
}
