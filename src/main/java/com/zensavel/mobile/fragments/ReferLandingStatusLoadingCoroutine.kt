package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

// Coroutine body that shows the loader on the activity
class ReferLandingStatusLoadingCoroutine internal constructor(private val activity: ABReferLandingPageActivity) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the body only shows the loader.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        this.activity.showLoader()
    }
}
