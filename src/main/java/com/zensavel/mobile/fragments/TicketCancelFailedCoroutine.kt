package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that dismisses the progress dialog; it keeps the fragment referenced meanwhile.
 */
internal class TicketCancelFailedCoroutine(
    private val fragment: ABCancelTicketFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.hideLoadingStateOnError(fragment)
    }
}
