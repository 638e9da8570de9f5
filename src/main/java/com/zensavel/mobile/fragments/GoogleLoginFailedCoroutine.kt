/*
 * A suspend callback that hides the host activity's progress dialog when run.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class GoogleLoginFailedCoroutine(private val fragment: ABLoginFragmentNew) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The nullable cast leaves null while the fragment is detached, so the call does nothing
        // then.
        val baseActivity = fragment.activity as BaseActivity?
        baseActivity?.dismissProgressDialog()
    }
}
