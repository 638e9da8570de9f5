/*
 * Fills the two-way booking confirmation screen from a ticket response and configures its home
 * header. bindTicketResponse shows the second-way status panel and progress layout and hides the
 * other layouts. It then builds styled failure text and split success text by cutting server
 * messages at journey markers and inserting route names from the view model. Finally it totals the
 * onward tickets' PNRs, seats and fare into the view model, binds the first ticket, and either
 * saves or submits every ticket depending on whether a user is present.
 */
package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R

/**
 * Screen logic reads and writes shared state on confirmationViewModel and drives views through
 * dataBinding.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    /**
     * Order matters here: view visibility is set first, then messages, then ticket aggregation,
     * and per-ticket persistence comes last, followed by one tracking call.
     */
    private fun bindTicketResponse(getTicketResponse: GetTicketResponse) {
        // Shows the status panel and progress layout and hides the trip details, base and
        // confirmation layouts, so only the second-way result is visible.
        dataBinding.secondway.tripStatusLl.visibility = View.VISIBLE
        dataBinding.llTripDetails.visibility = View.GONE
        dataBinding.baseLayout.visibility = View.GONE
        dataBinding.confirmationLayout.visibility = View.GONE
        dataBinding.layoutProgress.rlProgress.visibility = View.VISIBLE
        // The prime banner starts hidden and is re-shown only by the prime-failure branch below.
        dataBinding.secondway.rlPrime.visibility = View.GONE
        dataBinding.secondway.imgStatus.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.error_confirm_return_bus
            )
        )
        dataBinding.secondway.statusOk
            .setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.bus_confirm
                )
            )
        // Treated as a prime failure when no prime details came back, or when isPrimeMember is "0"
        // in any letter case.
        if (getTicketResponse.primeDetails == null || ((getTicketResponse.primeDetails.isPrimeMember != null) && getTicketResponse.primeDetails.isPrimeMember
                .equals("0", ignoreCase = true))
        ) {
            // The failure banner appears only when the prime switch was on in the view model. The
            // server's primeMessage replaces the default string when present.
            if (confirmationViewModel.isPrimeSwitch) {
                var textforPrimeFaild = getString(R.string.failed_prime_details)
                if (getTicketResponse.primeMessage != null) textforPrimeFaild =
                    getTicketResponse.primeMessage

                dataBinding.secondway.rlPrime.visibility = View.VISIBLE
                dataBinding.secondway.txtFailedPrmessage.text =
                    textforPrimeFaild
            }
        }
        if (getTicketResponse.failureMessage != null) {
            val failedMessage = getTicketResponse.failureMessage
            var date: String? = null
            // Builds a bold route label such as "A to B " from the return search data, but only
            // when both names exist. Otherwise the label is left out of the text.
            if (confirmationViewModel.returnJourneySearchData != null && confirmationViewModel.returnJourneySearchData?.sourceName != null && confirmationViewModel.returnJourneySearchData?.destinationName != null) {
                date = confirmationViewModel.returnJourneySearchData?.sourceName +
                        " to " +
                        confirmationViewModel.returnJourneySearchData?.destinationName + " "
            }

            // Split the failure message around the "return journey" marker
            var beforDate: String? = null
            var afterDate: String? = null
            if (failedMessage != null) {
                // Text before "your return journey" becomes the leading part. Text after "return
                // journey" skips the 14-character marker plus one more character. For example,
                // "Failed for your return journey due to X" gives "Failed for " and "due to X".
                val index = failedMessage.indexOf("your return journey", 0)
                if (index != -1) beforDate = failedMessage.substring(0, index)
                val returnIndex = failedMessage.indexOf("return journey", 0)
                // If "return journey" is absent, the whole message is used as the trailing part.
                afterDate =
                    if (returnIndex != -1) failedMessage.substring(returnIndex + 15) else failedMessage
            }

            // Assembles leading text, then the route label, then trailing text, each in its own
            // colour. Only the route label is bold.
            val spannableStringBuilder = SpannableStringBuilder()
            val spannableBeforeDate = if (beforDate != null) SpannableString(beforDate) else null
            if (spannableBeforeDate != null) {
                spannableBeforeDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.loginOrTextColor
                        )
                    ), 0, spannableBeforeDate.length, 0
                )
                spannableStringBuilder.append(spannableBeforeDate)
            }
            val spannableDate = if (date != null) SpannableString(date) else null
            if (spannableDate != null) {
                spannableDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.textcolor
                        )
                    ), 0, spannableDate.length, 0
                )
                spannableDate.setSpan(
                    StyleSpan(Typeface.BOLD), 0, spannableDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(spannableDate)
            }
            val spannableAfterDate = if (afterDate != null) SpannableString(afterDate) else null
            if (spannableAfterDate != null) {
                spannableAfterDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.loginOrTextColor
                        )
                    ), 0, spannableAfterDate.length, 0
                )
                spannableStringBuilder.append(spannableAfterDate)
            }
            // When nothing was assembled, the failed-message view keeps its previous text.
            if (spannableStringBuilder.length > 0) dataBinding.secondway.txtFailedMessage.text =
                spannableStringBuilder
        }

        var beforMessage: String? = null
        var admitMessage: String? = null
        if (getTicketResponse.successMessage != null) {
            val successMessage = getTicketResponse.successMessage
            var date: String? = null
            if (confirmationViewModel.onwardJourneySearchData != null && confirmationViewModel.onwardJourneySearchData?.sourceName != null && confirmationViewModel.onwardJourneySearchData?.destinationName != null) date =
                confirmationViewModel.onwardJourneySearchData?.sourceName +
                        " to " +
                        confirmationViewModel.onwardJourneySearchData?.destinationName + " "
            var indexOfDate: Int
            // "onward journey" is exactly 14 characters, so the cut at indexOfDate + 14 drops just
            // the marker. When the marker is missing, the leading text is empty and the whole
            // message goes to the trailing view.
            if (successMessage != null) {
                indexOfDate = successMessage.indexOf("onward journey", 0)
                if (indexOfDate != -1) beforMessage = successMessage.substring(0, indexOfDate)
                admitMessage = if (indexOfDate != -1) successMessage.substring(
                    indexOfDate + 14
                ) else successMessage
                dataBinding.secondway.confirmationMessageTv.text =
                    (beforMessage ?: "").replace("\n", "")
                dataBinding.secondway.bookedMessageTv.text = date
                dataBinding.secondway.afterBookedMessageTv.text =
                    admitMessage.replace("\n", "")
            }
        }
        // An empty message1 leaves tvMessage unchanged.
        if (confirmationViewModel.message1.isNotEmpty()) {
            dataBinding.secondway.tvMessage.text = confirmationViewModel.message1
        }

        if (getTicketResponse.ticketList != null && getTicketResponse.ticketList.size > 0) {
            val getTicket = getTicketResponse.ticketList[0]

            // Fare and ticket ids are reset before accumulating, so binding a second time does not
            // add to earlier totals.
            confirmationViewModel.onwardFare = 0f
            confirmationViewModel.ticketId = StringBuilder()
            var tripSeats = StringBuilder()
            try {
                if (getTicketResponse.ticketList.size > 0) {
                    for (i in getTicketResponse.ticketList.indices) {
                        // Only tickets whose tripType matches the onward string contribute a PNR,
                        // seats and fare.
                        if (getTicketResponse.ticketList[i].tripType.equals(
                                getString(R.string.onward_ticket), ignoreCase = true
                            )
                        ) {
                            confirmationViewModel.ticketId?.append(getTicketResponse.ticketList[i].pnr)
                            tripSeats.append(getTicketResponse.ticketList[i].selectedSeats)

                            // A comma follows each onward entry unless it is the last list
                            // element. A trailing comma therefore remains when the final element
                            // is not onward, and the block below removes one such comma.
                            if (i != getTicketResponse.ticketList.size - 1) {
                                confirmationViewModel.ticketId?.append(",")
                                tripSeats.append(",")
                            }
                            confirmationViewModel.onwardFare =
                                confirmationViewModel.onwardFare + getTicketResponse.ticketList[i].fare
                                    .toFloat()
                        }
                    }
                    try {

                        // If no onward ticket matched, the builder is empty and substring(-1)
                        // throws. The catch then skips both trims.
                        if (confirmationViewModel.ticketId?.substring(
                                confirmationViewModel.ticketId!!.length - 1
                            ).equals(",", ignoreCase = true)
                        ) {
                            confirmationViewModel.ticketId?.deleteCharAt(
                                confirmationViewModel.ticketId!!.length - 1
                            )
                        }


                        if (tripSeats.substring(tripSeats.length - 1).equals(",", ignoreCase = true)) {
                            tripSeats.deleteCharAt(tripSeats.length - 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The total fare is stored with the rupee string prefixed, for example "₹" +
                // "850".
                if (getTicketResponse.fares != null && getTicketResponse.fares.fare != null) {
                    confirmationViewModel.setOriginalFareReturnAndOnward(getString(R.string.rupee_string) + getTicketResponse.fares.fare)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            confirmationViewModel.setOnwardSeats(tripSeats.toString())
            dataBinding.secondway.toTv.text = confirmationViewModel.onwardJourneySearchData?.destinationName
            dataBinding.secondway.fromTv.text =
                confirmationViewModel.onwardJourneySearchData?.sourceName
            // Details are bound from the first ticket in the list, whatever its trip type.
            bindTicketDetails(getTicket!!)
            for (i in getTicketResponse.ticketList.indices) {
                val ticket = getTicketResponse.ticketList[i]
                // With no user in the view model, each ticket is saved locally, its PNR is
                // attached to the fare details and payment sources, and any slot info is saved
                // with the download image view. With a user, the ticket's passenger details are
                // submitted instead.
                if (confirmationViewModel.user == null) {
                    confirmationViewModel.saveTripFromTicket(ticket!!)
                    confirmationViewModel.applyTicketNoToFares(getTicketResponse.fareDetails, ticket.pnr)
                    confirmationViewModel.updateFarePaymentSources(getTicketResponse.farePaymentSources, ticket.pnr)
                    if (ticket.ttdDharshanSlotInfo != null) {
                        confirmationViewModel.saveTtdSlotInfo(ticket.ttdDharshanSlotInfo, ticket.pnr, dataBinding.ivTemple.downloadTicketImageView)
                    }
                } else {
                    confirmationViewModel.submitPassengerDetails(ticket!!)
                }
            }
            // Tracking runs once, after every ticket has been handled.
            confirmationViewModel.trackEcommerceProduct()
        }
    }

    /**
     * Shows the toolbar titled with the home string and hides the back-to-home, connect and
     * bookings controls. It resizes the back text to wrap its content and sets the two-way icon,
     * and only then calls setupViews.
     */
    private fun setupHomeHeader() {
        dataBinding.toolbarLl.visibility = View.VISIBLE
        dataBinding.toolbarId.headerTitle.text = getString(R.string.home)
        dataBinding.backtohomelayout.visibility = View.GONE
        dataBinding.toolbarId.connectBtn.visibility = View.GONE
        dataBinding.toolbarId.mybookings.visibility = View.GONE
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dataBinding.toolbarId.textViewBack.layoutParams = layoutParams
        dataBinding.abTicketDetails.forwardImageView.setImageResource(R.drawable.ic_twoway_new)
        setupViews()
    }
}
