/*
 * Coroutine body that looks up the view model's service details for each given operator ID. It
 * then either publishes the found services as operator filters or hands the ID list on for
 * filtering. IDs are converted to strings for findServiceDetails, and IDs with no matching service
 * are left out of the collected list.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import kotlinx.coroutines.CoroutineScope

internal class SearchMultipleOperatorsCoroutine(
    private val operatorNameList: ArrayList<Int>?,
    private val isFilteredOperator: Boolean,
    private val viewModel: ABSearchBusViewModelKt,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null list ends the coroutine without posting anything. An empty list still posts an
        // empty filter list when isFilteredOperator is false.
        if (operatorNameList == null) {
            return
        }
        val operatorServices = ArrayList<ABServiceDetails>()
        operatorNameList.forEach { operatorID ->
            val operatorService = viewModel.findServiceDetails(operatorID.toString())
            if (operatorService != null) {
                operatorServices.add(operatorService)
            }
        }
        if (!isFilteredOperator) {
            val filterModelList = operatorServices.map {
                FilterModel().apply {
                    filterID = it.travelerAgentNameMapID
                    filterName = it.travelerAgentName
                    filterStatus = "true"
                }
            }
            // postValue allows this to run off the main thread, and the ArrayList copy gives the
            // live data a list of its own.
            viewModel.operatorFiltersLiveData().postValue(ArrayList(filterModelList))
        } else {
            // The full ID list goes on here, including IDs for which no service was found.
            viewModel.forwardFilteredServices(operatorNameList)
        }
    }
}
