/*
 * Suspend lambda that gives the URL held in the shared atomic reference, parsed and raw, to the
 * DeepLinkHandler singleton, with the fragment passed to handleDeepLink. If no handler instance is
 * returned, it does nothing.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.Uri
import com.zensavel.mobile.utils.DeepLinkHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class ShouldInterceptRequestCoroutine(
    private val url: AtomicReference<String?>,
    private val fragment: ABRouletteFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DeepLinkHandler.getInstance()?.let { router ->

            val deepLinkHandled = router.handleDeepLink(
                Uri.parse(url.get()),
                url.get(),
                fragment,
                null,
                true
            )

            // Only a handled link closes the screen, with result code 131313 and an empty intent;
            // otherwise the fragment stays open.
            if (deepLinkHandled) {
                fragment.setResult(131313, Intent())
                fragment.finish()
            }
        }
    }
}
