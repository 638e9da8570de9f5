/*
 * Declares the Retrofit endpoint that fetches destination details by name, returning the raw HTTP
 * response with its parsed body.
 */
package com.zensavel.mobile.view.screens.TripMode.api

import com.zensavel.mobile.datamodel.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("itinerary-planner/api/explore/destination")
    suspend fun getDestination(
        @Query("destinationName") destinationName: String
    ): Response<ApiResponse>
}
