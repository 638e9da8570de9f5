/*
 * Stores each non-null entry of userManualArr as a new ABUserManual, taking heading, isEnable and
 * title from parentManual and img, link and isExternalLink from the entry.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABUserManual
import kotlinx.coroutines.CoroutineScope

/** Saves a new record per manual entry, taking heading, enable and title from the parent object. */
internal class SaveUserManualSuspendLambda(
    private val userManualArr: ArrayList<out ABUserManual?>,
    private val parentManual: ABUserManual
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Earlier rows are not removed, so repeated calls add new copies; null entries are
        // skipped.
        for (manualEntry in userManualArr) {
            if (manualEntry != null) {
                val userManual = ABUserManual().apply {
                    this.heading = parentManual.heading
                    this.isEnable = parentManual.isEnable
                    this.title = parentManual.title
                    this.img = manualEntry.img
                    this.link = manualEntry.link
                    this.isExternalLink = manualEntry.isExternalLink
                }
                userManual.save()
            }
        }
    }
}
