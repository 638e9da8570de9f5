package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.WeatherResponse
import com.zensavel.mobile.utils.AppPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * State of the trip-mode dashboard (TravelDashboardActivity, TravelDashboardKt and the widgets in
 * this package): the trip's boarding and dropping points, the live bus position, the time to
 * arrival, the destination weather, the partner keys for the airport/metro pages, and the
 * analytics of the widgets.
 */
class TravelDashboardViewModel : ViewModel() {

    private val preferences: AppPreferences by lazy { AppPreferences.getInstance() }

    private val boardingLatLng = MutableStateFlow<LatLng?>(null)
    private val droppingLatLng = MutableStateFlow<LatLng?>(null)
    private val eta = MutableStateFlow<String?>(null)
    private val tracking = MutableStateFlow<ABBusTrackTrackingModel?>(null)
    private val weather = MutableStateFlow<WeatherResponse?>(null)

    val boardingLatLngState: StateFlow<LatLng?> = boardingLatLng
    val droppingLatLngState: StateFlow<LatLng?> = droppingLatLng
    val etaText: StateFlow<String?> = eta
    val trackingState: StateFlow<ABBusTrackTrackingModel?> = tracking

    /**
     * The landing type whose partner keys have been fetched (AuthResultCallback posts it); the
     * activity observes it as secondaryLiveData and opens the page.
     */
    val primaryLiveData: MutableLiveData<String> = object : MutableLiveData<String>() {
        override fun postValue(value: String?) {
            value?.let { authInFlight.remove(it) }
            super.postValue(value)
        }

        override fun setValue(value: String?) {
            value?.let { authInFlight.remove(it) }
            super.setValue(value)
        }
    }
    val secondaryLiveData: MutableLiveData<String> get() = primaryLiveData

    private var currentLocation: LatLng? = null
    private var boardingAhead = true
    private var trackingListener: ListenerRegistration? = null
    private var trackedServiceId: String? = null
    private val authInFlight = HashSet<String>()

    fun getWeatherState(): StateFlow<WeatherResponse?> = weather

    // ---- trip points ---------------------------------------------------------------------

    fun setTripCoordinates(boarding: LatLng?, dropping: LatLng?, trip: ABTrip?) {
        if (boarding != null) boardingLatLng.value = boarding
        if (dropping != null) droppingLatLng.value = dropping
    }

    /**
     * The device's position: before boarding the map runs from here to the boarding point, once
     * the trip has started the position is the start of the route to the dropping point.
     */
    fun applyTripLocations(location: LatLng, trip: ABTrip?) {
        currentLocation = location
        boardingAhead = trip == null || isBoardingInFuture(trip)
        if (!boardingAhead) {
            boardingLatLng.value = location
        }
    }

    /**
     * Time to the next point at the given speed (km/h, as the activity stores it), shown as "1 hr 5 mins" / "12 mins":
     * the boarding point while boarding is ahead, then the dropping point.
     */
    fun updateEstimatedTime(activity: Activity?, speed: Float) {
        val from = currentLocation ?: boardingLatLng.value ?: return
        val to = (if (boardingAhead) boardingLatLng.value else droppingLatLng.value) ?: return
        eta.value = formatEta(distanceKm(from.latitude, from.longitude, to.latitude, to.longitude), speed)
    }

    fun calculateDistanceKm(start: GeoPoint, end: GeoPoint): Double =
        distanceKm(start.latitude, start.longitude, end.latitude, end.longitude)

    /** True while the trip's boarding time is still ahead (an unknown time counts as ahead). */
    fun isBoardingInFuture(trip: ABTrip?): Boolean {
        val boardingAt = boardingTimeMillis(trip) ?: return true
        return boardingAt > System.currentTimeMillis()
    }

    fun isElectricTrip(trip: ABTrip?): Boolean {
        val flag = trip?.isElectric ?: return false
        return flag == "1" || flag.equals("true", ignoreCase = true) || flag.equals("yes", ignoreCase = true)
    }

    suspend fun getLatLong(station: String): LatLng? = geocodeLocation(station)

    suspend fun getLatLongForLocations(stations: List<String>): List<LatLng?> =
        withContext(Dispatchers.IO) { LoadLatLongsCoroutine(stations, this@TravelDashboardViewModel).invoke(this) }

    // ---- live bus position ---------------------------------------------------------------

    /** Follows the bus of the given service in the tracking store until [release]. */
    fun trackVehicle(context: Context, serviceId: String) {
        if (serviceId == trackedServiceId) return
        trackingListener?.remove()
        trackedServiceId = serviceId
        try {
            trackingListener = FirebaseFirestore.getInstance().collection("tracking").document(serviceId)
                .addSnapshotListener { snapshot, error ->
                    if (error != null || snapshot == null || !snapshot.exists()) {
                        tracking.value = null
                    } else {
                        tracking.value = snapshot.toObject(ABBusTrackTrackingModel::class.java)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        trackingListener?.remove()
        trackingListener = null
        trackedServiceId = null
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    // ---- weather -------------------------------------------------------------------------

    fun fetchWeather(destination: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val base = BackendUrl.resolve(WEATHER_HOST)
                val url = base.trimEnd('/') + "/data/2.5/weather?units=metric&appid=" + WEATHER_KEY +
                    "&q=" + URLEncoder.encode(destination, "UTF-8")
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && body != null) {
                        weather.value = Gson().fromJson(body, WeatherResponse::class.java)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ---- partner pages -------------------------------------------------------------------

    /**
     * Fetches the partner keys for the airport/metro page; AuthResultCallback stores them and
     * posts the page type. When the fetch fails the callback calls back here, and the page opens
     * with the keys already held.
     */
    fun callAuthTokenProvided(landingType: String) {
        if (authInFlight.remove(landingType)) {
            primaryLiveData.postValue(landingType)
            return
        }
        authInFlight.add(landingType)
        ABApiClient.getInstance().fetchFlightAuthentication(
            ABFlightAuthenticationRequest(),
            AuthResultCallback(this, landingType),
        )
    }

    // ---- analytics -----------------------------------------------------------------------

    fun logTripEvent(eventName: String, trip: ABTrip?, widget: String) {
        val params = tripParams(trip)
        params["widget"] = widget
        preferences.trackEvent(eventName, params)
    }

    fun addTripEventParams(eventName: String, trip: ABTrip?, widgets: HashMap<String, Boolean>) {
        val params = tripParams(trip)
        for ((name, active) in widgets) {
            params[name] = active.toString()
        }
        preferences.trackEvent(eventName, params)
    }

    private fun tripParams(trip: ABTrip?): HashMap<String, String> {
        val params = HashMap<String, String>()
        trip?.order_id?.let { params["order_id"] = it }
        trip?.source?.let { params["source"] = it }
        trip?.destination?.let { params["destination"] = it }
        return params
    }

    companion object {
        private const val WEATHER_HOST = "https://api.openweathermap.org"
        private const val WEATHER_KEY = "YOUR_OPENWEATHER_KEY"
        private const val EARTH_RADIUS_KM = 6371.0
        private const val SPOTIFY_PACKAGE = "com.spotify.music"

        /** Great-circle distance in km. */
        @JvmStatic
        fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
            return EARTH_RADIUS_KM * 2 * atan2(sqrt(a), sqrt(1 - a))
        }

        /** "1 hr 5 mins", "12 mins"; null when the speed gives no estimate. */
        @JvmStatic
        fun formatEta(distanceKm: Double, speedKmph: Float): String? {
            if (speedKmph <= 0f) return null
            val minutes = Math.round(distanceKm / speedKmph * 60.0)
            val hours = minutes / 60
            val rest = minutes % 60
            return if (hours > 0) "$hours hr $rest mins" else "$rest mins"
        }

        /** The boarding time of the trip as epoch millis: boardingDateTime, else journey date + time. */
        @JvmStatic
        fun boardingTimeMillis(trip: ABTrip?): Long? {
            if (trip == null) return null
            val text = trip.boardingDateTime?.takeIf { it.isNotEmpty() }
                ?: if (trip.journeyDate != null && trip.boardingTimeTwfFormat != null) {
                    "${trip.journeyDate} ${trip.boardingTimeTwfFormat}"
                } else {
                    return null
                }
            for (pattern in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
                try {
                    return SimpleDateFormat(pattern, Locale.US).parse(text)?.time
                } catch (e: Exception) {
                    // try the next pattern
                }
            }
            return null
        }
    }

    // ---- the music widget of the trip mode (MusicWidget) ----
    // No music-app remote SDK is bundled: the widget works through the system media keys, which
    // drive whatever player is active, and it knows only whether the music app is installed.

    private val spotifyNotInstalled = MutableStateFlow(true)
    private val notLoggedIn = MutableStateFlow(true)
    private val authNeeded = MutableStateFlow(false)
    private val playing = MutableStateFlow(false)
    private val image = MutableStateFlow<String?>(null)
    private val track = MutableStateFlow<String?>(null)
    private val artist = MutableStateFlow<String?>(null)
    private val connection = MutableStateFlow(false)
    private val musicWidgetVisible = MutableStateFlow(false)

    val spotifyNotInstalledFlow: StateFlow<Boolean> = spotifyNotInstalled
    val notLoggedInFlow: StateFlow<Boolean> = notLoggedIn
    val authRequired: StateFlow<Boolean> = authNeeded
    val playingFlow: StateFlow<Boolean> = playing
    val imageState: StateFlow<String?> = image
    val trackName: StateFlow<String?> = track
    val artistName: StateFlow<String?> = artist
    val connectionFlow: StateFlow<Boolean>? = connection

    /** Checks that the music app is on the device; without its remote SDK no session is opened. */
    fun connectSpotify(context: Context) {
        val installed = try {
            context.packageManager.getPackageInfo(SPOTIFY_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        spotifyNotInstalled.value = !installed
    }

    /** Play/pause through the media key; the music app is started when nothing plays yet. */
    fun subscribePlayer(context: Context) {
        if (!playing.value) {
            context.packageManager.getLaunchIntentForPackage(SPOTIFY_PACKAGE)?.let { intent ->
                if (context !is Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        playing.value = !playing.value
    }

    fun skipNext(context: Context) {
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    fun skipPrevious(context: Context) {
        sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    /** The widget has a track to show: it stays visible from now on. */
    fun updateVisibility() {
        musicWidgetVisible.value = true
    }

    private fun sendMediaKey(context: Context, keyCode: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }
}
