/*
 * Removes every stored offer row in one SugarRecord deleteAll call; an exception is printed and
 * swallowed, so a failed delete does not reach the caller.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABOffers
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class DeleteAllOffersCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SugarRecord.deleteAll(
                ABOffers::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
