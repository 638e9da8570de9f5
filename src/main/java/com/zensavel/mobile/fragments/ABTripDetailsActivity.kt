package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.BusCrewAdapter
import com.zensavel.mobile.databinding.IncludedToolbarBinding
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FileDownloaderUtil
import com.zensavel.mobile.utils.TextUpdateListener
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.TripDetailsViewModel
import com.zensavel.mobile.ABSearchBusViewKt
import com.app.abhibus.R
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Booking details screen opened from the trips list ("completeTrip" extra) and after a
 * cancellation ("cancelTicketResponse" extra). It shows the journey, the cancellation policy and
 * the bus crew, and starts cancellation and reschedule. State and requests live in
 * TripDetailsViewModel, which the cancel sheet shares through this activity.
 */
class ABTripDetailsActivity : BaseActivity() {

    private lateinit var viewModel: TripDetailsViewModel
    private var trip: ABTrip? = null
    private var origin: String? = null
    private var titleTextView: TextView? = null
    private var crewRecyclerView: RecyclerView? = null
    private var cancelQuote: CancelTicketResponse? = null
    // the mobile number typed on the menu's cancel screen (a guest's ticket is cancelled with it)
    private var mobileNum: String? = null
    // the fare breakup of the menu's cancel answer (a trip's own is stored with the trips answer)
    private var ticketFares: List<Pair<String, String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abtrip_details)
        viewModel = ViewModelProvider(this).get(TripDetailsViewModel::class.java)
        trip = intent.getSerializableExtra("completeTrip") as? ABTrip
        origin = intent.getStringExtra("Origin")
        mobileNum = intent.getStringExtra("mobileNum")

        titleTextView = findViewById(R.id.tripDetailsTitleTextView)
        crewRecyclerView = findViewById(R.id.tripDetailsCrewRecyclerView)
        crewRecyclerView?.layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.tripDetailsBackImageView).setOnClickListener { finish() }
        findViewById<View>(R.id.tripDetailsCancelButton).setOnClickListener { requestCancellation() }
        findViewById<View>(R.id.tripDetailsRescheduleButton).setOnClickListener { requestReschedule() }
        findViewById<View>(R.id.tripDetailsRateButton).setOnClickListener { openFeedback() }
        findViewById<View>(R.id.tripDetailsCancelSeatsButton).setOnClickListener { cancelQuote?.let { showCancelSheet(it) } }
        findViewById<View>(R.id.tripDetailsResendButton).setOnClickListener { resendTicket() }
        findViewById<View>(R.id.tripDetailsDownloadButton).setOnClickListener { downloadTicket() }
        findViewById<View>(R.id.tripDetailsShareButton).setOnClickListener { shareTicket() }

        observeViewModel()

        trip?.let {
            viewModel.updateTripTitle(it)
            viewModel.setTrip(it)
            // the crew stored with the trips answer, and the refund of a (partly) cancelled ticket
            if (!it.ticketNo.isNullOrEmpty()) viewModel.saveBusContacts(ArrayList(SugarRecord.find(BusContactDetails::class.java, "ticket = ?", it.ticketNo)))
            if (!it.refundStatus.isNullOrEmpty()) viewModel.fetchRefundStatus(ABRefundStatusRequest(ticketNo = it.ticketNo))
        }
        // From the menu's cancel screen there is only the cancel answer: its ticket is shown as a
        // trip and its passengers are listed to pick the seats from.
        (intent.getSerializableExtra("cancelTicketResponse") as? CancelTicketResponse)?.let {
            viewModel.applyCancelTicketResponse(it)
            viewModel.resetToTripDetails() // a ticket that can still be cancelled: the upcoming trip's title
            showTicket(it)
            showCancelPassengers(it)
        }
        AppPreferences.getInstance().trackScreenView("Trip Details")
    }

    private fun observeViewModel() {
        viewModel.titleStringLiveData.observe(this) { titleTextView?.text = it }
        viewModel.tripLiveData.observe(this) { it?.let { bindTrip(it) } }
        viewModel.busCrewLiveData.observe(this) { crew ->
            crewRecyclerView?.adapter = BusCrewAdapter(this, ArrayList<BusContactDetails>(crew))
            findViewById<View>(R.id.tripDetailsCrewTitle).visibility = if (crew.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.cancelResultLiveData.observe(this) { response ->
            dismissProgressDialog()
            showCancelSheet(response)
        }
        // a ticket that can be cancelled: its passengers are listed to pick the seats from
        viewModel.cancelTicketLiveData.observe(this) { response ->
            dismissProgressDialog()
            showCancelPassengers(response)
        }
        viewModel.preCancelTitleLiveData.observe(this) { message ->
            dismissProgressDialog()
            if (!message.isNullOrEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        }
        viewModel.loginResponseData.observe(this) { response ->
            dismissProgressDialog()
            Toast.makeText(this, response?.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
        viewModel.getRefundStatusLiveData().observe(this) { showRefundStatus(it.refundStatusObj) }
        viewModel.rescheduleBookingLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showLoader()
                is ApiResult.Success -> {
                    dismissProgressDialog()
                    RescheduleDatePickerSheet(result.data) { date -> openRescheduleSearch(date, result.data) }
                        .show(supportFragmentManager, "RescheduleDatePickerSheet")
                }
                is ApiResult.Error -> lifecycleScope.launch(Dispatchers.Main, block = RescheduleResultCoroutine(this, result))
            }
        }
    }

    /**
     * The ticket of the cancel answer, made a trip as the trips answer's are (ABTripsFragmentNew.toTrip):
     * journey, passengers, fare breakup, cancellation policy and bus crew.
     */
    private fun showTicket(response: CancelTicketResponse) {
        val details = response.ticketdetails ?: return
        val ticket = ABTripDetail()
        ticket.source = details.source_name
        ticket.destination = details.dest_name
        // the cancel answer's day is dd-MM-yyyy, a trip's dd-MMM-yyyy
        ticket.journeyDate = AppPreferences.getInstance().formatDate("dd-MM-yyyy", "dd-MMM-yyyy", details.journey_Date)
        ticket.boardingTime = details.boarding_time
        ticket.operatorName = details.operatorName
        ticket.busType = details.busType
        ticket.ticketNo = details.ticketNumber
        ticket.operatorPnr = details.operatorPnr
        ticket.boardingPlace = details.boarding_Place_Name
        ticket.droppingPlace = details.droppingPlace
        ticket.totalAmount = details.totalAmount
        ticket.cancelpolicy = response.cancellationDetails
        ticket.type = getString(R.string.upcoming)
        ticket.phone_number = mobileNum
        ticket.downloadTicketBus = response.downloadTicket
        ticket.shareWhatsappText = response.shareWhatsappText
        ticket.passengerdetails = response.passengerdetails?.mapTo(ArrayList()) { p ->
            TripPassengers().apply { passengerName = p.passenger_Name; genderType = p.getGENDER_TYPE(); age = p.age; seatNum = p.seat_Num; seatStatus = p.seatStatus }
        }
        val discount = details.discount_Amt?.takeIf { (it.toDoubleOrNull() ?: 0.0) > 0 }
        ticketFares = listOf(getString(R.string.basefare) to getString(R.string.rupee_string_with_value, details.original_Amount),
            getString(R.string.servicetaxTitle) to getString(R.string.rupee_string_with_value, details.service_Tax_Amount)) +
            listOfNotNull(discount?.let { getString(R.string.discount) to "-" + getString(R.string.rupee_string) + it })
        trip = ABTripsFragmentNew.toTrip(ticket).also { bindTrip(it) }
        viewModel.saveBusContacts(response.crewDetails ?: ArrayList())
    }

    private fun bindTrip(trip: ABTrip, fares: List<Pair<String, String>>? = ticketFares) {
        findViewById<TextView>(R.id.tripDetailsRouteTextView).text =
            "${trip.sourceCityName ?: trip.source ?: ""} - ${trip.destinationCityName ?: trip.destination ?: ""}"
        findViewById<TextView>(R.id.tripDetailsJourneyTextView).text =
            listOfNotNull(trip.journeyDate, trip.boardingTime).joinToString(", ")
        findViewById<TextView>(R.id.tripDetailsOperatorTextView).text =
            listOfNotNull(trip.operatorName, trip.busType).joinToString(" | ")
        // an order left unpaid has no ticket yet: it is told by its order, as its card does
        findViewById<TextView>(R.id.tripDetailsTicketTextView).text = if (trip.ticketNo.isNullOrEmpty()) getString(R.string.booking_id_str) + " " + trip.order_id
            else getString(R.string.book_trip_ticket_number, trip.ticketNo, trip.operatorPnr ?: "")
        findViewById<TextView>(R.id.tripDetailsBoardingTextView).text =
            listOfNotNull(trip.boardingPlace, trip.droppingPlace).joinToString(" → ")
        findViewById<TextView>(R.id.tripDetailsPassengersTextView).text = trip.passengerDetailString ?: ""
        populateFares(trip, fares)
        // a completed journey can be rated; only an upcoming one is rescheduled or cancelled (the menu's
        // cancel screen lists its seats already), and only a ticket booked (upcoming or completed) is
        // sent or shared: not a cancelled one, nor an unsuccessful order (the view model's own title)
        val past = getString(R.string.past).equals(trip.type, ignoreCase = true)
        val upcoming = getString(R.string.upcoming).equals(trip.type, ignoreCase = true)
        val changeable = upcoming && !intent.hasExtra("cancelTicketResponse")
        findViewById<View>(R.id.tripDetailsRateButton).visibility = if (past) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tripDetailsRescheduleButton).visibility = if (changeable) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tripDetailsCancelButton).visibility = if (changeable) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tripDetailsTicketActionsLayout).visibility = if (upcoming || past) View.VISIBLE else View.GONE
        val policyLayout = findViewById<LinearLayout>(R.id.tripDetailsPolicyLayout)
        trip.cancelpolicy?.let { addCancellationRows(this, policyLayout, it) }
    }

    /**
     * The fare breakup given ([fares]) or stored with the trip's ticket (deductions, types "1" and
     * "2", with a minus), then the total paid.
     */
    private fun populateFares(trip: ABTrip, fares: List<Pair<String, String>>?) {
        val faresLayout = findViewById<LinearLayout>(R.id.tripDetailsFaresLayout)
        faresLayout.removeAllViews()
        val rows = fares ?: SugarRecord.find(ABFareInfoResponse::class.java, "orderid = ?", trip.order_id ?: return)
            .map { it.title to if (it.type == "1" || it.type == "2") "-" + getString(R.string.rupee_string) + it.amount
                else getString(R.string.rupee_string_with_value, it.amount) }
        for ((title, amount) in rows + (getString(R.string.trips_total_fare) to getString(R.string.rupee_string_with_value, trip.totalAmount ?: ""))) {
            val row = layoutInflater.inflate(R.layout.row_fare_item_layout, faresLayout, false)
            row.findViewById<TextView>(R.id.fareTypeTextView).text = title
            row.findViewById<TextView>(R.id.amountTextView).text = amount
            faresLayout.addView(row)
        }
    }

    /**
     * Asks the server what cancelling this ticket would refund; the answer opens the cancel sheet.
     */
    private fun requestCancellation() {
        val ticketNo = trip?.ticketNo ?: cancelQuote?.ticketdetails?.ticketNumber ?: return
        if (!AppPreferences.getInstance().isNetworkConnected) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
            return
        }
        val request = ABRequest()
        AppPreferences.getInstance().user?.let { request.setKey(it.key) }
        request.setTicket_num(ticketNo)
        request.setPhoneNum(trip?.phone_number ?: mobileNum)
        showLoader()
        viewModel.cancelTicket(request)
    }

    private fun showCancelSheet(response: CancelTicketResponse) {
        val sheet = TripCancelBottomSheetFragment(this)
        sheet.arguments = Bundle().apply {
            putSerializable("cancelTripBottomSheetData", viewModel.buildCancelTripData(response))
        }
        sheet.listener = object : TextUpdateListener {
            override fun onTextUpdate(textView: View, newText: String?) {
                if (newText == "confirm") showRefundSheet(response)
            }
        }
        sheet.show(supportFragmentManager, "TripCancelBottomSheetFragment")
    }

    /** One row with a check box for each passenger whose seat is still booked. */
    private fun showCancelPassengers(response: CancelTicketResponse) {
        cancelQuote = response
        val rows = findViewById<LinearLayout>(R.id.tripDetailsCancelPassengersLayout)
        rows.removeAllViews()
        response.passengerdetails?.filter { !"Cancelled".equals(it.seatStatus, ignoreCase = true) }?.forEach { passenger ->
            val row = layoutInflater.inflate(R.layout.passenger_cancel_details, rows, false)
            row.findViewById<TextView>(R.id.passengerNameTextView).text = passenger.passenger_Name
            row.findViewById<TextView>(R.id.ageTextView).text = passenger.age
            row.findViewById<TextView>(R.id.seatsTextView).text = passenger.seat_Num
            val check = row.findViewById<CheckBox>(R.id.checkedImageView)
            check.isChecked = passenger.isSelected
            check.setOnCheckedChangeListener { _, checked -> passenger.isSelected = checked }
            rows.addView(row)
        }
        // the refund modes the answer offers, the one it marks autoSelect checked
        val modes = findViewById<RadioGroup>(R.id.tripDetailsRefundModesGroup)
        modes.removeAllViews()
        response.refundOptions?.forEach { option ->
            val mode = RadioButton(this)
            mode.text = listOfNotNull(option.title, option.tagLine).joinToString(" - ")
            mode.tag = option.payTypeName
            modes.addView(mode)
            if (option.autoSelect == "1") modes.check(mode.id)
        }
        // a trip with the Assured cover: its charges card and what it waives (ABTripDetailViewFragment's, out of the build)
        val assured = response.ticketdetails?.assuredCancelAmount.let { !it.isNullOrEmpty() && it != "0.00" }
        findViewById<View>(R.id.assuredCancelCard).visibility = if (assured) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.assuredTextViewTop).text = response.waivedOffText
        findViewById<View>(R.id.tripDetailsCancelLayout).visibility = View.VISIBLE
    }

    /** The refund of a cancelled seat or ticket: its state and its steps. */
    private fun showRefundStatus(refund: ABRefundStatusObj?) {
        if (refund == null) return
        findViewById<TextView>(R.id.tripDetailsRefundStatusTextView).text = refund.refundStatus
        val steps = findViewById<LinearLayout>(R.id.tripDetailsRefundStepsLayout)
        steps.removeAllViews()
        refund.refundStatusArr?.forEach { step ->
            val row = layoutInflater.inflate(R.layout.row_descriptionline, steps, false)
            row.findViewById<TextView>(R.id.descriptionTextView).text = listOfNotNull(step.title, step.datetime?.takeIf { it.isNotEmpty() }).joinToString(", ")
            steps.addView(row)
        }
        findViewById<View>(R.id.tripDetailsRefundStatusLayout).visibility = View.VISIBLE
    }

    /**
     * The refund step of a confirmed cancellation: the picked seats go back by the refund mode
     * picked on the screen (the wallet, UPI, else the original payment mode).
     */
    private fun showRefundSheet(response: CancelTicketResponse) {
        val modes = findViewById<RadioGroup>(R.id.tripDetailsRefundModesGroup)
        val payType = modes.findViewById<View>(modes.checkedRadioButtonId)?.tag as? String
        val toWallet = payType.equals("AbhiCash", ignoreCase = true)
        val method = if (toWallet) "Abhicash" else if (payType.equals("UPI", ignoreCase = true)) "UPI" else "OPM"
        val seats = ArrayList(response.passengerdetails.orEmpty().filter { it.isSelected }.map { it.seat_Num })
        val sheet = CancellationRefundBottomSheet()
        sheet.arguments = Bundle().apply {
            putSerializable("CancelTicketData", response)
            putString("refundMethodSelected", method)
            putString("MobileNO", trip?.phone_number ?: mobileNum)
            putBoolean("add_to_wallet", toWallet)
            putBoolean("UPIRefundClicked", method == "UPI")
            putStringArrayList("seatArray", seats)
        }
        // closed after the cancellation went through: the ticket as it now stands
        sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && sheet.viewModel.confirmCancelLiveData.value != null) showCancelled(response, seats)
        })
        sheet.show(supportFragmentManager, "CancellationRefundBottomSheet")
    }

    /**
     * After a cancellation: the confirm sheet closes and the refund shows; the seats still booked
     * are asked for again, or with none left the ticket reads cancelled.
     */
    private fun showCancelled(response: CancelTicketResponse, seats: List<String>) {
        (supportFragmentManager.findFragmentByTag("TripCancelBottomSheetFragment") as? DialogFragment)?.dismissAllowingStateLoss()
        findViewById<View>(R.id.tripDetailsCancelLayout).visibility = View.GONE
        viewModel.fetchRefundStatus(ABRefundStatusRequest(ticketNo = trip?.ticketNo ?: response.ticketdetails?.ticketNumber))
        val left = response.passengerdetails.orEmpty().any { it.seat_Num !in seats && !"Cancelled".equals(it.seatStatus, ignoreCase = true) }
        trip?.let {
            it.passengerDetailString = it.passengerDetailString?.lines()?.joinToString("\n") { line ->
                if (seats.any { seat -> line.endsWith(" - Seat $seat") }) "$line (Cancelled)" else line }
            if (!left) it.type = getString(R.string.cancelled)
            viewModel.setTrip(it)
        }
        if (left) requestCancellation()
        else viewModel.titleStringLiveData.postValue(getString(R.string.tripDetailsTitle, getString(R.string.cancelled_trips)))
    }

    /**
     * Logs the journey-experience event with the screen origin, then opens the feedback screen for
     * the current trip.
     */
    private fun openFeedback() {
        AppPreferences.getInstance().trackEvent("Android_Journey_experience", hashMapOf("origin" to (origin ?: "")))
        val tripsFeedbackActivity = Intent(this, ABTripsFeedbackActivity::class.java)
        tripsFeedbackActivity.putExtra("completeTrip", trip)
        startActivityForResult(tripsFeedbackActivity, 13)
    }

    /** Sends the ticket again to the booking's email and mobile (the view model's resend call). */
    private fun resendTicket() {
        val currentTrip = trip ?: return
        val request = ABRequest()
        request.setTicket_no(currentTrip.ticketNo)
        request.setMobile(currentTrip.phone_number)
        request.setSend_to_email(currentTrip.email)
        request.setSend_to_mobile(currentTrip.phone_number)
        showLoader()
        viewModel.fetchPreCancelData(request)
    }

    /** Saves the e-ticket (the trip's download link) to the Downloads folder. */
    private fun downloadTicket() {
        val link = trip?.downloadTicketBus?.takeIf { it.isNotEmpty() } ?: return
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Travelco_${trip?.ticketNo}.pdf")
        Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            FileDownloaderUtil.downloadFile2(link, file, AppPreferences.getInstance().user?.key)
            launch(Dispatchers.Main) {
                Toast.makeText(this@ABTripDetailsActivity, if (file.length() > 0) "Download Completed. Please check in your download file" else "Download Failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Shares the ticket's text, as the trip card does. */
    private fun shareTicket() {
        val text = trip?.shareWhatsappText?.takeIf { it.isNotEmpty() } ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "travelco.example Mobile Ticket")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    private fun requestReschedule() {
        viewModel.fetchRescheduleBookingData(trip)
    }

    /**
     * A new date for the same route: the search screen opens with the trip's cities on that date.
     */
    private fun openRescheduleSearch(date: String, reschedule: RescheduleBookingResponse?) {
        val currentTrip = trip ?: return
        val searchData = ABSearchData()
        searchData.setSourceId(currentTrip.sourceid)
        searchData.setSourceName(currentTrip.sourceCityName ?: currentTrip.source)
        searchData.setDestinationId(currentTrip.destinationid)
        searchData.setDestinationName(currentTrip.destinationCityName ?: currentTrip.destination)
        searchData.setJDate(date)
        AppPreferences.getInstance().setJourneyDate(date)
        // the results screen files the picked bus under the journey being chosen, as the home's search sets it
        AppPreferences.getInstance().setSourceOfSelection(getString(R.string.from_onward_journy))
        val searchBundle = ABSearchBundle()
        searchBundle.setOnwardJourneyAbSearchData(searchData)
        val searchInfo = Bundle()
        searchInfo.putSerializable("searchBundle", searchBundle)
        val intent = Intent(this, ABSearchBusViewKt::class.java)
        intent.putExtra("searchInfo", searchInfo)
        intent.putExtra("origin", "reschedule")
        // the reschedule values the search screen reads and hands on to the seat and payment screens
        val info = reschedule?.rescheduleInfo
        intent.putExtra("isRescheduleBooking", true)
        intent.putExtra("reScheduleTicketNo", info?.ticketNum ?: currentTrip.ticketNo)
        intent.putExtra("reScheduleTicketAmount", info?.fare)
        intent.putExtra("reScheduleInformationMsg", info?.informationMsg)
        intent.putExtra("reScheduleOrderId", info?.orderId ?: currentTrip.order_id)
        intent.putExtra("reScheduleEnableAbhiCash", info?.enableAbhiCash)
        intent.putExtra("rescheduleToken", info?.rescheduleToken)
        intent.putExtra("rsOldDoj", currentTrip.journeyDate)
        intent.putExtra("rsOldPaxCount", currentTrip.selectedSeats?.split(",")?.size?.toString())
        startActivity(intent)
    }

    /**
     * A failed reschedule lookup: the server's message (or the default one) is shown.
     */
    fun handleRescheduleResult(message: String?) {
        Toast.makeText(this, message ?: getString(R.string.reschedule_booking_api_error), Toast.LENGTH_LONG).show()
    }

    /**
     * Logs a tap on a crew contact; action is "call" or "copy".
     */
    fun trackContactAction(page: String, contactNumber: String?, action: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["action"] = action
        params["ticket_number"] = trip?.ticketNo ?: ""
        params["has_number"] = !contactNumber.isNullOrEmpty()
        AppPreferences.getInstance().trackEvent2("bus_contact_action", params)
    }

    /**
     * Opens the dialer with the number filled in; nothing happens without a number.
     */
    fun dialNumber(number: String?) {
        if (number.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the cancellation policy block of the cancel sheet: one row per condition (time window
     * and refund), or one text line when a condition has no refund value.
     */
    fun populateCancellationPolicy(context: Context, binding: IncludedToolbarBinding, response: ABCancellationResponse) {
        addCancellationRows(context, binding.cancellationPolicyBottomLayout, response)
    }

    private fun addCancellationRows(context: Context, container: LinearLayout, response: ABCancellationResponse) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        response.conditions?.forEach { condition ->
            if (condition.tl.isNullOrEmpty()) {
                val row = inflater.inflate(R.layout.extra_text_cancel_policy, container, false)
                row.findViewById<TextView>(R.id.extraCancelText).text = condition.con
                container.addView(row)
            } else {
                val row = inflater.inflate(R.layout.new_row_cancel_policy, container, false)
                row.findViewById<TextView>(R.id.busstarttimeTextView).text = condition.con
                row.findViewById<TextView>(R.id.returnamountTextView).text = condition.tl
                container.addView(row)
            }
        }
    }
}
