/*
 * Holds nullable settings for resuming a booking: title texts, timer and dismissal values, and
 * per-page enable flags.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Flags and counts are stored as strings, not booleans or numbers, and each defaults to null.
 */
data class ABResumeBookingConfig (
    var title:String?=null,
    var subtitle:String?=null,
    var enable:String?=null,
    var notificationTimer:String?=null,
    var daysToDismiss:String?=null,
    var notificationEnable:String?=null,
    var homePageEnable:String?=null,
    var serpPageEnable:String?=null,
    var seatLayoutPageEnable:String?=null
):Serializable
