/*
 * A suspend function of CoroutineScope bound to an ABOTPFragment; the scope is unused and only the
 * host activity is touched.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loader of the hosting activity.
 */
internal class OtpMobileUpdatingCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * A null activity, as when detached, skips the loader.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.showLoader()
    }
}
