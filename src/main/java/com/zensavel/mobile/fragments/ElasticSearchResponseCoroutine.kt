/*
 * Runs as a coroutine body that updates the city selection screen from one UI model. Search
 * results are shown when present; otherwise the model's fallback tag picks popular cities or a
 * local search.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABCitySelectionUiModel
import kotlinx.coroutines.CoroutineScope

internal class ElasticSearchResponseCoroutine(
    private val uiModel: ABCitySelectionUiModel,
    private val activity: ABCitySelectionActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val elasticSearchResponse = uiModel.elasticSearchResponse
        if (elasticSearchResponse != null) {
            activity.showElasticResultList(elasticSearchResponse)
            return
        }
        // No results: fall back to the source chosen by the view model
        val elasticSearchFallback = uiModel.elasticSearchFallback
        // A null or unrecognised tag matches neither branch and leaves the screen unchanged.
        if (elasticSearchFallback == "ELASTIC_SEARCH_POPULAR_CITIES_FALLBACK") {
            activity.showPopularOnly()
        } else if (elasticSearchFallback == "ELASTIC_SEARCH_ABHIBUS_API_FALLBACK") {
            activity.showLocalSearch()
        }
    }
}
