/*
 * Hands an assured-details response to the view model; unlike the error path, it leaves the
 * loading flag untouched.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class AssuredDetailsResponseCallback(private val kt: ABSearchBusViewModelKt): (ABAssuredDetailsResponse) -> Unit{
    override operator fun invoke(response: ABAssuredDetailsResponse) {
        kt.onAssuredDetails(response)
    }
}
