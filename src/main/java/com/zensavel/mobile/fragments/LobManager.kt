package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.JalronoSDKUtil

/**
 * Which lines of business (bus, hotels, trains) the app runs natively.
 */
object LobManager {
    // Besides bus, all lines are native when the hotel and train SDK flows are both up.
    @JvmStatic
    fun allowAllNativeLOBS(): Boolean = JalronoSDKUtil.isReady() && JalronoSDKUtil.trainsInitialized
}
