/*
 * A suspend callback that hides the host activity's progress dialog when run. The call is skipped
 * while the fragment is detached.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class MobileUpdatedCoroutine(private val fragment: ABLoginFragmentNew) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.dismissProgressDialog()
    }
}
