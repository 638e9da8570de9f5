/*
 * Fetches a destination by name through the shared ApiService and turns the reply into a Result: a
 * successful non-empty body is mapped to MyCustomDestinationData, and everything else becomes an
 * error message. getDestination simply delegates to fetchDestination.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

import com.zensavel.mobile.datamodel.ApiResponse
import com.zensavel.mobile.datamodel.MyCustomDestinationData
import com.zensavel.mobile.datamodel.Result
import com.zensavel.mobile.view.screens.TripMode.api.ApiServiceProvider
import kotlin.coroutines.cancellation.CancellationException

class DestinationInteractor {
    /**
     * The name comes from the caller, not the response, and the description is always empty; the
     * other fields are copied from apiResponse.data.
     */
    private fun mapToDestination(apiResponse: ApiResponse, destinationName: String): MyCustomDestinationData {
        return MyCustomDestinationData(
            name = destinationName,
            description = "",
            basicDetails = apiResponse.data.basicDetails,
            popularFor = apiResponse.data.popularFor,
            widgets = apiResponse.data.widgets
        )
    }
    
    suspend fun getDestination(destinationName: String): Result<MyCustomDestinationData> {
        return fetchDestination(destinationName)
    }

    /**
     * HTTP failures, an empty body and any exception other than cancellation become Result.Error;
     * cancellation is rethrown.
     */
    suspend fun fetchDestination(destinationName: String): Result<MyCustomDestinationData> {
        return try {
            // Network and parse failures throw here and land in the generic catch below.
            val response = ApiServiceProvider.getApiService().getDestination(destinationName)
            if (response.isSuccessful) {
                // A 2xx reply with no body yields null here and falls to the error branch, which
                // reports the successful status code, e.g. "Error: 204, ...".
                val destination = response.body()?.let {
                    mapToDestination(it, destinationName)
                }
                if (destination != null) {
                    Result.Success(destination)
                } else {
                    Result.Error("Error: ${response.code()}, ${response.message()}")
                }
            } else {
                Result.Error("Error: ${response.code()}, ${response.message()}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown above, so it propagates rather than becoming
            // an error result.
            Result.Error("Exception: ${e.message}")
        }
    }
}
