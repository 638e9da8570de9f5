/*
 * Holds the state of a referral landing page: the stored user, the referral code and stats, and
 * the results of two fetches, each exposed as LiveData. At construction, initUser reads the stored
 * user from AppPreferences. fetchReferralStatus fills the referral fields and posts Loading, then
 * Success or Error, to loginResult. fetchInitialData does the same for primeFeatures.
 * trackReferralEvent reads the fields and flags set by those steps and by callers, so a "landing"
 * event sent before the status fetch returns carries empty referral values.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABReferLandingPageActivityInteractor
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABReferLandingPageViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {
    private val application: Application = mContext
    /**
     * Posted by initUser. Readers of value see a post only after the main thread has delivered it.
     */
    var user: MutableLiveData<User?> = MutableLiveData(null)
        private set
    val utils: AppPreferences by lazy {
        AppPreferences.getInstance()
    }
    var origin: String = ""
    var shareOption: String = ""

    /**
     * referralCode, successfulReferrals and discountEarned stay empty until fetchReferralStatus
     * assigns them. They are sent only with "landing" events.
     */
    private var referralCode: String = ""
    private var successfulReferrals: String = ""
    /**
     * Set by callers and sent as-is in the "landing" event.
     */
    var termsViewed: Boolean = false
    var faqsViewed: Boolean = false
    private var discountEarned: String = ""

    private val expanded: MutableLiveData<Boolean> = MutableLiveData(true)
    private val primeFeatures: MutableLiveData<ApiResult<ABPrimeFeaturesRespnse>> = MutableLiveData()
    val primeFeaturesLiveData: LiveData<ApiResult<ABPrimeFeaturesRespnse>>
        get() = primeFeatures

    /**
     * Goes from Loading to Success or Error for each fetchReferralStatus call.
     */
    private val loginResult: MutableLiveData<ApiResult<ABLoginResponse>> = MutableLiveData()
    private val loginResultLive: LiveData<ApiResult<ABLoginResponse>> = loginResult
    val loginResultLiveData: LiveData<ApiResult<ABLoginResponse>>
        get() = loginResultLive
    /**
     * Starts as null and changes only through setReferralList.
     */
    val referralList:MutableLiveData<ArrayList<ABLoginResponse>?> = MutableLiveData(null)

    init {
        // Runs once per instance, after all the properties above are initialised, so utils is
        // ready.
        initUser()
    }
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {

    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {

    }

    /**
     * Builds one property map and sends it as "referral_page" or "referral_sent". User fields are
     * added only when they are non-null, and isloggedin reflects whether user.value was present.
     */
    fun trackReferralEvent(type: String) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["origin"] = origin
        val loginUser: User? = user.value
        if (loginUser != null) {
            if (loginUser.firstName != null) {
                eventProperties["firstname"] = loginUser.firstName!!
            }
            if (loginUser.lastName != null) {
                eventProperties["lastname"] = loginUser.lastName!!
            }
            if (loginUser.name != null) {
                eventProperties["fullname"] = loginUser.name!!
            }
            if (loginUser.email != null) {
                eventProperties["email"] = loginUser.email!!
            }
            if (loginUser.gender != null) {
                eventProperties["gender"] = loginUser.gender!!
            }
            eventProperties["isloggedin"] = true
            // A stored number 9876543210 is sent as "+919876543210".
            loginUser.mobileNumber?.let { mobile_number ->
                eventProperties["mobile_number"] =
                    "+91$mobile_number"
            }
        } else {
            eventProperties["isloggedin"] = false
        }

        // Any type other than "landing" (compared ignoring case) is sent as a share event with
        // shareOption.
        if (type.equals("landing", ignoreCase = true)) {
            eventProperties["referral_t&c_viewed"] = termsViewed
            eventProperties["referral_FAQs"] = faqsViewed
            eventProperties["referral_code"] = referralCode
            eventProperties["successful_referrals"] = successfulReferrals
            eventProperties["discount_earned "] = discountEarned
            utils.trackAnalyticsEvent("referral_page", eventProperties)
        } else {
            eventProperties["share_option"] = shareOption
            utils.trackAnalyticsEvent("referral_sent", eventProperties)
        }
    }

    fun toggleExpanded(value: Boolean?) {
        // Posts the inverse of value, so null and false both post true.
        if (value == true) {
            expanded.postValue(false)
        }else {
            expanded.postValue(true)
        }
    }

   fun setReferralList(list:ArrayList<ABLoginResponse>?){
        referralList.postValue(list)
   }

    /**
     * With no stored user, the "landing" event is sent here, during construction. At that point
     * the referral fields are still empty and isloggedin is false.
     */
    fun initUser() {
        val appUer = utils.user
         if (appUer != null) {
            user.postValue(appUer)
        } else {
            trackReferralEvent("landing")
            user.postValue(null)
        }
    }

    fun fetchReferralStatus() {
        // The work runs off the main thread, so every LiveData update uses postValue.
        viewModelScope.launch(Dispatchers.Default) {
            val request = ABRequest()
            loginResult.postValue(ApiResult.Loading)
            val interactor = ABReferLandingPageActivityInteractor()
            interactor.fetchReferralStatus(request, { response ->
                response?.let { response ->
                    response.referralStats?.let { referralStats ->
                        referralStats.refCode?.let { refCode ->
                            referralCode = refCode
                        }
                        // The loop has no break, so if several stats match, the last matching
                        // entry with a non-empty value wins.
                        referralStats.stats?.let { stats ->
                            if (stats.size > 0) {
                                for (data in stats){
                                    if (data.title?.equals("Successful Referrals", ignoreCase = true) == true) {
                                        // A null or empty value leaves the earlier value in place.
                                        // For example, [{"Successful Referrals","3"},{"Discount
                                        // Earned",""}] sets successfulReferrals to "3" and leaves
                                        // discountEarned unchanged.
                                        data.value?.let { value ->
                                            if (value.isNotEmpty()) {
                                                successfulReferrals = value
                                            }
                                        }
                                    }
                                    // This is a substring match, so any title containing "earned"
                                    // in any case matches, including one that also matched the
                                    // exact check above.
                                    if (data.title?.contains("Earned", ignoreCase = true) == true) {
                                        data.value?.let { value ->
                                            if (value.isNotEmpty()) {
                                                discountEarned = value
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // A null response is posted as an error instead.
                    loginResult.postValue(ApiResult.Success(response))
                } ?: loginResult.postValue(ApiResult.Error(response.toString()))
            },
                { response -> loginResult.postValue(ApiResult.Error(response.toString())) })
        }
    }

    /**
     * Fetches the referral terms into primeFeatures, posting Loading first. A failure callback
     * posts Error with the text of its argument.
     */
    fun fetchInitialData() {
        viewModelScope.launch(Dispatchers.Default) {
            primeFeatures.postValue(ApiResult.Loading)
            val interactor = ABReferLandingPageActivityInteractor()
            interactor.fetchReferralTerms({ response ->
                response?.let {
                    // Here too, a null response is posted as an error instead.
                    primeFeatures.postValue(ApiResult.Success(it))
                } ?: primeFeatures.postValue(ApiResult.Error(response.toString()))
            }, { response -> primeFeatures.postValue(ApiResult.Error(response.toString())) })
        }
    }
}
