/*
 * Replaces the stored feedback questions with those from an initial flags response. The scope
 * argument is not used.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABFeedbackQuestions
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveFeedbackQuestionsTask(
    private val response: ABInitialFlagsModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delete always runs, so a null or empty list leaves the table empty. Each question is
        // then saved on its own.
        SugarRecord.deleteAll(ABFeedbackQuestions::class.java)
        if (response.feedbackQuestions != null && response.feedbackQuestions!!.isNotEmpty()) {
            for (feedback in response.feedbackQuestions!!) {
                feedback.save()
            }
        }
    }
}
