/*
 * Loads and deletes a user's saved payment cards on a background coroutine and exposes each
 * outcome through LiveData. Each call builds an ABRequest carrying the key of the user stored by
 * setUser, posts Loading, and hands the request to a new interactor together with nested callback
 * objects that implement plain function types. Those callbacks post Success or Error back into the
 * ViewModel's private LiveData and log an analytics event on success. setUser must therefore run
 * before fetchSavedCards or deleteCard for the request to carry a key.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABSavedCardListFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SavedCardListViewModel(private val mContext: Application) : AndroidViewModel(mContext), Observable {

    /**
     * Resolved on first use, so the preferences singleton is only touched once an event is
     * tracked.
     */
    val utils: AppPreferences by lazy { AppPreferences.getInstance() }

    private var currentUser: User? = null

    private val _savedCardsResult = MutableLiveData<ApiResult<ABPaymentResponse>>()
    val savedCardsResult: LiveData<ApiResult<ABPaymentResponse>> = _savedCardsResult

    private val _deleteResult = MutableLiveData<ApiResult<ABPaymentResponse>>()
    val deleteResult: LiveData<ApiResult<ABPaymentResponse>> = _deleteResult

    /**
     * Holds the card list for display; it starts as an empty list and is reset to an empty list
     * rather than null when a response has no cards.
     */
    val savedCardsList = MutableLiveData<ArrayList<ABSavedCardType>>(ArrayList())

    init {
        savedCardsList.postValue(ArrayList())
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    fun setUser(userdata: User?) {
        currentUser = userdata

    }

    /**
     * Matches value case-insensitively, so "SavedCards" yields saved_cards_viewed=true; any other
     * value still sends a my_account event, with an empty map.
     */
    fun trackAccountEvent(value: String) {
        val data: MutableMap<String, Any> = HashMap()
        if (value.equals("savedCards", ignoreCase = true)) {
            data["saved_cards_viewed"] = true
        }
        if (value.equals("card_deleted", ignoreCase = true)) {
            data["card_deleted"] = true
        }
        utils.trackEvent2("my_account", data)
    }

    fun deleteCard(cardToken: String?) {

        val request = ABRequest()

        // Without a prior setUser the request goes out with no key set.
        if (currentUser != null) {
            request.key = currentUser!!.key
        }
        request.setCard_token(cardToken)

        // postValue is used because this runs on an IO thread; observers see Loading before the
        // interactor reports back.
        viewModelScope.launch(Dispatchers.IO) {
            _deleteResult.postValue(ApiResult.Loading)
            ABSavedCardListFragmentInteractor().deleteSavedCard(request,
                DeleteCardSuccessCallback(this@SavedCardListViewModel),
                DeleteCardErrorCallback(this@SavedCardListViewModel))
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    fun fetchSavedCards() {
        val request = ABRequest()
        if (currentUser != null) {
            request.key = currentUser!!.key
        }
        viewModelScope.launch(Dispatchers.IO) {
            _savedCardsResult.postValue(ApiResult.Loading)
            ABSavedCardListFragmentInteractor().fetchSavedCards(request,
                GetSavedCardsSuccessCallback(vm = this@SavedCardListViewModel),
                GetSavedCardsErrorCallback(vm = this@SavedCardListViewModel))
        }
    }



    /**
     * Nested inside the ViewModel so it can post to the private mutable LiveData, and passed
     * wherever a (ABPaymentResponse?) -> Unit is expected.
     */
    class GetSavedCardsSuccessCallback(private val vm: SavedCardListViewModel)
        : (ABPaymentResponse?) -> Unit {
        override fun invoke(result: ABPaymentResponse?) {
            onSuccess(result)
        }

        /**
         * A null result posts nothing, so savedCardsResult stays at Loading; a non-null result
         * posts Success first and then the card list.
         */
        fun onSuccess(result: ABPaymentResponse?) {
            if (result != null) {
                vm._savedCardsResult.postValue(ApiResult.Success(result))
                val mSavedCards: ArrayList<ABSavedCardType>? = result.savedCards
                // Both null and empty savedCards collapse to a fresh empty list, so observers
                // never receive null.
                if (mSavedCards != null && mSavedCards.size > 0) {
                    vm.savedCardsList.postValue(mSavedCards)
                } else {
                    vm.savedCardsList.postValue(ArrayList())
                }
                vm.trackAccountEvent("savedCards")

            }
        }

    }

    class GetSavedCardsErrorCallback(private val vm: SavedCardListViewModel)
        : (String?) -> Unit {
        /**
         * String templating turns a null message into the text "null" instead of passing null on.
         */
        override fun invoke(checkError: String?) {
            vm._savedCardsResult.postValue(ApiResult.Error("$checkError"))
        }
    }

    class DeleteCardSuccessCallback(private val vm: SavedCardListViewModel)
        : (ABPaymentResponse?) -> Unit {
        override fun invoke(result: ABPaymentResponse?) {
            onSuccess(result)
        }

        /**
         * As with fetching, a null result leaves deleteResult at Loading and skips the
         * card_deleted event.
         */
        fun onSuccess(result: ABPaymentResponse?) {
            if (result != null) {
                vm._deleteResult.postValue(ApiResult.Success(result))
                vm.trackAccountEvent("card_deleted")

            }
        }

    }

    class DeleteCardErrorCallback(private val vm: SavedCardListViewModel)
        : (String?) -> Unit {
        override fun invoke(checkError: String?) {
            vm._deleteResult.postValue(ApiResult.Error("$checkError"))
        }
    }


}
