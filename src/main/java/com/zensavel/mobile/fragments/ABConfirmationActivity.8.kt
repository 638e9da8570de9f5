/*
 * Applies the result of a bus ticket lookup to the booking confirmation screen.
 * handleTicketResponse first picks the message shown to the user. It then branches on the response
 * status: "Success", "Fail-O", "Fail-R", or anything else, including a null status or null
 * response. On success it walks the ticket list twice, once for onward ("O") tickets and once for
 * return ("R") tickets, filling the binding and the view model's fare, PNR and seat state. For
 * each trip it either saves data locally for a guest or submits passenger details for a signed-in
 * user, then fires the tracking calls. Whatever the outcome, it schedules onRetryClick two seconds
 * later and settles the wallet button visibility last.
 */
package com.zensavel.mobile.fragments

import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.RefundStatusBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.zensavel.mobile.widget.PlanBannerLoader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * This file shows part 8 of 11 of the ABConfirmationActivity class. This part handles the
 * response from the ticket lookup: it shows the booking status, fills the ticket and
 * passenger details, sets up the return and onward trips, and then runs the follow-up
 * analytics and the screen updates. The members below are declared in the other parts:
 *
 *   private fun showUnlockOfferDialog(details: UnlockOffersDetails)
 *   private fun renderBanners(response: GetTicketResponse)
 *   private fun showErrorState(title: String, message: String)
 *   private fun updateWalletButtonVisibility()
 *   private fun clearResumeBookingNotification()
 *   private fun isPaymentNotCharged(): Boolean
 *   private fun populateConfirmation(response: GetTicketResponse)
 *   private fun bindTicketResponse(response: GetTicketResponse)
 *   private fun setupHomeHeader()
 *   private fun loadFromIntent()
 *   private fun onRetryClick(activity: ABConfirmationActivity)
 *   val confirmationViewModel: TicketViewModel
 *   val dataBinding: RefundStatusBinding
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    lateinit var viewModel: TicketViewModel

    lateinit var binding: RefundStatusBinding

    /**
     * Download value of the last onward ticket handled; the download layout is shown only when it
     * is non-empty.
     */
    private var downloadTicket: String? = null
    /**
     * Holds the onward ticket's shareWhatsappText, and the share layout is shown only when this is
     * non-empty.
     */
    private var journeyStatus: String? = null
    /**
     * Receives the whole response for every non-error status, plus the return trip's dropping name
     * and boarding point taken from the return ticket loop.
     */
    private val uiModel = ABConfirmationActivityUIModel()
    private val preferences = AppPreferences.getInstance()
    /**
     * Fallback text for the saved-money message, used when the search bundle has no savedtxt; the
     * party_popper_string resource is appended to it.
     */
    private var savedAmountSuffix = " saved on this journey!"
    /**
     * Passed to addPassengerViews only while non-null; if it were set to null, the passenger views
     * would be skipped without any error.
     */
    private var passengerNames: ArrayList<String>? = ArrayList()
    private var passengerList = ArrayList<String>()
    private var isFirstLaunch = true
    private var isWalletEnabled = false
    private var isNotificationAsked = false
    /**
     * Pass token from an onward ticket; the wallet UI is hidden at the end of handleTicketResponse
     * only when both this and pendingMessage are still empty.
     */
    private var genericPassToken = ""

    // Generic pass token of the return ticket
    private var pendingMessage = ""

    /**
     * Being lateinit, this must be assigned before handleTicketResponse reaches its final block,
     * or Kotlin throws UninitializedPropertyAccessException when it is read there.
     */
    private lateinit var addToGoogleWalletButton: View
    private val requestCode: Int

    /**
     * Applies a ticket confirmation response to the screen: shows the booking status, fills the
     * ticket and passenger details for the onward and return trips and logs the purchase events.
     */
    private fun handleTicketResponse(response: GetTicketResponse?) {

        // Sets message1 before any status check, because all three error paths below show and
        // track confirmationViewModel.message1; any exception here is only printed and handling
        // continues.
        try {
            val responseMessage = response?.message
            if (responseMessage != null) {
                confirmationViewModel.setMessage1(responseMessage)
            } else {
                // With no server message, the payment order id, when present, is put in front of
                // the support text, e.g. order id X gives " Your reference Id: X. " followed by
                // custmer_support_msg.
                val paymentOrderId = confirmationViewModel.paymentResponse?.order_id
                val msg = if (paymentOrderId != null) {
                    " Your reference Id: " + paymentOrderId + ". " + getString(R.string.custmer_support_msg)
                } else {
                    getString(R.string.custmer_support_msg)
                }
                confirmationViewModel.setMessage1(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null response skips this block and falls to the run branch at the end, so null, a null
        // status and an unknown status all reach the same error state and booking_failure event.
        response?.let {
            if (it.status != null) {
                // The prime expiry date is stored only when it is non-null and non-empty, so an
                // empty value never overwrites an earlier stored date.
                if (it.primeDetails != null && it.primeDetails?.primeExpiryDate != null && !TextUtils.isEmpty(it.primeDetails?.primeExpiryDate)) {
                    preferences.setPrimeExpiryDate(it.primeDetails?.primeExpiryDate)
                }

                // Stores the prime membership flag as given; only the value "1", in any case, also
                // turns the notify-me preference off.
                if (it.primeDetails != null && it.primeDetails?.isPrimeMember != null) {
                    preferences.setPrimeMember(it.primeDetails?.isPrimeMember)
                    if (it.primeDetails?.isPrimeMember.equals("1", ignoreCase = true)) {
                        preferences.setNotifyMe(false)
                    }
                }

                // Success is matched ignoring case; "Fail-O" and "Fail-R" below are matched the
                // same way, and any other text goes to the error state.
                if (it.status.equals("Success", ignoreCase = true)) {
                    uiModel.getTicketResponse = it
                    if (confirmationViewModel.searchBundle != null) {
                        // The savings row shows only when savedAmt is non-null and not the exact
                        // string "0.0". E.g. savedAmt "45.5" becomes 45.5f, is formatted with %.2f
                        // as "45.50", and is put into the rupee_string_with_value resource.
                        if (confirmationViewModel.searchBundle?.savedAmt != null && confirmationViewModel.searchBundle?.savedAmt != ("0.0")) {
                            dataBinding.savedMessageTextView.visibility = View.VISIBLE
                            dataBinding.savedAmountTextView.visibility = View.VISIBLE
                            dataBinding.savedAmountTextView.text = getString(
                                R.string.rupee_string_with_value, String.format("%.2f", confirmationViewModel.searchBundle?.savedAmt?.toFloat()))

                            // The server's savedtxt, with a leading space, is used when it is
                            // non-empty; otherwise savedAmountSuffix is used. Both get the party
                            // popper string appended.
                            if (confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo != null && !confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt.isNullOrEmpty()) {
                                dataBinding.savedMessageTextView.text =
                                    " ${confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt}" + getString(
                                        R.string.party_popper_string
                                    )
                            } else {
                                dataBinding.savedMessageTextView.text =
                                    savedAmountSuffix + getString(
                                        R.string.party_popper_string
                                    )
                            }
                        } else {
                            dataBinding.savedMessageTextView.visibility = View.GONE
                            dataBinding.savedAmountTextView.visibility = View.GONE
                        }
                    }
                    // The success animation loops until something else stops it, so it keeps
                    // playing while the confirmation stays on screen.
                    dataBinding.statusAnimationView.visibility = View.VISIBLE
                    dataBinding.statusAnimationView.setAnimation(R.raw.success)
                    dataBinding.statusAnimationView.loop(true)
                    dataBinding.statusAnimationView.playAnimation()
                    dataBinding.successLayout.successContainer.setVisibility(View.VISIBLE)
                    // Clears the stored RDate once a booking succeeds.
                    preferences.setRDate(null)
                    preferences.trackScreenHit("Confirmation Screen (Success)")
                    // The ticket details, banners and both trip loops run only for a non-empty
                    // ticket list; with an empty list only the unlock offer handling and the
                    // landing event below still run.
                    if (it.ticketList != null && it.ticketList.size > 0) {
                        dataBinding.bookingStatusLayout.visibility = View.GONE
                        dataBinding.bookingStatusMessageView.visibility = View.GONE
                        dataBinding.journeyDetailsLayout.visibility = View.VISIBLE
                        renderBanners(it)
                        it.ticketList?.let { ticketList ->
                            for (i in 0 until ticketList.size) {
                                // Each ticket whose tripType is "O", ignoring case, runs this
                                // whole block, so with several onward tickets the later ones
                                // overwrite the views and fields set by earlier ones.
                                if ((ticketList.get(i) as GetTicket).tripType.equals(
                                        "O",
                                        ignoreCase = true
                                    )
                                ) {
                                    val ticket = ticketList.get(i) as GetTicket
                                    downloadTicket = ticket.downloadTicket
                                    // The modify booking card needs both rescheduleEnabled equal
                                    // to "1" and the isModifyBookingEnable preference; when shown,
                                    // its reschedule arrow is hidden, and in every other case the
                                    // card is hidden.
                                    if (ticket.rescheduleEnabled != null && equalsIgnoreCase(
                                            ticket.rescheduleEnabled, "1"
                                        )
                                    ) {
                                        val isModifyEnabled = AppPreferences.getInstance().isModifyBookingEnable
                                        if (isModifyEnabled) {
                                            setVisibleOrGone(dataBinding.modifyBookingCard.modifyBookingLayout, true)
                                            setVisibleOrGone(dataBinding.modifyBookingCard.rescheduleBookingRightArrowLayout, false)
                                        } else setVisibleOrGone(dataBinding.modifyBookingCard.modifyBookingLayout, false)
                                    } else setVisibleOrGone(dataBinding.modifyBookingCard.modifyBookingLayout, false)
                                    if (!downloadTicket.isNullOrEmpty()) {
                                        dataBinding.ticketDetails.downloadTicketLayout.visibility = View.VISIBLE
                                    } else dataBinding.ticketDetails.downloadTicketLayout.visibility = View.GONE
                                    journeyStatus = ticket.shareWhatsappText
                                    if (!journeyStatus.isNullOrEmpty()) {
                                        dataBinding.ticketDetails.shareWhatsappLayout.visibility = View.VISIBLE
                                    } else dataBinding.ticketDetails.shareWhatsappLayout.visibility = View.GONE

                                    // An empty or null token leaves the previous genericPassToken
                                    // in place, so a token from an earlier onward ticket survives
                                    // a later ticket without one.
                                    if (ticket.genericPassToken != null && ticket.genericPassToken.isNotEmpty()) {
                                        genericPassToken = ticket.genericPassToken
                                    }
                                    // Passenger rows are added by the view model into
                                    // passengerConfirmLayout, using this activity as the context
                                    // and the current passenger name list.
                                    passengerNames?.let { names ->
                                        confirmationViewModel.addPassengerViews(
                                            ticket,
                                            dataBinding.ticketDetails.passengerConfirmLayout,
                                            this@ABConfirmationActivity,
                                            names
                                        )
                                    }
                                    // Resets the onward fare to 0 and the ticket id to an empty
                                    // builder before the inner loop adds up all onward tickets, so
                                    // each pass rebuilds the totals instead of adding to old ones.
                                    confirmationViewModel.setOnwardTicketPassengerResponse(ticketList.get(i) as GetTicket)
                                    confirmationViewModel.setOnwardFare(0f)
                                    confirmationViewModel.setTicketId(StringBuilder())
                                    val seats = StringBuilder()
                                    try {
                                        if (ticketList.size > 0) {
                                            // This inner loop scans the whole list again, matching
                                            // tripType against the onward_ticket string resource.
                                            // It appends each PNR and its seats with commas and
                                            // sums the fares; e.g. two matching tickets at fares
                                            // "500" and "450" give onwardFare 950f.
                                            for (i in 0 until ticketList.size) {
                                                if ((ticketList.get(i) as GetTicket).tripType.equals(
                                                        getString(R.string.onward_ticket),
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    confirmationViewModel.ticketId?.append((ticketList.get(i) as GetTicket).pnr)
                                                    seats.append((ticketList.get(i) as GetTicket).selectedSeats)
                                                    if (i != ticketList.size - 1) {
                                                        confirmationViewModel.ticketId?.append(",")
                                                        seats.append(",")
                                                    }
                                                    confirmationViewModel.setOnwardFare(confirmationViewModel.onwardFare + (ticketList.get(i) as GetTicket).fare.toFloat())
                                                }
                                            }
                                            // Drop a trailing comma left after the last onward ticket
                                            try {
                                                // A comma is skipped only after the last list
                                                // element, so a trailing comma remains when the last
                                                // matching ticket is not last in the list. With
                                                // nothing appended, substring(-1) throws; the catch
                                                // then leaves both values unchanged.
                                                var data = confirmationViewModel.ticketId?.substring(
                                                    confirmationViewModel.ticketId!!.length - 1
                                                )
                                                if (data.equals(",", ignoreCase = true)) {
                                                    confirmationViewModel.ticketId?.deleteCharAt(confirmationViewModel.ticketId!!.length - 1)
                                                }
                                                data = seats.substring(seats.length - 1)
                                                if (data.equals(",", ignoreCase = true)) {
                                                    seats.deleteCharAt(seats.length - 1)
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    // The joined seat string, e.g. "A1,A2", is stored even when
                                    // empty; the seats view below is updated only when onwardSeats
                                    // is non-empty.
                                    confirmationViewModel.setOnwardSeats(seats.toString())
                                    // The service number row is shown only when the ticket carries
                                    // a service number; it is hidden otherwise.
                                    if (ticket.service_Number != null) {
                                        dataBinding.ticketDetails.serviceNumberLayout.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.serviceNumberTextView.text = ticket.service_Number
                                    } else {
                                        dataBinding.ticketDetails.serviceNumberLayout.visibility = View.GONE
                                    }
                                    //Landmark details
                                    if (ticket.landmark == null || ticket.landmark.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dataBinding.ticketDetails.landmarkTextView.visibility = View.GONE
                                    } else {
                                        dataBinding.ticketDetails.landmarkTextView.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.landmarkTextView.text = ticket.landmark
                                        // Linkify turns phone numbers in the landmark text into
                                        // tel: links, and LinkMovementMethod is what makes those
                                        // links respond to taps.
                                        Linkify.addLinks(
                                            dataBinding.ticketDetails.landmarkTextView,
                                            Patterns.PHONE,
                                            "tel:",
                                            Linkify.sPhoneNumberMatchFilter,
                                            Linkify.sPhoneNumberTransformFilter
                                        )
                                        dataBinding.ticketDetails.landmarkTextView.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }
                                    //Dropping landmark details
                                    if (ticket.droppingLandmark == null || ticket.droppingLandmark.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.GONE
                                    } else {
                                        dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.droppingLandmarkTextView.text = ticket.droppingLandmark
                                        Linkify.addLinks(
                                            dataBinding.ticketDetails.droppingLandmarkTextView,
                                            Patterns.PHONE,
                                            "tel:",
                                            Linkify.sPhoneNumberMatchFilter,
                                            Linkify.sPhoneNumberTransformFilter
                                        )
                                        dataBinding.ticketDetails.droppingLandmarkTextView.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }


                                    // Source and destination names come from the view model's
                                    // journeySearchData, not from the ticket; with no search data,
                                    // these views and the plan banner are left untouched.
                                    if (confirmationViewModel.journeySearchData != null) {
                                        dataBinding.ticketDetails.destinationTextView.text =
                                            confirmationViewModel.journeySearchData?.destinationName

                                        dataBinding.ticketDetails.sourceTextView.text =
                                            confirmationViewModel.journeySearchData?.sourceName

                                        val data = confirmationViewModel.journeySearchData
                                        if (data?.destinationName != null) {
                                            val userData = AppPreferences.getInstance().user
                                            // The banner greeting uses the user's name, then
                                            // firstName, then the literal "Guest", skipping null
                                            // or empty values at each step.
                                            val userName = userData?.name.takeIf { !it.isNullOrEmpty() }
                                                ?: userData?.firstName.takeIf { !it.isNullOrEmpty() }
                                                ?: "Guest"

                                            val destinationId = confirmationViewModel.journeySearchData?.destinationId ?: ""
                                            val destName = data.destinationName

                                            val threedotsLayout = PlanBannerLoader.loadPlanBanner(
                                                this,
                                                ABPlanData(
                                                    destinationId,
                                                    destName,
                                                    userName,
                                                    "booking_success"
                                                )
                                            )
                                            // The container is cleared before the banner is added,
                                            // so handling more than one onward ticket never stacks
                                            // banners; a null banner hides the container.
                                            if (threedotsLayout != null) {
                                                dataBinding.planBannerContainer.removeAllViews()
                                                dataBinding.planBannerContainer.setVisibility(View.VISIBLE)
                                                dataBinding.planBannerContainer.addView(threedotsLayout)
                                            } else {
                                                dataBinding.planBannerContainer.setVisibility(View.GONE)
                                            }
                                        }
                                    }
                                    // Email and mobile are read from preferences, not from the
                                    // ticket.
                                    dataBinding.ticketDetails.emailTextView.text = preferences.decryptedEmail
                                    dataBinding.ticketDetails.mobileTextView.text = preferences.decryptedMobile
                                    if (confirmationViewModel.ticketId != null) {
                                        dataBinding.ticketDetails.ticketIdTextView.text = confirmationViewModel.ticketId
                                    }
                                    // The seats view keeps its previous text when no onward seats
                                    // were gathered.
                                    if (confirmationViewModel.onwardSeats.isNotEmpty()) {
                                        dataBinding.ticketDetails.seatsTextView.text = confirmationViewModel.onwardSeats
                                    }
                                    // The fare view shows this ticket's own fare, while onwardFare
                                    // holds the sum over all onward tickets.
                                    dataBinding.ticketDetails.operatorPnrTextView.text = ticket.operator_PNR
                                    dataBinding.ticketDetails.fareTextView.text =
                                        getString(R.string.rupee_string_with_value, ticket.fare)

                                    // The journey date must match dd-MM-yyyy to update the view
                                    // model calendar; the boarding and dropping times are filled
                                    // either way, because the catch branch repeats the same
                                    // formatting.
                                    if (ticket.journeyDate != null) {
                                        val format: DateFormat =
                                            SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                        try {
                                            val date =
                                                format.parse(ticket.journeyDate) as Date
                                            confirmationViewModel.calendar.time = date
                                            if (ticket.boardingDateTime != null && ticket.boardingDateTime.length > 0) {
                                                dataBinding.ticketDetails.boardingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.boardingDateTime
                                                    )
                                                dataBinding.ticketDetails.boardingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.boardingDateTime
                                                    )
                                                // A destination alarm is scheduled only when the
                                                // ticket has non-empty dpLatLong. It receives the
                                                // boarding time, the destination name or an empty
                                                // string, and the comma-joined onward PNRs.
                                                if (ticket.dpLatLong != null && ticket.dpLatLong.isNotEmpty()) {
                                                    DestinationAlarmNotifier(
                                                        applicationContext
                                                    ).scheduleAlarm(
                                                        applicationContext,
                                                        ticket.boardingDateTime,
                                                        confirmationViewModel.journeySearchData?.destinationName
                                                            ?: "",
                                                        confirmationViewModel.ticketId.toString()
                                                    )
                                                }
                                            }
                                            if (ticket.droppingDateTime != null && ticket.droppingDateTime.length > 0) {
                                                dataBinding.ticketDetails.droppingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.droppingDateTime
                                                    )
                                                dataBinding.ticketDetails.droppingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.droppingDateTime
                                                    )
                                            }
                                        } catch (e: Exception) {
                                            // Reached when the journey date fails to parse: the
                                            // calendar keeps its previous time, but boarding and
                                            // dropping text and the alarm are still set exactly as
                                            // in the try block.
                                            if (ticket.boardingDateTime != null && ticket.boardingDateTime.length > 0) {
                                                dataBinding.ticketDetails.boardingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.boardingDateTime
                                                    )
                                                dataBinding.ticketDetails.boardingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.boardingDateTime
                                                    )
                                                if (ticket.dpLatLong != null && ticket.dpLatLong.isNotEmpty()) {
                                                    DestinationAlarmNotifier(
                                                        applicationContext
                                                    ).scheduleAlarm(
                                                        applicationContext,
                                                        ticket.boardingDateTime,
                                                        confirmationViewModel.journeySearchData?.destinationName
                                                            ?: "",
                                                        confirmationViewModel.ticketId.toString()
                                                    )
                                                }
                                            }
                                            if (ticket.droppingDateTime != null && ticket.droppingDateTime.length > 0) {
                                                dataBinding.ticketDetails.droppingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.droppingDateTime
                                                    )
                                                dataBinding.ticketDetails.droppingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.droppingDateTime
                                                    )
                                            }
                                        }
                                    }
                                    // The dropping point prefers the search data's droppingName
                                    // and falls back to the ticket's to value when there is no
                                    // search data or no name.
                                    if (confirmationViewModel.journeySearchData != null) {
                                        if (confirmationViewModel.journeySearchData?.droppingName != null) dataBinding.ticketDetails.droppingPointTextView.text =
                                            confirmationViewModel.journeySearchData?.droppingName
                                        else dataBinding.ticketDetails.droppingPointTextView.text = ticket.to
                                    } else {
                                        dataBinding.ticketDetails.droppingPointTextView.text = ticket.to
                                    }
                                    if (ticket.boarding_At != null) {
                                        dataBinding.ticketDetails.boardingPointTextView.text =
                                            ticket.boarding_At
                                    }
                                    if (ticket.operator_Name != null) dataBinding.ticketDetails.operatorNameTextView.text =
                                        ticket.operator_Name
                                    // The layout type is passed through preferences.identity
                                    // before display; a null layouttype leaves the bus type view
                                    // unchanged.
                                    if (ticket.layouttype != null) dataBinding.ticketDetails.busTypeTextView.text =
                                        preferences.identity(ticket.layouttype)

                                    // The darshan section always reads the first ticket in the
                                    // list, whatever its trip type, not the onward ticket handled
                                    // in this pass.
                                    val getTicketResponse: GetTicket =
                                        ticketList.get(0) as GetTicket

                                    if (getTicketResponse.ttdDharshanSlotInfo != null) {
                                        dataBinding.ttdDarshanDetails.ttdDarshanLayout.visibility = View.VISIBLE

                                        var darshan = ""
                                        // Both the darshan date and the slot time must be present;
                                        // otherwise darshan stays empty before it is passed to
                                        // formatDate with input pattern "dd-MMM-yyyy HH:mma" and
                                        // output pattern "h a, dd MMM".
                                        if (getTicketResponse.ttdDharshanSlotInfo.getDarshanDate() != null && getTicketResponse.ttdDharshanSlotInfo.getTtdSlotTime() != null) darshan =
                                            getTicketResponse.ttdDharshanSlotInfo.getDarshanDate() + " " + getTicketResponse.ttdDharshanSlotInfo.getTtdSlotTime()

                                        val darshanText = preferences.formatDate(
                                            "dd-MMM-yyyy HH:mma", "h a, dd MMM", darshan
                                        )

                                        dataBinding.ttdDarshanDetails.darshanSlotTextView.text = darshanText

                                        // Exactly "1" selects the title_ticket string; any other
                                        // count, e.g. "3", selects title_tickets, each formatted
                                        // with the count itself.
                                        if (getTicketResponse.ttdDharshanSlotInfo.noOfLaddu != null) {
                                            if (getTicketResponse.ttdDharshanSlotInfo.noOfLaddu.equals(
                                                    "1", ignoreCase = true
                                                )
                                            ) dataBinding.ttdDarshanDetails.ladduCountTextView.text = resources.getString(
                                                R.string.title_ticket, getTicketResponse.ttdDharshanSlotInfo.noOfLaddu
                                            )
                                            else dataBinding.ttdDarshanDetails.ladduCountTextView.text = resources.getString(
                                                R.string.title_tickets, getTicketResponse.ttdDharshanSlotInfo.noOfLaddu
                                            )
                                        }

                                        // Stops at the first passenger with a non-empty age below
                                        // ttdMinAge, e.g. min age "12" with ages "30" and "8"
                                        // shows the warning on the second. The warning is only
                                        // ever made visible here, never hidden.
                                        if (getTicketResponse.passengerdetails != null && getTicketResponse.passengerdetails.size > 0) for (i in getTicketResponse.passengerdetails.indices) {
                                            if (getTicketResponse.passengerdetails[i].age != null && getTicketResponse.passengerdetails[i].age.isNotEmpty() && getTicketResponse.passengerdetails[i].age.toInt() < preferences.ttdMinAge.toInt()) {
                                                dataBinding.ttdDarshanDetails.minAgeWarningView.visibility = View.VISIBLE
                                                break
                                            }
                                        }
                                        // The darshan download view is shown, and the download
                                        // value stored in the view model, only when
                                        // ttdDharshanTktDownload is non-empty.
                                        if (getTicketResponse.ttdDharshanSlotInfo.ttdDharshanTktDownload != null && getTicketResponse.ttdDharshanSlotInfo.ttdDharshanTktDownload.length > 0) {
                                            confirmationViewModel.setTtdDharshanTktDownload(
                                                getTicketResponse.ttdDharshanSlotInfo.getTtdDharshanTktDownload()
                                            )
                                            dataBinding.ttdDarshanDetails.downloadTicketImageView.visibility = View.VISIBLE
                                        }
                                    } else {
                                        dataBinding.ttdDarshanDetails.ttdDarshanLayout.visibility = View.GONE
                                    }
                                    // Only the onward ticket matched above is handled. For a guest (user is
                                    // null) the trip, fares and payment sources are saved locally,
                                    // keyed by PNR. For a signed-in user the passenger details are
                                    // submitted instead.
                                    if (confirmationViewModel.user == null) {
                                        confirmationViewModel.saveTripFromTicket(
                                            ticket
                                        )
                                        confirmationViewModel.applyTicketNoToFares(
                                            it.fareDetails,
                                            ticket.pnr
                                        )
                                        confirmationViewModel.updateFarePaymentSources(
                                            it.farePaymentSources,
                                            ticket.pnr
                                        )

                                        // Slot info is saved for a guest only when this ticket has
                                        // darshan data, keyed by the ticket's PNR together with
                                        // the download image view.
                                        if (ticket.ttdDharshanSlotInfo != null) {
                                            confirmationViewModel.saveTtdSlotInfo(
                                                ticket.ttdDharshanSlotInfo,
                                                ticket.pnr,
                                                dataBinding.ttdDarshanDetails.downloadTicketImageView
                                            )
                                        }
                                    } else {
                                        confirmationViewModel.submitPassengerDetails(
                                            ticket
                                        )
                                    }
                                }
                            }
                        }
                        // The return pass runs after all onward tickets are handled and picks
                        // tickets whose tripType is "R", ignoring case.
                        for (i in 0 until it.ticketList.size) {
                            if ((it.ticketList.get(i) as GetTicket).tripType.equals(
                                    "R", ignoreCase = true
                                )
                            ) {
                                val ticket = it.ticketList.get(i) as GetTicket

                                // Resets the return fare and return ticket id before rebuilding
                                // them, and records this ticket as the return ticket, so the last
                                // "R" ticket in the list is the one kept.
                                confirmationViewModel.setReturnFare(0f)
                                confirmationViewModel.setReturnTicketId(StringBuilder())
                                confirmationViewModel.setReturnGetTicketChanged(it.ticketList.get(i) as GetTicket)
                                val seats = StringBuilder()
                                try {
                                    if (it.ticketList.size > 0) {
                                        // Mirrors the onward aggregation, matching tripType
                                        // against the return_ticket string resource; it
                                        // comma-joins return PNRs and seats and sums their fares
                                        // into returnFare.
                                        for (i in 0 until it.ticketList.size) {
                                            if ((it.ticketList.get(i) as GetTicket).tripType.equals(
                                                    getString(R.string.return_ticket),
                                                    ignoreCase = true
                                                )
                                            ) {
                                                confirmationViewModel.returnTicketId?.append((it.ticketList.get(i) as GetTicket).pnr)
                                                seats.append((it.ticketList.get(i) as GetTicket).selectedSeats)
                                                if (i != it.ticketList.size - 1) {
                                                    confirmationViewModel.returnTicketId?.append(",")
                                                    seats.append(",")
                                                }
                                                confirmationViewModel.setReturnFare(confirmationViewModel.returnFare + (it.ticketList.get(i) as GetTicket).fare.toFloat())
                                            }
                                        }
                                        // Drop a trailing comma left after the last return ticket
                                        try {
                                            // Same trailing comma trim as for onward tickets; an
                                            // empty builder makes substring throw, which is caught
                                            // and leaves the values as they are.
                                            var data = confirmationViewModel.returnTicketId?.substring(
                                                confirmationViewModel.returnTicketId!!.length - 1
                                            )
                                            if (data.equals(",", ignoreCase = true)) {
                                                confirmationViewModel.returnTicketId?.deleteCharAt(confirmationViewModel.returnTicketId!!.length - 1)
                                            }
                                            data = seats.substring(seats.length - 1)
                                            if (data.equals(",", ignoreCase = true)) {
                                                seats.deleteCharAt(seats.length - 1)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // The return ticket's pass token goes into pendingMessage, and a
                                // null or empty token keeps any earlier value.
                                if (ticket.genericPassToken != null && ticket.genericPassToken.isNotEmpty()) {
                                    pendingMessage = ticket.genericPassToken
                                }
                                confirmationViewModel.setReturnSeatSelection(seats.toString())
                                // Uses the return search data's droppingName when present;
                                // otherwise it takes ticket.to, which must then be non-null for
                                // the !! to pass.
                                uiModel.returnDroppingName =
                                    if (confirmationViewModel.returnJourneySearchData != null && confirmationViewModel.returnJourneySearchData?.droppingName != null) confirmationViewModel.returnJourneySearchData?.droppingName!! else ticket.to!!
                                if (ticket.boarding_At != null) {
                                    uiModel.returnBoardingPoint = ticket.boarding_At
                                }

                                // Same guest versus signed-in split as for the onward ticket: a
                                // guest's trip, fares, payment sources and darshan slot are saved
                                // under this return PNR, while a signed-in user's passengers are
                                // submitted.
                                if (confirmationViewModel.user == null) {
                                    confirmationViewModel.saveTripFromTicket(ticket)
                                    confirmationViewModel.applyTicketNoToFares(
                                        it.fareDetails,
                                        ticket.pnr
                                    )
                                    confirmationViewModel.updateFarePaymentSources(
                                        it.farePaymentSources,
                                        ticket.pnr
                                    )

                                    if (ticket.ttdDharshanSlotInfo != null) {
                                        confirmationViewModel.saveTtdSlotInfo(
                                            ticket.ttdDharshanSlotInfo,
                                            ticket.pnr,
                                            dataBinding.ttdDarshanDetails.downloadTicketImageView
                                        )
                                    }
                                } else {
                                    confirmationViewModel.submitPassengerDetails(ticket)
                                }
                                // The home header is set up only when the view model holds a
                                // return ticket, which the setReturnGetTicketChanged call above
                                // has just supplied.
                                if (confirmationViewModel.returnGetTicket != null) setupHomeHeader()
                            }
                        }
                        // Stores the current time with sync status false as both the abhicash and
                        // trips load details; the Fail-O and Fail-R branches store the same
                        // record.
                        val loadDetails = LoadDetails()
                        val cDate = preferences.formattedCurrentDateTime
                        loadDetails.syncDate = cDate
                        loadDetails.setSyncStatus(false)
                        preferences.setLoadAbhicashDetails(loadDetails)
                        preferences.setLoadTripsDetails(loadDetails)
                        // All purchase tracking calls run for a full success, covering both onward
                        // and return, after both ticket loops have filled the view model's fares
                        // and PNRs.
                        confirmationViewModel.trackEcommerceProduct()
                        confirmationViewModel.trackProductPurchase()
                        confirmationViewModel.trackPurchase()
                        confirmationViewModel.trackReturnPurchase()
                        // The "charged" event is sent with an empty label only when
                        // isPaymentNotCharged returns true.
                        if (isPaymentNotCharged()) {
                            confirmationViewModel.trackEvent("charged", "")

                        }
                        confirmationViewModel.trackPurchaseAnalytics(ABConfirmationActivity@this)
                        preferences.onEventLogged("Total Trips", 1)
                        preferences.setOneSignalTag("activePurchase", "YES")
                        confirmationViewModel.trackOnwardConfirmation()
                        confirmationViewModel.trackReturnConfirm()
                        confirmationViewModel.trackBranchPurchase(this)
                        confirmationViewModel.trackBranchPurchase2(this)
                    }
                    // With unlock offer details, the view model is marked as processing before the
                    // offer dialog opens; without them, the home button is shown plainly with the
                    // unlock image and text hidden.
                    val unlockOffersDetails = it.unlockOffersDetails
                    if (unlockOffersDetails != null) {
                        confirmationViewModel.setProcessing(true)
                        showUnlockOfferDialog(unlockOffersDetails)
                    } else {
                        dataBinding.homeActionLayout.homeButtonTextView.setText(getString(R.string.home))
                        dataBinding.homeActionLayout.unlockOfferImageView.setVisibility(View.GONE)
                        dataBinding.homeActionLayout.unlockOfferTextView.setVisibility(View.GONE)
                        // Wrap-content layout params size the home button to its own content once
                        // the unlock offer views are gone.
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        dataBinding.homeActionLayout.homeButtonLayout.setLayoutParams(params)
                    }
                    // The landing event fires on every Success response, including one with an
                    // empty ticket list.
                    confirmationViewModel.trackEvent("booking_confirmation_landing", "")

                } else if (it.status.equals("Fail-O", ignoreCase = true)) {
                    // An onward failure with a successful return hands the response to
                    // populateConfirmation and tracks only the return-side purchase events,
                    // labelled "Onward Fail Return Success".
                    uiModel.getTicketResponse = it
                    populateConfirmation(it)
                    confirmationViewModel.trackReturnConfirm()
                    confirmationViewModel.trackProductPurchase()
                    confirmationViewModel.trackReturnPurchase()
                    confirmationViewModel.trackFirebasePurchase(this)
                    if (isPaymentNotCharged()) {
                        confirmationViewModel.trackEvent(
                            "charged",
                            "Onward Fail Return Success"
                        )
                    }
                    confirmationViewModel.trackEvent(
                        "booking_confirmation_landing",
                        "Onward Fail Return Success"
                    )
                    confirmationViewModel.trackBranchPurchase2(this)
                    preferences.onEventLogged("Total Trips", 1)
                    preferences.setOneSignalTag("activePurchase", "YES")
                    val loadDetails = LoadDetails()
                    loadDetails.syncDate = preferences.formattedCurrentDateTime
                    loadDetails.setSyncStatus(false)
                    preferences.setLoadAbhicashDetails(loadDetails)
                    preferences.setLoadTripsDetails(loadDetails)

                } else if (it.status.equals("Fail-R", ignoreCase = true)) {
                    // A return failure with a successful onward hands the response to
                    // bindTicketResponse and tracks the onward-side purchase events, with the
                    // label text exactly as written.
                    uiModel.getTicketResponse = it
                    bindTicketResponse(it)
                    confirmationViewModel.trackEcommerceProduct()
                    confirmationViewModel.trackPurchaseAnalytics(this)
                    confirmationViewModel.trackOnwardConfirmation()
                    confirmationViewModel.trackPurchase()
                    if (isPaymentNotCharged()) {
                        confirmationViewModel.trackEvent(
                            "charged",
                            "Retrun Fail Onward Success"
                        )
                    }
                    confirmationViewModel.trackEvent(
                        "booking_confirmation_landing",
                        "Retrun Fail Onward Success"
                    )
                    confirmationViewModel.trackBranchPurchase(this)

                    preferences.onEventLogged("Total Trips", 1)
                    preferences.setOneSignalTag("activePurchase", "YES")


                    val loadDetails = LoadDetails()
                    val cDate = preferences.formattedCurrentDateTime
                    loadDetails.syncDate = cDate
                    loadDetails.setSyncStatus(false)
                    preferences.setLoadAbhicashDetails(loadDetails)
                    preferences.setLoadTripsDetails(loadDetails)


                } else {
                    // Any status other than the three handled ones shows the error state with
                    // message1, the message chosen at the top of this method.
                    showErrorState("Bus Confirmation Error", confirmationViewModel.message1)
                    confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.message1)
                }
            } else {
                // A response with a null status is handled like an unknown status.
                showErrorState("Bus Confirmation Error", confirmationViewModel.message1)
                confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.message1)
            }
        } ?: run {
            // A null response takes the same error path, so message1 here is always the order-id
            // or support text set at the top.
            showErrorState("Bus Confirmation Error", confirmationViewModel.message1)
            confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.message1)
        }
        // Runs for every outcome, success or failure: onRetryClick is posted two seconds later on
        // a Handler made with the no-argument constructor, which binds to the calling thread's
        // Looper.
        Handler().postDelayed({ onRetryClick(this@ABConfirmationActivity) }, 2000)

        // The wallet button and its layout are hidden only when neither the onward token nor the
        // return token was found in this response.
        if (genericPassToken.isEmpty() && pendingMessage.isEmpty()) {
            addToGoogleWalletButton.visibility = View.GONE
            dataBinding.googleWalletLayout.visibility = View.GONE
        }
        // Called last, after both tokens and the hide step above are settled for this response.
        updateWalletButtonVisibility()
    }
}
