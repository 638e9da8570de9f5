/*
 * Runs the resume-booking reminder flow. The booking snapshot (resumeBookingData), the in-progress
 * quickBooking and resumeBookingConfig all live in AppPreferences, and every function here reads
 * or clears them there. scheduleResumeBookingNotification enqueues a one-time WorkManager job for
 * ResumeBookingNotificationWorker that carries this data as strings. The job is tagged so that
 * cancelResumeBookingNotification can later drop it along with the posted notification, and
 * resetResumeBooking does that cancellation before clearing the stored state. The remaining
 * functions derive analytics parameters, whether the payment-page timer is still in its window,
 * and whether a saved booking is due.
 */
package com.zensavel.mobile.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.ResumeBookingNotificationWorker
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

object ResumeBookingUtils {


    @JvmStatic
    fun clearResumeBookingState() {
        // Clears both stored booking objects; afterwards buildResumeBookingEventParams returns an
        // empty map and scheduling does nothing because quickBooking is null.
        AppPreferences.getInstance().saveResumeBookingData(null)
        AppPreferences.getInstance().quickBooking = null
    }

    @JvmStatic
    fun cancelResumeBookingNotification(context: Context) {
        // This tag must equal the one added in enqueueResumeBookingWork; otherwise pending
        // reminder jobs would survive the cancel.
        androidx.work.WorkManager.getInstance(context)
            .cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
        // A notification is removed only when both its tag and its id match the pair it was posted
        // with.
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(
            "resume_booking_notification_tag",
            321
        )
    }

    @JvmStatic
    fun resetResumeBooking(context: Context) {
        // Cancels first, so no reminder is left scheduled for the state that the next line
        // removes.
        cancelResumeBookingNotification(context)
        clearResumeBookingState()
    }

    @JvmStatic
    fun buildResumeBookingEventParams(): HashMap<String, Any> {
        // With neither object stored the result is empty. quickBooking keys are written after the
        // booking-data keys, and each deep-link map is merged last in its block, so on a shared
        // key the later value replaces the earlier one.
        val eventParams = HashMap<String, Any>()
        val resumeBookingData = AppPreferences.getInstance().resumeBookingData
        if (resumeBookingData != null) {

            // Type "0" is reported as "Basic". The second branch runs only when
            // newUserFareDetailsType is set, and it branches on newUserFareDetailsType. With no payment
            // UI config, payment_page_type is left out entirely.
            if (AppPreferences.getInstance().paymentUiConfig != null && AppPreferences.getInstance().paymentUiConfig.uiTripDetailType != null && equalsIgnoreCase(
                    AppPreferences.getInstance().paymentUiConfig.uiTripDetailType,
                    "0"
                )
            ) {
                eventParams["payment_page_type"] = "Basic"
            } else if (AppPreferences.getInstance().paymentUiConfig != null && AppPreferences.getInstance().paymentUiConfig.newUserFareDetailsType != null) {
                val type = AppPreferences.getInstance().paymentUiConfig.newUserFareDetailsType
                if (type == "1") {
                    eventParams["payment_page_type"] = "type-1"
                } else if (type == "2") {
                    eventParams["payment_page_type"] = "type-2"
                } else {
                    eventParams["payment_page_type"] = "Basic"
                }
            }
            // Missing text fields become empty strings, so every key is present whenever booking
            // data exists.
            eventParams["order_id"] = resumeBookingData.orderIdAtSeatBlock ?: ""
            eventParams["offers_applied"] = resumeBookingData.offersApplied ?: ""
            eventParams["offers_available"] = resumeBookingData.offersAvailable ?: ""
            eventParams["service_id"] = resumeBookingData.serviceKey ?: ""
            eventParams["service_number"] = resumeBookingData.serviceNo ?: ""
            eventParams["seat_selected"] = resumeBookingData.selectedSeatNos ?: ""
            eventParams["service_number"] = resumeBookingData.serviceNo ?: ""
            eventParams["last_booking_date"] = resumeBookingData.bookingDate ?: ""
            eventParams["journey_date"] = resumeBookingData.jDate ?: ""
            eventParams["departure_date"] = resumeBookingData.jDate ?: ""
            eventParams["departure_time"] = resumeBookingData.jTime ?: ""
            eventParams["seat_type"] = resumeBookingData.busType ?: ""
            eventParams["operator_id"] = resumeBookingData.operatorId ?: ""
            eventParams["operator_name"] = resumeBookingData.operatorName ?: ""
            eventParams["source_id"] = resumeBookingData.sourceId ?: ""
            eventParams["source"] = resumeBookingData.sourceName ?: ""
            eventParams["total_price"] = resumeBookingData.totalAmount ?: ""
            eventParams["isFirstBooking"] = resumeBookingData.isFirstBooking ?: ""
            eventParams["destination_id"] = resumeBookingData.destinationId ?: ""
            eventParams["destination"] = resumeBookingData.destinationName ?: ""
            // isRtc falls back to "0" when null or blank; for example, "" gives "0" and "1" stays
            // "1".
            eventParams["is_rtc"] =
                resumeBookingData.isRtc.let { if (it == null || it.isBlank()) "0" else it }
            eventParams["route"] = resumeBookingData.route ?: ""
            eventParams["route-doj"] = resumeBookingData.route+ "-"+ resumeBookingData.jDate
            if (resumeBookingData.deepLinkClevertapHashMap != null) {
                eventParams.putAll(resumeBookingData.deepLinkClevertapHashMap!!)
            }
        }
        val quickBooking = AppPreferences.getInstance().quickBooking
        if (quickBooking != null) {
            eventParams["coupon_code"] = quickBooking.couponCode ?: ""
            eventParams["coupon_applied"] = quickBooking.isCouponApplied
            eventParams["lazypay_eligible"] = quickBooking.lazyPayEligible
            eventParams["credpay_eligible"] = quickBooking.isCredEligible
            eventParams["ola_eligible"] = quickBooking.olaPostEligible
            // Counts passengers, giving 0 when the list is absent.
            eventParams["total_passengers"] =
                quickBooking.passengerDetailsList.let { if (it != null) it.size else 0 }
            // These flags record whether the search bundle holds the option at all, while the
            // ...Checked keys below copy quickBooking's switch values.
            if (quickBooking.searchBundle != null && quickBooking.searchBundle?.freeCancellation != null) {
                eventParams["isFreecancellation"] = true
            } else {
                eventParams["isFreecancellation"] = false
            }
            if (quickBooking.searchBundle != null && quickBooking.searchBundle?.assuredPartnerInfo != null) {
                eventParams["isAssured"] = true
            } else {
                eventParams["isAssured"] = false
            }
            eventParams["isAssuredChargesChecked"] = quickBooking.isAssuredCancellationSwitch
            eventParams["isFreecancellationChecked"] = quickBooking.isFreeCancellationSwitch
            if (quickBooking.deepLinkClevertapHashMap != null) {
                eventParams.putAll(quickBooking.deepLinkClevertapHashMap!!)
            }
        }
        return eventParams
    }



    // First: the booking timer is still running and within the payment page window; second: remaining millis.
    private fun checkPaymentTimer(): Pair<Boolean, Long> {
        // Any exception yields (false, 0). Example: an end 5 minutes ahead with a limit of 10
        // gives (true, 300000); an end 15 minutes ahead gives (false, 0), as does an end already
        // passed.
        return try {
              val quickBooking = AppPreferences.getInstance().quickBooking
                val timerEnd = quickBooking?.timerEnd
                if (quickBooking != null && timerEnd != null && timerEnd.time != null) {
                    val nextSaturday = timerEnd.time
                    val currentTime = Calendar.getInstance().time
                    if (currentTime.before(nextSaturday)) {
                        val differenceInMillis = AppPreferences.getInstance().getTimeDifference(currentTime, nextSaturday)
                        // toMinutes truncates, so 10 minutes 59 seconds counts as 10 and still
                        // passes a limit of 10.
                        val minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)
                        if (minutes <= AppPreferences.getInstance().getTimerCountForPaymentPage().toLong()) {
                            Pair(true, differenceInMillis)
                        } else {
                            Pair(false, 0L)
                        }
                    } else {
                        Pair(false, 0L)
                    }
                } else {
                    Pair(false, 0L)
                }
          } catch (e: Exception) {
                Pair(false, 0L)
          }
    }

    @JvmStatic
    fun getPaymentTimerRemainingMillis(): Long {
        // Returns 0 whenever the timer is outside the window or unreadable, not only when time has
        // run out.
        return checkPaymentTimer().second
    }

    // True once the journey date has passed, or the booking is outside the dismiss window.
    @JvmStatic
    fun isResumeBookingDue(): Boolean {
        val resumeBookingData = AppPreferences.getInstance().resumeBookingData
        val resumeBookingConfig = AppPreferences.getInstance().resumeBookingConfig
        val afterTravelled = AppPreferences.getInstance().getDaysBetween(resumeBookingData.jDate, AppPreferences.getInstance().todayDate) > 0L
        val daysSinceBooked = AppPreferences.getInstance().getDaysBetween(resumeBookingData.bookingDate, AppPreferences.getInstance().todayDate)
        // Without config, a daysSinceBooked of 2 lies inside 0..3, so this rule says not due; a
        // count of 5 or a negative count makes it due.
        val afterBooked = daysSinceBooked.let { it >= 0L && it < 4L }.not()
        var afterConfigData = afterBooked
        try {
            // Example with daysToDismiss "2": daysSinceBooked 1 is not due, while 2 or more is
            // due.
            val daysToDismiss = resumeBookingConfig?.daysToDismiss
            val count = if (resumeBookingConfig != null && daysToDismiss != null && !daysToDismiss.isBlank()
            ) daysToDismiss.toInt()
            else null
            if (count != null) {
                // A valid daysToDismiss replaces the booked-date window: the booking is due once
                // that many days have passed since bookingDate. A non-numeric value leaves the
                // booked-date rule in place.
                afterConfigData = daysSinceBooked.let { it >= 0L && it < count }.not()
            }
        } catch (e: Exception) {

        }
        return afterTravelled || afterConfigData
    }

    @JvmStatic
    fun isPaymentTimerExpired(): Boolean {
        // Also true when more than the allowed minutes remain or no quickBooking timer exists,
        // since it only negates the window check.
        return !checkPaymentTimer().first
    }

    private fun enqueueResumeBookingWork(delay: Long, context: Context) {
        // The input carries the stored strings plus an order id, which prefers quickBooking's
        // orderIdAtSeatBlock and falls back to the booking data's.
        val workRequest = OneTimeWorkRequest.Builder(ResumeBookingNotificationWorker::class.java)
        val inputData =
            Data.Builder().putString("resumeBookingData", AppPreferences.getInstance().resumeBookingDataString)
                .putString("resumeBookingConfig", AppPreferences.getInstance().resumeBookingConfigString)
                .putString("orderId",
                        AppPreferences.getInstance().quickBooking.orderIdAtSeatBlock
                                ?: AppPreferences.getInstance().resumeBookingData.orderIdAtSeatBlock).build()

        // The delay is in seconds and the tag lets cancelResumeBookingNotification remove this
        // job; a plain enqueue adds another job alongside any already pending.
        val workerRequest = workRequest.setInputData(inputData)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
            .build()
        androidx.work.WorkManager.getInstance(context).enqueue(workerRequest)
    }

    @JvmStatic
    fun scheduleResumeBookingNotification(context: Context) {
        // Nothing is scheduled unless the feature flag is on and a quickBooking exists, which also
        // lets enqueueResumeBookingWork read quickBooking directly.
        if (AppPreferences.getInstance().isResumeBookingFeatureEnabled
            && AppPreferences.getInstance().quickBooking != null) {

            // Only a notificationEnable of "1", in any case, turns it on; a null config or field
            // counts as off.
            var enableNotification = AppPreferences.getInstance().resumeBookingConfig
                ?.notificationEnable?.equals("1", true) == true

            if (enableNotification) {

                // notificationTimer is read as seconds: "300" gives a five-minute delay, while a
                // blank, missing or non-numeric value gives 0, meaning no initial delay.
                val resumeBookingDelaySeconds = try {
                    AppPreferences.getInstance().resumeBookingConfig?.notificationTimer
                        ?.takeIf { it.isNotBlank() }?.toLong() ?: 0L
                } catch (e: Exception) {
                    0L
                }
                enqueueResumeBookingWork(resumeBookingDelaySeconds, context)
            }
        }
    }
}
