/*
 * Singleton callback that does nothing when invoked, filling a () -> Unit slot.
 */
package com.zensavel.mobile.view.screens

internal object ClosingNoOpAction : () -> Unit {
    override fun invoke() {}
}
