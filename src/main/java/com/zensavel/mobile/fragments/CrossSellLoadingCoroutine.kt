package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that only asks the activity to show its loader.
 */
internal class CrossSellLoadingCoroutine(
    private val activity: CrossSellActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showLoaderCoroutine()
    }
}
