/*
 * Bridges the offers API callback to ABOffersViewModel, posting results into its internal LiveData
 * so the model's observers see them on the main thread.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABOfferResponse

class OffersResponseCallback internal constructor(private val model: ABOffersViewModel) : ABApiClient.OfferCallback {
    override fun onOfferSuccess(response: ABOfferResponse) {
        val status = response.status
        // The status match ignores case, so "SUCCESS" passes; a non-success status or null offers
        // posts nothing, leaving earlier values in place.
        if (status.equals("Success", ignoreCase = true) && response.offers != null) {
            model.notificationsLiveData.postValue(response.offers)
            model.categoriesLiveData.postValue(response.offersType)
        }
    }

    override fun onError(message: String) {
        model.messageLiveData.postValue(message)
    }
}
