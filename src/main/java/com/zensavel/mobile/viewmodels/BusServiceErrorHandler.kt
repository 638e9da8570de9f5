/*
 * Handles a failed bus service call in a fixed order. It records the response time, stores a
 * network-issue text as the error message and the raw error (or an unknown-response text) as the
 * source selection, and turns loading off. It then writes the search's journey and return dates to
 * the preferences and posts a short message to the error live data.
 */
package com.zensavel.mobile.viewmodels

import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences

internal class BusServiceErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function2<String?, String?, Unit> {
    override fun invoke(errorMessage: String?, responseTime: String?) {
        viewModel.setResponseTime(responseTime)
        viewModel.setErrorMessage(viewModel.getAppContext().resources.getString(R.string.localytic_network_issue))
        // Unlike the posted message, the source selection keeps the whole error text, including
        // anything after a "|".
        viewModel.setSourceSelection(errorMessage ?: viewModel.getAppContext().resources.getString(R.string.localytic_bus_issue_unknown_response))
        // Only the part before the first "|" is shown to the user.
        val message = errorMessage?.takeIf { it.contains("|") }?.split("|")?.get(0) ?: errorMessage
        viewModel.loadingLiveData.postValue(false)
        updateSelectedOnwardDateInPrefs(viewModel)
        updateSelectedReturnDateInPrefs(viewModel)
        // For example, "Timeout|E42" is posted as "Timeout", and a text with no "|" is posted
        // whole; a null error posts the something-went-wrong text.
        viewModel.getErrorLive().postValue(message ?: viewModel.getAppContext().resources.getString(R.string.something_went_wrong))
    }
}

// The dates of the failed search stay the selected dates in the preferences.
private fun updateSelectedOnwardDateInPrefs(viewModel: ABSearchBusViewModelKt) {
    AppPreferences.getInstance().setJourneyDate(viewModel.searchData?.jDate)
}

/**
 * When searchData is null, null is passed to setReturnDate.
 */
private fun updateSelectedReturnDateInPrefs(viewModel: ABSearchBusViewModelKt) {
    AppPreferences.getInstance().setReturnDate(viewModel.searchData?.rdate)
}
