/*
 * A suspend callback that shows the host activity's loader when run. It does nothing while the
 * fragment is detached.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class MobileUpdatingCoroutine(private val fragment: ABLoginFragmentNew) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as BaseActivity?)?.showLoader()
    }
}
