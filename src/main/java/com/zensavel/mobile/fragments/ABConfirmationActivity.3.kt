/*
 * Shows the result of a bus booking with onward and return legs, then sends the user back to the
 * main search screen. populateConfirmation takes a GetTicketResponse and splits its failure and
 * success messages around fixed phrases into styled status text. It also gathers the PNRs, seats
 * and fare of tickets of trip type R into confirmationViewModel and passes such a ticket to
 * bindTicketDetails, which fills the ticket views. The two methods share values through
 * confirmationViewModel, so seats and fare must be stored before bindTicketDetails reads them.
 * returnToMainActivity builds a search bundle, reversed or reused according to the response
 * status, and restarts ABMainActivity; showRatingDialog offers a one-button route to the same
 * screen.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.ArrayList

/**
 * uiModel keeps the last ticket response, the back-click flag and the rating dialog; data computed
 * while populating is kept in confirmationViewModel and read back while binding views.
 */
@StabilityInferred(parameters = 0)
class ABConfirmationActivity : BaseActivity(), Animation.AnimationListener,
    ClickHandler {

    private var journeyStatus: String? = null
    private val uiModel = ABConfirmationActivityUIModel()
    /**
     * Singleton whose rdate and selection source are reset by most branches of
     * returnToMainActivity; it also formats the bus type and the dialog text.
     */
    private val preferences: AppPreferences = AppPreferences.getInstance()
    /**
     * Starts as an empty list rather than null, so bindTicketDetails passes it to
     * addPassengerViews; if it were null the passenger views would be skipped entirely.
     */
    private var passengerNames : ArrayList<String>? = ArrayList()



    /**
     * Fills the screen in a fixed order: visibility and icons, prime banner, failure text, success
     * text, disclaimer, then per-ticket data. Sections whose source field is null or empty are
     * skipped, and their views keep whatever they already show.
     */
    private fun populateConfirmation(response: GetTicketResponse) {
        // Shows the booking details and return ticket scroll views, and hides the lower layout,
        // barrier, activity view and prime banner, before any text is filled.
        binding.onwardBookingDetailsLayout.scrollView.visibility = View.VISIBLE
        binding.lowerLayout.visibility = View.GONE
        binding.barrier.visibility = View.GONE
        binding.activityView.visibility = View.GONE
        binding.returnTicketLayout.secondScrollView.visibility = View.VISIBLE
        binding.onwardBookingDetailsLayout.primeLayout.visibility = View.GONE

        binding.onwardBookingDetailsLayout.onwardJourneyStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error_confirm_onward_bus))
        binding.onwardBookingDetailsLayout.onwardJourneyReturnStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bus_return_confirm))


        // && binds tighter than ||, so the banner is a candidate when primeDetails is null or
        // isPrimeMember is "0". A non-null primeDetails with a null isPrimeMember keeps it hidden.
        // It shows only while isPrimeSwitch is on, with primeMessage or a fallback string.
        if (response.primeDetails == null || response.primeDetails.isPrimeMember != null && response.primeDetails.isPrimeMember.equals("0", ignoreCase = true)) {
            if (confirmationViewModel.isPrimeSwitch) {
                binding.onwardBookingDetailsLayout.primeLayout.visibility = View.VISIBLE
                binding.onwardBookingDetailsLayout.whatIsThis.text = response.primeMessage ?: getString(R.string.failed_prime_details)
            }
        }


        // The failure message is split into a part shown before the onward route and a part shown
        // after it, and the three pieces are joined with the route in bold.
        if (response.failureMessage != null) {
            val failureMessage = response.failureMessage

            val onwardSource: String?
            val onwardStatus: String?
            val returnStatus: String?
            onwardSource = if (confirmationViewModel.getOnwardJourneySearchData() != null && confirmationViewModel.getOnwardJourneySearchData()?.sourceName != null && confirmationViewModel.getOnwardJourneySearchData()?.destinationName != null)
                confirmationViewModel.getOnwardJourneySearchData()?.sourceName + " to " + confirmationViewModel.getOnwardJourneySearchData()?.destinationName + " " else null
            if (failureMessage != null) {
                // Text before "your onward journey" goes first; without that phrase this piece is
                // null and dropped. Example: "Return booked, your onward journey failed" gives
                // "Return booked, " here and " failed" as onwardStatus, so the view reads "Return
                // booked, A to B  failed".
                returnStatus = if (failureMessage.indexOf("your onward journey") != -1)
                    failureMessage.substring(0, failureMessage.indexOf("your onward journey")) else null
                // Everything after the first "onward journey" becomes the onward status. If the
                // phrase is absent, the whole message is shown.
                onwardStatus = if (failureMessage.indexOf("onward journey") != -1)
                    failureMessage.substring(failureMessage.indexOf("onward journey") + "onward journey".length) else failureMessage
            } else {
                onwardStatus = null
                returnStatus = null
            }
            // Pieces are appended in the order return status, route, onward status, and each null
            // piece is skipped.
            val spannable = SpannableStringBuilder()
            var spannableString: SpannableString?
            spannableString = if (returnStatus != null) SpannableString(returnStatus) else null
            if (spannableString != null) {
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, spannableString.length, 0)
                spannable.append(spannableString)
            }
            var spannableString2: SpannableString?
            spannableString2 = if (onwardSource != null) SpannableString(onwardSource) else null
            if (spannableString2 != null) {
                spannableString2.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, spannableString2.length, 0)
                // The route gets both colour and bold over its full length; the two status pieces
                // get colour only.
                spannableString2.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(spannableString2)
            }
            var spannableString3: SpannableString?
            spannableString3 = if (onwardStatus != null) SpannableString(onwardStatus) else null
            if (spannableString3 != null) {
                spannableString3.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, spannableString3.length, 0)
                spannable.append(spannableString3)
            }
            // Replaced only when failureMessage is non-null; otherwise the view keeps its previous
            // text.
            binding.onwardBookingDetailsLayout.returnJourneyStatus.text = spannable
        }

        // The success message is split around "return journey" into three views, with the route
        // taken from the return search data.
        if (response.successMessage != null) {
            val successMessage = response.successMessage
            val onwardSource: String?
            val onwardStatus: String?
            val returnStatus: String?
            onwardSource = if (confirmationViewModel.getReturnJourneySearchData() != null && confirmationViewModel.getReturnJourneySearchData()?.sourceName != null && confirmationViewModel.getReturnJourneySearchData()?.destinationName != null)
                confirmationViewModel.getReturnJourneySearchData()?.sourceName + " to " + confirmationViewModel.getReturnJourneySearchData()?.destinationName + " " else null
            if (successMessage != null) {
                // Example: "Onward confirmed and return journey booked" gives "Onward confirmed
                // and " here and " booked" as returnStatus.
                onwardStatus = if (successMessage.indexOf("return journey") != -1)
                    successMessage.substring(0, successMessage.indexOf("return journey")) else null
                // Everything after "return journey" is the return status. If the phrase is absent,
                // the whole message is the return status, and onwardStatus below is null.
                returnStatus = if (successMessage.indexOf("return journey") != -1)
                    successMessage.substring(successMessage.indexOf("return journey") + "return journey".length) else successMessage
                // When successMessage lacks "return journey", onwardStatus is null here and the
                // text is left empty.
                binding.onwardBookingDetailsLayout.onwardJourneySuccess.text = onwardStatus?.replace("\n", "")
                // Only the first piece has its newlines removed; the route and the trailing status
                // are shown as received.
                binding.onwardBookingDetailsLayout.returnSourceStop.text = onwardSource
                binding.onwardBookingDetailsLayout.returnDestinationSource.text = returnStatus
            }
        }
        // An empty message leaves the disclaimer's existing text in place.
        if (confirmationViewModel.getMessage1().isNotEmpty()) {
            binding.onwardBookingDetailsLayout.disclaimerMobileNumberUpdated.text = confirmationViewModel.getMessage1()
        }

        // The block below runs once for every ticket whose tripType is "R", in any case. Each pass
        // resets the totals and rebuilds them from the full list, so with two such tickets the
        // views end up showing the second one. The saving loop and purchase tracking also run once
        // per such ticket.
        for (i in response.ticketList.indices) {
            if (response.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = response.ticketList[i]
                if (ticket != null) {
                    // Reset before aggregating so a repeated pass does not append onto the
                    // previous PNR list or fare.
                    confirmationViewModel.setReturnTicketId(StringBuilder())
                    val returnSeat = StringBuilder()
                    confirmationViewModel.setReturnFare(0.0f)
                    // Collect the PNRs, seats and fare of all return tickets
                    try {
                        if (response.ticketList.size > 0) {
                            // Matches tripType against the return_ticket string resource, not the
                            // literal used by the outer loop; each match adds its PNR, seats and
                            // fare.
                            for (j in response.ticketList.indices) {
                                if (response.ticketList[j].tripType.equals(getString(R.string.return_ticket), ignoreCase = true)) {
                                    confirmationViewModel.getReturnTicketId()?.append(response.ticketList[j].pnr)
                                    returnSeat.append(response.ticketList[j].selectedSeats)
                                    // The comma is skipped only after the last element of the
                                    // whole list, not after the last matching ticket, so a
                                    // trailing comma can remain and is trimmed below. Example:
                                    // types [R, O] give "P1," here, and the trim then makes it
                                    // "P1".
                                    if (j != response.ticketList.size - 1) {
                                        confirmationViewModel.getReturnTicketId()?.append(",")
                                        returnSeat.append(",")
                                    }
                                    // Fares are summed as floats in the view model; if converting
                                    // a fare throws, the outer catch ends the scan and the partial
                                    // totals are kept.
                                    confirmationViewModel.setReturnFare(confirmationViewModel.getReturnFare() + response.ticketList[j].fare.toFloat())
                                }
                            }
                            // Removes one trailing comma from each builder. On an empty PNR
                            // builder, substring(-1) throws and the catch prints it, so the seat
                            // builder is then left untrimmed.
                            try {
                                if (confirmationViewModel.getReturnTicketId()?.substring(confirmationViewModel.getReturnTicketId()!!.length - 1).equals(",", ignoreCase = true))
                                    confirmationViewModel.getReturnTicketId()?.deleteCharAt(confirmationViewModel.getReturnTicketId()!!.length - 1)
                                if (returnSeat.substring(returnSeat.length - 1).equals(",", ignoreCase = true))
                                    returnSeat.deleteCharAt(returnSeat.length - 1)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The combined fare string is the rupee prefix plus fares.fare. When fares
                        // or its fare is null, the view model keeps its earlier value, and
                        // bindTicketDetails still shows that value.
                        if (response.fares != null && response.fares.fare != null) {
                            confirmationViewModel.setOriginalFareReturnAndOnward(getString(R.string.rupee_string) + response.fares.fare)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The return seats are stored as onward seats because bindTicketDetails reads
                    // getOnwardSeats for journeySeats, so this must happen before the call below.
                    confirmationViewModel.setOnwardSeats(returnSeat.toString())
                    binding.onwardBookingDetailsLayout.returnDestinationName.text = confirmationViewModel.getReturnJourneySearchData()?.destinationName
                    binding.onwardBookingDetailsLayout.returnSourceName.text = confirmationViewModel.getReturnJourneySearchData()?.sourceName
                    bindTicketDetails(ticket)
                    // Every ticket in the response is processed here, whatever its trip type.
                    // Without a user, the trip, the fare ticket numbers, the payment sources and
                    // any slot info are saved per PNR; with a user, the passenger details are
                    // submitted instead.
                    for (j in response.ticketList.indices) {
                        val individualTicket = response.ticketList[j]
                        if (confirmationViewModel.getUser() == null) {
                            confirmationViewModel.saveTripFromTicket(individualTicket!!)
                            confirmationViewModel.applyTicketNoToFares(response.fareDetails, individualTicket.pnr)
                            confirmationViewModel.updateFarePaymentSources(response.farePaymentSources, individualTicket.pnr)
                            // Slot info is saved only for tickets that carry it, and the download
                            // image view is passed along with it.
                            individualTicket.ttdDharshanSlotInfo?.let {
                                confirmationViewModel.saveTtdSlotInfo(it, individualTicket.pnr, binding.bookingSuccessLayout.downloadTicketImageView)
                            }
                        } else {

                            confirmationViewModel.submitPassengerDetails(individualTicket!!)
                        }

                    }

                    // Tracking runs after all tickets in the response have been handled in this
                    // pass.
                    confirmationViewModel.trackProductPurchase()
                }
            }
        }

    }

    /**
     * Copies one ticket's fields into the detail views. Seats and combined fare come from
     * confirmationViewModel rather than from the ticket, so populateConfirmation must set them
     * first. Date fields are written only when present; otherwise their old text stays.
     */
    private fun bindTicketDetails(ticket: GetTicket) {
        // Passenger rows are added only while passengerNames is non-null, with this activity
        // passed in as the context.
        passengerNames?.let { confirmationViewModel.addPassengerViews(ticket, binding.ticketDetailLayout.passengerConfirmLayout,
            this@ABConfirmationActivity, it) }

        binding.onwardBookingDetailsLayout.pnrText.text = ticket.pnr
        binding.onwardBookingDetailsLayout.operatorTicketId.text = ticket.operator_PNR
        if (ticket.boardingDateTime != null && ticket.boardingDateTime.isNotEmpty()) {
            binding.onwardBookingDetailsLayout.journeyDateMoreDetails.text = confirmationViewModel.formatJourneyDateTime(ticket.boardingDateTime)
        }
        if (ticket.droppingDateTime != null && ticket.droppingDateTime.isNotEmpty()) {
            binding.ticketDetailLayout.droppingReturndate.text = confirmationViewModel.formatJourneyDateTime(ticket.droppingDateTime)
            binding.ticketDetailLayout.droppingTime.text = confirmationViewModel.formatJourneyTimeAndDate(ticket.droppingDateTime)
        }
        binding.onwardBookingDetailsLayout.journeySeats.text = confirmationViewModel.getOnwardSeats()
        binding.onwardBookingDetailsLayout.boardingPointDetails.text = ticket.boarding_At
        binding.onwardBookingDetailsLayout.droppingPointDetails.text = ticket.to
        binding.onwardBookingDetailsLayout.returnOriginalFare.text = confirmationViewModel.getOriginalFareReturnAndOnward()
        binding.onwardBookingDetailsLayout.operatorName.text = ticket.operator_Name
        // The bus type text is whatever preferences.identity returns for the layout type.
        binding.onwardBookingDetailsLayout.busTypeText.text = preferences.identity(ticket.layouttype)
        // A non-null but empty service number still shows the service number layout.
        if (ticket.service_Number != null) {
            binding.onwardBookingDetailsLayout.serviceNumberLayout.visibility = View.VISIBLE
            binding.onwardBookingDetailsLayout.busName.text = ticket.service_Number
        } else {
            binding.onwardBookingDetailsLayout.serviceNumberLayout.visibility = View.GONE
        }

        // Comparing with "" while ignoring case is just an emptiness check. Phone numbers inside
        // the landmark become tel: links, and LinkMovementMethod is set so those links respond to
        // taps.
        if (ticket.landmark != null && !ticket.landmark.equals("", ignoreCase = true)) {
            binding.ticketDetailLayout.boardingReturnPoint.visibility = View.VISIBLE
            binding.ticketDetailLayout.boardingReturnPoint.text = ticket.landmark
            Linkify.addLinks(binding.ticketDetailLayout.boardingReturnPoint, Patterns.PHONE, "tel:",
                    Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.ticketDetailLayout.boardingReturnPoint.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.ticketDetailLayout.boardingReturnPoint.visibility = View.GONE
        }

        // The dropping landmark is handled the same way: hidden when null or empty, otherwise
        // shown with tappable phone links.
        if (ticket.droppingLandmark != null && !ticket.droppingLandmark.equals("", ignoreCase = true)) {
            binding.ticketDetailLayout.droppingReturnPoint.visibility = View.VISIBLE
            binding.ticketDetailLayout.droppingReturnPoint.text = ticket.droppingLandmark
            Linkify.addLinks(binding.ticketDetailLayout.droppingReturnPoint, Patterns.PHONE, "tel:",
                    Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.ticketDetailLayout.droppingReturnPoint.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.ticketDetailLayout.droppingReturnPoint.visibility = View.GONE
        }

    }

    /**
     * Leaves for ABMainActivity with a search bundle. A value of 1 means book again, with the
     * branch chosen by the ticket response status; any other value means book return on the
     * reversed route. This activity finishes before the new one starts.
     */
    private fun returnToMainActivity(value: Int) {
        // The default bundle is the onward search reversed: source and destination ids, names and
        // state fields swap, while jDate stays the onward date. Example: onward A to B gives B to
        // A on the same date.
        val searchBundle = ABSearchData()
        searchBundle.sourceId = confirmationViewModel.getOnwardJourneySearchData()?.destinationId
        searchBundle.sourceName = confirmationViewModel.getOnwardJourneySearchData()?.destinationName
        searchBundle.destinationId = confirmationViewModel.getOnwardJourneySearchData()?.sourceId
        searchBundle.destinationName = confirmationViewModel.getOnwardJourneySearchData()?.sourceName
        searchBundle.stateName = confirmationViewModel.getOnwardJourneySearchData()?.getStateDestinationName()
        searchBundle.stateCode = confirmationViewModel.getOnwardJourneySearchData()?.getStateDestinationCode()
        searchBundle.stateDestinationName = confirmationViewModel.getOnwardJourneySearchData()?.stateName
        searchBundle.stateDestinationCode = confirmationViewModel.getOnwardJourneySearchData()?.stateCode
        searchBundle.jDate = confirmationViewModel.getOnwardJourneySearchData()?.jDate
        var abMainIntent = Intent(this, ABMainActivity::class.java)
        abMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        Constants.unselectedValue = -1
        val bundle = Bundle()

        if (value == 1) {
            // Fail-O with at least one ticket: the onward search is reused as it is, with its
            // rdate and the preference rdate cleared, so the bundle carries no return date.
            if (uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.status.equals("Fail-O", ignoreCase = true) && uiModel.getTicketResponse!!.ticketList != null && uiModel.getTicketResponse!!.ticketList.size > 0) {

                confirmationViewModel.getOnwardJourneySearchData()?.rdate = null
                preferences.rdate = null
                preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", confirmationViewModel.getOnwardJourneySearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))

            } else if (uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.status.equals("Fail-R", ignoreCase = true) && uiModel.getTicketResponse!!.ticketList != null && uiModel.getTicketResponse!!.ticketList.size > 0) {
                // Fail-R with at least one ticket: the reversed route is rebuilt, and its journey
                // date is taken from the onward rdate.
                searchBundle.sourceId = confirmationViewModel.getOnwardJourneySearchData()?.destinationId
                searchBundle.sourceName = confirmationViewModel.getOnwardJourneySearchData()?.destinationName
                searchBundle.destinationId = confirmationViewModel.getOnwardJourneySearchData()?.sourceId
                searchBundle.destinationName = confirmationViewModel.getOnwardJourneySearchData()?.sourceName
                searchBundle.stateName = confirmationViewModel.getOnwardJourneySearchData()?.getStateDestinationName()
                searchBundle.stateCode = confirmationViewModel.getOnwardJourneySearchData()?.getStateDestinationCode()
                searchBundle.stateDestinationName = confirmationViewModel.getOnwardJourneySearchData()?.stateName
                searchBundle.stateDestinationCode = confirmationViewModel.getOnwardJourneySearchData()?.stateCode
                // Example: onward A to B with jDate d1 and rdate d2 becomes B to A with jDate d2
                // and no rdate.
                searchBundle.jDate = confirmationViewModel.getOnwardJourneySearchData()?.rdate
                searchBundle.rdate = null
                preferences.rdate = null
                preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", searchBundle)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                // Any other status: the onward search is passed unchanged, and the intent is
                // replaced by one carrying only CLEAR_TOP, which drops SINGLE_TOP; preferences are
                // left untouched.
                bundle.putSerializable("searchBundle", confirmationViewModel.getOnwardJourneySearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
                abMainIntent = Intent(this, ABMainActivity::class.java)
                abMainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            // Book return: the reversed route goes out with the onward journey date, and the
            // preference rdate is cleared.
            preferences.rdate = null
            preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn))
            bundle.putSerializable("searchBundle", searchBundle)
        }
        // Every path marks the bundle with a Confirmation key and clears the onward rdate before
        // the bundle is attached.
        bundle.putString("Confirmation", "Confirmation")
        confirmationViewModel.getOnwardJourneySearchData()?.rdate = null
        abMainIntent.putExtra("searchInfo", bundle)
        // Clears the back-click flag and the progress dialog before this activity finishes and the
        // main screen is started.
        uiModel.backClicked = false
        dismissProgressDialog()
        finish()
        startActivity(abMainIntent)
    }


    /**
     * Shows the rating message only while the activity is not finishing, so no dialog is attached
     * to an activity that is being torn down.
     */
    private fun showRatingDialog() {
        if (!isFinishing) {
            uiModel.singleAlertDialog = AlertDialog.Builder(this).create()
            uiModel.singleAlertDialog?.setMessage(preferences.createFontSpannable(getString(R.string.rating_msg)))
            // The only button is the negative one, labelled OK. It dismisses the dialog, finishes
            // this activity and opens ABMainActivity with CLEAR_TOP and NEW_TASK.
            uiModel.singleAlertDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
                val abMainIntent = Intent(this, ABMainActivity::class.java)
                abMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                abMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(abMainIntent)

            }
            // Outside taps are ignored, but the dialog stays cancelable, so the back key closes it
            // without running the button's navigation.
            uiModel.singleAlertDialog?.setCanceledOnTouchOutside(false)
            uiModel.singleAlertDialog?.show()
        }
    }

}
