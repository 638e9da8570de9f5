/*
 * Reaches the hire passenger screen through the full search flow and checks its mobile validation
 * and its coupon handling. passengerScreen picks places and dates on the form, lists the vehicles
 * and books the first one. It returns the activity whose intent carries the search bundle with the
 * chosen vehicle's fare. The test fills in the form and is refused for the mobile. It then
 * corrects the mobile and applies a coupon. Finally it compares the payment order in the gateway
 * intent with that fare.
 */
package com.zensavel.mobile.hireBus

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The passenger screen's rules: the mobile is checked by the app's own rule, and a hire coupon
 * the stand-in accepts is taken off the booking.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusPassengerRulesTest {

    @Test
    fun anAcceptedHireCouponLowersWhatTheGatewayIsAskedToTake() {
        val pax = passengerScreen()
        // The fare is read from the bundle the screen was started with, so the expected amount
        // follows whatever the server priced for the first vehicle.
        val fare = (pax.intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABHireBusSearchBundle).hireBusDetails.fare.toDouble()
        pax.findViewById<EditText>(R.id.fullNameEditText).setText("Ravi Kumar")
        pax.findViewById<EditText>(R.id.emailEditText).setText("ravi@example.com")
        pax.findViewById<View>(R.id.termsConditionsLayout).performClick()
        // ten digits, but not a mobile number by the app's rule (it starts with 5)
        pax.findViewById<EditText>(R.id.mobileEditText).setText("5876543210")
        pax.findViewById<View>(R.id.passengerInfoButton).performClick()
        // The validation message is set on the TextInputLayout til2 that wraps the mobile field,
        // not on the EditText itself.
        assertEquals(pax.getString(R.string.validmobile_validation), pax.findViewById<TextInputLayout>(R.id.til2).error.toString())
        pax.findViewById<EditText>(R.id.mobileEditText).setText("9876543210")
        pax.findViewById<EditText>(R.id.couponCodeEditText).setText("HIRE500")
        pax.findViewById<View>(R.id.couponButton).performClick()
        val applied = pax.findViewById<TextView>(R.id.couponTextView)
        // The coupon check is asynchronous; the label turns to this text only once the code is
        // accepted.
        assertTrue(JobTestSupport.awaitMain { applied.text.toString() == "Coupon applied" })

        pax.findViewById<View>(R.id.passengerInfoButton).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(pax).peekNextStartedActivity()?.component?.className == ABPaymentActivity::class.java.name })
        // nextStartedActivity consumes the intent peeked above; the order response travels inside
        // the hireBusPaymentInfo bundle.
        val order = shadowOf(pax).nextStartedActivity.getBundleExtra("hireBusPaymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        // An accepted HIRE500 takes 500 off the fare; for example, a fare of 12000.0 gives an
        // order for 11000.0, and 0.01 allows for rounding of the string amount.
        assertEquals(fare - 500, order.final_payment_amount.toDouble(), 0.01)
    }

    /** The passenger screen as the first listed vehicle's Book opens it, from the home tab's rentals tile. */
    private fun passengerScreen(): ABHireBusPassengerDetailsActivity {
        val form = HireSteps.form()
        HireSteps.pickPlace(form, R.id.sourceLayout, "Hyderabad")
        HireSteps.pickPlace(form, R.id.destinationLayout, "Vijayawada")
        val start = LocalDate.now().plusDays(5)
        // The return day is one after the start and both hours are given, so the calendar accepts
        // the pick.
        HireSteps.pickDates(form, R.id.departLayout, start, "09:00", start.plusDays(1), "18:00")
        return HireSteps.book(HireSteps.results(form))
    }
}
