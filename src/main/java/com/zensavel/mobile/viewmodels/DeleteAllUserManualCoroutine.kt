/*
 * Wipes every saved user manual row through SugarRecord; a thrown exception is printed and
 * dropped, so the caller gets no signal even if rows remain.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABUserManual
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class DeleteAllUserManualCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SugarRecord.deleteAll(
                ABUserManual::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
