/*
 * A suspend block that dismisses the activity's progress dialog and then passes the error message
 * to handleRescheduleResult; the cast throws ClassCastException for any result other than
 * ApiResult.Error.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class RescheduleResultCoroutine(
    private val activity: ABTripDetailsActivity,
    private val response: ApiResult<RescheduleBookingResponse>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.dismissProgressDialog()
        activity.handleRescheduleResult(
            (response as ApiResult.Error).message
        )
    }
}
