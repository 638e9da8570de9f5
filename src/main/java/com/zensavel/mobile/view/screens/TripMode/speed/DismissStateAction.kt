/*
 * Callable that sets the shared Compose boolean state to false when invoked.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import androidx.compose.runtime.MutableState

internal class DismissStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
