/*
 * Carries banner settings: animation URL, deep link, looping, auto-dismiss and background color
 * code, serializable as one object.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

class HomePageFullBanner : Serializable{
    /**
     * Only enable starts false; the other fields start null.
     */
    var enable : Boolean? = false
    var autoDismiss : Boolean? = null
    var lottieBannerUrl : String? = null
    var deepLink : String? = null
    var loop: Boolean? = null
    var bgColorCode : String? = null
}
