/*
 * Runs a six-box OTP entry screen. Arguments carrying the mobile number, login key and mode flags
 * are copied into an OTPViewModel. Each digit box gets a text watcher and a key listener that move
 * focus forward on entry and back on delete, and after each edit the view model is asked to
 * recompute its OTP state. The login result LiveData is observed: on a "success" status it
 * requests authorization, logs analytics and passes a bundle to a success coroutine, and on any
 * other outcome it shows the server message. The SMS Retriever client is obtained in onAttach and
 * started in onCreate, and the listener it registers with SMSReciever is cleared in onDetach. When
 * whatsappMode is true, a dialog lets the user submit a new ten-digit number.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ConfirmOtpBottomBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.service.SMSReciever
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LoginAnalytics
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABOTPViewModelFactory
import com.zensavel.mobile.viewmodels.OTPViewModel
import com.app.abhibus.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lifecycle callbacks fill the state in a fixed order: _viewModel in onCreate, dataBinding in
 * onCreateView and navController in onViewCreated. Any helper that touches one of these must run
 * after the callback that assigns it.
 */
class ABOTPFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * the key listeners and watchers only use it once the view exists.
     */
    internal lateinit var dataBinding: ConfirmOtpBottomBinding
    /**
     * Obtained through ViewModelProvider(this, ...), so it is scoped to this fragment and shared
     * by every observer and listener set up here.
     */
    internal lateinit var _viewModel: OTPViewModel
    /**
     * Null until onViewCreated. Click handlers that use it through ?. do nothing if they fire
     * before then.
     */
    internal var navController: NavController? = null

    /**
     * Set in onAttach, which runs before onCreate, so the startSmsRetriever call in onCreate sees
     * a non-null client.
     */
    private var smsRetrieverClient: SmsRetrieverClient? = null
    /**
     * Holds either "Google" or "abhibus" once onCreate has run. The analytics calls use
     * authProvider.toString(), which would send "null" if it were read earlier.
     */
    internal var authProvider: String? = null

    /**
     * Taken from the "isBottom" argument, with false when it is missing. It is copied into the
     * bundle built on login success.
     */
    internal var isBottom: Boolean = false
    /**
     * Chooses what the close icon does: when false it navigates to the login fragment, and when
     * true it posts a "close" fragment result.
     */
    internal var closeOnBack: Boolean = false

    /**
     * Sent as referral_code in the tracking payload, and as the string "false" when null.
     */
    private var referralCode: String? = null
    /**
     * Optional argument text, shown once as a toast in onCreate when it is present.
     */
    private var message: String? = null

    /**
     * Points into the update-mobile dialog that was built most recently. It is null until the
     * first dialog is shown.
     */
    private var errorTextView: TextView? = null
    /**
     * Kept so that a successful number update can dismiss the dialog that started it.
     */
    internal var updateMobileDialog: Dialog? = null

    // clears the six OTP digit values in the ViewModel
    internal fun clearOtpFieldsState() {
        // postValue delivers on a later main-thread pass, so reading the digit values right after
        // this call still returns the old contents.
        _viewModel.firstDigit.postValue("")
        _viewModel.secondDigit.postValue("")
        _viewModel.thirdDigit.postValue("")
        _viewModel.fourthDigit.postValue("")
        _viewModel.fifthDigit.postValue("")
        _viewModel.sixthDigit.postValue("")
    }

    /**
     * Must run while the fragment is attached. With no activity, casting null to
     * InputMethodManager throws. Flag 0 passes no extra hide options.
     */
    internal fun hideSoftKeyboard(view: View) {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // converts an animator's fraction into a percentage
    internal fun animatedPercent(valueAnimator: ValueAnimator?): Any {
        // The animator must hold a Float, and a null animator makes the cast throw. For example,
        // 0.375f times 100 is 37.5, which toInt truncates to 37, and the result is returned boxed
        // as Any.
        return ((valueAnimator?.animatedValue as Float) * 100).toInt()
    }

    /**
     * Builds the analytics payload, with booleans stored as the strings "true" and "false". An
     * eventName equal to "signup", ignoring case, fills the sign_up fields; any other name fills
     * the sign_in fields. For example, isSuccess true with "sign_in", no saved login source and
     * whatsappMode false gives sign_in_success "true", sign_in_origin "myaccount" and
     * sign_in_channel "email".
     */
    internal fun createTrackingResponse(isSuccess: Boolean, eventName: String): ABLoginResponse {
        val response = ABLoginResponse()
        response.otp_verfication_success = isSuccess.toString()
        // An unset otpOnCall value becomes the string "null" here.
        response.otp_on_call = _viewModel.otpOnCall.value.toString()
        if (eventName.equals("signup", ignoreCase = true)) {
            response.sign_up_success = isSuccess.toString()
            // An empty or null saved login source falls back to "myaccount".
            if (!AppPreferences.getInstance().getLoginSource().isNullOrEmpty()) {
                response.sign_up_origin = AppPreferences.getInstance().getLoginSource()
            } else {
                response.sign_up_origin = "myaccount"
            }
            // A null whatsappMode counts as false and selects "email".
            if (_viewModel.whatsappMode.value == true) {
                response.sign_up_channel = "Google"
            } else {
                response.sign_up_channel = "email"
            }
        } else {
            response.sign_in_success = isSuccess.toString()
            if (!AppPreferences.getInstance().getLoginSource().isNullOrEmpty()) {
                response.sign_in_origin = AppPreferences.getInstance().getLoginSource()
            } else {
                response.sign_in_origin = "myaccount"
            }
            if (_viewModel.whatsappMode.value == true) {
                response.sign_in_channel = "Google"
            } else {
                response.sign_in_channel = "email"
            }
        }
        response.referral_code = referralCode ?: "false"
        // The resend count is converted with toString(), so an unset count is sent as "null".
        response.otp_resend_code = _viewModel.otpResendCount.value.toString()
        return response
    }

    /**
     * Called at the end of onCreateView. Because the observers use viewLifecycleOwner, they are
     * removed when the view is destroyed and added again for each new view.
     */
    private fun observeViewModel() {
        // OTP login result
        _viewModel.loginResultView.observe(viewLifecycleOwner, FunctionObserver { result: ApiResult<ABLoginResponse> ->
            when (result) {
                is ApiResult.Loading -> {
                    // Every result state launches its own coroutine on the main dispatcher in
                    // lifecycleScope, which is cancelled together with the fragment's lifecycle.
                    lifecycleScope.launch(Dispatchers.Main, block = ClearOtpCoroutine(this@ABOTPFragment))
                }
                is ApiResult.Success -> {
                    // This is launched before the status is checked, so it runs both for a
                    // "success" status and for any other status.
                    lifecycleScope.launch(Dispatchers.Main, block = CloseActivityCoroutine(this@ABOTPFragment))
                    val loginResponse = result.data
                    // Authorization is requested with the returned key only when the status is
                    // "success". Its completion is reported through authorizationDone.
                    if ("success".equals(loginResponse?.status, ignoreCase = true)) {
                        _viewModel.requestAuthorization(loginResponse?.key)
                        // Both preference flags are set only on the success branch, before
                        // navigation data is prepared.
                        AppPreferences.getInstance().callCancellation = true
                        AppPreferences.getInstance()?.isOlderVersionEncrypted = true
                        // This bundle and the raw result are handed to ShowOtpSuccessCoroutine
                        // further down.
                        val bundle = Bundle().apply {
                            putString("mobileNo", loginResponse?.mobile)
                            putString("loginKey", loginResponse?.key)
                            // A null whatsappMode is stored as false.
                            putBoolean("isGoogleAuth", _viewModel.whatsappMode.value == true)
                            putBoolean("isBottom", isBottom)
                        }

                        // The !! cannot throw here: the check above only passes when loginResponse
                        // and its status are non-null.
                        LoginAnalytics.handleLoginSuccess(loginResponse!!, authProvider.toString())
                        LoginAnalytics.logFirebaseLoginEvent(
                            activity as BaseActivity,
                            authProvider.toString(),
                            "verifyAccount"
                        )

                        // An isNewUser of "1" selects "signup". Any other value, including null,
                        // keeps "sign_in", because the nullable-receiver equals returns false for
                        // null.
                        var event = "sign_in"
                        val isNew = loginResponse?.isNewUser
                        if (isNew.equals("1", ignoreCase = true)) {
                            event = "signup"
                        }
                        // A successful login is sent with a built payload and an empty error
                        // string.
                        LoginAnalytics.sendLoginEvent(
                            authProvider,
                            event,
                            createTrackingResponse(true, event),
                            ""
                        )
                        lifecycleScope.launch(
                            Dispatchers.Main,
                            block = ShowOtpSuccessCoroutine(this@ABOTPFragment, result, bundle)
                        )
                    } else {
                        // submitEnabled is set with .value, which is synchronous and needs the
                        // main thread; LiveData observers run on the main thread.
                        _viewModel.statusMessage.postValue(loginResponse?.message)
                        _viewModel.submitEnabled.value = false
                        // Show the server message as a toast when there is one
                        loginResponse?.message
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                        // A non-success status is always logged as "sign_in", whether or not the
                        // user is new.
                        val event = "sign_in"
                        LoginAnalytics.sendLoginEvent(
                            authProvider,
                            event,
                            createTrackingResponse(false, event),
                            ""
                        )
                    }
                }
                is ApiResult.Error -> {
                    // A transport error has no response body, so the toast uses ApiResult.Error's
                    // message. It is skipped when the message is empty.
                    lifecycleScope.launch(Dispatchers.Main, block = FinishActivityCoroutine(this@ABOTPFragment))
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                    val event = "sign_in"
                    // An error is logged with a null payload, and the error text goes in the last
                    // argument.
                    LoginAnalytics.sendLoginEvent(authProvider, event, null, result.message)
                }
            }
        })

        // Authorization done -> notify parent via FragmentResult, for the airport login only: the
        // success step (ShowOtpSuccessCoroutine) posts the result of every other login itself,
        // after a new user's profile step.
        _viewModel.authorizationDone.observe(viewLifecycleOwner, FunctionObserver { _: Boolean? ->
            if (AppPreferences.getInstance().isAirportLogin()) {
                // Posted on the activity's supportFragmentManager, so any listener registered
                // there under "requestKey" receives it. The Boolean value itself is ignored.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "requestKey",
                    bundleOf("bundleKey" to "success")
                )
            }
        })
    }

    /**
     * The client is created here because onCreate starts the retriever and needs an attached
     * Context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        smsRetrieverClient = SmsRetriever.getClient(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModel
        val factory = ABOTPViewModelFactory()
        // The factory takes no arguments, so all starting state comes from the arguments read
        // below.
        _viewModel = ViewModelProvider(this, factory)[OTPViewModel::class.java]

        // The task is null when no client was created, and then no listeners are added below.
        val task: Task<Void?>? = smsRetrieverClient?.startSmsRetriever()

        // Pull args
        _viewModel.mobileNumber.postValue(arguments?.getString("mobileNo"))
        // With a non-null bundle, a missing key reads as false. With null arguments, null is
        // posted.
        _viewModel.whatsappMode.postValue(arguments?.getBoolean("isGoogle"))
        _viewModel.loginKey.postValue(arguments?.getString("loginKey"))
        referralCode = arguments?.getString("referCode")

        // The resend control's visibility uses the same "isBottom" argument that is stored just
        // below.
        _viewModel.resendVisible.postValue(arguments?.getBoolean("isBottom"))
        isBottom = arguments?.getBoolean("isBottom") ?: false

        // This second assignment replaces the "referCode" value read above, so only the "referral"
        // argument reaches createTrackingResponse. A missing key gives null.
        referralCode = arguments?.getString("referral")
        message = arguments?.getString("message")
        // The optional message is shown once, at creation.
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        // whatsappMode was filled with postValue a few lines above, and postValue only lands on a
        // later main-thread pass, so the provider is taken from the "isGoogle" argument itself.
        authProvider = if (arguments?.getBoolean("isGoogle") == true) "Google" else "abhibus"

        // SMS Retriever
        try {
            // Listeners added with an Activity are removed when that activity stops. With no
            // activity attached, none are added.
            activity?.let { act ->
                task?.run {
                    // Once the retriever has started, an SmsOtpListener for this fragment is
                    // registered with SMSReciever.
                    addOnSuccessListener(act, OnSuccessListener { result -> onSmsRetrieverStarted(result) })

                    addOnFailureListener(act) { e -> onSmsRetrieverFailed(e) }
                }
            }
        } catch (e: Exception) {
            // Any exception from registering the listeners is printed and does not stop the
            // fragment from being created.
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate binding
        dataBinding = ConfirmOtpBottomBinding.inflate(inflater, container, false)
        // The binding reads and writes the view model's LiveData directly, including the six digit
        // values.
        dataBinding.setViewModel(_viewModel)
        // Binding expressions then observe LiveData using viewLifecycleOwner, not the
        // fragment's lifecycle.
        dataBinding.setLifecycleOwner(viewLifecycleOwner)

        // Back handler
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                // Instead of popping the back stack, it navigates to the login fragment with the
                // current number and the resend flag. The callback is created enabled.
                override fun handleOnBackPressed() {
                    val bundle = Bundle().apply {
                        putString("mobileNo", _viewModel.mobileNumber.value)
                        putBoolean("isBottom", _viewModel.resendVisible.value == true)
                    }
                    findNavController().navigate(R.id.navToLoginFragment, bundle)
                }
            }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Cache root for InputMethodManager
        val root: View = dataBinding.root

        // Observe view model state
        _viewModel.messageResource.observe(viewLifecycleOwner) { resId -> onOtpResult(root, resId) }
        // The activity must be a BaseActivity or null. Any other type makes the as BaseActivity?
        // cast throw.
        _viewModel.loading.observe(viewLifecycleOwner, FunctionObserver { show: Boolean ->
            if (show) (activity as BaseActivity?)?.showLoader()
            else (activity as BaseActivity?)?.dismissProgressDialog()
        })
        // Each error emission, whatever its value, empties all six digits and returns focus to the
        // first box.
        _viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver { _: String? ->
            clearOtpFieldsState()
            dataBinding.otpDigit1.requestFocus()
        })

        // ---- TextWatchers for 6-digit OTP ----
        // Box 1
        dataBinding.otpDigit1.setOnKeyListener { v, keyCode, event -> onOtpBox1Key(v, keyCode, event) }
        // Boxes 1 to 5 share one pattern. One character moves focus forward, and more than one, as
        // in a paste, also moves forward. An empty box 1 stays in place, while an empty later box
        // moves focus back. updateOtpState runs after every edit.
        dataBinding.otpDigit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable gives a null length, which matches the else branch.
                when (s?.length) {
                    1 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit2.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.updateOtpState()
                    }
                    else -> {
                        dataBinding.otpDigit2.requestFocus()
                        _viewModel.updateOtpState()
                    }
                }
                // The cursor is moved to the end so that the next key event sees the box as
                // filled.
                if (dataBinding.otpDigit1.text.isNotEmpty()) dataBinding.otpDigit1.setSelection(dataBinding.otpDigit1.text.length)
            }
        })

        // Box 2
        dataBinding.otpDigit2.setOnKeyListener { v, keyCode, event -> onOtpBox2Key(v, keyCode, event) }
        // Box 2 is emptied by backspace, which sends focus back to box 1 and clears the status
        // message.
        dataBinding.otpDigit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when (s?.length) {
                    1 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit3.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit1.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    else -> {
                        dataBinding.otpDigit3.requestFocus()
                        _viewModel.statusMessage.postValue("")
                        _viewModel.updateOtpState()
                    }
                }
                if (dataBinding.otpDigit2.text.isNotEmpty()) dataBinding.otpDigit2.setSelection(dataBinding.otpDigit2.text.length)
            }
        })

        // Box 3
        dataBinding.otpDigit3.setOnKeyListener { v, keyCode, event -> onOtpBox3Key(v, keyCode, event) }
        // Box 3 moves forward to box 4 and back to box 2.
        dataBinding.otpDigit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when (s?.length) {
                    1 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit4.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit2.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    else -> {
                        dataBinding.otpDigit4.requestFocus()
                        _viewModel.statusMessage.postValue("")
                        _viewModel.updateOtpState()
                    }
                }
                if (dataBinding.otpDigit3.text.isNotEmpty()) dataBinding.otpDigit3.setSelection(dataBinding.otpDigit3.text.length)
            }
        })

        // Box 4
        dataBinding.otpDigit4.setOnKeyListener { v, keyCode, event -> onOtpBox4Key(v, keyCode, event) }
        // In the empty case, box 4 updates the OTP state before moving focus back to box 3.
        dataBinding.otpDigit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when (s?.length) {
                    1 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit5.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.statusMessage.postValue("")
                        _viewModel.updateOtpState()
                        dataBinding.otpDigit3.requestFocus()
                    }
                    else -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit5.requestFocus()
                        _viewModel.updateOtpState()
                    }
                }
                if (dataBinding.otpDigit4.text.isNotEmpty()) dataBinding.otpDigit4.setSelection(dataBinding.otpDigit4.text.length)
            }
        })

        // Box 5
        dataBinding.otpDigit5.setOnKeyListener { v, keyCode, event -> onOtpBox5Key(v, keyCode, event) }
        // Box 5 moves forward to box 6 and back to box 4.
        dataBinding.otpDigit5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when (s?.length) {
                    1 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit6.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit4.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    else -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit6.requestFocus()
                        _viewModel.updateOtpState()
                    }
                }
                if (dataBinding.otpDigit5.text.isNotEmpty()) dataBinding.otpDigit5.setSelection(dataBinding.otpDigit5.text.length)
            }
        })

        // Box 6
        dataBinding.otpDigit6.setOnKeyListener { v, keyCode, event -> onOtpBox6Key(v, keyCode, event) }
        // Box 6 is the last box: a digit clears focus and hides the keyboard instead of moving on.
        // An empty box 6 sends focus back to box 5.
        dataBinding.otpDigit6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                when (s?.length) {
                    1 -> {
                        dataBinding.otpDigit6.clearFocus()
                        _viewModel.statusMessage.postValue("")
                        hideSoftKeyboard(root)
                        _viewModel.updateOtpState()
                    }
                    0 -> {
                        _viewModel.statusMessage.postValue("")
                        dataBinding.otpDigit5.requestFocus()
                        _viewModel.updateOtpState()
                    }
                    else -> {
                        _viewModel.statusMessage.postValue("")
                        _viewModel.updateOtpState()
                    }
                }
            }
        })

        // Click actions
        dataBinding.logoImage.setOnClickListener { v -> onChangeMobileClick(v) }
        // The close icon does not use the back callback above; it uses onBackClick and
        // closeOnBack.
        dataBinding.closeIcon.setOnClickListener { v -> onBackClick(v) }

        // The resend timer restarts each time a view is created for this fragment.
        resetState()
        observeViewModel()

        return root
    }

    /**
     * When box 1 already holds a digit, a new digit key is written into box 2, and box 2's watcher
     * then moves focus to box 3. This only happens while otpDigits has fewer than 6 characters.
     * For example, box 1 "4" plus key 7 sets box 2 to "7" and consumes the event. Returning false
     * lets the EditText handle the key itself.
     */
    private fun onOtpBox1Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (_viewModel.isDigitKey(keyCode)) {
                if (!dataBinding.otpDigit1.text.isNullOrEmpty()) {
                    if (_viewModel.otpDigits.value.toString().length < 6) {
                        dataBinding.otpDigit2.setText(_viewModel.digitForKey(keyCode))
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * On DEL in an empty box, focus moves to box 1 and the event is consumed. In a filled box, box
     * 1's cursor is placed at its end and false is returned, so the EditText deletes its own digit
     * and the watcher then moves focus back. A digit typed into a filled box goes to box 3.
     */
    private fun onOtpBox2Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpDigit2.text.isNullOrEmpty()) {
                    dataBinding.otpDigit1.requestFocus()
                    return true
                }
                if (dataBinding.otpDigit1.text.isNotEmpty()) dataBinding.otpDigit1.setSelection(dataBinding.otpDigit1.text.length)
            } else if (_viewModel.isDigitKey(keyCode)) {
                if (!dataBinding.otpDigit2.text.isNullOrEmpty()) {
                    dataBinding.otpDigit3.setText(_viewModel.digitForKey(keyCode))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same as box 2, shifted by one box: DEL falls back to box 2, and a digit typed into a filled
     * box goes to box 4.
     */
    private fun onOtpBox3Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpDigit3.text.isNullOrEmpty()) {
                    dataBinding.otpDigit2.requestFocus()
                    return true
                }
                if (dataBinding.otpDigit2.text.isNotEmpty()) dataBinding.otpDigit2.setSelection(dataBinding.otpDigit2.text.length)
            } else if (_viewModel.isDigitKey(keyCode)) {
                if (!dataBinding.otpDigit3.text.isNullOrEmpty()) {
                    dataBinding.otpDigit4.setText(_viewModel.digitForKey(keyCode))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same as box 2, shifted by two boxes: DEL falls back to box 3, and a digit typed into a
     * filled box goes to box 5.
     */
    private fun onOtpBox4Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpDigit4.text.isNullOrEmpty()) {
                    dataBinding.otpDigit3.requestFocus()
                    return true
                }
                if (dataBinding.otpDigit3.text.isNotEmpty()) dataBinding.otpDigit3.setSelection(dataBinding.otpDigit3.text.length)
            } else if (_viewModel.isDigitKey(keyCode)) {
                if (!dataBinding.otpDigit4.text.isNullOrEmpty()) {
                    dataBinding.otpDigit5.setText(_viewModel.digitForKey(keyCode))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same as box 2, shifted by three boxes: DEL falls back to box 4, and a digit typed into a
     * filled box goes to box 6.
     */
    private fun onOtpBox5Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpDigit5.text.isNullOrEmpty()) {
                    dataBinding.otpDigit4.requestFocus()
                    return true
                }
                if (dataBinding.otpDigit4.text.isNotEmpty()) dataBinding.otpDigit4.setSelection(dataBinding.otpDigit4.text.length)
            } else if (_viewModel.isDigitKey(keyCode)) {
                if (!dataBinding.otpDigit5.text.isNullOrEmpty()) {
                    dataBinding.otpDigit6.setText(_viewModel.digitForKey(keyCode))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only DEL is handled here. Digit keys in box 6 get the EditText's default handling.
     */
    private fun onOtpBox6Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpDigit6.text.isNullOrEmpty()) {
                    dataBinding.otpDigit5.requestFocus()
                    return true
                }
                if (dataBinding.otpDigit5.text.isNotEmpty()) dataBinding.otpDigit5.setSelection(dataBinding.otpDigit5.text.length)
            }
        }
        return false
    }

    /**
     * The Void result carries nothing; only the successful start matters.
     */
    private fun onSmsRetrieverStarted(aVoid: Void?) {
        SMSReciever.setOtpListener(SmsOtpListener(this))
    }

    private fun onSmsRetrieverFailed(e: Exception) {
        e.message
    }

    /**
     * An Int is treated as a string resource id, and a String is shown as it is. Any other value
     * shows no toast, but the keyboard is hidden in every case.
     */
    private fun onOtpResult(v: View, result: Any?) {
        if (result is Int) {
            Toast.makeText(context, getString(result), Toast.LENGTH_SHORT).show()
        } else if (result is String) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
        }
        hideSoftKeyboard(v)
    }

    /**
     * When whatsappMode is true, key and loginKey both get the loginKey value converted with
     * toString(), so an unset value becomes "null". Otherwise the user is sent to the login
     * fragment with the number and resend flag.
     */
    private fun onChangeMobileClick(v: View?) {
        if (_viewModel.whatsappMode.value == true) {
            val requestModel = ABRequest().apply {
                key = _viewModel.loginKey.value.toString()
                loginKey = _viewModel.loginKey.value.toString()
                setMethod("UpdateMobile")
            }
            showUpdateMobileDialog(requestModel)
        } else {
            val bundle = Bundle().apply {
                putString("mobileNo", _viewModel.mobileNumber.value)
                putBoolean("isBottom", _viewModel.resendVisible.value == true)
            }
            navController?.navigate(R.id.ABLoginFragmentNew, bundle)
        }
    }

    /**
     * Reads closeOnBack at click time, so changing it later changes what the close icon does.
     */
    private fun onBackClick(v: View?) {
        if (!closeOnBack) {
            navController?.navigate(R.id.navToLoginFragment)
        } else {
            requireActivity().supportFragmentManager.setFragmentResult(
                "requestKey",
                bundleOf("bundleKey" to "close")
            )
        }
    }

    /**
     * Called on every view creation and again after a successful number update.
     */
    internal fun resetState() {
        _viewModel.startResendTimer()
    }

    /**
     * Each call builds a new Dialog and points errorTextView at that dialog's error view. The
     * dialog can be cancelled by the user.
     */
    private fun showUpdateMobileDialog(createRequest: ABRequest) {
        updateMobileDialog = Dialog(requireContext()).also { dialog ->
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.update_mobile)
            val typeface = AppPreferences.getInstance().getAppTypeface()

            val updateMobileTextView: TextView = dialog.findViewById(R.id.updateMobileTextView)
            val updateMobileInputLayout: TextInputLayout = dialog.findViewById(R.id.updateMobileInputLayout)
            errorTextView = dialog.findViewById(R.id.errorTextView)

            updateMobileInputLayout.error = null
            errorTextView?.typeface = typeface
            errorTextView?.visibility = View.GONE

            // The current window attributes are copied first, so only the width and height change.
            // The dialog then fills the screen width.
            val layoutParams = WindowManager.LayoutParams()
            val window = dialog.window
            layoutParams.copyFrom(window?.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = layoutParams

            updateMobileTextView.typeface = typeface
            val mobileNumberEditText: EditText = dialog.findViewById(R.id.updateEditText)
            mobileNumberEditText.typeface = typeface
            val btnUpdateMobile: Button = dialog.findViewById(R.id.btn_update_mobile)

            btnUpdateMobile.setOnClickListener(View.OnClickListener { v ->
                onUpdateMobileConfirm(updateMobileInputLayout, mobileNumberEditText, createRequest, v)
            })
            dialog.show()
        }
    }

    /**
     * Earlier errors are cleared first, so only the outcome of the current check is shown. Empty
     * input shows the "enter" message, and non-empty input goes through the pattern check below.
     */
    private fun onUpdateMobileConfirm(
        updateMobileInputLayout: TextInputLayout,
        mobileNumberEditText: EditText,
        createRequest: ABRequest,
        v: View?
    ) {
        errorTextView?.visibility = View.GONE
        updateMobileInputLayout.error = null
        if (mobileNumberEditText.text.toString().isNotEmpty()) {
            val mobileNumberText = mobileNumberEditText.text.toString()
            // The input must have exactly 10 characters and start with one of the digits 6 to 9.
            // For example "9111161111" passes, while "1111161111" fails because it starts with 1.
            val validatePattern =
                mobileNumberText.length == 10 &&
                        (mobileNumberText.startsWith("6") || mobileNumberText.startsWith("7")
                                || mobileNumberText.startsWith("8") || mobileNumberText.startsWith("9"))
            if (validatePattern) {
                errorTextView?.visibility = View.GONE
                // The number is copied into the request only after it passes the check.
                createRequest.mobile = mobileNumberText
                submitMobileUpdate(createRequest)
            } else {
                errorTextView?.text = getString(R.string.validmobile_validation)
                errorTextView?.visibility = View.VISIBLE
            }
        } else {
            errorTextView?.text = getString(R.string.enter_hotel_mobile_validation)
            errorTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * Each call observes a new LiveData returned by updateMobileNumber, bound to
     * viewLifecycleOwner. Pressing the button again adds another observer for another request.
     */
    private fun submitMobileUpdate(createRequest: ABRequest) {
        val apiMobileCall: LiveData<ApiResult<ABLoginResponse>> = _viewModel.updateMobileNumber(createRequest)
        apiMobileCall.observe(viewLifecycleOwner, FunctionObserver { result: ApiResult<ABLoginResponse>? ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main, block = OtpMobileUpdatingCoroutine(this@ABOTPFragment))
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main, block = OtpMobileUpdatedCoroutine(this@ABOTPFragment))
                    val loginResponse = result.data
                    // On a "success" status, the dialog closes, the new number is posted, the
                    // digit boxes are cleared and the resend timer restarts. Any other status only
                    // shows the server message.
                    if ("success".equals(loginResponse?.status, ignoreCase = true)) {
                        updateMobileDialog?.let { d -> if (d.isShowing) d.dismiss() }
                        _viewModel.mobileNumber.postValue(loginResponse?.mobile)
                        clearOtpFieldsState()
                        resetState()
                    } else {
                        Toast.makeText(context, loginResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main, block = OtpMobileUpdateFailedCoroutine(this@ABOTPFragment))
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * The NavController is looked up from the created view, after onCreateView has returned it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    /**
     * Replaces the listener registered in onSmsRetrieverStarted with null. Any exception is
     * printed and not rethrown.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            SMSReciever.setOtpListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
