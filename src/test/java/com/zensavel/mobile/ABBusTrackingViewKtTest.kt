/*
 * Two end-to-end Robolectric tests of live bus tracking. Each books a ticket one day ahead on the
 * server returned by JobTestSupport.prepare(), then polls the main looper until
 * BusTrackingViewModel's tracking LiveData holds a location. The first test reaches the tracker
 * from the "track now" button in the bookings list. The second resolves a tracking link to the
 * splash screen, which hands on to the main screen and then to the tracker. Login comes before
 * booking because book() needs the key it returns, and the ticket id is what both the bookings
 * list and the link carry.
 */
package com.zensavel.mobile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.fragments.TripsTestSupport
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** "track now" on an upcoming trip opens live tracking, which shows the bus and where it was last seen. */
@RunWith(RobolectricTestRunner::class)
class ABBusTrackingViewKtTest {

    @Test
    fun trackingShowsTheBusLastPosition() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 1)
        val trips = TripsTestSupport.showBookings(main, ticket)
        // The !! makes the test fail at once if the bookings view has no "track now" button.
        TripsTestSupport.find(trips) { it.id == R.id.trackNowButton }!!.performClick()
        val tracking = JobTestSupport.follow(main, ABBusTrackingViewKt::class.java)
        // Scoped to the tracking activity, so this is the same model instance the screen fills.
        val model = ViewModelProvider(tracking)[BusTrackingViewModel::class.java]
        // awaitMain returns false if no location arrives in time, and assertTrue then fails the
        // test.
        assertTrue(JobTestSupport.awaitMain { model.getTrackingLiveData().value?.location != null })

        // before it leaves, the bus stands at its first boarding point (Ameerpet)
        val at = model.getTrackingLiveData().value!!.location!!
        // A tolerance of 1e-6 degrees absorbs floating-point rounding of the coordinates.
        assertEquals(17.4375, at.latitude, 1e-6)
        assertEquals(78.4482, at.longitude, 1e-6)
        assertEquals("RT-410", tracking.findViewById<TextView>(R.id.trackServiceNo).text.toString())
        // Only the label's prefix is checked, since the time after it changes from run to run.
        assertTrue(tracking.findViewById<TextView>(R.id.trackLastUpdatedAtText).text.startsWith(tracking.getString(R.string.track_last_updated)))
    }

    /** A tracking link (track.<host>?service=<ticket>) opens the live tracker of that trip's bus. */
    @Test
    fun trackingLinkOpensTheLiveTracker() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(JobTestSupport.launchMain())
        val ticket = TripsTestSupport.book(server, key, daysAhead = 1)
        val app = RuntimeEnvironment.getApplication()
        // the link opens the app where the system resolves it: its start screen
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://track.travel.example/?service=$ticket"))
        // Flags 0 leave the choice to the manifest's intent filters, so this checks which activity
        // the link really reaches.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(ABSplashActivity::class.java.name, target)
        // setClassName makes the link explicit so Robolectric can build the resolved activity with
        // it.
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, link.setClassName(app, target)).setup().get()
        // Moves the main looper's clock 4 seconds so work the splash screen posted with a delay
        // runs before followTo looks for the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val main = AccountTestSupport.followTo(splash, ABMainActivity::class.java)
        val tracking = AccountTestSupport.followTo(main, ABBusTrackingViewKt::class.java)
        val model = ViewModelProvider(tracking)[BusTrackingViewModel::class.java]
        assertTrue(JobTestSupport.awaitMain { model.getTrackingLiveData().value?.location != null })
        assertEquals("RT-410", tracking.findViewById<TextView>(R.id.trackServiceNo).text.toString())
    }
}
