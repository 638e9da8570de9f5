package com.zensavel.mobile.utils.boardingbharosa

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.extension.hasLocationPermission
import com.zensavel.mobile.utils.boardingbharosa.inteface.MyLocationClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Location updates from the fused provider. The interval is the polling time (minutes) stored in
 * AppPreferences; when the service stores a new polling time, the request is renewed with it at
 * the next fix.
 */
class DefaultLocationClient(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : MyLocationClient {

    private var callback: LocationCallback? = null

    @SuppressLint("MissingPermission")
    override fun locationUpdates(): Flow<Location> = callbackFlow {
        if (!context.hasLocationPermission()) {
            throw MyLocationClient.AnyException("Missing location permission")
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!isGpsEnabled && !isNetworkEnabled) {
            throw MyLocationClient.AnyException("GPS is disabled")
        }

        var currentMinutes = pollingMinutes()
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.locations.lastOrNull()?.let { location ->
                    trySend(location)
                }
                val minutes = pollingMinutes()
                if (minutes != currentMinutes) {
                    currentMinutes = minutes
                    client.removeLocationUpdates(this)
                    client.requestLocationUpdates(buildRequest(minutes), this, Looper.getMainLooper())
                }
            }
        }
        callback = locationCallback
        client.requestLocationUpdates(buildRequest(currentMinutes), locationCallback, Looper.getMainLooper())

        awaitClose {
            client.removeLocationUpdates(locationCallback)
        }
    }

    override fun stopUpdates() {
        callback?.let { client.removeLocationUpdates(it) }
        callback = null
    }

    private fun pollingMinutes(): Int = AppPreferences.getInstance().getLocationPollingTime().coerceAtLeast(1)

    private fun buildRequest(minutes: Int): LocationRequest {
        val intervalMillis = minutes * 60_000L
        return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis)
            .setMinUpdateIntervalMillis(intervalMillis)
            .build()
    }
}
