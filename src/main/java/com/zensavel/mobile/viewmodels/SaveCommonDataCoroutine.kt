/*
 * Builds a fresh search record from the home screen model, copies its state fields back onto the
 * model, and packs the onward journey data into a new bundle for navigation. The search record is
 * saved only when no stored record has the same source and destination names, so repeated searches
 * on one route add no extra rows.
 */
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
        // A new Bundle replaces any earlier one, so only this search's data is carried forward.
        model.bundle = Bundle()
        viewModel.setAbSearchData(ABSearchData())
        // String.valueOf turns a null value into the text "null" instead of failing, so a null
        // sourceId would be stored as "null".
        viewModel.getAbSearchData()?.setSourceId(java.lang.String.valueOf(model.sourceId))
        viewModel.getAbSearchData()?.setDestinationId(java.lang.String.valueOf(model.destinationId))
        viewModel.getAbSearchData()?.setStateName(java.lang.String.valueOf(model.stateName))
        viewModel.getAbSearchData()?.setStateCode(java.lang.String.valueOf(model.stateCode))
        viewModel.getAbSearchData()?.setStateDestinationName(
            java.lang.String.valueOf(
                model.stateDestinationName
            )
        )
        viewModel.getAbSearchData()?.setStateDestinationCode(
            java.lang.String.valueOf(
                model.stateDestinationCode
            )
        )
        viewModel.getAbSearchData()?.setSourceName(model.source)
        viewModel.getAbSearchData()?.setDestinationName(model.destination)
        // Journey and return dates come from the shared preferences instance, not from the model.
        viewModel.getAbSearchData()?.setJDate(AppPreferences.getInstance().jDate)
        viewModel.getAbSearchData()?.setRdate(AppPreferences.getInstance().rDate)
        // State fields are read back from the search record, so the model holds the same strings,
        // including any "null" text produced by valueOf.
        model.stateName = viewModel.getAbSearchData()?.getStateName()
        model.stateCode = viewModel.getAbSearchData()?.getStateCode()
        model.stateDestinationName = viewModel.getAbSearchData()?.getStateDestinationName()
        model.stateDestinationCode = viewModel.getAbSearchData()?.getStateDestinationCode()
        model.onwardReturnJourneySearchData?.setOnwardJourneyAbSearchData(viewModel.getAbSearchData())
        model.onwardReturnJourneySearchData?.setOrigin("homepage")
        // If the onward and return data object is null, the bundle stores null under this key.
        model.bundle?.putSerializable("searchBundle", model.onwardReturnJourneySearchData)
        var abSearchDataList: List<ABSearchData?>? = null
        // The lookup matches on the source and destination names set above, and any match prevents
        // the save below.
        abSearchDataList = SugarRecord.find(
            ABSearchData::class.java, "sourcename = ? and destinationname = ?",
            viewModel.getAbSearchData()?.getSourceName(), viewModel.getAbSearchData()?.getDestinationName()
        )
        // A null or empty result means the route is new, so this search is saved once.
        if (abSearchDataList == null || abSearchDataList.size <= 0) {
            viewModel.getAbSearchData()?.save()
        }

    }
}
