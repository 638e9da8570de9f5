/*
 * A suspend callback that shows the host activity's loader when run.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class OtpLoginFailedCoroutine(private val fragment: ABLoginFragmentNew) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The nullable cast gives null while the fragment is detached, so nothing is shown.
        val baseActivity = fragment.activity as BaseActivity?
        baseActivity?.showLoader()
    }
}
