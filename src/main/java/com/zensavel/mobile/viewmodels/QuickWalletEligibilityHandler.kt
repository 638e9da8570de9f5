/*
 * Walks each payment eligibility in the response and checks it against the first card type of each
 * of the two given lists. When an entry's pg equals that card type's citi_PG_Code, ignoring case,
 * the matching flag is set on the view model. Whatever the outcome, including a null or empty
 * response, the handler marks the lookup done and posts true to the eligible-result LiveData. That
 * posted true therefore signals that the lookup finished, not that a wallet is eligible.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

/**
 * Success callback for the quick-wallet eligibility call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class QuickWalletEligibilityHandler(
    private val model: ABPassengerInfoFragmentViewModel,
    private val olaCardTypes: ArrayList<ABPaymentCardType>?,
    private val lazyCardTypes: ArrayList<ABPaymentCardType>?
) : (ABQuickWalletEligibleResponse?) -> Unit {
    override fun invoke(response: ABQuickWalletEligibleResponse?) {
        // A null response, or an empty or null eligibility list, falls to the else branch, which
        // clears both flags.
        if (response?.paymentEligibilities != null && response.paymentEligibilities!!.size > 0) {
            var i = 0
            val size: Int = response.paymentEligibilities!!.size
            while (i < size) {
                if (model.hasCardTypes(olaCardTypes)) {
                    // Only the first card type's citi_PG_Code is compared. If the list is null or
                    // that code is null, the flag is forced false on every pass.
                    if (olaCardTypes != null && olaCardTypes[0].citi_PG_Code != null) {
                        if (response.paymentEligibilities!![i].pg.equals(
                                olaCardTypes[0].citi_PG_Code,
                                ignoreCase = true
                            )
                        ) {
                            // The flag is set only on a pg match, so when several entries match,
                            // the last one decides. A status of "success" in any case gives true;
                            // any other status gives false.
                            model.setOlaPostEligible(
                                response.paymentEligibilities
                                    ?.get(i)?.status.equals(
                                        "success",
                                        ignoreCase = true
                                    )
                            )
                        }
                    } else {
                        model.setOlaPostEligible(false)
                    }
                }

                if (model.hasCardTypes(lazyCardTypes)) {
                    if (lazyCardTypes != null && lazyCardTypes[0].citi_PG_Code != null) {
                        if (response.paymentEligibilities!![i].pg
                                .equals(lazyCardTypes[0].citi_PG_Code, ignoreCase = true)
                        ) {
                            model.setLazyPayEligible(
                                response.paymentEligibilities
                                    ?.get(i)?.status.equals(
                                        "success",
                                        ignoreCase = true
                                    )
                            )
                        }
                    } else {
                        model.setLazyPayEligible(false)
                    }
                }

                i++
            }

            // The lookup is marked done before the post, so an observer that reacts to the post
            // can read the final flags.
            model.setLazyOrOlaDone(true)
            model.getEligibleResultLiveData().postValue(true)

        } else {
            model.setOlaPostEligible(false)
            model.setLazyPayEligible(false)

            model.setLazyOrOlaDone(true)
            model.getEligibleResultLiveData().postValue(true)
        }
    }
}
