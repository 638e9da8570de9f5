/*
 * Suspend block that shows the billing activity's loader; the scope passed in is unused.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class BillingUpdatingCoroutine(internal val activity: ABBillingAddressActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.showLoader()
    }
}
