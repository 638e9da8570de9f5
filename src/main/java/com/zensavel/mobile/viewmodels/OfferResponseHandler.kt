/*
 * Reacts to an offers response by triggering the view model's follow-up loads, then posts the raw
 * response as a Success result. Only a status equal to Success, ignoring case, starts the loads:
 * non-empty offers reload offers and schedule notifications, and non-empty story or manual item
 * lists each trigger one more load. A null response or a null status still posts Success, wrapping
 * whatever was received.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal class OfferResponseHandler(
    private val viewModel: ABMainFragmentViewModel
) : (ABOfferResponse?) -> Unit {

    override fun invoke(value: ABOfferResponse?) {

        if (value != null && value.getStatus() != null) {
            if (value.getStatus().equals("Success", true)) {
                if (!value.getOffers().isNullOrEmpty()) {
                    viewModel.loadOffers()
                    viewModel.scheduleNotifications(value.getOffers())
                }
                if (value.getAbhiTravelStories() != null) {
                    if (!value.getAbhiTravelStories()?.listItems.isNullOrEmpty()) {
                        viewModel.loadNotifications()
                    }
                }
                if (value.getAbhiUserManual() != null) {
                    if (!value.getAbhiUserManual()?.listItems.isNullOrEmpty()) {
                        viewModel.loadTravelStories()
                    }
                }
            }
        }
        viewModel.offersMutable.postValue(ApiResult.Success(value))
    }
}
