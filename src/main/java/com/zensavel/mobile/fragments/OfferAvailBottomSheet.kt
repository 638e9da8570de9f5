/*
 * Shows a return-offer prompt in a bottom sheet and routes its buttons to caller-supplied
 * callbacks. onCreateView fills two texts from the offer, with the subtitle parsed as HTML, and
 * makes the fragment itself the layout's click handler. onClick then dispatches by view id: skip
 * and close both dismiss and report which one was used, while the avail button runs the offer
 * callback before dismissing. Offer and callbacks come only from the constructor, with no-op
 * defaults.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil

import com.zensavel.mobile.databinding.OnboardingSkipBinding
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@StabilityInferred(parameters = 0)
class OfferAvailBottomSheet(private val offerInfo: EdgeReturnOfferInfo? = null, private val onAvailOfferClick: () -> Unit = {}, private val onDismissClick : (String) -> Unit = {}): BottomSheetDialogFragment(),
    ClickHandler {
    lateinit var binding : OnboardingSkipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without the offer and callbacks.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.offer_avail_bottomsheet, container, false)
        binding.lifecycleOwner = this
        binding.handler = this
        // A null offer leaves the layout's own texts; a null subtitle is rendered as an empty
        // string.
        offerInfo?.apply {
            binding.secondaryTextView.text = availOfferTitle
            binding.primaryTextView.text = HtmlCompat.fromHtml(this.discountSubTitle?:"", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        return binding.root
    }

    // Views with other ids, or a null view, are ignored; skip and close dismiss before calling
    // back, while avail calls back first.
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.skipButton -> {
                dismiss()
                onDismissClick("skip")
            }

            R.id.closeOffers -> {
                dismiss()
                onDismissClick("close")
            }

            R.id.availOfferLayoutButton -> {
                onAvailOfferClick.invoke()
                dismiss()
            }
        }
    }

}
