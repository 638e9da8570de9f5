package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that only asks the activity to reload its cross-sell data.
 */
internal class CrossSellLoadingCoroutine(
    private val activity: CrossSellActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showLoaderCoroutine()
    }
}
