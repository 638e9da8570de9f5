package com.zensavel.mobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rating of a finished booking on the confirmation screen: the rating goes to the backend
 * through AbTicketBookInteractor.bookTicketLoginAlt (rateTransaction); TransactionRatingCoroutine,
 * RatingSuccessCallback and RatingErrorCallback publish the answer here.
 */
class ABConfirmationViewModel : ViewModel() {

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val loginLiveData: MutableLiveData<ABLoginResponse> = MutableLiveData()
    private val onwardLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val ratingState: LiveData<ABLoginResponse> get() = loginLiveData
    val ratingErrorState: LiveData<Boolean> get() = onwardLoadingLiveData

    fun getLoadingLiveDataOf(): MutableLiveData<Boolean> = loadingLiveData

    fun getLoginLiveDataOf(): MutableLiveData<ABLoginResponse> = loginLiveData

    fun getOnwardLoadingOf(): MutableLiveData<Boolean> = onwardLoadingLiveData

    /** Sends the rating; loading stays on until the answer or the error arrives. */
    fun rateTransaction(request: ABRequest) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO, block = TransactionRatingCoroutine(request, this))
    }
}
