package com.zensavel.mobile.utils.internetavailabilitychecker

/**
 * Told by the shared InternetAvailabilityChecker (ConnectivityMonitor) whenever the device goes
 * on or off line.
 */
interface InternetAvailabilityListener {
    fun onInternetStatusChanged(isConnected: Boolean)
}
