/*
 * Handles a failed recent trips fetch by falling back to trips already stored locally. It marks
 * sync done, flags the trips step as successful, and posts two event names. It then loads every
 * stored trip whose type is not the failed label and binds them when any exist. Whatever happens
 * in that block, an Error with an empty message is posted last.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord

internal class RecentTripsErrorHandler(
    private val viewModel: ABMainFragmentViewModel
) : (String?) -> Unit {

    override fun invoke(errorMsg: String?) {
        try {
            viewModel.markSyncCompleted()
            viewModel.getViewModelData().isLatestTripsSuccess = true
            viewModel.postEventName("bus_home")
            viewModel.postEventName("recent_bookings_in_home_screen")
            viewModel.getViewModelData().abTripList = SugarRecord.find(
                ABTrip::class.java, "type IS NOT ?",
                viewModel.getApplication<android.app.Application>().getString(R.string.failed)
            ) as ArrayList<ABTrip>

            if (!viewModel.getViewModelData().abTripList.isEmpty()) {
                viewModel.bindNotLoggedInTrips()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        viewModel.tripResponseMutable.postValue(ApiResult.Error(""))
    }
}
