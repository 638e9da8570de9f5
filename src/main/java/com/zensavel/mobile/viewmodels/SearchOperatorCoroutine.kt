/*
 * Coroutine body that resolves one operator name to its service details. Depending on whether the
 * view model is in operator search, it then either posts a filter for that operator or posts the
 * service as the selected one. It also looks in the service list response's blocking list for an
 * entry whose filterID equals the service's travelerAgentNameMapID and posts that entry to the
 * blocked-operator live data.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.FilterModel
import kotlinx.coroutines.CoroutineScope

internal class SearchOperatorCoroutine(
    private val operatorNameParam: String?,
    private val viewModel: ABSearchBusViewModelKt,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (operatorNameParam == null) {
            return
        }
        // Null and empty names both end the coroutine before any lookup, so nothing at all is
        // posted.
        val operatorName = operatorNameParam.takeIf { it.isNotEmpty() }
        if (operatorName == null) {
            return
        }

        val currentServiceDetails = viewModel.findServiceDetails(operatorName)
        val blockingList = viewModel.serviceListResponse?.blockingList
        // blockedEntry stays null when no service matched, when there is no blocking list, or when
        // no entry matches; if several entries match, only the first is used.
        val blockedEntry = currentServiceDetails?.let { details ->
            blockingList?.firstOrNull { it.filterID == details.travelerAgentNameMapID }
        }

        // In both branches, nothing is posted when no service matched the name.
        if (!viewModel.isOperatorSearch()) {
            currentServiceDetails?.let {
                viewModel.operatorFilterLiveData().postValue(
                    FilterModel().apply {
                        filterID = it.travelerAgentNameMapID
                        filterName = it.travelerAgentName
                        filterStatus = "true"
                    }
                )
            }
        } else {
            currentServiceDetails?.let {
                viewModel.getSelectedServiceLiveData().postValue(it)
            }
        }

        // The blocked check runs after the filter or forward step, so both can happen for one
        // operator. Only the blocking entry that matches the operator is posted.
        if (blockedEntry != null) {
            viewModel.blockedOperatorLiveData().postValue(blockedEntry)
        }
    }
}
