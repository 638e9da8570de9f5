/*
 * Shows a bottom sheet with trip-cancellation details and passes button taps back to a listener.
 * onCreateView inflates the layout and binds the sheet's own view model and the trip view model
 * taken from contextAb. It then fills the sheet's view model from a serialized argument. Two
 * observers act later: a cancellation response with conditions fills in the policy section and
 * expands the sheet, and a refund title from the trip screen clears both button actions. onClick
 * reads the current action strings to decide whether to dismiss the sheet, stop, or forward the
 * action.
 */
package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.databinding.TripCancelBottomSheetBinding
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.CancelTripBottomSheetData
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.TextUpdateListener
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel
import com.zensavel.mobile.viewmodels.TripDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * contextAb is the ViewModelStoreOwner for TripDetailsViewModel, so the sheet shares that view
 * model with contextAb.
 */
class TripCancelBottomSheetFragment(val contextAb: ABTripDetailsActivity = ABTripDetailsActivity()) : BottomSheetDialogFragment(), ClickHandler {
    private lateinit var binding: TripCancelBottomSheetBinding
    private lateinit var viewModel: TripCancelBottomSheetViewModel
    private lateinit var viewModelTrip: TripDetailsViewModel
    private var cancelData: CancelTripBottomSheetData? = null
    private var policyExpanded: Boolean = false
    var listener: TextUpdateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its screen and listener.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Forcing STATE_EXPANDED shows newly revealed policy content without the user dragging the
     * sheet up.
     */
    private fun expandBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancellationPolicyTopLayout -> {
                policyExpanded = true
                // Tapping the policy header toggles the policy body, and the icon turns 180
                // degrees while the body is open.
                if (binding.cancellationInclude.cancellationPolicyBottomLayout.visibility == View.VISIBLE) {
                    binding.cancellationInclude.cancellationPolicyBottomLayout.visibility = View.GONE
                    binding.cancellationInclude.iconImage.rotation = 0f
                } else {
                    binding.cancellationInclude.cancellationPolicyBottomLayout.visibility = View.VISIBLE
                    binding.cancellationInclude.iconImage.rotation = 180f
                    expandBottomSheet()
                }
            }
            R.id.closeBtn -> dismiss()
            R.id.firstButtonLayout -> {
                dismiss()
                // The sheet is always dismissed first. A "close" action stops here, and any other
                // value, including null, goes to the listener.
                if (viewModel.primaryAction.value.equals("close")) return
                listener?.onTextUpdate(view, viewModel.primaryAction.value)
            }
            R.id.secondButtonLayout -> {
                // Only "home" dismisses this button's sheet. For other actions the sheet stays
                // open while the listener handles the tap.
                if (viewModel.secondaryAction.value.equals("home"))
                    dismiss()
                if (viewModel.secondaryAction.value.equals("close")) return
                listener?.onTextUpdate(view, viewModel.secondaryAction.value)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.trip_cancel_dialog_rounded_bottom_sheet, container, false)
        viewModel = ViewModelProvider(this).get(TripCancelBottomSheetViewModel::class.java)
        viewModelTrip = ViewModelProvider(contextAb).get(TripDetailsViewModel::class.java)
        binding.tripCancelViewModel = viewModel
        binding.cancelTripViewModel = viewModelTrip
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        binding.clickHandler = this

        // Callers must supply this argument, because the non-null cast fails when it is absent.
        cancelData = arguments?.getSerializable("cancelTripBottomSheetData") as CancelTripBottomSheetData
        cancelData?.let {
            // The secondary title comes before the primary title in this argument order.
            viewModel.populate(cancelData!!.aBRefundTermsInfoData,
                    cancelData!!.seatNumbersTextValue,
                    cancelData!!.refundAmountTextValue,
                    cancelData!!.secondaryButtonTitleValue,
                    cancelData!!.primaryButtonTitleValue,
                    cancelData!!.viewPolicySegmentValue,
                    cancelData!!.titleImagePlaceholderValue
                    )
        }

        // Shows the cancellation policy section once the response carries conditions
        viewModel.cancellationResponse.observe(this) {
            // A null response or one without conditions leaves the policy section hidden.
            if (it!= null && !it.conditions.isNullOrEmpty()){
                binding.headerLayout.visibility = View.VISIBLE
                binding.cancellationInclude.promoCard.visibility = View.VISIBLE
                binding.cancellationInclude.amountText.setTypeface(null, Typeface.NORMAL)
                ABTripDetailsActivity().populateCancellationPolicy(contextAb, binding.cancellationInclude, it)
                expandBottomSheet()
            }
        }

        // A refund title from the trip screen replaces both button actions
        viewModelTrip.cancelTitleLiveData.observe(viewLifecycleOwner) {
            if (it!=null) {
                // After a refund title arrives, both actions are null. A later tap on either
                // button then forwards null to the listener, and the second button no longer
                // dismisses the sheet.
                viewModel.primaryAction.postValue(null)
                viewModel.secondaryAction.postValue(null)
                viewModel.actionTitle.postValue(it)
            }
        }

        return binding.root
    }

}
