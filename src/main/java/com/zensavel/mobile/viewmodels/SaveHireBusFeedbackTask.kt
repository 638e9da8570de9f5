/*
 * Replaces the stored hire bus feedback questions with those from an initial flags response. The
 * scope argument goes unused.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveHireBusFeedbackTask(
    private val response: ABInitialFlagsModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delete always runs, so a null or empty list leaves no questions stored. Each
        // question is then saved individually.
        SugarRecord.deleteAll(ABHireBusFeedbackQuestions::class.java)
        if (response.busHireFeedbackQuestions != null && response.busHireFeedbackQuestions!!.isNotEmpty()) {
            for (feedback in response.busHireFeedbackQuestions!!) {
                feedback.save()
            }
        }
    }
}
