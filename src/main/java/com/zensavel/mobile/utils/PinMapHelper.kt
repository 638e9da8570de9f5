/*
 * Places boarding and dropping points on a Google map as pin markers, fetches the device location
 * and computes great-circle distances in kilometres. The two public show methods relax the calling
 * thread's StrictMode policy, load the osmdroid configuration and then call addMarkers. addMarkers
 * removes the previous markers of that type, parses each "lat, lon" string and builds each pin
 * through createMarkerOptions. Location results reach observers through the shared
 * coordinatesLiveData. Because this is a singleton, the LiveData and both marker lists are shared
 * by every caller.
 */
package com.zensavel.mobile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.StrictMode
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.app.abhibus.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import kotlin.math.pow
import org.osmdroid.config.Configuration

object PinMapHelper {

    /**
     * Carries "lat, lon" strings, or an empty string when no location could be obtained; postValue
     * lets background callbacks set it.
     */
    val coordinatesLiveData = MutableLiveData<String>()
    /**
     * Holds the markers from the last boarding render, so the next one can take them off the map.
     */
    private var boardingMarkers = ArrayList<Marker>()
    private var droppingMarkers = ArrayList<Marker>()
    /**
     * True when every item in the list has a non-empty [ABBoardingOrDroppingInfo.latlong].
     */
    @JvmStatic
    fun allHaveLatLong(boardingList: ArrayList<ABBoardingOrDroppingInfo>): Boolean {
        // An empty list returns true, because all holds when there are no items.
        return boardingList.all { !it.latlong.isNullOrEmpty() }
    }
    /**
     * Renders boarding or dropping pins on [googleMap].
     * Existing markers of the requested type are removed first; items without a latlong
     * or distance are skipped.
     */


    private fun addMarkers( list: ArrayList<ABBoardingOrDroppingInfo>, googleMap: GoogleMap, context: Context,
        type: String
    ) {
        // Any type other than "boarding" is handled as dropping.
        if (type == "boarding") {
            clearBoardingMarkers()
        } else {
            clearDroppingMarkers()
        }
        // return@loop skips only the current item, and index stays its position in the full list,
        // skipped items included.
        list.forEachIndexed loop@ { index, data ->
            if (data.latlong.isNullOrEmpty() || data.distance.isNullOrEmpty()) return@loop
            val latLngString = data.latlong.split(", ")

            val latitude = latLngString[0].toDouble()
            val longitude = latLngString[1].toDouble()
            // addMarker can return null; only the markers actually placed are tracked for later
            // removal.
            val marker = googleMap.addMarker(createMarkerOptions(latitude, longitude, data, context, index))
            marker?.let {
                if (type == "boarding") {
                    boardingMarkers.add(it)
                } else {
                    droppingMarkers.add(it)
                }
            }

        }

    }

    private fun createMarkerOptions(latitude: Double, longitude: Double, data: ABBoardingOrDroppingInfo, context: Context, index: Int): MarkerOptions {
        val latLng = LatLng(latitude, longitude)
        val iconResource = if (data.distance.isNullOrEmpty()) {
            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pin_icon)
        } else if (data.distance.toDouble() < 5) {
            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.large_pin_icon)
        } else {
            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pin_icon)
        }

        // If the drawable cannot be loaded the icon is null, and Maps then shows its default
        // marker.
        val bitmapDescriptor = iconResource?.let { toBitmapDescriptor(it) }

        // The title packs name, distance and list index, e.g. "Central,3.2,4". Anchor (0.5, 1.0)
        // puts the icon's bottom centre on the coordinate, so the pin's tip marks the point.
        return MarkerOptions()
            .position(latLng)
            .icon(bitmapDescriptor)
            .title("${data.placeName},${data.distance},$index")
            .snippet(data.landMark)
            .anchor(0.5f, 1.0f)
    }


    @SuppressLint("MissingPermission")
    // Fetch the user's current location
    @JvmStatic
    fun requestLocation(fusedLocationClient: FusedLocationProviderClient) {
        // The task can succeed with a null location when the device has no cached fix.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? -> // Get the user's last known location
            if (location != null) {
                AppPreferences.getInstance().currentLat = location.latitude.toString()
                AppPreferences.getInstance().currentLon = location.longitude.toString()
                coordinatesLiveData.postValue("${location.latitude}, ${location.longitude}")
            } else {
                // No last known location: request a fresh one (100 = high accuracy priority)
                fusedLocationClient.getCurrentLocation(100, object : CancellationToken() {
                    // This token never reports cancellation and never keeps the listener, so the
                    // fresh request runs until it succeeds or fails.
                    override fun isCancellationRequested(): Boolean = false

                    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
                        CancellationTokenSource().token
                }).addOnSuccessListener(LocationHandler)
                    .addOnFailureListener {
                        // Observers receive the same empty string that LocationHandler posts for a
                        // null fix.
                        coordinatesLiveData.postValue("")
                    }
            }
        }
    }

    /**
     * Removes all dropping markers from the map and clears the local list.
     */
    private fun clearDroppingMarkers() {
        // remove() takes each marker off the map; clear() then drops the references, so the list
        // again matches the map.
        droppingMarkers.forEach { it.remove() }
        droppingMarkers.clear()
    }
    /**
     * Removes all boarding markers from the map and clears the local list.
     */
    private fun clearBoardingMarkers() {
        boardingMarkers.forEach { it.remove() }
        boardingMarkers.clear()
    }
    /**
     * Shows the dropping points of [boardingList] as pins on [googleMap].
     */
    @JvmStatic
    fun showDroppingPoints(boardingList: ArrayList<ABBoardingOrDroppingInfo>, googleMap: GoogleMap,context: Context){
        // permitAll lifts StrictMode checks on the calling thread before the osmdroid
        // configuration reads preferences, and the policy stays in place after return.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        Configuration.getInstance().load(context,PreferenceManager.getDefaultSharedPreferences(context))
        addMarkers(boardingList, googleMap,context,"dropping")
    }
    /**
     * Shows the boarding points of [boardingList] as pins on [googleMap].
     */
    @JvmStatic
    fun showBoardingPoints(boardingList: ArrayList<ABBoardingOrDroppingInfo>, googleMap: GoogleMap,context: Context){
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        Configuration.getInstance().load(context,PreferenceManager.getDefaultSharedPreferences(context))
        addMarkers(boardingList, googleMap,context,"boarding")
    }

    // Posts the coordinates to the LiveData as a "lat, lng" string
    @JvmStatic
    fun publishLocation(latitude: Double, longitude: Double) {
        // Uses the same "lat, lon" format that addMarkers and calculateDistances split on.
        val latlong = "$latitude, $longitude"
        coordinatesLiveData.postValue(latlong)
    }

    /**
     * Haversine formula. For points one degree of latitude apart, dLat is 0.017453 rad, a is
     * 7.615e-5 and c is 0.017453, giving 6371 × 0.017453 ≈ 111.2 km.
     */
    fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val earthRadius = 6371.0 // km
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a =
            kotlin.math.sin(dLat / 2).pow(2.0) + kotlin.math.cos(Math.toRadians(lat1)) * kotlin.math.cos(
                Math.toRadians(
                    lat2
                )
            ) * kotlin.math.sin(dLon / 2).pow(2.0)
        // c is the central angle in radians between the two points.
        val c = 2 * kotlin.math.atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
        return earthRadius * c
    }

    fun toBitmapDescriptor(drawable: Drawable): BitmapDescriptor? {
        // A BitmapDrawable's own bitmap is reused. Other drawables, such as vectors, are drawn
        // onto a new ARGB_8888 bitmap at their intrinsic width and height.
        val bitmap: Bitmap? = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                val canvas = android.graphics.Canvas(this)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        return bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }

    /**
     * Returns one distance per item, in input order. Every item needs a latlong in "lat, lon"
     * form, which allHaveLatLong can check beforehand.
     */
    fun calculateDistances(currentLatitude: Double, currentLongitude: Double, latLongList: List<ABBoardingOrDroppingInfo>): List<Double> {
        val distances = mutableListOf<Double>()

        for (latLong in latLongList) {
            val latLongString = latLong.latlong.split(", ")
            val latitude = latLongString[0].toDouble()
            val longitude = latLongString[1].toDouble()
            val distance = distanceKm(currentLatitude, currentLongitude, latitude, longitude)
            distances.add(distance)
        }
        return distances
    }
}
