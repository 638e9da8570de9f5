/*
 * Builds WorkManager requests that hand one analytics event to a given Worker class, together with
 * the client's id, SDK name, version and metadata from ClientSdkData. Each request runs only once
 * the device has a network connection.
 */
package com.amazon.apay.instrumentation.publisher

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import com.amazon.apay.instrumentation.model.ClientSdkData

class EventPublisher(val clientSdkData: ClientSdkData) {
    /**
     * Obtained from the context in clientSdkData when the publisher is built. createEventRequest
     * returns only a builder and never enqueues it.
     */
    val workManager = WorkManager.getInstance(this.clientSdkData.context)

    fun createEventRequest(
        workerClass: Class<out Worker>,
        event: String?
    ): OneTimeWorkRequest.Builder {
        return OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setInputData(Data.Builder()
                .putString("event", event)
                .putString("clientId", clientSdkData.clientId)
                .putString("clientSdkName", clientSdkData.appName)
                .putString("clientSdkVersion", clientSdkData.appVersion)
                .putString("clientAdditionalMetadata", clientSdkData.appMetadata).build()
            )
    }
}
