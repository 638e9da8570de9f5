/*
 * Sets up a passenger-details booking screen: it wires click handlers and input watchers, shows
 * stored contact details, and highlights a card based on billing-address and selection flags.
 * Watchers check coupon, email, mobile and name input as the user types. Valid values go to the
 * view model, which other code reads. Click handling lives in private companion helpers that take
 * the screen as receiver through `with`, so they can reach its private state. `bindViews` must run
 * before `setupClickListeners`, because the latter dereferences `arrowImageView` and `addButton`
 * with `!!`.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.Calendar

/**
 * Acts as the callback target for the passenger, coupon, feedback, sync, concession and hire-bus
 * listener interfaces it implements, so those collaborators report back to this one object.
 */
class ABPassengerInfoFragment : BaseActivity(), PassengerListener,
    ABApiClient.CouponListener, FeedbackToggleListener, PassengerSyncAsync.PassengerSyncListener,
    ConcessionAdapter.ConcessionSelectionListener, HireBusCallback, HireBusListener {
    /**
     * Must be assigned before any watcher below fires, because the email and mobile watchers call
     * it on every edit.
     */
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var totalFare: Double = 0.0
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    /**
     * Resolved once on first access and reused, so every use in this class shares one preferences
     * instance.
     */
    private val appManager: AppPreferences by lazy {
        AppPreferences.getInstance()
    }
    private var sourceCity: String? = null
    private var selectedPaymentMode: String? = null
    private var totalFare2: Float = 0f
    private var passengerCount: Int = 0
    private var maxPassengers: Int = 0
    private var user: User? = null
    private var isAgentBooking: Boolean = false
    private var calendar: Calendar? = null
    private var passengerCount2: Int = 0
    private val idProofNumbers: ArrayList<String> = ArrayList()
    /**
     * Chooses the path taken by `onRetryPaymentClick`: false reloads the payment from scratch,
     * true retries the pending one; going offline resets it to false.
     */
    private var retryPending = false
    private val logTag = "PassengerDetailPageActivity"
    private var isContactVerified = false
    private var simplEligibility: ABSimplEligibilityResponse? = null
    private var insuranceChecked: Boolean = false
    private var isSeatCardExpanded: Boolean = false
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    /**
     * Rebuilt on each passenger-name edit, so it always holds exactly the current input text
     * rather than a growing history.
     */
    var passengerSummary: StringBuilder = StringBuilder()
    /**
     * Must be initialised before the billing-address button is tapped, since
     * `onBillingAddressChanged` calls `launch` on it.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until `bindViews` runs; `setupClickListeners` asserts non-null here and throws if the
     * order is reversed.
     */
    private var arrowImageView: ImageView? = null
    private var alertImageView: ImageView? = null
    private var addButton: LinearLayout? = null
    private var isCouponApplied: Boolean = false
    private var gatewayNames: ArrayList<String>? = null
    /**
     * When non-null it is forwarded whole to the billing-address screen instead of the boarding
     * details.
     */
    private var billingAddressBundle: Bundle? = null
    private var assuredInfoText: ABCustomTextView? = null
    private var isAssuredSelected: Boolean = false
    private var passengerListView: ListView? = null
    private var offersAdapter: ConcessionAdapter? = null
    /**
     * Both selection arrays start empty, so any index access needs them resized first.
     */
    private var passengerSelectedFlags: BooleanArray = booleanArrayOf()
    private var berthSelectedFlags: BooleanArray = booleanArrayOf()
    private var passengerListLayout: LinearLayout? = null
    private var pendingMessage: String? = null
    private var isPhonePeUpiRegistered: Boolean = false
    private var couponApplied: Boolean = false
    /**
     * While true, pressing back skips the continue-click tracking call.
     */
    private var isDrawerBusy: Boolean = false
    private var isRoundTrip: Boolean = false
    private var isConcessionApplicable: Boolean = false

    /**
     * Sets up the click listeners and text watchers of the passenger info screen.
     * The coupon input shows the apply button once it holds more than 2 characters and
     * otherwise hides it and restores the static offers image.
     * The email and mobile inputs push their validity and value to [viewModel] on every change.
     * The passenger name input gets a character filter and a 15-character cap.
     * For a logged-in user with both email and mobile number the stored contact details are shown.
     */
    private fun setupClickListeners() {
        binding.couponToggleButton.setOnClickListener { onCouponToggleClick(this, it) }
        binding.couponErrorView.setOnClickListener { onCouponErrorDismiss(this, it) }
        binding.couponInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Three characters is the threshold: "AB" hides the apply button and restores the
                // offers image, while "ABC" shows a green Apply button and clears the coupon
                // error.
                if (s.length > 2) {
                    binding.couponErrorView.setVisibility(View.GONE)
                    binding.couponToggleButton.setText(getString(R.string.apply))
                    binding.couponToggleButton.setVisibility(View.VISIBLE)
                    binding.couponToggleButton.setTextColor(resources.getColor(R.color.greenColor))
                    // Unlocks the fare whenever a new coupon of usable length is being typed.
                    setFareLocked(false)
                } else {
                    binding.couponToggleButton.setVisibility(View.GONE)
                    binding.couponInfoView.setVisibility(View.GONE)
                    // Reloads the static offers image so the default offers artwork replaces any
                    // coupon-specific image.
                    Picasso.get()
                        .load(R.drawable.offers_n_discounts)
                        .into(binding.offersImage)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.billingAddressButton.setOnClickListener {
            onBillingAddressChanged(this, it)
        }
        binding.backButton.setOnClickListener {
            onBackClicked(
                this,
                it
            )
        }
        binding.toggleButton.setOnClickListener {
            onToggleClicked(
                this,
                it
            )
        }
        binding.backToSeatButton.setOnClickListener {
            onBackToSeatClicked(
                this,
                it
            )
        }

        // Both views come from `bindViews`; they are null if it has not run yet.
        arrowImageView!!.setOnClickListener { onCloseDrawerClicked(this, it) }
        addButton!!.setOnClickListener { onSelectPassengersClick(this, it) }
        binding.drawerToggleButton.setOnClickListener { onDrawerToggleClick(this, it) }

        binding.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.reloadButton.setOnClickListener { onReloadClick(this, it) }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    binding.emailInput.setError(null)
                }
            }

            // Validation runs after the edit is committed, so the view model gets the email only
            // when it passes `isValidEmail`; an empty or invalid value is reported as (false, "").
            override fun afterTextChanged(s: Editable) {
                if (s.length != 0 && !s.toString().equals("", ignoreCase = true)) {
                    if (!AppPreferences.getInstance().isValidEmail(binding.emailInput.getText().toString())) {
                        viewModel.setEmailDisplay(false, "")
                    } else {
                        viewModel.setEmailDisplay(true, binding.emailInput.getText().toString())
                    }
                } else {
                    viewModel.setEmailDisplay(false, "")
                }
            }
        })

        // Filters apply in array order: `filterPassengerName` screens each insertion first, then
        // the length filter caps the result at 15 characters.
        binding.passengerNameInput.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                filterPassengerName(this, source, start, end, dest, dstart, dend)
            },
            InputFilter.LengthFilter(15)
        )

        binding.passengerNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    // A fresh builder is created before appending, so the summary is replaced, not
                    // accumulated.
                    passengerSummary = StringBuilder()
                    passengerSummary.append(editable.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        binding.primeButton.setOnClickListener {
            onPrimeClick(
                this,
                it
            )
        }

        binding.applyCouponButton.setOnClickListener {
            onCouponApplyClick(
                this,
                it
            )
        }

        binding.refreshButton.setOnClickListener {
            onRefreshClick(
                this,
                it
            )
        }
        binding.assuredBenefitsButton.setOnClickListener {
            onAssuredBenefitsClick(
                this,
                it
            )
        }
        binding.continueButton.setOnClickListener { onContinueClick(this, it) }
        binding.proceedButton.setOnClickListener { onProceedClick(this, it) }
        binding.freeCancellationButton.setOnClickListener {
            onFreeCancellationClick(
                this,
                it
            )
        }

        binding.whatsappToggle.setOnClickListener {
            onWhatsappToggleClick(
                this,
                it
            )
        }
        // Only a logged-in user with a non-empty email and a non-empty mobile number gets the
        // read-only contact texts with the mobile entry section hidden; every other case hides the
        // email section instead.
        if (appManager.user != null) {
            if (appManager.user.email != null && appManager.user.email.length != 0) {
                if (appManager.user.mobileNumber != null && appManager.user.mobileNumber.length != 0) {
                    binding.mobileSection.visibility = View.GONE
                    binding.mobileText.text = appManager.user.mobileNumber.toString()
                    binding.emailText.text = appManager.user.email.toString()
                } else {
                    binding.emailSection.visibility = View.GONE
                }
            } else {
                binding.emailSection.visibility = View.GONE
            }
        } else {
            binding.emailSection.visibility = View.GONE
        }

        binding.showCouponButton.setOnClickListener {
            onShowCouponPanelClick(
                this,
                it
            )
        }

        binding.mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    if (s.length > 0) {
                        binding.mobileInput.setError(null)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Each branch that calls `setText` fires this watcher again, so one cleanup step
                // is applied per pass until the text settles. For example, "98 765 43210" first
                // loses its spaces to become "9876543210"; the next pass finds 10 digits starting
                // with 9 and accepts it.
                if (editable.contains(" ")) {
                    val regexWhiteSpace = " ".toRegex()
                    val Wstring: String = regexWhiteSpace.replace(editable, "")
                    binding.mobileInput.setText(Wstring)
                    binding.mobileInput.setSelection(binding.mobileInput.text.length)
                } else if (editable.startsWith("0")) {
                    // The pattern strips every leading zero at once: "09876543210" becomes
                    // "9876543210", and the re-triggered watcher then validates the 10 digits.
                    val RegexWithZero: String = "^0+()".toRegex().replace(editable, "")
                    binding.mobileInput.setText(RegexWithZero)
                } else if (editable.length > 10) {
                    // Drop a leading country code, otherwise cut the number to 10 digits
                    if (binding.mobileInput.text.toString().startsWith("91") && editable.length == 12) {
                        binding.mobileInput.setText(
                            binding.mobileInput.text.toString().substring(2)
                        )
                        binding.mobileInput.setSelection(binding.mobileInput.text.length)
                    } else if (editable.startsWith("91") && editable.length == 11) {
                        // A country code is still being typed; wait for the last digit.
                        viewModel.setMobileDisplay(false, "")
                    } else {
                        // Any other over-long input keeps only its first 10 characters, and the
                        // cursor is set at position 10, the new end.
                        binding.mobileInput.setText(editable.subSequence(0, 10).toString())
                        binding.mobileInput.setSelection(10)
                    }
                } else {
                    // A number is accepted only when it has exactly 10 digits and starts with 6,
                    // 7, 8 or 9; "5876543210" is therefore reported as (false, "").
                    if (editable.toString().length > 0 && editable.toString().length == 10 && (binding.mobileInput.text.toString()
                            .startsWith("6") || binding.mobileInput.text.toString()
                            .startsWith("7") || binding.mobileInput.text.toString()
                            .startsWith("8") || binding.mobileInput.text.toString()
                            .startsWith("9"))
                    ) {
                        viewModel.setMobileDisplay(
                            true,
                            binding.mobileInput.text.toString()
                        )
                    } else {
                        viewModel.setMobileDisplay(false, "")
                    }
                }
            }
        })
        binding.termsButton.setOnClickListener { onTermsClick(this, it) }
        binding.partnerOfferButton.setOnClickListener { onPartnerOfferClick(this, it) }
        binding.insuranceToggle.setOnClickListener {
            onInsuranceToggleClick(
                this,
                it
            )
        }

        binding.continueValidatedButton.setOnClickListener { onContinueValidated(this, it) }
    }

    /**
     * Recolours the highlight card from the current flags: billing-address mode "1" forces the
     * reset colour until `flagLiveData` holds true. After that, the highlight appears only if
     * `areAllFlagsSet` returns true.
     */
    private fun updatePaymentButton() {
        // A null `flagLiveData` value counts as not true, so the card stays reset until the flag
        // is explicitly set.
        if (appManager.enableBillingAddress == "1" && viewModel.flagLiveData.value != true) {
            resetCouponCardColor()
        } else if (areAllFlagsSet()) {
            setCardHighlight()
        } else {
            resetCouponCardColor()
        }
    }


    /**
     * The helpers here take the screen as an explicit parameter and use `with(fragment)`, which
     * lets them read the outer class's private fields and call its private methods.
     */
    companion object {

        /**
         * Launches [ABBillingAddressActivity] so the user can enter or edit the billing address.
         *
         * An existing [billingAddressBundle] is forwarded; without one the postal code and the
         * available boarding state, city and landmark of the onward journey are passed instead.
         *
         * @param fragment receiver; hosts the [activityLauncher] result contract.
         * @param view the clicked view; not used.
         */
        private fun onBillingAddressChanged(fragment: ABPassengerInfoFragment, view: View) =
            with(fragment) {
                val intent = Intent(this, ABBillingAddressActivity::class.java)
                // The two checks are exclusive: either the saved bundle is sent, or the individual
                // boarding extras are, never both.
                if (billingAddressBundle != null) {
                    intent.putExtra("billingAddressDetailsBundle", billingAddressBundle)
                }
                if (billingAddressBundle == null) {
                    intent.putExtra("boardingPostalCode", viewModel.destinationStation)
                    // Each boarding extra is added only when the onward search data and that field
                    // are non-null, so the receiving screen may find any of these keys absent.
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.stateName?.let {
                        intent.putExtra("boardingStateName", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.stateCode?.let {
                        intent.putExtra("boardingStateCode", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName?.let {
                        intent.putExtra("boardingCity", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.boardingLandmark?.let {
                        intent.putExtra("boardingLandmark", it)
                    }
                }
                // Tells the billing-address screen which screen opened it.
                intent.putExtra("isFrom", "Passenger details")
                // The result comes back through the contract registered on `activityLauncher`, not
                // as a return value here.
                activityLauncher.launch(intent)
            }

        /**
         * Click handler for the back button: hides the keyboard and performs back navigation.
         *
         * @param fragment receiver; the [ABPassengerInfoFragment] on which back navigation is performed.
         * @param view the clicked view (back button); not used.
         */
        private fun onBackClicked(fragment: ABPassengerInfoFragment, view: View) = with(fragment) {
            // Tracks the continue click with false only when the drawer is not busy; keyboard
            // hiding and back navigation happen in either case.
            if (!isDrawerBusy) {
                viewModel.trackContinueClick(false)
            }
            appManager.hideKeyboard(this)
            onBackPressed()
        }

        /**
         * Click handler for the seat card toggle button.
         *
         * Flips [isSeatCardExpanded] and delegates to [toggleSeatCard] to apply the UI change.
         *
         * @param fragment receiver; the [ABPassengerInfoFragment] whose card is toggled.
         * @param view the clicked view; not used.
         */
        private fun onToggleClicked(fragment: ABPassengerInfoFragment, view: View) =
            with(fragment) {
                // The toggle flips state first, so `toggleSeatCard` reads the new value: collapsed
                // becomes expanded and the reverse.
                isSeatCardExpanded = isSeatCardExpanded.not()
                toggleSeatCard()
            }

        /**
         * Matches the dialog click-listener shape (dialog, which) so it can be passed as a method
         * reference; the button index is ignored.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /**
         * Passes a click on one view to `target`, so two views can share the target's click
         * behaviour; the clicked view is ignored.
         */
        private fun forwardClick(target: ImageView, view: View) {
            target.performClick()
        }

        /**
         * Dialog button handler that retries loading the payment after a failure,
         * or shows the no-connection message when offline.
         */
        private fun onRetryPaymentClick(
            fragment: ABPassengerInfoFragment,
            dialog: DialogInterface,
            which: Int
        ) = with(fragment) {
            // The dialog is closed and the failure event logged before the connectivity check, so
            // both happen whether or not the retry can proceed.
            dialog.dismiss()
            appManager.trackEvent(logTag, "is_payment_failed_loading")
            if (appManager.isNetworkConnected()) {
                if (!retryPending) {
                    viewModel.reloadPayment("abhibus")
                } else {
                    retryPendingPayment()
                }
            } else {
                // Clearing the flag means the next retry after reconnecting takes the full
                // `reloadPayment` path.
                retryPending = false
                val message = getString(R.string.no_internet_connection)
                showErrorMessage(message)
            }
        }

        private fun onDialogCloseClick(dialog: Dialog, view: View) {
            // The `isShowing` guard lets this be called when the dialog is already closed.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        private fun dismissIfShowing(dialog: Dialog) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

    }

    /**
     * Paints the highlight card in the status colour; `resetCouponCardColor` is the counterpart
     * called in the other branches of `updatePaymentButton`.
     */
    private fun setCardHighlight() {
        binding.highlightCard.setCardBackgroundColor(
            ContextCompat.getColor(
                this@ABPassengerInfoFragment, R.color.status_color_new
            )
        )
    }
    /**
     * Must run before `setupClickListeners`; it looks up the passenger-list views by id and stores
     * them in the nullable fields that the listeners use.
     */
    private fun bindViews() {
        val passengerView = findViewById<View>(R.id.passengerButton)
        // The label is found inside the included passenger button layout, not at the activity
        // level, and is then set to "Add".
        val buttonText = passengerView.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
        buttonText.text = "Add"
        arrowImageView = findViewById<ImageView>(R.id.passengerListBackImageView)
        addButton = findViewById<LinearLayout>(R.id.addButton)
        passengerListLayout = findViewById<LinearLayout>(R.id.alertLayout)
        alertImageView = findViewById<ImageView>(R.id.passengeralertImageView)
        assuredInfoText = findViewById<ABCustomTextView>(R.id.passengerErrorTextView)
        passengerListView = findViewById<ListView>(R.id.passengerListView)
    }
    private fun updateBoardingView() {
        // Applies free cancellation when `isFreeCancellation` is false and removes it when true;
        // the view model flag picks which helper runs.
        if (!viewModel.isFreeCancellation) {
            applyFreeCancellation()
        } else {
            removeFreeCancellation()
        }
    }
}
