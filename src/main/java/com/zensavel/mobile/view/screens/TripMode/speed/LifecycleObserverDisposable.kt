/*
 * Compose DisposableEffect result whose dispose removes the held observer from the held lifecycle,
 * undoing an earlier addObserver when the effect leaves composition.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}
