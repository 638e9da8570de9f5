package com.zensavel.mobile.viewmodels

import android.os.Bundle
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveCommonDataCoroutine(
    private val model: ABMainFragmentUIModel,
    private val viewModel: ABMainFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A new bundle per run, so no earlier search data carries over.
        model.bundle = Bundle()
        viewModel.abSearchData = ABSearchData()
        // String.valueOf turns a null id into the text "null" rather than failing.
        viewModel.abSearchData?.setSourceId(java.lang.String.valueOf(model.sourceId))
        viewModel.abSearchData?.setDestinationId(java.lang.String.valueOf(model.destinationId))
        viewModel.abSearchData?.setStateName(java.lang.String.valueOf(model.stateName))
        viewModel.abSearchData?.setStateCode(java.lang.String.valueOf(model.stateCode))
        viewModel.abSearchData?.setStateDestinationName(
            java.lang.String.valueOf(
                model.stateDestinationName
            )
        )
        viewModel.abSearchData?.setStateDestinationCode(
            java.lang.String.valueOf(
                model.stateDestinationCode
            )
        )
        viewModel.abSearchData?.setSourceName(model.source)
        viewModel.abSearchData?.setDestinationName(model.destination)
        viewModel.abSearchData?.setJDate(AppPreferences.getInstance().jDate)
        viewModel.abSearchData?.setRdate(AppPreferences.getInstance().rDate)
        // The state fields are read back from the search data, so the model keeps the same text
        // forms stored there.
        model.stateName = viewModel.abSearchData?.getStateName()
        model.stateCode = viewModel.abSearchData?.getStateCode()
        model.stateDestinationName = viewModel.abSearchData?.getStateDestinationName()
        model.stateDestinationCode = viewModel.abSearchData?.getStateDestinationCode()
        // With a null onwardReturnJourneySearchData, origin is never set and the bundle gets a
        // null value.
        model.onwardReturnJourneySearchData?.setOnwardJourneyAbSearchData(viewModel.abSearchData)
        model.onwardReturnJourneySearchData?.setOrigin("homepage")
        model.bundle?.putSerializable("searchBundle", model.onwardReturnJourneySearchData)
        var abSearchDataList: List<ABSearchData?>? = null
        // A route is identified only by source and destination names; the dates are not matched.
        abSearchDataList = SugarRecord.find(
            ABSearchData::class.java, "sourcename = ? and destinationname = ?",
            viewModel.abSearchData?.getSourceName(), viewModel.abSearchData?.getDestinationName()
        )
        // A route is saved only once; a repeat search keeps the first stored row and its dates.
        if (abSearchDataList == null || abSearchDataList.size <= 0) {
            viewModel.abSearchData?.save()
        }

    }
}
