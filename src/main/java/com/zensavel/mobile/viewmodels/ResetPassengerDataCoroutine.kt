/*
 * Rebuilds the stored passenger list from request objects. All saved passengers are deleted first,
 * then one record is saved per request, each marked as synced.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Replaces the stored passengers with the given ones.
 */
class ResetPassengerDataCoroutine(private val passengers: ArrayList<ABPassengerRequest>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SugarRecord.deleteAll(ABPassengerInfo::class.java)
        for (passengerRequest in passengers) {
            val passengerInfo = ABPassengerInfo()
            var fullName: String? = null
            if (passengerRequest.getFirst_name() != null) fullName = passengerRequest.getFirst_name()
            // Joins the name parts with a space: first "A" and last "B" give "A B", a single part
            // gives just that part, and neither gives null.
            if (passengerRequest.getLast_name() != null) fullName = if (fullName != null) fullName + " " + passengerRequest.getLast_name() else passengerRequest.getLast_name()
            passengerInfo.setFullname(fullName)
            // A missing age defaults to "0" and a missing gender to "M"; a missing id leaves the
            // passenger id unset.
            passengerInfo.setAge(if (passengerRequest.getAge() != null) passengerRequest.getAge() else "0")
            passengerInfo.setGender(if (passengerRequest.getGender() != null) passengerRequest.getGender() else "M")
            if (passengerRequest.getId() != null) passengerInfo.setPassengerid(passengerRequest.getId())
            passengerInfo.setSync_status("true")
            passengerInfo.save()
        }
    }
}
