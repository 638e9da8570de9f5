/*
 * Runs the login screen: it checks the typed mobile number and the optional reference code, then
 * starts OTP login, Google login or a mobile-number update through ABLoginInteractor on the IO
 * dispatcher. Each request first checks the network; when offline it sends a toast and starts
 * nothing. Otherwise it posts ApiResult.Loading and later Success or Error to a private
 * MutableLiveData, which the screen reads through a read-only LiveData getter. toastMessage
 * carries either a literal String or a string resource id.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class LoginViewModel : AndroidViewModel(Application()), Observable {

    /**
     * The preferences instance is fetched only on the first read of appUtils, then reused.
     */
    private val sessionLazy: Lazy<AppPreferences> =
        lazy { AppPreferences.getInstance() }
    val appUtils: AppPreferences by sessionLazy

    @Bindable
    val mobileNumber = MutableLiveData<String>()

    @Bindable
    val loginTitle = MutableLiveData("Login/Sign Up with OTP")
    /**
     * Typed Any because it receives both plain strings and R.string ids, so observers must handle
     * both kinds.
     */
    val toastMessage = MutableLiveData<Any>()
    private val loginWithOtpResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    private val loginResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    private val otpLoginResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    private val updateMobileResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    val isLoading = MutableLiveData<Boolean>()
    @Bindable
    val isOtpEnabled = MutableLiveData<Boolean>()
    @Bindable
    val referenceCodeHint = MutableLiveData<String>()

    /**
     * Loading is posted before the coroutine starts, so observers see it before any result. The
     * interactor's callbacks run off the main thread, so results go through postValue, and
     * failures are reduced to their toString text.
     */
    private fun callLogin(request: LoginRequest) {
        if (appUtils.isNetworkConnected()) {
            loginResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithPassword(request, {
                    loginResult.postValue(ApiResult.Success(it))
                }) {
                    loginResult.postValue(ApiResult.Error(it.toString()))
                }
            }
        } else {
            // Uses setValue rather than postValue, so this branch must run on the main thread.
            toastMessage.value = R.string.no_internet_connection_refresh
        }
    }

    private fun callLoginWithOtp(request: LoginRequest) {
        if (appUtils.isNetworkConnected()) {
            loginWithOtpResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithOtp(request, {
                    loginWithOtpResult.postValue(ApiResult.Success(it))
                }) {
                    loginWithOtpResult.postValue(ApiResult.Error(it.toString()))
                }
            }
        } else {
            toastMessage.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * Checks run in a fixed order and stop at the first toast. Example: "98765" fails the length
     * test (5 <= 9). "5123456789" has ten digits but starts with 5, so it is rejected.
     * "91234567890" has eleven digits, passes the <= 9 test, fails the == 10 test and gets the
     * same validation toast.
     */
    fun submitLoginForm() {
        // isLoading is reset to false at the start of every submit, including submits that fail
        // validation.
        isLoading.postValue(false)
        if (mobileNumber.value.isNullOrBlank()) {
            toastMessage.value = "Enter Mobile Number"
        } else if (mobileNumber.value.toString().length <= 9) {
            toastMessage.value = R.string.validmobile_validation
        } else if (isReferenceCodeEnabled.value == true && referenceCode.value == null) {
            toastMessage.value = R.string._please_reference_code
        } else {
            // An empty string entered while the reference code is required shows the same toast
            // and returns before any request.
            if (isReferenceCodeEnabled.value == true && referenceCode.value != null) {
                if (referenceCode.value?.isEmpty() == true) {
                    toastMessage.value = R.string._please_reference_code
                    return
                }
            }

            // Only exactly ten digits beginning with 6, 7, 8 or 9 reach the OTP call.
            if (mobileNumber.value.toString().length == 10) {
                if (!mobileNumber.value.toString().startsWith("6") && !mobileNumber.value.toString().startsWith(
                        "7"
                    )
                    && !mobileNumber.value.toString().startsWith("8") && !mobileNumber.value.toString().startsWith(
                        "9"
                    )
                ) {
                    toastMessage.value = R.string.validmobile_validation
                } else {
                    // When the reference code is enabled, the request also carries that code next
                    // to the number.
                    if (isReferenceCodeEnabled.value == true) {
                        callLoginWithOtp(
                            LoginRequest(
                                mobileNumber.value.toString(),
                                referenceCode.value.toString()
                            )
                        )
                    } else {
                        callLoginWithOtp(LoginRequest(mobileNumber.value.toString()))
                    }
                }
            } else {
                toastMessage.value = R.string.validmobile_validation
            }
        }
    }

    fun requestUpdateMobileNumber(request: ABRequest) {
        if (appUtils.isNetworkConnected()) {
            updateMobileResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().updateMobileNumber(request, {
                    updateMobileResult.postValue(ApiResult.Success(it))
                }) {
                    updateMobileResult.postValue(ApiResult.Error(it.toString()))
                }
            }
        } else {
            toastMessage.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * Read-only views, so screens can observe results but cannot post them.
     */
    val loginResultLive: LiveData<ApiResult<ABLoginResponse>> get() = loginResult
    val loginWithOtpResultLive: LiveData<ApiResult<ABLoginResponse>> get() = loginWithOtpResult
    private val otpLoginResultLive: LiveData<ApiResult<ABLoginResponse>> get() = otpLoginResult
    val updateMobileResultLive: LiveData<ApiResult<ABLoginResponse>> get() = updateMobileResult

    @Bindable
    val isReferenceCodeEnabled = MutableLiveData<Boolean>()

    @Bindable
    val referenceCode = MutableLiveData<String>()

    val isMobileValid = MutableLiveData<Boolean>()
    val isLoginSuccess = MutableLiveData<Boolean>()
    val isProcessing = MutableLiveData<Boolean>()
    val isOtpMode = MutableLiveData<Boolean>()


    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}

    /**
     * Copies the Google profile into a User and then into a LoginRequest of type "google", and
     * sends it through callLogin, so the outcome arrives on loginResultLive. A null account still
     * goes ahead with null profile fields. Gender is always "m", dob is never read from the
     * account, and idToken is set only when present.
     */
    fun onGoogleSignIn(account: GoogleSignInAccount?) {
        val personPhoto = account?.photoUrl

        val url = personPhoto.toString()
        val user = User()
        user.profileId = account?.id
        user.name = account?.displayName
        user.displayImgeURL = url
        user.email = account?.email
        user.firstName = account?.givenName
        user.lastName = account?.familyName
        user.gender = "m"

        val request = LoginRequest()
        request.setProfileEmail(user.email)
        request.setProfileFirstName(user.firstName)
        request.setProfileLastName(user.lastName)
        request.setProfileDOB(user.dob)
        request.setProfileID(user.profileId)
        request.setProfilGender(user.gender)
        if (account != null && account.idToken != null) {
            request.idToken = account.idToken
        }
        request.setLoginType("google")
        callLogin(request)
    }
}
