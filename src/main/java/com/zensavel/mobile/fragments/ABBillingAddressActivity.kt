/*
 * Runs a billing-address form screen whose fields are bound to BillingAddressViewModel, and either
 * saves the address to the user's profile or returns it to the calling screen. onCreate builds the
 * binding, view model, location client and state adapter, then loads the profile, reads intent
 * extras and the state list, and only then wires the observers. A submit click asks the view model
 * to emit the entered details; the addressDetailsData observer validates them, then calls
 * updateProfile when a user is signed in, or sendResult otherwise. The current-location button
 * goes through a PermissionHandler whose callbacks hand the fused location client to the view
 * model. The dataBinding, view model and permission handler are lateinit, so this call order
 * matters.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.PassengerFormBinding
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.BillingAddressViewModel
import com.app.abhibus.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StateAdapter

/**
 * Handles its own clicks through onClick and keeps the view state in the bound view model.
 */
class ABBillingAddressActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first in onCreate; every method that touches views relies on that having happened.
     */
    lateinit var dataBinding: PassengerFormBinding
    val session: AppPreferences by lazy { AppPreferences.getInstance() }
    /**
     * The same list instance is handed to stateListAdapter, so the stateList observer refills it
     * in place rather than replacing it.
     */
    internal var stateList: MutableList<ABStateList> = ArrayList()
    internal lateinit var stateListAdapter: ArrayAdapter<ABStateList>
    /**
     * Default GSTIN pattern, used only when session.gstRegex is empty or "0"; validateForm applies
     * it only to a non-empty GSTIN.
     */
    private var gstinPattern = "^([0-9]{2}[A-Z]{4}([A-Z]{1}|[0-9]{1})[0-9]{4}[A-Z]{1}([A-Z]|[0-9]){3}){0,15}$"
    /**
     * Set from the intent extras, then overwritten by each addressDetailsData emission;
     * sendResult, updateProfile and refreshSessionAddress all read it.
     */
    internal var billingAddressDetails:UserBillingAddressDetails? = null
    /**
     * "Profile" makes a successful save finish with the profile-update flag; any other value
     * refreshes the session address instead.
     */
    var origin: String = "Profile"
        private set
    internal lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Rebuilt on every requestLocationPermission call; onActivityResult checks isInitialized
     * before using it.
     */
    lateinit var permissionHandler: PermissionHandler

    internal lateinit var abBillingAddressFragmentViewModel: BillingAddressViewModel

    /**
     * Uses the view model, so onCreate calls it only after the view model has been assigned.
     */
    private fun loadArguments() {
        if (intent?.hasExtra("billingAddressDetailsBundle") == true){
            intent.getBundleExtra("billingAddressDetailsBundle")?.let {
            it.getSerializable("billingAddressDetails")?.let { details->
                (details as UserBillingAddressDetails).also {  billingAddressDetails = it
                    abBillingAddressFragmentViewModel.showAddressDetails(it)
                }
            }}
        }
        if (intent?.hasExtra("isFrom") == true){
            // The extra must be a String, or the cast throws.
            origin = intent.extras!!["isFrom"] as String
        }
        // Copies only the boarding extras that are present, as strings. For example, an intent
        // carrying only boardingCity yields a one-key bundle; a bundle with no keys is never
        // passed on.
        Bundle().also { bundle->
            if (intent?.hasExtra("boardingStateName") == true){
                bundle.putString("boardingStateName",intent.extras!!["boardingStateName"]?.toString())
            }
            if (intent?.hasExtra("boardingStateCode") == true){
                bundle.putString("boardingStateCode",intent.extras!!["boardingStateCode"]?.toString())
            }
            if (intent?.hasExtra("boardingPostalCode") == true){
                bundle.putString("boardingPostalCode",intent.extras!!["boardingPostalCode"]?.toString())
            }
            if (intent?.hasExtra("boardingCity") == true){
                bundle.putString("boardingCity",intent.extras!!["boardingCity"]?.toString())
            }
            if (intent?.hasExtra("boardingLandmark") == true){
                bundle.putString("boardingLandmark",intent.extras!!["boardingLandmark"]?.toString())
            }
            if (!bundle.isEmpty)
                abBillingAddressFragmentViewModel.restoreBoardingState(bundle)
        }
    }

    /**
     * Cancels and disposes the current handler and closes the progress dialog, so a fresh handler
     * is needed for the next attempt.
     */
    private fun onLocationDenied() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        dismissProgressDialog()
        Log.d(ABMainFragment.TAG, "LocationDenied")
    }

    /**
     * Same teardown as onLocationDenied, with an extra onPause call on the handler first.
     */
    private fun onLocationNeverAsk() {
        permissionHandler.onPause()
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        dismissProgressDialog()
        Log.d(ABMainFragment.TAG, "LocationNeverAsk")
    }

    /**
     * Leaves the progress dialog open; the locationStatus observer closes it when the lookup
     * reports a status.
     */
    private fun onLocationSuccess() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        abBillingAddressFragmentViewModel.requestCurrentLocation(fusedLocationClient)
        Log.d(ABMainFragment.TAG, "LocationSuccess")
    }

    /**
     * Uses the same bundle and key names that loadArguments reads, so the caller can pass the
     * details straight back in. Result code 111 carries the details.
     */
    internal fun sendResult() {
        val data = Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)
        val bundle = Bundle()
        bundle.putSerializable("billingAddressDetails", billingAddressDetails)
        data.putExtra("billingAddressDetailsBundle", bundle)
        setResult(111, data)
        finish()
    }

    /**
     * Sets the session flag before finishing, so code that reads that preference after this screen
     * closes sees the request.
     */
    internal fun finishWithProfileUpdate() {
        session.setDoUpdateProfile(true)
        finish()
    }

    /**
     * Adds character filters to the name and city fields, a length cap to the address field, and
     * live error messages to the address, pincode and city fields.
     */
    private fun setupInputValidation() {
        // Returning "" drops the inserted text; returning source keeps it. Pasting "ab1" is
        // dropped whole, because every character must be a letter or space. A leading space typed
        // into an empty name is rejected by the first check.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            try {
                // While the name is still empty, reject a leading character that is not a letter or digit
                if (abBillingAddressFragmentViewModel.nameInput.value != null && abBillingAddressFragmentViewModel.nameInput.value.isNullOrEmpty() && source.isNotEmpty() && !(Character.isLetterOrDigit(source[0])))
                    return@InputFilter ""
                // Empty source means a deletion, and it must pass or the user could not erase
                // text.
                if (source == "")
                    return@InputFilter source
                var check = source.toString()

                if (check.matches("[a-zA-Z ]+".toRegex()))
                    source
                else
                    ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        // The name (thirdEditText) and city (firstEditText) share the filter array and a
        // 30-character cap.
        val inputFilters = arrayOf(inputFilter, InputFilter.LengthFilter(30))
        dataBinding.thirdEditText.filters = inputFilters
        dataBinding.firstEditText.filters = inputFilters
        val addressInputFilters = arrayOf(InputFilter.LengthFilter(250))
        dataBinding.fifthEditText.filters = addressInputFilters
        dataBinding.fifthEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Only lengths 1 to 4 show the error: "abcd" is flagged, "abcde" clears it, and an
            // empty field also clears it.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty() && s.toString().length < 5) {
                    dataBinding.fifthInputLayout.error = getString(R.string.address_min_limit_error)
                    dataBinding.fifthEditText.requestFocus()
                } else {
                    dataBinding.fifthInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        dataBinding.fourthEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The pincode error appears as soon as the field is emptied and clears on any input.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    dataBinding.fourthInputLayout.error = null
                } else {
                    dataBinding.fourthInputLayout.error = getString(R.string.enter_valid_pincode)
                    dataBinding.fourthEditText.requestFocus()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        dataBinding.firstEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // A city of one or two characters is flagged; empty or three and more clears the
            // error.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty() && s.toString().length < 3) {
                    dataBinding.firstInputLayout.error = getString(R.string.city_min_limit_error)
                    dataBinding.firstEditText.requestFocus()
                } else {
                    dataBinding.firstInputLayout.error = null
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupViews() {
        session.trackScreenHit("Billing Address")
        dataBinding.thirdEditText.typeface = session.typeface2
        dataBinding.fifthEditText.typeface = session.typeface2
        dataBinding.fourthEditText.typeface = session.typeface2
        dataBinding.firstEditText.typeface = session.typeface2
        dataBinding.secondEditText.typeface = session.typeface2
        // Throws if the included layout binds no saveButtonText.
        dataBinding.includedLayout.saveButtonText!!.text = resources.getString(R.string.save_and_continue)
    }

    /**
     * Must run after the binding, the adapter and the view model exist; onCreate calls it last.
     */
    private fun observeViewModel() {
        abBillingAddressFragmentViewModel.stateList.observe(this, { states ->
            states?.let {
                // Refills the list shared with the adapter in place, then notifies the adapter so
                // the drop-down shows the new states.
                stateList.clear()
                stateList.addAll(states)
                stateListAdapter.notifyDataSetChanged()
            }
        })
        // The save button is usable only while a state is chosen; onCreate has already disabled it
        // before the first value arrives.
        abBillingAddressFragmentViewModel.stateInput.observe(this, {
            if (it != null && it.isNotEmpty())
                enableSubmitButton() else disableSubmitButton()
        })

        // Each result state also starts the matching coroutine block bound to this activity on the
        // main dispatcher.
        abBillingAddressFragmentViewModel.updateProfileLiveData.observe(this, { apiResult ->
            when (apiResult) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main, block = BillingUpdatingCoroutine(this@ABBillingAddressActivity))
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main, block = BillingUpdateCoroutine(this@ABBillingAddressActivity))
                    apiResult.data?.let {
                        // Compares the status case-insensitively, so "SUCCESS" also counts; any
                        // other status shows the server message.
                        if (it.status != null && it.status.equals("success", ignoreCase = true)) {
                            if (origin == "Profile") {
                                finishWithProfileUpdate()
                            } else {
                                abBillingAddressFragmentViewModel.refreshSessionAddress(billingAddressDetails,
                                    BooleanChangeHandler(this@ABBillingAddressActivity))
                            }
                        } else
                            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main, block = BillingUpdateFailedCoroutine(this@ABBillingAddressActivity))
                    if (apiResult.message.isNotEmpty())
                        Toast.makeText(this, apiResult.message, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Emitted after a submit. Validation failure leaves the screen open with one field error;
        // the `!!` holds because the field was just set from a non-null value.
        abBillingAddressFragmentViewModel.addressDetailsData.observe(this, {
            it?.let {
                billingAddressDetails = it
                if (validateForm()) {
                    if (session.user != null)
                        abBillingAddressFragmentViewModel.updateProfile(billingAddressDetails!!)
                    else {
                        sendResult()
                    }
                }

            }
        })

        // Fires on success and failure alike, which is what closes the dialog left open by
        // onLocationSuccess.
        abBillingAddressFragmentViewModel.locationStatus.observe(this, {
            session.trackEvent("getCurrentLocation", it)
            // The lookup ends on any status; a failed lookup is not retried automatically.
            dismissProgressDialog()
        })

        abBillingAddressFragmentViewModel.successState.observe(this, {
            // A null emission would throw here; true starts the location lookup and false only
            // logs an event.
            if (it!!) {
                abBillingAddressFragmentViewModel.requestCurrentLocation(fusedLocationClient)
            } else
                session.trackEvent("value", "Permission Denied")
        })
        abBillingAddressFragmentViewModel.messageData.observe(this) {
            // An Int is treated as a string resource id; values of other types are ignored.
            if (it is Int) {
                Toast.makeText(this, getString(it), Toast.LENGTH_SHORT).show()
            } else if (it is String) {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        // All five views share onClick, which dispatches on the view id.
        dataBinding.submitButton.setOnClickListener(this)
        dataBinding.thirdImageView.setOnClickListener(this)
        dataBinding.autoCompleteTextView.setOnClickListener(this)
        dataBinding.thirdLinearLayout.setOnClickListener(this)
        dataBinding.includedLayout.saveButtonCard.setOnClickListener(this)
        dataBinding.autoCompleteTextView.setOnItemClickListener { adapterView, _, position, _ ->
            val selectedItem = adapterView.adapter.getItem(position) as ABStateList
            // Hands the chosen ABStateList to the view model, which sets stateInput and so
            // re-enables the save button.
            abBillingAddressFragmentViewModel.selectState(selectedItem)
        }
    }

    /**
     * Resets the adapter filter with a null constraint when text is already typed, then opens the
     * drop-down.
     */
    private fun showStateDropdown() {
        if (!dataBinding.autoCompleteTextView.text.isNullOrEmpty()) {
            stateListAdapter.filter.filter(null)
        }
        dataBinding.autoCompleteTextView.showDropDown()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each call shows at most one
     * error. For example, an enabled name "Abc" fails on length before the address is looked at.
     * Address and city get length checks only when non-empty; postal code, city and state are
     * required; GSTIN is optional but must match gstinPattern when given.
     */
    internal fun validateForm(): Boolean {
        var isValid = true
            if (abBillingAddressFragmentViewModel.nameEnabled.get() && billingAddressDetails?.name.isNullOrEmpty()) {
                dataBinding.thirdInputLayout.error = getString(R.string.name_validation)
                dataBinding.thirdEditText.requestFocus()
                isValid = false
            } else if (abBillingAddressFragmentViewModel.nameEnabled.get() && !billingAddressDetails?.name.isNullOrEmpty() && billingAddressDetails?.name!!.length<=3) {
                dataBinding.thirdInputLayout.error = getString(R.string.enter_valid_name)
                dataBinding.thirdEditText.requestFocus()
                isValid = false
            } else if (!billingAddressDetails?.postalAddress.isNullOrEmpty() && billingAddressDetails?.postalAddress!!.length < 5) {
                dataBinding.fifthInputLayout.error = getString(R.string.address_min_limit_error)
                dataBinding.fifthEditText.requestFocus()
                isValid = false
            } else if (!billingAddressDetails?.city.isNullOrEmpty() && billingAddressDetails?.city!!.length < 3) {
                dataBinding.firstInputLayout.error = getString(R.string.city_min_limit_error)
                dataBinding.firstEditText.requestFocus()
                isValid = false
            } else if (billingAddressDetails?.postalCode.isNullOrEmpty()){
                dataBinding.fourthInputLayout.error = getString(R.string.enter_valid_pincode)
                dataBinding.fourthEditText.requestFocus()
                isValid = false
            } else if (billingAddressDetails?.city.isNullOrEmpty()) {
                dataBinding.firstInputLayout.error = getString(R.string.city_name_validation)
                dataBinding.firstEditText.requestFocus()
                isValid = false
            } else if (billingAddressDetails?.state.isNullOrEmpty()) {
                dataBinding.sixthInputLayout.error = getString(R.string.state_name_validation)
                // Opens the state list instead of moving focus, since the state is picked, not
                // typed.
                showStateDropdown()
                isValid = false
            } else if (!billingAddressDetails?.gstin.isNullOrEmpty() && !abBillingAddressFragmentViewModel.matchesRegex(billingAddressDetails?.gstin, gstinPattern)) {
                dataBinding.secondInputLayout.error = getString(R.string.enter_valid_gst)
                dataBinding.secondEditText.requestFocus()
                isValid = false
            }
        return isValid
    }

    internal fun disableSubmitButton() {
        dataBinding.includedLayout.saveButtonCard.isClickable = false
        dataBinding.includedLayout.saveButtonCard.isEnabled = false
        dataBinding.includedLayout.saveButtonCard.setCardBackgroundColor(ContextCompat.getColor(this,R.color.addmoneyselectButtoncolor))
    }

    /**
     * Called from both onClick and onActivityResult; either way it starts a fresh permission
     * request.
     */
    internal fun requestCurrentLocation(check: Boolean) {
        requestLocationPermission()
    }

    internal fun enableSubmitButton() {
        dataBinding.includedLayout.saveButtonCard.isClickable = true
        dataBinding.includedLayout.saveButtonCard.isEnabled = true
        dataBinding.includedLayout.saveButtonCard.setCardBackgroundColor(ContextCompat.getColor(this,R.color.status_color_new))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every activity result to the handler first, when one exists.
        if (::permissionHandler.isInitialized)
            permissionHandler.requestPermissions(requestCode, null)
        val states = if (data != null) LocationSettingsStates.fromIntent(data) else null
        // For request code 199, RESULT_OK retries the location request. RESULT_CANCELED retries
        // only when LocationSettingsStates reports GPS as usable; otherwise it closes the dialog
        // and shows a toast.
        if (requestCode == 199) {
            when (resultCode) {
                RESULT_OK -> {
                    requestCurrentLocation(true)
                }
                RESULT_CANCELED -> {
                    if (states?.isGpsUsable == true)
                        requestCurrentLocation(true)
                    else {
                        dismissProgressDialog()
                        Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show()
                    }

                }
            }
        }
    }


    /**
     * Finishes without setting a result, so the caller receives no billing details.
     */
    override fun onBackPressed() {
        session.hideKeyboard(this)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The location lookup starts only with a network connection; otherwise a toast asks
            // the user to retry.
            R.id.billingAddressCurrentLocation -> {
                if(AppPreferences.getInstance().isNetworkConnected())
                    requestCurrentLocation(false)
                else
                    Toast.makeText(this, getString(R.string.no_internet_connection_refresh), Toast.LENGTH_SHORT).show()
            }
            R.id.stateListParent, R.id.stateAutoEditTextImage, R.id.stateEditText -> showStateDropdown()
            R.id.searchButton -> abBillingAddressFragmentViewModel.submitAddressDetails()
        }
    }

    /**
     * The view model must exist before it is bound and before loadArguments or observeViewModel
     * run, and the adapter before observers start filling stateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_a_b_billing_address)
        disableSubmitButton()

        abBillingAddressFragmentViewModel = ViewModelProvider(this)[BillingAddressViewModel::class.java]

        dataBinding.viewModel = abBillingAddressFragmentViewModel
        dataBinding.lifecycleOwner = this

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.title = session.createRobotoSpannable(getString(R.string.billing_address))

        stateListAdapter = StateAdapter(this, R.layout.state_list_item, stateList)
        // A threshold of 0 lets the drop-down open with no typed text.
        dataBinding.autoCompleteTextView.threshold = 0
        dataBinding.autoCompleteTextView.setAdapter(stateListAdapter)

        val getGstRegex = session.gstRegex
        // Replaces the default GSTIN pattern only with a non-empty value other than "0".
        if (!getGstRegex.isNullOrEmpty() && getGstRegex != "0")
            gstinPattern = getGstRegex

        setupViews()
        setupInputValidation()
        abBillingAddressFragmentViewModel.loadUserProfile()
        loadArguments()
        abBillingAddressFragmentViewModel.loadStates()

        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // onBackPressed finishes the activity; the superclass handler is still called
            // afterwards.
            android.R.id.home -> {
                session.hideKeyboard(this)
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission result to the handler, which calls one of the success, denied or
        // never-ask listeners.
        permissionHandler.requestPermissions(requestCode, permissions)
    }

    /**
     * Builds a new handler each time, asking for fine location with request code 99 and a forced
     * dialog; each listener tears the handler down again.
     */
    fun requestLocationPermission() {
        permissionHandler = PermissionHandler(this, null)
        permissionHandler.addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .setRequestCode(99)
            .setForceDialog(true)
            .setSuccessListener { onLocationSuccess() }
            .setDeniedListener { onLocationDenied() }
            .setNeverListener { onLocationNeverAsk() }
        permissionHandler.start()
    }
}
