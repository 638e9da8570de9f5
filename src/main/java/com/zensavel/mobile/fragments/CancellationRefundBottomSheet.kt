/*
 * Shows a bottom sheet that confirms a ticket cancellation and where its refund goes: UPI,
 * AbhiCash, or the flow keyed "OPM". onCreateView reads everything from the arguments Bundle,
 * renders the UPI and AbhiCash description panels, chooses one of three button layouts from the
 * refund method, and then subscribes to TripDetailsViewModel. onClick handles the buttons: on the
 * UPI path it calls verifyUpi until isUpiVerified is true and only then submitCancellation, which
 * builds an ABRequest and calls fetchRefundData. A confirmCancel result swaps the sheet to a tick
 * animation, resets the stored sync details and, when no user is stored, saves the refund rows
 * locally. isUpiVerified, upiId, upiName and cancelTicketResponse are shared and changed by the
 * text watcher, the observers and the click handlers.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.CancellationRefundBottomsheetBinding
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.Tagged
import com.zensavel.mobile.viewmodels.TripDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The constructor takes no arguments, so every input arrives through the arguments Bundle;
 * onCreateView dereferences that Bundle and its seat list with !!, so the sheet must be shown with
 * both set.
 */
class CancellationRefundBottomSheet() : BottomSheetDialogFragment(), ClickHandler {

    companion object

    /**
     * True once the field holds a checked "id | name" pair. It decides whether the UPI proceed
     * button submits or verifies again. The empty-text branch of the watcher, upiRemoveButton and
     * a cancelTicket update with a blank ID or name all set it back to false.
     */
    var isUpiVerified = false
    /**
     * Sent as "Y" or "N" in add_to_wallet by submitCancellation.
     */
    private var addToWallet = false
    /**
     * Compared case-insensitively with "OPM", "UPI" and "Abhicash" in onCreateView; any other
     * value, null or empty falls back to the OPM-style buttons with refund details hidden.
     */
    private var refundMethod: String? = null
    /**
     * Copied into the request only when something is left after trimming.
     */
    private var cancellationReason: String? = null
    private var mobileNo: String? = null
    /**
     * Only when this is true does submitCancellation copy upiName and upiId into the request.
     */
    private var upiRefundClicked = false
    var upiName: String? = null
    var upiId: String? = null
    /**
     * Seat labels from the "seatArray" argument. When it is empty, every proceed button shows the
     * select-seat alert instead of submitting.
     */
    private var selectedSeats: ArrayList<String> = ArrayList()
    /**
     * Starts from the "CancelTicketData" argument and is replaced on each cancelTicket update.
     * Past the ticket-number step, submitCancellation dereferences it with !!, so it must be
     * non-null before any proceed button is pressed.
     */
    private var cancelTicketResponse: CancelTicketResponse? = null
    /**
     * Kept in a field so the next call to showUpiRefundDetails can detach it before attaching a
     * new one.
     */
    private var reasonTextWatcher: TextWatcher? = null

    // Data binding
    lateinit var dataBinding: CancellationRefundBottomsheetBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its LiveData lives as long as
     * the sheet does.
     */
    lateinit var viewModel: TripDetailsViewModel

    // Load UPI refund details
    private fun showUpiRefundDetails(upiRefundDetails: CancelTicketResponse) {
        // A blank ID or a blank name both count as unverified. For example, upiId "a@b" with an
        // empty upiName gives "Verify"/"Close" and leaves the earlier upiId and upiName fields
        // unchanged.
        if (upiRefundDetails.upiId == null ||
            upiRefundDetails.upiId.isEmpty() ||
            (upiRefundDetails.upiName == null) || 
            upiRefundDetails.upiName.isEmpty()
        ) {
            isUpiVerified = false
            dataBinding.bottomText.text = "Verify"
            dataBinding.cancelFeeText.text = "Close"
        } else {
            isUpiVerified = true
            upiName = upiRefundDetails.upiName
            upiId = upiRefundDetails.upiId
            // On a repeat call the previous watcher is still attached at this point, and its
            // non-empty branch shows termsLayout and hides noteLayout. The two visibility
            // assignments below must therefore stay after setText, or the note would end up
            // hidden.
            dataBinding.reasonEditText.setText("$upiId | $upiName")
            dataBinding.bottomText.text = "Yes, Proceed"
            dataBinding.cancelFeeText.text = "No"
            dataBinding.noteLayout.visibility = View.VISIBLE
            dataBinding.termsLayout.visibility = View.GONE
        }

        // A UPI refund option with a description replaces this text with its title in the loop
        // below.
        if (upiRefundDetails.tentativeTxt != null && upiRefundDetails.tentativeTxt.isNotEmpty()) {
            dataBinding.noteText.text = upiRefundDetails.tentativeTxt
        }

        // This method runs from onCreateView and again on every cancelTicket update, so the
        // previous watcher is removed before a new one is attached.
        reasonTextWatcher?.let { dataBinding.reasonEditText.removeTextChangedListener(it) }
        reasonTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text shows the terms and leaves isUpiVerified untouched. Clearing
                // the field fully reverts to the unverified state: "Verify"/"Cancel", note shown
                // and refund label hidden.
                if (charSequence.isNotEmpty()) {
                    dataBinding.noteLayout.visibility = View.GONE
                    dataBinding.termsLayout.visibility = View.VISIBLE
                } else {
                    dataBinding.termsLayout.visibility = View.GONE
                    dataBinding.noteLayout.visibility = View.VISIBLE
                    dataBinding.bottomText.text = "Verify"
                    dataBinding.cancelFeeText.text = "Cancel"
                    isUpiVerified = false
                    dataBinding.refundLabelText.visibility = View.GONE
                }
            }
            override fun afterTextChanged(editable: Editable) {}
        }
        dataBinding.reasonEditText.addTextChangedListener(reasonTextWatcher)

        // For each option whose payTypeName is "UPI" in any case, statusLayout is rebuilt with one
        // row per newline-separated line, and the option's title goes into noteText. A description
        // "A\nB" gives two rows. Each matching option clears the layout first, so when several
        // match, the last one wins. A matching option with no description hides statusLayout.
        if (upiRefundDetails.refundOptions != null && upiRefundDetails.refundOptions.size > 0) {
            for (i in upiRefundDetails.refundOptions.indices) {
                if (upiRefundDetails.refundOptions[i].payTypeName != null &&
                    upiRefundDetails.refundOptions[i].payTypeName.equals("UPI", ignoreCase = true)
                ) {
                    if (upiRefundDetails.refundOptions != null &&
                        upiRefundDetails.refundOptions.size > 0 &&
                        upiRefundDetails.refundOptions[i].description != null &&
                        upiRefundDetails.refundOptions[i].description.isNotEmpty()
                    ) {
                        dataBinding.statusLayout.removeAllViews()
                        val descriptionLines =
                            upiRefundDetails.refundOptions[i].description
                                .split("\n")
                                .toTypedArray()
                        dataBinding.noteText.text = upiRefundDetails.refundOptions[i].title
                        if (descriptionLines.isNotEmpty()) {
                            val inflater =
                                LayoutInflater.from(context)
                            for (line in descriptionLines) {
                                val rowView =
                                    inflater.inflate(
                                        R.layout.row_descriptionline,
                                        dataBinding.statusLayout,
                                        false,
                                    )
                                val descriptionTextView =
                                    rowView.findViewById<TextView>(R.id.descriptionTextView)
                                descriptionTextView.typeface =
                                    AppPreferences.getInstance().appTypeface
                                // An empty line, as in "A\n\nB", still adds a row; that row keeps
                                // the layout's default text.
                                if (!TextUtils.isEmpty(line)) {
                                    descriptionTextView.text = line
                                }
                                dataBinding.statusLayout.addView(rowView)
                            }
                        }
                        dataBinding.statusLayout.visibility = View.VISIBLE
                    } else {
                        dataBinding.statusLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Observing viewmodel data
    private fun observeViewModel() {
        // The value is unwrapped with !!, so this LiveData must emit non-null booleans; true
        // closes the sheet.
        viewModel.assuredFlagLiveData.observe(
            this,
            Observer { bol: Boolean? ->
                if (bol!!) {
                    dismiss()
                }
            },
        )
        viewModel.confirmCancelLiveData.observe(
            this,
            Observer { b: ConfirmCancelResponse? ->
                getTagged()
            },
        )
        // The response is stored before rendering, so a later verifyUpi or submitCancellation uses
        // the refreshed ticket details.
        viewModel.cancelTicketLiveData.observe(
            this,
            Observer {
                m: CancelTicketResponse? ->
                if (m != null) {
                    showUpiRefundDetailsSetter(m)
                    showUpiRefundDetails(m)
                    showAbhiCashDetails(m)
                }
            },
        )
        // Any non-null confirmation hides the three button areas, shows the content area and plays
        // the tick animation once (repeatCount 0). It then attaches a
        // DismissOnAnimationEndListener built from this fragment.
        viewModel.confirmCancelLiveData.observe(
            this,
            Observer { confirmcancelresponse: ConfirmCancelResponse? ->
                if (confirmcancelresponse != null) {
                    dataBinding.buttonLayout.visibility = View.GONE
                    dataBinding.topLayout.visibility = View.GONE
                    dataBinding.chargesLayout.visibility = View.GONE
                    dataBinding.contentLayout.visibility = View.VISIBLE
                    dataBinding.loadingAnimationView.repeatCount = 0
                    dataBinding.loadingAnimationView.setAnimation(R.raw.tick_animation)
                    dataBinding.loadingAnimationView.playAnimation()
                    dataBinding.loadingAnimationView.addAnimatorListener(
                        DismissOnAnimationEndListener(
                            this,
                        ),
                    )
                    if (confirmcancelresponse.message != null) {
                        dataBinding.refundAmountText.text = confirmcancelresponse.message
                    } else {
                        dataBinding.refundAmountText.text = getString(R.string.cancel_success)
                    }

                    // Update the stored details
                    val loadDetails = LoadDetails()
                    loadDetails.syncDate = AppPreferences.getInstance().formattedCurrentDateTime
                    loadDetails.syncStatus = false
                    AppPreferences.getInstance().loadAbhicashDetails = loadDetails
                    AppPreferences.getInstance().loadTripsDetails = loadDetails

                    // Only when no user is stored: each non-null refund option and each non-null
                    // non-refund fare entry gets ticket_num (when present) as its ticketNo and is
                    // saved through its own save().
                    if (AppPreferences.getInstance().user == null) {
                        if (confirmcancelresponse.refundOptions != null &&
                            confirmcancelresponse.refundOptions.size > 0
                        ) {
                            for (refundOptions in confirmcancelresponse.refundOptions) {
                                if (refundOptions != null) {
                                    if (confirmcancelresponse.ticket_num != null) {
                                        refundOptions.ticketNo = confirmcancelresponse.ticket_num
                                    }
                                    refundOptions.save()
                                }
                            }
                        }
                        if (confirmcancelresponse.nonRefundFareDdetails != null &&
                            confirmcancelresponse.nonRefundFareDdetails.size > 0
                        ) {
                            for (nonRefundFareDetails in confirmcancelresponse.nonRefundFareDdetails) {
                                if (nonRefundFareDetails != null) {
                                    if (confirmcancelresponse.ticket_num != null) {
                                        nonRefundFareDetails.ticketNo =
                                            confirmcancelresponse.ticket_num
                                    }
                                    nonRefundFareDetails.save()
                                }
                            }
                        }
                    }
                }
            },
        )
        // The host activity must be a BaseActivity or null, because the cast throws otherwise.
        // True shows the loader and false dismisses the progress dialog.
        viewModel.preCancelLoadingLiveDataOf.observe(
            this,
            Observer { flag: Boolean ->
                if (flag) {
                    val baseActivity = activity as BaseActivity?
                    baseActivity?.showLoader()
                } else {
                    (activity as BaseActivity?)?.dismissProgressDialog()
                }
            },
        )

        // The response is unwrapped with !!. On a "Success" status (any case), customerName
        // becomes upiName when present. The field is marked verified only when both upiId and
        // upiName are set. Any other status shows the message as the field's error.
        viewModel.loginResponseLiveData.observe(
            this,
            Observer { response: ABLoginResponse? ->
                if (response!!.status.equals("Success", ignoreCase = true)) {
                    if (response.customerName != null) {
                        upiName = response.customerName
                    }
                    if (upiId != null && upiName != null) {
                        // This setText first runs the watcher's non-empty branch; the visibility
                        // assignments after it put the note back and hide the terms.
                        dataBinding.reasonEditText.setText("$upiId | $upiName")

                        dataBinding.bottomText.text = "Yes, Proceed"
                        dataBinding.cancelFeeText.text = "No"
                        isUpiVerified = true
                        dataBinding.noteLayout.visibility = View.VISIBLE
                        dataBinding.termsLayout.visibility = View.GONE
                        // refundLabelText is shown only here; the watcher's empty-text branch
                        // hides it again.
                        dataBinding.refundLabelText.visibility = View.VISIBLE
                    }
                } else {
                    if (response.message != null) {
                        dataBinding.reasonEditText!!.isFocusable = true
                        dataBinding.reasonEditText.error = response.message
                        dataBinding.reasonEditText.requestFocus()
                    }
                }
            },
        )
        // A non-empty title is shown as an error on the UPI field and moves focus there; null or
        // empty values are ignored.
        viewModel.dataTitleLiveData.observe(
            this,
            Observer { data: String? ->
                if (data != null && data.isNotEmpty()) {
                    dataBinding.reasonEditText!!.isFocusable = true
                    dataBinding.reasonEditText.error = data
                    dataBinding.reasonEditText.requestFocus()
                }
            },
        )
    }

    // dialog box
    private fun showDialogAlert(msg: String?) {
        // The !! means the fragment must be attached, since a null activity throws here. A
        // finishing activity gets no dialog.
        if (activity?.isFinishing!!) {
            return
        }
        // The alert has a single OK button that only dismisses it, and a touch outside does not
        // close it.
        val alertDialog: AlertDialog = AlertDialog.Builder(context).create()
        alertDialog.setMessage(msg)
        alertDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.alert_ok),
            { dialog: DialogInterface?, id: Int ->
                alertDialog.dismiss()
            },
        )
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    // For Verifying UPI
    private fun verifyUpi() {
        // When not yet verified, upiId is taken from the field before validation, so it is
        // overwritten even when the checks below return early.
        if (!isUpiVerified) {
            upiId = dataBinding.reasonEditText.text.toString()
        }

        // An empty field stops here with a validation error and clears any drawable icons on the
        // field; no request is sent.
        if (dataBinding.reasonEditText.text.toString().isEmpty()) {
            dataBinding.reasonEditText.isFocusable = true
            dataBinding.reasonEditText.error = getString(R.string.upi_empty_validation)
            dataBinding.reasonEditText.requestFocus()
            dataBinding.reasonEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            return
        }

        // A field that is already verified skips the format check; it only clears the error and
        // focus before the request is sent again.
        if (isUpiVerified) {
            dataBinding.reasonEditText.error = null
            dataBinding.reasonEditText.clearFocus()
        } else {
            // The entered ID is checked with AppPreferences.isValidEmailBasic; text that fails
            // gets the invalid-UPI error and no request is sent.
            if (!AppPreferences
                    .getInstance()
                    .isValidEmailBasic(dataBinding.reasonEditText.text.toString())
            ) {
                dataBinding.reasonEditText.isFocusable = true
                dataBinding.reasonEditText.error = getString(R.string.upi_invalid_validation)
                dataBinding.reasonEditText.requestFocus()
                return
            }

            dataBinding.reasonEditText.error = null
            dataBinding.reasonEditText.clearFocus()
        }

        // The request carries the VPA, plus ticketNo only when the ticket details hold a number.
        val abRequest = ABRequest()
        abRequest.customerVpa = upiId
        if (cancelTicketResponse != null && cancelTicketResponse!!.ticketdetails != null &&
            cancelTicketResponse!!.ticketdetails
                .ticketNumber != null
        ) {
            abRequest.ticketNo =
                if (cancelTicketResponse != null &&
                    cancelTicketResponse!!.ticketdetails != null
                ) {
                    cancelTicketResponse!!.ticketdetails
                        .ticketNumber
                } else {
                    null
                }
        }

        // When offline, no request is sent and only the no-internet alert appears; otherwise the
        // loader is shown before the view model call.
        if (AppPreferences.getInstance().isNetworkConnected) {
            val baseActivity = activity as BaseActivity?
            if (baseActivity != null) baseActivity.showLoader()
            viewModel.verifyUpi(abRequest)
        } else {
            showDialogAlert(getString(R.string.no_internet_connection))
        }
    }


    // Submit Cancellation
    private fun submitCancellation() {
        val abCancellationRequest = ABRequest()
        // The key comes from the stored user; with no user stored, it stays null.
        abCancellationRequest.key = if (AppPreferences.getInstance().user != null) {
            AppPreferences.getInstance().user.key
        } else {
            null
        }

        // The ticket number is sent as an empty string when the response or its ticket details are
        // missing.
        if (cancelTicketResponse != null) {
            if (cancelTicketResponse!!.ticketdetails != null) {
                abCancellationRequest.setTicket_num(cancelTicketResponse!!.ticketdetails.ticketNumber)
            } else {
                abCancellationRequest.setTicket_num("")
            }
        } else {
            abCancellationRequest.setTicket_num("")
        }

        if (mobileNo != null) {
            abCancellationRequest.setPhoneNum(mobileNo)
        }

        if (addToWallet) {
            abCancellationRequest.setAdd_to_wallet("Y")
        } else {
            abCancellationRequest.setAdd_to_wallet("N")
        }

        if (upiRefundClicked) {
            if (upiName != null) {
                abCancellationRequest.upiName = upiName
            }
            if (upiId != null) {
                abCancellationRequest.upiId = upiId
            }
        }

        // A partial cancellation applies when there is more than one passenger and
        // isPartialCancellable matches R.string.yes ignoring case. Selected seats ["S1","S2","S3"]
        // become "S1,S2,S3" with no trailing comma. Otherwise the request cancels the ticket's
        // adult_Seats, whatever seats were selected.
        if (cancelTicketResponse!!.passengerdetails.size > 1 &&
            cancelTicketResponse!!.cancellationDetails.isPartialCancellable.equals(getString(R.string.yes), ignoreCase = true)
        ) {
            // Partial cancellation checking
            val seats = StringBuilder()
            if (selectedSeats.size > 0) {
                for (i in selectedSeats.indices) {
                    seats.append(selectedSeats[i])
                    val passengerName =
                        (cancelTicketResponse!!.passengerdetails[i] as ABCancelPassengerDetails).passenger_Name
                    if (i != selectedSeats.size - 1) {
                        seats.append(",")
                    }
                }
                abCancellationRequest.cancel_seats = seats.toString()
            } else {
                // In the partial path an empty selection stops submission with the select-seat
                // alert.
                showDialogAlert(getString(R.string.selectedseat_cancel))
                return
            }
        } else {
            abCancellationRequest.cancel_seats = cancelTicketResponse!!.ticketdetails.adult_Seats
        }

        // Value for prime cancel
        if (cancelTicketResponse!!.primeCancelDetails != null) {
            val abPrimeValue =
                if (cancelTicketResponse != null && cancelTicketResponse!!.primeCancelDetails != null) {
                    cancelTicketResponse!!.primeCancelDetails
                        .isFullRefundCancelCheck
                } else {
                    null
                }
            // abPrimeValue may be null, and a null receiver makes equals return false. Only the
            // exact string "1" sends "1"; null and anything else send "0".
            if (abPrimeValue.equals("1", ignoreCase = false)) {
                abCancellationRequest.abhiprimecheck = "1"
            } else {
                abCancellationRequest.abhiprimecheck = "0"
            }
        } else {
            abCancellationRequest.abhiprimecheck = "0"
        }

        if (cancellationReason != null) {
            // The trim drops leading and trailing spaces and control characters, so a reason of "
            // " is left out of the request.
            if (cancellationReason!!.trim { it <= ' ' }.isNotEmpty()) {
                abCancellationRequest.reasonForCancellation = cancellationReason
            }
        }

        if (AppPreferences.getInstance().isNetworkConnected) {
            val baseActivity = activity as BaseActivity?
            if (baseActivity != null) baseActivity.showDefaultLoader()
            // The cancellation flag in preferences is set before fetchRefundData starts.
            AppPreferences.getInstance().setCallCancellation(true)
            viewModel.fetchRefundData(abCancellationRequest)
        } else {
            showDialogAlert(getString(R.string.no_internet_connection))
        }
    }

    // Load Abhcash details
    private fun showAbhiCashDetails(abhiCashDetails: CancelTicketResponse) {
        // Same rendering as the UPI panel, but for options whose payTypeName is "AbhiCash" in any
        // case, drawn into refundLayout; noteText is left unchanged.
        if (abhiCashDetails.refundOptions != null && abhiCashDetails.refundOptions.size > 0) {
            for (i in abhiCashDetails.refundOptions.indices) {
                if (abhiCashDetails.refundOptions[i].payTypeName != null &&
                    abhiCashDetails.refundOptions[i].payTypeName.equals("AbhiCash", ignoreCase = true)
                ) {
                    if (abhiCashDetails.refundOptions != null &&
                        abhiCashDetails.refundOptions.size > 0 &&
                        abhiCashDetails.refundOptions[i].description != null &&
                        abhiCashDetails.refundOptions[i].description.isNotEmpty()
                    ) {
                        // Clearing first keeps rows from piling up when a cancelTicket update
                        // renders the panel again.
                        dataBinding.refundLayout.removeAllViews()
                        val descriptionLines =
                            abhiCashDetails.refundOptions[i].description
                                .split("\n")
                                .toTypedArray()
                        if (descriptionLines.isNotEmpty()) {
                            val inflater =
                                LayoutInflater.from(context)
                            for (line in descriptionLines) {
                                val rowView =
                                    inflater.inflate(
                                        R.layout.row_descriptionline,
                                        dataBinding.refundLayout,
                                        false,
                                    )
                                val descriptionTextView =
                                    rowView.findViewById<TextView>(R.id.descriptionTextView)
                                descriptionTextView.typeface =
                                    AppPreferences.getInstance().appTypeface
                                if (!TextUtils.isEmpty(line)) {
                                    descriptionTextView.text = line
                                }
                                dataBinding.refundLayout.addView(rowView)
                            }
                        }
                        dataBinding.refundLayout.visibility = View.VISIBLE
                    } else {
                        dataBinding.refundLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The order matters. The binding and view model are created first because the render methods
     * write to the binding and verifyUpi uses the view model. Observers are attached after the
     * first render from the arguments. A missing Bundle or seat list throws through the !!
     * unwraps.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = CancellationRefundBottomsheetBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(TripDetailsViewModel::class.java)
        dataBinding.setVariable(74, viewModel)
        dataBinding.setVariable(12, this)
        dataBinding.lifecycleOwner = this
        val bundle = getArguments()
        val bundleData = getArguments()
        cancelTicketResponse =
            bundleData!!.getSerializable("CancelTicketData") as CancelTicketResponse?
        refundMethod = bundle!!.getString("refundMethodSelected")
        cancellationReason = bundle.getString("reasonForCancellationString")
        mobileNo = bundle.getString("MobileNO")
        addToWallet = bundle.getBoolean("add_to_wallet")
        upiRefundClicked = bundle.getBoolean("UPIRefundClicked")
        selectedSeats = bundle.getStringArrayList("seatArray")!!
        if (cancelTicketResponse != null) {
            showUpiRefundDetails(cancelTicketResponse!!)
            showAbhiCashDetails(cancelTicketResponse!!)
        }
        if (refundMethod != null && !refundMethod!!.isEmpty()) {
            // Each method shows exactly one button area: "OPM" the button layout, "UPI" the top
            // layout with the field, "Abhicash" the charges layout.
            if (refundMethod.equals("OPM", ignoreCase = true)) {     // Validation based on the refundmethod type
                dataBinding.buttonLayout.visibility = View.VISIBLE
                dataBinding.topLayout.visibility = View.GONE
                dataBinding.chargesLayout.visibility = View.GONE
            } else if (refundMethod.equals("UPI", ignoreCase = true)) {
                dataBinding.buttonLayout.visibility = View.GONE
                dataBinding.topLayout.visibility = View.VISIBLE
                dataBinding.chargesLayout.visibility = View.GONE
            } else if (refundMethod.equals("Abhicash", ignoreCase = true)) {
                dataBinding.buttonLayout.visibility = View.GONE
                dataBinding.topLayout.visibility = View.GONE
                dataBinding.chargesLayout.visibility = View.VISIBLE
            } else {
                dataBinding.buttonLayout.visibility = View.VISIBLE
                dataBinding.refundDetailsLayout.visibility = View.GONE
                dataBinding.topLayout.visibility = View.GONE
                dataBinding.chargesLayout.visibility = View.GONE
            }
        } else {
            dataBinding.buttonLayout.visibility = View.VISIBLE
            dataBinding.refundDetailsLayout.visibility = View.GONE
            dataBinding.topLayout.visibility = View.GONE
            dataBinding.chargesLayout.visibility = View.GONE
        }
        observeViewModel()

        // Tapping the bottom card always calls verifyUpi, whatever the verified state, so the
        // request can be sent again.
        dataBinding.bottomCard.setOnClickListener { view: View? ->
            verifyUpi()
        }

        return dataBinding.root
    }

    // Set the details
    fun showUpiRefundDetailsSetter(upiRefundDetails: CancelTicketResponse?) {
        cancelTicketResponse = upiRefundDetails
    }

    // Always empty; the confirmation observer only triggers this lookup
    fun getTagged(): Tagged? {
        return null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only acts on a non-empty field: it moves the cursor to the end and shows the terms
            // instead of the note.
            R.id.upiEditButton -> {
                if (dataBinding.reasonEditText.text.isNotEmpty()) {
                    dataBinding.reasonEditText.isFocusable = true
                    dataBinding.reasonEditText.isSelected = true
                    dataBinding.reasonEditText.isPressed = true
                    dataBinding.reasonEditText.setSelection(dataBinding.reasonEditText.text!!.length)
                    dataBinding.noteLayout.visibility = View.GONE
                    dataBinding.termsLayout.visibility = View.VISIBLE
                }
            }
            R.id.upiRemoveButton -> {
                // Clearing the field also runs the watcher's empty branch. upiId and upiName keep
                // their values until the next verifyUpi overwrites upiId.
                dataBinding.reasonEditText.setText("")
                dataBinding.bottomText.text = "Verify"
                dataBinding.cancelFeeText.text = "Cancel"
                isUpiVerified = false
            }
            // Needs at least one selected seat. A verified field submits the cancellation;
            // otherwise this click starts verification.
            R.id.upiVerifyAndProceedButton -> {
                if (selectedSeats.size > 0) {
                    if (isUpiVerified) {
                        submitCancellation()
                    } else {
                        verifyUpi()
                    }
                } else {
                    showDialogAlert(getString(R.string.selectedseat_cancel))
                }
            }
            R.id.opmProceedButton -> {
                if (selectedSeats.size > 0) {
                    submitCancellation()
                } else {
                    showDialogAlert(getString(R.string.selectedseat_cancel))
                }
            }
            R.id.opmNoCloseButton -> {
                dismiss()
            }
            R.id.upiNoCloseButton -> {
                // When verified, the field, upiId and upiName are cleared before dismissing;
                // clearing the text also runs the watcher's reset branch.
                if (isUpiVerified) {
                    dataBinding.reasonEditText.text.clear()
                    upiId = null
                    upiName = null
                }
                dismiss()
            }
            R.id.abhiCashCloseButton -> {
                dismiss()
            }
            // Same seat check as the OPM button; AbhiCash needs no UPI verification before
            // submitting.
            R.id.abhiCashProceedButton -> {
                if (selectedSeats.size > 0) {
                    submitCancellation()
                } else {
                    showDialogAlert(getString(R.string.selectedseat_cancel))
                }
            }
        }
    }
}
