package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ABStationsList
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Replaces the stored stations and records the token once they are persisted.
 */
internal class SaveStationsTask(
    private val response: ABStationsList,
    private val token: String?,
    private val viewModel: MainActivityViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike the states path, this deletes without first checking that the new list is
        // non-empty.
        SugarRecord.deleteAll(ABStation::class.java)
        SugarRecord.saveInTx(response.stationsList)
        val savedRecords = SugarRecord.listAll(ABStation::class.java)
        // The update value is recorded only with a non-null token and at least one row read back.
        if (savedRecords != null && savedRecords.isNotEmpty() && token != null) {
            viewModel.appPreferences.setUpdateValue(token)
        }
    }
}
