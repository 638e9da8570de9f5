/*
 * A suspend callback that hides the host activity's progress dialog when run.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class OtpLoginLoadedCoroutine(private val fragment: ABLoginFragmentNew) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A detached fragment has no activity, so the cast gives null and the dismissal is
        // skipped.
        val baseActivity = fragment.activity as BaseActivity?
        baseActivity?.dismissProgressDialog()
    }
}
