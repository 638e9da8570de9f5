package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceListResponse

internal class BusServiceResponseHandler(private val viewModel: ABSearchBusViewModelKt) : Function2<ABServiceListResponse?, String?, Unit> {
    override fun invoke(response: ABServiceListResponse?, responseTime: String?) {
        // The response time is stored before the response is handled, so the handler can already
        // read it.
        viewModel.setResponseTime(responseTime)
        viewModel.handleSearchResponse(response)
    }
}
