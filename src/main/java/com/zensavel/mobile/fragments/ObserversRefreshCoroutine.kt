/*
 * A suspend block for a CoroutineScope whose only work is dismissing the given activity's progress
 * dialog.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class ObserversRefreshCoroutine(private val activity: ABTripDetailsActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.dismissProgressDialog()
    }
}
