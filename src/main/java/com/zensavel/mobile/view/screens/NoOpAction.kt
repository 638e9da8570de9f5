/*
 * Singleton callback that does nothing when invoked, filling a () -> Unit slot.
 */
package com.zensavel.mobile.view.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
