package com.zensavel.mobile.hireBus.connection

import android.content.Context
import com.zensavel.mobile.connection.ABConnectionAPI
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.connection.ConnectionApiProvider
import com.zensavel.mobile.hireBus.datamodel.ABHireBusDirectionMatrixRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusDirectionRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusDirectionResponse
import com.zensavel.mobile.hireBus.datamodel.PlacesMatrixResponse
import com.zensavel.mobile.utils.AppPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each construction takes the shared connection API and the current preferences instance, so
 * clients built at different times see the same service.
 */
class HireBusMapsClient(context: Context) {

    private var apiService: ABConnectionAPI? = null

    private var appContext: Context? = null
    private var userSession: AppPreferences? = null

    private var pendingQuery: String = ""

    private val baseUrl = BackendUrl.resolve("https://maps.googleapis.com")
    private val apiVersion = "v81"
    private val platform = "ANDR"

    private var userKey: String? = null
    private var userToken: String? = null

    init {
        apiService = ConnectionApiProvider.api
        appContext = context
        userSession = AppPreferences.getInstance()
    }

    /**
     * Refreshes the stored user key and token, and returns this client.
     */
    fun getInstance(context: Context): HireBusMapsClient {
        // userKey and userToken are set on this receiver, which is the returned client, and are
        // refreshed from preferences on every call.
        userSession = AppPreferences.getInstance()
        val user = userSession!!.user
        // An earlier userKey is kept when the stored user has no key.
        if (user?.key != null) {
            userKey = user.key
        }

        userToken = userSession?.androidId

        return this
    }

    /**
     * Fetch places matrix from API.
     */
    fun fetchPlaces(query: Int, request: ABHireBusDirectionMatrixRequest, placesMatrixResponseListener: PlacesMatrixListener) {
        // All three values go into the query map exactly as the request holds them.
        val args: MutableMap<String, String> = HashMap()
        args["sensor"] = request.sensor
        args["address"] = request.address
        args["key"] = request.key
        // The double-bang throws if apiService is null, unlike fetchDirections, which silently
        // skips the call.
        apiService!!.getPlacesApi(args).enqueue(
            PlacesCallback(
                placesMatrixResponseListener,
                query
            )
        )
    }

    /**
     * Fetch directions from API.
     */
    fun fetchDirections(request: ABHireBusDirectionRequest, directionsResponseListener: DirectionsListener) {
        val args = HashMap<String, String?>()
        args["key"] = request.googleApiKey
        args["origin"] = request.origin
        args["destination"] = request.destination
        args["sensor"] = request.sensor
        args["waypoints"] = request.waypoints
        // Only a single route is requested, never alternatives.
        args["alternatives"] = "false"

        // Safe calls mean a null apiService sends nothing and neither listener method is called.
        apiService?.getPolygonDirections(args)?.enqueue(
            DirectionsCallback(
                directionsResponseListener
            )
        )
    }

    /**
     * Callback for places matrix response.
     */
    private class PlacesCallback(
        private val placesMatrixResponseListener: PlacesMatrixListener,
        private val query: Int
    ) : Callback<PlacesMatrixResponse> {
        override fun onResponse(call: Call<PlacesMatrixResponse>, response: Response<PlacesMatrixResponse>) {
            // query is echoed back so the listener can match replies to overlapping requests; an
            // empty body, as on an HTTP error status, is reported as an error.
            val body = response.body()
            if (body != null) {
                placesMatrixResponseListener.onSuccess(query, body)
            } else {
                placesMatrixResponseListener.onPlacesError(response.message())
            }
        }

        override fun onFailure(call: Call<PlacesMatrixResponse>, t: Throwable) {
            // Falls back to the Throwable's string form if it has no message.
            placesMatrixResponseListener.onPlacesError(t.localizedMessage ?: t.toString())
        }
    }

    /**
     * Callback for directions response.
     */
    private class DirectionsCallback(
        private val directionsResponseListener: DirectionsListener
    ) : Callback<ABHireBusDirectionResponse> {
        override fun onResponse(call: Call<ABHireBusDirectionResponse>, response: Response<ABHireBusDirectionResponse>) {
            // Non-2xx responses also arrive here, and their null body is reported to
            // onDirectionsError.
            val body = response.body()
            if (body != null) {
                directionsResponseListener.onDirectionsSuccess(body)
            } else {
                directionsResponseListener.onDirectionsError(response.message())
            }
        }

        override fun onFailure(call: Call<ABHireBusDirectionResponse>, t: Throwable) {
            // A failure with no localized message reports the Throwable's string form.
            directionsResponseListener.onDirectionsError(t.localizedMessage ?: t.toString())
        }
    }

    /**
     * Listener interface for places matrix response.
     */
    interface PlacesMatrixListener {
        fun onPlacesError(error: String)
        fun onSuccess(query: Int, response: PlacesMatrixResponse)
    }

    /**
     * Listener interface for directions response.
     */
    interface DirectionsListener {
        fun onDirectionsSuccess(response: ABHireBusDirectionResponse)
        fun onDirectionsError(error: String)
    }
}
