/*
 * Supplies a Filter that turns typed text into Google Places autocomplete predictions, limited to
 * the given bounds and the country code "IN", and reports them to the Context, which must
 * implement SearchResultListener. Filter calls performFiltering on a worker thread, where
 * findPredictions blocks for up to ten seconds on the Places task, and it stores the query and
 * list in fields. publishResults then runs on the main thread and reads those fields instead of
 * its FilterResults argument. findPredictions gives null when the GoogleApiClient is disconnected
 * and an empty list when the request fails or times out.
 */
package com.zensavel.mobile.hireBus

import android.content.Context
import android.widget.Filter
import android.widget.Filterable
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PlaceAutoCompleteFilterable(
    private val context: Context,
    private var googleApiClient: GoogleApiClient,
    private var bounds: LatLngBounds?,
    private var placesClient: PlacesClient?
) : Filterable {

    fun getListener(): SearchResultListener? {
        return listener
    }

    /**
     * The cast runs at construction, so a context that does not implement SearchResultListener
     * throws ClassCastException here.
     */
    private var listener: SearchResultListener? = context as SearchResultListener

    /**
     * Holds the text of the latest non-null filtering pass, and while it is still null the !! in
     * publishResults throws, which is caught and printed.
     */
    private var lastQuery: String? = null
    /**
     * Gets a new token for each connected search, so each query starts its own session when
     * sessions are enabled.
     */
    private lateinit var token: AutocompleteSessionToken
    private var predictions: ArrayList<PlaceAutoCompleteModel>? = null
    /**
     * Supplies the session switch and the event tracker used for ApiException failures.
     */
    private val appSettings: AppPreferences? = AppPreferences.getInstance()

    fun getFilteredResults(): ArrayList<PlaceAutoCompleteModel>? {
        return filteredResults
    }

    fun setFilteredResults(filteredResults: ArrayList<PlaceAutoCompleteModel>?) {
        this.filteredResults = filteredResults
    }

    /**
     * Written by performFiltering and read by publishResults, and set to null when the client is
     * disconnected, so the listener then gets null.
     */
    private var filteredResults: ArrayList<PlaceAutoCompleteModel>? = null

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the main thread, which is why the blocking Places call in findPredictions
             * is allowed here.
             */
            override fun performFiltering(searchedData: CharSequence?): FilterResults {
                val results = FilterResults()

                // Null text leaves both fields unchanged and returns empty FilterResults.
                if (searchedData != null) {
                    lastQuery = searchedData.toString() //Update the keywords searched
                    filteredResults = findPredictions(searchedData) //Search it using prediction API
                    if (filteredResults != null) {
                        results.values = filteredResults
                        results.count = filteredResults!!.size
                    }

                }

                return results

            }

            /**
             * Reports the stored filteredResults and lastQuery from the last filtering pass, not
             * the results argument.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults?) {
                try {
                    if (getListener() != null) {
                        getListener()!!.onSearchResults(getFilteredResults(),lastQuery!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Returns the autocomplete predictions for the query, or null when the client is not connected.
     */
    private fun findPredictions(query: CharSequence): ArrayList<PlaceAutoCompleteModel>? {


        // A disconnected client skips the request entirely and yields null.
        if (googleApiClient.isConnected) {

            token = AutocompleteSessionToken.newInstance()

            // Create a RectangularBounds object.
            val rectangularBounds: RectangularBounds = RectangularBounds.newInstance(bounds!!)

            // Create a new request request to autocomplete predictions.
            var request: FindAutocompletePredictionsRequest? = null
            // The session token is attached only when the preference enables Places sessions, and
            // apart from that both branches build the same request.
            if (appSettings!!.isPlacesSessionEnabled) {
                request =
                    FindAutocompletePredictionsRequest.builder().setLocationRestriction(rectangularBounds)
                        .setCountry("IN")
                        .setSessionToken(token).setQuery(query.toString())
                        .build()
            } else {
                request =
                    FindAutocompletePredictionsRequest.builder().setLocationRestriction(rectangularBounds)
                        .setCountry("IN")
                        .setQuery(query.toString())
                        .build()
            }


            val autocompletePredictions: Task<FindAutocompletePredictionsResponse>?

            autocompletePredictions = placesClient!!.findAutocompletePredictions(request)

            if (autocompletePredictions != null) {
                try {
                    // Blocks for up to 10 seconds, and failures, interrupts and timeouts are only
                    // printed, leaving the task state to be checked below.
                    Tasks.await(autocompletePredictions, 10, TimeUnit.SECONDS)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: TimeoutException) {
                    e.printStackTrace()
                }
            }

            // Starts a fresh list on every connected call, so a failed or unfinished task returns
            // an empty list rather than null.
            predictions = ArrayList<PlaceAutoCompleteModel>()
            if (autocompletePredictions != null && autocompletePredictions.isSuccessful) {
                val findAutocompletePredictionsResponse = autocompletePredictions.result
                if (findAutocompletePredictionsResponse != null) {
                    // Each prediction keeps its place ID and full text, and the null style means
                    // the text carries no span styling.
                    for (prediction in findAutocompletePredictionsResponse.autocompletePredictions) {
                        predictions!!.add(
                            PlaceAutoCompleteModel(
                                prediction.placeId,
                                prediction.getFullText(null).toString()
                            )
                        )
                    }
                }
            } else if (autocompletePredictions != null && autocompletePredictions.exception is ApiException) {
                try {
                    // Only ApiException failures are tracked, under the "exception" event with the
                    // exception text, and tracking errors are swallowed.
                    appSettings?.trackEvent("exception",autocompletePredictions.exception.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            return predictions
        } else {
            return null
        }
    }


    /**
     * Implemented by the Context passed in, it receives the prediction list, which may be null,
     * together with the query that produced it.
     */
    interface SearchResultListener {
        fun onSearchResults(predictions: ArrayList<PlaceAutoCompleteModel>?, lastquery: String)


    }
}
