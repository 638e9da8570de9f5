/*
 * Wraps each ABApiClient request the main screen needs so that a caller passes two Kotlin lambdas
 * instead of implementing the client's listener interfaces. Each method gets the client through
 * getInstance() and passes it an anonymous listener object. That object's success method forwards
 * the payload to successHandler, and its error method forwards the message to failureHandler. The
 * class holds no fields, so calls share no state. When the lambdas run, and on which thread, is
 * left to ABApiClient.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.datamodel.ABStationsList

class MainActivityInteractor {
    fun getInitialFlags(successHandler: (ABInitialFlagsModel) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().getAppInitFlags(
            object : ABApiClient.InitialFlagsCallback {
                override fun onInitFlagsLoaded(flags: ABInitialFlagsModel) = successHandler.invoke(flags)
                override fun onInitFlagsError(error: String) = failureHandler.invoke(error)
            }
        )
    }

    fun getCustomerInfo(successHandler: (ABCustomerInfoResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().getCustomerInfo(
            object : ABApiClient.CustomerInfoCallback {
                override fun onCustomerInfoLoaded(flags: ABCustomerInfoResponse) = successHandler.invoke(flags)
                override fun onCustomerInfoError(error: String) = failureHandler.invoke(error)
            }
        )
    }

    fun getStates(successHandler: (ABStatesResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().loadStates(
            object: ABApiClient.StatesCallback {
                // The client declares the result and the error as nullable, and !! asserts both,
                // so a null payload throws NullPointerException inside the callback and neither
                // handler runs.
                override fun onStatesSuccess(abStatesResponse: ABStatesResponse?) = successHandler.invoke(abStatesResponse!!)
                override fun onError(error: String?) = failureHandler.invoke(error!!)
            }
        )
    }

    fun getStations(successHandler: (ABStationsList) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().loadStations(
            object : ABApiClient.StationsCallback {
                override fun onStationsSuccess(abStationsList: ABStationsList?) = successHandler.invoke(abStationsList!!)
                override fun onError(error: String?) {failureHandler.invoke(error!!)}
            }
        )
    }

    fun getAccountInfo(successHandler: (ABAccountInfoResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().getUserInfo(
            object : ABApiClient.AccountInfoListener {
                // Unlike in the other wrappers, only the error is nullable and asserted here,
                // while the success response arrives already non-null.
                override fun onAccountInfoError(error: String?) = failureHandler(error!!)
                override fun onAccountInfoSuccess(abAccountInfoResponse: ABAccountInfoResponse) = successHandler.invoke(abAccountInfoResponse)
            }
        )
    }

    /**
     * model may be null and is passed to the client unchanged; both InitiateAppCallback methods
     * take non-null values, so no assertion is needed.
     */
    fun initiateApp(model: ABBaseModel?, successHandler: (ABInitiateAppResponse) -> Unit, failureHandler: (String) -> Unit) {
        ABApiClient.getInstance().initiateApp(
            model,
            object : ABApiClient.InitiateAppCallback {
                override fun onInitiateAppSuccess(response: ABInitiateAppResponse) = successHandler.invoke(response)
                override fun onError(error: String) = failureHandler(error)
            }
        )
    }
}
