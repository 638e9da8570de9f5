/*
 * Holds boarding-map settings in one data class whose properties are all mutable and defaulted, so
 * a no-argument instance already has values.
 */
package com.zensavel.mobile.datamodel

/**
 * Nothing checks these values: each override flag is independent of its limit, and the polling
 * lower limit (default 2) can exceed the upper (default 15).
 */
data class BoardingMapResponse(
    var version: String? = null,

    var showBoardingDistance: Boolean = false,

    var showBoardingMap: Boolean = false,

    var showBoardingNavigation: Boolean = false,

    var showTravellerTrackProgress: Boolean = false,

    var NotificationScheduleTimeInMnt: Int = 60,

    var setReminderEnableInHour: Int = 1,

    var boardingFenceInKM: Int = 60,

    var boardingFenceInMnt: Int = 60,

    var alarmRunTimeoutInMnt: Long = 1,

    var autoStopServiceLimitInMnt : Int = 120,

    var pollingTimeUpperLimitOverride: Boolean = false,

    var pollingTimeUpperLimitInMnt : Int = 15,

    var pollingTimeLowerLimitOverride: Boolean = false,

    var pollingTimeLowerLimitInMnt : Int = 2
)
