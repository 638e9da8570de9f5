/*
 * A do-nothing callback, usable wherever a () -> Unit is expected.
 */
package com.zensavel.mobile.view.screens

object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
