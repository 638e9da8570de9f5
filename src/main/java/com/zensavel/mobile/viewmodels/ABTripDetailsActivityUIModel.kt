/*
 * Holds the state of one trip-details screen: the trip, the user, fare and payment-source lists,
 * cancellation responses and selections, status ids, click flags, notification handles and a
 * ticket file. There is no logic here. Each method reads one field or replaces it outright, with
 * no checks and no effect on any other field, so any order of calls is accepted. Callers share
 * state through the instance: lists are handed out by reference and can be changed in place.
 * Because it is a data class, copy(), equals(), hashCode() and toString() cover every constructor
 * parameter.
 */
package com.zensavel.mobile.viewmodels

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.CancellationRefundBottomSheet
import com.zensavel.mobile.fragments.TtdSlotBookingBottomSheet
import java.io.File

/**
 * Every property is private, so Kotlin generates no accessors of its own and the explicit
 * getX/setX pairs below are the only way in. The generated equals and hashCode read all current
 * field values, including mutable lists and flags, so both change after any setter runs. The
 * generated copy() is shallow: a copied instance shares the same lists, responses and bottom-sheet
 * objects. Fields with no setter (id, NOTIFICATION_ID, cancellationRefundBottomSheet,
 * finalCancelSeatArray) can only be given values through the constructor or copy().
 */
data class ABTripDetailsActivityUIModel (
    private var ttdSlotDetailsData: ABTTDSlotInfoResponse?=null,
    private var fareInfoArrayList: ArrayList<ABFareInfoResponse>?=null,
    private var fareBottomInfoArrayList : ArrayList<FarePaymentSourcesResponse>? = null,
    private var inclusiveFareArrayList : ArrayList<ABFareInfoResponse>? = null,
    private var cancelTicketResponse : CancelTicketResponse? = null,
    private var confirmCancelResponse : ConfirmCancelResponse? = null,
    private var failureOrderResponse : ABTripResponse? = null,
    private var abTrip: ABTrip? = null,
    private var previousTag : String? = null,
    private var rrnNumber : String? = null,
    private var learnMoreUrl: String? = null,
    private var deepLink : Boolean = false,
    private var abRequest: ABRequest? = null,
    private var ttdSlotBookingBottomSheet: TtdSlotBookingBottomSheet? = null,
    private var cancellationRefundBottomSheet : CancellationRefundBottomSheet? = null,
    private var busContactDetailsList: ArrayList<BusContactDetails> = ArrayList(),
    private var busCrewDetailsList: ArrayList<BusContactDetails> = ArrayList(),
    private var tripPassengersArrayList :  ArrayList<TripPassengers>?= ArrayList(),
    private var cancelPassengersList :  ArrayList<ABCancelPassengerDetails>?= ArrayList(),
    private var completeTrip:ABTrip?=null,
    private var user:User?=null,
    private var journeyDateString: String = "",
    private var boardingDateString: String = "",
    private var totalNoOfSeatesSelected : Int = 0,
    private var finalCancelSeatArray : ArrayList<String> = ArrayList(),
    private var upiVerified : Boolean = false,
    private var isUPIEdited : Boolean = true,
    private var isRefundStatusOpened : Boolean = true,
    private var cleverTapOrigin: String = "",
    private var paymentStatusId: String = "",
    private var refreshedPaymentStatusId: String = "",
    private var bookingStatusId: String = "",
    private var refreshedBookingStatusId: String = "",
    private var sourceID: String = "",
    private var destinationID: String = "",
    private var newPnr : Boolean = false,
    private var addToWallet : Boolean = false,
    private var UPIRefundClicked : Boolean = false,
    private var paymentStatusDone : Boolean = false,
    private var paymentRefresh : Boolean = false,
    private var bookingStatusDone : Boolean = false,
    private var cancelButtonClicked : Boolean = false,
    private var confirmCanceledTicket : Boolean = false,
    private var travellerDetailsClicked : Boolean = false,
    private var cancelPolicyClicked : Boolean = false,
    private var FAQClicked: Boolean = false,
    private var fareDetailsClicked : Boolean = false,
    private var reasonForCancellationShow : Boolean = false,
    private var isEnabledShareWhatsApp: Boolean = false,
    private var origin: String? = null,
    private var refundMethodSelected : String?= null,
    private var mode:String?=null,
    private var confirmCanceledAmount : String? = null,
    private var mobileNum : String? = null ,
    private var abhicashMsg : String? = null,
    private var upiMsg : String? = null,
    private var ticketNum : String? = null,
    private var assuredCardViewShow : Boolean = false,
    private var primeVal : String? = null,
    private var totalCANPassLis : ArrayList<ABCancelPassengerDetails>? = null,
    private var reasonForCancellationString: String? = null,
    private var originSource : String = "upcoming",
    private var tripDetailsClickVariable : TripDetailsClickVariable = TripDetailsClickVariable(),
    private var mNotification: NotificationCompat.Builder? = null,
    private var mNotificationManager: NotificationManager? = null,
    private val NOTIFICATION_ID: Int = 1,
    private var error : Boolean = false,
    private val id: Int = 101,
    private var ticket: File? = null

) {
    // Returns the stored list itself, not a snapshot, so a caller that edits the result edits the
    // model. It stays null until setFareInfoList runs or a list is passed to the constructor.
    fun getFareInfoList(): ArrayList<ABFareInfoResponse>? {
        return fareInfoArrayList
    }

    // Replaces the reference rather than merging contents. Passing null clears the list, and the
    // getter then returns null again.
    fun setFareInfoList(value: ArrayList<ABFareInfoResponse>?) {
        fareInfoArrayList = value
    }

    fun getAbTrip(): ABTrip? {
        return abTrip
    }

    fun setAbTrip(value: ABTrip?) {
        abTrip = value
    }

    fun getFareDetailsClicked(): Boolean {
        return fareDetailsClicked
    }

    fun setFareDetailsClicked(value: Boolean) {
        fareDetailsClicked = value
    }

    // There is no setter, so after construction this list changes only through edits made on the
    // returned reference. Every caller sees the same instance, and it starts empty rather than
    // null.
    fun getFinalCancelSeatArray(): ArrayList<String> {
        return finalCancelSeatArray
    }

    fun getUser(): User? {
        return user
    }

    fun setUser(value: User?) {
        user = value
    }

    // Never null, because both the type and the empty default rule it out. Callers can iterate it
    // without a null check.
    fun getBusContactDetails(): ArrayList<BusContactDetails> {
        return busContactDetailsList
    }

    // Swaps in the caller's list object. Later edits the caller makes to that object are visible
    // through getBusContactDetails.
    fun setBusContactDetails(value: ArrayList<BusContactDetails>) {
        busContactDetailsList = value
    }

    fun getBusCrewDetails(): ArrayList<BusContactDetails> {
        return busCrewDetailsList
    }

    fun setBusCrewDetails(value: ArrayList<BusContactDetails>) {
        busCrewDetailsList = value
    }

    fun getCancelTicketResponse(): CancelTicketResponse? {
        return cancelTicketResponse
    }

    fun setCancelTicketResponse(value: CancelTicketResponse?) {
        cancelTicketResponse = value
    }

    // Held apart from abTrip. Setting one leaves the other unchanged, so the two can point at
    // different ABTrip objects.
    fun getCompleteTrip(): ABTrip? {
        return completeTrip
    }

    fun setCompleteTrip(value: ABTrip?) {
        completeTrip = value
    }

    fun getConfirmCancelResponse(): ConfirmCancelResponse? {
        return confirmCancelResponse
    }

    fun setConfirmCancelResponse(value: ConfirmCancelResponse?) {
        confirmCancelResponse = value
    }

    // Non-null with an empty default, so the getter never returns null. Null cannot be passed here
    // either.
    fun getJourneyDateString(): String {
        return journeyDateString
    }

    fun setJourneyDateString(value: String) {
        journeyDateString = value
    }

    fun getLearnMoreUrl(): String? {
        return learnMoreUrl
    }

    fun setLearnMoreUrl(value: String?) {
        learnMoreUrl = value
    }

    fun getAbRequest(): ABRequest? {
        return abRequest
    }

    fun setAbRequest(value: ABRequest?) {
        abRequest = value
    }

    fun getSourceID(): String {
        return sourceID
    }

    fun setSourceID(value: String) {
        sourceID = value
    }

    // Starts as an empty list but is declared nullable. Once null is set, callers must handle null
    // even though the default was empty.
    fun getTripPassengers(): ArrayList<TripPassengers>? {
        return tripPassengersArrayList
    }

    fun setTripPassengers(value: ArrayList<TripPassengers>?) {
        tripPassengersArrayList = value
    }

    fun getCancelPassengersList(): ArrayList<ABCancelPassengerDetails>? {
        return cancelPassengersList
    }

    fun setCancelPassengersList(value: ArrayList<ABCancelPassengerDetails>?) {
        cancelPassengersList = value
    }

    fun getUpiVerified(): Boolean {
        return upiVerified
    }

    fun setUpiVerified(value: Boolean) {
        upiVerified = value
    }

    // Stored as given, with no range check. Zero, negative numbers or a count that differs from
    // the cancel-passenger lists are all accepted unchanged.
    fun getTotalNoOfSeatesSelected(): Int {
        return totalNoOfSeatesSelected
    }

    fun setTotalNoOfSeatesSelected(value: Int) {
        totalNoOfSeatesSelected = value
    }

    fun getBoardingDateString(): String {
        return boardingDateString
    }

    fun setBoardingDateString(value: String) {
        boardingDateString = value
    }

    fun getPaymentStatusId(): String {
        return paymentStatusId
    }

    fun setPaymentStatusId(value: String) {
        paymentStatusId = value
    }

    // The refreshed payment status id is kept next to paymentStatusId. Neither setter writes the
    // other, so both values remain available for comparison.
    fun getRefreshedPaymentStatusId(): String {
        return refreshedPaymentStatusId
    }

    fun setRefreshedPaymentStatusId(value: String) {
        refreshedPaymentStatusId = value
    }

    fun getBookingStatusId(): String {
        return bookingStatusId
    }

    fun setBookingStatusId(value: String) {
        bookingStatusId = value
    }

    // Follows the same pattern as the payment ids: the refreshed booking status id is stored
    // independently of bookingStatusId.
    fun getRefreshedBookingStatusId(): String {
        return refreshedBookingStatusId
    }

    fun setRefreshedBookingStatusId(value: String) {
        refreshedBookingStatusId = value
    }

    fun getPaymentRefresh(): Boolean {
        return paymentRefresh
    }

    fun setPaymentRefresh(value: Boolean) {
        paymentRefresh = value
    }

    fun getInclusiveFareList(): ArrayList<ABFareInfoResponse>? {
        return inclusiveFareArrayList
    }

    fun setInclusiveFareList(value: ArrayList<ABFareInfoResponse>?) {
        inclusiveFareArrayList = value
    }

    // Like the other Boolean flags, this starts false and is only ever overwritten. Nothing here
    // resets it, so an instance keeps whatever value it was given last.
    fun getPaymentStatusDone(): Boolean {
        return paymentStatusDone
    }

    fun setPaymentStatusDone(value: Boolean) {
        paymentStatusDone = value
    }

    fun getBookingStatusDone(): Boolean {
        return bookingStatusDone
    }

    fun setBookingStatusDone(value: Boolean) {
        bookingStatusDone = value
    }

    fun getDestinationID(): String {
        return destinationID
    }

    fun setDestinationID(value: String) {
        destinationID = value
    }

    fun getNewPnr(): Boolean {
        return newPnr
    }

    fun setNewPnr(value: Boolean) {
        newPnr = value
    }

    fun getAddToWallet(): Boolean {
        return addToWallet
    }

    fun setAddToWallet(value: Boolean) {
        addToWallet = value
    }

    fun getCleverTapOrigin(): String {
        return cleverTapOrigin
    }

    fun setCleverTapOrigin(value: String) {
        cleverTapOrigin = value
    }

    fun getCancelButtonClicked(): Boolean {
        return cancelButtonClicked
    }

    fun setCancelButtonClicked(value: Boolean) {
        cancelButtonClicked = value
    }

    fun getFailureOrderResponse(): ABTripResponse? {
        return failureOrderResponse
    }

    fun setFailureOrderResponse(value: ABTripResponse?) {
        failureOrderResponse = value
    }

    fun getConfirmCanceledTicket(): Boolean {
        return confirmCanceledTicket
    }

    fun setConfirmCanceledTicket(value: Boolean) {
        confirmCanceledTicket = value
    }

    fun getTravellerDetailsClicked(): Boolean {
        return travellerDetailsClicked
    }

    fun setTravellerDetailsClicked(value: Boolean) {
        travellerDetailsClicked = value
    }

    fun getCancelPolicyClicked(): Boolean {
        return cancelPolicyClicked
    }

    fun setCancelPolicyClicked(value: Boolean) {
        cancelPolicyClicked = value
    }

    fun getFAQClicked(): Boolean {
        return FAQClicked
    }

    fun setFAQClicked(value: Boolean) {
        FAQClicked = value
    }

    fun getFareBottomInfoArrayList(): ArrayList<FarePaymentSourcesResponse>? {
        return fareBottomInfoArrayList
    }

    fun setFareBottomInfoArrayList(value: ArrayList<FarePaymentSourcesResponse>?) {
        fareBottomInfoArrayList = value
    }

    fun getReasonForCancellationShow(): Boolean {
        return reasonForCancellationShow
    }

    fun setReasonForCancellationShow(value: Boolean) {
        reasonForCancellationShow = value
    }

    // Reads the isEnabledShareWhatsApp field even though the accessor name has no "is" prefix. The
    // same pattern applies to getUPIEdited and isUPIEdited.
    fun getEnabledShareWhatsApp(): Boolean {
        return isEnabledShareWhatsApp
    }

    fun setEnabledShareWhatsApp(value: Boolean) {
        isEnabledShareWhatsApp = value
    }

    // The matching getOrigin appears further down. Origin starts as null, unlike originSource,
    // which has a non-null default.
    fun setOrigin(value: String?) {
        origin = value
    }

    // Defaults to true, unlike most flags here, so a new instance reports the UPI value as edited
    // until this is set to false.
    fun getUPIEdited(): Boolean {
        return isUPIEdited
    }

    fun setUPIEdited(value: Boolean) {
        isUPIEdited = value
    }

    fun getRefundMethodSelected(): String? {
        return refundMethodSelected
    }

    fun setRefundMethodSelected(value: String?) {
        refundMethodSelected = value
    }

    fun getMode(): String? {
        return mode
    }

    fun setMode(value: String?) {
        mode = value
    }

    fun getConfirmCanceledAmount(): String? {
        return confirmCanceledAmount
    }

    fun setConfirmCanceledAmount(value: String?) {
        confirmCanceledAmount = value
    }

    fun getMobileNum(): String? {
        return mobileNum
    }

    fun setMobileNum(value: String?) {
        mobileNum = value
    }

    fun getRRNNumber(): String? {
        return rrnNumber
    }

    fun setRRNNumber(value: String?) {
        rrnNumber = value
    }

    fun getAbhicashMsg(): String? {
        return abhicashMsg
    }

    fun setAbhicashMsg(value: String?) {
        abhicashMsg = value
    }

    fun getUPIMsg(): String? {
        return upiMsg
    }

    fun setUPIMsg(value: String?) {
        upiMsg = value
    }

    fun getTicketNum(): String? {
        return ticketNum
    }

    fun setTicketNum(value: String?) {
        ticketNum = value
    }

    fun getUPIRefundClicked(): Boolean {
        return UPIRefundClicked
    }

    fun setUPIRefundClicked(value: Boolean) {
        UPIRefundClicked = value
    }

    fun getAssuredCardViewShow(): Boolean {
        return assuredCardViewShow
    }

    fun setAssuredCardViewShow(value: Boolean) {
        assuredCardViewShow = value
    }

    // Also defaults to true, so a fresh instance reports the refund status as opened.
    fun getIsRefundStatusOpened(): Boolean {
        return isRefundStatusOpened
    }

    fun setIsRefundStatusOpened(value: Boolean) {
        isRefundStatusOpened = value
    }

    fun getPrimeVal(): String? {
        return primeVal
    }

    fun setPrimeVal(value: String?) {
        primeVal = value
    }

    fun getOrigin(): String? {
        return origin
    }

    // Kept apart from cancelPassengersList, which starts as an empty list. This list starts as
    // null, so callers must check for null before reading it.
    fun getTotalCANPassLis(): ArrayList<ABCancelPassengerDetails>? {
        return totalCANPassLis
    }

    fun setTotalCANPassLis(value: ArrayList<ABCancelPassengerDetails>?) {
        totalCANPassLis = value
    }

    fun getReasonForCancellationString(): String? {
        return reasonForCancellationString
    }

    fun setReasonForCancellationString(value: String?) {
        reasonForCancellationString = value
    }

    // Non-null and defaults to "upcoming" whenever the constructor is given no other value.
    fun getOriginSource(): String {
        return originSource
    }

    fun setOriginSource(value: String) {
        originSource = value
    }

    fun getPreviousTag(): String? {
        return previousTag
    }

    fun setPreviousTag(value: String?) {
        previousTag = value
    }

    // The default is built anew for each instance, because Kotlin evaluates default arguments on
    // every constructor call. A copy() still shares whatever object the source instance holds.
    fun getTripDetailsClickVariable(): TripDetailsClickVariable {
        return tripDetailsClickVariable
    }

    fun setTripDetailsClickVariable(value: TripDetailsClickVariable) {
        tripDetailsClickVariable = value
    }

    // Both notification handles start null. Code that reads them before the matching setters run
    // gets null back.
    fun getMNotification(): NotificationCompat.Builder? {
        return mNotification
    }

    fun setMNotification(value: NotificationCompat.Builder?) {
        mNotification = value
    }

    fun getMNotificationManager(): NotificationManager? {
        return mNotificationManager
    }

    fun setMNotificationManager(value: NotificationManager?) {
        mNotificationManager = value
    }

    // Read-only: a val defaulting to 1 with no setter. Only the constructor or copy() can give an
    // instance another value.
    fun getNOTIFICATIONID(): Int {
        return NOTIFICATION_ID
    }

    fun getError(): Boolean {
        return error
    }

    fun setError(value: Boolean) {
        error = value
    }

    // Also a val, defaulting to 101. It is held separately from NOTIFICATION_ID, and neither value
    // derives from the other.
    fun getId(): Int {
        return id
    }

    // The File reference is stored as given. Nothing here checks that the file exists or is
    // readable.
    fun getTicket(): File? {
        return ticket
    }

    fun setTicket(value: File?) {
        ticket = value
    }

    fun getTtdSlotDetailsData(): ABTTDSlotInfoResponse? {
        return ttdSlotDetailsData
    }

    fun setTtdSlotDetailsData(value: ABTTDSlotInfoResponse?) {
        ttdSlotDetailsData = value
    }

    // The model keeps a reference to the bottom-sheet object, so whoever sets it sees the same
    // instance through this getter.
    fun getTtdSlotBookingBottomSheet(): TtdSlotBookingBottomSheet? {
        return ttdSlotBookingBottomSheet
    }

    fun setTtdSlotBookingBottomSheet(value: TtdSlotBookingBottomSheet?) {
        ttdSlotBookingBottomSheet = value
    }

    // The cancellation bottom sheet has a getter but no setter, so it holds only what was passed
    // to the constructor or copy(), and null otherwise.
    fun getCancellationRefundBottomSheet(): CancellationRefundBottomSheet? {
        return cancellationRefundBottomSheet
    }

    // Starts false. It changes only when setDeepLink runs or a value is passed to the constructor.
    fun getDeepLink(): Boolean {
        return deepLink
    }

    fun setDeepLink(value: Boolean) {
        deepLink = value
    }


}
