/*
 * Gathers booking details into a key-value map for analytics, fills two fare labels from stored
 * offer text, and either opens an assured-details bottom sheet or explains why it can't.
 * collectBookingParams reads the view model's search data, search bundle, seat lists and passenger
 * list, two bound text fields, and the signed-in user or the stored decrypted contact values. It
 * writes all of these into the map it is given and returns that same map. Writes happen in a fixed
 * order, so return-journey values replace onward values under keys both legs share.
 * showAssuredDetails only reads isAssuredSelected and assuredDetailsResponse.
 */
package com.zensavel.mobile.fragments

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.app.abhibus.R

// This file is one section of a large class. It covers the booking analytics
// parameter collection, the fare label update and the assured-details sheet.
// Members used here but declared in other sections:
//   private val appManager: AppPreferences
//   val dataBinding: ABPassengerInfoFragmentBinding
//   val viewModel: ABPassengerInfoFragmentViewModel
class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncAsyncListener, FeedbackToggleListener,
    PassengerListener, HireBusListener, HireBusCallback, ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener {
    //region Class Variables
    private var user: User? = null
    /**
     * Result of the assured-details lookup; showAssuredDetails uses it both to build the bottom
     * sheet and to pick which toast message to show.
     */
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    /**
     * When true, showAssuredDetails opens the sheet instead of showing a toast.
     */
    private var isAssuredSelected = false
    /**
     * Grand total sent as total_fare; the value 0 means no total, so the key is left out.
     */
    private var totalFare2 = 0f
    private var isPhonePeUpiRegistered = false
    private var journeyType: String? = null
    private var pendingMessage: String? = null


    //endregion


    /**
     * update params untill previos page
     *
     */
    private fun collectBookingParams(hashMap: HashMap<String, Any>): HashMap<String, Any> {
        // Travel insurance is recorded only when it is non-null and non-empty, so an empty string
        // adds no key.
        if ((viewModel.getTravelInsurance() != null) && viewModel.getTravelInsurance().length > 0) {
            hashMap["travel_insurance"] = viewModel.getTravelInsurance()
        }
        if (viewModel.getCouponSource() != null) {
            hashMap["coupon_source"] = viewModel.getCouponSource()
        }
        viewModel.isFreeCancellation()
        hashMap["isFreecancellation"] = viewModel.isFreeCancellation()

        // The key is written only when the flag is true, so a false value shows up as a missing
        // key, never as false.
        if (viewModel.isAssuredChargesChecked()) {
            hashMap["isAssuredChargesChecked"] = viewModel.isAssuredChargesChecked()
        }
        // Every search-data field is copied only when non-null, so each key is either absent or
        // holds a real value.
        if (viewModel.getSearchData() != null) {
            if (viewModel.getSearchData()!!.getSourceName() != null) {
                hashMap["source"] = viewModel.getSearchData()!!.getSourceName()
            }
            if (viewModel.getSearchData()!!.getDestinationName() != null) {
                hashMap["destination"] = viewModel.getSearchData()!!.getDestinationName()
            }
            if (viewModel.getSearchData()!!.getSourceId() != null) {
                hashMap["source_id"] = viewModel.getSearchData()!!.getSourceId()
            }
            if (viewModel.getSearchData()!!.getDestinationId() != null) {
                hashMap["destination_id"] = viewModel.getSearchData()!!.getDestinationId()
            }
            if (viewModel.getSearchData()!!.getJDate() != null) {
                hashMap["departure_date"] = viewModel.getSearchData()!!.getJDate()
            }
            if (viewModel.getSearchData()!!.getDeckName() != null) {
                hashMap["onward_bus_deck"] = viewModel.getSearchData()!!.getDeckName()
            }
            if (viewModel.getSearchData()!!.getBoardingTime() != null) {
                hashMap["boarding_time"] = viewModel.getSearchData()!!.getBoardingTime()
            }
            if (viewModel.getSearchData()!!.getCouponCode() != null) {
                hashMap["coupon_used"] = viewModel.getSearchData()!!.getCouponCode()
            }
            // onward_seat_count is written again after the return block with the same value, so
            // the later write decides the final entry.
            if (viewModel.getOnwardSelectedSeats() != null) {
                hashMap["onward_seat_count"] = viewModel.getOnwardSelectedSeats().size
            }


            // Onward service fields below are recorded only when both search data and onward
            // service details exist.
            if (viewModel.getOnwardServiceDetails() != null) {
                // Recommendation keys are added only when the ML config flag is on. reco_shown is
                // then always written as YES or NO, and is NO when the search bundle is null.
                if (appManager != null && appManager.isMlConfigEnabled()) {
                    if (viewModel.getSearchBundle() != null && viewModel.getSearchBundle()!!.isOnwardRecoShown()) {
                        hashMap["reco_shown"] = "YES"
                    } else {
                        hashMap["reco_shown"] = "NO"
                    }

                    if (viewModel.getSearchBundle() != null) {
                        // reco_type needs a non-empty rec_type and the recommendation to have been
                        // shown. Otherwise the key is left out instead of being set to an empty
                        // value.
                        if ((viewModel.getSearchBundle()!!
                                .getOnwardTopOperatorResponse() != null) && (viewModel.getSearchBundle()!!
                                .getOnwardTopOperatorResponse().getRec_type() != null)

                            && (viewModel.getSearchBundle()!!.getOnwardTopOperatorResponse()
                                .getRec_type().length > 0) && viewModel.getSearchBundle()!!
                                .isOnwardRecoShown()
                        ) {

                            hashMap["reco_type"] =
                                viewModel.getSearchBundle()!!
                                    .getOnwardTopOperatorResponse().getRec_type()
                        }

                    }

                    if (viewModel.getOnwardServiceDetails().isRecommendedBindStatus()) {
                        hashMap["reco_selected"] =
                            "YES"
                    } else {
                        hashMap["reco_selected"] = "NO"
                    }
                    // Written whenever ML config is on, even when reco_selected is NO.
                    hashMap["reco_selected_position"] =
                        viewModel.getOnwardServiceDetails().getRecommendedBindPosition()

                }

                if (viewModel.getOnwardServiceDetails().getStartTimeTwfFormat() != null) {
                    hashMap["departure_time"] =
                        viewModel.getOnwardServiceDetails().getStartTimeTwfFormat()
                }
                if (viewModel.getOnwardServiceDetails().getTravelerAgentName() != null) {
                    hashMap["onward_operator"] =
                        viewModel.getOnwardServiceDetails().getTravelerAgentName()
                }
                // True only when isRTC is non-null and matches the isRTC string resource, ignoring
                // case; a null isRTC gives false.
                hashMap["is_rtc"] =
                    viewModel.getOnwardServiceDetails().isRTC != null && viewModel.getOnwardServiceDetails().isRTC.equals(
                        getString(R.string.isRTC), true
                    )
                if (viewModel.getOnwardServiceDetails().getFare() != null) {
                    hashMap["onward_fare"] =
                        viewModel.getOnwardServiceDetails().getFare()
                }
                if (viewModel.getOnwardServiceDetails().getBusType() != null) {
                    hashMap["onward_bus_type"] =
                        viewModel.getOnwardServiceDetails().getBusType()
                }
                if (viewModel.getOnwardServiceDetails().getBusTypeName() != null) {
                    hashMap["onward_bus_make"] =
                        viewModel.getOnwardServiceDetails().getBusTypeName()
                }
            }
        }
        // Onward seat-type counts and concession come from the search bundle, not the onward
        // service details, so they are recorded even when search data is null.
        if (viewModel.getSearchBundle() != null) {
            if (viewModel.getSearchBundle()!!.getOnWardSeatType() != null) {
                hashMap["onward_seat_type"] =
                    viewModel.getSearchBundle()!!.getOnWardSeatType()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSeaterCount() != null) {
                hashMap["onward_seater_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSeaterCount()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSleeperCount() != null) {
                hashMap["onward_sleeper_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSleeperCount()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSemiSeaterCount() != null) {
                hashMap["onward_semi_seater_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSemiSeaterCount()
            }
            if (viewModel.getSearchBundle()!!.getOnwardConcessionDetails() != null) {
                if (viewModel.getSearchBundle()!!.getOnwardConcessionDetails().getConcessionName() != null) {
                    hashMap["onward_concession_name"] =
                        viewModel.getSearchBundle()!!
                            .getOnwardConcessionDetails().getConcessionName()
                }
            }
            // Records whether the single-lady value is present at all (non-null), not what that
            // value is.
            hashMap["onward_is_single_lady"] =
                viewModel.getSearchBundle()!!.getOnwardIsSingleLady() != null
        }
        // True only when the stored selection source matches the from_return_journy string
        // resource, ignoring case; a null source gives false.
        hashMap["isreturn"] = (appManager.getSourceOfSelection() != null && appManager.getSourceOfSelection().equals(
            getString(R.string.from_return_journy),
            true
        ))
        // Return-journey keys are added only when the bundle has return search data; without it
        // the map describes the onward leg alone.
        if (viewModel.getSearchBundle() != null) {
            if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData() != null) {
                if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData().getRdate() != null) {
                    // return_time is first set from the return boarding time, but only when a
                    // return date exists.
                    hashMap["return_date"] =
                        viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getRdate()
                    if (viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getBoardingTime() != null
                    ) {
                        hashMap["return_time"] =
                            viewModel.getSearchBundle()!!
                                .getReturnJourneyAbSearchData().getBoardingTime()
                    }
                }
                if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData()
                        .getDeckName() != null
                ) {
                    hashMap["return_bus_deck"] =
                        viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getDeckName()
                }
                if (viewModel.getSearchBundle()!!.getReturnSelectedArray() != null) {
                    hashMap["return_seat_count"] =
                        viewModel.getSearchBundle()!!.getReturnSelectedArray().size
                }

                // These return recommendation keys reuse the names reco_shown, reco_selected and
                // reco_selected_position. On a return journey with ML config on, they overwrite
                // the onward values written above; only the type uses its own key, rtn_reco_type.
                if (viewModel.getSearchBundle() != null) {
                    if (viewModel.getSearchBundle()!!.getReturnAbServiceDetails() != null) {
                        if (appManager != null && appManager.isMlConfigEnabled()) {
                            if (viewModel.getSearchBundle()!!.isReturnRecoShown()) {
                                hashMap["reco_shown"] = "YES"

                            } else {
                                hashMap["reco_shown"] = "NO"
                            }
                            if (viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().isRecommendedBindStatus()
                            ) {
                                hashMap["reco_selected"] =
                                    "YES"
                            } else {
                                hashMap["reco_selected"] = "NO"
                            }

                            if ((viewModel.getSearchBundle()!!
                                    .getReturnTopOperatorResponse() != null) &&
                                (viewModel.getSearchBundle()!!
                                    .getReturnTopOperatorResponse().getRec_type() != null)
                                && (viewModel.getSearchBundle()!!.getReturnTopOperatorResponse()
                                    .getRec_type().length > 0) && viewModel.getSearchBundle()!!
                                    .isReturnRecoShown()
                            ) {
                                hashMap["rtn_reco_type"] =
                                    viewModel.getSearchBundle()!!
                                        .getReturnTopOperatorResponse().getRec_type()
                            }
                            hashMap["reco_selected_position"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getRecommendedBindPosition()
                        }
                        // When the return service has a start time, it replaces the boarding time
                        // written to return_time above.
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getStartTimeTwfFormat() != null
                        ) {
                            hashMap["return_time"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getStartTimeTwfFormat()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getTravelerAgentName() != null
                        ) {
                            hashMap["return_operator"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getTravelerAgentName()
                        }
                        // Same rule as is_rtc: false when isRTC is null, otherwise a
                        // case-insensitive match against the isRTC string resource.
                        hashMap["return_is_rtc"] =
                            if (viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().isRTC !=
                                null
                            ) viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().isRTC.equals(
                                    getString(R.string.isRTC), true
                                ) else false
                        if (viewModel.getSearchBundle()!!.getReturnAbServiceDetails()
                                .getFare() != null
                        ) {
                            hashMap["return_fare"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getFare()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getBusType() != null
                        ) {
                            hashMap["return_bus_type"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getBusType()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getBusTypeName() != null
                        ) {
                            hashMap["return_bus_make"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getBusTypeName()
                        }
                    }
                }
                if (viewModel.getSearchBundle() != null) {
                    if (viewModel.getSearchBundle()!!.getReturnSeatType() != null) {
                        hashMap["return_seat_type"] =
                            viewModel.getSearchBundle()!!.getReturnSeatType()
                    }
                    if (viewModel.getSearchBundle()!!.getReturnSeaterCount() != null) {
                        hashMap["return_seater_count"] =
                            viewModel.getSearchBundle()!!.getReturnSeaterCount()
                    }
                    if (viewModel.getSearchBundle()!!.getReturnSleeperCount() != null) {
                        hashMap["return_sleeper_count"] =
                            viewModel.getSearchBundle()!!.getReturnSleeperCount()
                    }
                    if (viewModel.getSearchBundle()!!
                            .getReturnSemiSeaterCount() != null
                    ) {
                        hashMap["return_semi_seater_count"] =
                            viewModel.getSearchBundle()!!.getReturnSemiSeaterCount()
                    }
                    if (viewModel.getSearchBundle()!!
                            .getReturnConcessionDetails() != null
                    ) {
                        if (viewModel.getSearchBundle()!!
                                .getReturnConcessionDetails().getConcessionName() != null
                        ) {
                            hashMap["return_concession_name"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnConcessionDetails().getConcessionName()
                        }
                    }

                    // As with the onward leg, this records whether the return single-lady value is
                    // non-null.
                    hashMap["return_is_single_lady"] =
                        viewModel.getSearchBundle()!!.getReturnIsSingleLady() != null
                }
            }
        }
        if (viewModel.getOnwardSelectedSeats() != null) {
            hashMap["onward_seat_count"] = viewModel.getOnwardSelectedSeats().size
        }
        // total_seats adds both legs only when a non-empty return list exists. For example, 2
        // onward and 3 return seats give 5, while an empty or null return list gives just the
        // onward count.
        if (viewModel.getReturnSelectedSeats() != null && viewModel.getReturnSelectedSeats().size > 0) {
            hashMap["total_seats"] =
                viewModel.getOnwardSelectedSeats().size + viewModel.getReturnSelectedSeats().size
        } else {
            hashMap["total_seats"] = viewModel.getOnwardSelectedSeats().size
        }
        viewModel.isWhatsappBookingEnabled()
        // WhatsApp and prime flags are always written. prime_type_selected is always the literal
        // Prime, and booking_detail_viewed always starts as false.
        hashMap["whatsapp_booking_details"] = viewModel.isWhatsappBookingEnabled()
        viewModel.isPrimeSelected()
        hashMap["prime_selected"] = viewModel.isPrimeSelected()
        hashMap["prime_type_selected"] = "Prime"
        hashMap["booking_detail_viewed"] = false
        // The text of refundCard is recorded as contact_email, and the text of analyticsParams,
        // with +91 in front, as contact_number.
        if (dataBinding.refundCard.getText() != null) {
            hashMap["contact_email"] =
                dataBinding.refundCard.getText().toString()
        }
        if (dataBinding.analyticsParams.getText() != null) {
            hashMap["contact_number"] =
                "+91" + dataBinding.analyticsParams.getText()
        }
        // Both change flags default to false and can only become true below. A missing stored
        // value leaves a flag false.
        hashMap["contact_email_changed"] = false
        hashMap["contact_number_change"] = false
        if (user != null) {
            // The comparison uses the raw analyticsParams text without the +91 prefix, ignoring
            // case. For example, a stored 9876543210 with the same typed text leaves the flag
            // false.
            if (user!!.getMobileNumber() != null && !user!!.getMobileNumber().equals(
                    dataBinding.analyticsParams.getText().toString(),
                    true
                )
            ) {
                hashMap["contact_number_change"] = true
            }
            if (user!!.getEmail() != null && !user!!.getEmail().equals(
                    dataBinding.refundCard.getText().toString(),
                    true
                )
            ) {
                hashMap["contact_email_changed"] = true
            }
        } else {
            // With no user object, the decrypted email and mobile from appManager serve as the
            // baseline for the change flags.
            if ((appManager.getDecryptedEmail() != null && !appManager.getDecryptedEmail().equals(
                    dataBinding.refundCard.getText().toString(),
                    true
                ))
            ) hashMap["contact_email_changed"] = true
            if (appManager.getDecryptedMobile() != null && !appManager.getDecryptedMobile().equals(
                    dataBinding.analyticsParams.getText().toString(),
                    true
                )
            ) hashMap["contact_number_change"] = true
        }
        // Passenger keys are numbered from 1, so two passengers produce name1, age1, gender1,
        // name2, age2 and gender2. An empty or null list adds none.
        var i = 1
        if (viewModel.getPassengerList() != null && viewModel.getPassengerList().isNotEmpty()) {
            for (inputData in viewModel.getPassengerList()) {
                hashMap["name$i"] = inputData.fullname
                hashMap["age$i"] = inputData.age
                // Only a gender of F (any case) maps to Female; any other value, including null,
                // is recorded as Male.
                if ((inputData.gender != null) && inputData.gender.equals("F", true)) {
                    hashMap["gender$i"] = "Female"
                } else {
                    hashMap["gender$i"] = "Male"
                }
                i++
            }
        }
        if (totalFare2 != 0f) {
            hashMap["total_fare"] = totalFare2
        }
        return hashMap
    }

    //region UI Updates
    private fun updateFareLabels() {
        // Part 1 of the inaugural offer fills landmarkText as plain text.
        dataBinding.landmarkText.setText(appManager.getInauguralOfferPart(1))
        var fare = SpannableString(appManager.getInauguralOfferPart(2))
        val foregroundColor =
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textcolor, null))
        // The span covers all of part 2. Because it is exclusive at both ends, the trailing space
        // added by TextUtils.concat stays uncoloured: a 5-character part is coloured over 0 to 5,
        // and the space at index 5 is not.
        fare.setSpan(foregroundColor, 0, fare.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dataBinding.fareText.setText(TextUtils.concat(fare, " "))

    }


    /**
     * Shows the assured info sheet when assured is selected and details are loaded. Otherwise it
     * explains the failure with a toast. If assured is selected but no details are loaded, nothing
     * happens.
     */
    private fun showAssuredDetails() {
        if (isAssuredSelected) {
            if (assuredDetailsResponse != null) {
                val bottomSheetFragment = ABAssuredInfoBottomSheetFragment(assuredDetailsResponse!!)
                bottomSheetFragment.show(
                    supportFragmentManager,
                    "ABAssuredInfoBottomSheetFragment"
                )
                // setStyle is called after show. The style still applies only because show commits
                // a fragment transaction that runs later, before the dialog is created; calling it
                // once the dialog exists would have no effect.
                bottomSheetFragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.AssuredBottomSheetDialogTheme
                )
            }
        } else {
            // A status of fail, in any case, shows the server's own message. A fail response with
            // a null or empty message shows no toast at all.
            if (assuredDetailsResponse != null && assuredDetailsResponse!!.getStatus() != null && assuredDetailsResponse!!.getStatus().equals(
                    "fail",
                    true
                )
            ) {

                if (assuredDetailsResponse!!.getMessage() != null && assuredDetailsResponse!!.getMessage().length > 0) {
                    Toast.makeText(
                        applicationContext,
                        assuredDetailsResponse!!.getMessage(),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                // Any other case, including a null response or a non-fail status, falls back to
                // the generic not_available message.
                Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
//endregion
