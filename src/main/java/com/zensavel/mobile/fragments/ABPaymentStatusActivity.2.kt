/*
 * Shows the payment-status screen and reports the payment outcome to analytics. showPendingState
 * switches the screen to a pending state: it plays a one-shot pending animation, slides in the
 * lower panel with a looping spinner, and then calls requestTicketDetails. logPaymentStatus builds
 * an analytics Bundle from the onward search data, the onward service details and the payment
 * response, and sends it as a "Payment_Status_Confirmation" event. When a return date exists and
 * the selection source matches the return-journey string, it first sends a second event with the
 * same name, built from the return service details.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import java.util.HashMap

class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener,
    ABApiClient.TicketCallback {

    /**
     * Lateinit, so showPendingState throws UninitializedPropertyAccessException if it runs before
     * the binding is assigned.
     */
    private lateinit var binding: PaymentStatusBinding
    private var label: String? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var onwardSearchData: ABSearchData? = null
    private var paymentMethod: String? = null
    /**
     * Decides how paymentMethod is logged: when true, payment_method is "net_banking" and
     * paymentMethod goes under bank_type; otherwise paymentMethod itself is the payment_method.
     */
    private var isNetBanking = false
    /**
     * Dereferenced with !! in logPaymentStatus, so it must be assigned before any logging.
     */
    private var analytics: AppPreferences? = null
    private var isPendingShown = false
    /**
     * Only used by the return event, where it is added to the return card discount to give "Other
     * Discounts".
     */
    private var positionX = 0f
    /**
     * Added to the onward card discount to give the onward "Other Discounts" value.
     */
    private var onwardDiscount = 0f
    private var isPaymentSuccess = false
    private var paymentResponse: ABPaymentResponse? = null
    /**
     * A single Slide from the bottom is reused; showPendingState targets linearLayout3 with it
     * each time it runs.
     */
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)

    /**
     * Gives 1000 when there is no animator or no animated value; otherwise it scales the Float
     * value by 100 and truncates it, so 0.457 becomes 45. The cast fails if the animator yields
     * anything other than a Float.
     */
    private fun getAnimationProgress(valueAnimator: ValueAnimator?): Any {
        return if (valueAnimator == null || valueAnimator.animatedValue == null) {
            1000
        } else {
            (((valueAnimator.animatedValue as Float) * 100).toInt())
        }
    }

    /**
     * Sets isPendingShown and clears isPaymentSuccess, so later code sees the payment as
     * unconfirmed while the ticket lookup is pending.
     */
    private fun showPendingState() {
        binding.textView2.text = "Bus partner didn't confirm Payment status"
        binding.lottieAnimationViewTwo.visibility = View.VISIBLE
        binding.lottieAnimationViewTwo?.setRepeatMode(LottieDrawable.RESTART)
        // A repeat count of 0 plays the pending animation once, at 0.8 speed.
        binding.lottieAnimationViewTwo?.setRepeatCount(0)
        binding.lottieAnimationViewTwo?.setSpeed(0.8F)
        binding.lottieAnimationViewTwo?.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewTwo?.playAnimation()
        slideTransition.addTarget(R.id.linearLayout3)
        // Must come before the visibility change below so the transition can capture the start and
        // end states and animate the panel sliding in.
        TransitionManager.beginDelayedTransition(binding.linearLayout3, slideTransition)
        binding.linearLayout3?.visibility = View.VISIBLE
        isPendingShown = true
        isPaymentSuccess = false
        binding.linearLayout3?.visibility = View.VISIBLE
        binding.textView3?.text = resources.getString(R.string.get_ticket)
        binding.lottieAnimationViewThree?.setRepeatMode(LottieDrawable.RESTART)
        // A repeat count of 5000 keeps the progress spinner looping for as long as the ticket
        // lookup is likely to take.
        binding.lottieAnimationViewThree?.setRepeatCount(5000)
        binding.lottieAnimationViewThree?.setAnimation(R.raw.progress_circle)
        binding.lottieAnimationViewThree?.playAnimation()
        // Called last, so the spinner is already playing when the ticket lookup starts.
        requestTicketDetails()
    }

    /**
     * Wraps the ticket_failed_string resource in a SpannableStringBuilder. The result is a
     * CharSequence that can take spans, although none are added here.
     */
    private fun getFailedTicketMessage(): CharSequence {
        val ticketNotBooked = resources.getString(R.string.ticket_failed_string)
        return SpannableStringBuilder().append(ticketNotBooked)
    }

    /**
     * statusOfPayment is stored under "status", and amount is stored only when it is non-null. The
     * bundle starts from the basic analytics data when onwardSearchData exists and is empty
     * otherwise. Requires onwardServiceDetails and paymentResponse to be non-null, because both
     * are read with !!.
     */
    private fun logPaymentStatus(statusOfPayment: Boolean, amount: Double?) {
        var bundle = Bundle()
        onwardSearchData?.let {
            bundle = AppPreferences.getInstance().getBasicAnalyticsData(onwardSearchData)
        }
        paymentMethod?.let {
            if (isNetBanking) {
                bundle.putString("payment_method", "net_banking")
                bundle.putString("bank_type", paymentMethod)
            } else
                bundle.putString("payment_method", paymentMethod)
        }
        val eventParams: MutableMap<String, String> = HashMap()
        // For each optional detail, the map gets "" when it is missing, and the bundle key is left
        // out.
        if (onwardServiceDetails!!.travelerAgentName != null) {
            eventParams["Service Name"] = onwardServiceDetails!!.travelerAgentName
            bundle.putString("Operator_name", onwardServiceDetails!!.travelerAgentName)
        } else
            eventParams["Service Name"] = ""
        bundle.putBoolean("status", statusOfPayment)
        if (onwardServiceDetails!!.busTypeName != null) {
            eventParams["Bus Type"] = onwardServiceDetails!!.busTypeName
            bundle.putString("bus_type", onwardServiceDetails!!.busTypeName)
        } else
            eventParams["Bus Type"] = ""
        if (paymentResponse!!.order_id != null) {
            eventParams["Order Id"] = paymentResponse!!.order_id
            bundle.putString("Order Id", paymentResponse!!.order_id)
        } else
            eventParams["Order Id"] = ""
        // Example: onwardDiscount 20 and card discount "30" give 50.0, logged as "50.0". A null or
        // empty card discount leaves the total at 0 and logs "NA", even when onwardDiscount is
        // positive. A non-numeric string makes toFloat throw NumberFormatException.
        var totalAmount = 0f
        if (onwardSearchData != null) {
            if (onwardSearchData!!.getCatCardDiscount() != null) {
                if (!onwardSearchData!!.getCatCardDiscount().equals("", ignoreCase = true)) {
                    totalAmount = onwardDiscount + onwardSearchData!!.getCatCardDiscount().toFloat()
                }
            }
        }
        if (totalAmount > 0)
            eventParams["Other Discounts"] = "" + totalAmount
        else
            eventParams["Other Discounts"] = "NA"
        // From here on onwardSearchData is read with !!, so a null value throws at this point.
        // With no coupon, only the map gets "NA"; the bundle omits the key.
        if (onwardSearchData!!.getCouponCode() != null) {
            eventParams["Coupon Code"] = onwardSearchData!!.getCouponCode()
            bundle.putString("Coupon Code", onwardSearchData!!.getCouponCode())
        } else {
            eventParams["Coupon Code"] = "NA"
        }
        if (amount != null) {
            bundle.putDouble("amount", amount)
        }
        // The insurance amount is logged only when the insurance flag is set; otherwise both the
        // map and the bundle get "NA".
        if (onwardSearchData!!.isInsuranceCheck()) {
            eventParams["Insurance"] = onwardSearchData!!.getInsuranceAmount()
            bundle.putString("Insurance", onwardSearchData!!.getInsuranceAmount())
        } else {
            eventParams["Insurance"] = "NA"
            bundle.putString("Insurance", "NA")
        }
        // The route is built as "source - destination", for example "A - B". It is an empty string
        // when the search data or either name is missing.
        if (onwardSearchData != null) {
            if (onwardSearchData!!.getSourceName() != null) {
                if (onwardSearchData!!.getDestinationName() != null) {
                    eventParams["Route"] =
                        onwardSearchData!!.getSourceName() + " - " + onwardSearchData!!.getDestinationName()
                    bundle.putString(
                        "Route",
                        onwardSearchData!!.getSourceName() + " - " + onwardSearchData!!.getDestinationName()
                    )
                } else {
                    eventParams["Route"] = ""
                    bundle.putString("Route", "")
                }
            } else {
                eventParams["Route"] = ""
                bundle.putString("Route", "")
            }
        } else {
            eventParams["Route"] = ""
            bundle.putString("Route", "")
        }

        eventParams[Constants.TRIPTYPE] = Constants.ONWARDSTR
        bundle.putString(Constants.TRIPTYPE, Constants.ONWARDSTR)
        // "NO" marks a search without a return date.
        if (onwardSearchData != null && onwardSearchData!!.rdate != null)
            bundle.putString("return_date", onwardSearchData!!.rdate)
        else
            bundle.putString("return_date", "NO")
        if (onwardSearchData != null) {
            if (onwardSearchData!!.boardingName != null)
                bundle.putString("boarding_point", onwardSearchData!!.boardingName)
            if (onwardSearchData!!.boardingTime != null)
                bundle.putString("boarding_time", onwardSearchData!!.boardingTime)
        }
        if (onwardSearchData != null) {
            if (onwardSearchData!!.droppingName != null)
                bundle.putString("dropping_point", onwardSearchData!!.droppingName)
            if (onwardSearchData!!.endTime != null)
                bundle.putString("dropping_time", onwardSearchData!!.endTime)
        }

        // "YES" only when the search bundle exists and its onward recommendation flag is set.
        if (searchBundle != null && searchBundle!!.isOnwardRecoShown)
            bundle.putString("reco_shown", "YES")
        else
            bundle.putString("reco_shown", "NO")
        if (onwardServiceDetails!!.isRecommendedBindStatus)
            bundle.putString("reco_selected", "YES")
        else
            bundle.putString("reco_selected", "NO")
        // The position is turned into a String so it can go into the bundle.
        bundle.putString(
            "reco_selected_position",
            onwardServiceDetails!!.getRecommendedBindPosition().toString()
        )

        // Return-journey data is collected into its own bundle
        if (onwardSearchData != null) {
            // The return event is sent only when the onward search has a return date and
            // sourceOfSelection matches from_return_journy, ignoring case.
            if (onwardSearchData!!.rdate != null) {
                if (analytics!!.sourceOfSelection.equals(
                        getString(R.string.from_return_journy),
                        ignoreCase = true
                    )
                ) {
                    // The return bundle also starts from the onward search data. Coupon,
                    // insurance, dates, boarding and dropping points all come from the onward
                    // trip; only service name, bus type, discount and recommendation fields come
                    // from the return side.
                    var bundle1 = Bundle()
                    onwardSearchData?.let {
                        bundle1 = AppPreferences.getInstance().getBasicAnalyticsData(onwardSearchData)
                    }
                    paymentMethod?.let {
                        if (isNetBanking) {
                            bundle1.putString("payment_method", "net_banking")
                            bundle1.putString("bank_type", paymentMethod)
                        } else
                            bundle1.putString("payment_method", paymentMethod)
                    }
                    val eventParams1: MutableMap<String, String> = HashMap()
                    // Only the return bundle carries "Service Type", taken from label.
                    bundle1.putString("Service Type", label)
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails!!.travelerAgentName != null) {
                            eventParams1["Service Name"] =
                                returnServiceDetails!!.travelerAgentName
                            bundle1.putString(
                                "Operator_name",
                                returnServiceDetails!!.travelerAgentName
                            )
                        } else
                            eventParams1["Service Name"] = ""
                    } else
                        eventParams1["Service Name"] = ""
                    // This safe call runs whether or not the null check above passed.
                    if (returnServiceDetails?.busTypeName != null) {
                        eventParams1["Bus Type"] = returnServiceDetails!!.busTypeName
                        bundle1.putString("bus_type", returnServiceDetails!!.busTypeName)
                    } else
                        eventParams1["Bus Type"] = ""

                    // paymentResponse is read with !! again, so the same order id goes into both
                    // events.
                    if (paymentResponse!!.order_id != null) {
                        eventParams1["Order Id"] = paymentResponse!!.order_id
                        bundle1.putString("Order Id", paymentResponse!!.order_id)
                    } else
                        eventParams1["Order Id"] = ""

                    // Example: positionX 10 and return card discount "15" give "25.0". It stays
                    // "NA" when returnSearchData or its discount is missing.
                    var totalAmount1 = 0f
                    if (returnSearchData != null) {
                        if (returnSearchData!!.getCatCardDiscount() != null) {
                            if (!returnSearchData!!.getCatCardDiscount()
                                    .equals("", ignoreCase = true)
                            ) {
                                totalAmount1 =
                                    positionX + returnSearchData!!.getCatCardDiscount().toFloat()
                            }
                        }
                    }
                    if (totalAmount1 > 0)
                        eventParams1["Other Discounts"] = "" + totalAmount1
                    else
                        eventParams1["Other Discounts"] = "NA"

                    // Unlike the onward event, the return bundle also records "NA" when there is
                    // no coupon.
                    if (onwardSearchData!!.getCouponCode() != null) {
                        eventParams1["Coupon Code"] = onwardSearchData!!.getCouponCode()
                        bundle1.putString("Coupon Code", onwardSearchData!!.getCouponCode())
                    } else {
                        eventParams1["Coupon Code"] = "NA"
                        bundle1.putString("Coupon Code", "NA")
                    }
                    if (onwardSearchData!!.isInsuranceCheck()) {
                        eventParams1["Insurance"] = onwardSearchData!!.getInsuranceAmount()
                        bundle1.putString("Insurance", onwardSearchData!!.getInsuranceAmount())
                    } else {
                        eventParams1["Insurance"] = "NA"
                        bundle1.putString("Insurance", "NA")
                    }

                    // The return trip type goes only into the map; bundle1 has no trip-type key.
                    eventParams1[Constants.TRIPTYPE] = Constants.RETURNSTR
                    if (onwardSearchData != null && onwardSearchData!!.rdate != null)
                        bundle1.putString("return_date", onwardSearchData!!.rdate)
                    else
                        bundle1.putString("return_date", "NO")
                    if (onwardSearchData != null) {
                        if (onwardSearchData!!.boardingName != null)
                            bundle1.putString("boarding_point", onwardSearchData!!.boardingName)
                        if (onwardSearchData!!.boardingTime != null)
                            bundle1.putString("boarding_time", onwardSearchData!!.boardingTime)
                    }
                    if (onwardSearchData != null) {
                        if (onwardSearchData!!.droppingName != null)
                            bundle1.putString("dropping_point", onwardSearchData!!.droppingName)
                        if (onwardSearchData!!.endTime != null)
                            bundle1.putString("dropping_time", onwardSearchData!!.endTime)
                    }
                    // Uses the return-side recommendation flag of the search bundle.
                    if (searchBundle != null && searchBundle!!.isReturnRecoShown)
                        bundle1.putString("reco_shown", "YES")
                    else
                        bundle1.putString("reco_shown", "NO")
                    // The safe call logs "NO" when there are no return service details.
                    if (returnServiceDetails?.isRecommendedBindStatus == true)
                        bundle1.putString("reco_selected", "YES")
                    else
                        bundle1.putString("reco_selected", "NO")
                    // With no return service details, the safe call stores a null string for the
                    // position.
                    bundle1.putString(
                        "reco_selected_position",
                        returnServiceDetails?.getRecommendedBindPosition()?.toString()
                    )
                    // Sent before the onward event below. Both events share one name; the onward
                    // bundle carries the trip-type key and the return bundle carries "Service
                    // Type".
                    analytics!!.logFirebaseEventWithParams("Payment_Status_Confirmation", bundle1)
                    // The tracked text is the Bundle's toString form, not separate key-value
                    // pairs.
                    analytics!!.trackEvent("FirebaseEvents-Payment_Status_Confirmation", bundle1.toString())
                }
            }
        }

        // The onward event is always sent, whether or not the return event was sent.
        analytics!!.logFirebaseEventWithParams("Payment_Status_Confirmation", bundle)
        analytics!!.trackEvent("FirebaseEvents-Payment_Status_Confirmation",bundle.toString())

    }


}
