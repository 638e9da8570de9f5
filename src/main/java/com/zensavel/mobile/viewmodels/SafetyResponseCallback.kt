/*
 * Passes a non-null safety response to the view model; a null response is silently dropped.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABSafetyResponse

class SafetyResponseCallback(private val kt: ABSearchBusViewModelKt) : (ABSafetyResponse?) -> Unit {
    override operator fun invoke(response: ABSafetyResponse?) {
        response?.let { kt.onSafetyResponse(it) }
    }
}
