package com.zensavel.mobile.view.screens

import com.zensavel.mobile.datamodel.ABFareObjResponse

/**
 * Adds the fare amount to the current amount, collapses the selector,
 * reports the fare title and refreshes the progress with the refund amount.
 */
internal class AddRescheduleAmountAction(
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val response: ABFareObjResponse,
    private val model: MyViewModel,
    private val onTitle: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null amount turns into the string "null", and a non-numeric amount or fare throws
        // NumberFormatException. Example: "100" plus 50 gives "150.0".
        fragment.getViewModel().amount.value =
            fragment.getViewModel().amount.value?.toDouble()
                ?.plus(response.amount.toDouble())
                .toString()
        model.expanded.value = false
        onTitle(response.title)
        // If there is no refund amount, progress is set to 0.
        model.progress.floatValue = fragment.ticketDetails.rescheduleAmountTobeRefund?.toFloat() ?: 0f
    }
}
