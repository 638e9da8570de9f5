/*
 * Discards the error message it receives and does nothing else.
 */
package com.zensavel.mobile.viewmodels

internal object StationsNoOpCallback : (String?) -> Unit {
    override fun invoke(errorMessage: String?) = Unit
}
