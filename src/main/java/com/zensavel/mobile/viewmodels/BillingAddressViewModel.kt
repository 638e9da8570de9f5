package com.zensavel.mobile.viewmodels

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABFetchAddressRequest
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse
import com.zensavel.mobile.interactors.ABFetchAddressFromOpenStreetInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingAddressViewModel : BaseViewModel() {

    private val appPreferences: AppPreferences by lazy { AppPreferences.getInstance() }

    private fun getAddressFromLatLongAPICall(lat: Double, lon: Double) {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchAddressRequest = ABFetchAddressRequest(lat, lon)
            // A null response or an error both post a failure status and then fall back to
            // runReverseGeocode with the same coordinates.
            ABFetchAddressFromOpenStreetInteractor().fetchAddress(
                fetchAddressRequest,
                { addressResponseUsingOpenStreet ->
                    if (addressResponseUsingOpenStreet != null) {
                        addressResponseUsingOpenStreet.address?.let {
                            applyGeocodedAddress(it)
                        }
                        // "Success" is posted even when the response has no address and nothing is
                        // applied.
                        locationStatus.postValue("Success")
                    } else {
                        locationStatus.postValue("Address Failed")
                        runReverseGeocode(lat, lon)
                    }
                },
                { errorResponse ->
                    locationStatus.postValue("Address Failed $errorResponse")
                    runReverseGeocode(lat, lon)
                }
            )
        }
    }

    fun getStateListDBCall() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failure here is only printed. stateListLiveData keeps its previous value.
                val statelistDb = SugarRecord.listAll(
                    ABStateList::class.java
                )
                if (statelistDb != null) stateListLiveData.postValue(statelistDb)
                else stateListLiveData.postValue(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Never reports cancellation. The listener passed to onCanceledRequested is not registered or
     * called, and the returned token belongs to a new source that nothing cancels.
     */
    class NoOpCancellationToken : CancellationToken() {
        override fun isCancellationRequested(): Boolean = false
        override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
            // Return the actual token from a real instance
            return CancellationTokenSource().token
        }
    }

    inner class LocationResultCallback : (Location?) -> Unit {
        override fun invoke(location: Location?) {
            onLocationReceived(location)
        }

        fun onLocationReceived(location: Location?) {
            // A null fix posts "LocationFailed-1" and stops there. A real fix goes straight to
            // runReverseGeocode.
            if (location == null) {
                locationStatus.postValue("LocationFailed-1")
            } else {
                runReverseGeocode(location.latitude, location.longitude)
            }
        }
    }

    inner class AccountCallback(private val callback: (Boolean) -> Unit) : (ABAccount?) -> Unit {
        override fun invoke(account: ABAccount?) {
            onAccountLoaded(account)
        }

        fun onAccountLoaded(account: ABAccount?) {
            // The callback gets true only when runUpdateUserData reports success. A null account
            // or a failed update both give false.
            account?.let { loadedAccount ->
                runUpdateUserData(loadedAccount) { success ->
                    if (success)
                        callback(true)
                    else
                        callback(false)
                }
            } ?: callback(false)
        }
    }

    inner class UpdateProfileSuccessCallback : (ABUpdateProfileResponse?) -> Unit {
        override fun invoke(profileResponse: ABUpdateProfileResponse?) {
            onProfileUpdated(profileResponse)
        }

        fun onProfileUpdated(profileResponse: ABUpdateProfileResponse?) {
            // A null response posts nothing, so profileResultOf keeps its last state.
            profileResponse?.let {
                profileResultOf.postValue(ApiResult.Success(it))
            }
        }
    }

    inner class UpdateProfileErrorCallback : (String?) -> Unit {
        override fun invoke(error: String?) {
            onProfileUpdateError(error)
        }

        fun onProfileUpdateError(error: String?) {
            // A null error becomes the text "null".
            profileResultOf.postValue(ApiResult.Error(error.toString()))
        }
    }
}
