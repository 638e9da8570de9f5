/*
 * A suspend function of CoroutineScope bound to an ABOTPFragment; it ignores the scope and acts
 * only on the hosting activity.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loader of the hosting activity.
 */
internal class FinishActivityCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * A detached fragment gives a null activity, so the call is skipped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.showLoader()
    }
}
