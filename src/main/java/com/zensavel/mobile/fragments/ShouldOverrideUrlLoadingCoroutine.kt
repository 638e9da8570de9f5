/*
 * Suspend lambda that reads the shared atomic URL reference only when it runs, so the latest value
 * stored there goes to the fragment's dispatchOpenUrl.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class ShouldOverrideUrlLoadingCoroutine(
    private val fragment: ABRouletteFragment,
    private val url: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.dispatchOpenUrl(url.get())
    }
}
