/*
 * A no-argument instance leaves every flag false and every string empty; timeToEnable alone has a
 * nonzero default, 3.
 */
package com.zensavel.mobile.datamodel

data class TripJiveResponse(
    val isEnable: Boolean = false,
    val socialSharingLink: String = "",
    val isMetroEnable: Boolean = false,
    val isAirportEnable: Boolean = false,
    val isRapidoEnable: Boolean = false,
    val rapidoUrl: String = "",
    val isSpotifyEnable: Boolean = false,
    val spotifyClientId: String = "",
    val hotelsUrl: String = "",
    val timeToEnable: Int = 3,
)
