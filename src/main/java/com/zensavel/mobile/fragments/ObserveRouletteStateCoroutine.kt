/*
 * Suspend lambda that, when a coroutine runs it, calls dismissProgressDialog on its
 * ABRouletteFragment.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class ObserveRouletteStateCoroutine(
    private val fragment: ABRouletteFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.dismissProgressDialog()
    }
}
