/*
 * Suspend callback that ignores its coroutine scope and asks the fragment it was built with to
 * show its loader.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class EmailChangeLoadingCoroutine(private val fragment: ABProfileDetailFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoader()
    }
}
