package com.zensavel.mobile.utils.boardingbharosa.inteface

import android.location.Location

import kotlinx.coroutines.flow.Flow

/**
 * Interface for providing location updates
 */
interface MyLocationClient {

    /**
     * Returns a Flow of Locations that can be observed for updates
     * @return A Flow of Location objects
     */
    fun locationUpdates(): Flow<Location>

    /**
     * Stops location updates
     */
    fun stopUpdates()

    /**
     * Custom exception class for location-related errors
     * @param message The error message
     */
    class AnyException(message: String) : Exception(message)
}
