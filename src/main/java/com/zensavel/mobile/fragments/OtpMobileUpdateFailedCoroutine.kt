package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the progress dialog of the hosting activity.
 */
internal class OtpMobileUpdateFailedCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * Same as OtpMobileUpdatedCoroutine: a null activity skips dismissing the dialog.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.dismissProgressDialog()
    }
}
