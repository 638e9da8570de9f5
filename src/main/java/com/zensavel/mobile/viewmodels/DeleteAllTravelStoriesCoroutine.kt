/*
 * Clears all stored travel story rows with SugarRecord deleteAll; an exception is only printed, so
 * the launching coroutine carries on even if the delete fails.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTravelStories
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class DeleteAllTravelStoriesCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SugarRecord.deleteAll(
                ABTravelStories::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
