/*
 * Shows the outcome of a bus-hire payment and lets the traveller rate the booking. onCreate
 * unpacks the payment bundle and passenger extras. With no failure case id it fetches the booking
 * through retryBooking and ABApiClient; onHireBusBookingReceived then either fills the
 * confirmation views, stores a guest trip and sends analytics, or shows an error state. With a
 * failure case id it looks up stored error texts and calls showPaymentFailure instead.
 * searchBundle, paymentInfoBundle, bookingResponse and finalPaymentAmount are shared by the
 * binding and tracking methods, so bookingResponse must be stored before bindBookingDetails and
 * trackBookingEvent run. Every way out opens ABMainActivity with is_from_hirebus set to "2".
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.HireBusConfirmationBinding
import com.zensavel.mobile.databinding.ExtraChargeItemBinding
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABShareFeedbackFragment
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfo
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.orm.SugarRecord
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashMap

/**
 * Receives both booking-detail callbacks from getHireBusBookingDetails and LoginCallback2
 * callbacks. LoginCallback2 is the callback type it is registered as when rateHireBusTransaction
 * is given this activity.
 */
@StabilityInferred(parameters = 0)
class ABHireBusConfirmationScreen: BaseActivity(), ABApiClient.HireBusBookingCallback, ABApiClient.LoginCallback2 {
    /**
     * Set after the review flow or store page is launched; onResume checks it to close this screen
     * and return to the main activity when the user comes back.
     */
    private var reviewCompleted = false
    /**
     * Guards the Book Again buttons so a second tap does not start a second navigation;
     * onBackPressed resets it to false.
     */
    private var backPressed = false
    /**
     * Rebuilt from scratch at the start of every trackEvent call, so no key survives from one
     * event to the next; trackBookingEvent uses its own local map instead.
     */
    private var analyticsValues = HashMap<String, String>()
    /**
     * Stays empty unless onHireBusBookingReceived falls back to the composed reference-id message,
     * which is the only place it is assigned.
     */
    private var orderId = ""
    private var couponCode = ""
    /**
     * Kept as text because it is sent unchanged to analytics; "0" is used when the extra is
     * missing.
     */
    private var savedCardCount = "0"
    /**
     * Non-null only when the payment step reported a failure; it decides in onCreate between
     * fetching the booking and showing the payment failure screen.
     */
    private var failureCaseId : String? = null
    private var paymentErrorMessage : String? = null
    private lateinit var  binding : HireBusConfirmationBinding
    /**
     * The nested "hireBusPaymentInfo" bundle from the launching intent; submitRating also writes
     * extra entries into it before passing it on to the feedback screen.
     */
    private var paymentInfoBundle : Bundle? = null
    /**
     * Set only when a fetched booking has status success; the rating request, trackEvent and
     * trackBookingEvent read booking and ticket numbers from it.
     */
    private var bookingResponse : ABHireBusBookingInfoResponse? = null
    private lateinit var appHelper: AppPreferences
    private var paymentResponse : ABPaymentResponse? = null
    private var paymentRequest : ABPaymentRequest? = null
    /**
     * Holds either the server's status message, a composed reference-id text, or message1 of a
     * matching stored error, depending on which path ran.
     */
    private var statusMessage = ""
    private var isNetBanking = false
    private var bookingDetailViewed = false
    private var isCouponCodeApplied = false
    private var useAbhicash = false
    private var shouldSaveCard: Boolean = false
    private var paymentModeName: String? = null
    private var isSavedCard = false
    private var passengerName: String? =null
    private var passengerMobile: String? =null
    private var passengerEmail: String? =null
    /**
     * First taken from the payment response in onCreate, then replaced by the fareType 3 row in
     * bindBookingDetails. It is the amount shown as the total and sent as amount and total_fare.
     */
    private var finalPaymentAmount: String? =null
    private var busHireList: ABBusHireList? = null
    /**
     * Null means the booking was made as a guest, which makes the guest trip be saved locally and
     * sends passenger contact details instead of a user key.
     */
    private var user: User? = null
    private var searchBundle: ABHireBusSearchBundle? = null
    /**
     * Kept as a field so the rating reply dialog built in onLoginSuccess can be configured across
     * several steps before show.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Rating 0 only shows the validation text. A rating of 3 or less, for example 2.5, opens the
     * feedback screen with the booking data. A higher rating, such as 4, posts the rating to the
     * server, whose reply is handled by the dialog logic in onLoginSuccess. paymentInfoBundle must
     * be non-null for the low-rating path.
     */
    private fun submitRating() {
        if (binding.ratingBar.rating != 0f) {
            if (binding.ratingBar.rating <= 3) {
                val intent = Intent(this@ABHireBusConfirmationScreen, ABShareFeedbackFragment::class.java)
                // The values are written into the received bundle itself, so the feedback screen
                // gets every payment key plus the name, contact, rating and full booking response.
                paymentInfoBundle!!.putSerializable("name", passengerName)
                paymentInfoBundle!!.putSerializable("mobileNumber", passengerMobile)
                paymentInfoBundle!!.putSerializable("email",  passengerEmail)
                paymentInfoBundle!!.putSerializable("rating",  binding.ratingBar.rating.toString())
                paymentInfoBundle!!.putSerializable("HireBusBookingResponse",  bookingResponse)
                intent.putExtra("isFromHireBus",  true)
                intent.putExtras(paymentInfoBundle!!)
                startActivity(intent)
                // Returning here skips the tracking calls at the end, so low ratings that go to
                // the feedback screen are not logged by this method.
                return
            } else {
                val request = ABRequest()
                // A logged-in user is identified by key and stored contact; a guest sends an empty
                // key with the passenger mobile and email entered for the booking.
                if (user != null) {
                    request.key = user?.key
                    request.mobile = user?.mobileNumber
                    request.email = user?.email
                } else {
                    request.key = ""
                    request.mobile = passengerMobile
                    request.email = passengerEmail
                }
                // bookingResponse is dereferenced without a check, so this path relies on a
                // successful booking fetch having stored it; the ticket number is sent only when
                // present.
                if (bookingResponse!!.bookingInfo.bookingRefNo != null) {
                    request.ticket_no = bookingResponse!!.bookingInfo.bookingRefNo
                }
                request.rating = binding.ratingBar.rating.toString()
                request.order_no =  bookingResponse!!.bookingInfo.orderRefNo
                request.api_id =  bookingResponse!!.bookingInfo.api_id
                if (request.rating != null) {
                    binding.ratingErrorTextView.visibility = View.GONE
                    // The loader stays up until the server reply arrives through the registered
                    // callback.
                    showLoader()
                    ABApiClient.getInstance().rateHireBusTransaction(request,  this@ABHireBusConfirmationScreen)
                }
            }
        } else {
            binding.ratingErrorTextView.visibility = View.VISIBLE
            binding.ratingErrorTextView.text = getString(R.string.rateapp_validation)
        }
        // Both tracking calls run for a zero rating and for ratings above 3.
        trackEvent("Android_App_rating")
        trackBookingEvent("app_rating", "")
    }
    /**
     * Fills the confirmation card from a successful booking response and the search bundle.
     * searchBundle must be non-null because it is dereferenced for trip type, labels and city
     * names. As a side effect it sets finalPaymentAmount from the fareType 3 fare row, which the
     * total line and later analytics read.
     */
    private fun bindBookingDetails(orderInfo: ABHireBusBookingInfoResponse) {
        // The details layout is shown before any field is filled, even when bookingInfo turns out
        // to be null.
        binding.includeHirebusConfirmBookingDetails.bookingDetails.detailsLayout.visibility = View.VISIBLE
        if (orderInfo.bookingInfo != null) {
            if (orderInfo.bookingInfo.bookingRefNo != null) {
                binding.bookingIdTextView.text = orderInfo.bookingInfo.bookingRefNo
            }
            if (orderInfo.bookingInfo.source != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.sourceTextView.text = orderInfo.bookingInfo.source
            }
            if (orderInfo.bookingInfo.destination != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.destinationTextView.text = orderInfo.bookingInfo.destination
            }
            // Round trip is chosen only when isRoundTrip equals "1", ignoring case; a null value
            // compares as false and falls to the one-way branch.
            if ("1".equals(searchBundle!!.isRoundTrip, true)) {
                binding.includeHirebusConfirmBookingDetails.journeyInfo.tripTypeImageView.setImageResource(R.drawable.ic_return_red)
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.returnLayout.visibility = View.VISIBLE

                // Dates arrive as dd-MMM-yyyy and are reformatted to a weekday form, then the raw
                // time is appended after ", ". A start time of 10:00 gives "<weekday, day month
                // year>, 10:00".
                var sourceDate = appHelper.formatDate("dd-MMM-yyyy", "EEE, dd MMM yyyy", orderInfo.bookingInfo.startDate)
                var destinationDate = appHelper.formatDate("dd-MMM-yyyy", "EEE, dd MMM yyyy", orderInfo.bookingInfo.endDate)
                sourceDate+= ", "+orderInfo.bookingInfo.startTime
                destinationDate+= ", "+orderInfo.bookingInfo.endTime

               // The text is cleared first because the following steps append to it; without this,
               // binding twice would repeat the whole line.
               binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.text = ""
                // Outstation trips use the depart and return-by labels, local hires the pickup and
                // hire-till labels. Each label is bold in textcolor and its value follows in a
                // dimmer colour.
                var label: String = if (searchBundle!!.isOutStation)  getString(R.string.depart_time) else getString(R.string.pickup_time)
                var spannable = SpannableString(label)
                var foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.textcolor))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)
                // The pipe separates the start half from the end half, giving "<label> <start>  |
                // <label> <end>".
                spannable = SpannableString(" $sourceDate  |  ")
                foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.light_dim_color))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)
                label = if (searchBundle!!.isOutStation)  getString(R.string.return_by_time) else getString(R.string.hire_till)

                spannable = SpannableString(label)
                foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.textcolor))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)
                spannable = SpannableString(" $destinationDate")
                foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.light_dim_color))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.tripTypeImageView.setImageResource(R.drawable.ic_return_red)
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.tripImageView.setImageResource(R.drawable.ic_return_red)

            } else {
                // One-way trips show only the start label and start date with time, and use the
                // right-arrow icon instead of the return icon.
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.returnLayout.visibility = View.VISIBLE
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.tripImageView.setImageResource(R.drawable.ic_narrow_arrow_right)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.tripTypeImageView.setImageResource(R.drawable.ic_narrow_arrow_right)
                var sourceDate = appHelper.formatDate("dd-MMM-yyyy", "EEE, dd MMM yyyy", orderInfo.bookingInfo.startDate)
                sourceDate+= ", "+orderInfo.bookingInfo.startTime

                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.text = ""
                var label: String = if (searchBundle!!.isOutStation)  getString(R.string.depart_time) else getString(R.string.pickup_time)
                var spannable = SpannableString(label)
                var foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.textcolor))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)
                spannable = SpannableString(" $sourceDate")
                foregroundColorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(this@ABHireBusConfirmationScreen, R.color.light_dim_color))
                spannable.setSpan(foregroundColorSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.includeHirebusConfirmBookingDetails.journeyInfo.journeyTimeTextView.append(spannable)

            }
            // Builds "Bus Starts: " in one colour followed by "garageName, sourceCityName" in the
            // text colour; the city comes from the search bundle, not from the booking.
            if (orderInfo.bookingInfo.garageName != null) {
                var spannable = SpannableString("Bus Starts: ")
                val color = resources.getColor(R.color.loginOrTextColor)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.includeHirebusConfirmBookingDetails.bookingDetails.busStartsTextView.text = spannable
                // searchBundle's source city is appended even when it is null, which would render
                // as the word null after the garage name.
                val garageText = "${orderInfo.bookingInfo.garageName}, ${searchBundle!!.sourceCityName}"
                spannable = SpannableString(garageText)
                spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.textcolor)),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.includeHirebusConfirmBookingDetails.bookingDetails.busStartsTextView.append(spannable)

            }

            if (orderInfo.bookingInfo.primaryPassName != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.passengerNameTextView.text = orderInfo.bookingInfo.primaryPassName
            }
            if (orderInfo.bookingInfo.email != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.emailTextView.text = orderInfo.bookingInfo.email
            }
            if (orderInfo.bookingInfo.mobileNo != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.mobileTextView.text = orderInfo.bookingInfo.mobileNo
            }
            // Outstation bookings head the card with city names; local hires use the full source
            // and destination texts from the booking.
            if (searchBundle!!.isOutStation) {
                if (orderInfo.bookingInfo.sourceCityName != null) {
                    binding.includeHirebusConfirmBookingDetails.journeyInfo.sourceCityTextView.text = orderInfo.bookingInfo.sourceCityName
                }
                if (orderInfo.bookingInfo.destinationCityName != null) {
                    binding.includeHirebusConfirmBookingDetails.journeyInfo.destinationCityTextView.text = orderInfo.bookingInfo.destinationCityName
                }
            } else {
                if (orderInfo.bookingInfo.source != null) {
                    binding.includeHirebusConfirmBookingDetails.journeyInfo.sourceCityTextView.text = orderInfo.bookingInfo.source
                }
                if (orderInfo.bookingInfo.destination != null) {
                    binding.includeHirebusConfirmBookingDetails.journeyInfo.destinationCityTextView.text = orderInfo.bookingInfo.destination
                }
            }
            // The operator row is hidden when there is no title, so a stale value from the layout
            // never shows.
            if (orderInfo.bookingInfo.operatorTitle != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.operatorTextView.visibility = View.VISIBLE
                binding.includeHirebusConfirmBookingDetails.bookingDetails.operatorTextView.text = orderInfo.bookingInfo.operatorTitle
            } else {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.operatorTextView.visibility = View.GONE
            }

            // The bus type row is shown only when busType is present.
            if (orderInfo.bookingInfo.busType != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.busTypeTextView.visibility = View.VISIBLE
                binding.includeHirebusConfirmBookingDetails.bookingDetails.busTypeTextView.text = orderInfo.bookingInfo.busType
            } else {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.busTypeTextView.visibility = View.GONE
            }
            if (orderInfo.bookingInfo.busCapacity !=null) {
                // Capacity is shown with a suffix, so a capacity of 40 becomes "40 Seater".
                binding.includeHirebusConfirmBookingDetails.bookingDetails.seaterTextView.text = "${orderInfo.bookingInfo.busCapacity} Seater"
            }
            // Each route line is "duration, distance". Onward and return lines are written
            // whenever routeDetails exists. Garage and overall lines are written only when both of
            // their parts are present, so they keep their previous text otherwise.
            if (orderInfo.bookingInfo.routeDetails != null) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.onwardDurationTextView.text =
                    "${orderInfo.bookingInfo.routeDetails.sourceToDestinationDuration}, ${orderInfo.bookingInfo.routeDetails.sourceToDestinationDistance}"
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.returnDurationTextView.text =
                    "${orderInfo.bookingInfo.routeDetails.destinationToSourceDuration}, ${orderInfo.bookingInfo.routeDetails.destinationToSourceDistance}"
                if (orderInfo.bookingInfo.routeDetails.sourceToGarageDuration != null
                    && orderInfo.bookingInfo.routeDetails.sourceToGarageDistance != null
                ) {
                    binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.sourceGarageTextView.text =
                        "${orderInfo.bookingInfo.routeDetails.sourceToGarageDuration}, ${orderInfo.bookingInfo.routeDetails.sourceToGarageDistance}"
                }
                if (orderInfo.bookingInfo.routeDetails.overallDuration != null) {
                    binding.includeHirebusConfirmBookingDetails.overallDurationTextView.text = "${orderInfo.bookingInfo.routeDetails.overallDuration}"
                }
                if (orderInfo.bookingInfo.routeDetails.overalDistance != null) {
                    binding.includeHirebusConfirmBookingDetails.overallDistanceTextView.text = "${orderInfo.bookingInfo.routeDetails.overalDistance}"
                }
                if (orderInfo.bookingInfo.routeDetails.destinationToGarageDuration != null && orderInfo.bookingInfo.routeDetails.destinationToGarageDistance != null) {
                    binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.destinationGarageTextView.text =
                        "${orderInfo.bookingInfo.routeDetails.destinationToGarageDuration}, ${orderInfo.bookingInfo.routeDetails.destinationToGarageDistance}"
                }
                if (orderInfo.bookingInfo.routeDetails.overalDistance != null && orderInfo.bookingInfo.routeDetails.overallDuration != null) {
                    binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.overallRouteTextView.text =
                        "${orderInfo.bookingInfo.routeDetails.overallDuration}, ${orderInfo.bookingInfo.routeDetails.overalDistance}"
                }
            }
            // Outstation titles name the cities in both directions, for example "A to B" and "B to
            // A"; local hires use fixed resource strings.
            if (searchBundle!!.isOutStation) {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.onwardTitleTextView.text = searchBundle!!.sourceCityName + " to " + searchBundle!!.destinationCityName
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.returnTitleTextView.text = searchBundle!!.destinationCityName + " to " + searchBundle!!.sourceCityName

            } else {
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.onwardTitleTextView.text = getString(R.string.b_to_d_point)
                binding.includeHirebusConfirmBookingDetails.bookingDetails.routeInfo.returnTitleTextView.text = getString(R.string.d_to_b_point)
            }

            if (orderInfo.bookingInfo.fareInfo != null) {
                // Old rows are removed so the list reflects only this response.
                binding.includeHirebusConfirmBookingDetails.bookingDetails.fareInfoLayout.removeAllViews()

                val size = orderInfo.bookingInfo.fareInfo.size
                var fareType: Int?
                for (i in 0 until size) {
                    // A row binding is inflated before the null check, so a null fare entry is
                    // skipped without being added.
                    val chargeBinding = ExtraChargeItemBinding.inflate(LayoutInflater.from(this))
                    if (orderInfo.bookingInfo.fareInfo[i] == null) continue
                    chargeBinding.extraChargeTitleValueView.setTextColor(resources.getColor(R.color.textcolor))
                    if (orderInfo.bookingInfo.fareInfo[i].title != null) {
                        chargeBinding.extraChargeTitleView.text = orderInfo.bookingInfo.fareInfo[i].title
                    }
                    // FareType 3 is the total row: it gets a distinct colour and its value is kept
                    // in finalPaymentAmount. With "%.2f", a value of "1500" is shown as the rupee
                    // sign plus "1500.00". A non-numeric fareValue throws from toFloat.
                    fareType = orderInfo.bookingInfo.fareInfo[i].fareType
                    if (fareType != null && fareType == 3) {
                        chargeBinding.extraChargeTitleValueView.setTextColor(resources.getColor(R.color.searchBackGround))
                        finalPaymentAmount = orderInfo.bookingInfo.fareInfo[i].fareValue
                        chargeBinding.extraChargeTitleValueView.text =
                            resources.getString(R.string.rupee_string) + String.format("%.2f", finalPaymentAmount!!.toFloat())
                    } else {
                        fareType = orderInfo.bookingInfo.fareInfo[i].fareType
                        // FareType 2 is shown as a deduction: 100 becomes "-" plus the rupee sign
                        // plus "100.00". A zero or negative value keeps the row in the layout but
                        // hides it completely.
                        if (fareType != null && fareType == 2) {
                            val fare = orderInfo.bookingInfo.fareInfo[i].fareValue
                            val discount = fare.toFloat()
                            if (discount > 0) {
                                chargeBinding.extraChargeTitleValueView.text =
                                    "-" + resources.getString(R.string.rupee_string) + String.format("%.2f", discount)
                                chargeBinding.extraChargeTitleValueView.visibility = View.VISIBLE
                                chargeBinding.extraChargeTitleView.visibility = View.VISIBLE
                                chargeBinding.parentLayout.visibility = View.VISIBLE
                            } else {
                                chargeBinding.extraChargeTitleValueView.visibility = View.GONE
                                chargeBinding.extraChargeTitleView.visibility = View.GONE
                                chargeBinding.parentLayout.visibility = View.GONE
                            }
                        } else {
                            // Every other fare type is shown as a plain two-decimal amount.
                            chargeBinding.extraChargeTitleValueView.text =
                                resources.getString(R.string.rupee_string) + String.format("%.2f", orderInfo.bookingInfo.fareInfo[i].fareValue.toFloat())
                        }
                    }
                    binding.includeHirebusConfirmBookingDetails.bookingDetails.fareInfoLayout.addView(chargeBinding.root)
                }
            }
        } else {
            // Without bookingInfo nothing else is bound; only the one-way arrow icon is set.
            binding.includeHirebusConfirmBookingDetails.journeyInfo.tripTypeImageView.setImageResource(R.drawable.ic_narrow_arrow_right)
        }
        // The total uses whichever amount is current: a fareType 3 row overrides the payment
        // response value taken in onCreate.
        if (finalPaymentAmount != null) {
            binding.includeHirebusConfirmBookingDetails.totalFareTextView.text = resources.getString(R.string.rupee_string) + String.format("%.2f", finalPaymentAmount!!.toFloat())
        }

    }
    /**
     * Uses the Play in-app review API in two asynchronous steps: first a ReviewInfo is requested,
     * then the review flow is launched with it. Both results are only logged, because the
     * completed flow does not report whether a review was written. It is called only from the
     * rating dialog when the remote flag enables it.
     */
    private fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                appHelper.logDebug("reviewInfo", "reviewInfo $reviewInfo")
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { flowTask: Task<Void> ->
                    appHelper.logDebug("reviewInfo", "reviewInfo $flowTask")
                }
            } else {
                // The review flow request failed; only log it
                appHelper.logDebug("reviewInfoii", "reviewInfo $task")
            }
        }
    }
    /**
     * Fetches booking details for the order number in paymentResponse, so paymentResponse must be
     * non-null. The result arrives in onHireBusBookingReceived or onHireBusBookingError. Offline,
     * it shows the Network error state, whose Retry button calls this method again.
     */
    private fun retryBooking() {
        val request = ABRequest()
        request.order_no = paymentResponse!!.order
        request.mobile = passengerMobile
        // The user key is added only for logged-in users; guests are identified by order number
        // and mobile alone.
        if (user != null) {
            request.key = user!!.key
        }
        if (appHelper.isNetworkConnected) {
            showLoader()
            ABApiClient.getInstance().getHireBusBookingDetails(request,  this)
        } else {
            showErrorState("Network", getString(R.string.no_internet_connection))
        }
    }

    /**
     * Builds a separate analytics map for three event names; any other name sends nothing.
     * "app_rating" goes to trackEvent with rating and ticket number. "charged" and
     * "rental_booking_failure" go to trackAdjustEvent with trip, fare, payment and contact data.
     * Most trip keys are prefixed with businessMode, so a mode of X gives keys such as X_source.
     * Any exception drops the event silently.
     */
    private fun trackBookingEvent(eventName: String, errorString: String) {
        try {
            val analyticsValues = HashMap<String, Any>()
            analyticsValues["business"] = appHelper.businessMode
            // Only the rating and, when the booking is known, the ticket number are added for this
            // event.
            if (eventName == "app_rating") {
                analyticsValues["rating"] = binding.ratingBar.rating
                if (bookingResponse != null) {
                    if (bookingResponse!!.bookingInfo != null) {
                        if (bookingResponse!!.bookingInfo.bookingRefNo != null) {
                            analyticsValues["ticket_number"] = bookingResponse!!.bookingInfo.bookingRefNo
                        }
                    }
                }
                appHelper.trackEvent(analyticsValues, eventName)
            } else if (eventName == "charged" || eventName == "rental_booking_failure") {
                if (searchBundle != null) {
                    if (searchBundle!!.sourceFullAddress != null) {
                        analyticsValues[appHelper.businessMode + "_source"] = searchBundle!!.sourceFullAddress
                    }
                    if (searchBundle!!.sourcePlaceId != null) {
                        analyticsValues[appHelper.businessMode + "_source_id"] = searchBundle!!.sourcePlaceId
                    }
                    if (searchBundle!!.destinationFullAddress != null) {
                        analyticsValues[appHelper.businessMode + "_destination"] = searchBundle!!.destinationFullAddress
                    }
                    if (searchBundle!!.destinationPlaceId != null) {
                        analyticsValues[appHelper.businessMode + "_destination_id"] = searchBundle!!.destinationPlaceId
                    }
                    if (searchBundle!!.startDate != null) {
                        analyticsValues[appHelper.businessMode + "_departure_date"] = searchBundle!!.startDate
                    }
                    if (searchBundle!!.startTime != null) {
                        analyticsValues[appHelper.businessMode + "_departure_time"] = searchBundle!!.startTime
                    }
                    if (searchBundle!!.endDate != null) {
                        analyticsValues[appHelper.businessMode + "_return_date"] = searchBundle!!.endDate
                    }
                    if (searchBundle!!.endTime != null) {
                        analyticsValues[appHelper.businessMode + "_return_time"] = searchBundle!!.endTime
                    }
                    if (searchBundle!!.boardingPointName != null) {
                        analyticsValues[appHelper.businessMode + "_boarding_point"] = searchBundle!!.boardingPointName
                    }
                    if (searchBundle!!.droppingPointName != null) {
                        analyticsValues[appHelper.businessMode + "_droping_point"] = searchBundle!!.droppingPointName
                    }
                    // Here the round-trip value must be exactly "1"; case is not ignored, unlike
                    // the check in bindBookingDetails.
                    analyticsValues[appHelper.businessMode + "_isreturn"] = searchBundle!!.isRoundTrip != null && searchBundle!!.isRoundTrip == "1"
                    analyticsValues[appHelper.businessMode + "_bus_isreturn"] = searchBundle!!.isOutStation.toString() == "1"
                    if (searchBundle!!.hireBusDetails != null) {
                        if (searchBundle!!.hireBusDetails.operatorName != null) {
                            analyticsValues[appHelper.businessMode + "_bus_operator"] = searchBundle!!.hireBusDetails.operatorName
                        }
                        // The operator counts as RTC when isRtc equals the isRTC string resource;
                        // a null isRtc gives false.
                        analyticsValues[appHelper.businessMode + "_is_rtc"] =
                            searchBundle!!.hireBusDetails.isRtc != null && searchBundle!!.hireBusDetails.isRtc == getString(R.string.isRTC)
                        if (searchBundle!!.hireBusDetails.seatCapacity != null) {
                            analyticsValues[appHelper.businessMode + "_seats"] = searchBundle!!.hireBusDetails.seatCapacity
                        }
                        if (searchBundle!!.hireBusDetails.busTypeName != null) {
                            analyticsValues[appHelper.businessMode + "_seat_type"] = searchBundle!!.hireBusDetails.busTypeName
                        }
                        // seatType, when present, overwrites busTypeName under the same _seat_type
                        // key, so only one of the two is reported.
                        if (searchBundle!!.hireBusDetails.seatType != null) {
                            analyticsValues[appHelper.businessMode + "_seat_type"] = searchBundle!!.hireBusDetails.seatType
                        }

                        if (bookingResponse != null) {
                            if (bookingResponse!!.bookingInfo != null) {
                                if (bookingResponse!!.bookingInfo.fareInfo != null) {
                                    val size = bookingResponse!!.bookingInfo.fareInfo.size
                                    var fareType: Int?
                                    for (i in 0 until size) {
                                        if (bookingResponse!!.bookingInfo.fareInfo[i] == null) continue
                                        if (bookingResponse!!.bookingInfo.fareInfo[i].fareValue == null) continue
                                        fareType = bookingResponse!!.bookingInfo.fareInfo[i].fareType ?: continue
                                        if (fareType == 3) {
                                            analyticsValues["fare"] = bookingResponse!!.bookingInfo.fareInfo[i].fareValue.toFloat()
                                        } else {
                                            fareType = bookingResponse!!.bookingInfo.fareInfo[i].fareType
                                            if (fareType != null && fareType == 5) {
                                                analyticsValues["security_deposit"] = bookingResponse!!.bookingInfo.fareInfo[i].fareValue.toFloat()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The wallet amount from the booking wins; the amount from the payment
                        // request is used only when the booking has none and a payment response
                        // exists.
                        if (bookingResponse != null && bookingResponse!!.bookingInfo != null && bookingResponse!!.bookingInfo.walletAmount != null) {
                            analyticsValues["abhicash_consumed"] = bookingResponse!!.bookingInfo.walletAmount
                        } else if (paymentResponse != null) {
                            if (paymentRequest!!.abhicash != null) {
                                analyticsValues["abhicash_consumed"] = paymentRequest!!.abhicash
                            }
                        }
                        if (searchBundle!!.hireBusDetails.farePerKm != null) {
                            analyticsValues["extra_km_charge"] = searchBundle!!.hireBusDetails.farePerKm
                        }
                        if (searchBundle!!.hireBusDetails.additionalInfo != null) {
                            if (searchBundle!!.hireBusDetails.additionalInfo.overallOnwordDistance != null) {
                                analyticsValues[appHelper.businessMode + "_onward_travel_distance"] = searchBundle!!.hireBusDetails.additionalInfo.overallOnwordDistance
                            }
                            if (searchBundle!!.hireBusDetails.additionalInfo.overallOnwordDuration != null) {
                                analyticsValues[appHelper.businessMode + "_onward_travel_duration"] = searchBundle!!.hireBusDetails.additionalInfo.overallOnwordDuration
                            }
                            if (searchBundle!!.hireBusDetails.additionalInfo.overallReturnDistance != null) {
                                analyticsValues[appHelper.businessMode + "_return_travel_distance"] = searchBundle!!.hireBusDetails.additionalInfo.overallReturnDistance
                            }
                            if (searchBundle!!.hireBusDetails.additionalInfo.overallReturnDuration != null) {
                                analyticsValues[appHelper.businessMode + "_return_travel_duration"] = searchBundle!!.hireBusDetails.additionalInfo.overallReturnDuration
                            }
                        }
                    }
                }
                // finalPaymentAmount is the value left by bindBookingDetails on success, or the
                // payment response value when the booking was not bound.
                if (finalPaymentAmount != null) {
                    analyticsValues["amount"] = finalPaymentAmount!!.toFloat()
                }
                if (paymentModeName != null) {
                    // For net banking the option is reported as net_banking and the mode name as
                    // the provider; otherwise the mode name itself is the option.
                    if (isNetBanking) {
                           analyticsValues["payment_option_used"] = "net_banking"
                        analyticsValues["payment_provider"] = paymentModeName!!
                    } else {
                        analyticsValues["payment_option_used"] = paymentModeName!!
                    }
                }
                if (paymentResponse != null) {
                    // The card type is read from paymentRequest, which is dereferenced whenever a
                    // payment response exists.
                    if (paymentRequest!!.cardtype != null) {
                        analyticsValues["card_type"] = paymentRequest!!.cardtype
                    }
                }
                analyticsValues["saved_card_used"] = isSavedCard
                analyticsValues["abhicash_used"] = useAbhicash
                if (bookingResponse != null) {

                    if (bookingResponse!!.bookingInfo != null) {
                        if (bookingResponse!!.bookingInfo.bookingRefNo != null) {
                            analyticsValues["reference"] = bookingResponse!!.bookingInfo.bookingRefNo
                        }
                    }
                }
                analyticsValues["booking_detail_viewed"] = bookingDetailViewed
                if (passengerEmail != null) {
                    analyticsValues["contact_email"] = passengerEmail.toString()
                }
                if (passengerMobile != null) {
                    // The mobile number is sent with a "+91" prefix, so a ten-digit number becomes
                    // a thirteen-character string.
                    analyticsValues["contact_number"] = "+91" + passengerMobile.toString()
                }
                // Both change flags start false. They are set true when the passenger contact
                // differs, ignoring case, from the logged-in user's details or, for guests, from
                // the stored decrypted values. A missing stored value leaves its flag false.
                analyticsValues["contact_email_changed"] = false
                analyticsValues["contact_number_change"] = false


                if (user != null) {
                    if (!user!!.mobileNumber.equals(passengerMobile, ignoreCase = true)) {
                        analyticsValues["contact_number_change"] =
                            true
                    }
                    if (!user!!.email.equals(passengerEmail, ignoreCase = true)) {
                        analyticsValues["contact_email_changed"] =
                            true
                    }
                } else {
                    if (appHelper.decryptedEmail != null) {
                        if (!appHelper.decryptedEmail.equals(passengerEmail, ignoreCase = true)) {
                            analyticsValues["contact_email_changed"] =
                                true
                        }
                    }
                    if (appHelper.decryptedMobile != null) {
                        if (!appHelper.decryptedMobile.equals(passengerMobile, ignoreCase = true)) {
                            analyticsValues["contact_number_change"] =
                                true
                        }
                    }
                }
                // booking_failure is added only for a non-empty error text, so successful charged
                // events never carry it.
                if (!errorString.equals("", ignoreCase = true)) {
                    analyticsValues["booking_failure"] = errorString
                }
                appHelper.trackAdjustEvent(eventName, analyticsValues)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the content with the error layout. A "Network" title, matched ignoring case, shows
     * the message as title with a Retry button and no Book Again. Any other title shows the
     * message as body text with Book Again and no action button. The error picture comes from
     * getErrorDrawable, where 0 means no picture.
     */
    private fun showErrorState(title : String? , message : String?) {
        appHelper.trackScreenView("Confirmation Screen (Fail)")
        binding.fetchLayout.visibility = View.GONE
        binding.networkLayout.visibility = View.GONE
        binding.errorLinearLayout.visibility = View.VISIBLE
        binding.mainLayout.visibility = View.GONE
        binding.bookAgainButton.visibility = View.VISIBLE
        binding.primeErrorScreen.actionButton.visibility = View.VISIBLE
        if ("Network".equals(title, ignoreCase = true)) {
            binding.primeErrorScreen.titleText.text = message
            binding.primeErrorScreen.actionButton.text = "Retry"
            binding.primeErrorScreen.actionButton.tag = "Retry"
            binding.bookAgainButton.visibility = View.GONE
        } else {
            binding.primeErrorScreen.titleText.visibility = View.GONE
            binding.primeErrorScreen.messageText.visibility = View.VISIBLE
            binding.bookAgainButton.visibility = View.VISIBLE
            binding.primeErrorScreen.actionButton.visibility = View.GONE
            binding.primeErrorScreen.messageText.text = message

        }
        val drawable = appHelper.getErrorDrawable(title)
        if (drawable != 0) {
            binding.primeErrorScreen.errorImage.visibility = View.VISIBLE
            Picasso.get().load(drawable).into(binding.primeErrorScreen.errorImage)
        }
        // The action button always re-runs retryBooking, which is only useful in the Network case
        // because it is hidden otherwise.
        binding.primeErrorScreen.actionButton.setOnClickListener { view: View? -> retryBooking() }
        // backPressed is set before onBackPressed so a quick second tap is ignored; onBackPressed
        // sets it false again after starting the main screen.
        binding.bookAgainButton.setOnClickListener { view: View? ->
            if (!backPressed) {
                showLoader()
                backPressed = true
                onBackPressed()
            }
        }
    }

    /**
     * Shows a payment failure reported before any booking fetch; errorCode is the failure case id
     * from onCreate. Code "1122" uses the given title followed by the order id, or a fallback
     * title. Code "1123" uses the given title or another fallback. Any other code leaves the title
     * text as it was and shows no picture. Because trackEvent reads the title as error_type, the
     * title is set before the final tracking call.
     */
    private fun showPaymentFailure(errorCode: String, errorTitle: String?, errorMessage: String) {
        binding.fetchLayout.visibility = View.GONE
        binding.networkLayout.visibility = View.GONE
        binding.ratingLayout.visibility = View.GONE
        binding.errorLinearLayout.visibility = View.VISIBLE
        binding.primeErrorScreen.extraInfo.visibility = View.VISIBLE
        binding.primeErrorScreen.actionButton.visibility = View.GONE
        binding.primeErrorScreen.messageText.text = errorMessage
        binding.primeErrorScreen.titleText.visibility = View.VISIBLE
        binding.primeErrorScreen.messageText.visibility = View.VISIBLE
        var errorImage = 0
        if (errorCode == "1122") {
            if (errorTitle != null) {
                binding.primeErrorScreen.titleText.text = errorTitle
                // The order id is appended right after the title; when it is null a single space
                // is appended, and paymentResponse must be non-null here.
                binding.primeErrorScreen.titleText.append(if (paymentResponse!!.order_id != null) paymentResponse!!.order_id else " ")
            } else {
                binding.primeErrorScreen.titleText.text = getString(R.string.oopsTitleText)
            }
            errorImage = appHelper.getErrorDrawable("Bus Confirmation Error")
        } else if (errorCode == "1123") {
            if (errorTitle != null) {
                binding.primeErrorScreen.titleText.text = errorTitle
            } else {
                binding.primeErrorScreen.titleText.text = getString(R.string.oopsTitleText1)
            }
            errorImage = appHelper.getErrorDrawable("Bus Transaction error")
        }
        // The action button gets its text but stays hidden, as set above; the separate Book Again
        // button is the way back.
        binding.primeErrorScreen.actionButton.text = "Book Again"
        if (errorImage != 0) {
            binding.primeErrorScreen.errorImage.visibility = View.VISIBLE
            Picasso.get().load(errorImage).into(binding.primeErrorScreen.errorImage)
        }
        binding.bookAgainButton.visibility = View.VISIBLE
        binding.bookAgainButton.setOnClickListener { view: View? ->
            if (!backPressed) {
                showLoader()
                backPressed = true
                onBackPressed()
            }
        }
        trackEvent("android_rental_booking_failure")
    }

    /**
     * Copies the logged-in user from preferences; if there is none, user stays null and the screen
     * treats the booking as a guest booking.
     */
    private fun loadLoggedInUser() {
        if (appHelper.user != null) {
            user = appHelper.user
        }
    }

    /**
     * Stores a guest booking locally as an ABTrip with bookType "3" and type upcoming ("0"). Its fare
     * lines and cancellation policies are stored as separate records linked by ticketNumber =
     * bookingRefNo.
     */
    private fun saveTripToDb(trip : ABTrip, info: ABHireBusBookingInfo) {
        // City names come from the search bundle rather than the booking response.
        if (searchBundle!!.sourceCityName != null) {
            trip.sourceCityName = searchBundle!!.sourceCityName
        }
        if (searchBundle!!.destinationCityName != null) {
            trip.destinationCityName = searchBundle!!.destinationCityName
        }
        // locationMode is "0" for outstation and "1" for local hires.
        if (searchBundle!!.isOutStation) {
            trip.locationMode = "0"
        } else {
            trip.locationMode = "1"
        }
        if (info.routeDetails != null) {

            if (info.routeDetails.sourceToGarageDuration != null) {
                trip.sourceToGarageDuration = info.routeDetails.sourceToGarageDuration
            }
            if (info.routeDetails.sourceToGarageDistance != null) {
                trip.sourceToGarageDistance = info.routeDetails.sourceToGarageDistance
            }
            if (info.routeDetails.destinationToGarageDuration != null) {
                trip.destinationToGarageDuration =
                    info.routeDetails.destinationToGarageDuration
            }
            if (info.routeDetails.destinationToGarageDistance != null) {
                trip.destinationToGarageDistance =
                    info.routeDetails.destinationToGarageDistance
            }
            if (info.routeDetails.sourceToDestinationDuration != null) {
                trip.sourceToDestinationDuration =
                    info.routeDetails.sourceToDestinationDuration
            }
            if (info.routeDetails.sourceToDestinationDistance != null) {
                trip.sourceToDestinationDistance =
                    info.routeDetails.sourceToDestinationDistance
            }
            if (info.routeDetails.destinationToSourceDuration != null) {
                trip.destinationToSourceDuration =
                    info.routeDetails.destinationToSourceDuration
            }
            if (info.routeDetails.destinationToSourceDistance != null) {
                trip.destinationToSourceDistance =
                    info.routeDetails.destinationToSourceDistance
            }
            if (info.routeDetails.overalDistance != null) {
                trip.totalTravelDistance = info.routeDetails.overalDistance
            }
            if (info.routeDetails.overallDuration != null) {
                trip.totalTravelTime = info.routeDetails.overallDuration
            }
        }
        // Each text field falls back to an empty string, so the stored record holds "" rather than
        // null for these columns.
        trip.email = info.email ?: ""
        trip.depot_id = info.depot_id ?: ""
        trip.route_id = info.route_id ?: ""
        trip.stock_no = info.stock_no ?: ""
        trip.file_path = info.file_path ?: ""
        trip.hire_name = info.hireName?.toString() ?: ""
        trip.ob_ref_id = info.ob_ref_id ?: ""
        trip.seat_type = info.seatType?.toString() ?: ""
        trip.srt_price = info.srt_price ?: ""
        trip.class_type = info.classType ?: ""
        trip.basic_fare = info.basicFare ?: ""
        trip.contact_no = info.contactNo ?: ""
        trip.created_by = info.created_by ?: ""
        trip.round_trip = info.roundTrip ?: ""
        trip.uid_number = info.uid_number ?: ""
        trip.booked_date = info.booked_date ?: ""
        trip.garage_name = info.garageName ?: ""
        trip.levies_fare = info.leviesFare ?: ""
        trip.operator_id = info.operator_id ?: ""
        trip.ticket_type = info.ticket_type ?: ""
        trip.tolls_price = info.tollsPrice ?: ""
        trip.to_place_id = info.to_place_id ?: ""
        trip.travel_time = info.travelTime ?: ""
        trip.booking_type = info.booking_type ?: ""
        trip.bus_capacity = info.busCapacity ?: ""
        trip.created_date = info.createdDate ?: ""
        trip.journey_type = info.journey_type ?: ""
        trip.order_ref_no = info.orderRefNo ?: ""
        trip.package_type = info.package_type ?: ""
        trip.bkg_bus_count = info.bkgBusCount ?: ""
        trip.concession_id = info.concession_id ?: ""
        trip.drop_location = info.drop_location ?: ""
        trip.from_place_id = info.from_place_id ?: ""
        trip.passenger_age = info.passenger_age ?: ""
        trip.redeem_amount = info.redeemAmount ?: ""
        trip.to_depot_time = info.to_depot_time ?: ""
        trip.user_comments = info.userComments ?: ""
        trip.balance_amount = info.balanceAmount ?: ""
        trip.booking_ref_no = info.bookingRefNo ?: ""
        trip.online_user_id = info.online_user_id ?: ""
        trip.ref_booking_id = info.ref_booking_id ?: ""
        trip.bank_txn_amount = info.bank_txn_amount ?: ""
        trip.concession_fare = info.concessionFare ?: ""
        trip.from_depot_time = info.from_depot_time ?: ""
        trip.mode_of_payment = info.mode_of_payment ?: ""
        trip.pickup_location = info.pickup_location ?: ""
        trip.service_type_id = info.service_type_id ?: ""
        trip.source_distance = info.sourceDistance ?: ""
        trip.source_duration = info.sourceDuration ?: ""
        trip.travel_distance = info.travelDistance ?: ""
        trip.jrny_enddate_time = info.jrnyEnddateTime ?: ""
        trip.passenger_address = info.passengerAddress ?: ""
        trip.primary_pass_name = info.primaryPassName ?: ""
        trip.to_depot_distance = info.to_depot_distance ?: ""
        trip.from_depot_distance = info.from_depot_distance ?: ""
        trip.jrny_startdate_time = info.jrnyStartdateTime ?: ""
        trip.caution_deposit_fare = info.cautionDepositFare ?: ""
        trip.destination_distance = info.destinationDistance ?: ""
        trip.destination_duration = info.destinationDuration ?: ""

        // Some columns are assigned twice: pickup_location and drop_location set above are
        // replaced here by source and destination, and hire_name and uid_number are written again,
        // so the later values are the ones saved.
        trip.startDate = info.startDate ?: ""
        trip.endDate = info.endDate ?: ""
        // The end time is copied unchanged into both time columns, and the start time below is
        // handled the same way; a null time stores "" in both.
        if (info.endTime != null) {
            trip.endTime = info.endTime!!
            trip.endTimeTwfFormat = info.endTime!!
        } else {
            trip.endTime = ""
            trip.endTimeTwfFormat = ""
        }
        trip.ticketNo = info.bookingRefNo ?: ""
        trip.pickup_location = info.source ?: ""
        trip.drop_location = info.destination ?: ""
        trip.totalAmount = info.totalFare ?: ""
        trip.operatorName = info.operatorTitle ?: ""
        trip.busType = info.busType ?: ""
        trip.hire_name = info.hireName ?: ""
        trip.journeyDate = info.startDate ?: ""
        if (info.startTime != null) {
            trip.boardingTime = info.startTime!!
            trip.startTimeTwfFormat = info.startTime!!
        } else {
            trip.boardingTime = ""
            trip.startTimeTwfFormat = ""
        }

        trip.uid_number = info.uid_number ?: ""
        trip.phone_number = info.mobileNo ?: ""
        val primaryPassengerDetails = ArrayList<Any>()
        trip.isLoggedIn = "0"

        // The trip is filed under the upcoming type text from resources, with bookType "3" and
        // isLoggedIn "0" marking a guest record.
        trip.type = getResources().getString(R.string.upcoming)
        trip.bookType = "3"
        // The trip is saved before its fare and policy rows, which are separate records. Those
        // rows carry the raw bookingRefNo, so when it is null they hold null while the trip's
        // ticketNo holds "".
        trip.save()
        if (info.fareInfo != null) {
            for (fare in info.fareInfo) {
                val music = ABHireBusFareInfoResponse()
                music.fareType = fare.fareType
                music.fareValue = fare.fareValue
                music.ticketNumber = info.bookingRefNo
                music.title = fare.title
                music.isLoggedIn = "0"
                music.save()
            }
        }
        if (info.hireBusCancellationPolicies != null) {
            for (fare in info.hireBusCancellationPolicies) {
                val music = ABConditions()
                music.cc = fare.cc
                music.rp = fare.rp
                music.ti = fare.ti
                music.con = fare.con
                music.ticketNumber = info.bookingRefNo
                music.isLoggedIn = "0"
                music.save()
            }
        }
    }

    /**
     * Handles the booking-detail reply. A server message is used as statusMessage; otherwise a
     * reference-id text is composed and orderId is set. Status "success", ignoring case, stores
     * the response, binds the card, saves a trip for guests and sends confirmation analytics. Any
     * other status shows the error state with statusMessage and sends a failure event.
     * bookingResponse is assigned before binding and tracking because both read it.
     */
    override fun onHireBusBookingReceived(orderInfo: ABHireBusBookingInfoResponse?) {
        dismissProgressDialog()
        statusMessage = if (orderInfo != null && orderInfo.message != null) {
            orderInfo.message
        } else {
            // Without a server message the text becomes " Your reference Id: <orderRefNo>.
            // <support message>", or just the support message when there is no order reference.
            if (orderInfo!!.bookingInfo.orderRefNo != null) {
                orderId = orderInfo.bookingInfo.orderRefNo
                " Your reference Id: " + orderInfo.bookingInfo.orderRefNo + ". " + getString(R.string.custmer_support_msg)
            } else {
                getString(R.string.custmer_support_msg)
            }
        }
        if ("success".equals(orderInfo.status, ignoreCase = true)) {
            bookingResponse = orderInfo
            dismissProgressDialog()
            binding.fetchLayout.visibility = View.GONE
            binding.networkLayout.visibility = View.VISIBLE
            binding.errorLinearLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.GONE
            binding.primeErrorScreen.actionButton.visibility = View.GONE
            bindBookingDetails(orderInfo)
            val trip = ABTrip()
            val info = orderInfo.bookingInfo
            // Only guest bookings are written to the local database; logged-in bookings are not
            // saved here.
            if (user == null) {
                saveTripToDb(trip, info)
            }
            // trackEvent runs after bindBookingDetails so total_fare uses the amount from the
            // fareType 3 row.
            trackEvent("android_rental_booking_confirmation")
            trackBookingEvent("charged", "")
        } else {
            dismissProgressDialog()
            showErrorState("Bus Confirmation Error", statusMessage)
            trackBookingEvent("rental_booking_failure", statusMessage)
        }
    }

    /**
     * Any fetch error is shown as the Network state so the user can retry; the given message only
     * goes to analytics.
     */
    override fun onHireBusBookingError(message: String) {
        dismissProgressDialog()
        showErrorState("Network", getString(R.string.no_internet_connection))
        trackBookingEvent("rental_booking_failure", message)
    }
    /**
     * Builds the dialog answering the rating request, but only while the activity is not
     * finishing. The message is the server's text when status is "Success", ignoring case, and the
     * message is non-empty; otherwise a default rating message. A rating above 3 from a user who
     * has not rated before becomes a store-review prompt with three buttons. Any other case gets a
     * single OK that returns to the main screen.
     */
    override fun onLoginSuccess(response: ABLoginResponse?) {
        try {
            if (!isFinishing) {
                alertDialog = AlertDialog.Builder(this).create()
                if (response != null) {
                    if (response.status != null) {
                        if ("Success".equals(response.status, ignoreCase = true)) {
                            if (response.message != null && response.message != "") {
                                alertDialog!!.setMessage(appHelper.createFontSpannable(response.message))
                            } else {
                                alertDialog!!.setMessage(appHelper.createFontSpannable(getString(R.string.rating_msg)))
                            }
                        } else {
                            alertDialog!!.setMessage(appHelper.createFontSpannable(getString(R.string.rating_msg)))
                        }
                    } else {
                        alertDialog!!.setMessage(appHelper.createFontSpannable(getString(R.string.rating_msg)))
                    }
                } else {
                    alertDialog!!.setMessage(appHelper.createFontSpannable(getString(R.string.rating_msg)))
                }
                var positiveText: String? = getString(R.string.alert_ok)
                // isRated is read once, so every button handler uses the value from when the
                // dialog was built, even after setRated is called inside one of them.
                val isRated = appHelper.isRated
                // Example: rating 4 with isRated false gives the prompt title, "Love it", "Remind
                // me later" and "No Thanks"; rating 3 keeps the plain message and one OK button.
                if (binding.ratingBar.rating > 3 && !isRated) {
                    alertDialog!!.setMessage(appHelper.createFontSpannable(getString(R.string.rating_msg_playstore)))
                    alertDialog!!.setTitle(getString(R.string.do_you_like))
                    positiveText = "Love it"
                }
                alertDialog!!.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,  {
                    dialog,
                    which,
                    ->
                    dialog.dismiss()
                    try {
                        // In the prompt case the rating section is hidden and the user is marked
                        // as rated, so the prompt will not be offered again.
                        if (binding.ratingBar.rating > 3 && !isRated) {
                            binding.ratingLayout.visibility = View.GONE
                            appHelper.setRated()
                            val config = appHelper.enableInAppReview
                            // When the in-app review flag is "1", the in-app review flow is used.
                            // Otherwise the store listing is opened. Either way, reviewCompleted
                            // makes onResume return to the main screen afterwards.
                            if (config != null && "1".equals(config, ignoreCase = true)) {
                                requestInAppReview()
                            } else {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")))
                            }
                            reviewCompleted = true
                            dismissProgressDialog()
                        } else {
                            finish()
                            val intent = Intent(this@ABHireBusConfirmationScreen, ABMainActivity::class.java)
                            intent.putExtra(getString(R.string.is_from_hirebus), "2")
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
                // "Remind me later" returns to the main screen without setRated, so the prompt can
                // appear again after a later high rating.
                if (binding.ratingBar.rating > 3 && !isRated) {
                    alertDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, "Remind me later",  {
                        dialog,
                        which,
                        ->
                        dialog.dismiss()
                        finish()
                        val intent =
                            Intent(this@ABHireBusConfirmationScreen, ABMainActivity::class.java)
                        intent.putExtra(getString(R.string.is_from_hirebus), "2")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    })
                }
                // "No Thanks" calls setRated before navigating, so the prompt is not offered
                // again.
                if (binding.ratingBar.rating > 3 && !isRated) {
                    alertDialog!!.setButton(DialogInterface.BUTTON_NEUTRAL, "No Thanks",  {
                        dialog,
                        which,
                        ->
                        dialog.dismiss()
                        finish()
                        appHelper.setRated()
                        val intent =
                            Intent(this@ABHireBusConfirmationScreen, ABMainActivity::class.java)
                        intent.putExtra(getString(R.string.is_from_hirebus), "2")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    })
                }
                // The dialog cannot be dismissed by touching outside, spans the full width and
                // gets a white background. It is shown only when its window exists, and any error
                // while showing it is caught.
                try {
                    alertDialog!!.setCanceledOnTouchOutside(false)
                    val layoutParams = WindowManager.LayoutParams()
                    val dialogWindow = alertDialog!!.window
                    if (dialogWindow != null) {
                        layoutParams.copyFrom(dialogWindow.attributes)
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        dialogWindow.attributes = layoutParams
                        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                        alertDialog!!.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not call the superclass. It closes this screen and opens the main activity with
     * CLEAR_TOP and NEW_TASK, so the confirmation screen cannot be returned to by going back. It
     * also clears backPressed and removes the loader shown by the Book Again buttons.
     */
    override fun onBackPressed() {
        finish()
        val intent = Intent(this@ABHireBusConfirmationScreen, ABMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(getString(R.string.is_from_hirebus), "2")
        startActivity(intent)
        backPressed = false
        dismissProgressDialog()
    }

    /**
     * The order matters: the binding is inflated first, then the payment and passenger data are
     * read, appHelper and the user are loaded, and only then is either the booking fetched or the
     * payment failure shown, since both use these values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundleExtra = intent.getBundleExtra("hireBusPaymentInfo")
        paymentInfoBundle = bundleExtra
        if (paymentInfoBundle != null) {
            // The four serializable entries are cast to non-null types, so the bundle must contain
            // all of them; a missing entry throws here.
            searchBundle = paymentInfoBundle!!.getSerializable("abHireBusSearchBundle") as ABHireBusSearchBundle
            busHireList = paymentInfoBundle!!.getSerializable("hireBusSearchesList") as ABBusHireList

            paymentResponse = paymentInfoBundle!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
            paymentRequest = paymentInfoBundle!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
            if (paymentResponse != null) {
                // The payment amount is kept only when present, and bindBookingDetails may replace
                // it later.
                if ((paymentResponse as ABPaymentResponse).final_payment_amount != null) {
                    finalPaymentAmount = (paymentResponse as ABPaymentResponse).final_payment_amount
                }

            }
            // Boolean flags read false when their keys are absent.
            shouldSaveCard = (paymentInfoBundle as BaseBundle).getBoolean("shouldSave")
            isSavedCard = (paymentInfoBundle as BaseBundle).getBoolean("isSavedCard")
            // trackEvent reads cardType and cardMake from the bundle again itself, rather than
            // using these local values.
            val cardType = (paymentInfoBundle as BaseBundle).getString("cardType")
            val cardMake = (paymentInfoBundle as BaseBundle).getString("cardMake")
            useAbhicash = (paymentInfoBundle as BaseBundle).getBoolean("useAbhicash")
            isCouponCodeApplied = (paymentInfoBundle as BaseBundle).getBoolean("isCouponCodeApplied")
            if ((paymentInfoBundle as BaseBundle).getString("couponCode") != null) {
                couponCode = (paymentInfoBundle as BaseBundle).getString("couponCode").toString()
            }
            isNetBanking = (paymentInfoBundle as BaseBundle).getBoolean("netBank")
            paymentModeName = (paymentInfoBundle as BaseBundle).getString("paymentModeName")
            val netPayable = (paymentInfoBundle as BaseBundle).getString("netPayable")
            val isContactNumberChanged = (paymentInfoBundle as BaseBundle).getBoolean("isContactNumberChanged")
            failureCaseId = (paymentInfoBundle as BaseBundle).getString("failure_case_id")
        }
        // Passenger details come from the top-level intent extras, not from the nested payment
        // bundle.
        if (intent?.getExtras() != null) {
            passengerName = intent?.getExtras()?.getString("passengerName")
            passengerMobile = intent?.getExtras()?.getString("passengerMobile")
            passengerEmail = intent?.getExtras()?.getString("passengerEmail")
            // The saved-card count keeps its "0" default unless the extra is present.
            if (intent?.getExtras()?.getString("number_of_savedcards") != null) {
                savedCardCount =  intent?.getExtras()?.getString("number_of_savedcards")!!
            }
        }
        // appHelper must be assigned here, before loadLoggedInUser, retryBooking or
        // showPaymentFailure, because they all use it and it is lateinit.
        appHelper = AppPreferences.getInstance()
        loadLoggedInUser()
        // Stored payment error texts are loaded with Sugar ORM; if listing fails, the list stays
        // empty and the generic payment error text is used.
        var error  : List<ABPaymentErrorMessage> = ArrayList()
        try {
            error = SugarRecord.listAll(ABPaymentErrorMessage::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (failureCaseId == null) {
            // With no failure case id the payment is treated as taken and booking details are
            // fetched.
            retryBooking()
        } else {
            if (error.isNotEmpty()) {
                    // Every stored entry whose caseId matches, ignoring case, is applied, so the
                    // last match wins. message1 becomes the title and message2 the body, or the
                    // default body when message2 is null. With no match, paymentErrorMessage stays
                    // null and the call below uses the default.
                    for (errorMessageList in error) {
                        if (errorMessageList.caseId != null && errorMessageList.caseId.equals(failureCaseId, ignoreCase = true)) {
                            if (errorMessageList.message1 != null) {
                                statusMessage = errorMessageList.message1
                            }
                            if (errorMessageList.message2 != null) {
                                paymentErrorMessage = errorMessageList.message2
                            } else {
                                paymentErrorMessage = getString(R.string.payment_error)
                            }
                        }
                    }
            } else {
                paymentErrorMessage = getString(R.string.payment_error)
            }
            // statusMessage is passed as the title. When it is empty it is passed as null, so
            // showPaymentFailure shows the oops fallback text.
            showPaymentFailure(failureCaseId!!, if (statusMessage.isEmpty()) null else statusMessage, paymentErrorMessage ?: getString(R.string.payment_error))
        }

        // Any toggle, open or close, marks the details as viewed for trackBookingEvent; only
        // opening logs the view message.
        binding.includeHirebusConfirmBookingDetails.bookingDetails.expansionLayout.setOnToggleListener{ layout, expanded ->
            bookingDetailViewed = true
                if (expanded) {
                    appHelper.logMessage("android_rental_ticket_details_viewed")
                }
            }
        // The OK button is the only place the rating is submitted.
        binding.okButton.setOnClickListener { view: View? -> submitRating() }
    }
    /**
     * Resets the resume-booking state on every resume. If a review or store page was launched from
     * the rating dialog, coming back closes this screen and opens the main activity instead of
     * showing the confirmation again.
     */
    override fun onResume() {
        super.onResume()
        ResumeBookingUtils.resetResumeBooking(this)
        if (reviewCompleted) {
            finish()
            val intent = Intent(this@ABHireBusConfirmationScreen, ABMainActivity::class.java)
            intent.putExtra(getString(R.string.is_from_hirebus), "2")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
    /**
     * Failures are ignored: no dialog or message appears and nothing else changes.
     */
    override fun onLoginFailure(message: String?) {
    }
    /**
     * Starts from a fresh map on each call. Confirmation and failure events get passenger, trip,
     * bus, coupon, card and fare fields, and failure also gets the shown error title. The rating
     * event gets rating, ticket number and category "step1". The map is then logged. Any
     * exception, such as a missing searchBundle, busHireList or bookingResponse, is caught and the
     * event is not logged.
     */
    fun trackEvent(eventName : String) {
        analyticsValues = HashMap()
        try {
            if (eventName == "android_rental_booking_confirmation" || eventName == "android_rental_booking_failure") {
                if (passengerMobile != null) {
                    analyticsValues["mobile"] = passengerMobile.toString()
                }
                if (passengerEmail != null) {
                    analyticsValues["email"] = passengerEmail.toString()
                }
                if (passengerName  != null) {
                    analyticsValues["fullname"] = passengerName.toString()
                }
                if (searchBundle!!.sourceFullAddress != null) {
                    analyticsValues["source"] = searchBundle!!.sourceFullAddress
                }
                if (searchBundle!!.sourcePlaceId != null) {
                    analyticsValues["source_id"] = searchBundle!!.sourcePlaceId
                }
                if (searchBundle!!.destinationFullAddress != null) {
                    analyticsValues["destination"] = searchBundle!!.destinationFullAddress
                }
                if (searchBundle!!.destinationPlaceId != null) {
                    analyticsValues["destination_id"] = searchBundle!!.destinationPlaceId
                }
                if (searchBundle!!.startDate != null) {
                    analyticsValues["onward_journey_date"] =  searchBundle!!.startDate
                }
                if (searchBundle!!.startTime != null) {
                    analyticsValues["onward_journey_time"] =  searchBundle!!.startTime
                }
                if (searchBundle!!.endDate != null) {
                    analyticsValues["return_date"] =  searchBundle!!.endDate
                }
                if ( searchBundle!!.endTime != null) {
                    analyticsValues["return_time"] =  searchBundle!!.endTime
                }
                if ( searchBundle!!.seatCapacity != null) {
                    analyticsValues["bus_capacity"] =  searchBundle!!.seatCapacity
                }
                // is_return is "YES" only when isRoundTrip equals "1" exactly; null or other
                // values give "NO".
                if ( searchBundle!!.isRoundTrip.equals("1")) {
                    analyticsValues["is_return"] = "YES"
                } else {
                    analyticsValues["is_return"] = "NO"
                }
                if (AppPreferences.getInstance().user != null) {
                    analyticsValues["isloggedin"] = "YES"
                } else {
                    analyticsValues["isloggedin"] = "NO"
                }
                if (searchBundle!!.onwardAddedStopovers != null) {
                    analyticsValues["onward_added_stopovers"] =
                        searchBundle!!.onwardAddedStopovers
                }
                if (searchBundle!!.returnAddedStopovers != null) {
                    analyticsValues["return_added_stopovers"] = searchBundle!!.returnAddedStopovers
                }
                if (busHireList!!.operatorName != null) {
                    analyticsValues["operator_selected"] = busHireList!!.operatorName
                }
                // Coupon, wallet and card flags are read from the bundle again rather than from
                // the fields set in onCreate; both come from the same keys.
                if (paymentInfoBundle!!.getBoolean("isCouponCodeApplied")) {
                    analyticsValues["coupon_code_added"] = "YES"
                } else {
                    analyticsValues["coupon_code_added"] = "NO"
                }
                if (paymentInfoBundle!!.getBoolean("useAbhicash")) {
                    analyticsValues["abhicash_selected"] = "YES"
                } else {
                    analyticsValues["abhicash_selected"] = "NO"
                }
                if (AppPreferences.getInstance().user != null) {
                    analyticsValues["isloggedin"] = "YES"
                } else {
                    analyticsValues["isloggedin"] = "NO"
                }
                if (finalPaymentAmount != null) {
                    analyticsValues["total_fare"] = finalPaymentAmount.toString()
                }
                // orderId is never null, so orderid is always sent, but it is empty unless the
                // reference-id fallback in onHireBusBookingReceived set it.
                if (orderId != null) {
                    analyticsValues["orderid"] = (orderId)
                }
                // An empty count is sent as "0".
                if (!TextUtils.isEmpty(savedCardCount)) {
                    analyticsValues["number_of_savedcards"] =savedCardCount
                } else {
                    analyticsValues["number_of_savedcards"] = "0"
                }
                if (paymentInfoBundle!!.getString("cardType") != null) {
                    analyticsValues["card_type"] =  (paymentInfoBundle as BaseBundle).getString("cardType")!!
                }
                if ((paymentInfoBundle as BaseBundle).getString("cardMake") != null) {
                    val cardMake = (paymentInfoBundle as BaseBundle).getString("cardMake")
                    if (cardMake != null) {
                        analyticsValues["card_make"] = (cardMake)
                    }
                }
                if (busHireList!!.busTypeName != null) {
                    analyticsValues["bus_make"] = busHireList!!.busTypeName
                }
                if (paymentInfoBundle!!.getBoolean("isSavedCard")) {
                    analyticsValues["saved_card"] = "YES"
                } else {
                    analyticsValues["saved_card"] = "NO"
                }
                if (paymentInfoBundle!!.getBoolean("shouldSave")) {
                    analyticsValues["optin_saved_card"] = "YES"
                } else {
                    analyticsValues["optin_saved_card"] = "NO"
                }
                if (!TextUtils.isEmpty(couponCode)) {
                    analyticsValues["coupon_code"] = (couponCode)
                }
            }
            if (eventName == "android_rental_booking_failure") {
                // error_type is whatever title text the error screen shows at this moment, which
                // is why showPaymentFailure sets the title before calling this method.
                if (binding.primeErrorScreen.titleText.text != null) {
                    if (!TextUtils.isEmpty(binding.primeErrorScreen.titleText.text)) {
                        analyticsValues["error_type"] =
                            binding.primeErrorScreen.titleText.text.toString()
                    }
                }
            }
            if (eventName == "Android_App_rating") {
                // A zero rating is left out, so a rating event sent after the validation error has
                // no rating key.
                if (binding.ratingBar.rating != 0f) {
                    analyticsValues["rating"] = (binding.ratingBar.rating).toString()
                }
                // The rating event needs bookingResponse; without a fetched booking the
                // dereference throws and the event is lost in the catch.
                if (bookingResponse!!.bookingInfo.bookingRefNo != null) {
                    analyticsValues["ticket_number"] = bookingResponse!!.bookingInfo.bookingRefNo
                }
                analyticsValues["category_id"] = "step1"
            }
            // All three branches end here, so any other event name is logged with an empty map.
            appHelper.logEvent(eventName, analyticsValues)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
