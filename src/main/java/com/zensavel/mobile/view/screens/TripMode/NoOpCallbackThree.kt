/*
 * Callback object for () -> Unit slots; invoking it has no effect.
 */
package com.zensavel.mobile.view.screens.TripMode

internal object NoOpCallbackThree : () -> Unit {
    override fun invoke() { }
}
