package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Flattens a darshan slot into one stored row tied to the ticket and order; a null slot saves
 * nothing.
 */
internal class SaveTtdDetailsForIndividualTicketSuspendLambda(
    private val pSlotInfo: TTDDarshanSlotInfo?,
    private val ticketNo: String?,
    private val orderId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Local copies, so that inside apply they are not taken for the receiver's properties
        val pSlotInfo = this.pSlotInfo
        val ticketNo = this.ticketNo
        val orderId = this.orderId
        try {
            if (pSlotInfo != null) {
                val tdSlotInfoObj = ABTTDSlotInfoResponse().apply {
                    upRoute = pSlotInfo.upRoute
                    downRoute = pSlotInfo.downRoute
                    noOfLaddu = pSlotInfo.noOfLaddu
                    darshanDate = pSlotInfo.darshanDate
                    ttdSlotName = pSlotInfo.ttdSlotName
                    ttdSlotTime = pSlotInfo.ttdSlotTime
                    darshanAmount = pSlotInfo.darshanAmount
                    ttdSlotAddress = pSlotInfo.ttdSlotAddress
                    tmlUpDownCharges = pSlotInfo.tmlUpDownCharges
                    tmlUpValidityToDate = pSlotInfo.tmlUpValidityToDate
                    tsrtcServiceCharges = pSlotInfo.tsrtcServiceCharges
                    tmlDownValidityToDate = pSlotInfo.tmlDownValidityToDate
                    tmlUpValidityFromDate = pSlotInfo.tmlUpValidityFromDate
                    tmlDownValidityFromDate = pSlotInfo.tmlDownValidityFromDate

                    if (ticketNo != null) {
                        this.ticketNo = ticketNo
                    }

                    if (orderId != null) {
                        this.order_id = orderId
                    }

                    // Marked "1" when a user is held in preferences at save time, otherwise "0".
                    this.isLoggedIn = "0"

                    if (AppPreferences.getInstance().user != null) {
                        this.isLoggedIn = "1"
                    }
                    if (pSlotInfo.checkList?.title != null) {
                        this.checkListTitle = pSlotInfo.checkList?.title
                    }
                    if (pSlotInfo.checkList?.description != null) {
                        // Lists are joined with "$", so a list ["a", "b"] is stored as "a$b"; an
                        // entry holding "$" would split into extra items when read back the same
                        // way. Empty lists leave the field unset.
                        if (pSlotInfo.checkList?.description!!.size > 0) {
                            this.checkListDescription =
                                TextUtils.join("$", pSlotInfo.checkList?.description!!)
                        }
                    }

                    if (pSlotInfo.guideLines?.title != null) {
                        this.guideLinesTitle = pSlotInfo.guideLines?.title
                    }
                    if (pSlotInfo.guideLines?.description != null) {
                        // Same "$" join as the checklist; an empty list leaves the field unset.
                        if (pSlotInfo.guideLines?.description!!.size > 0) {
                            this.guideLinesDescription =
                                TextUtils.join("$", pSlotInfo.guideLines?.description!!)
                        }
                    }

                    if (pSlotInfo.thingsToRemember?.title != null) {
                        this.thingsToRememberTitle = pSlotInfo.thingsToRemember?.title
                    }
                    if (pSlotInfo.thingsToRemember?.description != null) {
                        // Same "$" join as the checklist; an empty list leaves the field unset.
                        if (pSlotInfo.thingsToRemember?.description!!.size > 0) {
                            this.thingsToRememberDescription =
                                TextUtils.join("$", pSlotInfo.thingsToRemember?.description!!)
                        }
                    }
                }

                // Every call saves a new row; existing rows for the ticket are not replaced here.
                tdSlotInfoObj.save()
            }

        } catch (e: Exception) {
            // Any failure while building or saving is only printed, and the caller sees no error.
            e.printStackTrace()
        }
    }
}
