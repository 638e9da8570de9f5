/*
 * Holds one image URL and a sequence number kept as a string, both null by default.
 */
package com.zensavel.mobile.datamodel

data class RTCBannersList(
    val imageUrl: String? = null,
    val seqNo: String? = null
)
