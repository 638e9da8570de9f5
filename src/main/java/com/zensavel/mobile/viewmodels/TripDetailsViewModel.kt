/*
 * Backs the trip-details screen: it keeps the screen's state in MutableLiveData fields, runs the
 * network calls, saves parts of a cancel-ticket response to Sugar records, and turns responses
 * into sheet data and fare rows inflated into LinearLayouts. Each public LiveData view is the same
 * object as its private MutableLiveData, so a write through either one reaches every observer.
 * Network work runs on viewModelScope with Dispatchers.IO. For that reason nearly every update
 * goes through postValue, and a read of .value only sees posts the main thread has already
 * applied. The coroutine and handler classes launched here receive this instance and reach its
 * state through the accessors near the end of the class. Several methods branch on the trip type
 * held in tripData, so setTrip has to take effect before they run.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.ABCancelTicketDetails
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripFareDetails
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BoardingMapResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.CancelTripBottomSheetData
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.RescheduleBookingRequest
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.use_cases.RescheduleUseCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements data binding's Observable but keeps no callbacks, so bindings learn of changes only
 * through the LiveData fields.
 */
class TripDetailsViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    /**
     * The Application passed to the constructor; string lookups, the clipboard service and toasts
     * all go through it, so no Activity is held here.
     */
    internal val application = mContext

    /**
     * Each of these lazy pairs builds its MutableLiveData on first access. The matching LiveData
     * property returns that same instance, only typed as read-only for observers.
     */
    internal val loginUserData: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData<ABLoginResponse>() }
    val loginUserLiveData: LiveData<ABLoginResponse> by lazy { loginUserData }
    internal val dataTitleData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val dataTitleLiveData: LiveData<String> by lazy { dataTitleData }
    val tripDetailsClickData: MutableLiveData<TripDetailsClickVariable> by lazy { MutableLiveData<TripDetailsClickVariable>() }
    val tripDetailsClickLiveData: LiveData<TripDetailsClickVariable> by lazy { tripDetailsClickData }
    internal val loadingFlagData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loadingFlagLiveData: LiveData<Boolean> by lazy { loadingFlagData }
    internal val toggleData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val toggleLiveData: LiveData<Boolean> by lazy { toggleData }
    /**
     * Nullable, so a null slot-info post is a real value. getShowSlots maps it to false.
     */
    internal val slotInfoData: MutableLiveData<ABTTDSlotInfoResponse?> by lazy { MutableLiveData<ABTTDSlotInfoResponse?>() }
    val slotInfoLiveData: LiveData<ABTTDSlotInfoResponse?> by lazy { slotInfoData }
    internal val slotLoadingData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val slotLoadingLiveData: LiveData<Boolean> by lazy { slotLoadingData }
    /**
     * Holds the current trip. updateFaqForTrip reads its type through .value, so a setTrip post
     * that has not reached the main thread yet is not visible there.
     */
    internal val tripData: MutableLiveData<ABTrip?> by lazy { MutableLiveData<ABTrip?>() }
    val tripLiveData: LiveData<ABTrip?> by lazy { tripData }
    internal val passengersData: MutableLiveData<List<TripPassengers>?> by lazy { MutableLiveData<List<TripPassengers>?>() }
    val passengersLiveData: LiveData<List<TripPassengers>?> by lazy { passengersData }
    internal val busPartnerData: MutableLiveData<List<BusContactDetails>> by lazy { MutableLiveData<List<BusContactDetails>>() }
    val busPartnerLiveData: LiveData<List<BusContactDetails>> by lazy { busPartnerData }
    internal val busCrewData: MutableLiveData<List<BusContactDetails>> by lazy { MutableLiveData<List<BusContactDetails>>() }
    val busCrewLiveData: LiveData<List<BusContactDetails>> by lazy { busCrewData }
    val faqTitleData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    internal val faqListData: MutableLiveData<List<FrequentlyAskedQuestions>?> by lazy { MutableLiveData<List<FrequentlyAskedQuestions>?>() }
    val faqListLiveData: LiveData<List<FrequentlyAskedQuestions>?> by lazy { faqListData }
    internal val fareLoadingData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val fareLoadingLiveData: LiveData<Boolean> by lazy { fareLoadingData }
    internal val preCancelTitleData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val preCancelTitleLiveData: LiveData<String> by lazy { preCancelTitleData }
    internal val preCancelFaqLoadingData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val preCancelFaqLoadingLiveData: LiveData<Boolean> by lazy { preCancelFaqLoadingData }
    internal val rescheduleTripData: MutableLiveData<ABTripResponse> by lazy { MutableLiveData<ABTripResponse>() }
    internal val rescheduleTripLiveData: LiveData<ABTripResponse> by lazy { rescheduleTripData }
    internal val rescheduleFlagData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    internal val rescheduleFlagLiveData: LiveData<Boolean> by lazy { rescheduleFlagData }
    internal val subtitleData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val subtitleLiveData: LiveData<String> by lazy { subtitleData }
    internal val cancelTicketData: MutableLiveData<CancelTicketResponse> by lazy { MutableLiveData<CancelTicketResponse>() }
    val cancelTicketLiveData: LiveData<CancelTicketResponse> by lazy { cancelTicketData }
    internal val refundStatusData: MutableLiveData<ABRefundStatusResponse> by lazy { MutableLiveData<ABRefundStatusResponse>() }
    internal val refundStatusLiveData: LiveData<ABRefundStatusResponse> by lazy { refundStatusData }
    internal val cancelTitleData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val cancelTitleLiveData: LiveData<String?> by lazy { cancelTitleData }
    internal val confirmCancelData: MutableLiveData<ConfirmCancelResponse> by lazy { MutableLiveData<ConfirmCancelResponse>() }
    val confirmCancelLiveData: LiveData<ConfirmCancelResponse> by lazy { confirmCancelData }

    /**
     * Not lazy: it exists from construction, so observers may attach before
     * fetchRescheduleBookingData is first called.
     */
    internal val rescheduleBookingData = MutableLiveData<ApiResult<RescheduleBookingResponse>>()
    val rescheduleBookingLiveData: LiveData<ApiResult<RescheduleBookingResponse>> = rescheduleBookingData

    /**
     * The trips response that resetToTripDetails reads its FAQ from. Nothing in this class assigns
     * it, so callers set it.
     */
    var tripResponse: ABTripResponse? = null

    /**
     * The flags from here down start at "" or false and have private setters. Outside code can
     * post to them but cannot swap the LiveData object an observer is holding.
     */
    var titleStringLiveData = MutableLiveData("")
        private set
    var loadingStateLiveData = MutableLiveData(false)
        private set
    var canceledFlagLiveData = MutableLiveData(false)
        private set
    /**
     * Written only by applyCancelTicketResponse and never exposed, so no observer outside this
     * class sees it.
     */
    private var paymentSourcesFlagLiveData = MutableLiveData(false)
    var boardingFlagLiveData = MutableLiveData(false)
        private set
    var confirmCancelFlagLiveData = MutableLiveData(false)
        private set
    var assuredFlagLiveData = MutableLiveData(false)
        private set
    var fcFlagLiveData = MutableLiveData(false)
        private set
    var boardingNavigationFlagLiveData = MutableLiveData(false)
        private set
    var passengerDropdownFlagLiveData = MutableLiveData(false)
        private set
    var loginResponseData = MutableLiveData<ABLoginResponse>()
        private set
    var preCancelFlagData = MutableLiveData(false)
        private set
    var yesFlagData = MutableLiveData(false)
        private set
    /**
     * Filled by saveBusContacts, which builds new lists each time instead of clearing these in
     * place.
     */
    private var partnerContacts = ArrayList<BusContactDetails>()
    private var crewContacts = ArrayList<BusContactDetails>()
    /**
     * Read once from AppPreferences when the view model is built. Later changes to the stored
     * boarding map do not reach showBoardingNavigation.
     */
    private var boardingMapResponse: BoardingMapResponse? = AppPreferences.getInstance().boardingMapData

    // first: requested state, second: whether it was set explicitly
    internal val paymentStateData = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * The read-only view of paymentStateData. setPaymentState posts a pair marked as set
     * explicitly; onBackPressed posts (false, false).
     */
    val paymentStateLiveData: LiveData<Pair<Boolean, Boolean>> = paymentStateData

    internal val cancelResultData = MutableLiveData<CancelTicketResponse>()
    /**
     * The read-only view of cancelResultData. Nothing in this class posts to it.
     */
    val cancelResultLiveData: LiveData<CancelTicketResponse> = cancelResultData

    /**
     * Sends a reschedule request built from the trip's phone number, ticket number and order id.
     * Any of these may be null when the trip is null. Results are posted as ApiResult: Loading
     * first, then Success or Error. Offline, only an Error with the no-internet string is posted,
     * with no Loading before it.
     */
    fun fetchRescheduleBookingData(trip: ABTrip?) {
       // Runs on IO, so every result is posted with postValue rather than set.
       viewModelScope.launch(Dispatchers.IO) {
           if(AppPreferences.getInstance().isNetworkConnected) {
            rescheduleBookingData.postValue(ApiResult.Loading)
            val rescheduleBookingRequest = RescheduleBookingRequest()
            rescheduleBookingRequest.phonenum = trip?.phone_number
            rescheduleBookingRequest.ticketNumber = trip?.ticketNo
            rescheduleBookingRequest.orderId = trip?.order_id

            // A new RescheduleUseCase is created on every call. A null result falls through to the
            // generic reschedule error below.
            val result = RescheduleUseCase().rescheduleBooking(rescheduleBookingRequest)
            result?.let { booking ->
                if (booking.status?.equalsIgnoreCase("success") == true) {
                // A "success" status is not enough. The response also needs a fare in
                // rescheduleInfo, otherwise the generic error string is posted instead of Success.
                if(booking.rescheduleInfo?.fare != null) {
                rescheduleBookingData.postValue(ApiResult.Success(result))
            } else {
                   rescheduleBookingData.postValue(
                      ApiResult.Error(
                       application.getString(
                       R.string.reschedule_booking_api_error)))
                }
                }
                else {
                // The server's message is preferred; the resource string is used only when the
                // message is null.
                val errorMessage = booking.message ?: application.getString(R.string.reschedule_booking_api_error)
                rescheduleBookingData.postValue(ApiResult.Error(errorMessage))
               }
            } ?: rescheduleBookingData.postValue(
                ApiResult.Error(
                application.getString(
                R.string.reschedule_booking_api_error)))
           }
           else rescheduleBookingData.postValue(ApiResult.Error(application.getString(R.string.no_internet_connection)))
       }
    }

    /**
     * Clears the layout, then inflates one fare row per entry with blue title and amount text.
     * Each row's id is its list index, so ids run 0, 1, 2 within this layout.
     */
    fun populateFareDetails(
        context: Context,
        fareDetails: ArrayList<ABTripFareDetails>,
        view: LinearLayout
    ) {
        view.removeAllViews()
        for (i in 0 until fareDetails.size) {
            // The inflater is fetched again for each row. Rows are inflated with attachToRoot
            // false and added explicitly below.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View = inflater.inflate(R.layout.row_fare_item_layout, view, false)
            rowView.id = i
            val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
            fareTypeTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blueTextColor
                )
            )
            amountTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blueTextColor
                )
            )
            fareTypeTextView.text = fareDetails[i].title
            amountTextView.text = context.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                view.addView(rowView)
            } else {
                if (fareDetails[i].amount.replace(",", "").toDouble() > 0) {
                    view.addView(rowView)
                } else {
                    view.addView(rowView)
                }
            }
        }
    }

    /**
     * Builds fare rows that can show a struck-out amount before the current one, and skips any row
     * whose strike amount and amount are both zero.
     */
    fun populateNonRefundFares(
        context: Context,
        nonRefundFareDetails: ArrayList<ABTripFareDetails>,
        view: LinearLayout
    ) {
        view.removeAllViews()
        for (i in 0 until nonRefundFareDetails.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View =
                inflater.inflate(R.layout.row_fare_item_layout, view, false)
            rowView.id = i
            val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
            val strikeTextView = rowView.findViewById<TextView>(R.id.amountStrikeOffTextView)

            fareTypeTextView.text = nonRefundFareDetails[i].title
            // Shows the strike view for a non-empty strike amount. The strikeValue check below can
            // still hide it again.
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount.equals("", ignoreCase = true)) {
                strikeTextView.visibility = View.VISIBLE
            }

            // The text and strike-through flag are set whether or not the view ends up visible.
            // With a null strike amount the formatted text takes whatever the format string makes
            // of null.
            strikeTextView.text = context.getString(R.string.rupee_string_with_value, nonRefundFareDetails[i].strikeAmount)
            strikeTextView.paintFlags = strikeTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = context.getString(R.string.rupee_string_with_value, nonRefundFareDetails[i].amount)

            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color.equals("", ignoreCase = true)) {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a small set of color names,
                // and throws IllegalArgumentException for anything else.
                amountTextView.setTextColor(Color.parseColor(nonRefundFareDetails[i].color))
            }

            // Overrides the visibility set above. A strike amount of "0" or "" hides the view and
            // a positive one shows it. A negative value matches neither check and keeps the
            // earlier VISIBLE.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) == 0.0) {
                strikeTextView.visibility = View.GONE
            } else if (strikeValue(nonRefundFareDetails[i].strikeAmount) > 0) {
                strikeTextView.visibility = View.VISIBLE
            }

            // For example, strike "" and amount "0" give 0.0 and 0.0, so the row is skipped.
            // Strike "120" and amount "0" add the row. The amount must be non-null and numeric.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) != 0.0 ||
                nonRefundFareDetails[i].amount.replace(",", "").toDouble() != 0.0
            ) {
                view.addView(rowView)
            }
        }
    }

    /**
     * Each of these launchers starts a coroutine on Dispatchers.IO whose block object is built
     * from the request and this view model. viewModelScope cancels the coroutine when the view
     * model is cleared.
     */
    fun fetchPreCancelData(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = ShareTicketDetailsCoroutine(abRequest, this))
    }

    /**
     * Launches CancelTicketCoroutine with the request and this view model on IO.
     */
    fun cancelTicket(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = CancelTicketCoroutine(abRequest, this))
    }

    /**
     * Launches ConfirmCancelTicketCoroutine with the request and this view model on IO.
     */
    fun fetchRefundData(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = ConfirmCancelTicketCoroutine(abRequest, this))
    }

    /**
     * Launches VerifyUpiCoroutine with the request and this view model on IO.
     */
    fun verifyUpi(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = VerifyUpiCoroutine(abRequest, this))
    }

    /**
     * Launches FailureOrdersCoroutine with the request and this view model on IO.
     */
    fun fetchFaqData(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO, block = FailureOrdersCoroutine(abRequest, this))
    }

    /**
     * Launches RefundStatusCoroutine with the refund-status request and this view model on IO.
     */
    fun fetchRefundStatus(abRequest: ABRefundStatusRequest) {
        viewModelScope.launch(Dispatchers.IO, block = RefundStatusCoroutine(abRequest, this))
    }

    /**
     * Posts the pre-cancel FAQ loading flag before launching, so observers see it even if the call
     * returns at once. The success and error handlers receive this view model. Nothing here resets
     * the flag.
     */
    fun getPreCancelFaq() {
        preCancelFaqLoadingData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().getTripFaq(
                TripResponseSuccessHandler(this@TripDetailsViewModel),
                TripResponseErrorHandler(this@TripDetailsViewModel)
            )
        }
    }

    fun copyToClipboard(textToCopy: String?, toastMessage: String) {
        // A null or empty text returns before the clipboard is touched or a toast is shown.
        if (textToCopy == null || textToCopy.isEmpty()){
            return
        }
        val clipboardManager = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The trim removes every leading and trailing character at or below a space, which covers
        // control characters as well as spaces, so "  123\n" is copied as "123".
        val clipData = ClipData.newPlainText("Text Label", textToCopy.trim { it <= ' ' })
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(application.applicationContext, toastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stamps each non-null payment source from the cancel details with the ticket number and a
     * login status, then saves all of them in one transaction. Null entries are dropped. With no
     * sources, saveInTx gets an empty list.
     */
    fun saveFarePaymentSources(cancelTicketDetails: ABCancelTicketDetails?) {
        val farePaymentSources =
            ArrayList<FarePaymentSourcesResponse?>()
        if (cancelTicketDetails?.farePaymentSources != null && cancelTicketDetails.farePaymentSources.size > 0) {
            for (paymentSourcesResponse in cancelTicketDetails.farePaymentSources) {
                if (paymentSourcesResponse != null) {
                    if (cancelTicketDetails.ticketNumber != null) {
                        paymentSourcesResponse.ticketNo = cancelTicketDetails.ticketNumber
                    }
                    if (paymentSourcesResponse.amount != null) {
                        paymentSourcesResponse.amount = paymentSourcesResponse.amount
                    }
                    if (paymentSourcesResponse.title != null) {
                        paymentSourcesResponse.title = paymentSourcesResponse.title
                    }
                    if (paymentSourcesResponse.type != null) {
                        paymentSourcesResponse.type = paymentSourcesResponse.type
                    }
                    if (paymentSourcesResponse.fareType != null) {
                        paymentSourcesResponse.fareType = paymentSourcesResponse.fareType
                    }
                    if (paymentSourcesResponse.pgMode != null) {
                        paymentSourcesResponse.pgMode = paymentSourcesResponse.pgMode
                    }
                    // loginStatus is "1" when AppPreferences has a user and "0" otherwise. It is
                    // checked for each entry, so one call gives every entry the same value.
                    if (AppPreferences.getInstance().user != null) {
                        paymentSourcesResponse.loginStatus = "1"
                    } else {
                        paymentSourcesResponse.loginStatus = "0"
                    }
                    farePaymentSources.add(paymentSourcesResponse)
                }
            }
        }
        // saveInTx writes the whole list in one database transaction rather than one save per
        // record.
        SugarRecord.saveInTx(farePaymentSources)
    }

    /**
     * Saves the partner and crew contacts from a cancel response, one record each. The ticket is
     * the given number or "" when it is null. The type is "partner" or "crew", which is the value
     * saveBusContacts later sorts on.
     */
    fun saveContactDetails(cancelTicketResponse: CancelTicketResponse?, ticketNumber: String?) {
        if (cancelTicketResponse != null && cancelTicketResponse.busPartnerDetails != null && cancelTicketResponse.busPartnerDetails.size > 0) {
            for (contactDetails in cancelTicketResponse.busPartnerDetails) {
                contactDetails.title = contactDetails.title
                contactDetails.value = contactDetails.value
                if (ticketNumber != null) {
                    contactDetails.ticket = ticketNumber
                } else {
                    contactDetails.ticket = ""
                }
                contactDetails.type = "partner"
                contactDetails.save()
            }
        }
        if (cancelTicketResponse != null && cancelTicketResponse.crewDetails != null && cancelTicketResponse.crewDetails.size > 0) {
            for (contactDetails in cancelTicketResponse.crewDetails) {
                contactDetails.name = contactDetails.name
                contactDetails.contactNumber = contactDetails.contactNumber
                if (ticketNumber != null) {
                    contactDetails.ticket = ticketNumber
                } else {
                    contactDetails.ticket = ""
                }
                contactDetails.type = "crew"
                contactDetails.save()
            }
        }
    }

    /**
     * Copies each passenger of the response into a new TripPassengers record, using "" for every
     * null field, and saves each one. A null response saves nothing.
     */
    fun savePassengers(cancelTicketResponse: CancelTicketResponse?, aBTrip: ABTrip?) {
        if (cancelTicketResponse != null) {
            for (passengerDetails in cancelTicketResponse.passengerdetails) {
                val passengers = TripPassengers()
                if (passengerDetails.age != null) {
                    passengers.age = passengerDetails.age
                } else {
                    passengers.age = ""
                }
                if (passengerDetails.getGENDER_TYPE() != null) {
                    passengers.genderType = passengerDetails.getGENDER_TYPE()
                } else {
                    passengers.genderType = ""
                }
                if (passengerDetails.passenger_Name != null) {
                    passengers.passengerName = passengerDetails.passenger_Name
                } else {
                    passengers.passengerName = ""
                }
                if (passengerDetails.seat_Num != null) {
                    passengers.seatNum = passengerDetails.seat_Num
                } else {
                    passengers.seatNum = ""
                }
                if (passengerDetails.idProofTypeName != null) {
                    passengers.idProofTypeName = passengerDetails.idProofTypeName
                } else {
                    passengers.idProofTypeName = ""
                }
                if (passengerDetails.idProof != null) {
                    passengers.idProof = passengerDetails.idProof
                } else {
                    passengers.idProof = ""
                }
                if (aBTrip != null && aBTrip.ticketNo != null) {
                    passengers.ticket = aBTrip.ticketNo
                }
                // The stored ticket is the response's ticket-details number, or "" when the ticket
                // details or their number are missing.
                if (cancelTicketResponse.ticketdetails != null && cancelTicketResponse.ticketdetails.ticketNumber != null) {
                    passengers.ticket = cancelTicketResponse.ticketdetails.ticketNumber
                } else {
                    passengers.ticket = ""
                }
                passengers.save()
            }
        }
    }

    /**
     * Replaces the refund status kept for a ticket. Older ABRefundStatusObj and ABRefundStatusArr
     * rows for that ticket are deleted first, so repeated calls leave a single status object. Then
     * a new object is saved with three copied fields, and each array entry is saved with the
     * ticket number.
     */
    fun saveRefundStatus(
        refundStatusObj: ABRefundStatusObj?,
        ticketNumber: String?
    ) {
        SugarRecord.deleteAll(ABRefundStatusObj::class.java, "ticket_no = ?", ticketNumber)
        SugarRecord.deleteAll(ABRefundStatusArr::class.java, "ticket_no = ?", ticketNumber)
        // A new record is built instead of saving refundStatusObj itself, so only refundStatus,
        // isFCAssuredOpted and refundStatusColor are kept. A null refundStatusObj still saves an
        // object with those fields null.
        val refundStatus = ABRefundStatusObj()
        refundStatus.refundStatus = refundStatusObj?.refundStatus
        refundStatus.isFCAssuredOpted = refundStatusObj?.isFCAssuredOpted
        refundStatus.refundStatusColor = refundStatusObj?.refundStatusColor
        refundStatus.ticketNo = ticketNumber
        refundStatus.save()
        if (refundStatusObj != null) {
            val refundStatusArr = refundStatusObj.refundStatusArr
            if (refundStatusArr != null && refundStatusArr.size > 0) {
                for (refundObject in refundStatusArr) {
                    if (ticketNumber != null) {
                        refundObject.ticketNo = ticketNumber
                    }
                    refundObject.save()
                }
            }
        }
    }

    /**
     * Posts true only when the stored boarding map allows navigation and the ticket number is
     * non-empty. It never posts false, so a flag that is already true stays true.
     */
    fun showBoardingNavigation(ticketNumber: String?) {
        if (boardingMapResponse != null && boardingMapResponse!!.showBoardingNavigation && !ticketNumber.isNullOrEmpty()) {
            boardingNavigationFlagLiveData.postValue(true)
        }
    }

    /**
     * Sets the title, subtitle and three flags from the trip type, compared without case against
     * localized strings. Only "past" sets yesFlagData true and only "cancelled" sets boardingFlag
     * true. Any other type counts as an unsuccessful transaction, uses fixed English text and sets
     * preCancelFlag true.
     */
    fun updateTripTitle(abTrip: ABTrip) {
        if (abTrip.type.equals(application.getString(R.string.upcoming), ignoreCase = true)) {
            titleStringLiveData.postValue(application.getString(R.string.tripDetailsTitle, application.getString(R.string.upcoming_trips)))
            subtitleData.postValue(application.getString(R.string.upcoming_trips))
            boardingFlagLiveData.postValue(false)
            preCancelFlagData.postValue(false)
            yesFlagData.postValue(false)
        } else if (abTrip.type.equals(application.getString(R.string.past), ignoreCase = true)) {
            titleStringLiveData.postValue(application.getString(R.string.tripDetailsTitle, application.getString(R.string.past_trips)))
            subtitleData.postValue(application.getString(R.string.past_trips))
            boardingFlagLiveData.postValue(false)
            preCancelFlagData.postValue(false)
            yesFlagData.postValue(true)
        } else if (abTrip.type.equals(application.getString(R.string.cancelled), ignoreCase = true)) {
            titleStringLiveData.postValue(application.getString(R.string.tripDetailsTitle, application.getString(R.string.cancelled_trips)))
            subtitleData.postValue(application.getString(R.string.cancelled_trips))
            boardingFlagLiveData.postValue(true)
            preCancelFlagData.postValue(false)
            yesFlagData.postValue(false)
        } else {
            subtitleData.postValue("unsuccessful")
            titleStringLiveData.postValue("Transaction Details")
            preCancelFlagData.postValue(true)
            boardingFlagLiveData.postValue(false)
            yesFlagData.postValue(false)
        }

    }

    /**
     * Turns "yyyy-MM-dd HH:mm" into "EEE, dd MMM yyyy at HH:mm" with two formatDate calls on the
     * same input, one for each half. A null input gives "".
     */
    fun formatDateTimeAlt(inputDateTime: String?): String {
        var outputDateTime = ""
        if (inputDateTime != null) {
            val inputFormat = "yyyy-MM-dd HH:mm"
            val outputFormat = "EEE, dd MMM yyyy"
            outputDateTime = AppPreferences.getInstance().formatDate(
                inputFormat,
                outputFormat,
                inputDateTime
            ) + " at " + AppPreferences.getInstance().formatDate(
                inputFormat,
                "HH:mm",
                inputDateTime
            )
        }
        return outputDateTime
    }

    /**
     * Chooses the confirm-cancel sheet layout from three flags, each compared as a string. Any
     * combination none of the branches match gives a CancelTripBottomSheetData with no fields set,
     * as does a null response.
     */
    fun buildConfirmCancelData(confirmCancelResponse: ConfirmCancelResponse?): CancelTripBottomSheetData {
        val cancelData = CancelTripBottomSheetData()
        if (confirmCancelResponse != null) {
            // Taken when either Assured or Fc is "1" and operator terms is "1". Only the terms
            // info and the "youSaved" image are filled, and every button and text stays null.
            if ((confirmCancelResponse.isAssuredOpted != null && confirmCancelResponse.isAssuredOpted == "1" || (confirmCancelResponse.isFcOpted != null && confirmCancelResponse.isFcOpted == "1")) && confirmCancelResponse.isOperatorTermsAvail != null && confirmCancelResponse.isOperatorTermsAvail == "1") {
                cancelData.aBRefundTermsInfoData = confirmCancelResponse.refundTermsInfo
                cancelData.seatNumbersTextValue = null
                cancelData.refundAmountTextValue = null
                cancelData.secondaryButtonTitleValue = null
                cancelData.primaryButtonTitleValue = null
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = "youSaved"
            }else if (confirmCancelResponse.isAssuredOpted != null && confirmCancelResponse.isAssuredOpted == "1"
                && confirmCancelResponse.isFcOpted != null && confirmCancelResponse.isFcOpted == "1"
                && confirmCancelResponse.isOperatorTermsAvail != null && confirmCancelResponse.isOperatorTermsAvail == "0") {
                cancelData.aBRefundTermsInfoData = confirmCancelResponse.refundTermsInfo
                cancelData.seatNumbersTextValue = null
                cancelData.refundAmountTextValue = null
                cancelData.secondaryButtonTitleValue = null
                cancelData.primaryButtonTitleValue = null
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue =  "youSaved"
            }else if(confirmCancelResponse.isAssuredOpted != null && confirmCancelResponse.isAssuredOpted == "0"
                && confirmCancelResponse.isFcOpted != null && confirmCancelResponse.isFcOpted == "0"
                && confirmCancelResponse.isOperatorTermsAvail != null && confirmCancelResponse.isOperatorTermsAvail == "0"
                && !confirmCancelResponse.learnMoreUrl.isNullOrEmpty()){
                cancelData.aBRefundTermsInfoData = confirmCancelResponse.refundTermsInfo
                cancelData.seatNumbersTextValue = null
                cancelData.refundAmountTextValue = null
                cancelData.secondaryButtonTitleValue = "learn_more"
                cancelData.primaryButtonTitleValue =  "home"
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = "couldSavedMore"
            } else if(confirmCancelResponse.isAssuredOpted != null && confirmCancelResponse.isAssuredOpted == "0"
                && confirmCancelResponse.isFcOpted != null && confirmCancelResponse.isFcOpted == "0"
                && confirmCancelResponse.isOperatorTermsAvail != null && confirmCancelResponse.isOperatorTermsAvail == "1"
                && !confirmCancelResponse.learnMoreUrl.isNullOrEmpty()
                ){
                cancelData.aBRefundTermsInfoData = confirmCancelResponse.refundTermsInfo
                cancelData.seatNumbersTextValue = null
                cancelData.refundAmountTextValue = null
                cancelData.secondaryButtonTitleValue = "learn_more"
                cancelData.primaryButtonTitleValue =  "home"
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = "couldSavedMore"
            }
        }
        return cancelData
    }

    /**
     * Builds the cancel sheet from a cancel-ticket response. It clears cancelTitleData first,
     * which happens even when the response has no cancellation details and an empty sheet is
     * returned.
     */
    fun buildCancelTripData(cancelTicketResponse: CancelTicketResponse?): CancelTripBottomSheetData {
        cancelTitleData.postValue(null)
        val cancelData = CancelTripBottomSheetData()
        if (cancelTicketResponse?.cancellationDetails == null) {
            return cancelData
        }

        val details = cancelTicketResponse.cancellationDetails
        val ticketDetails = cancelTicketResponse.ticketdetails
        val terms = cancelTicketResponse.ticketdetails?.getaBRefundTermsInfo()
        val passengers = cancelTicketResponse.passengerdetails

        // Only passengers marked selected are counted. A null passenger list leaves
        // selectedPassengers, the seat string and the total refund all null.
        val selectedPassengers: List<ABCancelPassengerDetails>? = if (passengers != null) {
                    passengers.filter { it.isSelected }
        }else {
            null
        }

        // Seat numbers are joined with commas and no spaces, for example "A1,A2". No selection
        // gives "".
        val seatNumbers = selectedPassengers?.joinToString(",") { it.seat_Num }

        // Sums the per-seat tentative refunds, shown with two decimals, so 250 and 300 display as
        // "₹ 550.00". It is typed Any? because the whole-ticket branch below may replace it with
        // return_amount.
        var totalRefund: Any? = selectedPassengers?.sumOf { it.tentativeSeatRefund.toDouble() }?.let { String.format("%.2f", it) }

        // "Seats" needs more than one selected passenger, so two seats give "Seats : A1,A2" and
        // one gives "Seat : A1".
        var passengerInfo = if (selectedPassengers?.isNotEmpty() == true && selectedPassengers.size > 1)
            "Seats" else "Seat"
            passengerInfo += " : $seatNumbers"

        // refund for the whole ticket comes from the cancellation details
        if(selectedPassengers?.size == cancelTicketResponse.passengerdetails?.size)
        {
            if (cancelTicketResponse.cancellationDetails?.return_amount != null) {
                totalRefund = cancelTicketResponse.cancellationDetails?.return_amount
            }
        }

        // The rupee sign, a space and the total; a null total is placed into the text as it is.
        val refundInfo = "\u20b9 $totalRefund"

        // In the cancellable case, the sheet gets the seat and refund texts. When Fc or Assured is
        // "2" and operator terms is "0" or "1", it gets a single "continue_title" button, the
        // cancellation details for the policy view and the "fcAssuredExpired" image. Every other
        // combination gets "confirm" and "close" buttons with no image.
        if (details.isCancellable != null && details.isCancellable == "YES") {
            if (ticketDetails != null && ((ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "2" ) || (ticketDetails.isAssuredOpted != null && ticketDetails.isAssuredOpted == "2")) &&
                 ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "0") {
                cancelData.aBRefundTermsInfoData = terms
                cancelData.seatNumbersTextValue = passengerInfo
                cancelData.refundAmountTextValue =  refundInfo
                cancelData.secondaryButtonTitleValue = "continue_title"
                cancelData.primaryButtonTitleValue = null
                cancelData.viewPolicySegmentValue = details
                cancelData.titleImagePlaceholderValue = "fcAssuredExpired"
            } else if(ticketDetails != null && ((ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "2") || (ticketDetails.isAssuredOpted != null && ticketDetails.isAssuredOpted == "2")) &&
                ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "1"){

                cancelData.aBRefundTermsInfoData = terms
                cancelData.seatNumbersTextValue = passengerInfo
                cancelData.refundAmountTextValue =  refundInfo
                cancelData.secondaryButtonTitleValue =  "continue_title"
                cancelData.primaryButtonTitleValue = null
                cancelData.viewPolicySegmentValue = details
                cancelData.titleImagePlaceholderValue = "fcAssuredExpired"

            }else if(ticketDetails != null && ((ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "0") || (ticketDetails.isAssuredOpted != null && ticketDetails.isAssuredOpted == "0"))
                && ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "0") {

                cancelData.aBRefundTermsInfoData = terms
                cancelData.seatNumbersTextValue = passengerInfo
                cancelData.refundAmountTextValue =  refundInfo
                cancelData.secondaryButtonTitleValue =  "confirm"
                cancelData.primaryButtonTitleValue =  "close"
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = null
            } else if(ticketDetails != null && ((ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "0") || (ticketDetails.isAssuredOpted != null && ticketDetails.isAssuredOpted == "0"))
                && ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "1") {
                cancelData.aBRefundTermsInfoData = terms
                cancelData.seatNumbersTextValue = passengerInfo
                cancelData.refundAmountTextValue =  refundInfo
                cancelData.secondaryButtonTitleValue =  "confirm"
                cancelData.primaryButtonTitleValue =  "close"
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = null

            } else {
                cancelData.aBRefundTermsInfoData = terms
                cancelData.seatNumbersTextValue = passengerInfo
                cancelData.refundAmountTextValue =  refundInfo
                cancelData.secondaryButtonTitleValue = "confirm"
                cancelData.primaryButtonTitleValue = "close"
                cancelData.viewPolicySegmentValue = null
                cancelData.titleImagePlaceholderValue = null
            }
        }else if (ticketDetails.isAssuredOpted != null &&  ticketDetails.isAssuredOpted == "0" && ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "0" && ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "0"){
            cancelData.aBRefundTermsInfoData = terms
            cancelData.seatNumbersTextValue = null
            cancelData.refundAmountTextValue = null
            cancelData.secondaryButtonTitleValue = null
            cancelData.primaryButtonTitleValue = null
            cancelData.viewPolicySegmentValue = details
            cancelData.titleImagePlaceholderValue = "notCancelled"
        }else if((ticketDetails.isAssuredOpted != null && ticketDetails.isAssuredOpted == "2" || (ticketDetails.isFcOpted != null && ticketDetails.isFcOpted == "2"))
            && ticketDetails.isOperatorTermsAvail != null && ticketDetails.isOperatorTermsAvail == "0"){
            cancelData.aBRefundTermsInfoData = terms
            cancelData.seatNumbersTextValue = null
            cancelData.refundAmountTextValue = null
            cancelData.secondaryButtonTitleValue = null
            cancelData.primaryButtonTitleValue = null
            cancelData.viewPolicySegmentValue = details
            cancelData.titleImagePlaceholderValue = "fcAssuredExpired"
        }

        return cancelData
    }

    // Updates the FAQ title and the FAQ list matching the current trip type
    internal fun updateFaqForTrip(response: ABTripResponse?) {
        // The title is posted before the type is checked, so it updates even when the list for
        // that type is null.
        faqTitleData.postValue(response?.frequentlyAskedQues?.title)
        // The type comes from tripData.value, the trip last applied on the main thread. An
        // unmatched or null type falls to the failures questions.
        if (tripData.value?.type.equals(application.getString(R.string.upcoming), ignoreCase = true)) {
            faqListData.postValue(response?.frequentlyAskedQues?.upcoming?.questions)
        } else if (tripData.value?.type.equals(application.getString(R.string.past), ignoreCase = true)) {
            faqListData.postValue(response?.frequentlyAskedQues?.past?.questions)
        } else if (tripData.value?.type.equals(application.getString(R.string.cancelled), ignoreCase = true)) {
            faqListData.postValue(response?.frequentlyAskedQues?.cancelled?.questions)
        } else {
            faqListData.postValue(response?.frequentlyAskedQues?.failures?.questions)
        }
    }

    /**
     * True only when cancellationDetails.isCancellable equalsIgnoreCase "NO". A null response,
     * null details or null flag all give false, so a missing answer counts as cancellable.
     */
    internal fun isNotCancellable(cancelTicketResponse: CancelTicketResponse?): Boolean {
        var notCancellable = false
        if (cancelTicketResponse != null && cancelTicketResponse.cancellationDetails != null) {
            if (cancelTicketResponse.cancellationDetails?.isCancellable != null) {
                if (cancelTicketResponse.cancellationDetails?.isCancellable?.equalsIgnoreCase("NO") == true) {
                    notCancellable = true
                }
            }
        }
        return notCancellable
    }

    internal fun showLoadingState() {
        loadingStateLiveData.postValue(true)
    }

    fun hideFareLoading() {
        fareLoadingData.postValue(false)
    }

    /**
     * Flips the flag on the object that was passed in and posts that same instance. Observers
     * holding it see the change even before the post arrives.
     */
    fun togglePassengerDropdown(tripDetailsClickVariable: TripDetailsClickVariable) {
        val dropdownClicked = tripDetailsClickVariable.passengerDropdownClicked
        tripDetailsClickVariable.passengerDropdownClicked = !dropdownClicked
        tripDetailsClickData.postValue(tripDetailsClickVariable)
    }

    fun togglePassengerCheckbox(tripDetailsClickVariable: TripDetailsClickVariable) {
        val checkboxClicked = tripDetailsClickVariable.passengerCheckboxClicked
        tripDetailsClickVariable.passengerCheckboxClicked = !checkboxClicked
        tripDetailsClickData.postValue(tripDetailsClickVariable)
    }

    /**
     * Works like populateFareDetails but checks for null or empty amounts first. A null or empty
     * amount reaches the last branch and is added without being parsed, so every row is still
     * added.
     */
    fun populateFareDetailsLayout(
        context: Context,
        fareDetails: ArrayList<ABTripFareDetails>,
        fareDetailLayout: LinearLayout
    ) {
        fareDetailLayout.removeAllViews()
        for (i in 0 until fareDetails.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View =
                inflater.inflate(R.layout.row_fare_item_layout, fareDetailLayout, false)
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            fareTypeTextView.setTextColor(ContextCompat.getColor(context, R.color.blueTextColor))
            amountTextView.setTextColor(ContextCompat.getColor(context, R.color.blueTextColor))
            fareTypeTextView.text = fareDetails[i].title
            amountTextView.text = context.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            if (!fareDetails[i].amount.isNullOrEmpty() && fareDetails[i].amount.equals(
                    "FREE",
                    ignoreCase = true
                )
            ) {
                fareDetailLayout.addView(view)
            } else if (!fareDetails[i].amount.isNullOrEmpty() && fareDetails[i].amount.replace(
                    ",",
                    ""
                ).toDouble() > 0
            ) {
                fareDetailLayout.addView(view)
            } else {
                fareDetailLayout.addView(view)
            }
        }
    }

    /**
     * Same output as formatDateTimeAlt. It reuses the shadowed parameter name as a local, and a
     * null input gives "".
     */
    fun formatDateTime(dateTimeStr: String?): String {
        var dateTimeStr = dateTimeStr
        if (dateTimeStr != null) {
            val inputFormat = "yyyy-MM-dd HH:mm"
            val outputFormat = "EEE, dd MMM yyyy"
            dateTimeStr = AppPreferences.getInstance().formatDate(
                inputFormat,
                outputFormat,
                dateTimeStr
            ) + " at " + AppPreferences.getInstance().formatDate(
                inputFormat,
                "HH:mm",
                dateTimeStr
            )
        } else {
            dateTimeStr = ""
        }
        return dateTimeStr
    }

    /**
     * Loading is posted before the response. Both go through postValue, so the main thread applies
     * them in that order.
     */
    fun setSlotInfo(response: ABTTDSlotInfoResponse?, loading: Boolean) {
        slotLoadingData.postValue(loading)
        slotInfoData.postValue(response)
    }

    /**
     * The second value is true to mark that this state was set explicitly. onBackPressed posts
     * false there.
     */
    fun setPaymentState(showLoading: Boolean) {
        paymentStateData.postValue(Pair(showLoading, true))
    }

    fun setTrip(trip: ABTrip?) {
        tripData.postValue(trip)
    }

    fun setToggle(value: Boolean) {
        toggleData.postValue(value)
    }

    /**
     * Marks the confirm-cancel step as shown, ends the loading state and replaces the FAQ with the
     * confirm response's questions.
     */
    fun applyConfirmCancel(confirmCancelResponse: ConfirmCancelResponse) {
        confirmCancelFlagLiveData.postValue(true)
        loadingStateLiveData.postValue(false)
        faqTitleData.postValue(confirmCancelResponse.frequentlyAskedQues?.title)
        faqListData.postValue(confirmCancelResponse.frequentlyAskedQues?.questions)
    }

    /**
     * A null response or any null flag counts as enabled, so the payment sources stay shown in
     * that case too.
     */
    fun applyCancelTicketResponse(response: CancelTicketResponse?) {
        // payment sources are hidden only when AbhiCash, UPI and OMP are all disabled
        if (response?.enableAbhicash != null && response.enableAbhicash.equals("0", ignoreCase = true)
            && response.enableUPI != null && response.enableUPI.equals("0", ignoreCase = true)
            && response.enableOMP != null && response.enableOMP.equals("0", ignoreCase = true)
        ) {
            paymentSourcesFlagLiveData.postValue(false)
        } else {
            paymentSourcesFlagLiveData.postValue(true)
        }
        faqTitleData.postValue(response?.frequentlyAskedQues?.title)
        faqListData.postValue(response?.frequentlyAskedQues?.questions)
    }

    /**
     * Always restores the upcoming-trips title and the upcoming FAQ from tripResponse, whatever
     * the trip's type is.
     */
    fun resetToTripDetails() {
        loadingStateLiveData.postValue(false)
        titleStringLiveData.postValue(application.getString(R.string.tripDetailsTitle, application.getString(R.string.upcoming_trips)))
        fcFlagLiveData.postValue(false)
        faqTitleData.postValue(tripResponse?.frequentlyAskedQues?.title)
        faqListData.postValue(tripResponse?.frequentlyAskedQues?.upcoming?.questions)
    }

    /**
     * Handles back by undoing one layer at a time: the Fc flag first, then fare loading, then the
     * loading state. Only when none is set does it post loadingFlagData true. The checks read
     * .value, so posts still waiting for the main thread are not seen. The payment state is reset
     * to (false, false) on every path.
     */
    fun onBackPressed() {
        if (fcFlagLiveData.value == true) {
            fcFlagLiveData.postValue(false)
        } else if (fareLoadingData.value == true) {
            hideFareLoading()
        } else if (loadingStateLiveData.value == true) {
            resetToTripDetails()
        } else {
            loadingFlagData.postValue(true)
        }
        paymentStateData.postValue(Pair(false, false))
    }

    /**
     * isLoggedIn is "1" only when a user with a mobile number is stored. A null ticket number or
     * empty charges text leaves the existing field unchanged before the save.
     */
    fun saveCancellationDetails(
        cancellationDetails: ABCancellationResponse,
        ticketDetails: ABCancelTicketDetails,
        additionalChargesText: String
    ) {
        if (AppPreferences.getInstance().user != null && AppPreferences.getInstance().user.mobileNumber != null) {
            cancellationDetails.isLoggedIn = "1"
        } else {
            cancellationDetails.isLoggedIn = "0"
        }
        if (ticketDetails.ticketNumber != null) {
            cancellationDetails.ticketNo = ticketDetails.ticketNumber
        }
        if (additionalChargesText.isNotEmpty()) {
            cancellationDetails.addtionalChargesText = additionalChargesText
        }
        cancellationDetails.save()
    }

    /**
     * Saves one new ABFareInfoResponse per non-null fare entry, copying only non-null fields. Null
     * entries are skipped and a null response saves nothing.
     */
    fun saveFareInfo(response: CancelTicketResponse?) {
        if (response != null) {
            for (fareDetails in response.fareDetails) {
                val fareInfo = ABFareInfoResponse()
                if (fareDetails != null) {
                    if (response.ticketdetails != null) {
                        if (response.ticketdetails?.ticketNumber != null) {
                            fareInfo.ticketNo = response.ticketdetails?.ticketNumber
                        }
                    }
                    if (fareDetails.amount != null) {
                        fareInfo.amount = fareDetails.amount
                    }
                    if (fareDetails.title != null) {
                        fareInfo.title = fareDetails.title
                    }
                    if (fareDetails.type != null) {
                        fareInfo.type = fareDetails.type
                    }
                    if (fareDetails.fareType != null) {
                        fareInfo.fareType = fareDetails.fareType
                    }
                    if (fareDetails.isInclusiveFare != null) {
                        fareInfo.isInclusiveFare = fareDetails.isInclusiveFare
                    }
                    fareInfo.save()
                }
            }
        }
    }

    fun setRefundFlagTrue() {
        passengerDropdownFlagLiveData.postValue(true)
    }

    /**
     * Posts the list, then writes the count into the shared click object and posts it. For
     * example, 3 passengers give "2+". A null list leaves passengerCount as it was.
     */
    fun updatePassengers(
        list: ArrayList<TripPassengers>?,
        tripDetailsClickVariable: TripDetailsClickVariable
    ) {
        passengersData.postValue(list)
        if (list != null) {
            val count = list.size - 1
            tripDetailsClickVariable.passengerCount = "$count+"
        }
        tripDetailsClickData.postValue(tripDetailsClickVariable)
    }

    /**
     * Joins the fixed text, the given count text and the closing text, and bolds the given text.
     * The first text is 53 characters long, so the span starts at index 52, its trailing space.
     * With a 6-character count text it ends at 59. SPAN_INCLUSIVE_INCLUSIVE makes text inserted at
     * either edge bold too.
     */
    fun buildLaddusText(noOfLaddusText: String): SpannableStringBuilder {
        val firstText = SpannableString("* Hope you have a safe darshan. This ticket includes ")
        val secondText = SpannableString(" for your visit to Tirumala Temple.")
        val boldText = SpannableString(noOfLaddusText)
        val ssb = SpannableStringBuilder(firstText.toString() + boldText + secondText)
        val startIndex = firstText.length - 1
        val endIndex = firstText.length + boldText.length
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return ssb
    }

    /**
     * Same row logic as populateNonRefundFares, for ABNonRefundCancelResponse entries: the strike
     * amount sets visibility, a color string sets the amount color, and a row is added unless both
     * amounts are zero.
     */
    fun populateNonRefundCancelFares(
        context: Context,
        nonRefundFareDetails: ArrayList<ABNonRefundCancelResponse>,
        view: LinearLayout
    ) {
        view.removeAllViews()
        for (i in 0 until nonRefundFareDetails.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View =
                inflater.inflate(R.layout.row_fare_item_layout, view, false)
            rowView.id = i
            val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
            val strikeTextView = rowView.findViewById<TextView>(R.id.amountStrikeOffTextView)
            fareTypeTextView.text = nonRefundFareDetails[i].title
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                strikeTextView.visibility = View.VISIBLE
            }

            strikeTextView.text = context.getString(R.string.rupee_string_with_value, nonRefundFareDetails[i].strikeAmount)
            strikeTextView.paintFlags = strikeTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = context.getString(R.string.rupee_string_with_value, nonRefundFareDetails[i].amount)
            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color
                    .equals("", ignoreCase = true)
            ) {
                amountTextView.setTextColor(Color.parseColor(nonRefundFareDetails[i].color))
            }

            // Replaces the visibility set above. Zero or empty hides the view, a positive value
            // shows it, and a negative value keeps the earlier state.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) == 0.0) {
                strikeTextView.visibility = View.GONE
            } else if (strikeValue(nonRefundFareDetails[i].strikeAmount) > 0
            ) {
                strikeTextView.visibility = View.VISIBLE
            }

            // Rows with both amounts equal to zero are skipped. An empty strike amount counts as
            // zero; any other amount must parse as a number after commas are removed.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) != 0.0 ||
                nonRefundFareDetails[i].amount.replace(",", "").toDouble() != 0.0
            ) {
                view.addView(rowView)
            }
        }
    }

    /**
     * Same rows as populateNonRefundCancelFares for ABNonRefundDareResponse entries. The amount is
     * read with safe calls here, so a null amount does not stop the row.
     */
    fun populateNonRefundDareFares(
        context: Context,
        nonRefundFareDetails: ArrayList<ABNonRefundDareResponse>,
        view: LinearLayout
    ) {
        view.removeAllViews()
        for (i in 0 until nonRefundFareDetails.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View =
                inflater.inflate(R.layout.row_fare_item_layout, view, false)
            rowView.id = i
            val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
            val strikeTextView = rowView.findViewById<TextView>(R.id.amountStrikeOffTextView)
            fareTypeTextView.text = nonRefundFareDetails[i].title
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                strikeTextView.visibility = View.VISIBLE
            }

            strikeTextView.text =  context.getString(R.string.rupee_string_with_value,nonRefundFareDetails[i].strikeAmount)
            strikeTextView.paintFlags = strikeTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = context.getString(R.string.rupee_string_with_value,nonRefundFareDetails[i].amount)
            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color
                    .equals("", ignoreCase = true)
            ) {
                amountTextView.setTextColor(Color.parseColor(nonRefundFareDetails[i].color))
            }

            // A zero or empty strike amount hides the strike view; a positive one shows it.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) == 0.0) {
                strikeTextView.visibility = View.GONE
            } else if (strikeValue(nonRefundFareDetails[i].strikeAmount) > 0
            ) {
                strikeTextView.visibility = View.VISIBLE
            }

            // Skips only when both amounts parse to exactly 0.0; a null or empty strike amount
            // counts as 0.0. A null amount compares as null, which is not equal to 0.0, so such a
            // row is still added.
            if (strikeValue(nonRefundFareDetails[i].strikeAmount) == 0.0 &&
                nonRefundFareDetails[i].amount?.replace(",", "")?.toDouble() == 0.0
            ) {
                continue
            }
            view.addView(rowView)
        }
    }

    /**
     * Builds one row per payment source, with the payment mode shown when present. A row is added
     * for a null amount, for "FREE", or for an amount above zero after commas are removed. So
     * "1,250" is added, while "0" and "" are skipped.
     */
    fun populatePaymentSources(
        context: Context,
        list: ArrayList<FarePaymentSourcesResponse>?,
        view: LinearLayout
    ) {
        view.removeAllViews()
        if (list != null) {
            for (i in 0 until list.size) {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView: View =
                    inflater.inflate(R.layout.row_fare_item_layout, view, false)
                rowView.id = i
                val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
                val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
                val pgModeTextView = rowView.findViewById<TextView>(R.id.pgModeTextView)
                fareTypeTextView.text = list[i].title
                // The amount text is set only for a non-empty amount; otherwise the row keeps the
                // layout's default text.
                if (list[i].amount != null && list[i].amount.isNotEmpty()) {
                    amountTextView.text = context.getString(R.string.rupee_string_with_value, list[i].amount)
                }
                list[i].pgMode?.let { pgMode ->
                    pgModeTextView.text = pgMode
                    pgModeTextView.visibility = View.VISIBLE
                }
                if (list[i].amount != null) {
                    if (list[i].amount.equals("FREE", ignoreCase = true)) {
                        view.addView(rowView)
                    } else if (list[i].amount.isNotEmpty() && list[i].amount.replace(",", "").toDouble() > 0) {
                        view.addView(rowView)
                    }
                } else {
                    view.addView(rowView)
                }
            }
        }
    }

    /**
     * Like populatePaymentSources but without the payment-mode view. "FREE" is shown as it is,
     * without rupee formatting, and null, "FREE" and positive amounts are added.
     */
    fun populateFareInfo(
        context: Context,
        list: ArrayList<ABFareInfoResponse>?,
        view: LinearLayout
    ) {
        view.removeAllViews()
        if (list != null) {
            for (i in 0 until list.size) {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView: View =
                    inflater.inflate(R.layout.row_fare_item_layout, view, false)
                rowView.id = i
                val fareTypeTextView = rowView.findViewById<TextView>(R.id.fareTypeTextView)
                val amountTextView = rowView.findViewById<TextView>(R.id.amountTextView)
                fareTypeTextView.text = list[i].title
                if (list[i].amount != null && list[i].amount.isNotEmpty()) {
                    if (list[i].amount.equals("FREE", ignoreCase = true)) {
                        amountTextView.text = list[i].amount
                    } else {
                        amountTextView.text = context.getString(R.string.rupee_string_with_value, list[i].amount)
                    }
                }
                if (list[i].amount != null) {
                    if (list[i].amount.equals("FREE", ignoreCase = true)) {
                        view.addView(rowView)
                    } else if (list[i].amount.isNotEmpty() && list[i].amount.replace(",", "").toDouble() > 0) {
                        view.addView(rowView)
                    }
                } else {
                    view.addView(rowView)
                }
            }
        }
    }

    /**
     * Builds the pre-cancel fare breakdown. Rows of type "1" or "2" get green text, shown either
     * as "FREE" or with the minus-rupee format. Only "FREE" or positive amounts are added, so a
     * zero amount of any type is skipped.
     */
    fun populatePreCancelFares(
        context: Context,
        fareDetails: ArrayList<ABTripFareDetails>,
        preCancelFaresBreakupLayout: LinearLayout
    ) {
        preCancelFaresBreakupLayout.removeAllViews()
        for (i in 0 until fareDetails.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View =
                inflater.inflate(R.layout.row_fare_item_layout, preCancelFaresBreakupLayout, false)
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            fareTypeTextView.text = fareDetails[i].title
            // fare types "1" and "2" are shown as discounts
            if (!fareDetails[i].type.equals("1", ignoreCase = true) && !fareDetails[i].type.equals("2", ignoreCase = true)) {
                amountTextView.text = context.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            } else if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                amountTextView.setTextColor(ContextCompat.getColor(context, R.color.greenColor))
                amountTextView.text = fareDetails[i].amount
            } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0) {
                amountTextView.setTextColor(ContextCompat.getColor(context, R.color.greenColor))
                amountTextView.text = context.getString(R.string.rupee_string_with_minus, fareDetails[i].amount)
            }
            if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                preCancelFaresBreakupLayout.addView(view)
            } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0) {
                preCancelFaresBreakupLayout.addView(view)
            }
        }
    }

    /**
     * Splits contacts by type. Anything other than "partner", compared without case, goes to crew,
     * and null types are dropped. An empty input changes nothing. A split that leaves one side
     * empty posts nothing for it, so that LiveData keeps its earlier list.
     */
    fun saveBusContacts(busContactDetailsArrayList: ArrayList<BusContactDetails>) {
        if (busContactDetailsArrayList.size > 0) {
            partnerContacts = ArrayList()
            crewContacts = ArrayList()
            for (contact in busContactDetailsArrayList) {
                if (contact.type != null) {
                    if (contact.type.equals("partner", ignoreCase = true)) {
                        partnerContacts.add(contact)
                    } else {
                        crewContacts.add(contact)
                    }
                }
            }
            if (partnerContacts.size > 0) {
                busPartnerData.postValue(partnerContacts)
            }
            if (crewContacts.size > 0) {
                busCrewData.postValue(crewContacts)
            }
        }
    }

    /**
     * Parses a strike amount for the row builders. Null or "" gives 0.0 and "1,200" gives 1200.0.
     * Any other non-numeric text throws NumberFormatException.
     */
    private fun strikeValue(amount: String?): Double =
        if (amount.isNullOrEmpty()) 0.0 else amount.replace(",", "").toDouble()

    /**
     * Left empty: callbacks are not stored, so registering one has no effect.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    /**
     * Left empty, to match addOnPropertyChangedCallback.
     */
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    // ---- the names the trip-call satellites (CancelTicketCoroutine, ConfirmCancelTicketCoroutine,
    // RefundStatusCoroutine, VerifyUpiCoroutine, ShareTicketDetailsCoroutine, FailureOrdersCoroutine,
    // TripResponseSuccessHandler/ErrorHandler) use ----

    val preCancelLoadingLiveDataOf: MutableLiveData<Boolean> get() = preCancelFaqLoadingData

    /**
     * Returns the same object as preCancelLoadingLiveDataOf, through a getter for callers that
     * expect one.
     */
    fun getPreCancelLoadingLiveData(): MutableLiveData<Boolean> = preCancelFaqLoadingData

    val preCancelTitleLiveDataOf: MutableLiveData<String> get() = preCancelTitleData

    /**
     * These accessors hand out the private MutableLiveData objects themselves, not copies, so a
     * post through any of them reaches the screen's observers.
     */
    val loadingLiveDataOf: MutableLiveData<Boolean> get() = loadingFlagData

    val cancelTicketLiveDataOf: MutableLiveData<CancelTicketResponse> get() = cancelTicketData

    val confirmCancelLiveDataOf: MutableLiveData<ConfirmCancelResponse> get() = confirmCancelData

    val faqTitleLiveDataOf: MutableLiveData<String?> get() = faqTitleData

    val preCancelFlagLiveData: MutableLiveData<Boolean> get() = preCancelFlagData

    /** Whether partial cancellation is offered for the ticket. */
    val preCancelAvailableLiveData: MutableLiveData<Boolean> get() = yesFlagData

    /**
     * The same object as loginUserLiveData, not loginResponseData.
     */
    val loginResponseLiveData: MutableLiveData<ABLoginResponse> get() = loginUserData

    fun getRefundStatusLiveData(): MutableLiveData<ABRefundStatusResponse> = refundStatusData

    fun getRescheduleFlagLiveData(): MutableLiveData<Boolean> = rescheduleFlagData

    fun getRescheduleTripLiveData(): MutableLiveData<ABTripResponse> = rescheduleTripData

    /** A cancel answer that says the ticket can't be cancelled goes to the result sheet. */
    internal fun isCancellableResponse(response: CancelTicketResponse?): Boolean = isNotCancellable(response)

    /**
     * Delegates to showLoadingState, which posts loadingStateLiveData true.
     */
    internal fun showLoadingFromTrip() = showLoadingState()

    /** Shows the FAQ of the trips answer (upcoming trips' questions). */
    fun updateFaqs(response: ABTripResponse?) {
        // Unlike updateFaqForTrip, this ignores the trip type and always posts the upcoming
        // questions.
        faqTitleData.postValue(response?.frequentlyAskedQues?.title)
        faqListData.postValue(response?.frequentlyAskedQues?.upcoming?.questions)
    }

    // The passenger selection list of the cancel sheet (TripPassengerListBindingImpl).
    private val passengersCheckedData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }
    /**
     * Starts true, while the other passenger-selection flags start false.
     */
    private val passengersSelectableData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(true) }
    private val passengerSelectionValidData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }
    private val checkboxEnabledData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }

    /**
     * The passenger-selection getters below return these objects directly, so callers can post to
     * them.
     */
    fun getIsChecked(): MutableLiveData<Boolean> = passengersCheckedData

    fun getIsSelectable(): MutableLiveData<Boolean> = passengersSelectableData

    fun getIsValid(): MutableLiveData<Boolean> = passengerSelectionValidData

    // The cancel request is running.
    fun getIsProcessing(): MutableLiveData<Boolean> = loadingFlagData

    fun isCheckboxEnabled(): MutableLiveData<Boolean> = checkboxEnabledData

    // The darshan slot rows show once slot info has arrived; the loading views hide when the slot
    // load is over.
    fun getShowSlots(): LiveData<Boolean> = slotInfoData.map { it != null }

    /**
     * True when the slot load is false or has not been posted yet. Only a posted true gives false.
     */
    fun getHideLdViews(): LiveData<Boolean> = slotLoadingData.map { it != true }

    // The cancelled-ticket card (CancelledTicketBindingImpl): the refund row shows once the refund
    // status is known; the details section follows the details toggle.
    fun getVisibleFlag(): LiveData<Boolean> = refundStatusData.map { it != null }

    /**
     * The same object as toggleLiveData, so setToggle drives the details section.
     */
    fun getShowDetails(): LiveData<Boolean> = toggleData

    companion object {
        /**
         * A view is hidden only when both conditions are false. With requireAll false, binding
         * passes false for a missing attribute, so one true condition is enough to show the view.
         */
        @JvmStatic
        @BindingAdapter(value = ["condition1", "condition2"], requireAll = false)
        fun LinearLayout.setVisibilityByConditions(condition1: Boolean, condition2: Boolean) {
            visibility = if (!condition1 && !condition2) View.GONE else View.VISIBLE
        }

        /**
         * Passes the two flags to setVisibilityByConditions, so the view is shown when selection
         * is enabled or the checkbox is shown.
         */
        @JvmStatic
        fun bindPassengerSelection(view: LinearLayout, selectionEnabled: Boolean, showCheckbox: Boolean) {
            view.setVisibilityByConditions(selectionEnabled, showCheckbox)
        }
    }
}

/**
 * The trip-details screen's view model under the name its satellites use.
 */
typealias ABTripsDetailsViewModel = TripDetailsViewModel
