/*
 * Turns one TTDDarshanSlotInfo into a saved ABTTDSlotInfoResponse row. It copies the slot's route,
 * date, amount and validity fields, tags the row with ticket number, order id and current login
 * state, and flattens the checklist, guidelines and things-to-remember sections into single
 * strings. A null slotInfo saves nothing, and any exception thrown while building or saving is
 * printed and swallowed, so the caller always returns normally.
 */
package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope

internal class SaveTtdDetailsForIndividualTicketSuspendLambda(
    private val slotInfo: TTDDarshanSlotInfo?,
    private val ticketNo: String?,
    private val orderId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Local copies, so that inside apply they are not taken for the receiver's properties
        val slotInfo = this.slotInfo
        val ticketNo = this.ticketNo
        val orderId = this.orderId
        try {
            if (slotInfo != null) {
                val tdSlotInfoObj = ABTTDSlotInfoResponse().apply {
                    upRoute = slotInfo.upRoute
                    downRoute = slotInfo.downRoute
                    noOfLaddu = slotInfo.noOfLaddu
                    darshanDate = slotInfo.darshanDate
                    ttdSlotName = slotInfo.ttdSlotName
                    ttdSlotTime = slotInfo.ttdSlotTime
                    darshanAmount = slotInfo.darshanAmount
                    ttdSlotAddress = slotInfo.ttdSlotAddress
                    tmlUpDownCharges = slotInfo.tmlUpDownCharges
                    tmlUpValidityToDate = slotInfo.tmlUpValidityToDate
                    tsrtcServiceCharges = slotInfo.tsrtcServiceCharges
                    tmlDownValidityToDate = slotInfo.tmlDownValidityToDate
                    tmlUpValidityFromDate = slotInfo.tmlUpValidityFromDate
                    tmlDownValidityFromDate = slotInfo.tmlDownValidityFromDate

                    // A null ticketNo or orderId leaves the row's own default, so a row can be
                    // saved with only one of the two keys.
                    if (ticketNo != null) {
                        this.ticketNo = ticketNo
                    }

                    if (orderId != null) {
                        this.order_id = orderId
                    }

                    // Login state comes from whether AppPreferences holds a user when this runs:
                    // "1" with a user, "0" without.
                    this.isLoggedIn = "0"

                    if (AppPreferences.getInstance().user != null) {
                        this.isLoggedIn = "1"
                    }
                    if (slotInfo.checkList?.title != null) {
                        this.checkListTitle = slotInfo.checkList?.title
                    }
                    if (slotInfo.checkList?.description != null) {
                        // An empty description list leaves the field unset rather than storing an
                        // empty string.
                        if (slotInfo.checkList?.description!!.size > 0) {
                            // Items are joined with "$" as separator, so ["Carry ID", "Arrive
                            // early"] becomes "Carry ID$Arrive early".
                            this.checkListDescription =
                                TextUtils.join("$", slotInfo.checkList?.description!!)
                        }
                    }

                    if (slotInfo.guideLines?.title != null) {
                        this.guideLinesTitle = slotInfo.guideLines?.title
                    }
                    if (slotInfo.guideLines?.description != null) {
                        if (slotInfo.guideLines?.description!!.size > 0) {
                            this.guideLinesDescription =
                                TextUtils.join("$", slotInfo.guideLines?.description!!)
                        }
                    }

                    // The same title-then-joined-description pattern is repeated for each of the
                    // three sections.
                    if (slotInfo.thingsToRemember?.title != null) {
                        this.thingsToRememberTitle = slotInfo.thingsToRemember?.title
                    }
                    if (slotInfo.thingsToRemember?.description != null) {
                        if (slotInfo.thingsToRemember?.description!!.size > 0) {
                            this.thingsToRememberDescription =
                                TextUtils.join("$", slotInfo.thingsToRemember?.description!!)
                        }
                    }
                }

                tdSlotInfoObj.save()
            }

        } catch (e: Exception) {
            // Because the error is only printed, a failure before save leaves no row and nothing
            // is reported to the caller.
            e.printStackTrace()
        }
    }
}
