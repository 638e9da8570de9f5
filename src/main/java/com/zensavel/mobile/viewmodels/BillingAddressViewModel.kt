/*
 * Holds a billing address form as LiveData fields and fills them from several sources: a passed
 * address, trip bundle extras, the stored user, or a location fix turned into an address.
 * submitAddressDetails gathers the fields into one UserBillingAddressDetails for the screen, and
 * updateProfile sends it as an "editprofile" request whose progress appears on
 * updateProfileLiveData. A location fix goes through LocationResultCallback to runReverseGeocode,
 * which posts the address fields and a status string on locationStatus. The private stateCode is
 * shared state: several fillers set it, and only submitAddressDetails reads it.
 */
package com.zensavel.mobile.viewmodels

import android.annotation.SuppressLint
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.Address
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.interactors.ABUpdateProfileInteractor
import java.util.Locale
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

    /**
     * Created on first use; loadUserProfile, updateProfile, refreshSessionAddress and
     * runUpdateUserData all read or write the stored user through it.
     */
    private val appPreferences: AppPreferences by lazy { AppPreferences.getInstance() }

    // The form fields (two-way bound by the billing address layout).
    val name: MutableLiveData<String> = MutableLiveData()
    val address: MutableLiveData<String> = MutableLiveData()
    val city: MutableLiveData<String> = MutableLiveData()
    val pinCode: MutableLiveData<String> = MutableLiveData()
    val gstin: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds only the state's display name; its code is kept apart in stateCode.
     */
    val stateInput: MutableLiveData<String> = MutableLiveData()

    // The screen reads the name field as nameInput.
    val nameInput: MutableLiveData<String>
        get() = name

    // The name field is editable only while nameEnabled is set; nameHidden is its opposite.
    val nameEnabled: ObservableBoolean = ObservableBoolean(true)
    /**
     * toggleNameEnabled keeps this the inverse of nameEnabled, and the starting values true and
     * false already agree.
     */
    val nameHidden: ObservableBoolean = ObservableBoolean(false)
    /**
     * No method in this class changes it after construction.
     */
    val sameAsPostalInputEnabled: ObservableBoolean = ObservableBoolean(true)

    /**
     * Set by selectState, showAddressDetails, restoreBoardingState and loadUserProfile; the
     * geocoding paths change stateInput but leave this value as it was.
     */
    private var stateCode: String? = null

    /**
     * Values posted here are "Success", "Address Failed" (optionally followed by a message),
     * "LocationFailed-1" for a null fix and "LocationFailed-2" for a failed location request.
     */
    internal val locationStatus: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds null when the database query returns null.
     */
    private val stateListLiveData: MutableLiveData<List<ABStateList>?> = MutableLiveData()
    val stateList: LiveData<List<ABStateList>?>
        get() = stateListLiveData

    private val addressDetailsLiveData: MutableLiveData<UserBillingAddressDetails?> = MutableLiveData()
    val addressDetailsData: LiveData<UserBillingAddressDetails?>
        get() = addressDetailsLiveData

    /**
     * Receives Loading first, then Success or Error from the interactor callbacks.
     */
    private val profileResultOf: MutableLiveData<ApiResult<ABUpdateProfileResponse>> = MutableLiveData()
    val updateProfileLiveData: LiveData<ApiResult<ABUpdateProfileResponse>>
        get() = profileResultOf

    fun toggleNameEnabled() {
        nameEnabled.set(!nameEnabled.get())
        // It reads nameEnabled after the flip, so the two flags stay opposite. For example, true
        // becomes false and nameHidden becomes true.
        nameHidden.set(!nameEnabled.get())
    }

    fun loadStates() {
        getStateListDBCall()
    }

    /**
     * Setting the name and code together keeps the submitted state and state code in step.
     */
    fun selectState(state: ABStateList) {
        stateInput.value = state.stateName
        stateCode = state.stateCode
    }

    // Fills the form with an address the screen was opened with.
    fun showAddressDetails(details: UserBillingAddressDetails) {
        // Every field is overwritten, nulls included. loadUserProfile, by contrast, skips empty
        // values.
        name.value = details.name
        address.value = details.postalAddress
        pinCode.value = details.postalCode
        city.value = details.city
        stateInput.value = details.state
        stateCode = details.stateCode
        gstin.value = details.gstin
    }

    // Prefills the state, postal code, city and address from the boarding point of the trip.
    fun restoreBoardingState(bundle: Bundle) {
        // Each key is applied only when present, so a missing extra leaves that field untouched.
        // The landmark goes into the address field.
        bundle.getString("boardingStateName")?.let { stateInput.value = it }
        bundle.getString("boardingStateCode")?.let { stateCode = it }
        bundle.getString("boardingPostalCode")?.let { pinCode.value = it }
        bundle.getString("boardingCity")?.let { city.value = it }
        bundle.getString("boardingLandmark")?.let { address.value = it }
    }

    // Prefills the form from the signed-in user's saved billing address.
    fun loadUserProfile() {
        // Without a stored user the form stays as it is.
        val user = appPreferences.user ?: return
        // Null parts are dropped and the rest are joined with a space. For example, first "X" and
        // last "Y" give "X Y", and an empty first name with "Y" gives " Y", trimmed to "Y".
        val fullName = listOfNotNull(user.firstName, user.lastName).joinToString(" ").trim()
        if (fullName.isNotEmpty()) name.value = fullName
        // Only non-empty saved values overwrite, so the profile fills gaps without blanking fields
        // already set.
        if (!user.postalAddress.isNullOrEmpty()) address.value = user.postalAddress
        if (!user.postalCode.isNullOrEmpty()) pinCode.value = user.postalCode
        if (!user.city.isNullOrEmpty()) city.value = user.city
        if (!user.state.isNullOrEmpty()) stateInput.value = user.state
        if (!user.stateCode.isNullOrEmpty()) stateCode = user.stateCode
        if (!user.gstin.isNullOrEmpty()) gstin.value = user.gstin
    }

    /**
     * getCurrentLocation needs location permission at runtime, and nothing here checks for it.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(client: FusedLocationProviderClient) {
        // The token never reports cancellation, so the request ends only with a fix, a null result
        // or a failure.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, NoOpCancellationToken())
            .addOnSuccessListener { location -> LocationResultCallback().invoke(location) }
            .addOnFailureListener { locationStatus.postValue("LocationFailed-2") }
    }

    // The device geocoder turns the fix into an address; nothing found posts "Address Failed".
    private fun runReverseGeocode(lat: Double, lon: Double) {
        // Geocoder.getFromLocation blocks, so it runs on IO, and results go out with postValue
        // from that thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                @Suppress("DEPRECATION")
                val found = Geocoder(AbhiBus.getInstance()!!, Locale.getDefault()).getFromLocation(lat, lon, 1)
                val first = found?.firstOrNull()
                if (first != null) {
                    // Each part is posted only when non-null, so missing parts keep their earlier
                    // values.
                    first.getAddressLine(0)?.let { address.postValue(it) }
                    first.locality?.let { city.postValue(it) }
                    first.postalCode?.let { pinCode.postValue(it) }
                    first.adminArea?.let { stateInput.postValue(it) }
                    locationStatus.postValue("Success")
                } else {
                    locationStatus.postValue("Address Failed")
                }
            } catch (e: Exception) {
                // Every exception ends here as a status string, so none escapes the coroutine.
                locationStatus.postValue("Address Failed ${e.message}")
            }
        }
    }

    // An address from the map service: road and suburb make the address line.
    private fun applyGeocodedAddress(geoAddress: Address) {
        // Null parts are skipped. For example, a null house number with road "Main Road" and
        // suburb "North" gives "Main Road, North".
        val line = listOfNotNull(geoAddress.houseNumber, geoAddress.road, geoAddress.neighbourhood, geoAddress.suburb)
            .joinToString(", ")
        // When all four parts are null the line is empty and the address field is left alone.
        if (line.isNotEmpty()) address.postValue(line)
        (geoAddress.city ?: geoAddress.town ?: geoAddress.village ?: geoAddress.county)?.let { city.postValue(it) }
        geoAddress.postcode?.let { pinCode.postValue(it) }
        geoAddress.state?.let { stateInput.postValue(it) }
    }

    // Builds the address from the form and hands it to the screen for validation.
    fun submitAddressDetails() {
        // Takes the current values as they are, nulls included; no checks happen here.
        val details = UserBillingAddressDetails()
        details.name = name.value
        details.postalAddress = address.value
        details.postalCode = pinCode.value
        details.city = city.value
        details.state = stateInput.value
        details.stateCode = stateCode
        details.gstin = gstin.value
        addressDetailsLiveData.postValue(details)
    }

    // Saves the billing address on the signed-in user's profile.
    fun updateProfile(details: UserBillingAddressDetails) {
        // The key comes from the stored user, or is null when there is none. The name in details
        // is not put on the request.
        profileResultOf.postValue(ApiResult.Loading)
        val request = ABProfileRequest()
        request.setKey(appPreferences.user?.key)
        request.setMethod("editprofile")
        request.setAddress(details.postalAddress)
        request.setCity(details.city)
        request.setState(details.state)
        request.setStateCode(details.stateCode)
        request.setPinCode(details.postalCode)
        request.setGSTIN(details.gstin)
        // The interactor reports back through the two inner callback classes, which post to
        // profileResultOf.
        viewModelScope.launch(Dispatchers.IO) {
            ABUpdateProfileInteractor().updateProfile(request, UpdateProfileSuccessCallback(), UpdateProfileErrorCallback())
        }
    }

    // After a saved update the stored user carries the new billing address.
    fun refreshSessionAddress(details: UserBillingAddressDetails?, callback: (Boolean) -> Unit) {
        val user = appPreferences.user
        // With no details or no stored user nothing is written and the callback gets false.
        if (details == null || user == null) {
            callback(false)
            return
        }
        // Null fields are stored as empty strings, not null.
        user.setPostalAddress(details.postalAddress ?: "")
        user.setPostalCode(details.postalCode ?: "")
        user.setCity(details.city ?: "")
        user.setState(details.state ?: "")
        user.setStateCode(details.stateCode ?: "")
        user.setGstin(details.gstin ?: "")
        // Writes the changed user back so later reads of the stored user see the new address.
        appPreferences.setUser(user)
        callback(true)
    }

    // Copies a re-read account's address onto the stored user.
    private fun runUpdateUserData(account: ABAccount, done: (Boolean) -> Unit) {
        // Works like refreshSessionAddress, but reads the account: zip becomes the postal code and
        // gstNo the GSTIN. The callback runs synchronously.
        val user = appPreferences.user
        if (user == null) {
            done(false)
            return
        }
        user.setPostalAddress(account.address ?: "")
        user.setPostalCode(account.zip ?: "")
        user.setCity(account.city ?: "")
        user.setState(account.state ?: "")
        user.setStateCode(account.getStateCode() ?: "")
        user.setGstin(account.gstNo ?: "")
        appPreferences.setUser(user)
        done(true)
    }

    /**
     * Needs the whole value to match, and a null value is false. For example, pattern "[0-9]{6}"
     * rejects "56001" and accepts "560001".
     */
    fun matchesRegex(value: String?, pattern: String): Boolean = value != null && Regex(pattern).matches(value)

    private fun getAddressFromLatLongAPICall(lat: Double, lon: Double) {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchAddressRequest = ABFetchAddressRequest(lat, lon)
            // A null response or an error posts "Address Failed" and then falls back to the device
            // geocoder, so the status can change a second time to "Success".
            ABFetchAddressFromOpenStreetInteractor().fetchAddress(
                fetchAddressRequest,
                { addressResponseUsingOpenStreet ->
                    if (addressResponseUsingOpenStreet != null) {
                        // A response whose address is null still posts "Success" and leaves the
                        // fields unchanged.
                        addressResponseUsingOpenStreet.address?.let {
                            applyGeocodedAddress(it)
                        }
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
                // Runs the database read on IO. An exception is only printed, and stateList is not
                // updated.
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
     * Never reports cancellation. onCanceledRequested returns a fresh, unrelated token and does
     * not register the listener, so the listener is never called.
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
            // A null location posts "LocationFailed-1", and no geocoding starts.
            if (location == null) {
                locationStatus.postValue("LocationFailed-1")
            } else {
                runReverseGeocode(location.latitude, location.longitude)
            }
        }
    }

    /**
     * Turns an account load into a Boolean: a null account gives false, and otherwise the result
     * of runUpdateUserData is passed on.
     */
    inner class AccountCallback(private val callback: (Boolean) -> Unit) : (ABAccount?) -> Unit {
        override fun invoke(account: ABAccount?) {
            onAccountLoaded(account)
        }

        fun onAccountLoaded(account: ABAccount?) {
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
            // A null response posts nothing, so observers keep seeing Loading.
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
            // A null error becomes the text "null" through toString.
            profileResultOf.postValue(ApiResult.Error(error.toString()))
        }
    }
}
