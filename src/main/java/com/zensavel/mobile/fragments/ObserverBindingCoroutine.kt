/*
 * Starts four separate coroutines in the caller's scope that push data into the fragment's view
 * model: the primary passenger name, the mobile number submission, the payment start and the
 * contact-submitted flag. None of them waits for another, so the code does not fix their order.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the passenger-info view model updates concurrently in the given scope.
class ObserverBindingCoroutine(
    private val fragment: ABPassengerInfoFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            // Uses an empty string when the passenger list is empty or the first passenger has no
            // full name.
            fragment.viewModel.setPrimaryPassengerName(
                if (fragment.viewModel.passengerInfos.size <= 0 ||
                    fragment.viewModel.passengerInfos.get(0).fullname == null
                ) "" else fragment.viewModel.passengerInfos.get(0).fullname
            )
        }
        scope.launch {
            fragment.viewModel.submitMobileNumber(
                AppPreferences.getInstance().user.mobileNumber,
                fragment.couponDiscount
            )
        }
        scope.launch {
            fragment.viewModel.startTwidPayment(
                fragment.couponDiscount,
                AppPreferences.getInstance().user.mobileNumber
            )
        }
        scope.launch { fragment.viewModel.setContactSubmitted(true) }
    }
}
