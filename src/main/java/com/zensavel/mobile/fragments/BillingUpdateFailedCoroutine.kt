package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Same action as BillingUpdatingCoroutine: shows the activity's loader, ignoring the scope.
 */
internal class BillingUpdateFailedCoroutine(internal val activity: ABBillingAddressActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.showLoader()
    }
}
