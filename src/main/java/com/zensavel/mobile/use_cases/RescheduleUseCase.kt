/*
 * Computes the fare difference for a reschedule and turns the callback-based reschedule request
 * into a suspend call. Both steps log through AppPreferences tracking, and each callback ends the
 * suspended call with a response.
 */
package com.zensavel.mobile.use_cases

import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.RescheduleBookingRequest
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.utils.AppPreferences
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@StabilityInferred(parameters = 0)
class RescheduleUseCase {

    fun calculateDifference( rescheduledAmount: String?, inputAmount: String?): Float {
        AppPreferences.getInstance().trackEvent("reschedule", "input amount : $inputAmount and rescheduled amount : $rescheduledAmount")
        // A null amount counts as 0, so input "120" and rescheduled "100" give 20.0. A non-numeric
        // string makes toFloat throw NumberFormatException.
        val calcAmount = (inputAmount?.toFloat() ?: 0f) - (rescheduledAmount?.toFloat() ?: 0f)
        AppPreferences.getInstance().trackEvent("reschedule", "calcAmount : $calcAmount")
        return calcAmount
    }

    /**
     * The caller stays suspended until one of the two callbacks resumes the continuation, so both
     * outcomes return a RescheduleBookingResponse rather than throwing.
     */
    suspend fun rescheduleBooking(reqData: RescheduleBookingRequest): RescheduleBookingResponse = suspendCoroutine { continuation ->
        ABApiClient.getInstance().resendTicket(reqData, object : ABApiClient.RescheduleCallback {
            // Errors are delivered as a normal response with status "fail"
            override fun onRescheduleError(s: String?) {
                val rescheduleBookingResponse = RescheduleBookingResponse()
                rescheduleBookingResponse.status = "fail"
                rescheduleBookingResponse.message = s
                continuation.resume(rescheduleBookingResponse)
            }

            override fun onRescheduleSuccess(response: RescheduleBookingResponse) {
                continuation.resume(response)
            }
        })
    }
}
