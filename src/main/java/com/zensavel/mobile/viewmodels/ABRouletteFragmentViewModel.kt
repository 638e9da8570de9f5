/*
 * Loads the stored user once at construction and runs a logout request for it. The result is
 * exposed as LiveData that moves from Loading to Success, or is set to Error. logout builds its
 * request from the user loaded by loadUser and from values read from AppPreferences.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABRouletteFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABRouletteFragmentViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {
    private val application: Application = mContext
    private val logoutResult: MutableLiveData<ApiResult<ABBaseResponse>> = MutableLiveData()
    val logoutResultLive: LiveData<ApiResult<ABBaseResponse>> = logoutResult

    /**
     * Read from AppPreferences only in the init block, so later changes to the stored user are not
     * seen by logout.
     */
    var user: User? = null

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {

    }
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {

    }

    val utils: AppPreferences by lazy {
        AppPreferences.getInstance()
    }
    init {
        loadUser()
    }
    private fun loadUser(){
        val userData: User? = utils.user
        this.user = userData
    }

    /**
     * Without a stored user it posts Error synchronously and returns, so no coroutine or request
     * is started.
     */
    fun logout() {
        val currentUser = user
        if (currentUser == null) {
            logoutResult.postValue(ApiResult.Error("No user is stored"))
            return
        }
        // The request is built on the calling thread, before the coroutine starts.
        val model = ABBaseModel().apply {
            setImei(utils.androidId)
            setVersion(utils.countryCode)
            setPrd("ANDR")
            // When no user is stored, Error is posted above and no request is built.
            setKey(currentUser.key)
        }
        viewModelScope.launch(Dispatchers.Default) {
            logoutResult.postValue(ApiResult.Loading)
            val interactor = ABRouletteFragmentInteractor()
            interactor.logout(model, { response ->
                if (response != null) {
                    logoutResult.postValue(ApiResult.Success(response))
                }
            }, { response -> logoutResult.postValue(ApiResult.Error(response.toString())) })
        }
    }
}
