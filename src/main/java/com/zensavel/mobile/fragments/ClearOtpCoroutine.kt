package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loader and clears the OTP status message.
 */
internal class ClearOtpCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * The safe cast leaves activity null when the fragment is detached, so the loader call is
     * skipped rather than crashing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.showLoader()
        fragment._viewModel.statusMessage.postValue("")
    }
}
