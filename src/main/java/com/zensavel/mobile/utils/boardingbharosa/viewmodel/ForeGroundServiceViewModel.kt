/*
 * Records GPS fixes as TrackingDetails rows through SugarRecord and exposes trip and service
 * status to observers through LiveData. Both fix paths build the row on Dispatchers.IO, save it,
 * and only then copy the fix's latitude and longitude into AppPreferences. The two paths differ in
 * where speed, internet state, ride status and covered distance come from. When no trip is given,
 * the trip is found by the service order id that AppPreferences holds. A status update both
 * persists a combined string and posts a pair for the UI.
 */
package com.zensavel.mobile.utils.boardingbharosa.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.datamodel.TrackingDetails
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForegroundServiceViewModel(private val mContext: Application) : AndroidViewModel(mContext) {

    private val preferences = AppPreferences.getInstance()
    /**
     * Writers run on IO threads, so these fields are set with postValue rather than setValue, and
     * observers see them on the main thread.
     */
    private val tripLiveData = MutableLiveData<ABTrip?>()
    val tripDetails: LiveData<ABTrip?> get() = tripLiveData
    private val statusLiveData = MutableLiveData<Pair<String, String?>?>()
    val status: LiveData<Pair<String, String?>?> get() = statusLiveData


    /**
     * Returns the first ABTrip whose orderid column matches the stored service order id, or null
     * when no id is stored or no row matches.
     */
    private suspend fun retrieveTripDetailsFromPreferences(): ABTrip? = withContext(Dispatchers.IO) {
        val orderId = preferences.getServiceOrderId()
        if (orderId != null) {
            val trips = SugarRecord.find(ABTrip::class.java, "orderid = ?", orderId)
            trips.firstOrNull()
        } else {
            null
        }
    }

    /**
     * One fix from the tracking service: the point is stored like setLocationRequestObj does, with
     * the speed the service measured; a fix inside the drop fence is stored with ride status 1.
     * The battery level is not part of the stored row.
     */
    fun setLocationRequest(
        location: Location,
        isEnding: Boolean,
        batteryPercentage: Int,
        trip: ABTrip?,
        speed: Double,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // In this path the speed comes from the caller and is narrowed to Float, internet
                // state is read from preferences, and ride status is 1 only when isEnding is true.
                // distanceCovered is not passed, so it keeps the TrackingDetails default.
                val trackingDetails = TrackingDetails(
                    orderId = trip?.order_id,
                    source = trip?.source,
                    destination = trip?.destination,
                    sourceId = trip?.sourceId,
                    destinationId = trip?.destinationId,
                    bpLatLong = trip?.bpLatLong,
                    dpLatLong = trip?.dpLatLong,
                    lat = location.latitude,
                    lon = location.longitude,
                    refreshTime = ABKUtil.currentTimeMillis(),
                    deviceTime = ABKUtil.fixGpsTimestamp(location.time).toString(),
                    speed = speed.toFloat(),
                    altitude = if (location.hasAltitude()) location.altitude else 0.0,
                    distanceThreshold = preferences.getLocationDistance(),
                    defaultTimeThreshold = preferences.getLocationPollingTime(),
                    gpsOnTime = ABKUtil.getCurrentDateTimeString(),
                    isInternetAvailable = preferences.isNetworkConnected(),
                    bbRideStatus = if (isEnding) 1 else 0
                )
                // If save throws, the preference update below is skipped, so the stored current
                // position never gets ahead of the saved rows.
                trackingDetails.save()
                preferences.setCurrentLat(location.latitude.toString())
                preferences.setCurrentLon(location.longitude.toString())
            }
        }
    }

    fun setLocationRequestObj(
        location: Location,
        isInternetAvailable: Boolean,
        bbRideStatus: Int,
        trip: ABTrip?,
        distanceInKiloMeters: Double,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val trackingDetails = TrackingDetails(
                    orderId = trip?.order_id,
                    source = trip?.source,
                    destination = trip?.destination,
                    sourceId = trip?.sourceId,
                    destinationId = trip?.destinationId,
                    bpLatLong = trip?.bpLatLong,
                    dpLatLong = trip?.dpLatLong,
                    lat = location.latitude,
                    lon = location.longitude,
                    refreshTime = ABKUtil.currentTimeMillis(),
                    deviceTime = ABKUtil.fixGpsTimestamp(location.time).toString(),
                    distanceCovered = distanceInKiloMeters,
                    speed = if (location.hasSpeed()) location.speed else 0.0f,
                    altitude = if (location.hasAltitude()) location.altitude else 0.0,
                    distanceThreshold = preferences.getLocationDistance(),
                    defaultTimeThreshold = preferences.getLocationPollingTime(),
                    gpsOnTime = ABKUtil.getCurrentDateTimeString(),
                    isInternetAvailable = isInternetAvailable,
                    bbRideStatus = bbRideStatus
                )
                trackingDetails.save()
                preferences.setCurrentLat(location.latitude.toString())
                preferences.setCurrentLon(location.longitude.toString())
            }
        }
    }

    fun updateTrackStatus(
        serviceStatus: String,
        orderId: String,
        message: String?
    ) {
        // Runs on IO because the preference write may touch storage.
        viewModelScope.launch(Dispatchers.IO) {
            // Stored as "<status>--<orderId>"
            preferences.setServiceStatus("$serviceStatus--$orderId")
            // postValue keeps only the latest pending value, so two updates posted in quick
            // succession may reach observers as one.
            statusLiveData.postValue(Pair(serviceStatus, message))
        }
    }

    fun updateTripDetailsToView(
        trip: ABTrip?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                // A null trip triggers the database lookup, which can itself post null when
                // nothing is found.
                if (trip == null) {
                    tripLiveData.postValue(retrieveTripDetailsFromPreferences())
                } else {
                    tripLiveData.postValue(trip)
                }
            }
        }
    }
}
