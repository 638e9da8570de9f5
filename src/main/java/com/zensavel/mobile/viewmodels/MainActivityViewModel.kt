/*
 * Keeps the main tab screen's state across activity restarts and routes its backend results,
 * intents and deep links. The activity first calls attachContext, which stores it weakly, and then
 * initialize. Methods that reach the activity through activity() return early once the activity is
 * collected or release has run. Backend calls hand handler objects holding this view model to the
 * interactor or the API client, and those handlers post into the lazily built LiveData. Intent
 * extras are copied into private fields by readIntentFlags and parseSearchIntent, and the tab and
 * route choices then read them back. The route, search and train deep links all build an
 * ABSearchData and end in openSearch.
 */
package com.zensavel.mobile.viewmodels

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABStationsList
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.fragments.ABCancelTicketFragment
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABOffersActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.interactors.MainActivityInteractor
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.utils.AppPreferences
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * State and backend calls of the main (tab) screen. The activity hands in its context and ui
 * model; the calls go through [MainActivityInteractor], and the satellites in this package
 * (InitiateAppHandler, InitialFlagsCallback, AccountInfoHandler, CustomerInfoCallback,
 * StationsCallback, StatesSaveCallback, FlightAuthCallback, AppUpdateCallback ...) publish the
 * results into the LiveData below.
 */
class MainActivityViewModel : ViewModel() {

    /**
     * Resolved on first use. The same instance answers the journey date, the auth hash, the stored
     * user and the keys that the flight calls write.
     */
    val appPreferences: AppPreferences by lazy { AppPreferences.getInstance() }
    /**
     * Created on the first backend call, not when the view model is built.
     */
    private val interactor: MainActivityInteractor by lazy { MainActivityInteractor() }
    /**
     * Weak, so the view model, which outlives configuration changes, does not keep a destroyed
     * activity from being collected.
     */
    private var activityRef: WeakReference<ABMainActivity>? = null

    /**
     * Each stream is built on first access by the factory object given to lazy. With lazy's
     * default synchronized mode it is built once, even when first touched from a background
     * callback.
     */
    val fetchInitialFlagsLiveData: MutableLiveData<ABInitialFlagsModel> by lazy(InitialFlagsLiveDataFactory)
    val fetchInitiateAppLiveData: MutableLiveData<ABInitiateAppResponse> by lazy(InitiateAppLiveDataFactory)
    val fetchAccountInfoLiveData: MutableLiveData<ABAccountInfoResponse> by lazy(AccountInfoLiveDataFactory)
    val fetchCustomerInfoLiveData: MutableLiveData<ABCustomerInfoResponse> by lazy(CustomerInfoLiveDataFactory)
    val fetchNotificationLiveData: MutableLiveData<ABNotification> by lazy(NotificationLiveDataFactory)
    val fetchRemoteConfigLiveData: MutableLiveData<FirebaseRemoteConfig> by lazy(RemoteConfigLiveDataFactory)
    /**
     * Exposed to the activity as getOnboardingEvent.
     */
    val splashHiddenLiveData: MutableLiveData<Boolean> by lazy(BooleanLiveDataFactory)
    /**
     * openLogin posts true here.
     */
    val showLoginLiveData: MutableLiveData<Boolean> by lazy(BooleanLiveDataFactory)

    /** Error text of the initial-flags call (see PopularStationsErrorCallback). */
    val fetchSplashUrlLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)

    /** Error text of the initiate call (see InitiateMessageHandler). */
    val fetchStateLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)

    /** Error text of the customer-info call (see CustomerInfoErrorCallback). */
    val fetchPendingActionLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)

    /** Page to open once the flight authentication has answered (see FlightAuthCallback). */
    val fetchUrlLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)
    /**
     * Exposed as getSplashUrlEvent.
     */
    val splashUrlLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)
    /**
     * fetchLandingData posts the requested landing type here only after the flight keys of a
     * successful answer are stored.
     */
    val landingLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)
    /**
     * setPermissionResponse posts each answer here as well as storing it.
     */
    val permissionLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)

    /**
     * Holds the caller's bundle reference as given.
     */
    private var argsBundle: Bundle? = null
    /**
     * Filled from an intent's "searchBundle" entry, and replaced on every openSearch.
     */
    private var searchData: ABSearchData? = null
    /**
     * Taken as is from the bundle's "hireBusSearchBundle" entry.
     */
    private var hireBusSearchData: java.io.Serializable? = null
    /**
     * openSearch sets this to "2". Nothing here clears it again, so a value stays for later reads.
     */
    private var fromHireBus: String? = null
    /**
     * openSearch and handleAppIndexTrain set this to "3".
     */
    private var fromTrain: String? = null
    /**
     * openSearch sets this to "1".
     */
    private var fromHotel: String? = null
    /**
     * Comes from the "failure" extra, else the "fromBookFailure" extra. A "failure" entry in the
     * search bundle overrides both.
     */
    private var failure: String? = null
    private var bookAgainData: String? = null
    /**
     * The six station fields are taken from the search bundle. The two codes can also come from a
     * train deep link.
     */
    private var fromStationName: String? = null
    private var toStationName: String? = null
    private var fromStationCode: String? = null
    private var toStationCode: String? = null
    private var fromStationKey: String? = null
    private var toStationKey: String? = null
    /**
     * Only the setter and getter here touch it.
     */
    private var helpSource: String? = null
    /**
     * Passed to DeepLinkHandler with every link that handleNewIntent forwards.
     */
    private var welcomeScreen: String? = null
    /**
     * This value and the next one become trackEvent parameters while they are non-null.
     */
    private var permissionPopupType: String? = null
    private var permissionResponse: String? = null
    /**
     * Consumed once by handleIntent, which clears it before routing it.
     */
    private var pendingDeepLink: Uri? = null
    /**
     * All four flags are recomputed on every readIntentFlags. refreshMainFragment also clears
     * openChat.
     */
    private var openHome = false
    private var openSearch = false
    private var refreshHome = false
    private var openChat = false
    /**
     * Set by openFlightHelp before its request and read by callAuthTokenProvided when the page
     * opens; when null, "deeplink" is used.
     */
    private var flightUtmCampaign: String? = null

    /** Journey date the deep links fall back to: the stored selection, else today. */
    val journeyDate: String?
        get() {
            // The stored date is read on every access, so a date changed in preferences shows up
            // at once.
            val selected = appPreferences.getJDate()
            // Both null and empty count as no selection.
            return if (selected.isNullOrEmpty()) {
                // A fresh Calendar gives the current device date, formatted as a four-digit year,
                // two-digit month and two-digit day joined by hyphens. The English locale keeps
                // the digits ASCII.
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().time)
            } else {
                selected
            }
        }

    /**
     * Kept in a field so that onCleared can remove the same instance. Each value posted to
     * fetchUrlLiveData is passed to callAuthTokenProvided as the page to open.
     */
    private val urlObserver = Observer<String?> { url -> callAuthTokenProvided(url) }

    /**
     * Replaces any earlier reference. It must come before calls that depend on activity(), or they
     * do nothing.
     */
    fun attachContext(activity: ABMainActivity) {
        activityRef = WeakReference(activity)
    }

    /**
     * Null before attachContext, after release, or once the activity has been collected.
     */
    private fun activity(): ABMainActivity? = activityRef?.get()

    /**
     * observeForever has no lifecycle owner, so the observer stays until onCleared removes it. If
     * the stream already holds a value, LiveData delivers it at once, which opens the flight page.
     * A second call with the same observer adds nothing.
     */
    fun initialize() {
        fetchUrlLiveData.observeForever(urlObserver)
    }

    override fun onCleared() {
        // Without this removal, the forever observer would keep this view model reachable from the
        // stream.
        fetchUrlLiveData.removeObserver(urlObserver)
        super.onCleared()
    }

    /**
     * Undoes what the screen set up. Afterwards activity() is null, so later answers that need the
     * activity, such as a flight page or a refId link, are dropped.
     */
    fun release(uiModel: MainActivityUiModel) {
        val activity = activity()
        if (activity != null) {
            // Only type 1 of showForceUpdate registers this listener, and it can only be
            // unregistered while the activity is still reachable.
            uiModel.appUpdateManager?.unregisterListener(activity.installStateListener)
        }
        uiModel.alertDialog?.dismiss()
        uiModel.snackbar?.dismiss()
        // Updates are removed only when both the listener and the location manager exist.
        uiModel.locationListener?.let { uiModel.locationManager?.removeUpdates(it) }
        activityRef = null
    }

    // ---- backend calls -------------------------------------------------------------------

    fun initiateApp() {
        val model = ABBaseModel()
        // The request carries only the stored authentication hash set here.
        model.authenticate = appPreferences.getAuthenticationHash()
        // A fresh pair of handlers, each holding this view model, is built for every call.
        interactor.initiateApp(model, InitiateAppHandler(this), InitiateMessageHandler(this))
    }

    fun fetchInitialFlags() {
        // Fresh callbacks are built per call. Failures go to PopularStationsErrorCallback.
        interactor.getInitialFlags(InitialFlagsCallback(this), PopularStationsErrorCallback(this))
    }

    fun fetchCustomerInfo() {
        interactor.getCustomerInfo(CustomerInfoCallback(this), CustomerInfoErrorCallback(this))
    }

    fun fetchAccountInfo() {
        // Failures go to MessageHandler below, which drops them, so an account-info error reaches
        // no stream.
        interactor.getAccountInfo(AccountInfoHandler(this), MessageHandler)
    }

    /** The server's state-list version changed: reload the states and remember the version. */
    fun handleStateUpdate(updateStateValue: String?) {
        // The new version value travels inside the save callback. Failures go to
        // StatesNoOpCallback, not to any stream here.
        interactor.getStates(StatesSaveCallback(this, updateStateValue), StatesNoOpCallback)
    }

    /** The server's station-list version changed: reload the stations and remember the version. */
    fun handleValueUpdate(updateValue: String?) {
        // Like handleStateUpdate, for stations. Failures go to StationsNoOpCallback.
        interactor.getStations(StationsCallback(this, updateValue), StationsNoOpCallback)
    }

    fun fetchStations(response: ABStationsList, token: String?) {
        // Runs on the IO dispatcher inside viewModelScope, so the save is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The task receives the coroutine's scope as its argument.
            SaveStationsTask(response, token, this@MainActivityViewModel).invoke(this)
        }
    }

    fun handleInitiateAppResponse(response: ABInitiateAppResponse?, uiModel: MainActivityUiModel) {
        // Stored on the ui model even when the answer is null or failed, so the screen always sees
        // the latest answer.
        uiModel.abInitiateAppResponse = response
        // The status must equal "Success" ignoring case. For example, "SUCCESS" goes on, while
        // "Failed" or a null status stops before any preference is written.
        if (response == null || !response.status.equals("Success", ignoreCase = true)) return
        // A blank state code keeps the stored one.
        if (!response.stateCode.isNullOrBlank()) {
            appPreferences.stateCode = response.stateCode
        }
        if (!response.serverDate.isNullOrEmpty()) {
            appPreferences.serverDate = response.serverDate
        }
        // The three prime values are written together only when membership is present; then a null
        // expiry or id is written as null too.
        if (response.isPrimeMember != null) {
            appPreferences.setPrimeMember(response.isPrimeMember)
            appPreferences.setPrimeExpiryDate(response.primeExpiryDate)
            appPreferences.setPrimeId(response.primeId)
        }
        // The UPI settings replace the stored ones, as the search screen keeps them from the same
        // answer; the profile's UPI row reads them.
        try {
            // The delete runs before the null check below. A successful answer without UPI details
            // therefore clears the stored ones.
            com.orm.SugarRecord.deleteAll(com.zensavel.mobile.datamodel.ABUPIDetails::class.java)
            response.upi?.save()
        } catch (e: Exception) {
            // A failure in the delete or the save is printed and ignored. The preference writes
            // above have already happened.
            e.printStackTrace()
        }
    }

    /** Loads the notifications of the cached initial flags and shows the newest one. */
    fun fetchNotifications() {
        // Needs both a reachable activity and flags already cached on its ui model.
        val flags = activity()?.uiModel?.abInitialFlagsModel ?: return
        val notifications = flags.notification
        // An empty or missing list posts nothing and leaves hasNotification as it was. Only the
        // first entry is posted.
        if (!notifications.isNullOrEmpty()) {
            activity()?.uiModel?.hasNotification = true
            fetchNotificationLiveData.postValue(notifications[0])
        }
    }

    /** Fetches the landing parameters (airport/metro) through the flight authentication. */
    fun fetchLandingData(landingType: String) {
        val request = ABFlightAuthenticationRequest()
        // The request is sent as constructed, with no fields set here. The anonymous callback
        // touches only preferences and streams, so it is harmless if it answers after the activity
        // is gone.
        ABApiClient.getInstance().fetchFlightAuthentication(
            request,
            object : ABApiClient.FlightAuthCallback {
                override fun onFlightAuthSuccess(flightAuthenticationRequest: ABFlightAuthenticationRequest?) {
                    // Keys are stored only for a "Success" status, compared ignoring case. A
                    // failed status posts nothing at all.
                    if (flightAuthenticationRequest != null &&
                        flightAuthenticationRequest.status.equals("Success", ignoreCase = true)
                    ) {
                        // A blank key keeps the stored one, so one missing key does not erase an
                        // earlier value.
                        if (!flightAuthenticationRequest.metro.isNullOrBlank()) {
                            appPreferences.metroAuthKey = flightAuthenticationRequest.metro
                        }
                        if (!flightAuthenticationRequest.airport.isNullOrBlank()) {
                            appPreferences.airportAuthKey = flightAuthenticationRequest.airport
                        }
                        // posted after both writes, so an observer that reads the keys sees the
                        // new ones.
                        landingLiveData.postValue(landingType)
                    }
                }

                override fun onFlightAuthError(message: String?) {
                    // This stream also receives the initiate call's error text, so its observer
                    // gets both kinds of message.
                    fetchStateLiveData.postValue(message)
                }
            },
        )
    }

    // ---- LiveData the activity observes ---------------------------------------------------

    fun getLandingEvent(): MutableLiveData<String> = landingLiveData
    /**
     * These getters return the same instances as the public fields. Several names differ from
     * their fields: getOnboardingEvent is splashHiddenLiveData, getInitialFlagsError is
     * fetchSplashUrlLiveData, and getCustomerInfoError is fetchPendingActionLiveData.
     */
    fun getShowLoginEvent(): MutableLiveData<Boolean> = showLoginLiveData
    fun getRemoteConfigEvent(): MutableLiveData<FirebaseRemoteConfig> = fetchRemoteConfigLiveData
    fun getSplashUrlEvent(): MutableLiveData<String> = splashUrlLiveData
    fun getNotificationEvent(): MutableLiveData<ABNotification> = fetchNotificationLiveData
    fun getOnboardingEvent(): MutableLiveData<Boolean> = splashHiddenLiveData
    fun getInitialFlagsEvent(): MutableLiveData<ABInitialFlagsModel> = fetchInitialFlagsLiveData
    fun getInitialFlagsError(): MutableLiveData<String> = fetchSplashUrlLiveData
    fun getInitiateAppEvent(): MutableLiveData<ABInitiateAppResponse> = fetchInitiateAppLiveData
    fun getPermissionEvent(): MutableLiveData<String> = permissionLiveData
    fun getCustomerInfoEvent(): MutableLiveData<ABCustomerInfoResponse> = fetchCustomerInfoLiveData
    fun getCustomerInfoError(): MutableLiveData<String> = fetchPendingActionLiveData
    fun getAccountInfoEvent(): MutableLiveData<ABAccountInfoResponse> = fetchAccountInfoLiveData

    // ---- plain state ----------------------------------------------------------------------

    fun getArgsBundle(): Bundle? = argsBundle
    fun setArgsBundle(bundle: Bundle?) { argsBundle = bundle }
    fun getSearchData(): ABSearchData? = searchData
    fun setSearchData(data: ABSearchData?) { searchData = data }
    fun getHireBusSearchData(): java.io.Serializable? = hireBusSearchData
    fun getFromHireBus(): String? = fromHireBus
    fun getFromTrain(): String? = fromTrain
    fun getFromHotel(): String? = fromHotel
    fun setFromHotel(value: String?) { fromHotel = value }
    fun getFailure(): String? = failure
    fun getBookAgainData(): String? = bookAgainData
    fun getFromStationName(): String? = fromStationName
    fun getToStationName(): String? = toStationName
    fun getFromStationCode(): String? = fromStationCode
    fun getToStationCode(): String? = toStationCode
    fun getFromStationKey(): String? = fromStationKey
    fun getToStationKey(): String? = toStationKey
    fun getHelpSource(): String? = helpSource
    fun setHelpSource(value: String?) { helpSource = value }
    fun getWelcomeScreen(): String? = welcomeScreen
    fun setWelcomeScreen(value: String?) { welcomeScreen = value }
    fun setPendingDeepLink(uri: Uri?) { pendingDeepLink = uri }
    /**
     * These four reflect the last readIntentFlags, and shouldOpenChat also reflects
     * refreshMainFragment.
     */
    fun shouldOpenHome(): Boolean = openHome
    fun shouldOpenSearch(): Boolean = openSearch
    fun shouldRefreshHome(): Boolean = refreshHome
    fun shouldOpenChat(): Boolean = openChat

    fun setPermissionPopupType(type: String?) { permissionPopupType = type }

    fun setPermissionResponse(response: String?) {
        // The stored answer stays in trackEvent's parameters until it is replaced.
        permissionResponse = response
        permissionLiveData.postValue(response)
    }

    /** Logs an event with the permission prompt's type and answer and the chat origin. */
    fun trackEvent(eventName: String, isFromChatWithUs: Boolean) {
        // A fresh map is built for each event, and null values leave their keys out. For example,
        // a popup type with no answer and no chat origin gives a single popup_type entry.
        val params = HashMap<String, String>()
        permissionPopupType?.let { params["popup_type"] = it }
        permissionResponse?.let { params["response"] = it }
        if (isFromChatWithUs) {
            params["source"] = "chat_with_us"
        }
        appPreferences.trackEvent(eventName, params)
    }

    // ---- intents --------------------------------------------------------------------------

    fun readIntentFlags(intent: Intent?, uiModel: MainActivityUiModel) {
        // A null intent leaves every flag from the previous intent in place.
        if (intent == null) return
        val activity = activity()
        openHome = intent.getBooleanExtra("isFromPrime", false) || intent.getBooleanExtra("bookNow", false)
        // True whenever the bundle exists, whatever it holds.
        openSearch = intent.getBundleExtra("searchInfo") != null
        refreshHome = intent.getBooleanExtra("clearStations", false)
        // The second key is a string resource, so it can be checked only while an activity is
        // reachable; without one, only "isChatWithUs" counts.
        openChat = intent.getBooleanExtra("isChatWithUs", false) ||
            (activity != null && intent.getBooleanExtra(activity.getString(R.string.navigate_to_chat), false))
        // Overwritten with null when the extra is absent. The failure line below then falls back
        // to this value.
        uiModel.fromBookFailure = intent.getStringExtra("fromBookFailure")
        failure = intent.getStringExtra("failure") ?: uiModel.fromBookFailure
        // Origin and welcome screen are replaced only when present.
        intent.getStringExtra("origin")?.let { uiModel.homePageOrigin = it }
        intent.getStringExtra("welcomeScreen")?.let { welcomeScreen = it }
        // Without the extra, the current tab position is kept.
        uiModel.tabPos = intent.getIntExtra("tabPos", uiModel.tabPos)
    }

    /** Reads the search bundle and its flags handed in by another screen. */
    fun parseSearchIntent(intent: Intent?) {
        // Prefers the "searchInfo" bundle, else all the extras. With no intent or no extras,
        // nothing is read.
        val bundle = intent?.getBundleExtra("searchInfo") ?: intent?.extras ?: return
        // Several keys are string resources, so without an activity the whole bundle is skipped,
        // including its plain keys.
        val activity = activity() ?: return
        (bundle.getSerializable("searchBundle") as? ABSearchData)?.let { searchData = it }
        // Each field below is replaced only when its key is present, so values from earlier
        // intents persist otherwise.
        bundle.getString(activity.getString(R.string.is_from_hirebus))?.let { fromHireBus = it }
        bundle.getString(activity.getString(R.string.is_from_train))?.let { fromTrain = it }
        bundle.getString(activity.getString(R.string.is_from_hotel))?.let { fromHotel = it }
        bundle.getString(activity.getString(R.string.bookagain))?.let { bookAgainData = it }
        bundle.getSerializable("hireBusSearchBundle")?.let { hireBusSearchData = it }
        bundle.getString("failure")?.let { failure = it }
        bundle.getString("fromStationName")?.let { fromStationName = it }
        bundle.getString("toStationName")?.let { toStationName = it }
        bundle.getString("fromStationCode")?.let { fromStationCode = it }
        bundle.getString("toStationCode")?.let { toStationCode = it }
        bundle.getString("fromStationKey")?.let { fromStationKey = it }
        bundle.getString("toStationKey")?.let { toStationKey = it }
    }

    fun handleIntent(intent: Intent?, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        if (intent == null) return
        // Any data URI marks the launch as a dynamic link.
        uiModel.isDynamicLink = intent.data != null
        val refCode = intent.getStringExtra("refCode")
        // An empty code keeps the one already on the ui model.
        if (!refCode.isNullOrEmpty()) {
            uiModel.refCode = refCode
        }
        // A review order turned into a pending deep link is routed like any other link.
        val pending = pendingDeepLink
        if (pending != null) {
            // Cleared before routing, so the link is handled at most once. A link without refId is
            // still consumed.
            pendingDeepLink = null
            handleRefIdDeepLink(pending)
        }
    }

    fun handleNewIntent(intent: Intent, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // The activity's intent is replaced first, so later reads of it see the new intent.
        activity.intent = intent
        uiModel.newIntent = intent
        uiModel.isNewIntent = true
        // The flags must be read before the tab choice below, which depends on them.
        readIntentFlags(intent, uiModel)
        parseSearchIntent(intent)
        try {
            // Re-initialises the Branch session for the new intent. Any exception is printed and
            // the rest of the method still runs.
            Branch.sessionBuilder(activity).withCallback(activity.branchListener).reInit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when {
            openChat -> activity.showTab(3)
            openSearch || openHome || refreshHome -> activity.showTab(0)
        }
        // A "urlWebLink" extra takes priority over the intent's data URI. When neither is present,
        // no deep link is handled.
        val urlWebLink = intent.getStringExtra("urlWebLink")
        if (!urlWebLink.isNullOrEmpty()) {
            // If getInstance returns null, the safe call skips the link.
            com.zensavel.mobile.utils.DeepLinkHandler.getInstance()
                ?.handleDeepLink(Uri.parse(urlWebLink), urlWebLink, activity, welcomeScreen, false)
        } else if (intent.data != null) {
            com.zensavel.mobile.utils.DeepLinkHandler.getInstance()
                ?.handleDeepLink(intent.data, intent.dataString, activity, welcomeScreen, false)
        }
    }

    fun handleStart(intent: Intent?, activity: ABMainActivity) {
        try {
            // Branch starts its session with the launch URI, and a failure is only printed.
            Branch.sessionBuilder(activity).withCallback(activity.branchListener)
                .withData(intent?.data).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Resumes an update that is in progress, or offers to install a downloaded one. */
    fun handleResume(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // The update manager exists only after showForceUpdate for types other than 3, so a resume
        // before that does nothing.
        val manager = uiModel.appUpdateManager ?: return
        // A new AppUpdateCallback is built for each answer.
        manager.appUpdateInfo.addOnSuccessListener { info -> AppUpdateCallback(uiModel, activity, this).invoke(info) }
    }

    fun handleRemoteConfig(
        uiModel: MainActivityUiModel,
        activity: ABMainActivity,
        config: FirebaseRemoteConfig?,
        task: Task<Boolean>?,
    ) {
        // A null config is ignored and leaves the ui model's config in place.
        if (config == null) return
        uiModel.mFirebaseRemoteConfig = config
        // A config is kept on the ui model even when its task failed. It is posted only when there
        // is no task or the task succeeded.
        if (task == null || task.isSuccessful) {
            fetchRemoteConfigLiveData.postValue(config)
        }
    }

    fun loadPreferences(uiModel: MainActivityUiModel) {
        // Without shared preferences on the ui model, neither value is refreshed.
        val preferences = uiModel.preferences ?: return
        uiModel.isRentalsEnabled = appPreferences.isRentalEnabled()
        // The current date on the ui model is the default when the key is missing.
        uiModel.selected_date = preferences.getString("selectedDate", uiModel.selected_date)
    }

    /** Fills the recent and popular city names shown on the home tab. */
    fun loadCities(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Both database reads run on the IO dispatcher, and only the list updates go to the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val searched = com.orm.SugarRecord.listAll(ABSearchData::class.java)
                val names = ArrayList<String>()
                // Walks the saved searches from last to first and keeps the first occurrence of
                // each non-empty source name. For example, saved sources A, B, C, B give B, C, A.
                for (data in searched.asReversed()) {
                    val name = data.sourceName
                    if (!name.isNullOrEmpty() && !names.contains(name)) names.add(name)
                }
                val popular = com.orm.SugarRecord.listAll(com.zensavel.mobile.datamodel.ABStation::class.java)
                withContext(Dispatchers.Main) {
                    uiModel.searchedCitiesList?.clear()
                    uiModel.searchedCitiesList?.addAll(names)
                    uiModel.popularCitiesList?.clear()
                    // Only the first 20 stations are taken, and stations without a name are
                    // skipped, so the list can hold fewer.
                    for (station in popular.take(20)) {
                        station.stationName?.let { uiModel.popularCitiesList?.add(it) }
                    }
                }
            } catch (e: Exception) {
                // An exception before the main-thread block leaves both lists untouched.
                e.printStackTrace()
            }
        }
    }

    // ---- app update ----------------------------------------------------------------------

    /**
     * 1: an optional update (flexible in-app flow), 2: a required update (immediate in-app flow),
     * 3: a blocking dialog that sends the user to the store.
     */
    fun showForceUpdate(type: Int, message: String?, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Stored before branching, so later update callbacks can read which flow was chosen.
        uiModel.updateType = type
        if (type == 3) {
            // Not cancelable, so back and outside taps keep the dialog open.
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.vm_update_title)
                .setMessage(message ?: activity.getString(R.string.vm_update_message))
                .setCancelable(false)
                .setPositiveButton(R.string.vm_update_action, null)
                .create()
            uiModel.alertDialog = dialog
            // The click listener is attached after show because getButton returns the button only
            // once the dialog is shown. Replacing the button's listener this way also keeps the
            // click from dismissing the dialog, so it reopens the store as often as it is tapped.
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { openStore(activity) }
            // Type 3 never creates an update manager.
            return
        }
        try {
            // Any type other than 3 gets here, and only type 1 also registers the install
            // listener.
            val manager = AppUpdateManagerFactory.create(activity)
            uiModel.appUpdateManager = manager
            if (type == 1) {
                manager.registerListener(activity.installStateListener)
            }
            // A new AppUpdateListener receives the type with each update info answer.
            manager.appUpdateInfo.addOnSuccessListener { info ->
                AppUpdateListener(type, uiModel, activity, this).invoke(info)
            }
        } catch (e: Exception) {
            // A failure while creating the manager is printed, and no update flow starts.
            e.printStackTrace()
        }
    }

    fun completeAppUpdate(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        showUpdateSnackbar(activity, uiModel)
    }

    fun showUpdateSnackbar(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Without a content view, no snackbar is shown.
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        // The snackbar stays until its action runs or release dismisses it.
        val snackbar = Snackbar.make(root, R.string.vm_update_downloaded, Snackbar.LENGTH_INDEFINITE)
        // Restart calls completeUpdate on the manager that showForceUpdate stored.
        snackbar.setAction(R.string.vm_update_restart) { uiModel.appUpdateManager?.completeUpdate() }
        uiModel.snackbar = snackbar
        snackbar.show()
    }

    private fun openStore(activity: ABMainActivity) {
        try {
            // The store app's scheme is tried first. If no app handles it, the web page of the
            // same package opens instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)),
            )
        }
    }

    // ---- flags stored from the initial-flags response ------------------------------------

    /** Stores the feedback questions of trips and bus hire that the flags carry. */
    fun applyFrozenDetails(response: ABInitialFlagsModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The second task starts only after the first returns, in the same IO coroutine.
            SaveFeedbackQuestionsTask(response).invoke(this)
            SaveHireBusFeedbackTask(response).invoke(this)
        }
    }

    /** Stores the payment error texts and the payment alert messages. */
    fun applyPaymentModes(response: ABInitialFlagsModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO while the alert messages below are written at once on the calling thread,
            // so the two writes have no fixed order.
            SaveErrorMessagesTask(response).invoke(this)
        }
        if (response.paymentAlertMessages != null) {
            appPreferences.savePaymentErrorMessages(response.paymentAlertMessages)
        }
    }

    /** Stores the cancellation policy headers that the trips screens warn with. */
    fun applyCancellationWarning(response: ABInitialFlagsModel) {
        val headers = response.cancellationPolicyHeaders
        // The headers are joined with commas, and a null list stores an empty string. For example,
        // headers X and Y are stored as "X,Y".
        appPreferences.setCancellationPolicyHeaders(headers?.joinToString(",") ?: "")
    }

    // ---- navigation ----------------------------------------------------------------------

    fun handleBackPress(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Any tab but home goes back to home instead of leaving.
        if (uiModel.tabPos != 0) {
            activity.binding.mainContent.tabLayout.getTabAt(0)?.select()
            activity.showTab(0)
            return
        }
        // At home, a second press within two seconds finishes the activity.
        if (uiModel.exit) {
            activity.finish()
        } else {
            uiModel.exit = true
            Toast.makeText(activity, R.string.vm_press_back_again, Toast.LENGTH_SHORT).show()
            // Clears the flag after 2000 ms on the main thread. A second press at 1.5 s exits,
            // while one at 2.5 s shows the toast again.
            Handler(Looper.getMainLooper()).postDelayed({ uiModel.exit = false }, 2000)
        }
    }

    fun refreshMainFragment(mainFragment: ABMainFragment?) {
        // Refreshed only while the fragment is attached.
        if (mainFragment != null && mainFragment.isAdded) {
            mainFragment.onResume()
        }
        // Cleared so that later checks of shouldOpenChat do not reopen the chat.
        openChat = false
    }

    fun refreshUser(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        uiModel.user = appPreferences.getUser()
        // signIn follows whether a user is stored.
        uiModel.signIn = uiModel.user != null
        // The current tab is shown again so that it reflects the new user.
        activity.showTab(uiModel.tabPos)
    }

    /** Opens the search results for the given product: "1" hotel, "2" hire bus, "3" train, else bus. */
    fun openSearch(data: ABSearchData, type: String, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Replaced for every product type before branching.
        searchData = data
        // Hotel, hire bus and train only set their flag and fall through to the home tab. Earlier
        // flags are not cleared, so for example a train search after a hotel one leaves fromHotel
        // set.
        when (type) {
            "1" -> fromHotel = "1"
            "2" -> fromHireBus = "2"
            "3" -> fromTrain = "3"
            else -> {
                // A bus search opens the results directly only when both names are set, and then
                // returns without touching the tabs. Otherwise it lands on the home tab.
                if (data.sourceName != null && data.destinationName != null) {
                    val intent = Intent(activity, ABSearchBusViewKt::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("searchBundle", data)
                    intent.putExtra("searchInfo", bundle)
                    activity.startActivity(intent)
                    return
                }
            }
        }
        activity.showTab(0)
    }

    fun applySearchType(data: ABSearchData?, type: String, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // A null search becomes an empty one, so a bus type lands on the home tab.
        openSearch(data ?: ABSearchData(), type, activity, uiModel)
    }

    fun openLogin(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        uiModel.isHomePageLogin = true
        // The stream is notified and the sheet is also shown directly.
        showLoginLiveData.postValue(true)
        activity.showLoginSheet()
    }

    fun openLoginOrProfile(activity: ABMainActivity?, uiModel: MainActivityUiModel?) {
        if (activity == null) return
        // Both branches go through the result launcher, so the activity receives the result when
        // the opened screen closes.
        if (appPreferences.getUser() == null) {
            val intent = Intent(activity, ABLoginActivity::class.java)
            // The login screen receives "my account" as its origin.
            intent.putExtra("Origin", "my account")
            activity.activityResultLauncher.launch(intent)
        } else {
            activity.activityResultLauncher.launch(Intent(activity, ABProfileDetailFragment::class.java))
        }
    }

    fun openProfileDeepLink(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Flags the profile tab as opened from a link before tab 4 is selected and shown.
        uiModel.isDeepLinkProfile = true
        activity.binding.mainContent.tabLayout.getTabAt(4)?.select()
        activity.showTab(4)
    }

    fun openProfileUpi(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        if (appPreferences.getUser() == null) {
            // The flag is set before the login opens, so the UPI intent survives the login round
            // trip on the ui model.
            uiModel.isDeepLinkUpi = true
            openLoginOrProfile(activity, uiModel)
        } else {
            activity.startActivity(Intent(activity, ABUPIVerifyActivity::class.java))
        }
    }

    fun openReferralPage(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        if (appPreferences.getUser() == null) {
            // Logged-out users get the profile tab with the referral flag set, instead of the
            // referral page.
            uiModel.isDeepLinkReferral = true
            activity.showTab(4)
        } else {
            activity.startActivity(Intent(activity, ABReferLandingPageActivity::class.java))
        }
    }

    fun openPrimeScreen(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        val intent = Intent(activity, ABPrimeStatusActivity::class.java)
        // Marks the prime screen as opened from a link.
        intent.putExtra("Origin", "deeplink")
        launchOffersIntent(intent, uiModel, activity)
    }

    fun openCancelTicket(activity: ABMainActivity) {
        activity.startActivity(Intent(activity, ABCancelTicketFragment::class.java))
    }

    /** Opens the trips tab on the given ticket and action (e.g. cancelled/past). */
    fun openTripsDeepLink(refNo: String?, action: String?, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // The flag is true only while the tab is selected and shown, and is cleared right after.
        // Empty reference numbers and actions become null.
        uiModel.deepLinkFlag = true
        uiModel.deepLinkTripRefNo = if (refNo.isNullOrEmpty()) null else refNo
        uiModel.past_canceled_action = if (action.isNullOrEmpty()) null else action
        activity.binding.mainContent.tabLayout.getTabAt(2)?.select()
        activity.showTab(2)
        uiModel.deepLinkFlag = false
    }

    fun handleRedeemTransfer(action: String?, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        uiModel.deepLinkFlag = true
        // Same pattern as openTripsDeepLink, for tab 1 and the redeem action.
        uiModel.redeemTransferAction = if (action.isNullOrEmpty()) null else action
        activity.binding.mainContent.tabLayout.getTabAt(1)?.select()
        activity.showTab(1)
        uiModel.deepLinkFlag = false
    }

    // The wallet page's "view offers" link (ABLatestTransactionFragment).
    fun openOffers(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        handleOffersClick(uiModel, activity)
    }

    // "Book again" from the trips list (TripsListAdapter) searches the trip's route.
    fun startSearch(data: ABSearchData, type: String, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        openSearch(data, type, activity, uiModel)
    }

    fun handleOffersClick(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Marks the offers as clicked before launching.
        uiModel.offersClicked = true
        val intent = Intent(activity, ABOffersActivity::class.java)
        intent.putExtra("origin", "deeplink")
        launchOffersIntent(intent, uiModel, activity)
    }

    fun handleOfferDeepLink(uiModel: MainActivityUiModel, activity: ABMainActivity, offerId: String) {
        val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
        // The offer screen gets its id, fixed "0" markers, a "deeplink" origin and the ui model's
        // complete offer list.
        intent.putExtra("offerId", offerId)
        intent.putExtra("isFrom", "0")
        intent.putExtra("isFromBusHotel", "0")
        intent.putExtra("origin", "deeplink")
        intent.putExtra("offersList", uiModel.completeOfferList)
        launchOffersIntent(intent, uiModel, activity)
    }

    fun launchOffersIntent(intent: Intent, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        launchIntent(activity, intent)
    }

    fun launchIntent(activity: ABMainActivity, intent: Intent) {
        try {
            // Only a missing target activity is caught and printed; other exceptions propagate.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the live tracker of the tracked service, as the trips list's track button does
     * (TripsListAdapter.openBusTracking): a link names the service by its path, else the value is
     * the service itself.
     */
    fun openTrackingPage(activity: ABMainActivity, trackingLink: String?, title: String?) {
        // A null or empty value opens nothing.
        if (trackingLink.isNullOrEmpty()) return
        val service = try {
            // A URL with path /ABC123 yields "ABC123". Only the first slash is removed, so /a/b
            // gives "a/b".
            java.net.URL(trackingLink).path.replaceFirst("/", "")
        } catch (e: java.net.MalformedURLException) {
            // A value without a protocol cannot be parsed as a URL and is used whole as the
            // service.
            trackingLink
        }
        val intent = Intent(activity, ABBusTrackingViewKt::class.java)
        // The tracking screen gets the service, the title or "Tracking", and "trips" as its
        // origin.
        intent.putExtra("trackingArgs", arrayOf(service, title ?: "Tracking", "trips"))
        launchIntent(activity, intent)
    }

    /**
     * Opens the flight pages. The partner keys are fetched first (FlightAuthCallback stores them
     * and posts the page to fetchUrlLiveData); an error opens the page with the keys held.
     */
    fun openFlightHelp(activity: ABMainActivity, redirectUrl: String?, utmCampaign: String?) {
        // Stored before the request, so the page opened later carries this campaign.
        flightUtmCampaign = utmCampaign
        val request = ABFlightAuthenticationRequest()
        // A null redirect becomes empty. The page opens only if initialize registered the observer
        // that forwards fetchUrlLiveData.
        ABApiClient.getInstance().fetchFlightAuthentication(request, FlightAuthCallback(this, redirectUrl ?: ""))
    }

    /**
     * Receives the page address, not a token.
     */
    fun callAuthTokenProvided(token: String?) {
        val activity = activity() ?: return
        val intent = Intent(activity, ABPwaWebViewActivity::class.java)
        // An empty or null address falls back to a fixed flight home page.
        val url = if (token.isNullOrEmpty()) {
            "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME"
        } else {
            token
        }
        intent.putExtra("url", url)
        intent.putExtra("flight", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        // Falls back to "deeplink" when openFlightHelp was given no campaign.
        intent.putExtra("utm_campaign", flightUtmCampaign ?: "deeplink")
        launchIntent(activity, intent)
    }

    /** `/buses/<from>-to-<to>-bus` opens the route's search results. */
    fun handleRouteSearch(activity: ABMainActivity, deeplinkData: String, uiModel: MainActivityUiModel) {
        val path = Uri.parse(deeplinkData).lastPathSegment ?: return
        // For example, "city-a-to-city-b-bus" loses its suffix and splits into "city-a" and
        // "city-b". A "-buses" suffix survives the first removal and is taken off by the second.
        val parts = path.removeSuffix("-bus").removeSuffix("-buses").split("-to-")
        // A segment without "-to-" shows the home tab instead. With more than two parts, only the
        // first two are used.
        if (parts.size < 2) {
            activity.showTab(0)
            return
        }
        val data = ABSearchData()
        // Hyphens become spaces before toTitleCase is applied.
        data.sourceName = appPreferences.toTitleCase(parts[0].replace("-", " "))
        data.destinationName = appPreferences.toTitleCase(parts[1].replace("-", " "))
        // Uses the stored journey date, or today when none is stored.
        data.setJDate(journeyDate)
        // An empty type takes the bus path of openSearch.
        openSearch(data, "", activity, uiModel)
    }

    /** `/bus_search?src=..&dst=..&jdate=..` opens the search results. */
    fun handleBusSearchDeepLink(deeplinkData: String, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        val uri = Uri.parse(deeplinkData)
        val data = ABSearchData()
        // "src" and "dst" win over "source" and "destination". If either name is missing,
        // openSearch shows the home tab.
        data.sourceName = uri.getQueryParameter("src") ?: uri.getQueryParameter("source")
        data.destinationName = uri.getQueryParameter("dst") ?: uri.getQueryParameter("destination")
        // A link without jdate uses journeyDate.
        data.setJDate(uri.getQueryParameter("jdate") ?: journeyDate)
        openSearch(data, "", activity, uiModel)
    }

    /** `/trains` opens the train search (train flag "3"). */
    fun handleAppIndexTrain(deeplinkData: String, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        val uri = Uri.parse(deeplinkData)
        // Each code replaces the stored one only when the link carries it.
        fromStationCode = uri.getQueryParameter("from") ?: fromStationCode
        toStationCode = uri.getQueryParameter("to") ?: toStationCode
        // An empty search with type "3" sets the train flag and shows the home tab.
        openSearch(ABSearchData(), "3", activity, uiModel)
    }

    /**
     * `/boarding_bharosa`: the destination alarm is set on a booked trip, so the link opens the
     * trips tab, where the trip's alarm sheet is reached.
     */
    fun handleBoardingBharosa(deeplinkData: String, activity: ABMainActivity) {
        // Tab 2 is the trips tab, the same one that openTripsDeepLink selects.
        activity.binding.mainContent.tabLayout.getTabAt(2)?.select()
        activity.showTab(2)
    }

    /** A link with refId opens the order review of that booking; false when it carries none. */
    fun handleRefIdDeepLink(data: Uri): Boolean {
        // Without a reachable activity, the link is reported as unhandled.
        val activity = activity() ?: return false
        val refId = data.getQueryParameter("refId")
        if (refId.isNullOrEmpty()) return false
        val uiModel = activity.uiModel
        // The empty action is turned into null by openTripsDeepLink.
        openTripsDeepLink(refId, "", uiModel, activity)
        return true
    }

    /** Handles the error text of the account-info call: nothing to show. */
    internal object MessageHandler : (String?) -> Unit {
        /**
         * Accepts a null message; the body is empty by design.
         */
        override fun invoke(message: String?) {
            // Messages are ignored.
        }
    }
}
