/*
 * Callback that passes each loaded bus info response straight to the view model's
 * setOnBusInfoResponseLoaded, adding no handling of its own.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoResponse

internal class BusInfoResponseHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<ABBusInfoResponse, Unit> {
    override fun invoke(response: ABBusInfoResponse) {
        viewModel.setOnBusInfoResponseLoaded(response)
    }
}
