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
        // All stored passengers are deleted first, so the table ends up holding exactly this list;
        // an empty list leaves it empty.
        SugarRecord.deleteAll(ABPassengerInfo::class.java)
        for (pr in passengers) {
            val passengerInfo = ABPassengerInfo()
            var fullName: String? = null
            if (pr.getFirst_name() != null) fullName = pr.getFirst_name()
            if (pr.getLast_name() != null) fullName = if (fullName != null) fullName + " " + pr.getLast_name() else pr.getLast_name()
            passengerInfo.setFullname(fullName)
            // Missing age defaults to "0" and missing gender to "M".
            passengerInfo.setAge(if (pr.getAge() != null) pr.getAge() else "0")
            passengerInfo.setGender(if (pr.getGender() != null) pr.getGender() else "M")
            // Without an id, the passenger id keeps whatever default ABPassengerInfo has.
            if (pr.getId() != null) passengerInfo.setPassengerid(pr.getId())
            passengerInfo.setSync_status("true")
            passengerInfo.save()
        }
    }
}
