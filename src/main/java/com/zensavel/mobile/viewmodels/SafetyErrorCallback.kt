/*
 * Forwards a safety error string to the view model, leaving the loading flag untouched.
 */
package com.zensavel.mobile.viewmodels

class SafetyErrorCallback(private val kt: ABSearchBusViewModelKt) : (String) -> Unit {
    override operator fun invoke(error: String) {
        kt.onSafetyError(error)
    }
}
