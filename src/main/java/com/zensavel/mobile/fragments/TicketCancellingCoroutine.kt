package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that shows the loader; it keeps the fragment referenced until it
 * finishes.
 */
internal class TicketCancellingCoroutine(
    private val fragment: ABCancelTicketFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoadingState(fragment)
    }
}
