/*
 * Runs a debounced city search through ABApiClient and publishes each outcome as an ApiResult
 * through LiveData, and sends analytics events built from an ABCitySelectionUiModel. Each
 * callElasticSearch call cancels the pending search, waits 300 ms, posts Loading, then fills the
 * caller's uiModel and posts it as Success. A failed search is also posted as Success, marked with
 * a fallback value and apiType "AB". trackEvent reads the same model to build event properties.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABCitySelectionUiModel
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

class ABCitySelectionViewModel(mContext: Application) : AndroidViewModel(mContext) {
    private val application: Application = mContext

    private val mutableResults: MutableLiveData<ApiResult<ABCitySelectionUiModel>> by lazy {
        MutableLiveData<ApiResult<ABCitySelectionUiModel>>()
    }
    /**
     * Read-only view handed out by getResults, so only this class posts values.
     */
    private val resultsView: LiveData<ApiResult<ABCitySelectionUiModel>> by lazy { mutableResults }

    /**
     * Newest search job, used both to cancel it and to check in the callbacks whether a response
     * is still current.
     */
    private var searchJob: Job? = null
    fun callElasticSearch(text: String, uiModel: ABCitySelectionUiModel) {
        // Cancelling stops a job still waiting in delay. Once searchElastic has been called, its
        // listener can still fire, which is why the callbacks compare jobs.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(300) // Debounce delay (wait for 300ms)
            // Captures this coroutine's Job. If the user types "ba" and then "ban", searchJob
            // becomes the second job, so replies to "ba" are dropped.
            val thisJob = coroutineContext[Job]
            mutableResults.postValue(ApiResult.Loading)

            ABApiClient.getInstance().searchElastic(text, object : ABApiClient.ElasticSearchListener {
                override fun onElasticSearchSuccess(elasticSearchModels: List<ElasticSearchModel>?) {
                    if (searchJob !== thisJob) return
                    // A null or empty list still posts Success, with apiType "ES" and the
                    // popular-cities fallback marker.
                    if (elasticSearchModels.isNullOrEmpty()) {
                        uiModel.elasticSearchResponse = null
                        uiModel.apiType = "ES"
                        uiModel.elasticSearchFallback = "ELASTIC_SEARCH_POPULAR_CITIES_FALLBACK"
                        mutableResults.postValue(ApiResult.Success(uiModel))
                    } else {
                        // elasticSearchFallback is not cleared here, so a marker set by an earlier
                        // call on the same uiModel stays.
                        uiModel.elasticSearchResponse = elasticSearchModels
                        uiModel.apiType = "ES"
                        mutableResults.postValue(ApiResult.Success(uiModel))
                    }
                }

                override fun onElasticSearchError(message: String) {
                    if (searchJob !== thisJob) return
                    uiModel.elasticSearchResponse = null
                    uiModel.apiType = "AB"
                    uiModel.elasticSearchFallback = "ELASTIC_SEARCH_ABHIBUS_API_FALLBACK"
                    mutableResults.postValue(ApiResult.Success(uiModel))
                }
            })
        }
    }

    fun getResults(): LiveData<ApiResult<ABCitySelectionUiModel>> {
        return resultsView
    }


    /**
     * Adds only non-null fields, trimmed. Any other event name is sent with an empty map.
     */
    fun trackEvent(eventName: String, uiModel: ABCitySelectionUiModel) {
        val eventProps = HashMap<String, Any>()

        if (eventName.equals("search_places_selection", ignoreCase = true)) {
            uiModel.searchType?.let { eventProps["type"] = it }
            uiModel.searchStr?.let {
                eventProps["query"] = it.trim()
                // Counts characters without spaces: "new delhi " gives 8.
                eventProps["in_char"] = it.replace(" ", "").length
            }

            uiModel.selectedStation?.let {
                eventProps["selection_name"] = it.trim()
                eventProps["selection_total_char"] = it.trim().length
            }

            uiModel.selectedStationPos?.let { eventProps["pos"] = it.trim() }
            uiModel.searchResultsCount?.let { eventProps["results_count"] = it.trim() }
            uiModel.apiType?.let { eventProps["api_type"] = it.trim() }
            uiModel.city?.let { eventProps["city"] = it.trim() }
            uiModel.id?.let { eventProps["id"] = it.trim() }
            uiModel.displayText?.let { eventProps["display_text"] = it.trim() }
            uiModel.displaySubtext?.let { eventProps["display_subtext"] = it.trim() }
            uiModel.stateName?.let { eventProps["state_name"] = it.trim() }
            uiModel.aliasType?.let { eventProps["alias_type"] = it.trim() }

        } else if (eventName.equals("search_place_no_results", ignoreCase = true)) {
            uiModel.searchStr?.let {
                eventProps["query"] = it.trim()
                eventProps["in_char"] = it.replace(" ", "").length
            }
            uiModel.apiType?.let { eventProps["api_type"] = it.trim() }
        }

        // Runs for every event name, including ones that matched neither branch.
        AppPreferences.getInstance().trackEvent2(eventName, eventProps)
    }
}
