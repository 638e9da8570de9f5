/*
 * Collects passenger details for each booked seat in an activity screen and keeps the fare summary
 * in step with optional add-ons. Seat rows live in passengerDetails, and each row's localPos
 * points into the view model list and the adapter. Saved passengers sit in passengerInfoList, with
 * one selection flag each, and a drawer copies the picked ones into incomplete rows after checking
 * gender, age and duplicates. The assured cancellation, free cancellation and prime toggles each
 * write their amount into the view model's onward search data and then call recalculateFares with
 * insuranceAmount, totalFare and primeAccountAmount. Coupon validation checks email and mobile
 * first, then sends a request through ABApiClient with this activity as the CouponListener.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener, PassengerListener, HireBusCallback,
    HireBusListener,ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {
    private var logTag: String = ABPassengerInfoFragment::class.java.simpleName
    private var twidPayResponse: ABTwidPayResponse? = null
    lateinit var passengerInfoViewModel: ABPassengerInfoFragmentViewModel
    /**
     * Number of seat rows already holding a passenger; the drawer handler compares it with
     * passengerCount to decide how many more can be filled.
     */
    private var validPassengerCount = 0
    private var passengerCount = 0
    /**
     * Count of view model passenger rows already checked; subtracting it from the saved list size
     * gives how many saved passengers are still free to pick.
     */
    private var passengerIndex = 0
    /**
     * Saved passengers shown in the drawer; index k here lines up with index k in
     * passengerSelectedFlags and berthSelectedFlags.
     */
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    /**
     * Seat rows being filled; each entry's localPos is used as the index into the view model
     * passengerDetails and the adapter items.
     */
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    private var primeAccountAmount = 0.0
    private var pendingMessage: String? = null
    private var rescheduleOrderId: String? = null
    private var isConcessionApplicable = false
    private var passengerAdapter: PassengerDetailAdapter? = null
    private var isContactVerified = false
    private var offerRequestCode = 0
    private var journeyType: String? = null
    private var totalFare: Double = 0.0
    private var totalFare2: Float = 0f
    private var insuranceAmount: Float = 0.0f
    private var isPrimeSelected: Boolean = false
    private var simplPayEligible: Boolean = false
    private var couponCode: String? = null
    /**
     * One flag per saved passenger, set when it is ticked in the drawer.
     */
    private var passengerSelectedFlags = booleanArrayOf()
    private var passengerListLayout: LinearLayout?=null
    /**
     * Holds the name field text from the last rejected input in filterPassengerName and is reset
     * when the field becomes empty; while it is empty, a leading non-alphanumeric character is
     * refused.
     */
    private var messageBuilder = StringBuilder()
    private val appManagerLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }
    private var errorMessage: String? = null
    private var isDrawerBusy = false
    private var refreshPending = false
    /**
     * After the drawer handler runs, this refers to the same array object as
     * passengerSelectedFlags, so clearing an entry here also clears it there.
     */
    private var berthSelectedFlags = booleanArrayOf()

    companion object {
        // Fills the incomplete seat rows with the passengers picked in the drawer and reports
        // gender, senior citizen, duplicate and count problems.
        private fun onSelectPassengersClick(fragment: ABPassengerInfoFragment, view: View) {
            // Number of saved passengers ticked in the drawer.
            var selected = 0
            val availableCount: Int

            // passengerCount is the number of seats picked on the onward trip; validPassengerCount is
            // filled by countValidPassengers, so the difference is how many seat rows still need a
            // passenger.
            fragment.passengerCount =fragment.getViewModel().onwardSelectedArray.size
            fragment.countValidPassengers()
            // Seat rows still open; for example, 3 seats with 1 already filled leaves 2.
            var lengthSelectedAlready3 = fragment.passengerCount - fragment.validPassengerCount
            fragment.passengerIndex = 0
            val accessibility = fragment.getViewModel().passengerDetails
            val size = accessibility.size

            // Counts rows the view model already marks as checked, so those saved passengers are
            // not counted as available.
            for (index in 0 until size) {
                val item = accessibility[index]
                if (item.isCheckedStatus) {
                    fragment.passengerIndex++
                }
            }


            for (flag in fragment.passengerSelectedFlags) {
                if (flag) {
                    selected++
                }
            }
            // Shares the array rather than copying it, so every flag consumed below is also
            // cleared in passengerSelectedFlags.
            fragment.berthSelectedFlags=fragment.passengerSelectedFlags
            fragment.getAppManager().trackEvent("PASSENGER DETAIL", "SELECTED COUNT" + selected)
            var message = ""
            // Nothing ticked and no row filled: show the stored error message and mark the
            // passenger list with a pink border.
            if (selected == 0 && fragment.validPassengerCount == 0) {
                fragment.updatePassengerAlert(true, fragment.errorMessage, "")
                fragment.passengerListLayout!!.background =
                    ContextCompat.getDrawable(fragment, R.drawable.passenger_list_pink_border)
            } else if (selected == 0 && fragment.validPassengerCount < fragment.passengerCount) {
                availableCount = fragment.passengerInfoList!!.size - fragment.passengerIndex
                if (lengthSelectedAlready3<=availableCount) {
                    if (lengthSelectedAlready3==1)
                        message = "Only " + lengthSelectedAlready3 + " passenger can be selected"
                    else
                        message = "Only " + lengthSelectedAlready3 + " passengers can be selected"
                }else{
                    if (availableCount != 1) {
                        message = "Only " + availableCount + " passengers can be selected"
                    }else{
                        message = "Only " + availableCount + " passenger can be selected"
                    }
                }

                fragment.updatePassengerAlert(false, message, "")
            } else if (selected <= lengthSelectedAlready3) {
                // Per-row failure flags, indexed by the same i as passengerDetails; this relies on
                // passengerDetails having no more entries than passengerCount.
                val isGender = BooleanArray(fragment.passengerCount)
                val isAge = BooleanArray(fragment.passengerCount)


                var isAlreadyExist = false
                var size2 = fragment.passengerDetails.size
                for (i in 0 until size2) {
                    isAge[i] = false
                    isGender[i] = false
                    // Only a row missing a name, age or gender is filled; complete rows are left
                    // untouched.
                    if (fragment.passengerDetails[i].fullname == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].fullname)
                        || fragment.passengerDetails[i].age == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].age)
                        || fragment.passengerDetails[i].gender == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].gender)
                    ) {
                        // Tries the ticked passengers in drawer order. The first one that passes
                        // the gender and age checks fills the row and its flag is consumed, so
                        // each pick fills at most one row. When a candidate fails, the loop moves
                        // on, and isGender and isAge keep the result of the last candidate tried.
                        for (k in fragment.berthSelectedFlags.indices) {
                            if (fragment.berthSelectedFlags[k]) {
                                fragment.passengerDetails[i].id =
                                    fragment.passengerInfoList!![k].passengerid
                                // A row with a mandatory gender accepts only a candidate of that
                                // gender, ignoring case; a mismatch is flagged when the required
                                // code is the female or male code.
                                if (fragment.passengerDetails[i].mandatoryGender != null
                                    && !TextUtils.isEmpty(fragment.passengerDetails[i].mandatoryGender)
                                ) {
                                    if (fragment.passengerInfoList!![k].gender
                                            .equals(
                                                fragment.passengerDetails[i].mandatoryGender,
                                                ignoreCase = true
                                            )
                                    ) {
                                        isGender[i] = false
                                        fragment.passengerDetails[i].gender =
                                            fragment.passengerInfoList!![k].gender
                                    } else {
                                        if (fragment.passengerDetails[i].mandatoryGender.equals(
                                                fragment.getString(
                                                    R.string.femalecode
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            isGender[i] = true
                                        } else if (fragment.passengerDetails[i].mandatoryGender.equals(
                                                fragment.getString(
                                                    R.string.malecode
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            isGender[i] = true
                                        }
                                    }
                                } else {
                                    isGender[i] = false
                                    fragment.passengerDetails[i].gender =
                                        fragment.passengerInfoList!![k].gender
                                }
                                if (!isGender[i]) {

                                        // When a concession with a non-blank name is active, the
                                        // candidate must be at least minimumAge. Ages are parsed
                                        // with toInt, so they are expected to be numeric strings.
                                        if (fragment.getViewModel().concessionDetails != null
                                            && !fragment.getViewModel().concessionDetails?.concessionName.isNullOrBlank()
                                        ) {
                                            if (fragment.passengerInfoList!![k].age.toInt() >= fragment.getViewModel().concessionDetails!!.minimumAge){
                                                // A candidate below seniorCitizenAge is still
                                                // accepted but the row gets seniorCitizenAge as its
                                                // age. For example, minimumAge 58 and
                                                // seniorCitizenAge "60" turn a candidate aged 59
                                                // into age "60", while a candidate aged 57 sets
                                                // isAge.
                                                if (fragment.passengerInfoList!![k].age.toInt()>=fragment.getViewModel().concessionDetails!!.seniorCitizenAge.toInt()) {
                                                    fragment.passengerDetails[i].age =
                                                        fragment.passengerInfoList!![k].age
                                                } else {
                                                    fragment.passengerDetails[i].age =
                                                        fragment.getViewModel().concessionDetails!!.seniorCitizenAge
                                                }
                                                isAge[i] = false
                                            }else{
                                                isAge[i] = true
                                            }
                                    }else{
                                        isAge[i] = false
                                        fragment.passengerDetails[i].age =
                                            fragment.passengerInfoList!![k].age
                                    }


                            }
                                // The id is copied even when the candidate is then rejected for
                                // gender or age.
                                fragment.passengerDetails[i].id = fragment.passengerInfoList!![k].passengerid
                                if (!isGender[i] && !isAge[i]) {
                                    fragment.passengerDetails[i].fullname =
                                        fragment.passengerInfoList!![k].fullname
                                    fragment.passengerDetails[i].id = fragment.passengerInfoList!![k].passengerid
                                    var isDuplicate = false
                                    // Looks for another complete row with the same name, age and
                                    // gender, ignoring case; the row compared with itself is
                                    // skipped by j != i.
                                    for (j in fragment.passengerDetails.indices) {
                                        val hasSelectedValid=fragment.passengerDetails[i].fullname != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].fullname)
                                                && fragment.passengerDetails[i].age != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].age)
                                                && fragment.passengerDetails[i].gender != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].gender)

                                        val hasOtherValid = if (fragment.passengerDetails[j].fullname != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].fullname) &&
                                            fragment.passengerDetails[j].age != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].age)
                                            && fragment.passengerDetails[j].gender != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].gender)
                                        ) {
                                            true
                                        }else{
                                            false
                                        }


                                        if(hasSelectedValid&&hasOtherValid && j != i && (
                                                    fragment.passengerDetails[j].fullname.equals(fragment.passengerDetails[i].fullname,
                                                        ignoreCase = true) && fragment.passengerDetails[j].age.equals(fragment.passengerDetails[i].age,
                                                        ignoreCase = true) && fragment.passengerDetails[j].gender.equals(fragment.passengerDetails[i].gender,
                                                        ignoreCase = true)
                                                    )
                                        ) {
                                            isAlreadyExist = true
                                            isDuplicate = true
                                            break
                                        }

                                    }
                                    fragment.getAppManager().trackEvent("PASSENGER DETAIL", "isAlreadyExist$isDuplicate")
                                    // A unique passenger is marked checked and pushed to the
                                    // adapter row at localPos.
                                    if (!isDuplicate) {
                                        fragment.passengerDetails[i].isCheckedStatus = true
                                        fragment.updatePassengerDetail(
                                            fragment.passengerDetails[i].localPos,
                                            fragment.passengerDetails[i]
                                        )
                                    } else {
                                        // A duplicate row is cleared both here and in the view
                                        // model entry at localPos. A mandatory gender is restored
                                        // as the gender so the seat keeps its restriction.
                                        fragment.passengerDetails[i].fullname = ""
                                        fragment.passengerDetails[i].age = ""
                                        if (fragment.passengerDetails[i].mandatoryGender != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[i].mandatoryGender)
                                        ) {
                                            fragment.passengerDetails[i].gender =
                                                fragment.passengerDetails[i].mandatoryGender
                                        } else {
                                            fragment.passengerDetails[i].gender = ""
                                        }
                                        fragment.passengerDetails[i].fullname = ""
                                        fragment.passengerDetails[i].isCheckedStatus = false
                                        fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].isCheckedStatus = false
                                        fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].fullname = ""
                                        fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].age = ""
                                        if (fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender != null
                                            && !TextUtils.isEmpty(
                                                fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender
                                            )
                                        ) {
                                            fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].gender =
                                                fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender
                                        } else {
                                            fragment.getViewModel().passengerDetails[fragment.passengerDetails[i].localPos].gender =
                                                ""
                                        }

                                    }
                                    // Consumes this drawer pick so the next open row starts from
                                    // the next ticked passenger.
                                    fragment.berthSelectedFlags[k] = false
                                    break
                                }
                            }
                        }

                    }


                }

                // Alerts are ranked: an age failure wins over a gender shortfall, which wins over
                // a duplicate. The drawer closes only when none of them occurred.
                var isSenior = false
                for (i in 0 until fragment.passengerCount) {
                    if (isAge[i]) {
                        isSenior = true

                    }
                }
                var validationMessage2=""
                var femaleCount =0; var maleCount=0
                var isMissing = false
                // Counts gender failures per required gender. Females are reported first when both
                // exist; for example, two failing female-only rows give "Please select 2 female
                // passengers" with the female code passed as the third alert argument.
                for (i in 0 until fragment.passengerCount) {
                    if (isGender[i]) {
                        isMissing = true
                        if (fragment.passengerDetails[i].mandatoryGender.equals(fragment.getString(R.string.malecode),true)){
                            maleCount++
                        }else if (fragment.passengerDetails[i].mandatoryGender.equals(fragment.getString(R.string.femalecode),true)){
                            femaleCount++
                        }

                    }
                }
                if (isSenior) {
                    fragment.updatePassengerAlert(false, fragment.getString(R.string.senior_citizen_validation), "")
                } else if (isMissing) {
                    validationMessage2=""
                    if (femaleCount>0){
                        message = "Please select "+femaleCount+""+if (femaleCount==1){" female passenger"}else{" female passengers"}
                        validationMessage2=  fragment.getString(R.string.femalecode)
                    }else if (maleCount>0){
                        message = "Please select "+maleCount+""+if (maleCount==1){" male passenger"}else{" male passengers"}
                        validationMessage2=  fragment.getString(R.string.malecode)
                    }

                    fragment.updatePassengerAlert(false, message, validationMessage2)
                } else if (isAlreadyExist) {
                    fragment.updatePassengerAlert(false, "Passenger already added", "")
                } else {
                    fragment.getDataBinding().hasAmenities.closeDrawer(Gravity.END)
                }
            } else {
                // More passengers were ticked than open rows, so the alert reports the open row
                // count only.
                if (lengthSelectedAlready3==1)
                    message = "Only " + lengthSelectedAlready3 + " passenger can be selected"
                else
                    message = "Only " + lengthSelectedAlready3 + " passengers can be selected"
                fragment.updatePassengerAlert(false, message, "")
            }
        }

        // Opens or closes the end-side drawer of hasAmenities, depending on its current state.
        private fun onDrawerToggleClick(fragment: ABPassengerInfoFragment, view: View) {
            if (fragment.getDataBinding().hasAmenities.isDrawerOpen(Gravity.END)){
                fragment.getDataBinding().hasAmenities.closeDrawer(Gravity.END)
            }else{
                fragment.getDataBinding().hasAmenities.openDrawer(Gravity.END)
            }
        }

        // Both the retry and reload actions simply call openInsuranceDetails again.
        private fun onRetryClick(fragment: ABPassengerInfoFragment, view: View) {
            fragment.openInsuranceDetails()

        }

        private fun onReloadClick(fragment: ABPassengerInfoFragment, view: View) {
            fragment.openInsuranceDetails()

        }

        // Records the prime origin, then opens the prime screen with this activity's tag and
        // primeId as the banner type; the result returns under offerRequestCode.
        private fun onPrimeClick(fragment: ABPassengerInfoFragment, view: View) {

            fragment.getAppManager().primeOrigin = "bus_homepage"
            val intent = Intent(fragment, ABPrimeActivity::class.java)
            intent.putExtra("TAG", fragment.logTag)
            intent.putExtra("bannerType", fragment.getAppManager().primeId)
            fragment.startActivityForResult(intent, fragment.offerRequestCode)
        }

        // Has the shape of an input filter: returning "" rejects the typed text and returning cs
        // keeps it. A deletion (empty cs) always passes. Input made wholly of ASCII letters and
        // digits passes, and any other chunk is rejected while the field text is saved in
        // messageBuilder. For example, typing a space after "Ann" returns "" and the field stays
        // "Ann".
        private fun filterPassengerName(
            fragment: ABPassengerInfoFragment,
            cs: CharSequence,
            start: Int,
            end: Int,
            spanned: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            return try {
                // An empty field resets the builder, so the leading-character check applies again.
                if (spanned.isEmpty()) {
                    fragment.messageBuilder = StringBuilder()
                }

                if (fragment.messageBuilder.isEmpty()) {
                    if (cs.isNotEmpty() && !cs[0].isLetterOrDigit()) {
                        return ""
                    }
                }

                if (cs == "") {
                    return cs
                }

                if (cs.toString().matches("[a-zA-Z0-9]+".toRegex())) {
                    return cs
                }

                fragment.messageBuilder = StringBuilder()
                fragment.messageBuilder.append(spanned)
                ""
            } catch (e: Exception) {
                // On any exception the trace is printed and the input is rejected.
                e.printStackTrace()
                ""
            }
        }

        // Delegates to updateSubmitState2.
        fun refreshPassengers(fragment: ABPassengerInfoFragment) {
            fragment.updateSubmitState2()
        }

        // Delegates to setupPassengerList2.
        fun refreshFragment(fragment: ABPassengerInfoFragment) {
            fragment.setupPassengerList2()
        }
    }

    /**
     * Passing true always shows progress and disables continue. Otherwise progress and continue
     * follow the adapter's isValid(true) result: a valid adapter shows progress and disables
     * continue, while a missing or invalid adapter enables continue and hides progress.
     */
    private fun updateSubmitState(enabled: Boolean) {
        if (enabled) {
            getViewModel().setProgressVisible(true)
            onContinueEnabledChanged(false)
            return
        }
        if (passengerAdapter != null && passengerAdapter!!.isValid(true)) {
            getViewModel().setProgressVisible(true)
            onContinueEnabledChanged(false)
        } else {
            onContinueEnabledChanged(true)
            getViewModel().setProgressVisible(false)
        }
    }

    /**
     * Checks the refundCard field: empty text gets the required-email error, and text rejected by
     * isValidEmail gets the invalid-email error. Both failures keep focus on the field and return
     * false; success clears the error and the focus.
     */
    private fun validateEmail(): Boolean {
        return if (getDataBinding().refundCard.text.toString().equals("", ignoreCase = true)) {
            getDataBinding().refundCard.error = getString(R.string.email_validation)
            getDataBinding().refundCard.requestFocus()
            false
        } else if (!getAppManager().isValidEmail(getDataBinding().refundCard.text.toString())) {
            getDataBinding().refundCard.error = getString(R.string.validemail_validation)
            getDataBinding().refundCard.requestFocus()
            false
        } else {
            getDataBinding().refundCard.error = null
            getDataBinding().refundCard.clearFocus()
            true
        }
    }

    /**
     * Runs applyFareUpdate first, then copies assuredCancellationFare as text into the onward
     * search data and recalculates the fares.
     */
    private fun applyAssuredCancellation()  {
        applyFareUpdate()
        if (getViewModel().onwardSearchData != null) {
            getViewModel().onwardSearchData?.assuredCancellationAmount =
                getViewModel().assuredCancellationFare.toString()
        }
        getViewModel().recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )

    }
    /**
     * Zeroes the assured cancellation fare, mirrors "0.0" into the onward search data and
     * recalculates the fares.
     */
    private fun removeAssuredCancellation() {
        getViewModel().assuredCancellationFare = 0.0
        if (getViewModel().onwardSearchData != null) {
            getViewModel().onwardSearchData?.assuredCancellationAmount =
                getViewModel().assuredCancellationFare.toString()
        }
        getViewModel().recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )

    }
    private fun applyFreeCancellation() {

        // When free cancellation needs a login ("1", ignoring case) and no user is signed in, the
        // login sheet is shown and the switch stays off.
        if (getViewModel().freeCancellation != null && getViewModel().freeCancellation?.isLoginRequired != null && getViewModel().freeCancellation!!.isLoginRequired.equals("1",ignoreCase = true) && getAppManager().user==null) {
            isContactVerified = true
            showLoginSheet()
        } else {
            getDataBinding().paymentCard.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_checkbox_light_red_checked))
            // Turning free cancellation on also removes the prime discount, which runs its own
            // recalculation before the one at the end of this branch.
            getViewModel().freeCancellationSwitch = true
            removePrimeDiscount()
            updateCancellationFare()
            if (getViewModel().onwardSearchData != null) {
                getViewModel().onwardSearchData?.freeCancellationAmount =
                    getViewModel().freeCancellationAmount.toString()
            }
            getViewModel().recalculateFares(
                insuranceAmount,
                totalFare,
                primeAccountAmount
            )
        }
    }
    /**
     * Shows the unchecked icon, turns the switch off, zeroes freeCancellationFare, mirrors
     * freeCancellationAmount into the search data and recalculates the fares.
     */
    private fun removeFreeCancellation() {
            getDataBinding().paymentCard.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_checkbox_grey_unchecked))
            getViewModel().freeCancellationSwitch = false
            getViewModel().freeCancellationFare = 0.0
            if (getViewModel().onwardSearchData != null) {
                getViewModel().onwardSearchData?.freeCancellationAmount = getViewModel().freeCancellationAmount.toString()
            }
            getViewModel().recalculateFares(
                insuranceAmount,
                totalFare,
                primeAccountAmount
            )


    }
    private fun validateCoupon(couponCode: String?, seatNos: ArrayList<String>?) {
        // The mobile number is checked only when the email passes, because && stops at the first
        // false.
        if (validateEmail() && isMobileNumberValid()) {
            if (getAppManager().isNetworkConnected) {
                Log.d(logTag, "serviceCallForValidating CouponCode: " + couponCode)
                Log.d(
                    logTag,
                    "serviceCallForValidating abCouponRequest: " + buildSearchRequest().amount
                )
                getAppManager().trackEvent(
                    "abCouponRequest",
                    buildSearchRequest().amount
                )
                getAppManager().trackEvent(TAG, "validateCoupon")
                showLoader()
                // The request gets the coupon, the seat numbers joined with ", " and the seat
                // count; for example, ["A1", "B2"] gives "A1, B2" and "2". A null list leaves
                // seatNos null and sets seatCount to "null".
                buildSearchRequest().couponCode = couponCode
                buildSearchRequest().seatNos = seatNos?.joinToString(", ")
                buildSearchRequest().seatCount = seatNos?.size.toString()
                // Remembers the coupon on the activity while the request is pending; the answer
                // arrives through the CouponListener methods of this activity.
                this@ABPassengerInfoFragment.couponCode=couponCode
                ABApiClient.getInstance()
                    .validateCoupon(
                        buildSearchRequest(),
                        this@ABPassengerInfoFragment
                    )
            } else {
                // Without a network connection, only a no-internet alert is shown and no request
                // is sent.
                val errMsg = getString(R.string.no_internet_connection)
                showAlertDialog(errMsg)
            }
        }
    }
    /**
     * Shows the no-gold icon, turns prime off, zeroes primeAccountAmount, refreshes the insurance
     * section, mirrors "0.0" into the search data and recalculates the fares.
     */
    private fun removePrimeDiscount(){
        getDataBinding().boardingNameText.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_no_gold))
        getViewModel().primeSwitch = false
        primeAccountAmount = 0.0
        updateInsuranceSection()
        if (getViewModel().onwardSearchData != null) {
            getViewModel().onwardSearchData?.prime_account_amount =
                primeAccountAmount.toString()
        }
        getViewModel().recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )
    }
    /**
     * Replaces the adapter item at index and redraws only that row; index is the row's localPos
     * and must lie within the adapter items. Nothing happens when no adapter exists.
     */
    private fun updatePassengerDetail(index: Int, detail: ABPassengerDetail) {
        getAppManager().trackEvent("updatePassengerDetailsList", index.toString())
        getAppManager().trackEvent("abPassengerDetail", detail.fullname)
        if (passengerAdapter != null) {
            passengerAdapter!!.setEditable(true)
            passengerAdapter!!.items[index] = detail
            passengerAdapter!!.notifyItemChanged(index)
        }
    }
}
