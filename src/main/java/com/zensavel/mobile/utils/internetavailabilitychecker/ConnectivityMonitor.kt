package com.zensavel.mobile.utils.internetavailabilitychecker

/**
 * The screens name the shared network watcher ConnectivityMonitor; it is the same object as
 * InternetAvailabilityChecker, which the Application starts.
 */
typealias ConnectivityMonitor = InternetAvailabilityChecker
