/*
 * Turns a slot availability response into the booking sheet's state on the shared view model. A
 * successful status fills the fare, price, validity, place and boarding fields, shows the confirm
 * views and disables booking. A failed status toasts the server message, may flag the slot as sold
 * out and hides the result views. A null response only hides them. Everything runs in one try, so
 * an exception stops the remaining updates without reaching the caller.
 */
package com.zensavel.mobile.viewmodels

import android.widget.Toast
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class BookingResponseHandler(private val model: TtdSlotBookingBottomSheetViewModel) :
    (ABTTDSlotAvailabilityResponse?) -> Unit {
    override fun invoke(response: ABTTDSlotAvailabilityResponse?) {
        handleBookingResponse(response)
    }


    fun handleBookingResponse(response: ABTTDSlotAvailabilityResponse?) {

        try {
            if (response != null) {
                // Stored before the status check, so a failed response also replaces the previous
                // one in slotResponse.
                model.slotResponse = response

                // The status is compared ignoring case, so "success" also takes this path, while a
                // null status goes to the failure branch.
                if (response!!.status != null && response!!.status!!.equalsIgnoreCase("Success")) {
                    model.isLoading.postValue(false)
                    model.soldOut.postValue(false)
                    if (model.slotResponse != null) {

                        // setValue is allowed only on the main thread, while isLoading and soldOut
                        // use postValue and take effect later on the main thread.
                        model.resultVisible.value = (true)
                        model.confirmVisible.value = (true)
                        model.selectionActive.value = (true)
                        model.bookEnabled.value = (false)


                        // fareText is set only when amount is non-empty, so an empty amount leaves
                        // the previous fare text in place.
                        if (!model.amount.value.isNullOrEmpty()) {
                            model.fareText.value =
                                (model.bottomSheet?.resources?.getString(R.string.rupee_string) + "" + model.amount.value.toString())
                        }

                        // darshanPriceText likewise keeps its old value when darshanAmount is null
                        // or empty.
                        if (model.slotResponse?.ttdBookingInfo?.darshanAmount != null && !model.slotResponse?.ttdBookingInfo?.darshanAmount.isNullOrEmpty()) {
                            model.darshanPriceText.value =
                                (model.bottomSheet?.resources?.getString(R.string.rupee_string) + "" + model.slotResponse?.ttdBookingInfo?.darshanAmount)
                        }

                        // Both strings must parse as numbers. For example, an amount of
                        // "150" and a darshanAmount of "300" show the rupee string followed by
                        // 450. A non-numeric value throws here, and the catch skips every field
                        // after this one.
                        if (model.amount.value != null && !model.amount.value.isNullOrEmpty() && model.slotResponse?.ttdBookingInfo?.darshanAmount != null && !model.slotResponse?.ttdBookingInfo?.darshanAmount.isNullOrEmpty()) {
                            model.totalPrice.value =
                                (model.bottomSheet?.resources?.getString(R.string.rupee_string) + "" + (model.amount.value!!.toBigDecimal() + model.slotResponse?.ttdBookingInfo!!.darshanAmount!!.toBigDecimal()).toPlainString())

                        }

                        // The four validity dates from ttdBookingInfo each go through
                        // AppPreferences.formatDate with the same pair of pattern strings.
                        model.downValidityFrom.value =
                            AppPreferences.getInstance().formatDate("dd-MMM-yyyy HH:mm",
                                "dd MMM yyyy,HH:mm",
                                model.slotResponse?.ttdBookingInfo?.tmlDownValidityFromDate)
                        model.downValidityTo.value =
                            AppPreferences.getInstance().formatDate("dd-MMM-yyyy HH:mm",
                                "dd MMM yyyy,HH:mm",
                                model.slotResponse?.ttdBookingInfo?.tmlDownValidityToDate)
                        model.upValidityFrom.value =
                            AppPreferences.getInstance().formatDate("dd-MMM-yyyy HH:mm",
                                "dd MMM yyyy,HH:mm",
                                model.slotResponse?.ttdBookingInfo?.tmlUpValidityFromDate)
                        model.upValidityTo.value =
                            AppPreferences.getInstance().formatDate("dd-MMM-yyyy HH:mm",
                                "dd MMM yyyy,HH:mm",
                                model.slotResponse?.ttdBookingInfo?.tmlUpValidityToDate)

                        model.cityName.value = ("Tirupati")
                        model.templeName.value = ("Tirumala" + " " + "Temple")
                        model.boardingPoint.value =
                            (model.slotResponse?.ttdBookingInfo?.ttdBoardingPoint)
                        model.droppingPoint.value =
                            (model.slotResponse?.ttdBookingInfo?.ttdDroppingPoint)

                        // For example, a ttdBoardingTxt of "Pickup" and an amount of "150" give
                        // "Pickup", a space, the rupee string and 150. If either value is empty,
                        // boardingText keeps its old value.
                        if (model.slotResponse?.ttdBookingInfo?.ttdBoardingTxt != null && !model.slotResponse?.ttdBookingInfo?.ttdBoardingTxt.isNullOrEmpty() && model.amount.value != null && !model.amount.value.isNullOrEmpty()) {
                            model.boardingText.value =
                                (model.slotResponse?.ttdBookingInfo?.ttdBoardingTxt + " " + model.bottomSheet?.resources?.getString(
                                    R.string.rupee_string) + "" + model.amount.value.toString())

                        }

                    } else {
                        model.resultVisible.value = (false)
                        model.confirmVisible.value = (false)
                        model.selectionActive.value = (false)

                    }


                } else {
                    model.isLoading.postValue(false)


                    // The nullable String equals extension returns false for a null
                    // remainingCapacity, so only "0" sets soldOut, and any other value leaves
                    // soldOut as it was.
                    if (response.remainingCapacity.equals("0", ignoreCase = true)) {
                        model.soldOut.postValue(true)
                    }

                    // If bottomSheet is null, the !! throws and the catch swallows it, so the
                    // three flags below are not cleared.
                    Toast.makeText(model.bottomSheet!!.context, response.message, Toast.LENGTH_SHORT)
                        .show()
                    model.resultVisible.value = (false)
                    model.confirmVisible.value = (false)
                    model.selectionActive.value = (false)

                }
            } else {
                // A null response leaves slotResponse and every text field unchanged and only
                // clears the flags.
                model.resultVisible.value = (false)
                model.confirmVisible.value = (false)
                model.selectionActive.value = (false)


                model.isLoading.postValue(false)
                model.soldOut.postValue(false)
            }

        } catch (e: Exception) {
            // A throw part-way leaves a mix of updated and stale fields, and isLoading can stay
            // true if the throw came before its post.
            e.printStackTrace()
        }
    }
}
