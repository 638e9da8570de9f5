/*
 * Stateless () -> Unit object whose invoke does nothing at all.
 */
package com.zensavel.mobile.view.screens.TripMode

internal object NoOpCallbackTwo : () -> Unit {
    override fun invoke() { }
}
