/*
 * Backs a feedback form with bindable LiveData fields that are prefilled from the stored user, and
 * sends their contents as a request. Construction loads the user from AppPreferences, records a
 * screen hit, then posts name, email and mobile into the fields and clears comments. writeFeedBack
 * copies the fields into an ABRequest, posts Loading, and calls the interactor on the IO
 * dispatcher. A non-null reply is posted as Success and an error as Error, both through response.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABWriteFeedbackFragmentIntractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The base view model gets a fresh Application; the passed context is kept in its own field.
class ABWriteFeedbackFragmentViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {
    private val application: Application
    private val sessionLazy: Lazy<AppPreferences>
    private var user: User? = null
    @Bindable
    val nameLiveData: MutableLiveData<String>
    @Bindable
    val mobileLiveData: MutableLiveData<String>
    @Bindable
    val emailLiveData: MutableLiveData<String>
    @Bindable
    val commentsLiveData: MutableLiveData<String>
    private val responseSource: MutableLiveData<ApiResult<ABLoginResponse>>
    /**
     * Observers get a read-only view of responseSource, so only this class posts results.
     */
    val response: LiveData<ApiResult<ABLoginResponse>>

    init {
        // The AppPreferences instance is fetched on first access to session, which happens in
        // loadUser.
        sessionLazy = lazy { AppPreferences.getInstance() }
        nameLiveData = MutableLiveData()
        mobileLiveData = MutableLiveData()
        emailLiveData = MutableLiveData()
        commentsLiveData = MutableLiveData()
        responseSource = MutableLiveData()
        response = responseSource
        this.application = mContext
        // loadUser must run before populateFields, which reads user.
        loadUser()
        session.trackScreenHit("Write Feedback")
        populateFields()
    }

    // Property change callbacks are not tracked.
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    val session: AppPreferences
        get() = sessionLazy.value

    private fun loadUser() {
        // If no user is stored, user stays null and populateFields posts nothing.
        if (session.user != null) {
            user = session.user
        }
    }

    private fun populateFields() {
        val user = user
        if (user != null) {
            var n = user.name
            // postValue delivers on the main thread later, and any user field that is null leaves
            // its LiveData untouched.
            if (n != null) nameLiveData!!.postValue(n)
            n = user.email
            if (n != null) emailLiveData!!.postValue(n)
            n = user.mobileNumber
            if (n != null) mobileLiveData!!.postValue(n)
            commentsLiveData!!.postValue("")
        }
    }

    fun writeFeedBack(item: String?) {
        val request = ABRequest()
        // Values are read at call time, so any field not yet delivered is sent as null.
        request.setCustomer_name(nameLiveData!!.value)
        request.mobile_no = mobileLiveData!!.value
        request.setSubject(item)
        request.setEmailID(emailLiveData!!.value)
        request.setComments(commentsLiveData!!.value)
        // The request is sent with no ticket number.
        request!!.ticket_no = null
        viewModelScope.launch(Dispatchers.IO) {
        responseSource.postValue(ApiResult.Loading)
        ABWriteFeedbackFragmentIntractor().writeFeedback(request,
            { `object` ->
                if (`object` != null) {
                    responseSource.postValue(ApiResult.Success(`object`))
                    if (`object`!!.status != null) {
                        val status = `object`!!.status
                        // A status of "SUCCESS" refills the fields from the same user and clears
                        // comments, while "failed" leaves the form as typed.
                        if (status != null && status!!.equals("success", ignoreCase = true))
                            populateFields()
                    }
                }
            }
        ) { error ->

            responseSource.postValue(ApiResult.Error(error.toString()))


        }
        }
    }

    // Property change callbacks are not tracked.
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
