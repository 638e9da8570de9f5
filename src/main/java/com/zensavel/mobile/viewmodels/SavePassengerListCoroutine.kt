/*
 * Converts each ABPassengerList into a new ABPassengerInfo and saves it through SugarRecord,
 * inside a suspend invoke that the caller runs with a coroutine scope. Names are joined, missing
 * age and gender get defaults, and preferences are copied field by field when present. The result
 * goes out twice: the shared AtomicReference holds the flag for the caller to read, and
 * saveFlagListener receives it as a plain Boolean, or false when an exception is thrown.
 */
package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerList
import com.orm.SugarRecord
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Replaces the stored passengers with the given list and reports whether anything was saved
internal class SavePassengerListCoroutine(
    private val passengerList: ArrayList<ABPassengerList>,
    private val success: AtomicReference<Boolean?>,
    private val saveFlagListener: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Has no suspension point or dispatcher switch, so the deletes and saves block whichever
     * thread the calling coroutine runs on.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An empty list skips the delete, keeping the existing rows, and reports false.
            if (passengerList.size > 0) {
                // All stored rows go before any new one is saved, so a failure partway leaves only
                // the rows saved so far.
                SugarRecord.deleteAll(ABPassengerInfo::class.java)
                for (tempPassenger in passengerList) {
                    val tempPInfoItem = ABPassengerInfo()
                    // First "X" and last "Y" give "X Y"; with no first name the result is " Y"
                    // with a leading space, and with neither it is empty.
                    val fullName = StringBuilder()
                    if (tempPassenger.getFirst_name() != null && !TextUtils.isEmpty(tempPassenger.getFirst_name())) {
                        fullName.append(tempPassenger.getFirst_name())
                    }
                    if (tempPassenger.getLast_name() != null && !TextUtils.isEmpty(tempPassenger.getLast_name())) {
                        fullName.append(" ").append(tempPassenger.getLast_name())
                    }
                    tempPInfoItem.setFullname(fullName.toString())
                    // Only null triggers the fallbacks "0" and "M"; an empty age or gender is
                    // copied as it is.
                    if (tempPassenger.getAge() != null) {
                        tempPInfoItem.setAge(tempPassenger.getAge())
                    } else {
                        tempPInfoItem.setAge("0")
                    }
                    if (tempPassenger.getGender() != null) {
                        tempPInfoItem.setGender(tempPassenger.getGender())
                    } else {
                        tempPInfoItem.setGender("M")
                    }
                    // A null id leaves the passenger id unset.
                    if (tempPassenger.getId() != null) {
                        tempPInfoItem.setPassengerid(tempPassenger.getId())
                    }
                    // Each preference is copied only when non-null, so absent ones stay unset on
                    // the new row.
                    if (tempPassenger.getPreferences() != null) {
                        if (tempPassenger.getPreferences().getChildBerthFlag() != null) {
                            tempPInfoItem.setChildBerthFlag(
                                tempPassenger.getPreferences().getChildBerthFlag()
                            )
                        }
                        if (tempPassenger.getPreferences().getConcessionOpted() != null) {
                            tempPInfoItem.setConcessionOpted(
                                tempPassenger.getPreferences().getConcessionOpted()
                            )
                        }
                        if (tempPassenger.getPreferences().getConcessionType() != null) {
                            tempPInfoItem.setConcessionType(
                                tempPassenger.getPreferences().getConcessionType()
                            )
                        }
                        if (tempPassenger.getPreferences().getPassengerNationality() != null) {
                            tempPInfoItem.setPassengerNationality(
                                tempPassenger.getPreferences().getPassengerNationality()
                            )
                        }
                        if (tempPassenger.getPreferences().getPassengerBedrollChoice() != null) {
                            tempPInfoItem.setPassengerBedrollChoice(
                                tempPassenger.getPreferences().getPassengerBedrollChoice()
                            )
                        }
                        if (tempPassenger.getPreferences().getPassengerIcardFlag() != null) {
                            tempPInfoItem.setPassengerIcardFlag(
                                tempPassenger.getPreferences().getPassengerIcardFlag()
                            )
                        }
                        if (tempPassenger.getPreferences().getForGoConcessionOpted() != null) {
                            tempPInfoItem.setForGoConcessionOpted(
                                tempPassenger.getPreferences().getForGoConcessionOpted()
                            )
                        }
                        if (tempPassenger.getPreferences().getPassengerFoodChoice() != null) {
                            tempPInfoItem.setPassengerFoodChoice(
                                tempPassenger.getPreferences().getPassengerFoodChoice()
                            )
                        }
                        if (tempPassenger.getPreferences().getPassengerBerthChoice() != null) {
                            tempPInfoItem.setPassengerBerthChoice(
                                tempPassenger.getPreferences().getPassengerBerthChoice()
                            )
                        }
                    }
                    tempPInfoItem.setSync_status("true")
                    tempPInfoItem.save()
                    // Set after every save, so it is already true once the first row is stored; a
                    // later exception keeps it true while the listener gets false.
                    success.set(true)
                }
            } else {
                success.set(false)
            }
            // Comparing with true turns the nullable reference into a plain Boolean.
            saveFlagListener(success.get() == true)
        } catch (e: Exception) {
            // Catches failures from the delete, the conversion, the saves and the listener call
            // itself, so a listener that throws is called again with false.
            saveFlagListener(false)
        }
    }
}
