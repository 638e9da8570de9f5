/*
 * Backs a bus-tracking screen by loading a service document from the Firestore "services"
 * collection by the id given to setServiceId. It then keeps a live snapshot listener on the
 * matching "tracking" document and publishes each result through MutableLiveData fields for
 * observers. setServiceId has to run first, because both fetch methods do nothing while the id is
 * empty, and fetchTracking is started from fetchService's success callback. The class also holds
 * the map and map fragment passed in by the screen, turns drawables into marker icons, and formats
 * elapsed milliseconds as relative-time text.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABBusTrackServiceModel
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlin.math.roundToLong

class BusTrackingViewModel(mContext: Application) :
    AndroidViewModel(application = mContext) {

    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private val application = mContext
    private var tag = "ABBusTrackingViewModel"
    private var zoomLevel = 13f
    private val firestore = Firebase.firestore
    private var serviceId = ""
    private var serviceLiveData = MutableLiveData<ABBusTrackServiceModel?>()
    private var trackingLiveData = MutableLiveData<ABBusTrackTrackingModel?>()
    /**
     * Set by fetchTracking, and exposed through getTrackingListener so a caller can detach the
     * Firestore listener.
     */
    private var trackingListener: ListenerRegistration? = null
    private var geoPointLiveData = MutableLiveData<GeoPoint?>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val defaultLocation = GeoPoint(17.6868, 78.4867)
    private var errorLiveData = MutableLiveData<Boolean>()
    private var notFoundLiveData = MutableLiveData<Boolean>()
    fun getTrackingListener(): ListenerRegistration? {
        return trackingListener
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun setGoogleMap(gm: GoogleMap?){
        googleMap = gm
    }
    fun setMapFragment(mf: SupportMapFragment?){
        mapFragment = mf
    }
    fun setServiceId(id: String){
        serviceId = id
    }
    fun formatDays(diff: Long): String {
        // The Long division truncates before the rounding, so the count is whole days rounded
        // down: 164,160,000 ms (1.9 days) gives "1 day".
        val days = ((diff / (1000 * 60 * 60 * 24)).toDouble()).roundToLong().toInt()
        return "" + days + if (days > 1) " days" else " day"
    }

    fun formatHours(diff: Long): String {
        val hours = ((diff / (1000 * 60 * 60)).toDouble()).roundToLong().toInt()
        return "" + hours + if (hours > 1) " hours" else " hour"
    }

    fun formatMinutes(diff: Long): String {
        val minutes = ((diff / (1000 * 60)).toDouble()).roundToLong().toInt()
        return "" + minutes + if (minutes > 1) " mins" else " minute"
    }

    fun formatMonths(diff: Long): String {
        // 2628003000 ms is used as the length of one month
        var months = (diff / 2628003000L).toDouble().toInt()
        // getRelativeTime reaches this at 28 days, where 2,419,200,000 / 2,628,003,000 is 0, so
        // the clamp shows "1 month".
        if (months <= 0) months = 1
        if (months > 12) return "1 year"
        return "" + months + if (months > 1) " months" else " month"
    }

    fun formatNow(diff: Long): String {
        return "now"
    }

    fun formatWeeks(diff: Long): String {
        val weeks = ((diff / (1000 * 60 * 60 * 24 * 7)).toDouble()).roundToLong().toInt()
        // getRelativeTime only sends 7 to under 28 days here, so on that path weeks stays between
        // 1 and 3.
        if (weeks > 3) return "1 month"
        return "" + weeks + if (weeks > 1) " weeks" else " week"
    }

    fun formatYears(diff: Long): String {
        // The 1000L makes the product a Long, since 31,536,000,000 does not fit in an Int.
        val years = ((diff / (1000L * 60 * 60 * 24 * 365)).toDouble()).roundToLong().toInt()
        return "" + years + if (years > 1) " years" else " year"
    }

    fun getRelativeTime(date: Long): String {
        // A date in the future gives a negative diff, which falls into the first branch and yields
        // "now".
        val diff = System.currentTimeMillis() - date
        // Bands are under a minute, an hour, a day, a week, 28 days and 365 days, then years. For
        // example, 5,400,000 ms (90 minutes) passes the minute check and is under a day, so
        // formatHours gives "1 hour" and the result is "1 hour ago".
        val timeAgo = if (diff < 60 * 1000) formatNow(diff) else if (diff < 60 * 60 * 1000) formatMinutes(diff) else if (diff < 24 * 60 * 60 * 1000) formatHours(
            diff
        ) else if (diff < 7 * 24 * 60 * 60 * 1000) formatDays(diff) else if (diff / 1000 < 4 * 7 * 24 * 60 * 60) formatWeeks(
            diff
        ) else if (diff / 1000 < 365 * 24 * 60 * 60) formatMonths(diff) else formatYears(
            diff
        )
        // "now" gets no " ago" suffix
        return if (timeAgo.startsWith("n")) timeAgo else "$timeAgo ago"
    }

    fun getServiceLiveData(): MutableLiveData<ABBusTrackServiceModel?> {
        return serviceLiveData
    }

    fun getTrackingLiveData(): MutableLiveData<ABBusTrackTrackingModel?> {
        return trackingLiveData
    }

    fun getDefaultLocation(): GeoPoint {
        return defaultLocation
    }
    fun getZoomLevel(): Float {
        return zoomLevel
    }
    fun getGoogleMap(): GoogleMap? {
        return googleMap
    }
    fun getMapFragment(): SupportMapFragment? {
        return mapFragment
    }



    fun drawableToBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        // The bitmap is sized from the drawable's intrinsic size, and createBitmap throws if
        // either side is zero or negative, as with drawables that report -1.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Without bounds matching the bitmap, the drawable has no area to paint into.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun fetchService(){
        try {
            // An empty id skips the request entirely, so loading is never set to true.
            if (serviceId.isNotEmpty()) {
                // Loading is cleared again in both the success and the failure callbacks.
                loadingLiveData.postValue(true)
                val document =  firestore.collection("services").document(serviceId)
                document.get()
                .addOnSuccessListener { snapshot: DocumentSnapshot? ->
                    if (snapshot != null && snapshot.exists()) {
                        val model = snapshot.toObject<ABBusTrackServiceModel?>(ABBusTrackServiceModel::class.java)
                        getServiceLiveData().postValue(model)
                        // Tracking is only subscribed once the service document exists, so a
                        // missing service posts null and attaches no listener.
                        fetchTracking()
                    } else {
                        getServiceLiveData().postValue(null)
                    }
                    getLoadingLiveData().postValue(false)
                }.addOnFailureListener { e: Exception ->
                    errorLiveData.postValue(true)
                    // A failed read flags an error and clears any earlier service value.
                    serviceLiveData.postValue(null)
                    loadingLiveData.postValue(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun fetchTracking() {
        try {
            if (serviceId.isNotEmpty()) {
                val document =
                    firestore.collection("tracking").document(serviceId)
                // The listener fires on every change to the document until it is removed, and
                // postValue lets each callback publish from any thread.
                trackingListener = document.addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                    if ((e != null)) {
                        // A listener error and a missing document both mark tracking as not found
                        // and clear the last tracking value.
                        notFoundLiveData.postValue(true)
                        trackingLiveData.postValue(null)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val model = snapshot.toObject<ABBusTrackTrackingModel?>(
                            ABBusTrackTrackingModel::class.java
                        )
                        trackingLiveData.postValue(model)
                    } else {
                        notFoundLiveData.postValue(true)
                        trackingLiveData.postValue(null)

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
