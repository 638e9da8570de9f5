package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the progress dialog of the hosting activity.
 */
internal class OtpMobileUpdatedCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * When the fragment has no activity, nothing is dismissed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.dismissProgressDialog()
    }
}
