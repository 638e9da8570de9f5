package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

// Coroutine body that dismisses the progress dialog on the activity
class ReferLandingStatusFailedCoroutine internal constructor(private val activity: ABReferLandingPageActivity) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the body only dismisses the dialog.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        this.activity.dismissProgressDialog()
    }
}
