package com.zensavel.mobile.utils.boardingbharosa

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.extension.hasLocationPermission
import com.zensavel.mobile.utils.boardingbharosa.inteface.MyLocationClient
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Location updates for the destination alarm from the platform's LocationManager (GPS, else the
 * network provider); the caller hands in the fused client as well, which this client leaves
 * unused. The interval is the polling time (minutes) stored in AppPreferences; when the service
 * stores a new polling time, the request is renewed with it at the next fix.
 */
class DefaultLocationClient(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : MyLocationClient {

    private var listener: LocationListener? = null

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
        val provider = if (isGpsEnabled) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER

        var currentMinutes = pollingMinutes()
        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                trySend(location)
                val minutes = pollingMinutes()
                if (minutes != currentMinutes) {
                    currentMinutes = minutes
                    locationManager.removeUpdates(this)
                    locationManager.requestLocationUpdates(provider, minutes * 60_000L, 0f, this, Looper.getMainLooper())
                }
            }
        }
        listener = locationListener
        locationManager.requestLocationUpdates(provider, currentMinutes * 60_000L, 0f, locationListener, Looper.getMainLooper())

        awaitClose {
            locationManager.removeUpdates(locationListener)
        }
    }

    override fun stopUpdates() {
        listener?.let { (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        listener = null
    }

    private fun pollingMinutes(): Int = AppPreferences.getInstance().getLocationPollingTime().coerceAtLeast(1)
}
