/*
 * Rebuilds resume-booking details from the work request's input data and hands them to
 * ResumeBookingNotificationReceiver through a broadcast. The two data objects arrive as JSON text
 * and are parsed with Gson. The order id is taken as plain text. Each value that is absent or
 * blank in the input stays null and is still put on the intent as a null extra.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zensavel.mobile.datamodel.ABResumeBookingConfig
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.service.ResumeBookingNotificationReceiver
import com.google.gson.Gson

@StabilityInferred(parameters = 0)
class ResumeBookingNotificationWorker(private val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {

        // getting data for resume booking
        var resumeBookingData :ABResumeBookingData? = null
        // A missing key yields null from the safe call, and isNullOrBlank treats it like a blank
        // value, so parsing is skipped. Malformed JSON makes fromJson throw before the broadcast
        // is sent.
        if(!inputData.keyValueMap["resumeBookingData"]?.toString().isNullOrBlank()) {
            resumeBookingData = Gson().fromJson(inputData.keyValueMap["resumeBookingData"].toString(), ABResumeBookingData::class.java)
        }

        var resumeBookingConfig : ABResumeBookingConfig? = null
        if(!inputData.keyValueMap["resumeBookingConfig"]?.toString().isNullOrBlank()) {
            resumeBookingConfig = Gson().fromJson(inputData.keyValueMap["resumeBookingConfig"].toString(), ABResumeBookingConfig::class.java)
        }

        var orderIdForRb : String? = null
        if(!inputData.keyValueMap["orderId"]?.toString().isNullOrBlank()) {
            orderIdForRb = inputData.keyValueMap["orderId"].toString()
        }

        // The intent names the receiver class, so only that receiver gets the broadcast.
        val resumeBookingNotificationIntent = Intent(
            appContext,
            ResumeBookingNotificationReceiver::class.java
        )
        resumeBookingNotificationIntent.putExtra("resumeBookingData",resumeBookingData)
        resumeBookingNotificationIntent.putExtra("resumeBookingConfig",resumeBookingConfig)
        resumeBookingNotificationIntent.putExtra("orderIdForRb",orderIdForRb)
        appContext.sendBroadcast(resumeBookingNotificationIntent)

        // Success is returned even when every extra is null.
        return Result.success()
    }
}
