package com.zensavel.mobile.hireBus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The passenger screen's rules (J29): a hire coupon the stand-in accepts is taken off the booking. */
@RunWith(RobolectricTestRunner::class)
class HireBusPassengerRulesTest {

    @Test
    fun anAcceptedHireCouponLowersWhatTheGatewayIsAskedToTake() {
        val pax = passengerScreen()
        val fare = (pax.intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABHireBusSearchBundle).hireBusDetails.fare.toDouble()
        pax.findViewById<EditText>(R.id.fullNameEditText).setText("Ravi Kumar")
        pax.findViewById<EditText>(R.id.mobileEditText).setText("9876543210")
        pax.findViewById<EditText>(R.id.emailEditText).setText("ravi@example.com")
        pax.findViewById<View>(R.id.termsConditionsLayout).performClick()
        pax.findViewById<EditText>(R.id.couponCodeEditText).setText("HIRE500")
        pax.findViewById<View>(R.id.couponButton).performClick()
        val applied = pax.findViewById<TextView>(R.id.couponTextView)
        assertTrue(JobTestSupport.awaitMain { applied.text.toString() == "Coupon applied" })

        pax.findViewById<View>(R.id.passengerInfoButton).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(pax).peekNextStartedActivity()?.component?.className == ABPaymentActivity::class.java.name })
        val order = shadowOf(pax).nextStartedActivity.getBundleExtra("hireBusPaymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        assertEquals(fare - 500, order.final_payment_amount.toDouble(), 0.01)
    }

    /** The passenger screen as the results screen opens it: the first listed vehicle's Book and a boarding point. */
    private fun passengerScreen(): ABHireBusPassengerDetailsActivity {
        JobTestSupport.prepare()
        val start = LocalDate.now().plusDays(5)
        val search = ABHireBusSearchBundle()
        search.setOutStation(true)
        search.setIsRoundTrip("0")
        search.setSourceCityName("Hyderabad")
        search.setDestinationCityName("Vijayawada")
        search.setStartDate(start.toString())
        search.setStartTime("09:00")
        search.setEndDate(start.plusDays(1).toString())
        search.setEndTime("18:00")
        val info = Bundle()
        info.putSerializable("searchBundle", search)
        val intent = Intent(RuntimeEnvironment.getApplication(), ABHireBusSearchBusActivty::class.java).putExtra("searchInfo", info)
        val results = Robolectric.buildActivity(ABHireBusSearchBusActivty::class.java, intent).setup().get()
        val list = results.findViewById<ListView>(R.id.hireBusListview)
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        shadowOf(list).populateItems()
        list.getChildAt(0).findViewById<View>(R.id.bookHireBusButton).performClick()
        val picker = shadowOf(results).nextStartedActivityForResult
        val place = PlaceAutoCompleteModel()
        place.setStationName("Ameerpet")
        shadowOf(results).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("placeInfo", place))
        return JobTestSupport.follow(results, ABHireBusPassengerDetailsActivity::class.java)
    }
}
