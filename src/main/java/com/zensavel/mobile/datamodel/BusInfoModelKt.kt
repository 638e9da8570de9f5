/*
 * Groups five nullable strings, all defaulting to null, so any may be left unset.
 */
package com.zensavel.mobile.datamodel

data class BusInfoModelKt (
    var image: String? = null,
    var imageTitle: String? = null,
    var icon: String? = null,
    var title: String? = null,
    var subTitle: String? = null
)
