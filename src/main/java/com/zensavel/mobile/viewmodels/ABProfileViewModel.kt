/*
 * Holds a profile form (name, email, gender flag and a key) as LiveData bound to the layout,
 * checks it, and sends it through ABSaveProfileInteractor. validateInput posts the first failing
 * check to errorMessage, or else calls saveProfile. saveProfile checks connectivity, builds an
 * ABRequest on the IO dispatcher, and reports Loading and then Success or Error through
 * saveResultLiveData.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.util.Patterns
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABSaveProfileInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABProfileViewModel : AndroidViewModel(Application()), Observable {
    /**
     * Created on first use, which is the connectivity check in saveProfile.
     */
    private val utils by lazy {
        AppPreferences.getInstance()
    }


    // Observable fields
    @Bindable
    val fullName = MutableLiveData<String>()

    @Bindable
    val email = MutableLiveData<String>()

    @Bindable
    val gender = MutableLiveData<Boolean>(true)

    @Bindable
    val loading = MutableLiveData<Boolean>()

    /**
     * Typed Any because it carries either literal text or a string resource id, as in
     * saveProfile's offline branch.
     */
    val errorMessage = MutableLiveData<Any>()
    val messageEvent = MutableLiveData<Any>()
    val key = MutableLiveData<Any>()

    val progressVisible = MutableLiveData<Boolean>()

    // Property change callbacks are not tracked
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}

    /**
     * Only this class writes results; observers read them through saveResultLiveData.
     */
    private val _saveResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    val saveResultLiveData: LiveData<ApiResult<ABLoginResponse>> get() = _saveResult

    /**
     * Checks run in order and only the first failure is posted: an empty name with a bad email
     * yields only "Enter name".
     */
    fun validateInput() {
        when {
            fullName.value.isNullOrEmpty() ->{
                errorMessage.postValue("Enter name")
            }
            email.value.isNullOrEmpty() -> {
                errorMessage.postValue("Enter email")
            }
            // Email is known to be non-empty here, so toString gives the typed text.
            !Patterns.EMAIL_ADDRESS.matcher(email.value.toString()).matches() -> {
                errorMessage.postValue("Enter email")
            }
            else -> saveProfile()
        }
    }

    fun saveProfile() {
        if (utils.isNetworkConnected()) {
            // The request runs off the main thread, so every result below uses postValue.
            viewModelScope.launch(Dispatchers.IO) {
                val req = ABRequest().apply {
                    fullName = this@ABProfileViewModel.fullName.value.toString()
                    setGender(if(this@ABProfileViewModel.gender.value == true) "M" else "F")
                    emailID = this@ABProfileViewModel.email.value.toString()
                    // A null key becomes the text "null", because toString on a null value returns
                    // "null".
                    key = this@ABProfileViewModel.key.value.toString()
                }
                // Posted before the call, so observers see Loading before any result.
                _saveResult.postValue(ApiResult.Loading)
                ABSaveProfileInteractor().saveProfile(req, {
                   // A null success response is posted as an error so the result leaves Loading.
                   it?.let {
                       _saveResult.postValue(ApiResult.Success(it))
                   } ?: _saveResult.postValue(ApiResult.Error("Empty response"))
                }, {
                    // The failure value is turned into the error text with toString.
                    _saveResult.postValue(ApiResult.Error(it.toString()))
                })
            }
        } else {
            // setValue needs the main thread, so the offline branch relies on saveProfile being
            // called there, and it posts a resource id, not text.
            errorMessage.setValue(R.string.no_internet_connection_refresh)
        }
    }
}
