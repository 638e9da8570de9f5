/*
 * Requests app initiation data at startup and reports the outcome to the rest of the app as a
 * local broadcast with action initiationData. When online and the response status is Success, the
 * state code and server date are saved to preferences along with the full response, which is also
 * sent in the broadcast extra. In every other case the extra is null and the saved response is
 * cleared. Receivers therefore only need to check the initiationResponse extra for null.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.interactors.SplashInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel(private val mContext: Application) : AndroidViewModel(mContext),
    LifecycleOwner {

    private val utils: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * Runs once per ViewModel creation, before any fetch.
     */
    init {
        AppPreferences.getInstance().setSerpSimplCallSession(true)
    }

    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")

    fun getAppContext(): Application {
        return mContext
    }

    fun fetchInitiationData() {
        val intent = Intent("initiationData")
        val bundle = Bundle()
        if (AppPreferences.getInstance().isNetworkConnected) {
            val baseModel: ABBaseModel = ABBaseModel()
            baseModel.authenticate = AppPreferences.getInstance().getAuthenticationHash()

            // This scope is not viewModelScope, so the request continues even after the ViewModel
            // is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                val initiateResponse = SplashInteractor().initiateApp(baseModel)

                // The status compare ignores case, so "success" also counts; a null response or
                // any other status falls through to the null broadcast.
                if (initiateResponse != null && initiateResponse.status != null && initiateResponse.status.equals(
                        "Success",
                        ignoreCase = true
                    )
                ) {
                    // Blank or empty values are skipped, so an earlier stored state code or server
                    // date is kept.
                    if (initiateResponse.stateCode != null && !initiateResponse.stateCode!!.isBlank()) {
                        AppPreferences.getInstance().stateCode = initiateResponse.stateCode
                    }
                    if (initiateResponse.serverDate != null && initiateResponse.serverDate!!.length > 0) AppPreferences.getInstance().serverDate =
                        initiateResponse.serverDate
                    AppPreferences.getInstance().setInitiateAppResponse(initiateResponse)
                    bundle.putSerializable("initiationResponse", initiateResponse)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent)
                } else {
                    sendInitiationBroadcast(bundle, intent)
                }
            }


        } else {
            // When offline, no request is made and the null broadcast is sent synchronously on the
            // calling thread.
            sendInitiationBroadcast(bundle, intent)
        }
    }

    private fun sendInitiationBroadcast(bundle: Bundle, intent: Intent) {
        bundle.putSerializable("initiationResponse", null)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        AppPreferences.getInstance().setInitiateAppResponse(null)
    }


}
