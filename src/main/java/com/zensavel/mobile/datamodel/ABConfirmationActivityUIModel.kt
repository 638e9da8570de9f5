/*
 * Groups the mutable state of a confirmation screen in one object: flags, link strings, dialogs, a
 * ticket response and file, a bundle, an animation and notification handles, with no logic of its
 * own.
 */
package com.zensavel.mobile.datamodel

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import androidx.core.app.NotificationCompat
import java.io.File

/**
 * Every property has a default, so it can be built with no arguments; as a data class, equals,
 * hashCode and copy cover all constructor properties, and copy keeps the same dialog, context and
 * notification references.
 */
data class ABConfirmationActivityUIModel (

    var backClicked: Boolean = false,
    var isPlayStoreRatingSubmitted: Boolean = false,
    var bannerLink: String = "",
    var searchDataLink: String = "",
    var chatDeeplink: String = "",

    var returnDroppingName: String = "",
    var returnBoardingPoint: String = "",

    var alertDialog: AlertDialog? = null,
    var singleAlertDialog: AlertDialog? = null,

    var getTicketResponse: GetTicketResponse? = null,

    var bundle: Bundle? = null,
    var animSlideUp: Animation? = null,

    val id: Int = 101,
    var ticket: File? = null,
    var mContext: Context? = null,
    var error: Boolean = false,
    var mNotification: NotificationCompat.Builder? = null,
    var mNotificationManager: NotificationManager? = null,
    val NOTIFICATION_ID: Int = 1
)
