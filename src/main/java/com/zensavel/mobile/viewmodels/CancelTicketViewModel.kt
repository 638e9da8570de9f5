/*
 * Backs a ticket-cancel screen: on creation it reads the stored user from AppPreferences, records
 * a screen hit and starts a pre-cancel FAQ request. When cancelTicket or fetchHireBusCancelDetails
 * runs, it reads the form values held in MutableLiveData fields. Each builds an ABRequest, adds
 * the user's key when a user is stored, and hands the request to a new
 * ABCancelTicketFragmentInteractor on the IO dispatcher. Results reach observers as ApiResult
 * values, posted as Loading and then as Success or Error. A successful cancel that carries TTD
 * darshan slot info starts a second IO coroutine, which copies that info into an
 * ABTTDSlotInfoResponse and saves it.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse
import com.zensavel.mobile.interactors.ABCancelTicketFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the data-binding Observable interface next to its LiveData fields, so the screen's
 * views observe state only through those LiveData fields.
 */
class CancelTicketViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {

    private val appContext = mContext

    // User for auth key
    private var currentUser: User? = null

    // Selected tab index
    val selectedTab = MutableLiveData(0)

    /**
     * The AppPreferences singleton is fetched on first access, which happens in the init block
     * through loadCurrentUser.
     */
    val utils: AppPreferences by lazy { AppPreferences.getInstance() }
    // FAQ / trips info result
    private val faqsMutable = MutableLiveData<ApiResult<ABTripResponse>>()
    /**
     * Exposes the FAQ result as read-only LiveData; only this class posts to the backing field.
     */
    val faqs: LiveData<ApiResult<ABTripResponse>> = faqsMutable

    // Cancel ticket result
    private val cancelResultMutable = MutableLiveData<ApiResult<CancelTicketResponse>>()
    val cancelResult: LiveData<ApiResult<CancelTicketResponse>> = cancelResultMutable

    private val hireBusMutable = MutableLiveData<ApiResult<ABHireBusBookingInfoResponse>>()
    val hireBusInfo: LiveData<ApiResult<ABHireBusBookingInfoResponse>> = hireBusMutable

    /** Pre-cancel FAQ title and questions. */
    var faqTitle: String? = null
    /**
     * Starts as an empty list, so observers never receive null before the FAQ request finishes.
     */
    val faqsList: MutableLiveData<ArrayList<FrequentlyAskedQuestions>> =
        MutableLiveData(java.util.ArrayList<FrequentlyAskedQuestions>())

    // Form state – phone number, ticket number
    val phoneNumber = MutableLiveData("")
    val ticketNum = MutableLiveData("")

    // Form state – hire bus: ticket no, mobile, user id
    val ticketNoInput = MutableLiveData("")
    val mobileNumber = MutableLiveData("")
    val userId = MutableLiveData("")

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block sees every
     * field declared above it. Moved higher, it would run fetchPreCancelFaqs while those fields
     * are still null.
     */
    init {
        loadCurrentUser()
        utils.trackScreenHit("Cancel Ticket")
        fetchPreCancelFaqs()
    }

    /**
     * Reads the user once, at construction. If no user is stored, currentUser stays null and
     * requests go out without a key; a later login is not picked up by this instance.
     */
    private fun loadCurrentUser() {
        if (utils.user != null) {
            currentUser = utils.user
        }
    }

    fun getUser(): User? = currentUser

    /** Saves TTD darshan slot info from a cancel response on the IO dispatcher. */
    private fun saveTtdSlotInfo(info: TTDDarshanSlotInfo?) {
        // Runs in viewModelScope, so the save is cancelled if the view model is cleared first. Any
        // exception thrown while copying or saving is caught and printed, not rethrown.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (info != null) {
                    val abTTDSlotInfoResponse = ABTTDSlotInfoResponse().apply {
                        this.setUpRoute(info.getUpRoute())
                        this.setDownRoute(info.getDownRoute())
                        this.setNoOfLaddu(info.getNoOfLaddu())
                        this.setDarshanDate(info.getDarshanDate())
                        this.setTtdSlotName(info.getTtdSlotName())
                        this.setTtdSlotTime(info.getTtdSlotTime())
                        this.setDarshanAmount(info.getDarshanAmount())
                        this.setTtdSlotAddress(info.getTtdSlotAddress())
                        this.setTmlUpDownCharges(info.getTmlUpDownCharges())
                        this.setTmlUpValidityToDate(info.getTmlUpValidityToDate())
                        this.setTsrtcServiceCharges(info.getTsrtcServiceCharges())
                        this.setTmlDownValidityToDate(info.getTmlDownValidityToDate())
                        this.setTmlUpValidityFromDate(info.getTmlUpValidityFromDate())
                        this.setTmlDownValidityFromDate(info.getTmlDownValidityFromDate())
                        this.setTtdDharshanTktDownload(info.getTtdDharshanTktDownload())
                        this.setTtdBoardingPoint(info.getTtdBoardingPoint())
                        this.setTtdDroppingPoint(info.getTtdDroppingPoint())
                        this.setTtdBoardingTxt(info.getTtdBoardingTxt())
                        // The order id is always written as an empty string.
                        this.setOrder_id("")
                        // The ticket number comes from the ticketNum form field as it stands when
                        // this coroutine runs, not from the cancel response.
                        if (ticketNum.value != null) {
                            this.setTicketNo(ticketNum.value)
                        }
                        // The logged-in flag checks utils.user at save time rather than the
                        // currentUser cached in init.
                        if (utils.user != null) {
                            this.setIsLoggedIn("1")
                        } else {
                            this.setIsLoggedIn("0")
                        }
                        if (info.getCheckList() != null && info.getCheckList().getTitle() != null) {
                            this.setCheckListTitle(info.getCheckList().getTitle())
                        }
                        if (info.getCheckList() != null && info.getCheckList().getDescription() != null && info.getCheckList().getDescription().size > 0) {
                            // Joins the description items into one string separated by a dollar
                            // sign, for example a list of "a" and "b" becomes "a$b". An empty or
                            // null list leaves the field unset.
                            this.setCheckListDescription(TextUtils.join("\$", info.getCheckList().getDescription()))
                        }
                        if (info.getGuideLines() != null && info.getGuideLines().getTitle() != null) {
                            this.setGuideLinesTitle(info.getGuideLines().getTitle())
                        }
                        if (info.getGuideLines() != null && info.getGuideLines().getDescription() != null && info.getGuideLines().getDescription().size > 0) {
                            this.setGuideLinesDescription(TextUtils.join("\$", info.getGuideLines().getDescription()))
                        }
                        if (info.getThingsToRemember() != null && info.getThingsToRemember().getTitle() != null) {
                            this.setThingsToRememberTitle(info.getThingsToRemember().getTitle())
                        }
                        if (info.getThingsToRemember() != null && info.getThingsToRemember().getDescription() != null && info.getThingsToRemember().getDescription().size > 0) {
                            this.setThingsToRememberDescription(TextUtils.join("\$", info.getThingsToRemember().getDescription()))
                        }
                    }
                    // save() is reached only when info is non-null.
                    abTTDSlotInfoResponse.save()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun fetchPreCancelFaqs() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue lets this IO thread hand values to the main thread. If several posts land
            // before the main thread runs, LiveData delivers only the latest, so observers may
            // never see Loading.
            faqsMutable.postValue(ApiResult.Loading)
            ABCancelTicketFragmentInteractor().fetchTripFaq(
                { response ->
                    if (response != null) {
                        // Success is posted for any non-null response, whatever its status. A null
                        // response posts nothing, so the last value observers see stays Loading.
                        faqsMutable.postValue(ApiResult.Success(response))
                        if (response.getStatus() != null
                            && response.getStatus()
                                .equals("success", ignoreCase = true)
                        ) {
                            if (response.getStatus() != null
                                && response.getStatus().equals("success", ignoreCase = true)
                            ) {
                                // faqsList is replaced only by a non-empty precancel question
                                // list, and faqTitle is set at the same moment. Otherwise the
                                // earlier list and title remain.
                                if (response.getFrequentlyAskedQues() != null && response.getFrequentlyAskedQues().getPrecancel() != null && response.getFrequentlyAskedQues()
                                        .getPrecancel().getQuestions() != null && response.getFrequentlyAskedQues().getPrecancel()
                                        .getQuestions().size > 0
                                ) {
                                    faqsList.postValue(response.getFrequentlyAskedQues().getPrecancel().getQuestions())
                                    // faqTitle is a plain field written from the callback, not
                                    // LiveData, so the UI has to read it after faqsList changes.
                                    faqTitle =
                                        response.getFrequentlyAskedQues().getTitle()
                                }
                            }

                        }
                    }
                },
                { err ->
                    faqsMutable.postValue(ApiResult.Error(err.toString()))
                }
            )
        }

    }

    /**
     * Uses postValue, so it can be called from any thread; the new tab index reaches observers
     * later, on the main thread.
     */
    fun setSelectedTab(tab: Int) {
        selectedTab.postValue(tab)
    }

    /**
     * Callbacks are neither stored nor invoked.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    /**
     * phoneNumber and ticketNum are read when the coroutine runs, not when this method is called.
     */
    fun cancelTicket() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ABRequest()
            request.setPhoneNum(phoneNumber.value)
            request.setTicket_num(ticketNum.value)
            getUser()?.let {
                request.key = it.key
            }
            cancelResultMutable.postValue(ApiResult.Loading)
           ABCancelTicketFragmentInteractor().cancelTicket(request, {
                    response ->
                    if (response != null) {
                        // As with the FAQ request, a non-null response is posted as Success before
                        // its status is examined.
                        cancelResultMutable.postValue(ApiResult.Success(response))
                        if (response.getStatus() != null && response.getStatus().equals(
                                "success",
                                ignoreCase = true
                            )
                        ) {
                            if (response.getStatus() != null && response.getStatus().equals(
                                    "success",
                                    ignoreCase = true
                                )
                            ) {
                                // Slot info is saved only when the status equals "success",
                                // ignoring case, and the ticket details carry a darshan slot.
                                if (response.getTicketdetails() != null && response.getTicketdetails().getTtdDarshanSlotInfo() != null) {
                                    saveTtdSlotInfo(response.getTicketdetails().getTtdDarshanSlotInfo())
                                }
                            }

                        }
                    }
                },
                { err ->
                    cancelResultMutable.postValue(ApiResult.Error(err.toString()))
                }
            )
        }
    }

    /**
     * The results go only to hireBusInfo. A null response posts nothing after Loading.
     */
    fun fetchHireBusCancelDetails() {
        val request = ABRequest()
        request.mobile_no = mobileNumber.value
        request.ticket_no = ticketNoInput.value
        request.uid = userId.value

        if (currentUser != null) {
            request.key = currentUser!!.getKey()
        }

        // The request sent to fetchBookingInfo is the one built inside this block, from
        // ticketNoInput, mobileNumber and userId.
        viewModelScope.launch(Dispatchers.IO) {
            val request = ABRequest()
            request.mobile_no = mobileNumber.value
            request.ticket_no = ticketNoInput.value
            request.uid = userId.value
            getUser()?.let {
                request.key = it.key
            }
            hireBusMutable.postValue(ApiResult.Loading)
            // A new interactor is created for each call, so no interactor state carries over
            // between requests.
            ABCancelTicketFragmentInteractor().fetchBookingInfo(request, { response ->
                if (response != null) {
                    hireBusMutable.postValue(ApiResult.Success(response))
                }
            },
                { err ->
                    hireBusMutable.postValue(ApiResult.Error(err.toString()))
                }
            )
        }

    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    /**
     * Resets ticketNoInput, phoneNumber and userId through postValue; ticketNum and mobileNumber
     * keep their values.
     */
    fun clearInputs() {
        ticketNoInput.postValue("")
        phoneNumber.postValue("")
        userId.postValue("")
    }
}
