/*
 * Fills the passenger-details booking screen with the journey summary and the prime membership
 * section, reading everything from the view model, the app manager and AppPreferences.
 * bindJourneyDetails works out each leg's arrival date by adding the service's travel time to its
 * start time. It then writes formatted boarding and dropping labels into bound views and switches
 * the layout to two legs when the selection came from the return journey. bindPrimeDetails
 * branches on prime membership: signed-in non-members see the offer and may have the discount
 * toggled on through onPassengerToggle, while members see counts taken from primeInfoDetails. Both
 * methods use the lateinit viewModel and mutable fields (calendar, infoBuilder, passengerNames,
 * maxPassengers, pendingPrimeSync), so viewModel must be assigned before either runs.
 */
package com.zensavel.mobile.fragments

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Screen class that also acts as listener for passenger sync, feedback toggle, hire-bus,
 * concession selection and coupon callbacks; the shown methods only read view-model data and
 * update bound views and a few fields.
 */
@StabilityInferred(parameters = 0)
class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener,
    PassengerListener, HireBusCallback, HireBusListener, ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener {
    /**
     * Set to true when the prime toggle is tapped with no signed-in user, so the outstanding prime
     * request is recorded while the login sheet is shown.
     */
    private var pendingPrimeSync = false
    private var pendingConfirmSync = false
    private var pendingInsuranceSync = false
    private var ttdOtpSync = false

    private var validPassengerCount = 0
    /**
     * Holds the member's remaining insurance count parsed in bindPrimeDetails; zero there selects
     * the exhausted styling.
     */
    private var maxPassengers = 0
    /**
     * Comma-joined first fare-list entries of the selected items, rebuilt from scratch on each
     * pass; after bindJourneyDetails it holds only the onward entries.
     */
    private var infoBuilder: StringBuilder? = null
    /**
     * Scratch calendar replaced and mutated while arrival dates are computed, so its value after
     * bindJourneyDetails is whatever the last computation left in it.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Holds the list from the most recent fareListFor call; only its first element is used when
     * infoBuilder is built.
     */
    private var passengerNames: ArrayList<String> = ArrayList()

    private var twidPayResponse: ABTwidPayResponse? = null

    /**
     * Must be non-null for the prime-member branch of bindPrimeDetails to show anything.
     */
    private var primeInfoDetails: ABprimeInfoDetails? = null

    /**
     * When true, refreshFreeCancellation is skipped in the exhausted-prime case.
     */
    private var isTtdEnabled = false

    private var selectedText: String? = null

    /**
     * Must be assigned before any bind method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    /**
     * Fills the onward journey summary and, for a return booking, the return journey summary.
     */
    private fun bindJourneyDetails() {
        // Without onward search data the method does nothing at all; with it, searchBundle is
        // forced non-null and throws if it is missing.
        if (viewModel.onwardSearchData != null) {
            dataBinding.o2.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName)
            dataBinding.K.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.droppingName)
            // jDate is joined with a "HH:mm" start time and parsed as "yyyy-MM-dd HH:mm", so it
            // must be in "yyyy-MM-dd" form.
            val datee = viewModel.onwardSearchData!!.jDate
            val onwardCalender = Calendar.getInstance()
            var onwardCalenderDatePick = Calendar.getInstance()
            var onwardCalenderDropPick = Calendar.getInstance()
            // Defaults the arrival date to the journey date, which is kept if there is no travel
            // time or if the arithmetic below fails.
            var onwardDateTravel = viewModel.onwardSearchData!!.jDate
            if (viewModel.onwardServiceDetails.travelTime != null) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    calendar = Calendar.getInstance()
                    // Start instant is the journey date plus the 24-hour start time; the travel
                    // duration is added to this.
                    calendar.time = sdf.parse(datee + " " + viewModel.onwardServiceDetails.startTimeTwfFormat)
                    val _date = viewModel.onwardServiceDetails.travelTime
                    // Travel time is read as colon-separated hours, minutes and seconds, so
                    // "10:30" yields two parts and "7" yields one.
                    val timeSplit = _date.split(":").toTypedArray()
                    if (timeSplit != null) {
                        // Calendar.add carries across fields, so a 22:15 start plus "10:30" gives
                        // 08:45 on the following day.
                        if (timeSplit.size == 3) {
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                            calendar.add(
                                Calendar.MINUTE,
                                timeSplit[1].toInt()
                            )
                            calendar.add(
                                Calendar.SECOND,
                                timeSplit[2].toInt()
                            )
                        } else if (timeSplit.size == 2) {
                            // Two parts are hours and minutes; any part count other than one to
                            // three adds nothing and leaves the start date.
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                            calendar.add(
                                Calendar.MINUTE,
                                timeSplit[1].toInt()
                            )
                        } else if (timeSplit.size == 1) {
                            // A single part is taken as whole hours.
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                        }
                    }
                    // Only the date is kept, so a trip crossing midnight moves the arrival date
                    // forward by one day.
                    val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    onwardDateTravel = df.format(calendar.time)
                } catch (e: Exception) {
                    // A parse failure or a non-numeric part lands here, and onwardDateTravel keeps
                    // the journey date.
                    e.printStackTrace()
                }
            }
            try {
                // When neither a boarding time nor a boarding date-time exists, the label shows
                // the journey date alone as a two-digit day followed by an abbreviated English
                // month with no space.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime == null && viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney == null) {
                    // The pattern matches a bare "yyyy-MM-dd" string exactly.
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    if (onwardCalenderDatePick == null) {
                        onwardCalenderDatePick = Calendar.getInstance()
                    }
                    onwardCalenderDatePick.time = sdf2.parse(datee)
                    val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                    val formattedOnwardPickDate = sdOnwardDate.format(onwardCalenderDatePick.time)
                    dataBinding.n2.setText(formattedOnwardPickDate)
                } else {
                    // If both sources exist, the boarding date-time assigned second replaces the
                    // label built from the boarding time.
                    var boardingTime = ""
                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime != null) {
                        val strBoardDate =
                            datee + " " + viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime
                        boardingTime = appManager.convertDateFormat(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm, dd MMM yyyy",
                            strBoardDate
                        )
                    }
                    if (viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney != null) {
                        boardingTime = appManager.convertDateFormat(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.n2.setText(boardingTime)
                }
                // The dropping label falls back to the computed arrival date, not the journey
                // date, so an overnight trip shows the next day.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime == null && viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney == null) {
                    val sdf4 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    if (onwardCalenderDropPick == null) {
                        onwardCalenderDropPick = Calendar.getInstance()
                    }
                    onwardCalenderDropPick.time = sdf4.parse(onwardDateTravel)
                    val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                    val formatedOnwardDropDate = sdOnwardDate.format(onwardCalenderDropPick.time)
                    dataBinding.J.setText(formatedOnwardDropDate)
                } else {
                    var boardingTime = ""
                    // End time is combined with the arrival date, so the drop time sits on the day
                    // the trip ends.
                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime != null) {
                        val strEndDate =
                            onwardDateTravel + " " + viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime
                        boardingTime = appManager.convertDateFormat(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            strEndDate
                        )
                    }
                    // Same priority rule as boarding: the dropping date-time, when present,
                    // replaces the end-time label.
                    if (viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney != null) {
                        boardingTime = appManager.convertDateFormat(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.J.setText(boardingTime)
                }
            } catch (e: Exception) {
                // One exception skips the rest of this block, so a failed boarding label also
                // leaves the dropping label unset.
                e.printStackTrace()
            }
            // Default layout for a one-way booking; the return branch below reverses every one of
            // these visibilities.
            dataBinding.u1.visibility = View.VISIBLE
            dataBinding.q1.visibility = View.VISIBLE
            dataBinding.r1.visibility = View.GONE
            dataBinding.v1.visibility = View.GONE
            dataBinding.Y1.visibility = View.GONE
            dataBinding.g.visibility = View.GONE
            dataBinding.w1.visibility = View.GONE
            dataBinding.a2.visibility = View.GONE
            // Return mode is chosen by a case-insensitive match of the selection source against
            // the from-return-journey string resource; a null source keeps one-way mode.
            if (appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(
                    resources.getString(R.string.from_return_journy),
                    true
                )
            ) {
                // The agent name falls back to an empty string so the tracking call always
                // receives a value.
                viewModel.trackEvent("booking_details_return", viewModel.onwardServiceDetails.travelerAgentName ?: "")
                dataBinding.u1.visibility = View.GONE
                dataBinding.q1.visibility = View.GONE
                dataBinding.r1.visibility = View.VISIBLE
                dataBinding.v1.visibility = View.VISIBLE
                dataBinding.Y1.visibility = View.VISIBLE
                dataBinding.g.visibility = View.VISIBLE
                dataBinding.w1.visibility = View.VISIBLE
                dataBinding.a2.visibility = View.VISIBLE
                dataBinding.J2.visibility = View.VISIBLE
                viewModel.returnSelectedArray
                // Builds a comma list of the first fare-list entry of each selected return item;
                // the result is replaced when the onward list is built below.
                infoBuilder = StringBuilder()
                viewModel.returnSelectedArray
                if (viewModel.returnSelectedArray.size > 0) {
                    for (i in 0 until viewModel.returnSelectedArray.size) {
                        val json = viewModel.returnSelectedArray[i]
                        // The cast requires fareListFor to return an ArrayList, and indexing
                        // requires that list to be non-empty.
                        passengerNames = viewModel.fareListFor(json) as ArrayList<String>
                        infoBuilder!!.append(passengerNames[0])
                        // The comma is left off only after the last item, so three items give
                        // "a,b,c".
                        if (i != (viewModel.returnSelectedArray.size - 1)) infoBuilder!!.append(",")
                    }
                }
                dataBinding.U1.setText(viewModel.searchBundle!!.returnJourneyAbSearchData.boardingName)
                dataBinding.X1.setText(viewModel.searchBundle!!.returnJourneyAbSearchData.droppingName)
                dataBinding.o2.visibility = View.GONE
                dataBinding.K.visibility = View.GONE
                dataBinding.p2.visibility = View.VISIBLE
                dataBinding.L.visibility = View.VISIBLE
                // In return mode the onward endpoints move to a second pair of views, and the
                // onward destination name is used in place of the dropping-point name.
                dataBinding.p2.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName)
                dataBinding.L.setText(viewModel.onwardSearchData!!.destinationName)
                dataBinding.n2.typeface = AppPreferences.getInstance().appTypeface2
                dataBinding.J.typeface = AppPreferences.getInstance().appTypeface2
                // Return search data is forced non-null here and throws if missing, even though
                // the onward check above does not test it.
                val datee2 = viewModel.returnJourneyAbSearchData!!.rdate
                val onwardCalender2 = Calendar.getInstance()
                var onwardCalenderDatePick2 = Calendar.getInstance()
                var onwardCalenderDropPick2 = Calendar.getInstance()
                var onwardDateTravel2 = viewModel.returnJourneyAbSearchData!!.rdate
                viewModel.returnServiceDetails
                // Same duration arithmetic as the onward leg, applied to the return start time and
                // return date.
                if (viewModel.returnServiceDetails.travelTime != null) {
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        calendar = Calendar.getInstance()
                        calendar.time =
                            sdf.parse(datee2 + " " + viewModel.returnServiceDetails.startTimeTwfFormat)
                        val _date = viewModel.returnServiceDetails.travelTime
                        val timeSplit = _date.split(":").toTypedArray()
                        if (timeSplit != null) {
                            if (timeSplit.size == 3) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                                calendar.add(
                                    Calendar.MINUTE,
                                    timeSplit[1].toInt()
                                )
                                calendar.add(
                                    Calendar.SECOND,
                                    timeSplit[2].toInt()
                                )
                            } else if (timeSplit.size == 2) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                                calendar.add(
                                    Calendar.MINUTE,
                                    timeSplit[1].toInt()
                                )
                            } else if (timeSplit.size == 1) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                            }
                        }
                        val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        onwardDateTravel2 = df.format(calendar.time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // Return boarding label follows the onward rules: date only when both time
                    // sources are null, otherwise the date-time source wins over the boarding
                    // time.
                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime == null && viewModel.searchBundle!!.boardingPointDateTimeReturnJourney == null) {
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        if (onwardCalenderDatePick2 == null) {
                            onwardCalenderDatePick2 = Calendar.getInstance()
                        }
                        onwardCalenderDatePick2.time = sdf2.parse(datee2)
                        val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                        val formattedOnwardPickDate =
                            sdOnwardDate.format(onwardCalenderDatePick2.time)
                        dataBinding.Z1.setText(formattedOnwardPickDate)
                    } else {
                        var boardingTime = ""
                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime != null) {
                            val strBoardDate =
                                datee2 + " " + viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime
                            // Return labels are formatted through AppPreferences rather than
                            // appManager, using the same input pattern.
                            boardingTime = AppPreferences.getInstance().convertDateFormat(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                strBoardDate
                            )
                        }
                        if (viewModel.searchBundle!!.boardingPointDateTimeReturnJourney != null) {
                            boardingTime = AppPreferences.getInstance().convertDateFormat(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm - EEE, dd MMM yyyy",
                                viewModel.searchBundle!!.boardingPointDateTimeReturnJourney
                            )
                        }
                        dataBinding.Z1.setText(boardingTime)
                    }
                    // Return dropping label falls back to the computed return arrival date.
                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime == null && viewModel.searchBundle!!.droppingPointDateTimeReturnJourney == null) {
                        val sdf4 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        if (onwardCalenderDropPick2 == null) {
                            onwardCalenderDropPick2 = Calendar.getInstance()
                        }
                        onwardCalenderDropPick2.time = sdf4.parse(onwardDateTravel2)
                        val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                        val formatedOnwardDropDate =
                            sdOnwardDate.format(onwardCalenderDropPick2.time)
                        dataBinding.W1.setText(formatedOnwardDropDate)
                    } else {
                        var boardingTime = ""
                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime != null) {
                            val strEndDate =
                                onwardDateTravel2 + " " + viewModel.searchBundle!!.returnJourneyAbSearchData.endTime
                            // Both return dropping sources use the "HH:mm, dd MMM yyyy" output
                            // with no weekday, unlike the onward dropping label.
                            boardingTime = AppPreferences.getInstance().convertDateFormat(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                strEndDate
                            )
                        }
                        if (viewModel.searchBundle!!.droppingPointDateTimeReturnJourney != null) {
                            boardingTime = AppPreferences.getInstance().convertDateFormat(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                viewModel.searchBundle!!.droppingPointDateTimeReturnJourney
                            )
                        }
                        dataBinding.W1.setText(boardingTime)
                    }
                } catch (e: Exception) {
                    // A failure here leaves the remaining return labels unset but does not affect
                    // the onward list built next.
                    e.printStackTrace()
                }
            }
            // Rebuilt from empty, so only onward entries remain in the field once the method
            // returns.
            infoBuilder = StringBuilder()
            viewModel.onwardSelectedArray
            // An empty onward selection leaves the builder empty.
            if (viewModel.onwardSelectedArray.size > 0) {
                for (i in 0 until viewModel.onwardSelectedArray.size) {
                    val json = viewModel.onwardSelectedArray[i]
                    passengerNames = viewModel.fareListFor(json) as ArrayList<String>
                    infoBuilder!!.append(passengerNames[0])
                    if (i != (viewModel.onwardSelectedArray.size - 1)) infoBuilder!!.append(",")
                }
            }
            viewModel.onwardServiceDetails
        }
    }

    /**
     * check user is prime or not
     * if user is prime bind prime details, otherwise show the prime offer for a signed-in user
     */
    private fun bindPrimeDetails() {
        // Non-members see the offer only when a user session exists; members need primeInfoDetails
        // loaded.
        if (!appManager.isPrimeMember) {
            if (appManager.userSession != null) {
                dataBinding.I1.visibility = View.VISIBLE
                // Fare labels are refreshed before the insurance section and the possible
                // automatic toggle.
                updateFareLabels()
                try {
                    updateInsuranceSection()
                    // When inaugural offer part 4 equals "1" (any case), the prime toggle is
                    // triggered as if the user had tapped it.
                    if (AppPreferences.getInstance().getInauguralOfferPart(4) != null &&
                        AppPreferences.getInstance().getInauguralOfferPart(4)
                            .equals("1", true)
                    ) onPassengerToggle()
                } catch (e: Exception) {
                    // Each offer part has its own try block, so a failure while reading part 4
                    // still lets part 5 be checked.
                    e.printStackTrace()
                }
                try {
                    // Part 5 equal to "1" only shows a view; any other value leaves that view's
                    // visibility as it was.
                    if (AppPreferences.getInstance().getInauguralOfferPart(5) != null &&
                        AppPreferences.getInstance().getInauguralOfferPart(5)
                            .equals("1", true)
                    ) dataBinding.J1.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // For a member whose details have not loaded, nothing in the prime section changes.
            if (primeInfoDetails != null) {
                dataBinding.O1.visibility = View.VISIBLE
                dataBinding.P1.text = primeInfoDetails!!.getWelcomeName()
                dataBinding.A0.text = primeInfoDetails!!.getFreeCancelHead()
                dataBinding.z0.text = primeInfoDetails!!.getFreeCancelText()
                dataBinding.X0.text = primeInfoDetails!!.getInsuranceHead()
                dataBinding.W0.text = primeInfoDetails!!.getInsuranceText()
                dataBinding.J0.text = primeInfoDetails!!.getRemainingFreeCancels()

                // The remaining insurance value must be a whole-number string, because toInt here
                // is outside any try block.
                if (primeInfoDetails!!.getRemaingInsurance() != null) {
                    val insuranceStatus = primeInfoDetails!!.getRemaingInsurance()
                    maxPassengers = insuranceStatus.toInt()
                    // Zero remaining insurance switches the count to the exhausted colour and may
                    // show the first insurance record.
                    if (maxPassengers == 0) {
                        dataBinding.R0.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.exuast_text_color,
                                null
                            )
                        )
                        // The record view is shown only when at least one insurance record exists,
                        // and only then is record 0 read.
                        if (viewModel.getInsuranceRecords().size > 0) dataBinding.V0.visibility =
                            View.VISIBLE else dataBinding.V0.visibility = View.GONE
                        if (viewModel.getInsuranceRecords().size > 0) {
                            dataBinding.Y0.text = viewModel.getInsuranceRecords()[0]
                                .getText()
                            dataBinding.Z0.text = viewModel.getInsuranceRecords()[0]
                                .getSubText()
                        }
                    } else dataBinding.V0.visibility = View.GONE

                    // The count text is set whether or not it is zero.
                    dataBinding.R0.text = primeInfoDetails!!.getRemaingInsurance()
                }

                dataBinding.W.visibility = View.GONE
                // The exhausted state applies when either the remaining free cancels or the
                // remaining free-cancel seats equal "0".
                if (primeInfoDetails!!.getRemainingFreeCancels().equals("0", true) || primeInfoDetails!!.getRemainingFreeCancelsSeats().equals("0", true)) {
                    // The count is forced to "0" even when only the seat count was zero.
                    dataBinding.J0.text = "0"
                    dataBinding.A0.text = primeInfoDetails!!.getExhaustPrimeHead()
                    dataBinding.A0.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    dataBinding.J0.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    // The message is the exhaust text, then the rupee string resource, then the
                    // exhaust amount, joined with no spaces.
                    dataBinding.K0.text =
                        primeInfoDetails!!.getExhaustPrimeText() + resources.getString(R.string.rupee_string) +
                                primeInfoDetails!!.getExhaustPrimeAmount()
                    // A null sub-text clears the label instead of keeping an earlier value.
                    if (primeInfoDetails!!.getExhaustPrimeSubText() != null) dataBinding.L0.text =
                        primeInfoDetails!!.getExhaustPrimeSubText() else dataBinding.L0.text =
                        ""
                    // Free cancellation is refreshed only when its info is loaded and the TTD flag
                    // is off.
                    if (viewModel.freeCancellationInfo != null && !isTtdEnabled) refreshFreeCancellation()
                }
            }
        }
    }

    /**
     * Toggles the prime discount; asks for login first when no user is signed in.
     */
    private fun onPassengerToggle() {
        // The origin is recorded before branching, so the login, apply and remove paths all run
        // with it set.
        appManager.setPrimeOrigin("bus_passenger_toggle")
        // The switch state decides direction: off applies the discount, on removes it.
        if (!viewModel.isPrimeSwitch) {
            if (appManager.user == null) {
                // The flag is set before the login sheet is shown, so it is already true while
                // login is in progress.
                pendingPrimeSync = true
                showLoginSheet()
            } else applyPrimeDiscount()
        } else removePrimeDiscount()
    }
}
