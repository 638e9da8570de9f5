/*
 * Runs a login screen that signs in with a Google account or a mobile number and routes the
 * server's answer to the next step. Google sign-in and the phone-number hint picker are started
 * with request codes that onActivityResult matches, and the results are passed to LoginViewModel
 * or posted into its mobileNumber. observeViewModel watches three ApiResult streams (mobile login,
 * Google login, mobile update) and navigates to the OTP screen, opens an update-mobile dialog, or
 * reports success through a fragment result or the hosting activity. The view model must exist
 * (onCreate) before the binding and observers are set up (onCreateView), and navController is only
 * set in onViewCreated.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.BottomLoginFragmentBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import com.zensavel.mobile.utils.LoginAnalytics
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABLoginViewModelFactory
import com.zensavel.mobile.viewmodels.LoginViewModel
import com.app.abhibus.R
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lifecycle order matters: onAttach and onCreateView build googleClient, onCreate builds
 * viewModel, onCreateView inflates binding and registers observers, and onViewCreated sets
 * navController.
 */
class ABLoginFragmentNew : Fragment() {

    private lateinit var viewModel: LoginViewModel
    internal lateinit var binding: BottomLoginFragmentBinding
    private var navController: NavController? = null
    /**
     * Comes from the "isBottom" argument in onCreate and picks how a verified Google login is
     * reported back.
     */
    private var isBottomSheet = false;
    /**
     * Mirrors viewModel.isLoading through the observer in onCreateView and is passed on as
     * "isGoogle" when navigating to the OTP screen.
     */
    private var isGoogleLogin = false;
    /**
     * Matched in onRequestPermissionsResult to decide whether to start Google sign-in.
     */
    private val permissionRequestCode = 18
    /**
     * Matched in onActivityResult to read the phone number chosen in the hint picker.
     */
    private val hintRequestCode = 4386
    /**
     * Passed to startActivityForResult for Google sign-in and compared again in onActivityResult.
     */
    private var signInRequestCode = 0
    private val navArgs: ABLoginFragmentNewArgs by navArgs()
    private var googleClient: GoogleSignInClient? = null
    /**
     * Kept so a later dialog can replace an earlier one, a successful mobile update can close it,
     * and onDestroyView can dismiss it.
     */
    private var updateMobileDialog: Dialog? = null
    /**
     * Shared between showUpdateMobileDialog, which looks it up, and validateMobileInput, which
     * shows and hides errors in it.
     */
    private var updateMobileErrorView: TextView? = null
    /**
     * Picasso keeps only a weak reference to a Target, so this field keeps the target reachable
     * until the image load finishes.
     */
    private var bannerTarget: LoadedBitmapTarget? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any failure while building the client is only printed; onCreateView builds the client
        // again either way.
        try {
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
            googleClient = GoogleSignIn.getClient(context, gso);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ABLoginViewModelFactory supplies the LoginViewModel, scoped to this fragment.
        viewModel = ViewModelProviders.of(this, ABLoginViewModelFactory()).get(
            LoginViewModel::class.java
        )
        try {
            // The remote-config callback calls updateReferralVisibility again once fresh values
            // arrive, so referral settings may be applied twice.
            fetchRemoteConfig()
            val arguments = arguments
            // A missing arguments bundle counts as not a bottom sheet.
            isBottomSheet = arguments != null && arguments.getBoolean("isBottom")
            // postValue is asynchronous, so observers see these values on a later main-thread
            // pass, not during onCreate.
            viewModel.isOtpMode.postValue(isBottomSheet)
            val mobileNo = arguments?.getString("mobileNo")

            mobileNo?.let {
                viewModel.mobileNumber.postValue(mobileNo)
            }

            // An empty invitedBy value is ignored; a non-empty one fills in the reference code and
            // turns the reference field on.
            arguments?.getString("invitedBy")?.let {
                if (!it.equals("", ignoreCase = true)) {
                    viewModel.referenceCode.postValue(it)
                    viewModel.isReferenceCodeEnabled.postValue(true)

                }
            }
            // When the refer link should be shown, OTP mode is forced on and the remote referral
            // config is skipped here.
            if (viewModel.appUtils.isShowReferLink) {
                viewModel.isOtpEnabled.postValue(viewModel.appUtils.isShowReferLink)
                viewModel.isOtpMode.postValue(true)
            } else {
                updateReferralVisibility()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Replaces the client built in onAttach with one using the same options; the sign-in
        // launchers use this instance.
        googleClient =
            GoogleSignIn.getClient(requireContext(), gso);

        binding = BottomLoginFragmentBinding.inflate(inflater, container, false)
        binding.loginViewModel = viewModel
        binding.lifecycleOwner = this
        val view = binding.root

        viewModel.toastMessage.observe(viewLifecycleOwner, Observer { message ->
            showLoginMessage(view, message)
        })

        // isGoogleLogin follows the loading flag, which onLoginClick sets to true and a failed
        // sign-in resets to false.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            isGoogleLogin = loading
        }

        // A tap on the form layout starts Google sign-in.
        binding.formLayout.setOnClickListener { clickedView -> onLoginClick(clickedView) }

        binding.loginWithMobileEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Calling setText inside afterTextChanged runs this watcher again, and each pass
                // makes the text shorter, so the recursion ends. Leading zeros go first: "00981"
                // becomes "981".
                if (binding.loginWithMobileEditText.text.toString().startsWith("0")) {
                    binding.loginWithMobileEditText
                        .setText(binding.loginWithMobileEditText.text.toString()
                            .replace("^0+".toRegex(), ""))
                } else if (binding.loginWithMobileEditText.text.toString().length > 10) {

                    // A number longer than 10 digits that starts with the country prefix loses
                    // those two digits: "919876543210" becomes "9876543210".
                    if (binding.loginWithMobileEditText.text.toString().startsWith("91")) {
                        binding.loginWithMobileEditText
                            .setText(binding.loginWithMobileEditText.text.toString().substring(2))

                    } else {
                        // Any other number longer than 10 digits is cut to its first 10, and the
                        // cursor moves to the end so typing continues after the kept digits.
                        binding.loginWithMobileEditText
                            .setText(binding.loginWithMobileEditText.text.toString().substring(0, 10))
                        binding.loginWithMobileEditText.setSelection(10)
                    }
                }
            }
        })
        // Focusing an empty mobile field opens the phone-number hint picker.
        binding.loginWithMobileEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onMobileFocusChanged(
                    v,
                    hasFocus
                )
            }
        viewModel.mobileNumber.observe(viewLifecycleOwner) { number: String? ->
            if (number.isNullOrEmpty()) {
                // An empty or null number marks the field invalid and clears the login-success
                // flag.
                viewModel.isMobileValid.postValue(false)
                viewModel.isLoginSuccess.postValue(false)
            } else if (number.length == 10 && !number.startsWith("6") && !number.startsWith(
                    "7"
                ) && !number.startsWith("8") && !number.startsWith("9")
            ) {
                viewModel.isMobileValid.postValue(true)
                viewModel.isLoginSuccess.postValue(true)
            } else if (number.length == 10) {
                viewModel.isMobileValid.postValue(false)
                viewModel.isLoginSuccess.postValue(false)
            } else {
                viewModel.isMobileValid.postValue(false)
                viewModel.isLoginSuccess.postValue(true)
            }
        }
        // The logo acts as the close control and reports "close" through the fragment result.
        binding.logoImageView.setOnClickListener { clickedView -> onCloseClick(clickedView) }
        observeViewModel()
        // isProcessing is true for a bottom sheet or when the navigation argument asks for one;
        // the banner observer only loads the banner when it is false.
        if (isBottomSheet) {
            viewModel.isProcessing.postValue(isBottomSheet)
        } else {
            viewModel.isProcessing.postValue(navArgs.isBottom)
        }
        // Turning the reference field off also clears any code already typed in it.
        viewModel.isReferenceCodeEnabled.observe(
            viewLifecycleOwner
        ) { enabled: Boolean ->
            if (!enabled) {
                viewModel.referenceCode.postValue("")
            }
        }
        binding.captionTextView.setOnClickListener { clickedView ->
            onTermsClick(
                clickedView
            )
        }
        binding.hintTextView.setOnClickListener { clickedView ->
            onPrivacyClick(
                clickedView
            )
        }
        return view
    }

    private fun observeViewModel() {
        // Mobile-login results: each state launches its matching block on the main dispatcher in
        // the fragment's lifecycleScope, and Success also decides where to go next.
        viewModel.loginWithOtpResultLive.observe(viewLifecycleOwner) { result: ApiResult<ABLoginResponse> ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = OtpLoginLoadingCoroutine(this@ABLoginFragmentNew)
                    )
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = OtpLoginLoadedCoroutine(this@ABLoginFragmentNew)
                    )
                    val loginResponse = result.data
                    val bundle: Bundle
                    if (loginResponse != null) {
                        // The new-user flag is read but not acted on in this flow
                        loginResponse.isNewUser.equals("1", ignoreCase = true)
                        // Only a "success" status moves to the OTP screen, carrying the mobile
                        // number, server message, login key and bottom-sheet flag; any other
                        // status just shows the server message.
                        if (loginResponse.status.equals("success", ignoreCase = true)) {
                            bundle = Bundle()
                            bundle.putString("mobileNo", loginResponse.mobile)
                            bundle.putBoolean(
                                "isGoogle",
                                isGoogleLogin
                            )
                            bundle.putString(
                                "referCode",
                                viewModel.referenceCode.value.toString()
                            )
                            bundle.putString("message", loginResponse.message)
                            bundle.putString("loginKey", loginResponse.key)
                            bundle.putBoolean("isBottom", navArgs.isBottom)
                            navController?.navigate(R.id.navToOTPFragment, bundle)
                        } else {
                            Toast.makeText(context, loginResponse.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = OtpLoginFailedCoroutine(this@ABLoginFragmentNew)
                    )
                    // Errors with an empty message show nothing.
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Google-login results: a verified account finishes login, an unverified one is sent to
        // the step the server names in required, and anything else is reported as a failure.
        viewModel.loginResultLive.observe(viewLifecycleOwner) { result: ApiResult<ABLoginResponse> ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = GoogleLoginLoadingCoroutine(this@ABLoginFragmentNew)
                    )
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = GoogleLoginLoadedCoroutine(this@ABLoginFragmentNew)
                    )
                    var signupType = "sign_in"
                    val loginResponse = result.data

                    // String?.equals is null-safe, so a null response or flag keeps "sign_in";
                    // only "1" switches the analytics type to "signup".
                    if (loginResponse?.isNewUser.equals("1", ignoreCase = true)) {
                        signupType = "signup"
                    }
                    if (loginResponse != null
                        && loginResponse.status.equals("success", ignoreCase = true) && loginResponse.verified.equals("Y", ignoreCase = true)
                    ) {
                        (activity as BaseActivity).sendPushTokenUpdate()
                        Toast.makeText(context, loginResponse.message, Toast.LENGTH_SHORT).show()
                        val loginAnalytics = LoginAnalytics
                        loginAnalytics.handleLoginSuccess(loginResponse, "Google")
                        loginAnalytics.logFirebaseLoginEvent(activity as BaseActivity, "Google", signupType)
                        loginAnalytics.sendLoginEvent(
                            "Google",
                            signupType,
                            buildLoginResponse(true),
                            null
                        )
                        Toast.makeText(context, loginResponse.message, Toast.LENGTH_SHORT).show()
                        // A bottom sheet returns the user through the hosting ABLoginActivity;
                        // otherwise the parent listens on "requestKey" and gets "success", the
                        // same key onCloseClick uses with "close".
                        if (isBottomSheet) {
                            try {
                                (activity as ABLoginActivity).returnUserResult()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val result = bundleOf("bundleKey" to "success")
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "requestKey", result
                            )
                        }
                    } else if (loginResponse != null && loginResponse.status.equals("success", ignoreCase = true) && loginResponse.verified.equals("N", ignoreCase = true)) {
                        // Only "mobile" and "otp" are handled; any other required value leaves the
                        // screen as it is.
                        val requiredFlag = loginResponse.required

                        if(requiredFlag.equals("mobile", ignoreCase = true)){
                            // The login key goes into both key and loginKey, and the mobile number
                            // is added later by validateMobileInput before submission.
                            val updateMobileRequest = ABRequest().apply {
                                key = loginResponse.key
                                loginKey = loginResponse.key
                                setMethod("UpdateMobile")
                            }
                            showUpdateMobileDialog(updateMobileRequest)
                        } else if(requiredFlag.equals("otp", ignoreCase = true)){
                            // OTP not verified - navigate to OTP fragment
                            val bundle = Bundle()
                            bundle.putString("mobileNo", loginResponse.mobile)
                            bundle.putBoolean("isGoogle", isGoogleLogin)
                            bundle.putString("referCode", viewModel.referenceCode.value.toString())
                            bundle.putString("loginKey", loginResponse.key)
                            bundle.putBoolean("isBottom", navArgs.isBottom)
                            navController?.navigate(R.id.navToOTPFragment, bundle)
                        }
                    } else {
                        // Failure path, including a null response; the analytics event gets the
                        // raw response rather than a built one.
                        Toast.makeText(context, loginResponse?.message, Toast.LENGTH_SHORT).show()
                        LoginAnalytics
                            .sendLoginEvent("Google", signupType, loginResponse, null)
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = GoogleLoginFailedCoroutine(this@ABLoginFragmentNew)
                    )
                    // The error is shown and logged only when it carries a message.
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        LoginAnalytics
                            .sendLoginEvent("Google", "sign_in", null, result.message)
                    }
                }
            }
        }
        // When not processing and a banner image is stored in preferences, the bundled banner is
        // scaled to the screen width and the stored image is then loaded over it.
        viewModel.isProcessing.observe(this@ABLoginFragmentNew.viewLifecycleOwner) { processing: Boolean ->
            if (!processing && !AppPreferences.getInstance().abhicashImage.equals("", ignoreCase = true)) {

            try {
                val bitmap =
                    BitmapFactory.decodeResource(context?.resources, R.drawable.login_banner)
                val h = bitmap.height
                val w = bitmap.width
                val displayMetrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels
                // Keeps the aspect ratio: a 720×240 bitmap on a 1080-pixel-wide screen gives ratio
                // 1.5 and a scaled height of 360.
                val ratio =
                    screenWidth.toFloat() / w
                val scaledHeight =
                    (h * ratio).toInt()
                val result =
                    Bitmap.createScaledBitmap(bitmap, screenWidth, scaledHeight, true)
                binding.profileImageView.setImageBitmap(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }

                    try {
                        // The target is created fresh for each load and held in bannerTarget while
                        // Picasso fetches the image.
                        bannerTarget = LoadedBitmapTarget(this@ABLoginFragmentNew)
                        Picasso.get().load(AppPreferences.getInstance().abhicashImage).into(
                            bannerTarget!!
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

        // Update-mobile results: success closes the dialog and continues to the OTP screen for the
        // new number.
        viewModel.updateMobileResultLive.observe(viewLifecycleOwner) { result: ApiResult<ABLoginResponse> ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = MobileUpdatingCoroutine(this@ABLoginFragmentNew)
                    )
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = MobileUpdatedCoroutine(this@ABLoginFragmentNew)
                    )
                    val response = result.data
                    if (response != null && response.status.equals("success", ignoreCase = true)) {
                        updateMobileDialog?.let { dialog ->
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                        val bundle = Bundle()
                        bundle.putString("mobileNo", response.mobile)
                        bundle.putBoolean("isGoogle", isGoogleLogin)
                        bundle.putString("referCode", viewModel.referenceCode.value.toString())
                        bundle.putString("loginKey", response.key)
                        // The reference code is sent under both "referCode" and "referral".
                        bundle.putString("referral", viewModel.referenceCode.value.toString())
                        bundle.putBoolean("isBottom", navArgs.isBottom)
                        navController?.navigate(R.id.navToOTPFragment, bundle)
                    } else {
                        // A non-success response only shows its message when there is one; the
                        // dialog stays open so the number can be corrected.
                        val message = result.data?.message
                        if (!message.isNullOrEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                is ApiResult.Error -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = MobileUpdateFailedCoroutine(this@ABLoginFragmentNew)
                    )
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token, so the view must still be attached for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun fetchRemoteConfig() {
        // Runs asynchronously; only a successful fetch logs the update and reapplies the referral
        // settings.
        CommonFirebaseRemoteConfig().fetchAndNotify { _, task: Task<Boolean> ->
            if (task.isSuccessful) {
                if (task.result != null) {
                    viewModel.appUtils.trackEvent("ABLoginFragment", "Config params updated:" + task.result)
                }
                updateReferralVisibility()

            }
        }
    }

    private fun startGoogleSignIn() {
        val isNetworkAvailable =
            viewModel.appUtils.isNetworkConnected
        // Checks the network first and shows a no-connection toast instead of launching sign-in;
        // used on pre-M devices and after the permission is granted.
        if (isNetworkAvailable) {
            val signInIntent = googleClient!!.signInIntent
            startActivityForResult(signInIntent, signInRequestCode)
        } else {
            Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Builds the payload for analytics events rather than parsing a server reply; both success
     * flags hold the same "true" or "false" text.
     */
    private fun buildLoginResponse(success: Boolean): ABLoginResponse {
        val response = ABLoginResponse()
        response.otp_verfication_success = java.lang.Boolean.toString(success)
        response.sign_in_success = java.lang.Boolean.toString(success)
        // The null check stores an empty referral code rather than the text "null".
        if (viewModel.referenceCode.value != null) {
            response.referral_code = viewModel.referenceCode.value.toString()
        } else {
            response.referral_code = ""
        }
        val loginOrigin: CharSequence? = AppPreferences.getInstance().loginOrigin
        // The stored login origin is used once and then cleared, so later logins fall back to
        // "myaccount".
        if (loginOrigin.isNullOrEmpty()) {
            response.sign_in_origin = "myaccount"
        } else {
            response.sign_in_origin = AppPreferences.getInstance().loginOrigin
            AppPreferences.getInstance().loginOrigin = ""
        }
        // Reports "Google" while a sign-in is loading and "email" otherwise.
        if (viewModel.isLoading.value == true) {
            response.sign_in_channel = "Google"
        } else {
            response.sign_in_channel = "email"
        }
        return response
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws the ApiException when sign-in failed or was cancelled, which skips
            // onGoogleSignIn.
            val account = completedTask.getResult(
                ApiException::class.java
            )

            viewModel.onGoogleSignIn(account)
        } catch (e: ApiException) {
            Log.w("TAG", "signInResult:failed code=" + e.statusCode)
            // Clears the loading flag so the screen, and isGoogleLogin through its observer, leave
            // the loading state.
            viewModel.isLoading.postValue(false)
        }
    }

    private fun submitMobileUpdate(updateMobileRequest: ABRequest) {
        viewModel.requestUpdateMobileNumber(updateMobileRequest)
    }

    private fun showLoginMessage(view: View, message: Any?) {
        // An Int is taken as a string resource id and a String is shown as is; other types show
        // nothing, but the keyboard is hidden in every case.
        if (message is Int) {
            Toast.makeText(context, getString(message), Toast.LENGTH_SHORT).show()
        } else if (message is String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        hideKeyboard(view)
    }

    private fun onLoginClick(view: View) {
        // On M and later, sign-in starts without the network check that startGoogleSignIn does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            launchGoogleSignIn()
        } else {
            startGoogleSignIn()
        }
        // Posted after the sign-in intent is launched; isGoogleLogin and the analytics channel
        // read this flag.
        viewModel.isLoading.postValue(true)
    }

    private fun onMobileFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (viewModel.mobileNumber.value.isNullOrEmpty()) {
                requestPhoneHint()
            }
        }
    }

    private fun onCloseClick(view: View) {
        val result = bundleOf("bundleKey" to "close")
        // Uses the same "requestKey" as a successful login, so the listener tells them apart by
        // the "bundleKey" value.
        requireActivity().supportFragmentManager.setFragmentResult("requestKey", result)
    }

    private fun onTermsClick(v: View?) {
        startActivity(Intent(context, ABTermsFragment::class.java))
    }

    private fun onPrivacyClick(v: View?) {
        val i = Intent(context, ABPrivacyPolicyFragment::class.java)
        i.putExtra("TAG", "ABLoginFragment")
        startActivity(i)
    }

    /**
     * Opens the Credentials hint picker for phone numbers only; the choice comes back in
     * onActivityResult under hintRequestCode. Any exception is only printed, so the picker just
     * does not appear.
     */
    private fun requestPhoneHint() {
        try {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .setEmailAddressIdentifierSupported(false)
                .build()
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            val credentialsClient = Credentials.getClient(
                activity as BaseActivity, options
            )
            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            startIntentSenderForResult(
                intent.intentSender, hintRequestCode, null, 0, 0, 0, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateReferralVisibility() {
        // enableReferral "1" turns OTP off and "0" turns it on, and both use loginReferTitle as
        // the reference hint or fall back to the get_ride string. Any other value, or a missing
        // config, changes nothing.
        viewModel.appUtils?.referralConfig?.let {
            if (!it.enableReferral.isNullOrEmpty() && it.enableReferral.equals("1")) {
                viewModel.isOtpEnabled.postValue(false)

                if (!it.loginReferTitle.isNullOrEmpty()) {
                    viewModel.referenceCodeHint.postValue(
                        it.loginReferTitle
                    )
                } else {
                    viewModel.referenceCodeHint.postValue(getString(R.string.get_ride))
                }
            } else if (!it.enableReferral.isNullOrEmpty() && it.enableReferral.equals("0")) {
                viewModel.isOtpEnabled.postValue(true)
                if (!it.loginReferTitle.isNullOrEmpty()) {
                    viewModel.referenceCodeHint.postValue(it.loginReferTitle)
                } else {
                    viewModel.referenceCodeHint.postValue(getString(R.string.get_ride))
                }
            }
        }
    }

    private fun showUpdateMobileDialog(updateMobileRequest: ABRequest) {
        // Dismisses any earlier dialog so only one update-mobile dialog is open at a time.
        updateMobileDialog?.dismiss()
        updateMobileDialog = Dialog(requireContext())
        updateMobileDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateMobileDialog!!.setCancelable(true)
        updateMobileDialog!!.setContentView(R.layout.update_mobile)
        val fontType = AppPreferences.getInstance().appTypeface
        val titleView: TextView = updateMobileDialog!!.findViewById(R.id.updateMobileTextView)
        val updateMobileInputLayout: TextInputLayout =
            updateMobileDialog!!.findViewById(R.id.updateMobileInputLayout)
        updateMobileErrorView = updateMobileDialog!!.findViewById<View>(R.id.errorTextView) as TextView

        updateMobileInputLayout.error = null
        updateMobileErrorView?.typeface = fontType
        updateMobileErrorView?.visibility = View.GONE
        // Copies the current window attributes and widens only the size, so the dialog fills the
        // screen width and wraps its content height.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(updateMobileDialog!!.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        updateMobileDialog!!.window!!.attributes = lp
        titleView.typeface = fontType
        val mobileNumberEditText: EditText =
            updateMobileDialog!!.findViewById(R.id.updateEditText)
        mobileNumberEditText.typeface = fontType
       val button: Button =
            updateMobileDialog!!.findViewById(R.id.btn_update_mobile)

        // Each tap validates the typed number against the same request object, which is changed
        // and submitted again on every valid tap.
        button.setOnClickListener { v: View ->
            validateMobileInput(
                updateMobileInputLayout, mobileNumberEditText, updateMobileRequest, v
            )
        }
        updateMobileDialog!!.show()
    }
    private fun validateMobileInput(
        updateMobileInputLayout: TextInputLayout,
        mobileNumberEditText: EditText,
        updateMobileRequest: ABRequest,
        v: View
    ) {
        updateMobileErrorView?.setVisibility(View.GONE)
        updateMobileInputLayout.error = null
        val temp = mobileNumberEditText.text.toString()
        // Empty input gets the "enter a number" error; otherwise the number must be exactly 10
        // digits and start with 6–9. "9123456789" is submitted, while "5123456789" and "912345"
        // get the validation error.
        if (temp.length > 0) {
            if ((temp.length != 10
                        || (!temp.startsWith("6") && !temp.startsWith("7") && !temp.startsWith("8") && !temp.startsWith(
                    "9"
                )))
            ) {
                updateMobileErrorView?.setText(getString(R.string.validmobile_validation))
                updateMobileErrorView?.setVisibility(View.VISIBLE)
            } else {
                updateMobileErrorView?.setVisibility(View.GONE)
                // Completes the request built in the Google-login handler with the entered number
                // before it is sent.
                updateMobileRequest.mobile = temp
                submitMobileUpdate(updateMobileRequest)
            }
        } else {
            updateMobileErrorView?.setText(getString(R.string.enter_hotel_mobile_validation))
            updateMobileErrorView?.setVisibility(View.VISIBLE)
        }
    }
    private fun launchGoogleSignIn() {
        // No network check here, unlike startGoogleSignIn; the !! expects the client built in
        // onCreateView.
        val signInIntent = googleClient!!.signInIntent
        startActivityForResult(signInIntent, signInRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // The returned task is handed on unchecked; handleSignInResult reads success or
                // failure from it.
                val account =
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(account)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else if (requestCode == hintRequestCode) {
            // A cancelled picker or missing data leaves the mobile field unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credential =
                    data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                // Removes the country prefix from the chosen credential: "+919876543210" becomes
                // "9876543210". A null credential posts null, which the number observer treats as
                // invalid.
                val number = credential?.id?.replace("+91", "")
                viewModel.mobileNumber.postValue(number)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked; a grant starts sign-in with the network check,
        // and a denial shows a long toast.
        if (requestCode == permissionRequestCode) if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startGoogleSignIn()
        } else {
            Toast.makeText(context, "Access to your accounts denied.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // A cached account from an earlier sign-in is sent to the view model on every start, which
        // re-runs Google login without user action.
        val account =
            GoogleSignIn.getLastSignedInAccount(requireContext())
        if (account != null) viewModel
            .onGoogleSignIn(account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigate calls use navController?., so results that arrive before this point do not
        // navigate.
        navController = Navigation.findNavController(view)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog window does not outlive its screen,
        // and cleared so a later view starts fresh.
        updateMobileDialog?.dismiss()
        updateMobileDialog = null
        super.onDestroyView()
    }

}
