/*
 * Saves booking confirmation data to the local SugarRecord database and adjusts views on the
 * confirmation screen. Fare lines, bus partner and crew contacts, and TTD darshan slot details are
 * copied onto ORM records, tagged with a ticket number and sometimes a login flag, and saved one
 * record at a time. submitPassengerDetails reads every stored passenger, normalises gender codes
 * on the ticket, filters the list through ABKUtil and sends an "add" request. sessionManager and
 * confirmationData are lateinit, so they must be assigned before any method that reads them, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord

class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Lazy holder behind loadingLiveData2; reading that property before this field is assigned
     * throws, because it is lateinit.
     */
    private lateinit var loadingState: Lazy<LiveData<Boolean>>
    /**
     * Context used to resolve the WhatsApp drawables and the return-journey string resource.
     */
    private var application: Application = application
    /**
     * Whether its user is null decides the "1" or "0" login flag written onto fare and TTD slot
     * records.
     */
    private lateinit var sessionManager: AppPreferences
    /**
     * Receives the return-journey values passed to the setReturn* methods and supplies the rating.
     */
    private lateinit var confirmationData: ABConfirmationActivityViewModelData
    private lateinit var extras: HashMap<String, Any>


    /**
     * Replaced on each submitPassengerDetails call by the full list of stored ABPassengerInfo
     * rows.
     */
    private var passengers: ArrayList<ABPassengerInfo>? = null


    fun setReturnOperatorDiscount(returnOperator_discount: Float?) {
        confirmationData.returnOperator_discount = returnOperator_discount
    }

    fun showProgress() {

        // postValue can be called from a background thread; observers get the value later, on the
        // main thread.
        routeLoadingLiveData.postValue(true)

    }

    fun getReturnRating(): Float {
        return confirmationData.rating
    }

    /**
     * A null or empty list does nothing and null entries are skipped. A null ticketNo leaves each
     * fare's existing ticketNo as it was. Each remaining fare gets a login flag and its own save
     * call, so three fares mean three separate writes.
     */
    fun applyTicketNoToFares(fares: ArrayList<ABFareInfoResponse>?, ticketNo: String?) {
        if (fares != null && fares.size > 0) {
            for (abFareInfoResponse in fares) {
                if (abFareInfoResponse != null) {
                    if (ticketNo != null)
                        abFareInfoResponse.ticketNo = ticketNo
                    if (abFareInfoResponse.amount != null)
                        abFareInfoResponse?.amount = abFareInfoResponse.amount
                    if (abFareInfoResponse.title != null) abFareInfoResponse.title = abFareInfoResponse.title
                    if (abFareInfoResponse.type != null) abFareInfoResponse.type = abFareInfoResponse.type
                    if (abFareInfoResponse.isInclusiveFare != null) abFareInfoResponse.isInclusiveFare = abFareInfoResponse.isInclusiveFare
                    if (abFareInfoResponse.fareType != null) abFareInfoResponse.fareType = abFareInfoResponse.fareType

                    // "1" when a user is stored in preferences, otherwise "0".
                    if (sessionManager.user != null)
                        abFareInfoResponse.loginStatus = "1"
                    else
                        abFareInfoResponse.loginStatus = "0"

                    abFareInfoResponse.save()
                }
            }
        }
    }

    fun setReturnSeatSelection(returnSeatSelection: String) {
        confirmationData.returnseatSelection = returnSeatSelection
    }

    /**
     * Reads the WhatsApp settings from AppPreferences by index. If part 0 is "1", the icon is
     * shown. Then, if part 2 is "1", the "yes" drawable is set and sharing is enabled; any other
     * non-empty part 2 sets the "no" drawable and disables sharing. For example, parts 0 and 2
     * both "1" give a visible icon with sharing on. If part 0 is "0", both views are hidden. A
     * search bundle whose enableWhatsApp is "0" hides both views whatever the preferences say.
     */
    fun setupWhatsAppOptions(whatsappImageView: ImageView, whatsAppTextView: ABCustomTextView) {
        if (AppPreferences.getInstance().whatsAppObject != null) {
            // If part 0 is null or empty, neither view is changed here, so both keep their current
            // visibility.
            if (AppPreferences.getInstance().whatsAppPart(0) != null && !TextUtils.isEmpty(AppPreferences.getInstance().whatsAppPart(0))) {
                if (AppPreferences.getInstance().whatsAppPart(0) == "1") {
                    whatsappImageView.visibility = View.VISIBLE
                    // A null or empty part 2 leaves the icon visible but does not change its
                    // drawable or the share setting.
                    if (AppPreferences.getInstance().whatsAppPart(2) != null && !TextUtils.isEmpty(AppPreferences.getInstance().whatsAppPart(2))) {
                        var share_flag: String? = null
                        share_flag = AppPreferences.getInstance().whatsAppPart(2)
                        if (share_flag != null && share_flag == "1") {
                            whatsappImageView.setImageDrawable(ContextCompat.getDrawable(application, R.drawable.ic_whatsapp_yes))
                            setEnabledShareWhatsApp(true)
                        } else {
                            whatsappImageView.setImageDrawable(ContextCompat.getDrawable(application, R.drawable.ic_whatsapp_no))
                            setEnabledShareWhatsApp(false)
                        }
                    }

                } else {
                    whatsappImageView.visibility = View.GONE
                    whatsAppTextView.visibility = View.GONE
                }
            }
        } else {
            whatsappImageView.visibility = View.GONE
            whatsAppTextView.visibility = View.GONE
        }


        // Hide WhatsApp when the search bundle disables it
        if (searchBundle != null && searchBundle!!.enableWhatsApp != null && !searchBundle!!.enableWhatsApp.isEmpty() && searchBundle!!.enableWhatsApp == "0") {
            whatsappImageView.visibility = View.GONE
            whatsAppTextView.visibility = View.GONE
        }

    }
    /**
     * Order matters: stored passengers are loaded, the route records are reset, the ticket's
     * gender codes are set, and only then are the passengers filtered and sent. Any exception is
     * caught and printed. Steps already done stay done; for example, gender codes set before a
     * failure remain on the ticket.
     */
    fun submitPassengerDetails(getTicket: GetTicket) {
        try {
            passengers = java.util.ArrayList()
            var tripPassengers: java.util.ArrayList<TripPassengers> = java.util.ArrayList<TripPassengers>()
            // Unchecked cast: if listAll returns a List that is not an ArrayList, a
            // ClassCastException is thrown and caught by the handler below.
            passengers =
                SugarRecord.listAll<ABPassengerInfo?>(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            // The route is reset only when both the source and destination ids are non-empty. A
            // return journey also resets the reverse route.
            if (onwardJourneySearchData != null && onwardJourneySearchData?.getSourceId() != null && onwardJourneySearchData?.getSourceId()?.length!! > 0 && onwardJourneySearchData?.getDestinationId() != null && onwardJourneySearchData?.getDestinationId()?.length!! > 0) {
                resetRouteRecords(onwardJourneySearchData?.getSourceId(), onwardJourneySearchData?.getDestinationId())
                // A return journey also resets the reverse route
                if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(application.getString(R.string.from_return_journy), ignoreCase = true)) resetRouteRecords(onwardJourneySearchData?.getDestinationId(), onwardJourneySearchData?.getSourceId())
            }
            // Maps the display gender to a code without regard to case: "male" becomes "M",
            // "FEMALE" becomes "F", and anything else clears the gender to null.
            if (getTicket?.getPassengerdetails() != null && getTicket.getPassengerdetails()?.isNotEmpty()!!) for (i in 0 until getTicket.getPassengerdetails()?.size!!) {
                if ((getTicket?.getPassengerdetails()?.get(i) as TripPassengers).getGenderType()
                        .equals("Male", ignoreCase = true)
                ) getTicket?.getPassengerdetails()?.get(i)?.setGender("M") else if ((getTicket?.getPassengerdetails()?.get(
                        i
                    ) as TripPassengers).getGenderType()
                        .equals("Female", ignoreCase = true)
                ) getTicket?.getPassengerdetails()?.get(i)?.setGender("F") else getTicket?.getPassengerdetails()?.get(i)
                    ?.setGender(null)
            }
            // Filtering runs only when both the stored list and the ticket's list are non-empty.
            // Otherwise tripPassengers stays empty and no request is sent.
            if (passengers != null && passengers?.size!! > 0 && getTicket?.getPassengerdetails() != null && getTicket.getPassengerdetails()!!.size > 0) tripPassengers =
                ABKUtil.filterPassengersByTripDb(passengers!!, getTicket.getPassengerdetails()!!) as java.util.ArrayList<TripPassengers>
            if (tripPassengers.size > 0) {
                // A single "add" request carries every filtered passenger and uses the current
                // user's key.
                val request = ABRequest()
                request.key = user?.key
                request.method = "add"
                val abPassengerRequestList = java.util.ArrayList<ABPassengerRequest>()
                for (i in tripPassengers.indices) {
                    val abPassengerRequest = ABPassengerRequest()
                    abPassengerRequest.first_name = tripPassengers[i].getPassengerName().trim()
                    // The whole trimmed passenger name goes into first_name, and last_name is
                    // always sent empty.
                    abPassengerRequest.last_name = ""
                    abPassengerRequest.savedDate = tripPassengers[i].getSavedDate()
                    abPassengerRequest.age = tripPassengers[i].getAge().trim()
                    // This comparison is exact and case-sensitive: only "Male" gives "M", and
                    // every other value, including null, is sent as "F".
                    if (tripPassengers[i].getGenderType().equals("Male")) abPassengerRequest.gender =
                        "M" else abPassengerRequest.gender = "F"
                    abPassengerRequestList.add(abPassengerRequest)
                }
                // requestBooking is called only when at least one passenger was built.
                if (abPassengerRequestList.size > 0) {
                    request.passengers_list = abPassengerRequestList
                    requestBooking(request)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setReturnSingleFare(single_fare: Float) {
        confirmationData.returnSingle_fare = single_fare
    }
    /**
     * Writes partner and crew contacts as ORM rows. When getTicket is non-null it is used and
     * abTripDetail is ignored; abTripDetail is read only when getTicket is null. Each row is
     * linked to the ticket's PNR, or to the trip's ticketNo in the second branch, or to "" when
     * that value is null.
     */
    fun saveContactDetails(
        getTicket: GetTicket?,
        abTripDetail: ABTripDetail?
    ) {
        if (getTicket != null) {
            if (getTicket.getBusPartnerDetails() != null && getTicket.getBusPartnerDetails()?.isNotEmpty()!!) {
                for (busPartnerDetails in getTicket.getBusPartnerDetails()!!) {
                    busPartnerDetails.setTitle(busPartnerDetails.getTitle())
                    busPartnerDetails.setValue(busPartnerDetails.getValue())
                    if (getTicket.getPNR() != null) busPartnerDetails.setTicket(getTicket.getPNR()) else busPartnerDetails.setTicket(
                        ""
                    )
                    // The type string is what separates partner rows from crew rows, since both
                    // kinds share the ticket field.
                    busPartnerDetails.setType("partner")
                    busPartnerDetails.save()
                }
            }
            if (getTicket.getCrewDetails() != null && getTicket.getCrewDetails()?.isNotEmpty()!!) {
                for (crewDetails in getTicket.getCrewDetails()!!) {
                    crewDetails.setName(crewDetails.getName())
                    crewDetails.setContactNumber(crewDetails.getContactNumber())
                    if (getTicket.getPNR() != null) crewDetails.setTicket(getTicket.getPNR()) else crewDetails.setTicket(
                        ""
                    )
                    crewDetails.setType("crew")
                    crewDetails.save()
                }
            }
        } else if (abTripDetail != null) {
            if (abTripDetail.getBusPartnerDetails() != null && abTripDetail.getBusPartnerDetails()?.isNotEmpty()!!) {
                for (busPartnerDetails in abTripDetail.getBusPartnerDetails()!!) {
                    busPartnerDetails.setTitle(busPartnerDetails.getTitle())
                    busPartnerDetails.setValue(busPartnerDetails.getValue())
                    if (abTripDetail.getTicketNo() != null) busPartnerDetails.setTicket(abTripDetail.getTicketNo()) else busPartnerDetails.setTicket(
                        ""
                    )
                    busPartnerDetails.setType("partner")
                    busPartnerDetails.save()
                }
            }
            if (abTripDetail.getCrewDetails() != null && abTripDetail.getCrewDetails()?.isNotEmpty()!!) {
                for (crewDetails in abTripDetail.getCrewDetails()!!) {
                    crewDetails.setName(crewDetails.getName())
                    crewDetails.setContactNumber(crewDetails.getContactNumber())
                    if (abTripDetail.getTicketNo() != null) crewDetails.setTicket(abTripDetail.getTicketNo()) else crewDetails.setTicket(
                        ""
                    )
                    crewDetails.setType("crew")
                    crewDetails.save()
                }
            }
        }
    }

    /**
     * Reading this runs the lazy initializer on first access and returns the same LiveData on
     * every later read.
     */
    val loadingLiveData2: LiveData<Boolean>
        get() = loadingState.value

    /**
     * Copies every field of the darshan slot onto one ABTTDSlotInfoResponse and saves it. The
     * ticket number is set only when it is non-null. Any exception is printed and the record is
     * not saved.
     */
    fun saveTtdSlotInfo(ttdDharshanSlotInfo: TTDDarshanSlotInfo, ticketNo: String?,downloadTicketImageView: ImageView) {
        try {
            val ttdSlotInfoResponse = ABTTDSlotInfoResponse()
            ttdSlotInfoResponse.upRoute=ttdDharshanSlotInfo?.getUpRoute()
            ttdSlotInfoResponse.downRoute=ttdDharshanSlotInfo?.getDownRoute()
            ttdSlotInfoResponse.noOfLaddu = ttdDharshanSlotInfo?.getNoOfLaddu()
            ttdSlotInfoResponse.darshanDate = ttdDharshanSlotInfo?.getDarshanDate()
            ttdSlotInfoResponse.ttdSlotName = ttdDharshanSlotInfo?.getTtdSlotName()
            ttdSlotInfoResponse.ttdSlotTime = ttdDharshanSlotInfo?.getTtdSlotTime()
            ttdSlotInfoResponse.darshanAmount = ttdDharshanSlotInfo?.getDarshanAmount()
            ttdSlotInfoResponse.ttdSlotAddress = ttdDharshanSlotInfo?.getTtdSlotAddress()
            ttdSlotInfoResponse.tmlUpDownCharges = ttdDharshanSlotInfo?.getTmlUpDownCharges()
            ttdSlotInfoResponse.tmlUpValidityToDate = ttdDharshanSlotInfo?.getTmlUpValidityToDate()
            ttdSlotInfoResponse.tsrtcServiceCharges = ttdDharshanSlotInfo?.getTsrtcServiceCharges()
            ttdSlotInfoResponse.tmlDownValidityToDate = ttdDharshanSlotInfo?.getTmlDownValidityToDate()
            ttdSlotInfoResponse.tmlUpValidityFromDate = ttdDharshanSlotInfo?.getTmlUpValidityFromDate()
            ttdSlotInfoResponse.tmlDownValidityFromDate = ttdDharshanSlotInfo?.getTmlDownValidityFromDate()
            ttdSlotInfoResponse.ttdBoardingPoint = ttdDharshanSlotInfo?.getTtdBoardingPoint()
            ttdSlotInfoResponse.ttdBoardingTxt = ttdDharshanSlotInfo?.getTtdBoardingTxt()
            ttdSlotInfoResponse.ttdDroppingPoint = ttdDharshanSlotInfo?.getTtdDroppingPoint()
            ttdSlotInfoResponse.ttdDharshanTktDownload = ttdDharshanSlotInfo?.getTtdDharshanTktDownload()
            // The download icon is shown, and the link stored, only for a non-empty value;
            // otherwise the view keeps its current visibility.
            if(ttdDharshanSlotInfo?.getTtdDharshanTktDownload()!=null&& ttdDharshanSlotInfo?.getTtdDharshanTktDownload()?.length!! >0){
                setTtdDharshanTktDownload(ttdDharshanSlotInfo.getTtdDharshanTktDownload())
                downloadTicketImageView.visibility=View.VISIBLE
            }
            if (ticketNo != null) {
                ttdSlotInfoResponse.ticketNo = ticketNo
            }
            if (sessionManager.user != null) ttdSlotInfoResponse.isLoggedIn = "1" else ttdSlotInfoResponse.isLoggedIn = "0"
            //CheckList
            if(ttdDharshanSlotInfo?.getCheckList()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getTitle()!=null){
                ttdSlotInfoResponse.checkListTitle=ttdDharshanSlotInfo?.getCheckList()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getCheckList()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getDescription()!=null&&ttdDharshanSlotInfo?.getCheckList()?.getDescription()?.size!!>0){
                // The list is stored as one "$"-separated string; for example, ["Carry ID",
                // "Arrive early"] becomes "Carry ID$Arrive early", so readers must split on "$".
                // The guideline and things-to-remember lists below use the same format.
                ttdSlotInfoResponse.checkListDescription= TextUtils.join("$", ttdDharshanSlotInfo.getCheckList().getDescription())
            }
            //GuideLines
            if(ttdDharshanSlotInfo?.getGuideLines()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getTitle()!=null){
                ttdSlotInfoResponse.guideLinesTitle=ttdDharshanSlotInfo?.getGuideLines()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getGuideLines()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getDescription()!=null&&ttdDharshanSlotInfo?.getGuideLines()?.getDescription()?.size!!>0){
                ttdSlotInfoResponse.guideLinesDescription= TextUtils.join("$", ttdDharshanSlotInfo.getGuideLines().getDescription())
            }
            //Things To Remember
            if(ttdDharshanSlotInfo?.getThingsToRemember()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getTitle()!=null){
                ttdSlotInfoResponse.thingsToRememberTitle=ttdDharshanSlotInfo?.getThingsToRemember()?.getTitle()
            }
            if(ttdDharshanSlotInfo?.getThingsToRemember()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getDescription()!=null&&ttdDharshanSlotInfo?.getThingsToRemember()?.getDescription()?.size!!>0){
                ttdSlotInfoResponse.thingsToRememberDescription= TextUtils.join("$", ttdDharshanSlotInfo.getThingsToRemember().getDescription())
            }
            // One save per call, after all fields are set, so a failure earlier in the method
            // leaves no row.
            ttdSlotInfoResponse.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The StringBuilder reference itself is stored, so later changes by the caller show up in
     * confirmationData.
     */
    fun setReturnTicketId(returnTicketId: StringBuilder) {
        confirmationData.returnTicketId = returnTicketId
    }



}
