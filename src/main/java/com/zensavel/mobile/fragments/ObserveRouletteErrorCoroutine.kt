/*
 * Suspend lambda that, when a coroutine runs it, calls showLoader on its ABRouletteFragment.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class ObserveRouletteErrorCoroutine(
    private val fragment: ABRouletteFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoader()
    }
}
