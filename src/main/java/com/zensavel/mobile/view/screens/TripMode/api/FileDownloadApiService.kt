package com.zensavel.mobile.view.screens.TripMode.api

import com.zensavel.mobile.datamodel.SourceAndDestinationData
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Social-sharing host: posts the trip's source and destination and gets back the rendered route
 * map image (the body is the image file).
 */
interface FileDownloadApiService {
    @POST("generateGMap/")
    suspend fun postDirections(@Body request: SourceAndDestinationData): Response<ResponseBody>
}
