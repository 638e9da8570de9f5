/*
 * Holds the profile screen's state as LiveData and runs its network and local-storage work. An
 * ABAccount enters through bindAccount, which posts the prime expiry message, a joined address
 * line, the UPI id and name, and the editable name, email, phone, date-of-birth and gender fields.
 * Those same fields then feed the change-email, change-mobile and edit-profile requests. Each
 * request launches on the IO dispatcher, posts ApiResult.Loading to its own LiveData, and hands
 * this view model to handler objects, which reach back through the getters and wrappers near the
 * end. createUserFromAccount rebuilds and persists the cached user, and UPI details are read from
 * the Sugar ORM table at construction.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABAccountData
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse
import com.zensavel.mobile.datamodel.CustomModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABProfileFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The Observable callback methods have empty bodies, so screen updates travel only through the
 * LiveData fields below.
 */
class ProfileDetailViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {

    private val application: Application = mContext
    val utilsManager: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * Read once at construction; a later change to the billing-address preference does not update
     * this value.
     */
    val isPrime = MutableLiveData<Boolean>(utilsManager.getEnableBillingAddress() == "1")
    /**
     * The private setters only stop the reference from being replaced; callers can still post new
     * values into these MutableLiveData objects.
     */
    var isEditingEmail = MutableLiveData<Boolean>(false)
        private set
    var isEditingMobile = MutableLiveData<Boolean>(false)
        private set
    var requestFocus = MutableLiveData<Boolean>(false)
        private set
    var isLoggedOut = MutableLiveData<Boolean>(false)
        private set
    var isECMEnabled = MutableLiveData<Boolean>(false)
        private set
    var upiDetails = MutableLiveData<List<ABUPIDetails>?>()
        private set
    var upiName = MutableLiveData<String?>(null)
        private set
    var upiId = MutableLiveData<String?>(null)
        private set
    /**
     * Written only by callLogoutApi, with a string resource id, when there is no network.
     */
    private val message = MutableLiveData<Any>()
    private val _address = MutableLiveData<String?>()
    val addressHeader: LiveData<String?> = _address
    private val _expiryMessage = MutableLiveData<String?>()
    val expiryMessage: LiveData<String?> = _expiryMessage
    /**
     * The handlers post results into these through getBaseResponse, getLoginResponse,
     * getLoginState, getProfileResponse and updateProfileResponse.
     */
    internal val _baseResponse = MutableLiveData<ApiResult<ABBaseResponse>>()
    internal val _loginResponse = MutableLiveData<ApiResult<ABLoginResponse>>()
    internal val loginResponse: LiveData<ApiResult<ABLoginResponse>> = _loginResponse
    internal val _loginStatus = MutableLiveData<ApiResult<ABLoginResponse>>()
    val loginStatus: LiveData<ApiResult<ABLoginResponse>> = _loginStatus
    internal val _updateResponse = MutableLiveData<ApiResult<ABUpdateProfileResponse>>()
    val updateResponse: LiveData<ApiResult<ABUpdateProfileResponse>> = _updateResponse
    internal val _profileResponse = MutableLiveData<ApiResult<ABProfileResponse>>()
    internal val profileResponse: LiveData<ApiResult<ABProfileResponse>> = _profileResponse
    var isMale = MutableLiveData<Boolean>(true)
        private set
    var emailId = MutableLiveData<String>("")
        private set
    var fullName = MutableLiveData<String>("")
        private set
    var phoneNumber = MutableLiveData<String>("")
        private set
    var dob = MutableLiveData<String>("")
        private set
    val calendar: Calendar by lazy { Calendar.getInstance() }
    var user: User? = null
        private set
    /**
     * Set only through setAccount; none of the update methods read it.
     */
    internal var account: ABAccount? = null

    /**
     * The screen hit is tracked and the user is reset before the UPI load starts, and that load
     * finishes later on the IO dispatcher.
     */
    init {
        utilsManager.trackScreenHit("Profile")
        user = User()
        loadUpiDetailsFromDb()
    }

    /**
     * The line is shown only when state, city and zip are all non-empty, and the street part is
     * optional. For example, "12 Main St", "Pune", "MH", "411001" gives "12 Main St, Pune, MH,
     * 411001"; without a street it gives "Pune, MH, 411001"; an empty zip posts null.
     */
    private fun updateAddressDisplay(account: ABAccount) {
        if (!account.state.isNullOrEmpty() && !account.city.isNullOrEmpty() && !account.zip.isNullOrEmpty()) {
            val addressLine = buildString {
                if (!account.address.isNullOrEmpty()) append(account.address + ", ")
                append(account.city + ", ")
                append(account.state + ", ")
                append(account.zip)
            }
            _address.postValue(addressLine)
        } else {
            _address.postValue(null)
        }
    }

    /**
     * "M" or "Male" in any case posts true, and any other non-null value, including "F" or "",
     * posts false. A null gender falls back to true.
     */
    private fun updateGenderFlag(account: ABAccount) {
        if (account.gender != null) {
            if (account.gender.equals("M", ignoreCase = true) || account.gender.equals("Male", ignoreCase = true)) {
                isMale.postValue(true)
            } else {
                isMale.postValue(false)
            }
        } else {
            isMale.postValue(true)
        }
    }

    /**
     * The preference check below runs after setPrimeMember, so the account's own flag, when
     * present, is stored before it is consulted. A value of "1" also switches notify-me off. When
     * the check fails, or the account has no message, null is posted.
     */
    private fun updatePrimeInfo(account: ABAccount) {
        if (account.isPrimeMember != null) {
            utilsManager.setPrimeMember(account.isPrimeMember)
            if (account.isPrimeMember.equals("1", ignoreCase = true)) {
                utilsManager.setNotifyMe(false)
            }
        }
        if (account.primeExpiryDate != null) {
            utilsManager.setPrimeExpiryDate(account.primeExpiryDate)
        }
        if (utilsManager.isPrimeMember) {
            if (account.primeExpiryMessage != null) {
                _expiryMessage.postValue(account.primeExpiryMessage)
            } else {
                _expiryMessage.postValue(null)
            }
        } else {
            _expiryMessage.postValue(null)
        }
    }

    /**
     * Only the id decides the branch. With an empty id, upiId is cleared but upiName keeps its
     * earlier value. With an id but no name, the name is cleared.
     */
    private fun updateUpiInfo(account: ABAccount) {
        if (!account.upiId.isNullOrEmpty() && !account.upiId.equals("", ignoreCase = true)) {
            val id = account.upiId
            if (id != null) upiId.postValue(id)
            if (account.upiName != null && !account.upiName.equals("", ignoreCase = true)) {
                val name = account.upiName
                if (name != null) upiName.postValue(name)
            } else {
                upiName.postValue(null)
            }
        } else {
            upiId.postValue(null)
        }
    }

    /**
     * For email, phone and date of birth, a null field leaves the earlier value in place, while an
     * empty one posts "". The name is always posted: "Asha" and "Rao" give "Asha Rao", only "Rao"
     * gives " Rao" with a leading space, and neither gives "".
     */
    private fun updateUserFields(account: ABAccount) {
        updateGenderFlag(account)
        if (account.emailId != null) {
            if (account.emailId.length > 0) {
                emailId.postValue(account.emailId)
            } else {
                emailId.postValue("")
            }
        }
        if (account.dob != null) {
            // "0000-00-00" counts as no date, so the field is shown blank.
            if (account.dob == null || account.dob.equals("", ignoreCase = true) || account.dob.equals("0000-00-00", ignoreCase = true)) {
                dob.postValue("")
            } else {
                dob.postValue(account.dob)
            }
        }
        var fname = ""
        if (!account.firstName.isNullOrEmpty()) {
            fname = account.firstName
        }
        if (!account.lastName.isNullOrEmpty()) {
            fname = fname + " " + account.lastName
        }
        fullName.postValue(fname)
        if (account.phone != null) {
            if (account.phone.length > 0) {
                phoneNumber.postValue(account.phone)
            } else {
                phoneNumber.postValue("")
            }
        }
    }

    /**
     * Returns at once. ResetAccountDataCoroutine receives the data, this view model and the
     * callback, and runs on the IO dispatcher.
     */
    internal fun fetchCurrentUser(data: ABAccountData, block: (ABAccount) -> Unit) {
        viewModelScope.launch(Dispatchers.IO, block = ResetAccountDataCoroutine(data, this, block))
    }

    internal fun resetPassengers(event: ArrayList<ABPassengerRequest>) {
        viewModelScope.launch(Dispatchers.IO, block = ResetPassengerDataCoroutine(event))
    }

    /**
     * An exception while copying the contact fields is printed and skipped, so the address fields
     * are still copied and a user may be saved with only some contact data. Null address parts
     * become "", while gender and date pass through unchanged. The key comes from the stored user
     * so the saved record keeps the session key. The order is database, then preferences, then
     * session, then the cached user.
     */
    internal fun createUserFromAccount(accountObj: ABAccount): User {
        val user = User()
        try {
            user.setMobileNumber(accountObj.phone)
            user.email = accountObj.emailId
            user.firstName = accountObj.firstName
            user.lastName = accountObj.lastName
            user.upiId = accountObj.upiId
            if (accountObj.upiId != null) {
                user.setUpiId(accountObj.upiId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        user.setPostalAddress(accountObj.address ?: "")
        user.setPostalCode(accountObj.zip ?: "")
        user.setCity(accountObj.city ?: "")
        user.setState(accountObj.state ?: "")
        user.setStateCode(accountObj.getStateCode() ?: "")
        user.setGstin(accountObj.gstNo ?: "")
        user.setGender(accountObj.gender)
        user.setDob(accountObj.dob)
        val currentUser = utilsManager.getUser()
        user.setKey(currentUser?.getKey())
        user.save()
        utilsManager.setUser(user)
        utilsManager.saveUserSession(user, true)
        this.user = user
        return user
    }

    /**
     * ECM is enabled only when the first stored record's enable flag is "1". A read failure is
     * treated like an empty table, posting false and null.
     */
    fun loadUpiDetailsFromDb() {
        viewModelScope.launch(Dispatchers.IO) {
            var upiList: List<ABUPIDetails>? = null
            try {
                upiList = SugarRecord.listAll(ABUPIDetails::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (upiList != null && upiList.isNotEmpty() && upiList[0].getEnableUPI() != null && upiList[0].getEnableUPI().equals("1", ignoreCase = true)) {
                isECMEnabled.postValue(true)
                upiDetails.postValue(upiList)
            } else {
                isECMEnabled.postValue(false)
                upiDetails.postValue(null)
            }
        }
    }

    /**
     * Every step uses postValue, so this may be called from a background thread. The prime
     * preferences are written first.
     */
    fun bindAccount(aBAccount: ABAccount) {
        updatePrimeInfo(aBAccount)
        updateAddressDisplay(aBAccount)
        updateUpiInfo(aBAccount)
        updateUserFields(aBAccount)
    }

    /**
     * All three postings depend on actionBool alone. A null actionBool leaves every flag
     * unchanged, and a null emailBool or mobileBool is posted as null.
     */
    fun postEditState(emailBool: Boolean?, mobileBool: Boolean?, actionBool: Boolean?) {
        if (actionBool != null) {
            isEditingEmail.postValue(emailBool)
        }
        if (actionBool != null) {
            isEditingMobile.postValue(mobileBool)
        }
        if (actionBool != null) {
            requestFocus.postValue(actionBool)
        }
    }

    override fun addOnPropertyChangedCallback(onPropertyChangedCallback: Observable.OnPropertyChangedCallback) {
    }

    /**
     * Changes only the cached user, not the emailId LiveData, and does nothing when no user is
     * cached.
     */
    fun setEmailId(emailId: String) {
        user?.setEmail(emailId)
    }

    // A null flag clears the cached user; otherwise it is reloaded from preferences
    fun setUser(isTrue: Boolean? = true) {
        val currentUser = if (isTrue == null) {
            null
        } else {
            utilsManager.getUser()
        }
        this.user = currentUser
    }

    /**
     * The new address is taken from the emailId LiveData's current value. Progress is reported on
     * _loginStatus, which the screen observes as loginStatus.
     */
    fun callChangeEmailRequest() {
        val request = ABRequest()
        val fetchedUser = utilsManager.getUser() ?: User()
        // The key is copied only when it is present.
        if (!fetchedUser.getKey().isNullOrEmpty()) {
            request.key = fetchedUser.getKey()
        }
        request.setNewEmail(emailId.value)
        viewModelScope.launch(Dispatchers.IO) {
            _loginStatus.postValue(ApiResult.Loading)
            val interactor = ABProfileFragmentInteractor()
            interactor.changeEmailId(request, ChangeEmailSuccessHandler(this@ProfileDetailViewModel), ChangeEmailErrorHandler(this@ProfileDetailViewModel))
        }
    }

    /**
     * Unlike the email change, progress goes to _loginResponse, so mobile results arrive on
     * loginResponse rather than loginStatus.
     */
    fun callChangeMobileRequest() {
        val request = ABRequest()
        val fetchedUser = utilsManager.getUser() ?: User()
        if (!fetchedUser.getKey().isNullOrEmpty()) {
            request.key = fetchedUser.getKey()
        }
        request.setNewMobileNo(phoneNumber.value)
        viewModelScope.launch(Dispatchers.IO) {
            _loginResponse.postValue(ApiResult.Loading)
            val interactor = ABProfileFragmentInteractor()
            interactor.changeMobileNumber(request, ChangeMobileSuccessHandler(this@ProfileDetailViewModel), ChangeMobileErrorHandler(this@ProfileDetailViewModel))
        }
    }

    /**
     * The whole name goes into the first-name field and the last name is sent empty. genderRef and
     * dobRef start as "" so the comparisons below have a value even when no stored account fills
     * them.
     */
    fun callUpdateProfileRequest() {
        val genderRef = AtomicReference<String?>()
        genderRef.set("")
        val dobRef = AtomicReference<String?>()
        dobRef.set("")
        val request = ABProfileRequest()
        request.setKey(User().getKey())
        request.setMethod("editprofile")
        request.setPr_FName(fullName.value)
        request.setPr_Phone(phoneNumber.value)
        request.setPr_LName("")
        // The prefill runs on the IO dispatcher and is awaited, so the gender and date comparisons
        // below and the request sent see the stored values.
        runBlocking { loadAccount(AccountPrefillAction(request, dobRef, genderRef)).join() }

        // Placeholder dates such as " ", "0000-00-00" or "00-00-0000" are sent as "".
        var dateStr = dob.value.toString()
        if (dateStr.equals(" ", ignoreCase = true) ||
            dateStr.equals("", ignoreCase = true) ||
            dateStr.equals("0000-00-00", ignoreCase = true) ||
            dateStr.equals("00-00-0000", ignoreCase = true)
        ) {
            dateStr = ""
        }

        if (isMale.value == true) {
            request.setPr_Gender("M")
        } else {
            request.setPr_Gender("F")
        }

        // The gender event is logged when the value sent differs from the stored one. For example,
        // stored "M" with isMale false sends "F" and logs.
        if (!request.getPr_Gender().equals("", ignoreCase = true) && !genderRef.get().equals(request.getPr_Gender(), ignoreCase = true)) {
            utilsManager.logMessage("Android_Profile_gender")
        }

        request.setPr_DOB(dateStr)
        // A date change is logged only for a non-empty date that differs from the stored one.
        // Clearing the date does not log.
        if (!dateStr.equals("", ignoreCase = true) && !dobRef.get().equals(dateStr, ignoreCase = true)) {
            utilsManager.logMessage("Android_Profile_DOB")
        }

        viewModelScope.launch(Dispatchers.IO) {
            _updateResponse.postValue(ApiResult.Loading)
            // The prefilled references go to UpdateResponseHandler together with the request that
            // was sent.
            ABProfileFragmentInteractor().updateProfile(request, UpdateResponseHandler(request, genderRef, dobRef, this@ProfileDetailViewModel), UpdateErrorHandler(this@ProfileDetailViewModel))
        }
    }

    /**
     * The name is posted only together with a non-null id. A null id ignores both values.
     */
    fun postUPIdetails(upiId: String?, upiName: String?) {
        if (upiId != null) {
            this.upiId.postValue(upiId)
            if (upiName != null) {
                this.upiName.postValue(upiName)
            }
        }
    }

    /**
     * A null current value counts as not male, so the toggle posts true.
     */
    fun toggleGender() {
        isMale.postValue(isMale.value != true)
    }

    /**
     * When offline, the message uses setValue, which LiveData allows only on the main thread, so
     * this must be called there.
     */
    fun callLogoutApi(abBaseModel: ABBaseModel) {
        if (AppPreferences.getInstance().isNetworkConnected) {
            viewModelScope.launch(Dispatchers.IO) {
                _baseResponse.postValue(ApiResult.Loading)
                ABProfileFragmentInteractor().logout(abBaseModel, BaseResponseHandler(this@ProfileDetailViewModel), BaseResponseErrorHandler(this@ProfileDetailViewModel))
            }
        } else {
            message.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * For example, "M" with mobile editing on and email editing off sends my_account with
     * edit_mobile_click true, edit_email_click false and mobile_updated true.
     */
    fun setAnalytics(value: String) {
        val map = HashMap<String, Any>()
        if (value.equals("myAccount", ignoreCase = true)) {
            map["my_account_page_views"] = true
        }
        // These entries hold the current Boolean values; a null value counts as false.
        map["edit_mobile_click"] = isEditingMobile.value == true
        map["edit_email_click"] = isEditingEmail.value == true
        if (value.equals("M", ignoreCase = true)) {
            map["mobile_updated"] = true
        } else if (value.equals("E", ignoreCase = true)) {
            map["email_updated"] = true
        }
        if (value.equals("password", ignoreCase = true)) {
            map["password_updated"] = true
        }
        if (value.equals("Passenger", ignoreCase = true)) {
            map["passenger_added"] = true
        }
        if (value.equals("card_deleted", ignoreCase = true)) {
            map["card_deleted"] = true
        }
        utilsManager.trackEvent2("my_account", map)
    }

    /**
     * setValue on isLoggedOut needs the main thread, which is why signOut posts here. If any step
     * throws, the later resets are skipped and the exception is only printed.
     */
    fun signOutUser() {
        try {
            utilsManager.logMessage("Android_Sign_Out")
            isLoggedOut.value = true
            utilsManager.trackScreenView("Logout")
            CustomModel.getInstance().changeState(true)
            utilsManager.setPrimeMember("0")
            utilsManager.setPrimeExpiryDate(null)
            utilsManager.setNotifyMe(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun removeOnPropertyChangedCallback(onPropertyChangedCallback: Observable.OnPropertyChangedCallback) {
    }

    /**
     * Returns the launched Job, which callUpdateProfileRequest joins so that the prefill is done
     * before it reads the references.
     */
    fun loadAccount(onDataLoaded: (ABAccount?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO, block = LoadAccountFromDbCoroutine(onDataLoaded))

    /**
     * Progress and the result of the fetch go to _profileResponse, which the screen observes as
     * profileResponse.
     */
    fun callProfileApiRequest(abBaseModel: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            _profileResponse.postValue(ApiResult.Loading)
            ABProfileFragmentInteractor().fetchProfile(abBaseModel, ProfileResponseHandler(this@ProfileDetailViewModel), ProfileErrorHandler(this@ProfileDetailViewModel))
        }
    }

    // ---- the names the response handlers (ProfileResponseHandler, UpdateResponseHandler,
    // ChangeEmail/ChangeMobile*Handler, BaseResponse*Handler, ResetAccountDataCoroutine) use ----

    fun getLoginResponse(): MutableLiveData<ApiResult<ABLoginResponse>> = _loginResponse

    /**
     * Each getter hands out the mutable backing object itself, so whatever a handler posts reaches
     * the screen's observers.
     */
    fun getLoginState(): MutableLiveData<ApiResult<ABLoginResponse>> = _loginStatus

    fun getProfileResponse(): MutableLiveData<ApiResult<ABProfileResponse>> = _profileResponse

    fun getBaseResponse(): MutableLiveData<ApiResult<ABBaseResponse>> = _baseResponse

    /**
     * These properties return the same objects as updateResponse and the editing and focus flags,
     * with mutable types.
     */
    val updateProfileResponse: MutableLiveData<ApiResult<ABUpdateProfileResponse>> get() = _updateResponse

    val emailEditing: MutableLiveData<Boolean> get() = isEditingEmail

    val mobileEditing: MutableLiveData<Boolean> get() = isEditingMobile

    val actionFlag: MutableLiveData<Boolean> get() = requestFocus

    /**
     * Both wrappers forward to fetchCurrentUser unchanged. A callback that accepts a nullable
     * account fits where a non-null one is expected.
     */
    internal fun fetchAccountData(data: ABAccountData, block: (ABAccount?) -> Unit) = fetchCurrentUser(data, block)

    internal fun fetchAccountDataStatic(data: ABAccountData, block: (ABAccount?) -> Unit) = fetchCurrentUser(data, block)

    internal fun createUser(account: ABAccount): User = createUserFromAccount(account)

    internal fun createUserStatic(account: ABAccount): User = createUserFromAccount(account)

    internal fun savePassengersStatic(passengers: ArrayList<ABPassengerRequest>) = resetPassengers(passengers)

    /**
     * Same as bindAccount, and it does not store the account in the account field.
     */
    fun updateAccount(account: ABAccount) = bindAccount(account)

    fun setAccount(account: ABAccount) {
        this.account = account
    }

    /** After the logout call: the session ends on the main thread. */
    fun signOut() {
        // Posting to the main looper lets background handlers end the session, because signOutUser
        // uses setValue.
        android.os.Handler(android.os.Looper.getMainLooper()).post { signOutUser() }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("requestFocus")
        fun requestFocus(view: EditText, needsRequest: Boolean) {
            if (needsRequest) {
                view.isFocusableInTouchMode = true
                view.requestFocus()
            }
        }
    }
}

/**
 * The profile screen's view model under the name its response handlers and screen use.
 */
typealias ABProfileDetailFragmentViewModel = ProfileDetailViewModel
