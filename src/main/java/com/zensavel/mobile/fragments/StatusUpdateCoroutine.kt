/*
 * Flags the selected accommodation entry as failed or not, mirrors that flag into the view model,
 * and enables the submit button only when the slot has not failed.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Marks the selected accommodation slot as failed or not and refreshes the slot list.
 */
internal class StatusUpdateCoroutine(
    private val status: Boolean,
    private val sheet: TtdSlotBookingBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        statusUpdate(status)
    }

    private fun statusUpdate(isFailed: Boolean) {
        // With no adapter set, nothing changes, including the flag.
        sheet.slotAdapter?.let { adapter ->
            val list = sheet.bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!

            for (index in list.indices) {
                // Only the entry at selectedSlotPosition changes. For example, position 2 with
                // isFailed true flags entry 2 and disables submit. A position outside the list
                // changes nothing.
                if (index == sheet.selectedSlotPosition) {
                    sheet.bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![index].statusFailed = isFailed
                    sheet.bookingSlotViewModel.statusFailed.value = isFailed
                    sheet.dataBinding.submitButton.isEnabled = !isFailed
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
