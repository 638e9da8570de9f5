/*
 * Drives the account screen from view-model LiveData. onCreate binds the views, clicks and
 * observers, shows the cached account and then requests the server profile. Edits follow a
 * label-as-state rule: each Edit/Save label decides whether a click unlocks its field or validates
 * and sends it, and setViewMode resets all of them. Profile, update, mobile and email requests
 * report back through observers as Loading, Success or Error, while the OTP and UPI screens report
 * back through onResume and onActivityResult. Back and the sign-out dialog leave through
 * finishWithResult, which hands result code 1008 to the caller.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.abhibus.R
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.interactors.DeleteInterface
import com.zensavel.mobile.view.screens.ABBottomSheetDeleteAccountFragment
import com.zensavel.mobile.FullScreenActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABProfileDetailFragmentViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * The profile screen of a signed-in user (opened from the menu tab and from the forgot-password
 * screen): shows the account held by [ABProfileDetailFragmentViewModel], edits name, gender and
 * date of birth, starts the mobile / email change (OTP screens), opens passengers, saved cards, UPI
 * and billing address, and signs out. It returns result code 1008 with "profileUpdate" and
 * "signOut" to the main screen, like the older profile screen.
 */
class ABProfileDetailFragment : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    ABApiClient.PaymentCardCallback, DeleteInterface {

    /**
     * Created with the application's AndroidViewModelFactory and scoped to this activity. Its
     * state therefore outlives configuration changes, while the observers are attached again on
     * each onCreate.
     */
    private lateinit var viewModel: ABProfileDetailFragmentViewModel
    private val session: AppPreferences by lazy { AppPreferences.getInstance() }

    private lateinit var actionMenu: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var scrollLayout: View
    private lateinit var nameEditText: EditText
    private lateinit var dobEditText: EditText
    private lateinit var mobileEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var mobileEditTextView: TextView
    private lateinit var emailEditTextView: TextView
    private lateinit var maleImageView: ImageView
    private lateinit var femaleImageView: ImageView
    private lateinit var maleTextView: TextView
    private lateinit var femaleTextView: TextView
    private lateinit var primeCardView: CardView
    private lateinit var primeTextView: TextView
    private lateinit var existingAddressTextView: TextView
    private lateinit var upiTitleTextView: TextView
    private lateinit var upiNameTextView: TextView
    private lateinit var upiEditTextView: TextView
    private lateinit var errorLayout: LinearLayout
    private lateinit var primeFailureLayout: RelativeLayout
    private lateinit var primeFailureTitleTextView: TextView
    private lateinit var retryButton: Button

    /**
     * Holds the latest alert shown; onBackPressed dismisses it before it lets the screen close.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set only while a delete-account sheet opened here may still answer. onError clears it, so
     * that answer is handled once.
     */
    private var deleteSheet: ABBottomSheetDeleteAccountFragment? = null
    /**
     * Becomes true after a successful profile update and is passed back as "profileUpdate" by
     * finishWithResult.
     */
    private var profileUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_new_design)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(ABProfileDetailFragmentViewModel::class.java)
        session.logMessage("Android_myaccount_pageviews")
        viewModel.setAnalytics("myAccount")

        findViewById<TextView>(R.id.toolbarTitleTextView).text = getString(R.string.myaccount)
        findViewById<ImageView>(R.id.backImageView).setOnClickListener { onBackPressed() }
        actionMenu = findViewById(R.id.actionMenu)
        swipeRefreshLayout = findViewById(R.id.swipeRefresh)
        scrollLayout = findViewById(R.id.scrollLayout)
        nameEditText = findViewById(R.id.firstNameEditText)
        dobEditText = findViewById(R.id.dobEditText)
        mobileEditText = findViewById(R.id.mobileEditText)
        emailEditText = findViewById(R.id.emailEditText)
        mobileEditTextView = findViewById(R.id.mobileEditTextView)
        emailEditTextView = findViewById(R.id.emailEditTextView)
        maleImageView = findViewById(R.id.maleImageView)
        femaleImageView = findViewById(R.id.femaleImageView)
        maleTextView = findViewById(R.id.maleTextView)
        femaleTextView = findViewById(R.id.femaleTextView)
        primeCardView = findViewById(R.id.primeLayout)
        primeTextView = findViewById(R.id.primeTextView)
        existingAddressTextView = findViewById(R.id.existingAddress)
        upiTitleTextView = findViewById(R.id.UPITitleTextView)
        upiNameTextView = findViewById(R.id.UPINameTextView)
        upiEditTextView = findViewById(R.id.UPIEditTextView)
        errorLayout = findViewById(R.id.errorLinearLayout)
        primeFailureLayout = findViewById(R.id.primeFailureLayout)
        primeFailureTitleTextView = findViewById(R.id.primeFailureTitleTextView)
        retryButton = findViewById(R.id.retryButton)
        findViewById<View>(R.id.homeButton).visibility = View.GONE
        findViewById<View>(R.id.NotifyTextView).visibility = View.GONE

        swipeRefreshLayout.setOnRefreshListener(this)
        actionMenu.setOnClickListener(this)
        mobileEditTextView.setOnClickListener(this)
        emailEditTextView.setOnClickListener(this)
        dobEditText.setOnClickListener(this)
        maleImageView.setOnClickListener(this)
        femaleImageView.setOnClickListener(this)
        upiEditTextView.setOnClickListener(this)
        findViewById<View>(R.id.passengersLayout).setOnClickListener(this)
        findViewById<View>(R.id.savedCardsLayout1).setOnClickListener(this)
        findViewById<View>(R.id.mainUPILayout).setOnClickListener(this)
        findViewById<View>(R.id.billingAddressLayout).setOnClickListener(this)
        findViewById<View>(R.id.changePassWordTitleLayout).setOnClickListener(this)
        findViewById<View>(R.id.signoutLayout).setOnClickListener(this)
        findViewById<View>(R.id.deleteAccountLayout).setOnClickListener(this)
        retryButton.setOnClickListener(this)

        // Order matters here. Fields are locked before observers can fill them, and observers are
        // attached before the cached account is bound so its values reach the views. The server
        // request runs last.
        setViewMode()
        attachObservers()
        showMyAccountHelp()
        // The cached account is shown at once; the server copy replaces it when it arrives.
        viewModel.loadAccount { account -> if (account != null) viewModel.bindAccount(account) }
        loadProfile()
    }

    private fun attachObservers() {
        // Each observer writes one LiveData value into its view, so updating the view model is all
        // it takes to refresh the screen.
        viewModel.fullName.observe(this) { nameEditText.setText(it) }
        viewModel.phoneNumber.observe(this) { mobileEditText.setText(it) }
        viewModel.emailId.observe(this) { emailEditText.setText(it) }
        viewModel.dob.observe(this) { dobEditText.setText(it) }
        // A null value counts as male; only an explicit false selects female.
        viewModel.isMale.observe(this) { showGender(it != false) }
        // A null address, UPI id, UPI name or expiry message hides its view instead of showing it
        // empty.
        viewModel.addressHeader.observe(this) { address ->
            existingAddressTextView.text = address
            existingAddressTextView.visibility = if (address == null) View.GONE else View.VISIBLE
        }
        viewModel.expiryMessage.observe(this) { message ->
            primeTextView.text = message
            primeCardView.visibility = if (message == null) View.GONE else View.VISIBLE
        }
        // The UPI edit link appears only with a saved id, which matches openUpiVerify needing
        // stored UPI details.
        viewModel.upiId.observe(this) { id ->
            upiTitleTextView.text = id
            upiTitleTextView.visibility = if (id == null) View.GONE else View.VISIBLE
            upiEditTextView.visibility = if (id == null) View.GONE else View.VISIBLE
        }
        viewModel.upiName.observe(this) { name ->
            upiNameTextView.text = name
            upiNameTextView.visibility = if (name == null) View.GONE else View.VISIBLE
        }
        // The UPI section shows only when the flag is exactly true; null hides it.
        viewModel.isECMEnabled.observe(this) { enabled ->
            findViewById<View>(R.id.mainUPILayout).visibility = if (enabled == true) View.VISIBLE else View.GONE
        }
        // Fires when the view model reports the user logged out. Local user data is cleared, then
        // the success dialog leads out with signOut set.
        viewModel.isLoggedOut.observe(this) { loggedOut ->
            if (loggedOut == true) {
                session.clearUserData(this)
                showSignOutSuccessDialog(getString(R.string.signout_success))
            }
        }

        // Loading skips its coroutine while the pull-to-refresh spinner is already showing. The
        // coroutines run in lifecycleScope, so they are cancelled with the activity.
        viewModel.profileResponse.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> if (!swipeRefreshLayout.isRefreshing) lifecycleScope.launch(block = ProfileLoadingCoroutine(this))
                is ApiResult.Success -> {
                    // Every outcome stops the swipe spinner. The response then falls into one of
                    // three cases: status code "1", status "Success", or anything else. A null
                    // body lands in the last case with the generic message.
                    lifecycleScope.launch(block = ProfileLoadedCoroutine(this))
                    swipeRefreshLayout.isRefreshing = false
                    val response = result.data
                    // Status code "1" means the session is no longer valid: the error panel then
                    // offers sign-out instead of retry.
                    if (response?.statusCode != null && response.statusCode.equals("1", ignoreCase = true)) {
                        // The caller string is never shown; showErrorState uses it only to choose
                        // the button label.
                        showErrorState("Profile Signout Error", response.message ?: getString(R.string.unable_get_profile))
                    } else if (response?.status != null && response.status.equals("Success", ignoreCase = true)) {
                        showContent()
                    } else {
                        showErrorState("Profile Error", response?.message ?: getString(R.string.unable_get_profile))
                    }
                }
                is ApiResult.Error -> {
                    // A failed request always gets the Retry label, since only status code "1"
                    // leads to Sign out.
                    lifecycleScope.launch(block = ProfileLoadFailedCoroutine(this))
                    swipeRefreshLayout.isRefreshing = false
                    showErrorState("Profile Error", result.message)
                }
            }
        }

        // Success sets profileUpdated, locks the fields again and shows the server's message if
        // there is one. On Error the fields stay editable and the label stays Save, so the user
        // can correct the entry and save again.
        viewModel.updateResponse.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(block = ProfileUpdatingCoroutine(this))
                is ApiResult.Success -> {
                    lifecycleScope.launch(block = ProfileUpdatedCoroutine(this))
                    profileUpdated = true
                    setViewMode()
                    result.data?.message?.let { showAlert(it) }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(block = ProfileUpdateFailedCoroutine(this))
                    showAlert(result.message)
                }
            }
        }

        // Mobile number change: the old number is verified by OTP first.
        viewModel.loginResponse.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(block = MobileChangeLoadingCoroutine(this))
                is ApiResult.Success -> {
                    lifecycleScope.launch(block = MobileChangeLoadedCoroutine(this))
                    onMobileChangeResponse(result.data)
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(block = MobileChangeFailedCoroutine(this))
                    showAlert(result.message)
                }
            }
        }

        // Email change: verified by OTP when the server asks for it.
        viewModel.loginStatus.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(block = EmailChangeLoadingCoroutine(this))
                is ApiResult.Success -> {
                    lifecycleScope.launch(block = EmailChangeLoadedCoroutine(this))
                    onEmailChangeResponse(result.data)
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(block = EmailChangeFailedCoroutine(this))
                    showAlert(result.message)
                }
            }
        }
    }

    /**
     * With no signed-in user the screen closes at once, without the 1008 result. Offline, the
     * spinner stops and the cached account bound in onCreate stays on screen.
     */
    private fun loadProfile() {
        val user = session.getUser()
        if (user == null) {
            finish()
            return
        }
        if (session.isNetworkConnected) {
            // The request carries the user's key and the method "profile"; its states come back
            // through profileResponse.
            val request = ABRequest()
            request.setKey(user.getKey())
            request.setMethod("profile")
            viewModel.callProfileApiRequest(request)
        } else {
            swipeRefreshLayout.isRefreshing = false
            showContent()
        }
    }

    /**
     * The spinner this gesture starts is stopped by the profileResponse observer or, when offline,
     * by loadProfile itself.
     */
    override fun onRefresh() {
        loadProfile()
    }

    /**
     * Both OTP conditions must hold. A success with required "otp" but isOldMobileNoOTP other than
     * "1" takes the other branch.
     */
    private fun onMobileChangeResponse(response: ABLoginResponse?) {
        if (response == null) {
            showAlert(getString(R.string.something_went_wrong))
        } else if (response.status != null && response.status.equals("Success", ignoreCase = true)) {
            // The old-number OTP screen opens only when the server asks for an OTP on the old number.
            if (response.required != null && response.required.equals("otp", ignoreCase = true) &&
                response.isOldMobileNoOTP != null && response.isOldMobileNoOTP.equals("1", ignoreCase = true)) {
                // The OTP screen gets the response, type "M", the key, the current number and the
                // typed new number. It is started without a result, so the change is picked up in
                // onResume through the update flag.
                val bundle = Bundle()
                bundle.putSerializable("changeMobileResponse", response)
                bundle.putString("type", "M")
                bundle.putString("key", session.getUser()?.getKey())
                bundle.putString("old_number", session.getUser()?.getMobileNumber())
                bundle.putString("New_number", mobileEditText.text.toString())
                val intent = Intent(this, ABVerifyOldMobileNoFragment::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                session.trackScreenView("Mobile Number Update")
            } else {
                // With no OTP asked for, the field locks, the server's message shows and the
                // profile is read again to show the new number.
                mobileEditText.isEnabled = false
                mobileEditTextView.text = getString(R.string.edit)
                response.message?.let { showAlert(it) }
                loadProfile()
            }
        } else {
            showAlert(response.message ?: getString(R.string.something_went_wrong))
        }
    }

    /**
     * Same shape as the mobile flow, but required "otp" alone opens the OTP screen. It is started
     * with request code 4660, so onActivityResult can reload the profile on result code 1000.
     */
    private fun onEmailChangeResponse(response: ABLoginResponse?) {
        if (response == null) {
            showAlert(getString(R.string.something_went_wrong))
        } else if (response.status != null && response.status.equals("Success", ignoreCase = true)) {
            if (response.required != null && response.required.equals("otp", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putSerializable("changeMobileResponse", response)
                bundle.putString("type", "E")
                bundle.putString("key", session.getUser()?.getKey())
                bundle.putString("old_email", session.getUser()?.getEmail())
                bundle.putString("New_email", emailEditText.text.toString())
                val intent = Intent(this, ABVerifyOldMobileNoFragment::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 4660)
                session.trackScreenView("Email Update")
            } else {
                // With no OTP asked for, the field locks and the server's message, or the
                // updated-email text, is shown. The profile is not read again here.
                emailEditText.isEnabled = false
                emailEditTextView.text = getString(R.string.edit)
                showAlert(response.message ?: getString(R.string.updated_email))
            }
        } else {
            showAlert(response.message ?: getString(R.string.something_went_wrong))
        }
    }

    /** Fields read-only, every Edit/Save label back on "Edit". */
    private fun setViewMode() {
        actionMenu.text = getString(R.string.edit)
        mobileEditTextView.text = getString(R.string.edit)
        emailEditTextView.text = getString(R.string.edit)
        nameEditText.isEnabled = false
        dobEditText.isEnabled = false
        dobEditText.isClickable = false
        mobileEditText.isEnabled = false
        emailEditText.isEnabled = false
        maleImageView.isEnabled = false
        femaleImageView.isEnabled = false
    }

    /**
     * The action label is the mode. "Edit" (compared case-insensitively) unlocks name, date of
     * birth and gender; any other text means Save, which validates the name and sends the update.
     * Example: "Al" fails the three-character check, while "Ali" passes.
     */
    private fun toggleEditMode() {
        if (actionMenu.text.toString().equals(getString(R.string.edit), ignoreCase = true)) {
            actionMenu.text = getString(R.string.save)
            nameEditText.isEnabled = true
            dobEditText.isEnabled = true
            dobEditText.isClickable = true
            maleImageView.isEnabled = true
            femaleImageView.isEnabled = true
            nameEditText.requestFocus()
        } else {
            val name = nameEditText.text.toString()
            if (name.isEmpty()) {
                nameEditText.error = getString(R.string.fullname_validation)
                nameEditText.requestFocus()
            } else if (name.length < 3) {
                nameEditText.error = getString(R.string.fullname_length_validation)
                nameEditText.requestFocus()
            } else if (!session.isNetworkConnected) {
                showAlert(getString(R.string.no_internet_connection))
            } else {
                nameEditText.error = null
                // The typed name and date are written into the view model before
                // callUpdateProfileRequest, which takes no arguments.
                viewModel.fullName.value = name
                viewModel.dob.value = dobEditText.text.toString()
                viewModel.callUpdateProfileRequest()
            }
        }
    }

    /**
     * Pressing the label while it reads Edit first runs setViewMode, which locks every other field
     * and drops any half-done name edit. Only the mobile field is then editable, and the next
     * press validates it.
     */
    private fun onMobileEditClick() {
        if (mobileEditTextView.text.toString().equals(getString(R.string.edit), ignoreCase = true)) {
            setViewMode()
            mobileEditTextView.text = getString(R.string.save)
            mobileEditText.isEnabled = true
            mobileEditText.requestFocus()
            return
        }
        val number = mobileEditText.text.toString()
        if (number.isEmpty()) {
            mobileEditText.requestFocus()
            mobileEditText.error = getString(R.string.enter_mobile_validation)
        } else if (number.equals(session.getUser()?.getMobileNumber(), ignoreCase = true)) {
            showAlert(getString(R.string.mobile_number_validation))
            setViewMode()
        } else if (number.length == 10 && number[0] in '6'..'9') {
            mobileEditText.error = null
            if (session.isNetworkConnected) {
                viewModel.setAnalytics("M")
                viewModel.phoneNumber.value = number
                viewModel.callChangeMobileRequest()
            } else {
                showAlert(getString(R.string.no_internet_connection))
            }
        } else {
            mobileEditText.requestFocus()
            mobileEditText.error = getString(R.string.validmobile_validation)
        }
    }

    /**
     * Uses the same two-step label as the mobile field. Checks run in order: empty, unchanged
     * (case-insensitive), format via isValidEmail, then network.
     */
    private fun onEmailEditClick() {
        if (emailEditTextView.text.toString().equals(getString(R.string.edit), ignoreCase = true)) {
            setViewMode()
            emailEditTextView.text = getString(R.string.save)
            emailEditText.isEnabled = true
            emailEditText.requestFocus()
            return
        }
        val email = emailEditText.text.toString()
        if (email.isEmpty()) {
            emailEditText.requestFocus()
            emailEditText.error = getString(R.string.email_validation)
        } else if (email.equals(session.getUser()?.getEmail(), ignoreCase = true)) {
            showAlert(getString(R.string.email_id_validation))
            setViewMode()
        } else if (!session.isValidEmail(email)) {
            emailEditText.requestFocus()
            emailEditText.error = getString(R.string.validemail_validation)
        } else if (session.isNetworkConnected) {
            emailEditText.error = null
            viewModel.setAnalytics("E")
            viewModel.emailId.value = email
            viewModel.setEmailId(email)
            viewModel.callChangeEmailRequest()
        } else {
            showAlert(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Swaps both icons and both label colours together, so exactly one gender looks selected;
     * errorTextColor marks the chosen label.
     */
    private fun showGender(male: Boolean) {
        maleImageView.setImageResource(if (male) R.drawable.ic_maleselected else R.drawable.ic_male)
        femaleImageView.setImageResource(if (male) R.drawable.ic_female else R.drawable.ic_femaleselected)
        maleTextView.setTextColor(ContextCompat.getColor(this, if (male) R.color.errorTextColor else R.color.textcolor))
        femaleTextView.setTextColor(ContextCompat.getColor(this, if (male) R.color.textcolor else R.color.errorTextColor))
    }

    /**
     * The picker opens on today's date, not on the stored date of birth, and today is also the
     * latest date allowed.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // DatePicker months are zero-based, hence month + 1. For example, 5 March 1990 arrives as
        // (1990, 2, 5) and is written as "1990-03-05".
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            // The date is kept in the year-first form the profile request sends.
            dobEditText.setText(String.format("%04d-%02d-%02d", year, month + 1, day))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // A date of birth cannot lie in the future.
        dialog.datePicker.maxDate = calendar.timeInMillis
        dialog.show()
    }

    /**
     * Cards are fetched with a "profile" request, and the answer comes back to this activity as
     * PaymentCardCallback. The loader shown here is dismissed in either callback. With no user the
     * click does nothing.
     */
    private fun openSavedCards() {
        val user = session.getUser() ?: return
        if (session.isNetworkConnected) {
            showLoader()
            val request = ABRequest()
            request.setKey(user.getKey())
            request.setMethod("profile")
            ABApiClient.getInstance().getPaymentCardInfo(request, this)
        } else {
            showAlert(getString(R.string.no_internet_connection))
        }
    }

    override fun onPaymentCardLoaded(response: ABPaymentCardResponse?) {
        dismissProgressDialog()
        // The loader is dismissed before the finishing check, so it is cleared even when no screen
        // will open.
        if (isFinishing) return
        if (response == null) {
            showAlert(getString(R.string.something_went_wrong))
            return
        }
        session.logMessage("Android_savedcards_pageviews")
        // A null card list opens the empty-cards screen instead of the list.
        val intent = if (response.savedCards != null) {
            Intent(this, ABSavedCardsListFragment::class.java).putExtra("paymentCardResponse", response)
        } else {
            Intent(this, ABSavedCardsEmptyFragment::class.java)
        }
        startActivity(intent)
    }

    /**
     * A failed card load only dismisses the loader and shows the error, or a generic message; no
     * screen opens.
     */
    override fun onPaymentCardError(error: String?) {
        dismissProgressDialog()
        showAlert(error ?: getString(R.string.something_went_wrong))
    }

    /**
     * Only the first stored UPI entry is handed over; with none, the click does nothing.
     */
    private fun openUpiVerify() {
        val details = viewModel.upiDetails.value
        if (!details.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putSerializable("UPIDetails", details[0])
            startActivityForResult(Intent(this, ABUPIVerifyActivity::class.java).putExtra("UPIBundle", bundle), 577)
        }
    }

    /**
     * The flag is cleared first so one change triggers one reload. setViewMode also drops any edit
     * left open.
     */
    override fun onResume() {
        super.onResume()
        // The new-number screen asks for the profile again once the mobile number has changed.
        if (session.isDoUpdateProfile()) {
            session.setDoUpdateProfile(false)
            setViewMode()
            loadProfile()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both checks read the result code only, whichever request code returned it. The UPI
        // screen is started with 577 as its request code, but it is matched here by result code.
        super.onActivityResult(requestCode, resultCode, data)
        // The email OTP screen returns 1000 once the email has changed: the profile is read again.
        if (resultCode == 1000) {
            setViewMode()
            loadProfile()
        }
        // The UPI screen returns the saved id and name (result code 577), and the server's message.
        if (resultCode == 577 && data != null) {
            viewModel.postUPIdetails(data.getStringExtra("UPIId"), data.getStringExtra("UPIName"))
            data.getStringExtra("UPISaveMessage")?.let { showAlert(it) }
        }
    }

    /**
     * The tutorial flag is set before the help screen starts, so it opens only on the first visit
     * even if the user leaves it at once.
     */
    private fun showMyAccountHelp() {
        if (!session.isMyAccountTutorialVisited()) {
            session.setMyAccountTutorialVisited()
            startActivity(Intent(this, FullScreenActivity::class.java).putExtra("myaccount_help", true))
        }
    }

    /**
     * Hides both error panels and brings back the content and the Edit action.
     */
    private fun showContent() {
        errorLayout.visibility = View.GONE
        primeFailureLayout.visibility = View.GONE
        actionMenu.visibility = View.VISIBLE
        scrollLayout.visibility = View.VISIBLE
    }

    /**
     * The message goes into the failure panel, and the Edit action is hidden so nothing can be
     * edited behind an error. The label is also stored as the button's tag, and onClick reads the
     * tag rather than the text.
     */
    private fun showErrorState(caller: String, message: String) {
        errorLayout.visibility = View.VISIBLE
        primeFailureLayout.visibility = View.VISIBLE
        scrollLayout.visibility = View.GONE
        actionMenu.visibility = View.GONE
        primeFailureTitleTextView.text = message
        // Only an invalid session turns Retry into Sign out.
        val label = if (caller.equals("Profile Signout Error", ignoreCase = true)) "Sign out" else "Retry"
        retryButton.text = label
        retryButton.tag = label
    }

    private fun showSignOutConfirmation() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(session.createFontSpannable(getString(R.string.signout_msg)))
            .setPositiveButton("Ok") { _, _ ->
                val user = session.getUser()
                // The server logout needs the session key; without one only local data is cleared.
                if (user?.getKey() != null && user.getKey() != "") {
                    // The logout request carries the Android id, the country code as version,
                    // platform "ANDR" and the key. The loader stays up until the success dialog
                    // dismisses it.
                    val request = ABBaseModel()
                    request.setImei(session.getAndroidId())
                    request.setVersion(session.getCountryCode())
                    request.setPrd("ANDR")
                    request.setKey(user.getKey())
                    showLoader()
                    viewModel.callLogoutApi(request)
                } else {
                    viewModel.signOutUser()
                }
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it finishes with signOut
     * true. The logout loader is dismissed even if the screen is already finishing.
     */
    private fun showSignOutSuccessDialog(message: String) {
        dismissProgressDialog()
        if (isFinishing) return
        alertDialog = AlertDialog.Builder(this).create().apply {
            setMessage(session.createFontSpannable(message))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, _ ->
                finishWithResult(true)
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Each alert replaces alertDialog, so Back dismisses only the latest one.
     */
    private fun showAlert(message: String) {
        if (isFinishing) return
        alertDialog = AlertDialog.Builder(this)
            .setMessage(session.createFontSpannable(message))
            .setPositiveButton(getString(R.string.alert_ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Result code 1008 carries profileUpdate, which is true after any successful update in this
     * visit, and the given signOut flag.
     */
    private fun finishWithResult(signOut: Boolean) {
        val intent = Intent()
        intent.putExtra("profileUpdate", profileUpdated)
        intent.putExtra("signOut", signOut)
        setResult(1008, intent)
        finish()
    }

    /**
     * The delete-account sheet hands over the server's answer to the deactivation: the sheet
     * closes, the user is signed out on this device and the answer is shown, as after a sign-out.
     */
    override fun onError(message: String?) {
        // A repeated call, or one with no sheet opened here, does nothing.
        val sheet = deleteSheet ?: return
        deleteSheet = null
        // The sheet calls this while it composes; it is closed once that pass is over.
        window.decorView.post {
            sheet.dismissAllowingStateLoss()
            // Local data is cleared before the dialog shows; the dialog's OK then leaves with
            // signOut true.
            session.clearUserData(this)
            showSignOutSuccessDialog(message ?: getString(R.string.signout_success))
        }
    }

    /**
     * Back never goes to the default handler: it either closes the open alert or leaves through
     * finishWithResult.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first dismisses an open alert; only a second press leaves the screen.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        } else {
            finishWithResult(false)
        }
    }

    /**
     * The Edit/Save clicks hide the keyboard first; the other rows start their screens or flows
     * directly.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionMenu -> {
                session.hideKeyboard(this)
                toggleEditMode()
            }
            R.id.mobileEditTextView -> {
                session.hideKeyboard(this)
                onMobileEditClick()
            }
            R.id.emailEditTextView -> {
                session.hideKeyboard(this)
                onEmailEditClick()
            }
            R.id.dobEditText -> showDatePicker()
            // A gender tap toggles only when that gender is not already selected. With no value
            // yet, either tap toggles.
            R.id.maleImageView -> if (viewModel.isMale.value != true) viewModel.toggleGender()
            R.id.femaleImageView -> if (viewModel.isMale.value != false) viewModel.toggleGender()
            R.id.passengersLayout -> startActivity(Intent(this, ABPassengersActivity::class.java))
            R.id.savedCardsLayout1 -> openSavedCards()
            R.id.mainUPILayout, R.id.UPIEditTextView -> openUpiVerify()
            R.id.billingAddressLayout -> startActivity(Intent(this, ABBillingAddressActivity::class.java).putExtra("isFrom", "Profile"))
            R.id.changePassWordTitleLayout -> startActivity(Intent(this, ABChangePasswordActivity::class.java))
            R.id.signoutLayout -> showSignOutConfirmation()
            // The sheet is kept so its later onError callback can close it.
            R.id.deleteAccountLayout -> deleteSheet = ABBottomSheetDeleteAccountFragment().also { it.show(supportFragmentManager, "DeleteAccount") }
            // The tag set in showErrorState decides the action. "Sign out" asks for confirmation,
            // and anything else, including no tag yet, reloads the profile.
            R.id.retryButton -> if (retryButton.tag == "Sign out") showSignOutConfirmation() else loadProfile()
        }
    }
}
