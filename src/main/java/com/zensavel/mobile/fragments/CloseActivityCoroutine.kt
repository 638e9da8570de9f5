package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the progress dialog of the hosting activity.
 */
internal class CloseActivityCoroutine(private val fragment: ABOTPFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * A detached fragment yields a null activity, and the safe call then skips dismissing the
     * dialog.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.dismissProgressDialog()
    }
}
