// Stand-in for Firebase Firestore's GeoPoint (firebase-firestore is not served): a latitude/longitude pair.
package com.google.firebase.firestore

data class GeoPoint(val latitude: Double, val longitude: Double)
