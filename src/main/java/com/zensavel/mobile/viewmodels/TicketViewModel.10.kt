/*
 * Holds the state behind a ticket confirmation screen. Most setters forward payment, ticket, fare
 * and offer values into one ABConfirmationActivityViewModelData instance, while the UPI payment
 * reference lives in its own field. requestUpiPayment checks the logged-in user and, only if that
 * user has no UPI id yet and the network is up, launches SaveUpiCoroutine on the IO dispatcher.
 * Three helpers turn a "yyyy-MM-dd HH:mm" journey string into display text through
 * AppPreferences.formatDate. Two lazily created LiveData holders expose login responses for
 * observers.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketViewModel(application: Application) : AndroidViewModel(application) {

    private var sessionManager = AppPreferences.getInstance()


    /**
     * A single instance that the setters write into and getReturnFare reads from, so values set
     * earlier are seen by later reads.
     */
    private var confirmationData: ABConfirmationActivityViewModelData =
        ABConfirmationActivityViewModelData()

    // UPI
    private var paymentReference: String? = null

    // Saves the given UPI id only when the logged-in user has none yet
    fun requestUpiPayment(upiId: String?, upiName: String?) {
        if (getUser() != null) {
            // An existing non-empty UPI id ends the method before any request is built, so this
            // path does not replace a saved id.
            if (getUser()?.getUpiId() != null && getUser()?.getUpiId()!!.isNotEmpty()) {
                return
            }
            val request = ABRequest()
            request.setUpiName(upiName)
            request.setUpiId(upiId)
            // When offline, the method returns without launching anything. The coroutine receives
            // the request, this view model and the raw upiId.
            if (AppPreferences.getInstance().isNetworkConnected()) viewModelScope.launch(
                Dispatchers.IO,
                block = SaveUpiCoroutine(request, this, upiId)
            )
        }
    }

    fun setPaymentReference(paymentReference: String?) {
        this.paymentReference = paymentReference
    }

    fun setAbPaymentOperatorBundle(abPaymentOperatorBundle: GetTicketResponse?) {
        confirmationData.setAbPaymentOperatorBundle(abPaymentOperatorBundle)
    }

    fun setShouldSave(shouldSave: Boolean) {
        confirmationData.setShouldSave(shouldSave)
    }

    fun setAbPaymentRequest(abPaymentRequest: ABPaymentRequest?) {
        confirmationData.setAbPaymentRequest(abPaymentRequest)
    }

    fun setAbPaymentResponse(abPaymentResponse: ABPaymentResponse?) {
        confirmationData.setAbPaymentResponse(abPaymentResponse)
    }

    fun setTicketId(ticketId: StringBuilder) {
        confirmationData.setTicketId(ticketId)
    }


    /**
     * Two formatDate calls on the same input are joined with " at ", giving text shaped like "EEE,
     * dd MMM yyyy at HH:mm". Null input gives an empty string.
     */
    fun formatJourneyDateTime(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {
            sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", journeyDateTime) + " at " +
                sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)

        } else ""
    }

    fun formatJourneyTimeAndDate(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {
            // The result puts the time first and the date second, shaped like "HH:mm, dd MMM,
            // EEE".
            val formattedDate =
                sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM, EEE", journeyDateTime)
            val formattedTime = sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
            "$formattedTime, $formattedDate"
        } else ""
    }

    fun formatJourneyDateTimeShort(journeyDateTime: String?): String {
        return if (journeyDateTime != null) {

            // A single pattern yields both parts, shaped like "dd MMM yyyy(EEE), HH:mm".
            sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM yyyy(EEE), HH:mm", journeyDateTime)
        } else ""
    }

    fun getReturnFare() = confirmationData.return_fare

    fun setSingleFare(single_fare: Float) {
        this.confirmationData.single_fare = single_fare
    }

    private var passengers: ArrayList<ABPassengerInfo>? = null

    /**
     * The MutableLiveData is only created on the first read through loginStatusLiveData. It is
     * exposed as read-only LiveData, so outside code can observe it but not post to it.
     */
    private val loginResultHolder: Lazy<LiveData<ABLoginResponse>> =
        lazy { MutableLiveData<ABLoginResponse>() }

    private val loginLiveDataHolder: Lazy<LiveData<ABLoginResponse>> =
        lazy { MutableLiveData<ABLoginResponse>() }

    val loginLiveData2: LiveData<ABLoginResponse>
        get() = loginLiveDataHolder.value

    val loginStatusLiveData: LiveData<ABLoginResponse>
        get() = loginResultHolder.value

    fun setBlockOffers(blockOffers: ArrayList<ABDiscountTagModel>?) {
        confirmationData.blockOffers = blockOffers
    }

    fun setTtdDharshanTktDownload(ttdDharshanTktDownload: String?) {
        confirmationData.ttdDharshanTktDownload = ttdDharshanTktDownload
    }

}
