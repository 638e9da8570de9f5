package com.zensavel.mobile

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.fragments.TripsTestSupport
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12: "track now" on an upcoming trip opens live tracking, which shows the bus and where it was last seen. */
@RunWith(RobolectricTestRunner::class)
class ABBusTrackingViewKtTest {

    @Test
    fun trackingShowsTheBusLastPosition() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(server)
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, key, daysAhead = 1)
        val trips = TripsTestSupport.showBookings(main, ticket)
        TripsTestSupport.find(trips) { it.id == R.id.trackNowButton }!!.performClick()
        val tracking = JobTestSupport.follow(main, ABBusTrackingViewKt::class.java)
        val model = ViewModelProvider(tracking)[BusTrackingViewModel::class.java]
        assertTrue(JobTestSupport.awaitMain { model.getTrackingLiveData().value?.location != null })

        // before it leaves, the bus stands at its first boarding point (Ameerpet)
        val at = model.getTrackingLiveData().value!!.location!!
        assertEquals(17.4375, at.latitude, 1e-6)
        assertEquals(78.4482, at.longitude, 1e-6)
        assertEquals("RT-410", tracking.findViewById<TextView>(R.id.trackServiceNo).text.toString())
        assertTrue(tracking.findViewById<TextView>(R.id.trackLastUpdatedAtText).text.startsWith(tracking.getString(R.string.track_last_updated)))
    }
}
