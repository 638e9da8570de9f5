/*
 * Stores each non-null entry of travelStoriesArr as a new ABTravelStories that joins the parent's
 * heading, isEnable and title with the entry's img, link and isExternalLink.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTravelStories
import kotlinx.coroutines.CoroutineScope

/** Saves a new record per story, taking heading, enable and title from the parent object. */
internal class SaveTravelStoriesSuspendLambda(
    private val travelStoriesArr: ArrayList<out ABTravelStories?>,
    private val parentStory: ABTravelStories
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No rows are deleted first, so each call adds a fresh set; an empty list saves nothing.
        for (travelObj in travelStoriesArr) {
            if (travelObj != null) {
                val travelStory = ABTravelStories().apply {
                    this.heading = parentStory.heading
                    this.isEnable = parentStory.isEnable
                    this.title = parentStory.title
                    this.img = travelObj.img
                    this.link = travelObj.link
                    this.isExternalLink = travelObj.isExternalLink
                }
                travelStory.save()
            }
        }
    }
}
