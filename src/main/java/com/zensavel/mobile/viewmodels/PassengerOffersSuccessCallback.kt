/*
 * Stores the offers from a passenger offers reply on the view model. It stores null instead when
 * the reply is missing, when its status does not match "Success" through isEqualTo, or when its
 * offer list is null or empty.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.extensions.isEqualTo
import kotlinx.coroutines.CoroutineScope

class PassengerOffersSuccessCallback(
    private val scope: CoroutineScope,
    private val model: ABPassengerInfoFragmentViewModel
) : (ABOfferResponse?) -> Unit {

    override fun invoke(param: ABOfferResponse?) {
        handleOffersResponse(param)
    }

    private fun handleOffersResponse(it: ABOfferResponse?) {
        if(it == null) {
            model.setPassengerOffers(null)
            return
        }
        val status = it.getStatus()
        if(status != null && status.isEqualTo("Success")) {
            // An empty list is turned into null, so this callback never hands the model an empty
            // offers list.
            if(it.getOffers() != null && it.getOffers().size > 0) {
                model.setPassengerOffers(it.getOffers())
            } else {
                model.setPassengerOffers(null)
            }
        } else {
            model.setPassengerOffers(null)
        }
    }

}
