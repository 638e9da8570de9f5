/*
 * Builds and shows bottom-sheet dialogs for the booking flow: a GST details form with field
 * validation, a back or cancel confirmation, a richer back-to-seat prompt with looping Lottie
 * animations and an optional coupon offer, and an info overlay. Each public function creates a new
 * BottomSheetDialog and sets its layout. It then looks views up by id, fills text and visibility
 * from its arguments, wires clicks to the private handlers below, and shows the dialog. Every
 * click handler dismisses the dialog first. It then either passes a string tag to the caller's
 * callback or casts the Context to a specific screen type and calls a method on it. Analytics
 * events go through AppPreferences. Per-dialog state lives only in the listener closures, so calls
 * do not depend on each other or on any call order.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds only a companion object, so every dialog is opened through static-style calls, and the
 * functions marked JvmStatic can be called as plain statics from Java.
 */
class CustomDialogBackToSeat {
    companion object {
        /**
         * Formatter with the pattern "#.##", which prints at most two fraction digits and drops
         * trailing zeros; for example 12.50 prints as 12.5 and 3.456 as 3.46.
         */
        private val decimalFormat = DecimalFormat("#.##")

        /**
         * Prefills the three GST fields from the arguments and turns the search card into a green
         * CONFIRM button. Validation runs only when the button is tapped. The form closes through
         * a successful validation, which hands the values to the passenger screen, or through the
         * cross icon, which discards them.
         */
        fun showGstDetailsDialog(context: Context, registrationNumberData: String, companyNameData: String, addressData: String, gstRegEx: String) {
            // Starts out holding null and is only handed to the watcher on the registration field
            // below; nothing else in this method reads or writes it.
            val instate = AtomicReference<StringBuilder?>()
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_gst_details)

            val searchButton = dialog.findViewById<CardView>(R.id.searchButton)
            val crossCancelImage = dialog.findViewById<ImageView>(R.id.cancelIconImageView)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val tv_title = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val verifyTextView = dialog.findViewById<ABCustomTextView>(R.id.verifyTextView)
            val registrationNumberErrorTextView: ABCustomTextView? = dialog.findViewById<ABCustomTextView>(R.id.registrationErrorTextView)
            val companyNameErrorTextView: ABCustomTextView? = dialog.findViewById<ABCustomTextView>(R.id.companyErrorTextView)
            val addressErrorTextView: ABCustomTextView? = dialog.findViewById<ABCustomTextView>(R.id.addressErrorTextView)
            val registrationNumberEditText: ABCustomEditText? = dialog.findViewById<ABCustomEditText>(R.id.registrationNumberEditText)
            val companyNameEditText: ABCustomEditText? = dialog.findViewById<ABCustomEditText>(R.id.companyNameEditText)
            val addressEditText: ABCustomEditText? = dialog.findViewById<ABCustomEditText>(R.id.addressEditText)
            // Color lists are resolved once per dialog: green backs the confirm card, white colors
            // its label, and the grey-button color goes to the verify text, which is then hidden.
            val listGrey = ContextCompat.getColorStateList(context, R.color.gst_grey_color)
            val listGreen = ContextCompat.getColorStateList(context, R.color.searchBackGround)
            val greenGrey = ContextCompat.getColorStateList(context, R.color.gst_button_grey_color)
            val textWhite = ContextCompat.getColorStateList(context, R.color.white)
            // Assigning the filters array replaces any InputFilters the layout declared on the
            // address field with the ones returned here.
            addressEditText?.filters = EmojiFilter.createEmojiFilters()
            // The fields are prefilled before the watcher is attached below, so the initial
            // registration text does not pass through that watcher.
            registrationNumberEditText?.setText(registrationNumberData)
            companyNameEditText?.setText(companyNameData)
            addressEditText?.setText(addressData)
            searchButton?.setCardBackgroundColor(listGreen)
            mainButtonText?.setTextColor(textWhite)
            verifyTextView?.setTextColor(greenGrey)
            verifyTextView?.visibility = View.GONE
            mainButtonText?.text = "CONFIRM"
            // The space character and the shared reference are passed to the watcher, which then
            // sees each later edit of the registration field.
            registrationNumberEditText?.addTextChangedListener(CharFilterWatcher(instate, ' '))
            // Each tap re-runs the full validation against the current field contents; the dialog
            // stays open until every check passes.
            searchButton?.setOnClickListener { view ->
                validateGstForm(registrationNumberEditText, context, registrationNumberErrorTextView, gstRegEx, companyNameEditText, companyNameErrorTextView, addressEditText, addressErrorTextView, dialog, view)
            }

            crossCancelImage?.setOnClickListener { view ->
                dismissGstDialog(dialog, view)
            }

            dialog.show()
        }

        /**
         * Compiles the pattern on every call, so an invalid regex throws PatternSyntaxException
         * even when str is null, because compile runs before the null check. matches() requires
         * the whole string to match, not just a part of it; for example, regex [0-9]{2} fails on
         * "123" but passes on "12". A null input returns false.
         */
        fun matchesRegex(str: String?, regex: String): Boolean {
            val pattern: Pattern = Pattern.compile(regex)

            // If the string is null
            // return false
            if (null == str) {
                return false
            }

            // Pattern class contains matcher() method
            // to find matching between given string and regular expression.
            val m: Matcher = pattern.matcher(str)

            // Return if the string
            // matched the ReGex

            Log.v("matched", " " + m.matches())
            // Runs the match again for the return value; since neither pattern nor input has
            // changed, it gives the same result that was logged.
            return m.matches()
        }

        /**
         * Confirmation dialog for going back or cancelling. Labels are set in layers: defaults
         * first, then the payment error message, then the coupon validation text, and finally the
         * stringId-specific overrides. The later layers win. The back card goes to
         * handlePaymentBack and the main card to handleMainButton, both keyed by the same
         * stringId.
         */
        @JvmStatic
        fun showBackToSeatDialog(context: Context, stringId: Int, mainButtonOnClick: (String) -> Unit, heightOfBottomTabBar: Int, paymentErrorMessage: PaymentErrorMessageModel?, tipText: String?, tipTextFor: String?, couponValidationText: String?) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backText = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val titleText = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val title = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val hintForCouponValidationText = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            val paymentOfferText = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            val linearLayoutPaymentOfferText = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            val hintForCouponNotApplicable = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)
            // An empty or null tipText hides the offer row; the coupon validation block below can
            // still make it visible again.
            if (tipText != null && tipText.length > 0) {
                paymentOfferText?.setText(tipText)
                linearLayoutPaymentOfferText?.visibility = View.VISIBLE
            } else {
                linearLayoutPaymentOfferText?.visibility = View.GONE
            }

            // The non-null assertion throws if the layout has no back_text view. These two labels
            // are the defaults that stay for any stringId the when block below does not match.
            backText!!.text = "Go back"
            mainButtonText?.text = "Cancel"
            // Only the first subtitle entry is shown; an empty list leaves the message view with
            // its layout text. The title set here is overwritten later for back_to_payment.
            if (paymentErrorMessage != null) {
                titleText?.text = paymentErrorMessage.messageTitle ?: ""
                if (paymentErrorMessage.messageSubTitle.size > 0) {
                    title?.text = paymentErrorMessage.messageSubTitle[0] ?: ""
                }
            }
            // A non-empty coupon text takes over the offer row even when tipText was empty. It
            // replaces the tip text and hides the plain message. For example, tipText "" with
            // couponValidationText "X" ends with the row visible and showing X.
            if (couponValidationText != null && couponValidationText.length > 0) {
                hintForCouponValidationText?.text = tipTextFor
                title?.visibility = View.GONE
                hintForCouponNotApplicable?.visibility = View.VISIBLE
                paymentOfferText?.text = couponValidationText
                linearLayoutPaymentOfferText?.visibility = View.VISIBLE
            } else {
                hintForCouponNotApplicable?.visibility = View.GONE
            }

            // Applied last, so these labels override the defaults above. back_to_payment also
            // replaces any title from paymentErrorMessage with the payment_close string.
            when (stringId) {
                R.string.back_to_payment -> {
                    backText.text = "Yes"
                    mainButtonText?.text = "No"
                    titleText?.text = context.resources.getString(R.string.payment_close)
                }

                R.string.back_to_seat_payment_error -> {
                    backText.text = "Go back"
                    mainButtonText?.text = "Continue booking"
                }

                R.string.validate_coupon_for_payment_gateway -> {
                    mainButtonText?.text = "Proceed anyway"
                    backText.text = "Go back"
                }
            }

            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            // The non-null assertion throws if the layout has no backButton. The click passes the
            // same stringId so the back action matches the labels chosen above.
            backButton!!.setOnClickListener { view ->
                handlePaymentBack(dialog, stringId, context, view)
            }

            // The non-null assertion on mainButton throws if the view is missing; handleMainButton
            // decides from stringId whether the callback fires.
            mainButton!!.setOnClickListener { view ->
                handleMainButton(dialog, stringId, mainButtonOnClick, view)
            }

            dialog.show()

        }

        /**
         * Back-to-seat prompt with three mutually exclusive branches. A true isRescheduleBooking
         * wins first. A non-null coupon response comes next and fills the coupon section through
         * bindCouponContent. Otherwise the plain title is shown. After the branch, the shared risk
         * text and animations are set based on discountedAmount. Button handling and the
         * dismiss-time analytics event are the same for every branch.
         */
        @JvmStatic
        fun showNewBackToSeatDialog(isRescheduleBooking: Boolean?, netAmount: Float?, offerType: String, context: Context, uniqueNameId: Int, mainButtonOnClick: (String) -> Unit, heightOfBottomTabBar: Int, paymentErrorMessage: PaymentErrorMessageModel?, discountedAmount: String?, tipText: String?, couponDiscountedAmount: String?, transactionAbortCouponResponse: TransactionAbortCouponDataModel?, ticketAmount: Float, isCouponAppliedSuccess: Boolean, offersAvailable: String, offersApplied: String) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_new_dialog_back_to_seat)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val getAmt = dialog.findViewById<LinearLayout>(R.id.getAmountLayout)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backText = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val titleText = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val couponLayout = dialog.findViewById<LinearLayout>(R.id.couponTopView)

            val title = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val hintForCouponValidationText = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            val paymentOfferText = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            val titleFirst = dialog.findViewById<ABCustomTextView>(R.id.firstTitleText)
            val titleSecond = dialog.findViewById<ABCustomTextView>(R.id.secondTitleText)
            val linearLayoutPaymentOfferText = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            // The as casts throw if any of these views is missing from the layout or has another
            // type, because the target types are non-null.
            val second = dialog.findViewById<View>(R.id.secondImageView) as LottieAnimationView
            val first = dialog.findViewById<View>(R.id.firstImageView) as LottieAnimationView
            val back = dialog.findViewById<View>(R.id.backImageView) as ImageView
            val hintForCouponNotApplicable = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)
            // Comparing with true makes both null and false fall through, so only an explicit true
            // picks the reschedule layout, even when a coupon response is also present.
            if (isRescheduleBooking == true) {
                titleText?.visibility = View.VISIBLE
                couponLayout?.visibility = View.GONE
                backText?.text = "Back to seat selection"
            } else if (transactionAbortCouponResponse != null) {
                titleText?.visibility = View.GONE
                couponLayout?.visibility = View.VISIBLE
                backText?.text = "Back to seat selection"
                // Only this branch fills the coupon section, so coupon labels, prices and the gift
                // animation are set only when a coupon response exists and the booking is not a
                // reschedule.
                bindCouponContent(context, dialog, discountedAmount, transactionAbortCouponResponse, ticketAmount, isCouponAppliedSuccess)
            } else {
                titleText?.visibility = View.VISIBLE
                couponLayout?.visibility = View.GONE
                // Whatever uniqueNameId is, this branch ends with the same main-button label.
                mainButtonText?.text = "Book Now to Enjoy Benefits"
                when (uniqueNameId) {
                    R.string.back_to_payment -> {
                        mainButtonText?.text = "Book Now to Enjoy Benefits"
                    }
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonText?.text = "Book Now to Enjoy Benefits"
                    }
                }
            }
            // Set after all branches, so the back label reads the same in every case.
            backText?.text = "Back to seat selection"
            // Only the first subtitle is used here; the message title from paymentErrorMessage is
            // not shown in this dialog.
            if (paymentErrorMessage != null) {
                if (paymentErrorMessage.messageSubTitle.size > 0) {
                    title?.text = paymentErrorMessage.messageSubTitle[0] ?: ""
                }
            }
            // A non-empty discountedAmount switches the two risk tiles to "missed savings" plus
            // "seats unavailable"; otherwise they show "seats unavailable" plus "fare may
            // increase".
            if (discountedAmount != null && discountedAmount.length > 0) {
                hintForCouponValidationText?.text = tipText
                title?.visibility = View.GONE
                second.setAnimation(R.raw.ic_no_seats_lot)
                first.setAnimation(R.raw.ic_offers_lot)
                // The heading is built from three spans so only the amount stands out in the green
                // search color. For example, "50" becomes "Risk of missing\n50 savings!" with 50
                // in green and the rest in black.
                val spannableStringBuilder = SpannableStringBuilder()
                val text1 = "Risk of missing\n"
                val text2 = discountedAmount
                val text3 = " savings!"

                // Create SpannableStrings for each part with different styles
                val spannableText1 = SpannableString(text1)
                spannableText1.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text1.length, 0)

                val spannableText2 = SpannableString(text2)
                // text2 cannot be null inside this branch, so the zero fallback is never reached
                // and the span covers the whole amount.
                spannableText2.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchBackGround)), 0, text2?.let { it.length }?:0, 0)

                val spannableText3 = SpannableString(text3)
                spannableText3.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text3.length, 0)

                spannableStringBuilder.append(spannableText1)
                spannableStringBuilder.append(spannableText2)
                spannableStringBuilder.append(spannableText3)

                titleFirst?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                titleSecond?.setText("Seat(s) may be\nunavailable")
                hintForCouponNotApplicable?.visibility = View.GONE
            } else {
                second.setAnimation(R.raw.ic_price_increase_lot)
                first.setAnimation(R.raw.ic_no_seats_lot)
                titleFirst?.setText("Seat(s) may be\nunavailable")
                titleSecond?.setText("Fare\nmay increase")
                hintForCouponNotApplicable?.visibility = View.GONE
            }

            // Both animations loop until the dialog closes, whichever pair was chosen above.
            first.loop(true)
            first.playAnimation()
            second.loop(true)
            second.playAnimation()

            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            // The non-null assertion throws if the layout has no backButton; handleSeatBack
            // dispatches on uniqueNameId the same way the older dialog does.
            backButton!!.setOnClickListener { view ->
                handleSeatBack(dialog, uniqueNameId, context, view)
            }

            // The handler receives the reschedule flag, offer strings and coupon state captured
            // here. It skips analytics and callbacks for reschedules.
            mainButton?.setOnClickListener { view ->
                handleCouponButton(dialog, isRescheduleBooking, offersAvailable, offersApplied, transactionAbortCouponResponse, uniqueNameId, mainButtonOnClick, isCouponAppliedSuccess, view)
            }
            // The close icon only dismisses, which still triggers the dismiss listener below.
            back.setOnClickListener {
                dismissBackDialog(dialog, it)
            }

            // Fires on every dismissal, including those made by the button handlers, so the
            // popup-closed event is tracked once whichever path closes the dialog.
            dialog.setOnDismissListener {
                trackPopupClosed(discountedAmount, offerType, it)
            }

            // Only an explicit reschedule with a net amount of exactly 0.0f hides the amount
            // layout; a null netAmount does not match.
            if (isRescheduleBooking == true && netAmount == 0.0f) {
                if (mainButton != null) {
                    mainButton.setVisibleOrGone(true)
                }
                if (getAmt != null) {
                    getAmt.setVisibleOrGone(false)
                }
            }

            dialog.show()
        }

        /**
         * Info overlay reusing the back-to-seat layout, with the back card and spacer hidden so
         * only an OK button remains. The text comes from the overlay response, or from listInfo
         * when it is given, which overrides the title. The OK button acts only when the overlay's
         * message type is "5".
         */
        @JvmStatic
        fun showInfoOverlayDialog(context: Context, heightOfBottomTabBar: Int, infoOverlay: ABInfoOverlayResponse?, listInfo: List<String?>?, titleInfo: String?, tipTextFor: String?, hintText: String?) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)

            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleText = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val title = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val infoListLayout = dialog.findViewById<LinearLayout>(R.id.infoOverListLayout)
            val spaceView = dialog.findViewById<View>(R.id.spaceView)
            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            // The non-null assertions throw if any of these views is missing from the shared
            // layout.
            backButton!!.visibility = View.GONE
            spaceView!!.visibility = View.GONE
            titleText!!.visibility = View.GONE
            mainButtonText?.textSize = 17f
            mainButtonText?.text = "OK"

            // Stays empty when no overlay is given, and handleDroppingSeatClick then only
            // dismisses.
            var msgType = ""
            if (infoOverlay != null) {
                titleText.text = infoOverlay.messageTitle ?: ""
                // The title becomes visible only when the overlay title is non-empty; otherwise it
                // stays hidden, as set above.
                if (infoOverlay.messageTitle != null && infoOverlay.messageTitle.length > 0) {
                    titleText.visibility = View.VISIBLE
                }
                if (infoOverlay.messageSubTitle.size > 0) {
                    title?.text = infoOverlay.messageSubTitle[0] ?: ""
                }
                // Read when the dialog is built and captured by the OK listener, so later changes
                // to the response object do not affect the click.
                msgType = infoOverlay.messageType
            }

            // A list replaces the overlay's title with titleInfo. One item goes into the message
            // view. Any other size, including zero, hides the message and fills the list layout
            // with one row per item, so an empty list shows no body text.
            if (listInfo != null) {
                titleText.visibility = View.GONE
                titleText.text = titleInfo
                // Forced visible here; the empty-text check below hides it again, for example when
                // titleInfo is null, since a TextView stores null text as empty.
                titleText.visibility = View.VISIBLE
                if (listInfo.size == 1) {
                    title!!.text = listInfo[0]
                } else {
                    title!!.visibility = View.GONE
                    // Clears any children declared in the layout before adding rows, so the list
                    // holds only the given items.
                    infoListLayout!!.removeAllViews()
                    for (info in listInfo) {
                        // Inflated with attachToRoot false so the row picks up the parent's layout
                        // params but is added explicitly below, once per item.
                        val infoList = LayoutInflater.from(context).inflate(R.layout.row_termsconditionsinfo_seat, infoListLayout, false)
                        val info_list = infoList.findViewById<ABCustomTextView>(R.id.info_list)!!
                        info_list.setTextColor(context.resources.getColor(R.color.textcolor))
                        info_list.textSize = 16f
                        info_list.text = info
                        infoListLayout.addView(infoList)
                    }
                }
            }
            // Final visibility rule for the title: whichever source set it, an empty title is
            // hidden.
            if (titleText.text.equals("")) {
                titleText.visibility = View.GONE
            }
            // The non-null assertion throws if the layout has no searchButton; msgType is captured
            // with its value at this point.
            mainButton!!.setOnClickListener {
                handleDroppingSeatClick(dialog, msgType, context, it)
            }

            backButton.setOnClickListener {
                dismissInfoDialog(dialog, it)
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        /**
         * Checks the fields in a fixed order and stops at the first failure, marking that one
         * field. The order is: registration present, registration matching gstRegEx, company
         * present, company at least 3 characters, address present, address at least 5 characters.
         * Lengths count every character, including spaces. On success all fields are reset and the
         * context is cast to ABPassengerInfoFragment to receive the three raw texts. The cast
         * throws ClassCastException for any other context type. The dialog is then dismissed.
         */
        private fun validateGstForm(
            registrationNumberEditText: ABCustomEditText?,
            context: Context,
            registrationNumberErrorTextView: ABCustomTextView?,
            gstRegEx: String,
            companyNameEditText: ABCustomEditText?,
            companyNameErrorTextView: ABCustomTextView?,
            addressEditText: ABCustomEditText?,
            addressErrorTextView: ABCustomTextView?,
            dialog: BottomSheetDialog,
            view: View
        ) {
            // The non-null assertions throw if the registration field or its text is missing.
            if (registrationNumberEditText!!.text!!.isEmpty()) {
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)  // access the background and change it.
                registrationNumberErrorTextView?.visibility = View.VISIBLE
                registrationNumberErrorTextView?.text = "Please enter registration number"
            } else if (!matchesRegex(registrationNumberEditText.text.toString(), gstRegEx)) {
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                registrationNumberErrorTextView?.visibility = View.VISIBLE
                registrationNumberErrorTextView?.text = "Please enter valid registration number"
            } else if (companyNameEditText!!.text!!.isEmpty()) {
                registrationNumberErrorTextView?.visibility = View.GONE
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                companyNameErrorTextView?.text = "Please enter company name"
                companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                companyNameErrorTextView?.visibility = View.VISIBLE
            } else if (companyNameEditText.text!!.length < 3) {
                registrationNumberErrorTextView?.visibility = View.GONE
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                companyNameErrorTextView?.visibility = View.VISIBLE
                companyNameErrorTextView?.text = "Company name should be minimum 3 characters"
            } else if (addressEditText!!.text!!.isEmpty()) {
                registrationNumberErrorTextView?.visibility = View.GONE
                companyNameErrorTextView?.visibility = View.GONE
                addressErrorTextView?.text = "Please enter address"

                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)

                addressErrorTextView?.visibility = View.VISIBLE
            } else if (addressEditText.text!!.length < 5) {
                registrationNumberErrorTextView?.visibility = View.GONE
                companyNameErrorTextView?.visibility = View.GONE
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                addressErrorTextView?.text = "Address should be minimum 5 characters"
                addressErrorTextView?.visibility = View.VISIBLE

            } else {
                addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                registrationNumberErrorTextView?.visibility = View.GONE
                companyNameErrorTextView?.visibility = View.GONE
                addressErrorTextView?.visibility = View.GONE
                (context as ABPassengerInfoFragment).setPassengerHeader(
                    registrationNumberEditText.text.toString(),
                    companyNameEditText.text.toString(),
                    addressEditText.text.toString()
                )

                // Only a fully valid form closes the dialog this way.
                dialog.dismiss()
            }
        }

        /**
         * Closes without passing any values on; the typed text is dropped and the next call
         * prefills from its arguments again.
         */
        private fun dismissGstDialog(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Dismisses first, then forwards "mainButtonClicked" only for
         * validate_coupon_for_payment_gateway; for other ids, such as the "No" and "Continue
         * booking" labels, the tap only closes the dialog.
         */
        private fun handleMainButton(dialog: BottomSheetDialog, stringId: Int, mainButtonOnClick: (String) -> Unit, view: View) {
            dialog.dismiss()

            when (stringId) {
                R.string.validate_coupon_for_payment_gateway -> {
                    mainButtonOnClick("mainButtonClicked")
                }
            }
        }

        /**
         * Dismisses first, then navigates according to stringId. back_to_payment needs the context
         * to be an ABPaymentStatusActivity and back_to_seat_payment_error needs an
         * ABFinalPaymentFragment; otherwise the cast throws ClassCastException. Any other id only
         * closes the dialog.
         */
        private fun handlePaymentBack(dialog: BottomSheetDialog, stringId: Int, context: Context, view: View) {
            dialog.dismiss()

            when (stringId) {
                R.string.back_to_payment -> {
                    (context as ABPaymentStatusActivity).navigateAfterStatus(null)
                }

                R.string.back_to_seat_payment_error -> {
                    (context as ABFinalPaymentFragment).onSeatBlockResult(null)
                }

            }
        }

        /**
         * Same dispatch as handlePaymentBack, used by the newer back-to-seat dialog with its
         * uniqueNameId, including the same context-type requirements for the two matched ids.
         */
        private fun handleSeatBack(dialog: BottomSheetDialog, stringId: Int, context: Context, view: View) {
            dialog.dismiss()

            when (stringId) {
                R.string.back_to_payment -> {
                    (context as ABPaymentStatusActivity).navigateAfterStatus(null)
                }

                R.string.back_to_seat_payment_error -> {
                    (context as ABFinalPaymentFragment).onSeatBlockResult(null)
                }

            }
        }

        /**
         * Dismisses first and does nothing more for an explicit reschedule. Otherwise it logs
         * payment_cancel_book_now with both offer strings. It then may call the callback twice, in
         * order: "couponApply" when a coupon code exists and is not yet applied, then
         * "mainButtonClicked" for validate_coupon_for_payment_gateway. For example, code "X" not
         * yet applied with that id yields both calls, couponApply first.
         */
        private fun handleCouponButton(dialog: BottomSheetDialog, isFromRescheduleGetAmount: Boolean?, offersAvailable: String, offersApplied: String, tipCoupon: TransactionAbortCouponDataModel?, stringId: Int, mainButtonOnClick: (String) -> Unit, isCoupenApplied: Boolean, view: View) {
            dialog.dismiss()
            // A null flag is treated like false here, so it proceeds.
            if (isFromRescheduleGetAmount != true) {
                val offers = HashMap<String, Any>()
                offers["offers_available"] = offersAvailable
                offers["offers_applied"] = offersApplied
                AppPreferences.getInstance().trackAnalyticsEvent("payment_cancel_book_now", offers)
                // A null response, a null code or an empty code skips the apply request.
                if (tipCoupon?.couponCode != null && tipCoupon.couponCode.length != 0) {
                    if (!isCoupenApplied) {
                        mainButtonOnClick("couponApply")
                    }
                }
                when (stringId) {
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonOnClick("mainButtonClicked")
                    }
                }
            }
        }

        /**
         * Dismissal still runs the dismiss listener, so the close event is tracked.
         */
        private fun dismissBackDialog(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Gets the discounted amount text from the dialog. It is tagged with_discount when the
         * text is non-empty and not "0.00" (compared ignoring case); otherwise it is tagged
         * no_discount. For example, "25.50" gives with_discount, while null, "" or "0.00" give
         * no_discount. The offer type is added and the event is sent on every close.
         */
        private fun trackPopupClosed(tipText: String?, offerType: String, di: DialogInterface?) {
            val offers = HashMap<String, Any>()
            if (tipText != null && tipText.length != 0 && !equalsIgnoreCase(tipText, "0.00")) {
                offers["type"] = "with_discount"
            } else {
                offers["type"] = "no_discount"
            }
            offers["offer_type"] = offerType
            AppPreferences.getInstance().trackAnalyticsEvent("payment_cancel_popup_closed", offers)
        }

        /**
         * Dismisses first; only message type "5" casts the context to
         * ABBoardingDroppingSeatSelectionFragment and calls navigateToSearchOnUnavailable, and any
         * other context type throws ClassCastException there.
         */
        private fun handleDroppingSeatClick(dialog: BottomSheetDialog, msgType: String?, context: Context, view: View) {
            dialog.dismiss()
            if (msgType == "5") {
                (context as ABBoardingDroppingSeatSelectionFragment).navigateToSearchOnUnavailable()
            }
        }

        /**
         * Dismisses the info overlay; there is no dismiss listener here, so no event is tracked.
         */
        private fun dismissInfoDialog(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Fills the coupon section of the newer dialog. It swaps the plain risk row for the coupon
         * one and fills the coupon title, subtitle and header. It picks the main-button label and
         * price views from the coupon type and applied state, loads the gift animation, and sets
         * the two risk tiles. The price views start hidden and only the Discount branches with a
         * non-empty coupon amount show them.
         */
        private fun bindCouponContent(context: Context, dialog: BottomSheetDialog, tipText: String?, tipCoupon: TransactionAbortCouponDataModel, mPriceDetailTotalPrice: Float, isCoupenApplied: Boolean) {
            val backIcon = dialog.findViewById<LinearLayout>(R.id.backRiskMissingLinearLayout)
            val couponBackIcon = dialog.findViewById<LinearLayout>(R.id.couponRiskMissingLinearLayout)

            val getAmt = dialog.findViewById<ABCustomTextView>(R.id.getAmtTextView)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val couponTitle = dialog.findViewById<ABCustomTextView>(R.id.titleTextViewCoupon)
            val couponFirstTitle = dialog.findViewById<ABCustomTextView>(R.id.couponFirstTitleText)
            val couponSecondTitle = dialog.findViewById<ABCustomTextView>(R.id.couponSecondTitleText)
            val getAmtsubtitle = dialog.findViewById<ABCustomTextView>(R.id.getAmtSubTitleTextView)
            // The as casts throw if any animation view is missing or of another type.
            val lottie = dialog.findViewById<View>(R.id.giftLottieView) as LottieAnimationView
            val first = dialog.findViewById<View>(R.id.couponFirstImageView) as LottieAnimationView
            val second = dialog.findViewById<View>(R.id.couponSecondImageView) as LottieAnimationView
            val mainButtonStrickTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonStrickTextView)
            val mainButtonAmountTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonAmountTextView)
            // Defaults first, so each when branch below only has to show the views it needs.
            backIcon?.visibility = View.GONE
            couponBackIcon?.visibility = View.VISIBLE
            mainButtonAmountTextView?.visibility = View.GONE
            mainButtonStrickTextView?.visibility = View.GONE
            getAmt?.text = tipCoupon.couponTitle
            getAmtsubtitle?.text = tipCoupon.couponSubtitle
            couponTitle?.text = tipCoupon.headerTitle
            // When the coupon is already applied, the heading becomes "Offer Applied:" and the
            // subtitle becomes title plus subtitle joined by a space, both in black, at 14sp.
            if (isCoupenApplied) {
                getAmt?.text = "Offer Applied:"
                val spannableStringBuilder = SpannableStringBuilder()
                val text1 = tipCoupon.couponTitle + " "
                val text2 = tipCoupon.couponSubtitle

                // Create SpannableStrings for each part with different styles
                val spannableText1 = SpannableString(text1)
                spannableText1.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text1.length, 0)

                val spannableText2 = SpannableString(text2)
                spannableText2.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text2.length, 0)

                spannableStringBuilder.append(spannableText1)
                spannableStringBuilder.append(spannableText2)

                getAmtsubtitle?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                // getDimensionPixelSize already converts the sp resource to pixels, so the size is
                // applied in PX units to avoid scaling it twice.
                val textSize = context.resources.getDimensionPixelSize(R.dimen.size_14sp).toFloat()
                getAmtsubtitle?.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            when {
                tipCoupon.couponType.equals("Cashback", ignoreCase = true) -> {
                    // Handle Cashback coupon logic
                    if (!isCoupenApplied) {
                        mainButtonText?.text = "Book Now & Avail Cashback"
                    } else {
                        mainButtonText?.text = "Book Now"
                    }
                }

                // Not applied: the total is shown struck through and the coupon amount is
                // subtracted, floored at zero. For example, a total of 500 and couponAmt "75" give
                // a struck 500.00 and a price of 425.00; couponAmt "600" gives 0.00. Applied: the
                // total is shown unchanged. A non-numeric couponAmt makes toFloat throw
                // NumberFormatException.
                tipCoupon.couponType.equals("Discount", ignoreCase = true) && mPriceDetailTotalPrice > 0 -> {
                    // Handle Discount coupon logic

                    if (tipCoupon.couponAmt != null && tipCoupon.couponAmt.length != 0) {
                        mainButtonText?.text = "Book Now @ "
                        if (!isCoupenApplied) {
                            val roundDiscountedFare = mPriceDetailTotalPrice
                            mainButtonStrickTextView?.text =
                                context.resources.getString(R.string.rupee_string) + String.format("%.2f", roundDiscountedFare)

                            if (mainButtonStrickTextView != null) {
                                // OR-ing the flag keeps any existing paint flags and adds the
                                // strike-through.
                                mainButtonStrickTextView.paintFlags = mainButtonStrickTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            mainButtonStrickTextView?.visibility = View.VISIBLE
                            var amountCouponDeducted: Float = mPriceDetailTotalPrice - tipCoupon.couponAmt.toString().toFloat()
                            if (amountCouponDeducted < 0)
                                amountCouponDeducted = 0.0f
                            mainButtonAmountTextView?.text = context.resources.getString(R.string.rupee_string) + String.format("%.2f", amountCouponDeducted)
                        } else {
                            mainButtonAmountTextView?.text = context.resources.getString(R.string.rupee_string) + String.format("%.2f", mPriceDetailTotalPrice)
                        }
                        mainButtonAmountTextView?.visibility = View.VISIBLE
                    } else {
                        mainButtonText?.text = "Book Now to Enjoy Benefits"
                    }
                }
                // Same arithmetic as the Discount case, but the struck price uses the Float's own
                // string form. For example, 500 shows as 500.0 while the price beside it shows two
                // decimals.
                tipCoupon.couponType.equals("Discount+Cashback", ignoreCase = true) && mPriceDetailTotalPrice > 0 -> {
                    if (tipCoupon.couponAmt != null && tipCoupon.couponAmt.length != 0) {
                        mainButtonText?.text = "Book Now @ "
                        if (!isCoupenApplied) {
                            mainButtonStrickTextView?.text =
                                context.resources.getString(R.string.rupee_string) + mPriceDetailTotalPrice

                            if (mainButtonStrickTextView != null) {
                                mainButtonStrickTextView.paintFlags = mainButtonStrickTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            mainButtonStrickTextView?.visibility = View.VISIBLE
                            var amountCouponDeducted: Float = mPriceDetailTotalPrice - tipCoupon.couponAmt.toString().toFloat()
                            if (amountCouponDeducted < 0)
                                amountCouponDeducted = 0.0f
                            mainButtonAmountTextView?.text = context.resources.getString(R.string.rupee_string) + String.format("%.2f", amountCouponDeducted)
                        } else {
                            mainButtonAmountTextView?.text = context.resources.getString(R.string.rupee_string) + String.format("%.2f", mPriceDetailTotalPrice)
                        }
                        mainButtonAmountTextView?.visibility = View.VISIBLE
                    } else
                        mainButtonText?.text = "Book Now to Enjoy Benefits"
                }

                else -> {
                    // Default logic (if no coupon type matches)
                    mainButtonText?.text = "Book Now to Enjoy Benefits"
                }
            }
            // A non-empty URL loads the animation asynchronously and applies it when ready, and
            // failures are logged. A null or empty URL uses the bundled gift animation straight
            // away.
            if (tipCoupon.lottieUrl != null && tipCoupon.lottieUrl.length != 0) {
                LottieCompositionFactory.fromUrl(context, tipCoupon.lottieUrl)
                    .addListener { applyLottieComposition(lottie, it) }
                    .addFailureListener { logLottieException(it) }
            } else {
                lottie.setAnimation(R.raw.gift_back_bottomsheet_payment)
            }
            // Mirrors the risk text in showNewBackToSeatDialog, but fills the coupon-section
            // views, and here the offers animation comes first. For example, "50" becomes "Risk of
            // missing\n50 savings!" with 50 in the green search color.
            if (tipText != null && tipText.length != 0) {
                first.setAnimation(R.raw.ic_offers_lot)
                second.setAnimation(R.raw.ic_no_seats_lot)
                val spannableStringBuilder = SpannableStringBuilder()
                val text1 = "Risk of missing\n"
                val text2 = tipText
                val text3 = " savings!"

                // Create SpannableStrings for each part with different styles
                val spannableText1 = SpannableString(text1)
                spannableText1.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text1.length, 0)

                val spannableText2 = SpannableString(text2)
                spannableText2.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchBackGround)), 0, text2.length, 0)

                val spannableText3 = SpannableString(text3)
                spannableText3.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)), 0, text3.length, 0)

                spannableStringBuilder.append(spannableText1)
                spannableStringBuilder.append(spannableText2)
                spannableStringBuilder.append(spannableText3)

                couponFirstTitle?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                couponSecondTitle?.setText("Seat(s) may be\nunavailable")
            } else {
                first.setAnimation(R.raw.ic_no_seats_lot)
                second.setAnimation(R.raw.ic_price_increase_lot)
                couponFirstTitle?.setText("Seat(s) may be\nunavailable")
                couponSecondTitle?.setText("Fare may\nincrease")
            }
        }

        /**
         * Called by the URL load success listener; it replaces whatever animation the view held.
         */
        private fun applyLottieComposition(view: LottieAnimationView, composition: LottieComposition) {
            view.setComposition(composition)
        }

        /**
         * Logs the throwable's message, which may be null, under the "Lottie Exception" event; the
         * gift view keeps whatever animation the layout gave it.
         */
        private fun logLottieException(e: Throwable) {
            AppPreferences.getInstance().trackEvent("Lottie Exception", e.message)
        }

    }
}
