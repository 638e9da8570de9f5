/*
 * Drives an OTP login screen: six single-digit LiveData boxes are joined into one code, checked
 * for length six and sent for verification. Separate calls request and resend the code, taking a
 * WhatsApp or a regular login route depending on whatsappMode. Network work is launched on
 * Dispatchers.IO. Results come back through handler and coroutine objects that receive this view
 * model and write its LiveData. A 20-second CountDownTimer gates resending and is cancelled in
 * onCleared, while requestAuthorization separately stores authorization keys in AppPreferences
 * when the server reports success.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.ABOTPInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The screen's state lives in LiveData fields shared by the views and the callback objects. Most
 * writes use postValue, which may be called from background threads, while messageResource and
 * some flags use setValue and so must run on the main thread.
 */
@StabilityInferred(parameters = 0)
class OTPViewModel : AndroidViewModel(Application()), Observable {
	/**
	 * Resolved on first use; every network method checks its isNetworkConnected before launching
	 * work.
	 */
	private val utils:AppPreferences by lazy {
		AppPreferences.getInstance()
	}

	/**
	 * Joined code built by updateOtpState; validateAndSubmit reads only this value, not the digit
	 * boxes.
	 */
	val otpDigits = MutableLiveData<String>()
	val otpSent = MutableLiveData<Boolean>(false)
	val otpVerifying = MutableLiveData<Boolean>(false)

	@Bindable
	val mobileNumber = MutableLiveData<String>()

	@Bindable
	val digit1 = MutableLiveData<String>("")

	@Bindable
	val digit2 = MutableLiveData<String>("")

	@Bindable
	val digit3 = MutableLiveData<String>("")

	@Bindable
	val digit4 = MutableLiveData<String>("")

	@Bindable
	val digit5 = MutableLiveData<String>("")

	@Bindable
	val digit6 = MutableLiveData<String>("")

	// The OTP screen's names for the six digit boxes.
	val firstDigit: MutableLiveData<String> get() = digit1
	val secondDigit: MutableLiveData<String> get() = digit2
	val thirdDigit: MutableLiveData<String> get() = digit3
	val fourthDigit: MutableLiveData<String> get() = digit4
	val fifthDigit: MutableLiveData<String> get() = digit5
	val sixthDigit: MutableLiveData<String> get() = digit6

	// Analytics of the OTP step: the OTP was asked for by call, and how often it was resent.
	val otpOnCall = MutableLiveData<Boolean>(false)
	val otpResendCount = MutableLiveData<Int>(0)

	val errorMessage :MutableLiveData<String> = MutableLiveData()
	val messageResource :MutableLiveData<Any> = MutableLiveData()
	val loading = MutableLiveData<Boolean>()
	val timerText = MutableLiveData<String>()
	private var resendTimer: CountDownTimer? = null
	val resendEnabled = MutableLiveData<Boolean>()

	val whatsappMode = MutableLiveData<Boolean>()
	val resendVisible = MutableLiveData<Boolean>()
	val submitEnabled = MutableLiveData<Boolean>()
	val inputEnabled = MutableLiveData<Boolean>(true)
	val loginKey = MutableLiveData<String>()
	val statusMessage = MutableLiveData<String>("")
	/**
	 * Internal so writers in this module can post to it; observers use loginResultView, which is
	 * the same object typed read-only.
	 */
	internal val loginResult = MutableLiveData<ApiResult<ABLoginResponse>>()
	val loginResultView: LiveData<ApiResult<ABLoginResponse>> = loginResult
	internal val authorizationDone = MutableLiveData<Boolean>()
	val authorizationDoneView: LiveData<Boolean> = authorizationDone

	val verifyEnabled = MutableLiveData<Boolean>()
	val resendAllowed = MutableLiveData<Boolean>()

	/**
	 * Maps the ten digit key codes to their characters and any other key to an empty string, so
	 * the result is empty exactly when isDigitKey is false; KEYCODE_7 gives "7", KEYCODE_DEL gives
	 * "".
	 */
	fun digitForKey(keyCode: Int): String = when (keyCode) {
		KeyEvent.KEYCODE_0 -> "0"
		KeyEvent.KEYCODE_1 -> "1"
		KeyEvent.KEYCODE_2 -> "2"
		KeyEvent.KEYCODE_3 -> "3"
		KeyEvent.KEYCODE_4 -> "4"
		KeyEvent.KEYCODE_5 -> "5"
		KeyEvent.KEYCODE_6 -> "6"
		KeyEvent.KEYCODE_7 -> "7"
		KeyEvent.KEYCODE_8 -> "8"
		KeyEvent.KEYCODE_9 -> "9"
		else -> ""
	}

	fun isDigitKey(keyCode: Int): Boolean = when (keyCode) {
		KeyEvent.KEYCODE_0,
		KeyEvent.KEYCODE_1,
		KeyEvent.KEYCODE_2,
		KeyEvent.KEYCODE_3,
		KeyEvent.KEYCODE_4,
		KeyEvent.KEYCODE_5,
		KeyEvent.KEYCODE_6,
		KeyEvent.KEYCODE_7,
		KeyEvent.KEYCODE_8,
		KeyEvent.KEYCODE_9 -> true
		else -> false
	}

	/**
	 * Refreshes otpDigits first so the checks see the current boxes. Null, blank or non-six-length
	 * input sets the validation message and disables submit, and only six characters are verified.
	 * For example boxes 1,2,3,4,5 and an empty sixth join to "12345", length 5, so nothing is
	 * sent. messageResource is set with setValue, so call this on the main thread.
	 */
	fun validateAndSubmit() {
		statusMessage.postValue("")
		updateOtpState()

		if (otpDigits.value.isNullOrBlank()) {
			messageResource.value = R.string.otp__valid_validation
			statusMessage.postValue("enter a valid OTP")
			submitEnabled.value = false
		} else if (otpDigits.value.toString().length.equals(6).not()) {
			messageResource.value = R.string.otp__valid_validation
			statusMessage.postValue("enter a valid OTP")
			submitEnabled.value = false
		} else if (otpDigits.value.toString().length.equals(6)) {
			verifyOtp(otpDigits.value.toString())
		}
	}

	/**
	 * Each call returns a fresh LiveData that starts at Loading and is handed to the launched
	 * block; offline it stays empty and only the no-internet message is set.
	 */
	fun updateMobileNumber(loginRequest: ABRequest): LiveData<ApiResult<ABLoginResponse>> {
		val result = MutableLiveData<ApiResult<ABLoginResponse>>()
		if (utils.isNetworkConnected) {
			result.postValue(ApiResult.Loading)
			viewModelScope.launch(Dispatchers.IO, block = UpdateMobileNumberCoroutine(loginRequest, result))
		} else {
			messageResource.value = R.string.no_internet_connection_refresh
		}
		return result
	}

	/**
	 * Clears old messages, turns loading on and sends the mobile number on IO; the block receives
	 * this view model so its outcome lands in these fields. Offline, loading is left unchanged.
	 */
	fun requestOtp() {
		errorMessage.postValue("")
		statusMessage.postValue("")
		if (utils.isNetworkConnected) {
			loading.postValue(true)
			val requestData = ABBaseModel().apply {
				mobileNum = mobileNumber.value.toString()
			}
			viewModelScope.launch(Dispatchers.IO, block = OtpCallCoroutine(requestData, this))
		} else {
			messageResource.value = R.string.no_internet_connection_refresh
		}
	}

	/**
	 * The count rises before the network check, so an offline attempt is still counted. WhatsApp
	 * mode resends via a verifyAccount request with the login key and the Verify handlers;
	 * otherwise the login request is repeated with the Resend handlers.
	 */
	fun resendOtp() {
		otpResendCount.postValue((otpResendCount.value ?: 0) + 1)
		errorMessage.postValue("")
		statusMessage.postValue("")
		if (whatsappMode.value == true) {
			if (utils.isNetworkConnected) {
				loading.postValue(true)
				viewModelScope.launch(Dispatchers.IO) {
					val request = ABRequest().apply {
						mobile = mobileNumber.value.toString()
						loginKey = this@OTPViewModel.loginKey.value.toString()
						setMethod("verifyAccount")
					}
					val interactor = ABOTPInteractor()
					val responseHandler = VerifyOtpResponseHandler(this@OTPViewModel)
					val errorHandler = VerifyOtpErrorHandler(this@OTPViewModel)
					interactor.resendOtp(request, responseHandler, errorHandler)
				}
			} else {
				messageResource.value = R.string.no_internet_connection_refresh
			}
		} else {
			if (utils.isNetworkConnected) {
				loading.postValue(true)
				viewModelScope.launch(Dispatchers.IO) {
					val interactor = ABOTPInteractor()
					val request = LoginRequest(mobileNumber.value.toString())
					val responseHandler = ResendOtpResponseHandler(this@OTPViewModel)
					val errorHandler = ResendOtpErrorHandler(this@OTPViewModel)
					interactor.requestLogin(request, responseHandler, errorHandler)
				}
			} else {
				messageResource.value = R.string.no_internet_connection_refresh
			}
		}
	}

	/**
	 * Same two routes as resendOtp but with the RequestOtp or UpdateMobile handler pairs, and
	 * otpResendCount is not changed.
	 */
	fun resendOtpOnWhatsapp() {
		errorMessage.postValue("")
		statusMessage.postValue("")
		if (whatsappMode.value == true) {
			if (utils.isNetworkConnected) {
				loading.postValue(true)
				viewModelScope.launch(Dispatchers.IO) {
					val request = ABRequest().apply {
						mobile = mobileNumber.value.toString()
						loginKey = this@OTPViewModel.loginKey.value.toString()
						setMethod("verifyAccount")
					}
					val interactor = ABOTPInteractor()
					val responseHandler = RequestOtpResponseHandler(this@OTPViewModel)
					val errorHandler = RequestOtpErrorHandler(this@OTPViewModel)
					interactor.resendOtp(request, responseHandler, errorHandler)
				}
			} else {
				messageResource.value = R.string.no_internet_connection_refresh
			}
		} else {
			if (utils.isNetworkConnected) {
				loading.postValue(true)
				viewModelScope.launch(Dispatchers.IO) {
					val interactor = ABOTPInteractor()
					val request = LoginRequest(mobileNumber.value.toString())
					val responseHandler = UpdateMobileResponseHandler(this@OTPViewModel)
					val errorHandler = UpdateMobileErrorHandler(this@OTPViewModel)
					interactor.requestLogin(request, responseHandler, errorHandler)
				}
			} else {
				messageResource.value = R.string.no_internet_connection_refresh
			}
		}
	}

	/**
	 * WhatsApp mode puts the code in setData with the login key and method verifyAccount;
	 * otherwise only OTP and mobile are set and a different coroutine submits them. loginResult
	 * goes to Loading before launch. The catch covers building and launching only; exceptions
	 * inside the launched coroutine do not reach it.
	 */
	fun verifyOtp(otp: String) {
		try {
			if (whatsappMode.value == true) {
				if (utils.isNetworkConnected) {
					loginResult.postValue(ApiResult.Loading)
					val request = ABRequest().apply {
						setData(otp)
						mobile = mobileNumber.value.toString()
						loginKey = this@OTPViewModel.loginKey.value.toString()
						setMethod("verifyAccount")
					}
					viewModelScope.launch(Dispatchers.IO, block = SubmitOtpCoroutine(request, this))
				} else {
					messageResource.value = R.string.no_internet_connection_refresh
				}
			} else {
				if (utils.isNetworkConnected) {
					loginResult.postValue(ApiResult.Loading)
					val request = ABRequest().apply {
						this.setOtp(otp)
						mobile = mobileNumber.value.toString()
					}
					viewModelScope.launch(Dispatchers.IO, block = SubmitOtpRetryCoroutine(request, this))
				} else {
					messageResource.value = R.string.no_internet_connection_refresh
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Disables input and joins the boxes in order; submit is enabled only at exactly six
	 * characters, so six filled boxes give 6 and one empty box gives 5.
	 */
	fun updateOtpState() {
		inputEnabled.value = false
		otpDigits.value = "" + digit1.value + digit2.value + digit3.value + digit4.value + digit5.value + digit6.value
		val digitsLength = otpDigits.value?.length
		if (digitsLength != null && digitsLength == 6) {
			submitEnabled.value = true
		} else {
			submitEnabled.value = false
		}
	}

	fun startResendTimer() {
		resendEnabled.postValue(false)
		// Counts down 20 seconds and ticks each second. The value shown is whole seconds left, so
		// 9500 ms shows " 00:09 Secs" and 12000 ms shows " 00:12 Secs". Resend is re-enabled only
		// in onFinish. A call cancels any timer still running before starting its own.
		resendTimer?.cancel()
		val timer = object : CountDownTimer(20000, 1000) {
			override fun onTick(millisUntilFinished: Long) {
				val days = (millisUntilFinished / 1000)
				if (days < 10) {
					timerText.postValue(" 00:0" + days + " Secs")
				} else {
					timerText.postValue(" 00:" + days + " Secs")
				}
			}

			override fun onFinish() {
				timerText.postValue("")
				resendEnabled.postValue(true)
			}
		}
		resendTimer = timer
		timer.start()
	}

	/**
	 * Cancelling stops ticks from posting to this view model after it is cleared.
	 */
	override fun onCleared() {
		resendTimer?.cancel()
		resendTimer = null
		super.onCleared()
	}

	/**
	 * JalroNo Authentication Request
	 */
	fun requestAuthorization(authKey: String?) {
		val request = ABFlightAuthenticationRequest().apply {
			scope = "JALRONO"
			prd = "ANDR"
			key = authKey
		}
		// Each key is stored only when status matches "Success" through equalsIgnoreCase and that
		// field is non-blank. authorizationDone turns true only for the authorization code, so
		// metro or airport keys alone are stored without signalling. A null response or an error
		// changes nothing.
		ABApiClient.getInstance().fetchFlightAuthentication(request, object : ABApiClient.FlightAuthCallback {
			override fun onFlightAuthSuccess(request: ABFlightAuthenticationRequest?) {
				if (request != null) {
					if (request.status.equalsIgnoreCase("Success") && !request.authorization_code.isNullOrBlank()) {
						AppPreferences.getInstance().setJalronoAuthKey(request.authorization_code)
						authorizationDone.postValue(true)
					}
					if (request.status.equalsIgnoreCase("Success") && !request.metro.isNullOrBlank()) {
						AppPreferences.getInstance().setMetroAuthKey(request.metro)
					}
					if (request.status.equalsIgnoreCase("Success") && !request.airport.isNullOrBlank()) {
						AppPreferences.getInstance().setAirportAuthKey(request.airport)
					}
				}
			}

			override fun onFlightAuthError(error: String?) {
			}
		})
	}

	override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
	}

	override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
	}
}
