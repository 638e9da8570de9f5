/*
 * Holds one bus position as a Firestore GeoPoint with its service number and a Long lastUpdated,
 * all nullable.
 */
package com.zensavel.mobile.datamodel

import com.google.firebase.firestore.GeoPoint

data class ABBusTrackTrackingModel(
    var lastUpdated: Long? = null,

    var location: GeoPoint? = null,

    var serviceNumber: String? = null,
)
