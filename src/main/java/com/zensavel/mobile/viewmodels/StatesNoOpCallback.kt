/*
 * Ignores the error message it receives; calling it has no effect.
 */
package com.zensavel.mobile.viewmodels

internal object StatesNoOpCallback : (String?) -> Unit {
    override fun invoke(errorMessage: String?) = Unit
}
