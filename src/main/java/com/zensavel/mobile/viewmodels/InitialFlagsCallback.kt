/*
 * Handles an initial flags response. On status Success it posts the model to
 * fetchInitialFlagsLiveData. If a popular stations payload is present, it also replaces the stored
 * ABPopularStations row with that payload.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABPopularStations
import com.orm.SugarRecord
import org.json.JSONObject

internal class InitialFlagsCallback(private val viewModel: MainActivityViewModel) :
    (ABInitialFlagsModel?) -> Unit {
    override fun invoke(t: ABInitialFlagsModel?) {
        if (t?.status.equals("Success", ignoreCase = true)) {
            viewModel.fetchInitialFlagsLiveData.postValue(t)
            if (t?.popStationsList != null) {
                try {
                    val popularStations = ABPopularStations()
                    // If building the JSONObject throws, the catch block runs before the old row
                    // is deleted.
                    popularStations.popularStations = JSONObject(t.popStationsList).toString()
                    // Deleting first means the only stored row is the one saved by this call.
                    SugarRecord.deleteAll(ABPopularStations::class.java)
                    SugarRecord.saveInTx(popularStations)
                } catch (xp: Exception) {
                    xp.printStackTrace()
                }
            }
        }
    }
}
