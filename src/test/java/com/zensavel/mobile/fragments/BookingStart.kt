package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.time.LocalDate

/** The state the seat screen hands to the passenger screen, built from the backend stand-in's answers. */
object BookingStart {

    private val gson = Gson()

    private fun post(server: BackendServer, path: String, body: Map<String, Any>): String =
        AccountTestSupport.postJson(server, path, gson.toJson(body))

    /**
     * The intent with which ABBoardingDroppingSeatSelectionFragment.proceedToNextJourney (one-way
     * branch) opens ABPassengerInfoFragment: [seats] free seats on the first bus from Hyderabad to
     * Bangalore in two days, its first boarding and dropping points.
     */
    fun passengerIntent(server: BackendServer, seats: Int): Intent {
        val date = LocalDate.now().plusDays(2).toString()
        val list = gson.fromJson(post(server, "/app/v1/GetBusList",
            mapOf("sourceid" to "3", "destinationid" to "7", "jdate" to date)), ABServiceListResponse::class.java)
        val service = list.serviceDetailsList.first()
        val layout = gson.fromJson(post(server, "/app/v1/GetSeatLayout",
            mapOf("serviceKey" to service.serviceKey, "jdate" to date)), ABSeatListResponse::class.java)
        val picked = ArrayList(layout.totalSeatList.lowerDeck_seat_nos.filter { it.split(",")[4] == "y" }.take(seats))
        val base = picked.sumOf { it.split(",")[6].toDouble() }
        val tax = picked.sumOf { it.split(",")[7].toDouble() }
        val boarding = layout.boardingPoints.first()
        val dropping = layout.droppingPoints.first()

        val searchData = ABSearchData()
        searchData.setSourceId("3"); searchData.setSourceName(list.source)
        searchData.setDestinationId("7"); searchData.setDestinationName(list.destination)
        searchData.setJDate(date)
        searchData.setStartTime(service.startTime); searchData.setOnwardServiceNo(service.serviceKey)
        searchData.setBoardingMapId(boarding.placeId); searchData.setBoardingName(boarding.placeName)
        searchData.setBoardingTime(boarding.placeTimeTwfFormat); searchData.setBoardingLandmark(boarding.landMark)
        searchData.setDroppingMapId(dropping.placeId); searchData.setDroppingName(dropping.placeName)
        searchData.setDroppingLandmark(dropping.landMark); searchData.setEndTime(dropping.placeTimeTwfFormat)

        val searchBundle = ABSearchBundle()
        searchBundle.onwardJourneyAbSearchData = searchData
        searchBundle.onwardAbServiceDetails = service
        searchBundle.onwardJourneyAbServiceListResponse = list
        searchBundle.onwardTopOperatorResponse = gson.fromJson(post(server, "/app/v1/getTopOperators",
            mapOf("src_id" to "3", "dest_id" to "7")), ABTopOperatorResponse::class.java)
        searchBundle.onwardAbSeatListResponse = layout
        searchBundle.onwardSelectedArray = picked
        searchBundle.onWardServiceTax = tax.toString()
        searchBundle.otherUseOnWardServiceTax = tax.toString()
        searchBundle.onwardReservationCharge = "0.0"
        searchBundle.onwardTollfee = "0.0"
        searchBundle.onwardCompleteServiceCharges = "0.0"
        searchBundle.onwardCompleteRTCServiceTax = "0.0"
        searchBundle.onwardCompleteTravelsServiceTax = "0.0"
        searchBundle.onwardTotalAmount = String.format("%.2f", base + tax)
        searchBundle.onwardBaseFare = base.toString()
        searchBundle.onwardDiscountedBaseFare = base.toString()
        searchBundle.onwardServiceNumber = service.serviceKey
        searchBundle.boardingPointDateTimeOnwardJourney = boarding.dt
        searchBundle.droppingPointDateTimeOnwardJourney = dropping.dt
        searchBundle.savedAmt = "0.0"

        val bundle = Bundle()
        bundle.putSerializable("searchBundle", searchBundle)
        val intent = Intent(RuntimeEnvironment.getApplication(), ABPassengerInfoFragment::class.java)
        intent.putExtra("searchInfo", bundle)
        intent.putExtra("isFromAlternateRouteCrossSell", false)
        intent.putExtra("isFromAlternateDateCrossSell", false)
        intent.putExtra("fromResumeBooking", false)
        intent.putExtra("fromPriceInsight", false)
        intent.putExtra("isRescheduleBooking", false)
        intent.putExtra("autoSavePassengerDetails", layout.autoSavePassengerDetails)
        return intent
    }

    /**
     * The intent with which the passenger screen (launchFinalPayment) opens ABFinalPaymentFragment
     * once it has blocked the seat for Asha Rao (30, F) with the backend (AppBooking).
     */
    fun paymentOptionsIntent(server: BackendServer): Intent {
        val passengerIntent = passengerIntent(server, 1)
        val searchBundle = passengerIntent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val search = searchBundle.onwardJourneyAbSearchData
        val seat = searchBundle.onwardSelectedArray[0].split(",")[0]
        val block = gson.fromJson(post(server, "/app/v1/AppBooking", mapOf("serviceId" to searchBundle.onwardAbServiceDetails.serviceKey,
            "jdate" to search.jDate, "selectedSeats" to seat, "boardingPointId" to search.boardingMapId, "droppingPointId" to search.droppingMapId,
            "EmailID" to "asha@example.com", "mobileNo" to "9876543210",
            "passengers" to listOf(mapOf("seat" to seat, "adultname" to "Asha Rao", "adultage" to "30", "gender" to "F")))), JsonObject::class.java)
        val passenger = ABPassengerInfo()
        passenger.setFullname("Asha Rao"); passenger.setAge("30"); passenger.setGender("F")
        passenger.setEmail("asha@example.com"); passenger.setMobilenumber("9876543210")
        val info = Bundle()
        info.putSerializable("searchBundle", searchBundle)
        info.putSerializable("PassengerDetailsList", arrayListOf(passenger))
        info.putString("operator_discount", "0")
        info.putString("returnOperator_discount", "0")
        info.putString("couponCode", "")
        info.putBoolean("isCouponCodeApplied", false)
        val intent = Intent(RuntimeEnvironment.getApplication(), ABFinalPaymentFragment::class.java)
        intent.putExtra("orderIdAtSeatBlock", block.get("order_id").asString)
        intent.putExtra("finalPaymentAmount", block.get("finalPaymentAmount").asString)
        intent.putExtra("passengerMobile", "9876543210")
        intent.putExtra("passengerEmail", "asha@example.com")
        intent.putExtra("isFirstPurchase", false)
        intent.putExtra("fromResumeBooking", false)
        intent.putExtra("isRescheduleBooking", false)
        intent.putExtra("searchInfo", info)
        return intent
    }

    /** Whether the backend's seat layout shows the first seat of [intent]'s booking as taken. */
    fun seatHeld(server: BackendServer, intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val seat = bundle.onwardSelectedArray[0].split(",")[0]
        val layout = gson.fromJson(post(server, "/app/v1/GetSeatLayout", mapOf("serviceKey" to bundle.onwardAbServiceDetails.serviceKey,
            "jdate" to bundle.onwardJourneyAbSearchData.jDate)), ABSeatListResponse::class.java)
        return layout.totalSeatList.lowerDeck_seat_nos.first { it.split(",")[0] == seat }.split(",")[4] == "n"
    }
    /**
     * From the payment options through the gateway back to the status screen; the gateway stand-in
     * takes no money, so only [paid] marks the order paid before the gateway returns to the app.
     */
    fun payAndReturn(server: BackendServer, paid: Boolean): ActivityController<ABPaymentStatusActivity> {
        val intent = paymentOptionsIntent(server)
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
    /** The ticket the backend issued for the order that [status] shows. */
    fun ticketOf(server: BackendServer, status: ABPaymentStatusActivity): GetTicket {
        val order = (status.intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).getOrder_id()
        return gson.fromJson(post(server, "/app/v1/GetTicketDetails", mapOf("order_id" to order)), GetTicketResponse::class.java).ticketList[0]
    }
}
