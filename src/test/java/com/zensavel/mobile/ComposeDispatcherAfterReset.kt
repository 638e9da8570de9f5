package com.zensavel.mobile

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Compose runs its effects and recompositions on one main-thread dispatcher per process (AndroidUiDispatcher.Main).
 * It posts itself to the main looper and the Choreographer, and posts again only once that post has run. Robolectric
 * empties both as it sets up each test, so a post left from the test before is dropped while the dispatcher still
 * waits for it, and that test's Compose screens never recompose. Robolectric runs this (META-INF/services) as it sets
 * up every test, before it empties them: the dispatcher forgets its posts, and its next task posts afresh.
 */
class ComposeDispatcherAfterReset : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        val type = AndroidUiDispatcher::class.java
        val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor]
        val lock = type.getDeclaredField("lock").apply { isAccessible = true }.get(dispatcher)
        synchronized(lock) {
            for (posted in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                type.getDeclaredField(posted).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
    }
}
