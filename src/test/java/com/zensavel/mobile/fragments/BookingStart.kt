package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.google.gson.Gson
import com.zensavel.mobile.databinding.RowAddPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.fragments.SearchSteps.descendants
import com.zensavel.mobile.fragments.SearchSteps.frames
import com.zensavel.mobile.fragments.SearchSteps.freeSeats
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.time.LocalDate

/** The booking path from the seat screen on, as a person takes it: seats, passengers, payment, confirmation. */
object BookingStart {

    private val gson = Gson()

    /** Two passengers as a person types them: name, age and the gender toggle ("M" or "F"). */
    val twoPassengers = listOf(Triple("Asha Rao", "30", "F"), Triple("Ravi Kumar", "41", "M"))

    /** Taps the first row of a boarding or dropping list. */
    fun tapRow(list: RecyclerView, position: Int) {
        SearchSteps.layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { row -> descendants(row).first { it.hasOnClickListeners() }.performClick() }
        JobTestSupport.awaitMain(1_000) { frames(); false }
    }

    /**
     * On the seat screen: the first [count] free seats, Done, the first boarding and dropping points; the screen it
     * starts. A state bus's screen opens on its points instead, takes the seats after them and offers a return trip
     * on Done, which is skipped.
     */
    fun pickSeatsAndPoints(seats: ABBoardingDroppingSeatSelectionFragment, count: Int): Intent {
        val pointsFirst = seats.findViewById<View>(R.id.boardingContainer).visibility == View.VISIBLE
        val points = { tapRow(seats.findViewById(R.id.boardingRecycler), 0); tapRow(seats.findViewById(R.id.boardingRecyclerView), 0) }
        if (pointsFirst) points()
        assertTrue(JobTestSupport.awaitMain { frames(); freeSeats(seats).size >= count })
        freeSeats(seats).take(count).forEach { it.performClick(); JobTestSupport.awaitMain(500) { frames(); false } }
        seats.findViewById<View>(R.id.doneButtonLarge).performClick()
        JobTestSupport.awaitMain(1_000) { frames(); false }
        if (!pointsFirst) points()
        else (seats.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet") as ReturnJourneyBottomSheet)
            .requireView().findViewById<View>(R.id.skipAndContinueTextLayout).performClick()
        return shadowOf(seats).nextStartedActivity
    }

    /** The passenger screen as the seat screen opens it; from the app's start, two berths on the sleeper OL-150 to Tirupati. */
    fun passengerScreen(
        intent: Intent = SearchSteps.onSeatScreen("OL-150", LocalDate.now().plusDays(2), "Tir") { pickSeatsAndPoints(it, 2) },
    ): ABPassengerInfoFragment {
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, intent).setup().get()
        // the rows stand in a list the height of the screen: laid out on a tall screen, it binds both
        assertTrue(JobTestSupport.awaitMain { SearchSteps.layOut(screen.binding.recyclerView119); screen.binding.recyclerView119.childCount == 2 })
        return screen
    }

    /** The row of passenger [index] on [screen]. */
    fun row(screen: ABPassengerInfoFragment, index: Int): RowAddPassengerInfoBinding {
        SearchSteps.layOut(screen.binding.recyclerView119)
        return DataBindingUtil.getBinding(screen.binding.recyclerView119.getChildAt(index))!!
    }

    /** Types the contact, ticks the terms and types [passengers] into the rows, one a row. */
    fun fillIn(screen: ABPassengerInfoFragment, passengers: List<Triple<String, String, String>>) {
        screen.binding.refundCard.setText("asha@example.com")
        screen.binding.analyticsParams.setText("9876543210")
        screen.binding.imageView160.performClick() // the terms
        passengers.forEachIndexed { i, (name, age, gender) ->
            row(screen, i).idTypeAutoCompleteTextView.setText(name)
            row(screen, i).nameAutoCompleteTextView.setText(age)
            (if (gender == "M") row(screen, i).removeTextView else row(screen, i).ageTextView).performClick()
        }
    }

    /**
     * Continue on a filled-in passenger screen: once the seats are blocked, the payment options' intent it starts
     * (the phone number picker it opened for the contact field is passed over).
     */
    fun continueToPayment(screen: ABPassengerInfoFragment): Intent {
        screen.binding.continueButton.performClick()
        return AccountTestSupport.startedIntent(screen, ABFinalPaymentFragment::class.java)
    }

    /** From the app's start to the payment options' intent for two passengers on two berths. */
    fun paymentOptionsIntent(): Intent {
        val screen = passengerScreen()
        fillIn(screen, twoPassengers)
        return continueToPayment(screen)
    }

    /** Whether the backend's seat layout shows every seat the seat screen handed on in [intent] as taken. */
    fun seatsHeld(server: BackendServer, intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val seats = bundle.onwardSelectedArray.map { it.split(",")[0] }
        val layout = gson.fromJson(AccountTestSupport.postJson(server, "/app/v1/GetSeatLayout", gson.toJson(mapOf(
            "serviceKey" to bundle.onwardAbServiceDetails.serviceKey, "jdate" to bundle.onwardJourneyAbSearchData.jDate))), ABSeatListResponse::class.java)
        return (layout.totalSeatList.lowerDeck_seat_nos + layout.totalSeatList.upperDeck_seat_nos.orEmpty())
            .filter { it.split(",")[0] in seats }.all { it.split(",")[4] == "n" }
    }

    /**
     * From the payment options through the gateway back to the status screen; the gateway stand-in
     * takes no money, so only [paid] marks the order paid before the gateway returns to the app.
     */
    fun payAndReturn(server: BackendServer, paid: Boolean, intent: Intent = paymentOptionsIntent()): ActivityController<ABPaymentStatusActivity> {
        val options = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, intent).setup().get()
        val rows = options.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout)
        assertTrue(JobTestSupport.awaitMain { rows.childCount > 1 })
        rows.getChildAt(0).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(options).peekNextStartedActivity() != null })
        val gateway = JobTestSupport.follow(options, ABPaymentActivity::class.java)
        if (paid) assertTrue(server.markPaid(intent.getStringExtra("orderIdAtSeatBlock")))
        val web = gateway.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/mobile", null)
        JobTestSupport.awaitMain(1_000) { false }
        return Robolectric.buildActivity(ABPaymentStatusActivity::class.java, shadowOf(gateway).nextStartedActivity).setup()
    }

    /**
     * Lets the main looper's clock run, as the status screen's animations and timers need it, with
     * its window shown as on a phone (its Lottie animations play only then).
     */
    fun runUntil(screen: ActivityController<out Activity>, timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        // The screen goes on when an animation frame lands on exactly 99 %: frames every
        // millisecond make sure one does, even at the animations' 10x speed.
        // Its spinner repeats 5000 times, so frames run only as the clock moves, one millisecond at a time.
        val frameDelay = ShadowChoreographer.getFrameDelay()
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        ShadowChoreographer.setPaused(true)
        AccountTestSupport.showWindow(screen.get())
        try {
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            }
            return condition()
        } finally {
            screen.destroy() // closed as its finish() does on a phone, so its spinner stops
            ShadowChoreographer.setPaused(false)
            ShadowChoreographer.setFrameDelay(frameDelay)
        }
    }

    /**
     * A paid booking of two passengers made from the app's start (or from the payment [options] given), up to the
     * confirmation that the status screen opens; [act] works on it with the status screen it came from.
     */
    fun onConfirmation(server: BackendServer, options: Intent? = null, act: (ABConfirmationActivity, ABPaymentStatusActivity) -> Unit) {
        val screen = payAndReturn(server, true, options ?: paymentOptionsIntent())
        val status = screen.get()
        assertTrue(runUntil(screen, 90_000) { shadowOf(status).peekNextStartedActivity() != null })
        // the confirmation's success animation loops: its frames would never let the looper go idle
        ShadowChoreographer.setPaused(true)
        val confirmation = Robolectric.buildActivity(ABConfirmationActivity::class.java, shadowOf(status).nextStartedActivity)
        try {
            act(confirmation.setup().get(), status)
        } finally {
            stopViewAnimations(confirmation.get().window.decorView)
            confirmation.destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * The "book return" arrow restarts its view animation from the animation's end: on a device it
     * stops once the closed screen is no longer drawn, but Robolectric runs view animations without
     * drawing, and a restart can leave the animation running while the view holds none, so the test
     * ends every view's itself.
     */
    private fun stopViewAnimations(view: View) {
        view.animation?.setAnimationListener(null)
        view.clearAnimation()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) stopViewAnimations(view.getChildAt(i))
    }

    /** The ticket the backend issued for the order that [status] shows. */
    fun ticketOf(server: BackendServer, status: ABPaymentStatusActivity): GetTicket {
        val order = (status.intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).getOrder_id()
        return gson.fromJson(AccountTestSupport.postJson(server, "/app/v1/GetTicketDetails", gson.toJson(mapOf("order_id" to order))),
            GetTicketResponse::class.java).ticketList[0]
    }
}
