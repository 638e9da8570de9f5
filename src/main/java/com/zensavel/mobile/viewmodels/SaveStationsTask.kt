package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ABStationsList
import com.orm.SugarRecord
import com.orm.SugarTransactionHelper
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
        // The stored stations are replaced only when the new list is non-empty, and the delete
        // and save share one transaction.
        if (response.stationsList.isNullOrEmpty()) return
        SugarTransactionHelper.doInTransaction {
            SugarRecord.deleteAll(ABStation::class.java)
            SugarRecord.saveInTx(response.stationsList)
        }
        val savedRecords = SugarRecord.listAll(ABStation::class.java)
        // The update value is recorded only with a non-null token and at least one row read back.
        if (savedRecords != null && savedRecords.isNotEmpty() && token != null) {
            viewModel.appPreferences.setUpdateValue(token)
        }
    }
}
