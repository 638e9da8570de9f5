/*
 * Suspend callback that ignores its coroutine scope and dismisses the progress dialog of the
 * fragment it was built with.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class EmailChangeFailedCoroutine(private val fragment: ABProfileDetailFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.dismissProgressDialog()
    }
}
