/*
 * Turns the callback-based initiateApp client call into a suspending function that returns the
 * response directly, resuming the waiting coroutine from whichever callback fires.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashInteractor {
    // A failure does not throw; it resumes with a response whose status is "fail".
    suspend fun initiateApp(request: ABBaseModel): ABInitiateAppResponse = suspendCoroutine { cont ->
        ABApiClient.getInstance().initiateApp(
            request,
            object : ABApiClient.InitiateAppCallback {
                // suspendCoroutine allows only one resume, so a second callback invocation on the
                // same request would throw IllegalStateException.
                override fun onInitiateAppSuccess(response: ABInitiateAppResponse) = cont.resume(response)
                override fun onError(error: String) = cont.resume(ABInitiateAppResponse().apply { status = "fail"; message = error })
            }
        )
    }
}
