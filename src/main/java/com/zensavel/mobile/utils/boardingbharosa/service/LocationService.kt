/*
 * Runs a foreground service that follows the current trip's location, measures the distance to its
 * destination and reports arrival inside a fence around it. An ACTION_START intent hands the trip
 * to the view model, whose tripDetails observer stores it and calls startTracking. startTracking
 * collects location updates, and for each fix works out speed, distance, remaining time and
 * polling interval, then checks the fence. Results go back through the view model and the
 * notification, and status changes come back out as broadcasts. The fields trip, latestSpeed and
 * pollCount, and the saved serviceOrderId, carry state from one fix to the next, and stop() ends
 * the whole session.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.DefaultLocationClient
import com.zensavel.mobile.utils.boardingbharosa.inteface.MyLocationClient
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier
import com.zensavel.mobile.utils.boardingbharosa.viewmodel.ForegroundServiceViewModel
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LocationService : LifecycleService() {

    /**
     * Timer that calls stop() at the trip's auto-stop time; startTracking cancels it and, if there
     * is a dropping time, schedules a new one.
     */
    private var failSafeJob: Job? = null
    /**
     * The running location collector; it is cancelled before a new one is launched, so only one
     * collector runs at a time.
     */
    private var trackingJob: Job? = null
    private val notificationHelper by lazy { DestinationAlarmNotifier(applicationContext) }
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var myLocationClient: MyLocationClient
    /**
     * A SupervisorJob keeps one failed child from cancelling the others; the scope itself is
     * cancelled only in onDestroy.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var trip: ABTrip? = null
    private val appPreferences = AppPreferences.getInstance()
    /**
     * Read from the current trip on each use, so later trips from the observer update it.
     */
    private val tripRoute get() =
        trip?.let { Pair(it.source, it.destination) }
    private val droppingDateTime get() = trip?.droppingDateTime
    /**
     * Also read on each use. dpLatLong must be "lat, lng" with a comma and space, e.g. "17.38,
     * 78.48" gives Pair(17.38, 78.48); any other format throws.
     */
    private val destinationLatLng get() =
        trip?.dpLatLong?.let {
            val destination = it.split(", ")
            Pair(destination[0].toDouble(), destination[1].toDouble())
        }
    private val tripViewModel by lazy { ForegroundServiceViewModel(application) }
    /**
     * Counts processed fixes for the service's whole life; startTracking does not reset it.
     */
    private var pollCount = 0

    /**
     * Keeps the last non-null speed, so a fix with no computable speed reuses the previous value.
     */
    var latestSpeed = 0.0


    override fun onCreate() {
        super.onCreate()
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext)
        myLocationClient = DefaultLocationClient(applicationContext, fusedLocationClient)

        // Every new trip value calls startTracking again, which replaces the location collector,
        // the auto-close job and the wake lock.
        tripViewModel.tripDetails.observe(this) {
            trip = it
            startTracking()
        }
        // When both parts of the status are non-null, the second part is sent as a local
        // ACTION_SERVICE_STATUS broadcast. If the first part also contains "ended", a broadcast
        // goes to ServiceCompleteReceiver, and toBoolean makes isEnding true only for the text
        // "true" in any case.
        tripViewModel.status.observe(this) { status ->
            if (status?.first != null && status?.second != null) {
                val broadcastIntent = Intent("ACTION_SERVICE_STATUS").apply {
                    putExtra("service_status", status?.second)
                }
                LocalBroadcastManager.getInstance(this@LocationService).sendBroadcast(broadcastIntent)
            }
            if (status?.first?.contains("ended") == true && status?.second != null) {
                val intent = Intent(this, ServiceCompleteReceiver::class.java).apply {
                    putExtra("isEnding", status?.second.toBoolean())
                }
                sendBroadcast(intent)
            }
        }
    }

    private fun startTracking() {
        startForegroundNotification()
        failSafeJob?.cancel()
        // The old fail-safe is cancelled first, so a new trip never stops on an earlier trip's
        // time.
        droppingDateTime?.let { scheduleAutoClose(it) }

        // Local to this call, so after each restart the first speed is computed against no
        // previous fix.
        var lastLocation: Location? = null
        trackingJob?.cancel()
        trackingJob = myLocationClient
            .locationUpdates()
            .catch { error ->
                error.printStackTrace()
                // Any error from the location flow stops the whole service, not only this
                // collector.
                stop()
            }
            .onEach { location ->
                val latestLatitude: Double = location.latitude
                val latestLongitude: Double = location.longitude
                val speed = ABKUtil.calcSpeedKmh(lastLocation, location)
                speed?.let {
                    latestSpeed = it.toDouble()
                }
                lastLocation = location
                // With no destination coordinates the distance is 0.0, and isWithinFence reports
                // outside the fence.
                val distance = destinationLatLng?.let { (destLat, destLng) ->
                    ABKUtil.haversineKm(
                        destLat, destLng,
                        latestLatitude, latestLongitude
                    )
                } ?: 0.0
                val latestTimeRemaining = ABKUtil.estimateTravelTime(distance, latestSpeed)
                var pollingTime = ABKUtil.getPollingInterval(distance)
                appPreferences.locationDistance = distance
                // The first two fixes of the service use a polling time of 1. From the third fix
                // on, the interval comes from the distance, and it is saved to preferences through
                // applyPollingTime.
                pollingTime = if (pollCount < 2) 1 else pollingTime
                applyPollingTime(pollingTime)
                val batteryPercentage = ABKUtil.getBatteryLevel(applicationContext)
                Log.d(
                    "LocationService",
                    "latestSpeed $latestSpeed latestDistance $distance lastestLatitude $latestLatitude --- lastestLongitude $latestLongitude" +
                            " --- batteryPercentage $batteryPercentage --- latestSpeed $latestSpeed --- distance $distance" +
                            " --- latestTimeRemaining ${latestTimeRemaining?.first} : ${latestTimeRemaining?.second} --- pollingTime $pollingTime"
                )
                // first is true when the fix is inside the fence; second is true when tracking was
                // cancelled because the saved order id did not match.
                val isEnding = validateFenceConditions(
                    distance = distance
                )
                // A cancelled fix sends neither a notification nor a location request, but
                // pollCount still increases.
                if (!isEnding.second){
                    updateNotification(isEnding.first, latestTimeRemaining)
                    tripViewModel
                        .setLocationRequest(
                            location = location,
                            isEnding = isEnding.first,
                            batteryPercentage = batteryPercentage,
                            trip = trip,
                            speed = latestSpeed
                        )
                }
                pollCount++
            }
            .launchIn(coroutineScope)
        // "started" is reported only when the trip has an order id.
        trip?.order_id?.let { tripViewModel.updateTrackStatus("started", it, "ACTION_START") }
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Acquired with no timeout; it is released in stop() or when tracking restarts.
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ABForegroundServiceClass::lock").apply {
            acquire()
        }
    }

    /**
     * Uses id 1, the same as the foreground notification, so it replaces the placeholder. Nothing
     * is shown while the trip has no route.
     */
    private fun updateNotification(isEnding: Boolean, latestTimeRemaining: Pair<Int, Int>?) {
        val builder = buildNotification(isEnding, latestTimeRemaining)
        builder?.let { NotificationManagerCompat.from(this).notify(1, builder.build()) }
    }

    private fun resetNotification() {
        notificationHelper.createChannel()
    }

    /**
     * On API 33 and later the typed getSerializableExtra is used. A missing extra still passes
     * null to the view model.
     */
    private fun readTripFromIntent(intent: Intent?) {
        val tripDataToFillView = if (intent != null && intent.hasExtra("tripData")) {
          val model =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("tripData", ABTrip::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("tripData") as ABTrip?
            }
          model
        } else
            null
        tripViewModel.updateTripDetailsToView(tripDataToFillView)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            "ACTION_START" -> readTripFromIntent(intent)
            "ACTION_STOP" -> stop()
        }
        // START_STICKY lets the system recreate the service with a null intent, whose null action
        // matches neither branch.
        return START_STICKY
    }

    private fun stop() {
        // Clearing the saved order id means the next session must see a fix outside the fence
        // before an inside fix counts as arrival.
        appPreferences.serviceOrderId = ""
        val intent = Intent(this, ContinuousSoundService::class.java)
        intent.action = "STOP_SERVICE"
        startService(intent)
        try {
            if (wakeLock?.isHeld == true)
                wakeLock?.release()
        } catch (e: Exception) {
            Log.d("LocationService", e.stackTraceToString())
            e.printStackTrace()
        }
        // true removes the foreground notification together with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    private fun buildNotification(isEnding: Boolean, latestTimeRemaining: Pair<Int, Int>?): NotificationCompat.Builder? {
        return tripRoute?.let {
            notificationHelper.createProgressNotification(
                isEnding,
                latestTimeRemaining,
                it
            )
        }
    }

    private fun applyPollingTime(pollingTime: Int) {
        appPreferences.locationPollingTime = pollingTime
    }

    /**
     * delay takes milliseconds, so getAutoStopTime must return the wait in ms from now.
     */
    private fun scheduleAutoClose(droppingDateTime: String) {
        // Runs on its own Main scope, not coroutineScope, so only the cancel in onDestroy or a
        // restart of tracking stops it.
        failSafeJob = CoroutineScope(Dispatchers.Main).launch {
            Log.d(
                "LocationService", "initializeFailSafeScenarioForAutoClose: "
                        + ABKUtil.getAutoStopTime(droppingDateTime)
            )
            delay(ABKUtil.getAutoStopTime(droppingDateTime))
            stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        failSafeJob?.cancel()
        // The LiveData observers need no removal here, because they are tied to this service's
        // lifecycle.
        coroutineScope.cancel()
    }

    private fun startForegroundNotification() {
        resetNotification()
        startForeground(1, notificationHelper.buildPlaceholderNotification())
    }

    private fun validateFenceConditions(distance: Double): Pair<Boolean, Boolean> {
        val isInFence = isWithinFence(distance)
        Log.d("LocationService", "validateIsInFenceConditions abUtil serviceOrderId ${appPreferences.serviceOrderId}" +
                " --- tripData order_id ${trip?.order_id} --- isInFence $isInFence")
        // serviceOrderId is set to the trip's order id only on a fix outside the fence. So if the
        // first fix of an order is already inside, it takes this branch: updates stop and
        // "cancelled" is reported, with no alarm.
        return if (appPreferences.serviceOrderId != trip?.order_id && isInFence) {
            Log.d("LocationService", "validateIsInFenceConditions : 1")
            myLocationClient.stopUpdates()
            trip?.order_id?.let { tripViewModel.updateTrackStatus("cancelled", it, "ACTION_STOP") }
            Pair(true, true)
        } else if (isInFence) {
            Log.d("LocationService", "validateIsInFenceConditions : 2")
            // The sound service is started only if it is not already running. "ended" is reported
            // on every fix inside the fence.
            if (!ABKUtil.isServiceRunning(this, ContinuousSoundService::class.java)) {
                val intent = Intent(this@LocationService, ContinuousSoundService::class.java)
                intent.action = "START_SERVICE"
                startService(intent)
            }
            trip?.order_id?.let { tripViewModel.updateTrackStatus("ended", it, isInFence.toString()) }
            Pair(true, false)
        } else {
            Log.d("LocationService", "validateIsInFenceConditions : 3")
            appPreferences.serviceOrderId = trip?.order_id
            Pair(false, false)
        }
    }

    /**
     * For example, with a fence of 0.5 km a distance of 0.3 gives true and 0.7 gives false.
     */
    private fun isWithinFence(distance: Double): Boolean {
        return destinationLatLng != null && distance <= appPreferences.boardingMapData.boardingFenceInKM
    }

    companion object
}
