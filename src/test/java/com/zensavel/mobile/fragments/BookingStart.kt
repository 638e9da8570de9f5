package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import backend.BackendServer
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceListResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

/** The state the seat screen hands to the passenger screen, built from the backend stand-in's answers. */
object BookingStart {

    private val gson = Gson()

    private fun post(server: BackendServer, path: String, body: Map<String, String>): String {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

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

    /** Whether the backend's seat layout shows the first seat of [intent]'s booking as taken. */
    fun seatHeld(server: BackendServer, intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val seat = bundle.onwardSelectedArray[0].split(",")[0]
        val layout = gson.fromJson(post(server, "/app/v1/GetSeatLayout", mapOf("serviceKey" to bundle.onwardAbServiceDetails.serviceKey,
            "jdate" to bundle.onwardJourneyAbSearchData.jDate)), ABSeatListResponse::class.java)
        return layout.totalSeatList.lowerDeck_seat_nos.first { it.split(",")[0] == seat }.split(",")[4] == "n"
    }
}
