package com.zensavel.mobile.viewmodels

import com.app.abhibus.R

internal class BusServiceErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function2<String?, String?, Unit> {
    /**
     * The error path stops loading, saves both dates to preferences and then posts a message,
     * falling back to a generic text when none is given.
     */
    override fun invoke(errorMessage: String?, requestUrl: String?) {
        viewModel.returnDate2 = requestUrl
        viewModel.searchTag = viewModel.appContext.resources.getString(R.string.localytic_network_issue)
        // The full raw message is kept here; only the shortened version is shown.
        viewModel.sourceSelection = errorMessage ?: viewModel.appContext.resources.getString(R.string.localytic_bus_issue_unknown_response)
        // Only the part before the first "|" is shown to the user.
        val message = errorMessage?.takeIf { it.contains("|") }?.split("|")?.get(0) ?: errorMessage
        viewModel.loadingLiveData.postValue(false)
        // Both dates are written to preferences even though the search failed.
        updateSelectedOnwardDateInPrefs(viewModel)
        updateSelectedReturnDateInPrefs(viewModel)
        viewModel.dateText.postValue(message ?: viewModel.appContext.resources.getString(R.string.something_went_wrong))
    }
}
