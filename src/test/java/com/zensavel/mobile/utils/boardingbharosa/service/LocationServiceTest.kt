package com.zensavel.mobile.utils.boardingbharosa.service

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.DestinationAlarmBottomSheet
import com.zensavel.mobile.fragments.SearchSteps
import com.zensavel.mobile.fragments.TripsTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowPowerManager
import java.time.Duration

/**
 * The destination alarm of an upcoming trip, from the home tab's trip card: the card's
 * reminder sets a wake-up alarm an hour before boarding; when it goes off its notification opens
 * the app on the alarm sheet, which starts the location service. That service follows the
 * positions the test gives the device's location manager; far from the stop nothing happens, near
 * it (inside the fence) the alarm sound starts and the arrival goes to ServiceCompleteReceiver.
 */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {

    @Test
    fun alarmFiresWhenThePositionComesNearTheStop() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(JobTestSupport.launchMain())
        TripsTestSupport.book(server, key, daysAhead = 1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // the app's second start shows the trip on the home tab; its reminder sets the wake-up alarm
        val cards = TripsTestSupport.launchAgain().findViewById<RecyclerView>(R.id.tripsCardRecyclerView)
        assertTrue(JobTestSupport.awaitMain { (cards.adapter?.itemCount ?: 0) > 0 })
        SearchSteps.layOut(cards)
        TripsTestSupport.find(cards) { it.id == R.id.reminderBoarding }!!.performClick()
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().operation!!.send()
        JobTestSupport.awaitMain(1_000) { false }
        val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val main = Robolectric.buildActivity(ABMainActivity::class.java, shadowOf(reminder.contentIntent).savedIntent).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<ABMainFragment>().first()
        assertTrue(JobTestSupport.awaitMain { home.childFragmentManager.fragments.any { it is DestinationAlarmBottomSheet } })
        val sheet = home.childFragmentManager.fragments.filterIsInstance<DestinationAlarmBottomSheet>().single()
        JobTestSupport.awaitMain { sheet.view != null }
        assertTrue(JobTestSupport.texts(sheet.requireView()).toString(), JobTestSupport.texts(sheet.requireView()).any { it.contains("Vijayawada") })

        sheet.dataBinding.secondaryButton.performClick()
        val start = generateSequence { shadowOf(main).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        Robolectric.buildService(LocationService::class.java, start).create().startCommand(0, 1)
        JobTestSupport.awaitMain(1_000) { false }

        // at the boarding point in Hyderabad: far from the stop in Vijayawada
        fix(locations, 17.4375, 78.4482)
        assertNull(awaitArrival(2_000))
        // a few km from the dropping point (Benz Circle): the alarm sound starts and the service reports the arrival
        fix(locations, 16.47, 80.63)
        val arrival = awaitArrival(10_000)!!
        assertTrue(arrival.getBooleanExtra("isEnding", false))
        val sound = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ContinuousSoundService::class.java.name }
        assertEquals("START_SERVICE", sound?.action)
    }

    /** Near the stop the alarm sound starts; a later fix there, while the sound service runs, does not start it again. */
    @Test
    fun aRunningAlarmSoundIsNotStartedAgain() {
        val app = RuntimeEnvironment.getApplication()
        val (main, sheet) = openAlarmSheet(batteryOptimizationIgnored = true)
        setAlarm(main, sheet)
        JobTestSupport.awaitMain(1_000) { false }
        val locations = app.getSystemService(LocationManager::class.java)
        val soundStarts = { generateSequence { shadowOf(app).nextStartedService }.count { it.component?.className == ContinuousSoundService::class.java.name } }
        fix(locations, 17.4375, 78.4482)
        fix(locations, 16.47, 80.63)
        assertTrue(awaitArrival(10_000) != null)
        assertEquals(1, soundStarts())

        // the system now lists the sound service as running
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ContinuousSoundService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        fix(locations, 16.471, 80.631)
        JobTestSupport.awaitMain(2_000) { false }
        assertEquals(0, soundStarts())
    }

    /** On the road, 110 km before the stop at about 66 km/h: the notification tells 1h 40m left, not 2h 40m. */
    @Test
    fun theNotificationTellsTheTimeLeftInHoursAndMinutes() {
        val app = RuntimeEnvironment.getApplication()
        val (main, sheet) = openAlarmSheet(batteryOptimizationIgnored = true)
        setAlarm(main, sheet)
        JobTestSupport.awaitMain(1_000) { false }
        val locations = app.getSystemService(LocationManager::class.java)
        // two fixes two minutes apart, on the way south to the stop (Benz Circle, 16.4990, 80.6560)
        fix(locations, 17.5042, 80.6560)
        fix(locations, 17.4844, 80.6560)
        val left = {
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)?.contentView?.apply(app, FrameLayout(app))
                ?.let { listOf(it.findViewById<TextView>(R.id.hourTime).text.toString(), it.findViewById<TextView>(R.id.minutTime).text.toString()) }
        }
        assertTrue(JobTestSupport.awaitMain { left()?.first()?.endsWith("h") == true })
        assertEquals(listOf("1h", "40m"), left())
    }

    /** The alarm set a second time while the service follows the trip: one wake lock stays, the first is let go. */
    @Test
    fun aSecondStartKeepsOneWakeLock() {
        val (main, sheet) = openAlarmSheet(batteryOptimizationIgnored = true)
        val service = setAlarm(main, sheet)
        assertTrue(JobTestSupport.awaitMain { ShadowPowerManager.getLatestWakeLock()?.isHeld == true })
        val first = ShadowPowerManager.getLatestWakeLock()

        service.startCommand(0, 2)
        assertTrue(JobTestSupport.awaitMain { ShadowPowerManager.getLatestWakeLock() !== first })
        assertFalse(first.isHeld)
    }

    /**
     * Battery optimisation still on: the sheet sends the user to the settings, where it is lifted; back in the app the
     * alarm is set, and when the app is left and opened again the sheet still tells the alarm is set.
     */
    @Test
    fun theSetAlarmStaysShownWhenTheAppComesBack() {
        val app = RuntimeEnvironment.getApplication()
        val (main, sheet) = openAlarmSheet(batteryOptimizationIgnored = false)
        assertTrue(sheet.dataBinding.positiveButton.isVisible)
        sheet.dataBinding.positiveButton.performClick()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        main.pause().resume()
        assertTrue(sheet.dataBinding.secondaryButton.isVisible)

        setAlarm(main, sheet)
        val set = app.getString(R.string.destination_alarm_set)
        assertTrue(JobTestSupport.awaitMain { sheet.dataBinding.footerText.text.toString() == set })
        main.pause().resume()
        assertEquals(set, sheet.dataBinding.footerText.text.toString())
        assertFalse(sheet.dataBinding.secondaryButton.isVisible)
    }

    /** Signs in, books a trip for tomorrow, lets its reminder go off and opens the app from it on the alarm sheet. */
    private fun openAlarmSheet(batteryOptimizationIgnored: Boolean): Pair<ActivityController<ABMainActivity>, DestinationAlarmBottomSheet> {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(JobTestSupport.launchMain())
        TripsTestSupport.book(server, key, daysAhead = 1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, batteryOptimizationIgnored)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val cards = TripsTestSupport.launchAgain().findViewById<RecyclerView>(R.id.tripsCardRecyclerView)
        assertTrue(JobTestSupport.awaitMain { (cards.adapter?.itemCount ?: 0) > 0 })
        SearchSteps.layOut(cards)
        TripsTestSupport.find(cards) { it.id == R.id.reminderBoarding }!!.performClick()
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().operation!!.send()
        JobTestSupport.awaitMain(1_000) { false }
        val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val main = Robolectric.buildActivity(ABMainActivity::class.java, shadowOf(reminder.contentIntent).savedIntent).setup()
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<ABMainFragment>().first()
        assertTrue(JobTestSupport.awaitMain { home.childFragmentManager.fragments.any { it is DestinationAlarmBottomSheet } })
        val sheet = home.childFragmentManager.fragments.filterIsInstance<DestinationAlarmBottomSheet>().single()
        JobTestSupport.awaitMain { sheet.view != null }
        return main to sheet
    }

    /** Sets the alarm on [sheet] and starts the location service that [main] asks for, as the OS would. */
    private fun setAlarm(main: ActivityController<ABMainActivity>, sheet: DestinationAlarmBottomSheet): ServiceController<LocationService> {
        sheet.dataBinding.secondaryButton.performClick()
        val start = generateSequence { shadowOf(main.get()).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        return Robolectric.buildService(LocationService::class.java, start).create().startCommand(0, 1)
    }

    private fun fix(locations: LocationManager, lat: Double, lng: Double) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = lng
        location.time = 1_700_000_000_000L + SystemClock.elapsedRealtime()
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(locations).simulateLocation(location)
    }

    /** The service's broadcast to ServiceCompleteReceiver, once it is sent. */
    private fun awaitArrival(timeoutMs: Long): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val arrival = { shadowOf(app).broadcastIntents.lastOrNull { it.component?.className == ServiceCompleteReceiver::class.java.name } }
        JobTestSupport.awaitMain(timeoutMs) { arrival() != null }
        return arrival()
    }
}
