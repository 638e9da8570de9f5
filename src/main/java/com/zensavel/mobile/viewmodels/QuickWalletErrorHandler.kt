package com.zensavel.mobile.viewmodels

/**
 * Error callback for the quick-wallet eligibility call of
 * [ABPassengerInfoFragmentViewModel].
 */
internal class QuickWalletErrorHandler(
    private val model: ABPassengerInfoFragmentViewModel
) : (String?) -> Unit {
    /**
     * The error text is ignored. Both wallets are treated as ineligible so the flow carries on as
     * if the check had finished.
     */
    override fun invoke(errorMessage: String?) {
        model.setOlaPostEligible(false)
        model.setLazyPayEligible(false)
        model.setLazyOrOlaDone(true)
        model.getEligibleResultLiveData().postValue(true)
    }
}
