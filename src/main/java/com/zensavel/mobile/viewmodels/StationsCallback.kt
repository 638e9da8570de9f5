/*
 * Hands a stations list with status Success, together with the token, to the view model's
 * fetchStations. Null or other responses are dropped.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABStationsList

internal class StationsCallback(
    private val viewModel: MainActivityViewModel,
    private val token: String?,
) : (ABStationsList?) -> Unit {
    override fun invoke(t: ABStationsList?) {
        if (t?.status.equals("Success", ignoreCase = true)) {
            t?.let {
                viewModel.fetchStations(it, token)
            }
        }
    }
}
