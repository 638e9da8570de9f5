/*
 * Processes a recent trips response by marking sync complete and clearing stored bus contact rows.
 * When a current date string is set in preferences, it reloads logged in trips. On a Success
 * status it also replaces old trips with the new response, and in every case it then binds trips.
 * All paths end by posting the response, null or not, as a Success result.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord

internal class RecentTripsResponseHandler(
    private val viewModel: ABMainFragmentViewModel
) : (ABTripResponse?) -> Unit {

    override fun invoke(value: ABTripResponse?) {
        try {
            viewModel.markSyncCompleted()
            try {
                // Contact rows are dropped on every response; a failed delete is only printed, so
                // trip handling goes on.
                SugarRecord.deleteAll(BusContactDetails::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no formatted current date set, nothing below runs and only the final Success
            // post happens.
            if (AppPreferences.getInstance().formattedCurrentDateTime != null) {
                if (value != null) {
                    viewModel.getViewModelData().loggedTripList = SugarRecord.find(
                        ABTrip::class.java, "islogin=? AND type is NOT ?", "1",
                        viewModel.getApplication<android.app.Application>().getString(R.string.failed)
                    ) as ArrayList<ABTrip>
                    if (value.getStatus().equals("Success", true)) {
                        viewModel.getViewModelData().isLatestTripsSuccess = true
                        viewModel.postEventName("recent_bookings_in_home_screen")
                        try {
                            // Old trips are cleared before the new response is saved; if either
                            // step throws, binding still runs afterwards.
                            viewModel.clearOldTrips(value)
                            viewModel.saveTripResponse(value)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        viewModel.bindNotLoggedInTrips()
                    } else {
                        viewModel.bindNotLoggedInTrips()
                    }
                } else {
                    viewModel.bindNotLoggedInTrips()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
        viewModel.tripResponseMutable.postValue(ApiResult.Success(value))
    }
}
