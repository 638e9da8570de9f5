/*
 * Suspend block that dismisses the billing activity's progress dialog and ignores the scope it is
 * given.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class BillingUpdateCoroutine(internal val activity: ABBillingAddressActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.dismissProgressDialog()
    }
}
