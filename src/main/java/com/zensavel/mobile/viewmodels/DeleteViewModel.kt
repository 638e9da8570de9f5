/*
 * Holds the delete-account screen's state. deleteAccount sends a request for the stored user's
 * mobile number on the IO dispatcher, and the reply handlers write the outcome into messageState
 * and log analytics through trackUserEvent.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeleteViewModel : ViewModel() {

    /**
     * Starts empty, and because it is a StateFlow, setting the same text twice emits it only once.
     */
    internal val messageState: MutableStateFlow<String> = MutableStateFlow("")

    internal val message: MutableStateFlow<String>
        get() = messageState

    // The delete sheet collects the message as getMessage().
    fun getMessage(): StateFlow<String> = messageState

    fun deleteAccount() {
        val deleteRequest = ABRequest().apply {
            // Throws if there is no preferences instance or no stored user, before any request
            // starts.
            mobileNo = AppPreferences.getInstance()!!.getUser()!!.mobileNumber
        }

        // The request is bound to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            DeleteAccountTask(deleteRequest, this@DeleteViewModel).run()
        }
    }

    fun trackUserEvent(eventName: String) {
        val params = HashMap<String, Any>()
        val user = AppPreferences.getInstance()!!.getUser()
        val mobileNumber = user!!.mobileNumber

        // Throws when the stored user has no mobile number, and the handlers' catch blocks then
        // swallow the exception.
        params["mobile_number"] = mobileNumber!!
        params["isloggedin"] = true
        params["is_prime"] = AppPreferences.getInstance()!!.isPrimeMember
        params["email"] = user.email ?: ""
        params["origin"] = "Account"
        params["firstname"] = user.firstName ?: ""
        params["fullname"] = user.name ?: ""
        params["gender"] = user.gender ?: ""

        AppPreferences.getInstance()!!.trackAnalyticsEvent(eventName, params)
    }
}
