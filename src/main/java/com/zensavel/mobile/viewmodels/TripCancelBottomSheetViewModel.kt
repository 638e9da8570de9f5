/*
 * Turns the refund terms, seat text, button titles and cancellation policy given to populate into
 * observable values for a bottom sheet layout. It also supplies static helpers the layout can call
 * to load a remote image or Lottie animation. populate posts its values in one pass, and the
 * refund amount it picks also sets tripStatus through hasRefund. Because it uses postValue,
 * observers get the values on the main thread, so populate may be called from any thread.
 */
package com.zensavel.mobile.viewmodels

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.airbnb.lottie.LottieAnimationView
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABRefundTermsInfo
import com.squareup.picasso.Picasso

/**
 * Texts, images and button actions of the trip-cancel sheet (TripCancelBottomSheetFragment,
 * layout trip_cancel_bottom_sheet). The sheet hands in the refund terms and the texts of the
 * trip screen through [populate]; the layout binds the LiveData below.
 */
class TripCancelBottomSheetViewModel : ViewModel() {

    val titleText: MutableLiveData<String?> = MutableLiveData()
    val reasonText: MutableLiveData<String?> = MutableLiveData()
    val amountText: MutableLiveData<String?> = MutableLiveData()
    val refundText: MutableLiveData<String?> = MutableLiveData()
    val chargesText: MutableLiveData<String?> = MutableLiveData()
    val noteText: MutableLiveData<String?> = MutableLiveData()
    val cancelText: MutableLiveData<String?> = MutableLiveData()
    val submitText: MutableLiveData<String?> = MutableLiveData()
    val imageUrl: MutableLiveData<String?> = MutableLiveData()
    val loadUrl: MutableLiveData<String?> = MutableLiveData()
    /**
     * Starts false, so the animation stays off until populate reads isLottie.
     */
    val loading: MutableLiveData<Boolean?> = MutableLiveData(false)

    /** "youSaved" when a refund is due, "couldSavedMore" when nothing comes back. */
    val tripStatus: MutableLiveData<String?> = MutableLiveData()

    /** Titles of the two buttons. */
    val summaryButton: MutableLiveData<String?> = MutableLiveData()
    val policyButton: MutableLiveData<String?> = MutableLiveData()

    /** What the two buttons do: "close", "home", or an action the host handles. */
    val primaryAction: MutableLiveData<String?> = MutableLiveData()
    val secondaryAction: MutableLiveData<String?> = MutableLiveData()
    val actionTitle: MutableLiveData<String?> = MutableLiveData()

    /** The cancellation policy to show under the texts. */
    val cancellationResponse: MutableLiveData<ABCancellationResponse?> = MutableLiveData()

    fun populate(
        refundTermsInfo: ABRefundTermsInfo?,
        seatNumbers: String?,
        refundAmount: String?,
        secondaryButtonTitle: String?,
        primaryButtonTitle: String?,
        viewPolicySegment: ABCancellationResponse?,
        titleImagePlaceholder: String?,
    ) {
        titleText.postValue(refundTermsInfo?.headerTitle)
        actionTitle.postValue(refundTermsInfo?.headerTitle)
        cancelText.postValue(seatNumbers)
        // A null or empty refundAmount falls back to the server's calculatedAmt. For example, an
        // empty string with calculatedAmt "250" shows "250".
        val amount = if (!refundAmount.isNullOrEmpty()) refundAmount else refundTermsInfo?.calculatedAmt
        amountText.postValue(amount)
        refundText.postValue(refundTermsInfo?.refundTermsTxt)
        chargesText.postValue(refundTermsInfo?.tentativeAmtTxt)
        noteText.postValue(refundTermsInfo?.partnerPoliciesTxt)
        reasonText.postValue(refundTermsInfo?.expiryMsg)
        // isLottie may be null, and comparing with true turns null into false.
        val isLottie = refundTermsInfo?.isLottie == true
        loading.postValue(isLottie)
        loadUrl.postValue(if (isLottie) refundTermsInfo?.lottieUrl else null)
        // The elvis operator only replaces a null imageUrl, so an empty imageUrl is posted as it
        // is.
        imageUrl.postValue(refundTermsInfo?.imageUrl ?: titleImagePlaceholder)
        // Uses the same amount that is shown, so the status always matches the displayed figure.
        tripStatus.postValue(if (hasRefund(amount)) "youSaved" else "couldSavedMore")
        summaryButton.postValue(primaryButtonTitle)
        policyButton.postValue(secondaryButtonTitle)
        // Trimmed and lowercased, so a title like " Close " becomes "close" for action matching.
        // summaryButton keeps the title as written.
        primaryAction.postValue(primaryButtonTitle?.trim()?.lowercase())
        secondaryAction.postValue(secondaryButtonTitle?.trim()?.lowercase())
        cancellationResponse.postValue(viewPolicySegment)
    }

    companion object {
        /** A refund is due when the amount text holds a number above zero. */
        @JvmStatic
        fun hasRefund(amount: String?): Boolean {
            if (amount.isNullOrBlank()) return false
            // Keeps only digits and dots. For example, "Rs 1,250.50" becomes "1250.50", which is
            // 1250.5 and counts as a refund.
            val digits = amount.filter { it.isDigit() || it == '.' }
            // A result that does not parse counts as 0.0. Examples are "" from "Free", or "1.2.3"
            // from several dotted numbers, and both give false.
            return (digits.toDoubleOrNull() ?: 0.0) > 0.0
        }

        @JvmStatic
        fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
            // Any URL not starting with "http" (https passes) shows the placeholder instead of a
            // network load.
            if (url.isNullOrEmpty() || !url.startsWith("http")) {
                view.setImageDrawable(placeholder)
                return
            }
            val request = Picasso.get().load(url)
            // Without a placeholder, Picasso loads with no interim or error image.
            if (placeholder != null) {
                request.placeholder(placeholder).error(placeholder)
            }
            request.into(view)
        }

        @JvmStatic
        fun loadAnimation(view: LottieAnimationView, url: String?) {
            // A missing or non-http URL leaves the view unchanged, so any earlier animation stays.
            if (url.isNullOrEmpty() || !url.startsWith("http")) return
            view.setAnimationFromUrl(url)
            view.playAnimation()
        }

        @JvmStatic
        fun loadLottieAnimation(view: LottieAnimationView, url: String?) {
            // Delegates to loadAnimation with the same URL rules.
            loadAnimation(view, url)
        }
    }
}
