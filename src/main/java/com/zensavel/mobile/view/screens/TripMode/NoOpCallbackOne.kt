/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.zensavel.mobile.view.screens.TripMode

internal object NoOpCallbackOne : () -> Unit {
    override fun invoke() { }
}
