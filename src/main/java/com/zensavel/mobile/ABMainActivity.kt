/*
 * Runs the app's bottom-tab home screen. It builds five tabs and shows one fragment container per
 * tab. It also sends launch intents, deep links, activity results, permission answers and login
 * changes to the right tab or in-app web page. Most work is passed to MainActivityViewModel, with
 * the mutable uiModel passed along so that both sides read and write the same screen flags, while
 * persistent values go through the AppPreferences singleton. onCreate restores cached flags,
 * starts the initiation and flag requests, creates the tabs, calls showTab and then registers the
 * observers that store each server answer into preferences. Permission prompts run location first
 * and notification second, and the "permission prompt shown" preference stops them after one
 * round.
 */
package com.zensavel.mobile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.zensavel.mobile.Async.StationsLoadTask
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.databinding.AppBarMainBinding
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABChatConfig
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABHelpFragment
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.AnalyticsLogger
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import com.zensavel.mobile.utils.RemoteConfigListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.MainActivityViewModel
import com.adjust.sdk.Adjust
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.onesignal.OneSignal
import io.branch.referral.Branch
import io.verloop.sdk.Verloop
import io.verloop.sdk.VerloopConfig
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The three listener interfaces are answered by onStationsLoaded (the stations task has finished),
 * onToggle (the login state changed) and onRemoteConfigFetched (remote config values are ready).
 */
class ABMainActivity : BaseActivity(), StationsLoadTask.StationsLoadListener, FeedbackToggleListener,
    RemoteConfigListener {

    /**
     * It is set once in onCreate. Every use goes through a safe call, so anything that runs before
     * onCreate, such as a receiver firing early, does nothing instead of throwing.
     */
    var viewModel: MainActivityViewModel? = null
        private set
    /**
     * It is scoped to this activity through ViewModelProvider(this), so fragments that ask for it
     * from the activity get the same instance. The tab listener sets its shared flag whenever the
     * home tab is selected.
     */
    internal var sharedViewModel: ABMainFragmentSharedViewModel? = null

    /**
     * onCreate assigns it, and requestPermission("notification") replaces it with a fresh handler.
     * Both onRequestPermissionsResult and handleActivityResult forward results to whichever
     * handler is current. Touching it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var permissionHandler: PermissionHandler
    /**
     * It is inflated first in onCreate. Every tab lookup (showTab, loadFragment,
     * updateSupportTabIcon) depends on binding.mainContent.tabLayout existing.
     */
    internal lateinit var binding: AppBarMainBinding
    /**
     * This is the fifth tab (position 4), captured while onCreate adds the tabs. updateTabIcon
     * switches it between a static icon and the guest Lottie animation depending on the login
     * state.
     */
    var menuTab: TabLayout.Tab? = null
        private set

    /**
     * It is assigned only when result code 1003 asks to navigate to trains. Reading it before that
     * throws, because the property is lateinit.
     */
    lateinit var fromTripDetailReqArgs: Array<String>
    /**
     * It becomes true only when the trip-detail arguments returned with result 1003 are non-empty,
     * and then the train search is opened.
     */
    var hasPendingSearch = false
    /**
     * While it is true, every tab selection asks the view model to refresh the home fragment.
     */
    var hasLocationPrompt = false
    var isPermissionChecked = false
    /**
     * It guards against showing the bottom login sheet twice. It also holds back the notification
     * prompt while the sheet is open; the sheet's dismiss callback clears the flag and then asks
     * for the notification permission itself.
     */
    var isLoginSheetShowing = false

    /**
     * Screen state handed to nearly every view-model call. It holds the tab fragments, the current
     * tab position, deep-link targets and the one-shot flags that showTab and onToggle consume.
     */
    val uiModel = MainActivityUiModel()

    private val logTag = "MainActivity"

    val prefs: AppPreferences = AppPreferences.getInstance()

    var pendingValue: String? = ""

    /**
     * handleLandingDeepLink sets it, and only the QR landing address reads it. The token survives
     * until the next deep link replaces it, so a QR page opened after login still gets the token
     * that came before login.
     */
    private var ticketToken = ""

    /**
     * Reacts to in-app update progress. DOWNLOADED asks the view model to finish the update.
     * INSTALLED unregisters this listener from uiModel.appUpdateManager so that no later state
     * reaches it. All other states are ignored.
     */
    var installStateListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    viewModel?.completeAppUpdate(this@ABMainActivity, uiModel)
                } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                    if (uiModel.appUpdateManager != null) {
                        uiModel.appUpdateManager?.unregisterListener(this)
                    }
                }
            }
        }
        private set

    /**
     * Does something only while no initiate-app response is cached in preferences. A serialized
     * "initiationResponse" extra is processed directly; without that extra a new initiation
     * request is started. If the view model is null, both paths are skipped.
     */
    val initiationReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                if (prefs.getInitiateAppResponse() == null) {
                    val initialResponse = intent.extras?.getSerializable("initiationResponse") as ABInitiateAppResponse?

                    if (initialResponse != null && viewModel != null) {
                        viewModel?.handleInitiateAppResponse(initialResponse, uiModel)
                    } else {
                        viewModel?.initiateApp()
                    }
                }
            }
        }

    /**
     * Branch referral callback. Only a non-null parameter object with non-empty values for both
     * "shop_id" and "~referring_link" marks the install as a Branch referral and stores the two
     * values. Any other payload, and any error object, leaves preferences unchanged.
     */
    var branchListener: Branch.BranchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams, error ->
            if (referringParams != null) {
                try {
                    // Store the shop id and referring link when both are present
                    if (referringParams.has("shop_id") &&
                        !referringParams.getString("shop_id")
                            .equals("", ignoreCase = true) &&
                        referringParams.has(
                            "~referring_link",
                        ) &&
                        !referringParams.getString("~referring_link")
                            .equals("", ignoreCase = true)
                    ) {
                        // Both install flags are set together, before the shop id and link, and
                        // one analytics event records the referral.
                        prefs.setBranchInstall(true)
                        prefs.setReferralInstall(true)
                        prefs.setShopId(referringParams.getString("shop_id"))
                        prefs.setReferringLink(referringParams.getString("~referring_link"))
                        viewModel?.trackEvent("branch_referlinks", uiModel.isFromChatWithUs)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        private set

    /**
     * It is registered as a property initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED. Registering
     * later, for example in onResume, would throw.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(result)
        }
        private set

    // Dispatches the result of activities started through activityResultLauncher by result code
    private fun handleActivityResult(result: ActivityResult) {
        // Every result, whatever its code, goes to the permission handler first. The result code
        // takes the place of a request code and the permissions array is null, so the handler can
        // settle a request that went through another screen.
        permissionHandler.onPermissionResult(result.resultCode, null)
        // The roulette flag is dropped when code 1001 or RESULT_CANCELED comes back without data.
        // A 1001 that does carry data keeps the flag and continues to the 1001 branch below.
        if ((result.resultCode == 1001 || result.resultCode == Activity.RESULT_CANCELED) && result.data == null && uiModel.is_roulette) {
            uiModel.is_roulette = false
        }
        // Codes are matched as plain numbers. RESULT_OK (-1) and RESULT_CANCELED (0) match no
        // branch, so they fall into else, which only refreshes the journey date shown on the home
        // fragment.
        when (result.resultCode) {
            102 -> {
                if (result.data != null) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        // The serialized search data is force-unwrapped by every openSearch call
                        // below, so a 102 result whose extras lack "searchBundle" throws.
                        val searchData = extras.getSerializable("searchBundle") as ABSearchData?
                        val fromHotel = extras.getString(getString(R.string.is_from_hotel))
                        // Mode precedence is a hotel extra equal to "1", then the view model's
                        // hire-bus value "2", then its train value "3", then an empty mode. For
                        // example, extras with is_from_hotel = "1" open a hotel search even when
                        // the view model's train value is "3".
                        if (fromHotel != null && fromHotel.equals("1", ignoreCase = true)) {
                            viewModel?.openSearch(searchData!!, "1", this, uiModel)
                        } else if (viewModel?.getFromHireBus() != null &&
                            viewModel?.getFromHireBus().equals("2", ignoreCase = true)
                        ) {
                            viewModel?.openSearch(searchData!!, "2", this, uiModel)
                        } else if (viewModel?.getFromTrain() != null &&
                            viewModel?.getFromTrain().equals("3", ignoreCase = true)
                        ) {
                            viewModel?.openSearch(searchData!!, "3", this, uiModel)
                        } else {
                            viewModel?.openSearch(searchData!!, "", this, uiModel)
                        }
                    }
                }
            }
            // Code 123 with a "bookNow" extra that is true goes to the home tab. Code 123 with no
            // data opens login from the home page. Data without bookNow = true does nothing.
            123 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null && bundle.getBoolean("bookNow", false)) {
                        showTab(0)
                    }
                } else {
                    // The login source is recorded before openLogin so that the login flow can
                    // report where it was started from.
                    AppPreferences.getInstance().setLoginSource("home_page")
                    viewModel?.openLogin(this, uiModel)
                }
            }
            // Both extras are read with non-null Boolean casts, so this code expects profileUpdate
            // and signOut to be present in the extras.
            1008 -> {
                if (result.data != null) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        // showTab reads these two flags. signOut logs out of an existing Verloop
                        // session and profileUpdate resets the chat-initialised flag, so the chat
                        // tab can initialise again.
                        uiModel.profileUpdate = extras.get("profileUpdate") as Boolean
                        uiModel.signOut = extras.get("signOut") as Boolean
                    }
                    // The deep-link targets are cleared before returning to the current tab.
                    // Otherwise tab 1 or tab 2 would recreate its fragment with the old redeem or
                    // trip arguments.
                    uiModel.deepLinkTripRefNo = null
                    uiModel.past_canceled_action = null
                    uiModel.redeemTransferAction = null
                    showTab(uiModel.tabPos)
                }
            }
            // It expects main_container to hold an ABMainFragment. Any other fragment there makes
            // the cast throw.
            1010 -> {
                (supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment).refreshOnReturn()
            }
            // The date is read from the stored return date (getRDate) and passed to the same
            // setter and display call that code 1000 uses with the onward date.
            1020 -> {
                if (result.data != null) {
                    uiModel.selected_date = prefs.getRDate()
                    val mainFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    mainFragment.setJourneyDate(uiModel.selected_date)
                    mainFragment.updateDateDisplay(uiModel.selected_date)
                    // This looks up the same fragment again from main_container. The "Calendar"
                    // date source and the tracking event are applied only when a stored date
                    // exists.
                    val dateFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    if (uiModel.selected_date != null) {
                        dateFragment.setDateSource("Calendar")
                        dateFragment.trackEvent("bus_home_return_date")
                    }
                }
            }
            // The user object is saved and the detail screen opened only when a User came back. A
            // null user leaves preferences and navigation as they were.
            1114 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        uiModel.user = bundle.get("user") as User?
                        if (uiModel.user != null) {
                            prefs.setUser(uiModel.user)
                            startActivity(Intent(this, ABAbhiCashDetailFragment::class.java))
                        }
                    }
                }
            }
            // The fromOnwardCalendar key is stored with its own string as the value. The
            // fragment's arguments are replaced with this one-entry bundle before the stored
            // journey date is applied.
            1000 -> {
                if (result.data != null) {
                    val calendarBundle = Bundle()
                    calendarBundle.putString(
                        getString(R.string.fromOnwardCalendar),
                        getString(R.string.fromOnwardCalendar),
                    )
                    uiModel.selected_date = prefs.getJDate()
                    val mainFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    mainFragment.arguments = calendarBundle
                    mainFragment.setJourneyDate(uiModel.selected_date)
                    mainFragment.applyDateSelection(uiModel.selected_date)
                    val dateFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    if (uiModel.selected_date != null) {
                        dateFragment.setDateSource("Calendar")
                        dateFragment.trackEvent("bus_home_departure_date")
                    }
                }
            }
            // After login or account changes, a redirectHome value of true goes to the home tab.
            // false, or no such key, refreshes the user through the view model instead.
            1001 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        uiModel.user = bundle.get("user") as User?
                        if (bundle.containsKey("redirectHome")) {
                            if (bundle.get("redirectHome") as Boolean) {
                                showTab(0)
                            } else {
                                viewModel?.refreshUser(uiModel, this)
                            }
                        } else {
                            viewModel?.refreshUser(uiModel, this)
                        }
                    }
                }
            }
            // The arguments bundle is replaced only when data came back. A 1003 without data
            // reuses whatever bundle the view model already holds, and that bundle's selectedDate
            // is applied again.
            1003 -> {
                if (result.data != null) {
                    viewModel?.setArgsBundle(result.data?.extras)
                }
                if (viewModel?.getArgsBundle() != null) {
                    val sourceTag = viewModel?.getArgsBundle()?.getString("source_TAG")
                    val isFromTrain =
                        if (result.data != null) {
                            result.data!!.getBooleanExtra(getString(R.string.is_from_train), false)
                        } else {
                            false
                        }
                    // The train route needs both a source_TAG in the bundle and the is_from_train
                    // extra set to true. In that route, navigate_to_chat wins over
                    // navigate_to_trains, and when neither is set nothing happens.
                    if (sourceTag != null && isFromTrain) {
                        val navigateToChat = result.data!!.getBooleanExtra(getString(R.string.navigate_to_chat), false)
                        val navigateToTrains =
                            result.data!!.getBooleanExtra(getString(R.string.navigate_to_trains), false)
                        if (navigateToChat) {
                            showTab(3)
                        } else if (navigateToTrains) {
                            // The extra must be present, because the force-unwrap throws when it
                            // is missing. An empty array still opens the train search, but
                            // hasPendingSearch stays false.
                            fromTripDetailReqArgs = result.data!!.getStringArrayExtra("fromTripDetailReqArgs")!!
                            if (fromTripDetailReqArgs.isNotEmpty()) {
                                hasPendingSearch = true
                            }
                            // The train search opens with an empty ABSearchData and mode "3". The
                            // journey details for it are kept in fromTripDetailReqArgs.
                            viewModel?.openSearch(ABSearchData(), "3", this, uiModel)
                        }
                    } else {
                        // When the result is not from trains, only the selected date is applied to
                        // the home fragment. A missing date is passed on as null.
                        val selectedDate = viewModel?.getArgsBundle()?.getString("selectedDate")
                        (supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment)
                            .applyDateSelection(selectedDate)
                    }
                }
            }
            // The search bundle comes from the nested "searchInfo" bundle extra. Without data, the
            // bundle the view model already holds is used again.
            1004 -> {
                if (result.data != null) {
                    viewModel?.setArgsBundle(result.data?.getBundleExtra("searchInfo"))
                }
                if (viewModel?.getArgsBundle() != null) {
                    try {
                        // A missing or wrongly typed "searchBundle" fails the cast before
                        // setSearchData runs. The exception is caught and printed, so the old
                        // search data and the home form stay as they were.
                        viewModel?.setSearchData(
                            viewModel?.getArgsBundle()?.getSerializable("searchBundle") as ABSearchData,
                        )
                        val mainFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                        mainFragment.populateSearchData(viewModel?.getSearchData())
                    } catch (e_: Exception) {
                        e_.printStackTrace()
                    }
                }
            }
            else -> {
                // This covers every unlisted code. For example, a picker closed with RESULT_OK
                // (-1) lands here and re-shows the stored journey date.
                uiModel.selected_date = prefs.getJDate()
                val mainFragment = supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.setJourneyDate(uiModel.selected_date)
                mainFragment.updateDateDisplay(uiModel.selected_date)
            }
        }
    }

    /**
     * "main" builds a forced-dialog location request with request code 99. "notification" builds a
     * request with code 1011. Any other type adds nothing, yet start() still runs on the current
     * handler. The success, denied and never-ask listeners are the on… callbacks below, and those
     * callbacks may chain into a notification request.
     */
    internal fun requestPermission(type: String?) {
        if (type == "main") {
            viewModel?.setPermissionPopupType("location")
            viewModel?.trackEvent("soft_popup_exp", uiModel.isFromChatWithUs)
            permissionHandler.addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .setRequestCode(99)
                .setForceDialog(true)
                .setPermissionFrom("app install")
                .setSuccessListener { onLocationGranted() }
                .setDeniedListener { onLocationDenied() }
                .setNeverListener { onLocationNeverAsk() }
        } else if (type == "notification") {
            // A new handler replaces the stored one, so the notification callbacks cancel and
            // dispose this new instance and not the one used for location.
            permissionHandler = PermissionHandler(this, null)
            // From Android 13 (TIRAMISU), posting notifications needs a runtime permission, so the
            // request is always built there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel?.setPermissionPopupType("notification")
                viewModel?.trackEvent("soft_popup_exp", uiModel.isFromChatWithUs)
                permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .setRequestCode(1011)
                    .setForceDialog(false)
                    .setPermissionFrom("app install")
                    .setSuccessListener { onNotificationGranted() }
                    .setDeniedListener { onNotificationDenied() }
                    .setNeverListener { onNotificationNeverAsk() }
            } else if (!permissionHandler.isNotificationEnabled(this)) {
                // Below Android 13, the prompt is built only when notifications are turned off for
                // the app. If they are on, nothing is added before start(). Never-ask here goes to
                // onLegacyNotificationNeverAsk, which does not open settings.
                viewModel?.setPermissionPopupType("notification")
                viewModel?.trackEvent("soft_popup_exp", uiModel.isFromChatWithUs)
                permissionHandler.addPermission("Manifest.permission.POST_NOTIFICATIONS")
                    .setRequestCode(1011)
                    .setForceDialog(false)
                    .setPermissionFrom("app install")
                    .setSuccessListener { onNotificationGranted() }
                    .setDeniedListener { onNotificationDenied() }
                    .setNeverListener { onLegacyNotificationNeverAsk() }
            }
        }
        // This runs for every type, including types that added no permission to the handler.
        permissionHandler.start()
    }

    /**
     * A null argument falls back to the stored location-required value. The prompt then runs only
     * on a launch from splash and only while the "permission prompt shown" preference is false. A
     * value of "1" starts the location flow; any other value, including empty, starts the
     * notification flow unless the login sheet is open. Example: a first launch from splash with
     * "0" asks only for notifications.
     */
    internal fun checkLocationPermission(isLocRequired: String?) {
        var isLocRequired = isLocRequired
        if (isLocRequired == null) {
            isLocRequired = AppPreferences.getInstance().getLocationRequired()
        }
        var isNeverChecked = false
        // The three branches only log the location permission state: a rationale is due (denied
        // before), not granted with no rationale, or granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        ) {
            prefs.logMessage("denied", Manifest.permission.ACCESS_FINE_LOCATION)
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When the permission is not granted and no rationale is due, the prompt-shown
            // preference decides isNeverChecked, so a prompt that was already answered is not
            // raised again.
            isNeverChecked = prefs.isPermissionPromptShown()
            prefs.logMessage("set to never ask again", Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            prefs.logMessage("allowed", Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Launches that did not come from splash never prompt here, even on first install.
        if (!prefs.isPermissionPromptShown() && !isNeverChecked && uiModel.isFromSplash) {
            if (isLocRequired == null || isLocRequired == "") {
                if (!isLoginSheetShowing) {
                    requestPermission("notification")
                }
            } else {
                // The comparison ignores case, but only "1" asks for location first. The location
                // callbacks then chain the notification request themselves.
                if (isLocRequired.equals("1", ignoreCase = true)) {
                    requestPermission("main")
                } else {
                    if (!isLoginSheetShowing) {
                        requestPermission("notification")
                    }
                }
            }
        }
    }

    /**
     * With GPS off, a dialog offers the location settings. With GPS on, a one-shot listener is
     * registered, provided fine or coarse location is granted.
     */
    private fun startLocationUpdates() {
        if (!isLocationEnabled()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.location_setting_heading)
                .setMessage(R.string.location_subtitle_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    uiModel.isFromLocationDialog = true
                    // The flag makes onResume call this method again when the user comes back from
                    // settings, so updates start once GPS has been turned on.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.cancel()
                }
            val alert = builder.create()
            alert.show()
        } else {
            // The manager and listener are kept in uiModel so that MyLocationListener can
            // unregister itself after the first fix.
            uiModel.locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            uiModel.locationListener = MyLocationListener()

            // If neither fine nor coarse location is granted, the method returns without
            // registering, so nothing is stored.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // GPS updates are requested at most every 5000 ms and 10 m apart. MyLocationListener
            // removes itself on the first fix, so in practice one location is stored per call.
            uiModel.locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000L,
                10f,
                uiModel.locationListener as MyLocationListener,
            )
        }
    }

    /**
     * Only the GPS provider is checked. A device with network location alone counts as disabled
     * and gets the settings dialog.
     */
    protected fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // Opens the web page directly when its landing parameters are stored, otherwise fetches them first
    private fun openLandingPage(landingType: String) {
        // Every landing type other than "metro" ("home", "trip", "QR") depends on the airport key.
        // The view model is asked to fetch a key only when the stored one is null or empty.
        if (landingType == "metro") {
            if (AppPreferences.getInstance().getMetroAuthKey().isNullOrEmpty()) {
                viewModel?.fetchLandingData(landingType)
            } else {
                openAirportWebView(landingType)
            }
        } else {
            if (AppPreferences.getInstance().getAirportAuthKey().isNullOrEmpty()) {
                viewModel?.fetchLandingData(landingType)
            } else {
                openAirportWebView(landingType)
            }
        }
    }

    /**
     * Each permission callback below follows the same order: cancel and dispose the handler,
     * record the answer and track "os_popup_click".
     */
    private fun onNotificationDenied() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("no")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    /**
     * A location answer chains to the notification request when notifications are off, no prompt
     * was recorded yet and no login sheet is showing. Marking the prompt as shown happens after
     * that check on purpose; setting it first would block the chained request.
     */
    private fun onLocationDenied() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("no")
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if (!permissionHandler.isNotificationEnabled(this) &&
            !AppPreferences.getInstance().isPermissionPromptShown() && !isLoginSheetShowing
        ) {
            requestPermission("notification")
        }
        // This is set after the optional chained request, so later checkLocationPermission calls
        // do not prompt again.
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * This is the pre-Android-13 never-ask path. Unlike onNotificationNeverAsk, it does not send
     * the user to the app settings.
     */
    private fun onLegacyNotificationNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("never ask")
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    private fun onLocationNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("never ask")
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if (!permissionHandler.isNotificationEnabled(this) &&
            !AppPreferences.getInstance().isPermissionPromptShown() && !isLoginSheetShowing
        ) {
            requestPermission("notification")
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * On Android 13 and later, "never ask again" sends the user to the app's system settings,
     * where notifications can still be enabled.
     */
    private fun onNotificationNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("never ask")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        permissionHandler.openAppSettings()
    }

    /**
     * Location updates start before the answer is recorded. The notification request may then
     * follow, under the same conditions as in onLocationDenied.
     */
    private fun onLocationGranted() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        startLocationUpdates()
        viewModel?.setPermissionResponse("yes")
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if (!permissionHandler.isNotificationEnabled(this) &&
            !AppPreferences.getInstance().isPermissionPromptShown() && !isLoginSheetShowing
        ) {
            requestPermission("notification")
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    private fun onNotificationGranted() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        viewModel?.setPermissionResponse("yes")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    /**
     * Opens the web view with an address made of a path chosen by landing type plus dt (the
     * URL-encoded auth key), lt (the stored user's key) and the platform marker. The airport path
     * is the default and covers "home". "trip", "QR" and "metro" replace it, and "QR" also adds tt
     * with the ticket token. A user must be stored, because each address force-unwraps getUser().
     */
    fun openAirportWebView(landingType: String) {
        val intent =
            Intent(
                this,
                ABPwaWebViewActivity::class.java,
            )
        intent.putExtra("train", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("loginReq", false)
        var airportlandingurl: String

        // The airport key is encoded first and replaced for "metro". URLEncoder uses form
        // encoding, so a key such as "a b+c" is sent as "a+b%2Bc".
        var landingpagerequestParam = AppPreferences.getInstance().getAirportAuthKey()
        landingpagerequestParam =
            URLEncoder.encode(landingpagerequestParam, Charsets.UTF_8.name())

        if (landingType == "metro") {
            landingpagerequestParam = AppPreferences.getInstance().getMetroAuthKey()
            landingpagerequestParam =
                URLEncoder.encode(landingpagerequestParam, Charsets.UTF_8.name())
        }
        // This default address is kept for "home" and for any type not matched by the checks
        // below.
        airportlandingurl =
            "https://www.travelapp.example/airportbus/?dt=" +
            landingpagerequestParam +
            "&lt=" +
            AppPreferences.getInstance().getUser()!!.key + "&platform=ANDR"
        // Each later check overwrites the address. Since the types are distinct strings, only one
        // of these checks can match.
        if (landingType == "trip") {
            airportlandingurl =
                "https://www.travelapp.example/airportbus/trips/?dt=" +
                landingpagerequestParam +
                "&lt=" +
                AppPreferences.getInstance().getUser()!!.key + "&platform=ANDR"
        }
        // The ticket token is appended as stored, without URL encoding.
        if (landingType == "QR") {
            airportlandingurl =
                (
                    "https://www.travelapp.example/airportbus/viewqr/?dt=" +
                        landingpagerequestParam
                    ) +
                "&lt=" +
                AppPreferences.getInstance().getUser()!!.key +
                "&tt=" +
                ticketToken + "&platform=ANDR"
        }
        if (landingType == "metro") {
            airportlandingurl =
                "https://www.travelapp.example/metroticket/?dt=" +
                landingpagerequestParam +
                "&lt=" +
                AppPreferences.getInstance().getUser()!!.key + "&platform=ANDR"
        }
        AppPreferences.getInstance().logMessage("airport url", airportlandingurl)
        intent.putExtra("url", airportlandingurl)
        startActivity(intent)
    }

    /**
     * The success flag is ignored. The badge is redrawn from uiModel.hasNotification, which
     * showNotification sets when the notifications event brings a notification.
     */
    override fun onStationsLoaded(success: Boolean) {
        if (uiModel.mainFragment != null) {
            uiModel.mainFragment?.updateNotificationBadge(uiModel.hasNotification)
        }
    }

    // Before the stations task runs, the notification flag is read again from the flags just
    // stored, so onStationsLoaded shows the badge for them.
    private fun prepareStationsLoad() {
        viewModel?.fetchNotifications()
    }

    // A notification from the initial flags marks the home tab's notification badge.
    private fun showNotification(notification: ABNotification?) {
        if (notification != null) {
            uiModel.hasNotification = true
            uiModel.mainFragment?.updateNotificationBadge(uiModel.hasNotification)
        }
    }

    /**
     * Called when the login state toggles. On login, the stored user is read again. If one exists,
     * the first pending flag in this order wins: metro landing, home-page login, trips deep link,
     * dynamic link, QR landing, trips landing; with none set, tab 1 opens. The airport-home flag
     * sits outside this chain, so its landing opens in addition to the chain's result.
     */
    override fun onToggle(_isLogin: Boolean) {
        if (_isLogin) {
            uiModel.user = AppPreferences.getInstance().getUser()
            if (uiModel.user != null) {
                // The menu tab stops the guest animation once a user is stored.
                menuTab?.let { updateTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
                val account =
                    AppPreferences.getInstance().isAirportLogin()
                // Example: airport-login flag set, no other flags, not a home-page login. The
                // airport landing opens, and the chain below still ends in showTab(1).
                if (account) {
                    AppPreferences.getInstance().setAirportLogin(false)
                    openLandingPage("home")
                }
                val abhicash =
                    AppPreferences.getInstance().isMetroLogin()
                // Each landing flag is cleared before its page opens, so it fires only on the
                // first login after the deep link.
                if (abhicash) {
                    AppPreferences.getInstance().setMetroLogin(false)
                    openLandingPage("metro")
                } else {
                    // A login started from the home page, such as the automatic login sheet,
                    // returns to home.
                    if (uiModel.isHomePageLogin) {
                        showTab(0)
                    } else {
                        // When the deep-link flag is set, the trips fragment is refreshed instead
                        // of switching tabs, and the flag is cleared so tab taps call showTab
                        // again.
                        if (uiModel.deepLinkFlag) {
                            uiModel.deepLinkFlag = false
                            uiModel.tripsFragment?.onRefresh()
                        } else if (uiModel.isDynamicLink) {
                            showTab(4)
                        } else {
                            val air =
                                AppPreferences.getInstance().isAirportViewQr()
                            if (air) {
                                AppPreferences.getInstance().setAirportViewQr(false)
                                openLandingPage("QR")
                            } else {
                                val plan =
                                    AppPreferences.getInstance().isAirportTrips()
                                if (plan) {
                                    AppPreferences.getInstance().setAirportTrips(false)
                                    openLandingPage("trip")
                                } else {
                                    showTab(1)
                                }
                            }
                        }
                    }
                }
            }
            // This runs for every toggle to logged-in, even when no user was stored, so the home
            // fragment redraws its login-dependent parts.
            uiModel.mainFragment?.onResume()
        } else {
            // On logout, only the deep-link flag is dropped, so tab taps switch tabs again.
            uiModel.deepLinkFlag = false
        }
    }

    fun getContext(): Context {
        return this
    }

    /**
     * Without a stored user, the landing type is remembered as a preference flag ("home" maps to
     * the airport-login flag) and the login sheet is shown; onToggle opens the page after login.
     * Other types only show the sheet. The ticket token is kept either way.
     */
    fun handleLandingDeepLink(
        landingType: String,
        ticketToken: String,
    ) {
        this.ticketToken = ticketToken
        if (AppPreferences.getInstance().getUser() == null) {
            if (landingType == "QR") {
                AppPreferences.getInstance().setAirportViewQr(true)
            } else if (landingType == "trip") {
                AppPreferences.getInstance().setAirportTrips(true)
            } else if (landingType == "home") {
                AppPreferences.getInstance().setAirportLogin(true)
            } else if (landingType == "metro") {
                AppPreferences.getInstance().setMetroLogin(true)
            }
            val loginFragment =
                ABBottomSheetLoginFragment()
            loginFragment.show(supportFragmentManager, "Login")
        } else {
            openLandingPage(landingType)
        }
    }

    /**
     * The deep-link address is passed to the web view as it is, with the hotel flag set and the
     * fixed title "Plan".
     */
    fun openPlanPage(deeplinkData: String) {
        val intent =
            Intent(
                this,
                ABPwaWebViewActivity::class.java,
            )
        intent.putExtra("train", false)
        intent.putExtra("hotel", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("loginReq", false)
        intent.putExtra("title", "Plan")
        AppPreferences.getInstance().logMessage("plan url", deeplinkData)
        intent.putExtra("url", deeplinkData)
        startActivity(intent)
    }

    /**
     * A null argument falls back to the stored chat config. The beta drawable is used when isBeta
     * is "true" or "1" in any case; a null config or any other value gets the normal support icon.
     */
    fun updateSupportTabIcon(config_: ABChatConfig? = null) {
        var config_ = config_
        if (config_ == null) {
            config_ = prefs.getChatConfig()
        }
        // Tab 3 must exist and its custom view's first child must be an ImageView; otherwise the
        // force-unwrap or the cast throws. onCreate therefore calls this only after adding the
        // tabs.
        val tab = binding.mainContent.tabLayout.getTabAt(3)!!
        val menuView = tab.customView as LinearLayout?
        val icon = menuView?.getChildAt(0) as ImageView
        if (config_ != null) {
            if (config_.isBeta != null &&
                config_.isBeta!!.equals("true", ignoreCase = true) ||
                config_.isBeta != null && config_.isBeta!!.equals("1", ignoreCase = true)
            ) {
                icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support_beta))
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support))
            }
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support))
        }
    }

    // Selects the tab, records the load details and adds or shows the fragment in its container
    private fun loadFragment(
        fragment: Fragment?,
        containerId: Int,
        tabPosition: Int,
        tag: String,
    ) {
        // A null fragment is skipped entirely: no tab selection, no load record and no
        // transaction.
        if (fragment != null) {
            // If the tab is not already selected, select() runs onTabSelected, which calls showTab
            // for this position again unless deepLinkFlag is set. In that nested call the tab is
            // already selected, so select() only fires onTabReselected.
            binding.mainContent.tabLayout.getTabAt(tabPosition)?.select()
            val details = LoadDetails()
            // Every load records the current time with syncStatus false, whichever tab is being
            // loaded.
            details.syncDate = prefs.getFormattedCurrentDateTime()
            details.syncStatus = false
            prefs.setLoadTripsDetails(details)
            val transaction = supportFragmentManager.beginTransaction()
            try {
                // Flushing pending transactions lets isAdded reflect a remove() that showTab
                // committed just before. The fragment is then added again instead of merely shown.
                // Failures are printed and the add goes ahead.
                supportFragmentManager.executePendingTransactions()
            } catch (e_: Exception) {
                e_.printStackTrace()
            }
            try {
                // New fragments are added with a back-stack entry. Fragments that are already
                // added are only shown, because their containers' visibility is handled by
                // showTab.
                if (!fragment.isAdded) {
                    transaction.add(containerId, fragment, tag).addToBackStack(null)
                } else {
                    transaction.show(fragment)
                }
                // commitAllowingStateLoss does not throw when called after the state has been
                // saved, for example from a late activity result. The cost is that the change can
                // be lost if the activity is recreated.
                transaction.commitAllowingStateLoss()
            } catch (e_: Exception) {
                e_.printStackTrace()
            }
        }
    }

    /**
     * Switches the visible container to the given tab and prepares that tab's fragment. Positions
     * are 0 home, 1 the tab with the detail and showcase fragments, 2 trips, 3 help chat and 4
     * menu. It returns true only for 3. Any other number updates tabPos and returns false.
     */
    fun showTab(tabPosition: Int): Boolean {
        uiModel.fragmentManager = supportFragmentManager
        // tabPos still holds the previous tab here, so the click is tracked when leaving tab 1
        // with a logged-in user, and only if the left-menu event has not already been tracked.
        if (uiModel.tabPos == 1 && prefs.getUser() != null && !uiModel.leftAbhiCashEvent_triggered
        ) {
            uiModel.abhicashFragment?.trackAbhicashClick()
        }
        uiModel.tabPos = tabPosition
        // The Verloop branches below handle sign-out, sign-in and the first call from onCreate.
        // With profileUpdate alone, no branch runs. The sign-in and profile-update flags are not
        // cleared here.
        if (uiModel.signOut || uiModel.signIn ||
            uiModel.profileUpdate || uiModel.isFromOnCreate
        ) {
            try {
                // On sign-out with an active chat session, the session is logged out and the
                // initialised flag reset, so tab 3 builds a new session for the next user.
                if (uiModel.signOut && uiModel.verloop != null) {
                    uiModel.verloop?.logout()
                    prefs.setVerloopInitial(false)
                } else if (uiModel.signIn) {
                    // Resetting the flag makes the next visit to tab 3 fetch customer info again
                    // and create a new Verloop session.
                    prefs.setVerloopInitial(false)
                } else if (uiModel.isFromOnCreate) {
                    prefs.setVerloopInitial(false)
                    uiModel.isFromOnCreate = false
                }
            } catch (e_: Exception) {
                e_.printStackTrace()
            }
        }
        // Each branch makes its own container visible and hides the other six. Fragments of other
        // tabs stay added and are only hidden.
        when (tabPosition) {
            0 -> {
                if (!uiModel.isFromLeftMenu) {
                    uiModel.isFromLeftMenu = false
                }

                // The home arguments are rebuilt from an empty bundle on every visit. Only the
                // keys whose sources are set are added, and they are then merged into the home
                // fragment's existing arguments.
                prefs.resetHomeState()
                uiModel.is_abhiCashLogin = false
                viewModel?.setArgsBundle(Bundle())
                viewModel?.getArgsBundle()?.putStringArrayList("popularCities", uiModel.popularCitiesList)
                viewModel?.getArgsBundle()?.putStringArrayList("searchedCities", uiModel.searchedCitiesList)
                if (viewModel?.getFailure() != null) {
                    viewModel?.getArgsBundle()?.putString("failure", viewModel?.getFailure())
                }
                // The intent delivered through onNewIntent (uiModel.newIntent) wins over the
                // launch intent when both carry "searchInfo".
                if (uiModel.newIntent != null && uiModel.newIntent?.getBundleExtra("searchInfo") != null) {
                    uiModel.fromSearchPageOrigin =
                        uiModel.newIntent
                            ?.getBundleExtra("searchInfo")!!.getString("fromSearchPageOrigin")
                    viewModel?.getArgsBundle()?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)

                    if (viewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain =
                            uiModel.newIntent
                                ?.getBundleExtra("searchInfo")!!.getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn =
                            uiModel.newIntent
                                ?.getBundleExtra("searchInfo")!!.getString(getString(R.string.bookreturn))

                        viewModel?.getArgsBundle()?.putString(
                            uiModel.fromBookAgain,
                            getString(R.string.bookagain),
                        )

                        viewModel?.getArgsBundle()?.putString(
                            uiModel.fromBookReturn,
                            getString(R.string.bookreturn),
                        )
                    }
                } else if (intent != null && intent.getBundleExtra("searchInfo") != null) {
                    // The launch intent is used only when there is no newer intent with search
                    // info.
                    uiModel.fromSearchPageOrigin =
                        intent.getBundleExtra("searchInfo")!!.getString("fromSearchPageOrigin")
                    viewModel?.getArgsBundle()?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)
                    if (viewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain =
                            intent.getBundleExtra("searchInfo")!!.getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn =
                            intent.getBundleExtra("searchInfo")!!.getString(getString(R.string.bookreturn))

                        viewModel?.getArgsBundle()?.putString(
                            uiModel.fromBookAgain,
                            getString(R.string.bookagain),
                        )

                        viewModel?.getArgsBundle()?.putString(
                            uiModel.fromBookReturn,
                            getString(R.string.bookreturn),
                        )
                    }
                }
                // The hotel landing page is consumed: it is cleared after setting the hotel mode,
                // so only the first home visit after it was stored gets that mode.
                if (prefs.getLandingPage() != null &&
                    prefs.getLandingPage()!!.equals("hotel_homepage_landing", ignoreCase = true)
                ) {
                    viewModel?.setFromHotel("1")
                    prefs.setLandingPage(null)
                }
                // The hire-bus mode and its search bundle travel together.
                if (viewModel?.getFromHireBus() != null) {
                    viewModel?.getArgsBundle()?.putString(getString(R.string.is_from_hirebus), viewModel?.getFromHireBus())
                    viewModel?.getArgsBundle()?.putSerializable("hireBusSearchBundle", viewModel?.getHireBusSearchData())
                }
                // The train station fields are added one by one, each only when non-null.
                if (viewModel?.getFromTrain() != null) {
                    viewModel?.getArgsBundle()?.putString(getString(R.string.is_from_train), viewModel?.getFromTrain())

                    if (viewModel?.getFromStationName() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "fromStationName",
                            viewModel?.getFromStationName(),
                        )
                    }

                    if (viewModel?.getToStationName() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "toStationName",
                            viewModel?.getToStationName(),
                        )
                    }

                    if (viewModel?.getFromStationCode() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "fromStationCode",
                            viewModel?.getFromStationCode(),
                        )
                    }

                    if (viewModel?.getToStationCode() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "toStationCode",
                            viewModel?.getToStationCode(),
                        )
                    }

                    if (viewModel?.getFromStationKey() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "fromStationKey",
                            viewModel?.getFromStationKey(),
                        )
                    }

                    if (viewModel?.getToStationKey() != null) {
                        viewModel?.getArgsBundle()?.putString(
                            "toStationKey",
                            viewModel?.getToStationKey(),
                        )
                    }
                }
                // The rentals flag is always written, so a false value replaces an earlier true
                // one in the merged arguments.
                viewModel?.getArgsBundle()?.putBoolean("isRentalsEnabled", uiModel.isRentalsEnabled)

                if (viewModel?.getFromHotel() != null) {
                    viewModel?.getArgsBundle()?.putString(
                        getString(R.string.is_from_hotel),
                        viewModel?.getFromHotel(),
                    )
                }
                if (uiModel.fromBookAgain != null) {
                    viewModel?.getArgsBundle()?.putString(
                        getString(R.string.bookagain),
                        getString(R.string.bookagain),
                    )
                }
                if (uiModel.fromBookReturn != null) {
                    viewModel?.getArgsBundle()?.putString(
                        getString(R.string.bookreturn),
                        getString(R.string.bookreturn),
                    )
                }
                // The reminder is passed only when both set_reminder and order_id are non-empty
                // extras of the launch intent.
                if (intent.getStringExtra(
                        getString(R.string.set_reminder),
                    )?.isNotEmpty() == true &&
                    intent.getStringExtra(
                        "order_id",
                    )?.isNotEmpty() == true
                ) {
                    viewModel?.getArgsBundle()?.putString(
                        "order_id",
                        intent.getStringExtra("order_id"),
                    )
                    viewModel?.getArgsBundle()?.putString(
                        getString(R.string.set_reminder),
                        getString(R.string.set_reminder),
                    )
                }

                if (uiModel.user != null) {
                    viewModel?.getArgsBundle()?.putBoolean("isUserLoggedIn", true)
                }

                if (uiModel.abInitialFlagsModel != null) {
                    viewModel?.getArgsBundle()?.putSerializable("abInitialFlagsModel", uiModel.abInitialFlagsModel)
                }

                if (uiModel.abInitiateAppResponse != null) {
                    viewModel?.getArgsBundle()?.putSerializable("abInitiateAppResponse", uiModel.abInitiateAppResponse)
                }
                // The stored journey date, when non-empty, overwrites the search data's date
                // before the bundle is added.
                if (viewModel?.getSearchData() != null) {
                    if (prefs.getJDate() != null && prefs.getJDate()!!.isNotEmpty()) {
                        viewModel?.getSearchData()?.setJDate(prefs.getJDate())
                    }
                    viewModel?.getArgsBundle()?.putSerializable("searchBundle", viewModel?.getSearchData())
                    prefs.logMessage(
                        "searchBundle",
                        (
                            viewModel?.getSearchData()
                                ?.getJDate() + " : " +
                                viewModel?.getSearchData()
                                    ?.getRdate()
                            ).toString(),
                    )
                    prefs.logMessage("JDate2", prefs.getJDate())
                    // With a stored return date, both dates are written back from the search data.
                    // Without one, only the journey date is written, and only when the search data
                    // has one.
                    if (prefs.getRDate() != null && prefs.getRDate()!!.isNotEmpty()) {
                        prefs.setJourneyDate(viewModel?.getSearchData()?.getJDate())
                        prefs.setReturnDate(viewModel?.getSearchData()?.getRdate())
                        prefs.logMessage("JDate3", viewModel?.getSearchData()?.getJDate())
                        prefs.logMessage("RDate", viewModel?.getSearchData()?.getRdate())
                    } else {
                        if (viewModel?.getSearchData() != null && viewModel?.getSearchData()?.getJDate() != null) {
                            prefs.setJourneyDate(viewModel?.getSearchData()?.getJDate())
                            prefs.logMessage("JDate4 : RDate", viewModel?.getSearchData()?.getJDate())
                        }
                    }
                }
                // putAll overwrites matching keys and keeps the others. Keys from earlier visits,
                // such as "failure", remain in the fragment's arguments even when this visit left
                // them out.
                if (uiModel.mainFragment?.arguments == null) {
                    uiModel.mainFragment?.arguments = viewModel?.getArgsBundle()
                } else {
                    uiModel.mainFragment?.arguments?.putAll(
                        viewModel?.getArgsBundle()!!,
                    )
                }
                // Exactly one of the seven containers is visible after each branch, here
                // main_container.
                findViewById<View>(R.id.main_container).visibility = View.VISIBLE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.GONE
                // After onNewIntent, the existing home fragment gets updated arguments in place
                // instead of being loaded again. This path neither selects the tab nor records
                // load details. The flag is cleared, so the next visit loads normally.
                if (uiModel.isNewIntent) {
                    if (uiModel.mainFragment != null) {
                        // It expects newIntent to be set whenever isNewIntent is true, because the
                        // result is force-unwrapped. A missing extra reads as 0, so
                        // "clearStations" is passed on only when it equals 1.
                        val onClearStations = uiModel.newIntent?.getIntExtra("clearStations", 0)
                        if (onClearStations!! == 1) {
                            viewModel?.getArgsBundle()
                                ?.putInt(
                                    "clearStations",
                                    uiModel.newIntent!!.getIntExtra("clearStations", 0),
                                )
                        }

                        uiModel.mainFragment?.updateArguments(viewModel?.getArgsBundle())
                    }
                    uiModel.isNewIntent = false
                } else {
                    loadFragment(
                        uiModel.mainFragment,
                        R.id.main_container,
                        tabPosition,
                        ABMainFragment::class.java.name,
                    )
                }
            }
            // A logged-in user gets the detail fragment in abhicash_container. A guest gets the
            // showcase fragment in abhicashshowcase_container. The page view is tracked either
            // way.
            1 -> {
                uiModel.is_abhiCashLogin = false
                if (prefs.getUser() != null) {
                    findViewById<View>(R.id.main_container).visibility = View.GONE
                    findViewById<View>(R.id.login_container).visibility = View.GONE
                    findViewById<View>(R.id.prime_container).visibility = View.GONE
                    findViewById<View>(R.id.chat_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container).visibility = View.VISIBLE
                    findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                    findViewById<View>(R.id.trips_container).visibility = View.GONE
                    // With a redeem or transfer action pending, a new detail fragment carrying
                    // that action replaces the stored one, so it opens on that action.
                    if (uiModel.redeemTransferAction != null) {
                        val bundle = Bundle()
                        uiModel.abhicashFragment = ABAbhiCashDetailFragment()
                        bundle.putString(
                            "redeemTransferAction",
                            uiModel.redeemTransferAction,
                        )
                        uiModel.abhicashFragment?.arguments = bundle
                    }
                    // Clears the add-money form of the latest transaction page
                    runOnUiThread {
                        if (uiModel.abhicashFragment != null) {
                            val gabhicashFragment = uiModel.abhicashFragment
                            if (gabhicashFragment?.pagerAdapter != null) {
                                // It expects the pager's current page to be an
                                // ABLatestTransactionFragment; any other page type makes this cast
                                // throw. runOnUiThread runs the block at once when called on the
                                // main thread, so the form is reset before loadFragment.
                                val fragment =
                                    uiModel.abhicashFragment!!.pagerAdapter.getCurrentFragment() as ABLatestTransactionFragment
                                fragment.addMoneyField?.apply {
                                    setText("")
                                    setError(null)
                                    invalidate()
                                }
                                fragment.mobileField?.apply {
                                    setText("")
                                    setError(null)
                                    invalidate()
                                }
                                fragment.commentField?.apply {
                                    setText("")
                                    setError(null)
                                    invalidate()
                                }
                                fragment.mobileField?.apply {
                                    setText("")
                                    setError(null)
                                    invalidate()
                                }
                                fragment.redeemNumberField?.apply {
                                    setText("")
                                    setError(null)
                                    invalidate()
                                }
                                fragment.addMoneyErrorView?.apply {
                                    setText("")
                                    visibility = View.GONE
                                }
                                fragment.redeemErrorView?.apply {
                                    setText("")
                                    visibility = View.GONE
                                }
                                fragment.transferErrorView?.apply {
                                    setText("")
                                    visibility = View.GONE
                                }
                                // The three amount buttons go back to their unselected colours, so
                                // no amount looks chosen when the form reopens.
                                fragment.fiveNinetyNineView?.apply {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@ABMainActivity,
                                            R.color.addmoneyunselectButtoncolor,
                                        ),
                                    )
                                    setTextColor(ContextCompat.getColor(this@ABMainActivity, R.color.textcolor))
                                }
                                fragment.fifteenNinetyNineView?.apply {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@ABMainActivity,
                                            R.color.addmoneyunselectButtoncolor,
                                        ),
                                    )
                                    setTextColor(ContextCompat.getColor(this@ABMainActivity, R.color.textcolor))
                                }
                                fragment.eightNinetyNineView?.apply {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@ABMainActivity,
                                            R.color.addmoneyunselectButtoncolor,
                                        ),
                                    )
                                    setTextColor(ContextCompat.getColor(this@ABMainActivity, R.color.textcolor))
                                }
                            }
                        }
                    }
                    loadFragment(
                        uiModel.abhicashFragment,
                        R.id.abhicash_container,
                        tabPosition,
                        ABAbhiCashDetailFragment::class.java.name,
                    )
                } else {
                    // The guest path is chosen from prefs.getUser() at call time, not from
                    // uiModel.user.
                    findViewById<View>(R.id.main_container).visibility = View.GONE
                    findViewById<View>(R.id.login_container).visibility = View.GONE
                    findViewById<View>(R.id.prime_container).visibility = View.GONE
                    findViewById<View>(R.id.chat_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicashshowcase_container).visibility = View.VISIBLE
                    findViewById<View>(R.id.trips_container).visibility = View.GONE
                    loadFragment(
                        uiModel.abhiCashShowCaseFragment,
                        R.id.abhicashshowcase_container,
                        tabPosition,
                        ABAbhicashShowCaseFragment::class.java.name,
                    )
                }
                prefs.trackScreenView("Android_abhicash_pageviews")
            }
            // The trips fragment is removed and re-added on every visit, so it reloads each time.
            // A pending trip reference first replaces it with a new instance carrying that
            // reference and the optional past or cancelled action.
            2 -> {
                uiModel.is_abhiCashLogin = false
                findViewById<View>(R.id.main_container).visibility = View.GONE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.VISIBLE
                if (uiModel.deepLinkTripRefNo != null) {
                    val bundle = Bundle()
                    uiModel.tripsFragment = ABTripsFragmentNew()
                    if (uiModel.past_canceled_action != null) {
                        bundle.putString(
                            "past_canceled_action",
                            uiModel.past_canceled_action,
                        )
                    }
                    bundle.putString(
                        "deepLinkTripRefNo",
                        uiModel.deepLinkTripRefNo,
                    )
                    uiModel.tripsFragment?.arguments = bundle
                }
                // uiModel.tripsFragment must be non-null here. The remove uses commit(), and
                // loadFragment then flushes it with executePendingTransactions before adding
                // again.
                if (uiModel.tripsFragment!!.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(uiModel.tripsFragment!!).commit()
                }
                loadFragment(
                    uiModel.tripsFragment,
                    R.id.trips_container,
                    tabPosition,
                    ABTripsFragmentNew::class.java.name,
                )
            }
            // The menu arguments carry the welcome screen and the deep-link flags for profile, UPI
            // and referral, plus the cached initial-flags and initiate-app objects. The fragment
            // is removed and re-added so that it reads them again.
            4 -> {
                prefs.trackEvent(
                    "abhibus_menu_tapped",
                    HashMap(),
                )
                findViewById<View>(R.id.main_container).visibility = View.GONE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.VISIBLE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.GONE
                // The arguments bundle is replaced. The home tab's bundle object, already merged
                // into the home fragment, is left untouched.
                viewModel?.setArgsBundle(Bundle())
                viewModel?.getArgsBundle()?.putString("welcomeScreen", viewModel?.getWelcomeScreen())
                viewModel?.getArgsBundle()?.putBoolean("isDeepLinkProfile", uiModel.isDeepLinkProfile)
                viewModel?.getArgsBundle()?.putBoolean("isDeepLinkUpi", uiModel.isDeepLinkUpi)
                viewModel?.getArgsBundle()?.putBoolean("isDeepLinkReferral", uiModel.isDeepLinkReferral)
                if (uiModel.abInitialFlagsModel != null) {
                    viewModel?.getArgsBundle()?.putSerializable("abInitialFlagsModel", uiModel.abInitialFlagsModel)
                }
                if (uiModel.abInitiateAppResponse != null) {
                    viewModel?.getArgsBundle()?.putSerializable("abInitiateAppResponse", uiModel.abInitiateAppResponse)
                }
                if (uiModel.abMenuFragment?.arguments == null) {
                    uiModel.abMenuFragment?.arguments = viewModel?.getArgsBundle()
                } else {
                    uiModel.abMenuFragment?.arguments?.putAll(viewModel?.getArgsBundle()!!)
                }
                if (uiModel.abMenuFragment!!.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(uiModel.abMenuFragment!!).commitAllowingStateLoss()
                }
                loadFragment(
                    uiModel.abMenuFragment,
                    R.id.prime_container,
                    tabPosition,
                    ABMenuFragment::class.java.name,
                )
                // The welcome screen and the profile and referral deep-link flags are cleared
                // after loading, so only this visit sees them.
                viewModel?.setWelcomeScreen(null)
                uiModel.isDeepLinkProfile = false
                uiModel.isDeepLinkReferral = false
            }
            // Chat is set up only when enableChat is "1" or "true", ignoring case, and no session
            // has been set up yet. Online, customer info is fetched and the customer-info observer
            // builds the session; offline, the error is recorded as "Network".
            3 -> {
                val chatBotConfig = prefs.getChatConfig()
                if (chatBotConfig != null &&
                    (
                        chatBotConfig.enableChat.equals("1", ignoreCase = true) ||
                            chatBotConfig.enableChat.equals("true", ignoreCase = true)
                        ) &&
                    !prefs.isVerloopInitial()
                ) {
                    if (prefs.isNetworkConnected()) {
                        viewModel?.fetchCustomerInfo()
                    } else {
                        uiModel.verloopError = "Network"
                    }
                }
                findViewById<View>(R.id.main_container).visibility = View.GONE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.VISIBLE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.GONE
                // abHelpFragment must be non-null. It is removed and re-added on every visit, like
                // the trips and menu fragments.
                if (uiModel.abHelpFragment!!.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(uiModel.abHelpFragment!!).commitAllowingStateLoss()
                }
                loadFragment(
                    uiModel.abHelpFragment,
                    R.id.chat_container,
                    tabPosition,
                    ABHelpFragment::class.java.name,
                )
                // The first chat visit after the menu tab is selected tracks "help_center_landing"
                // when the help source is "home". Otherwise it sets the source to "home".
                // "chatbot_landing" is tracked in both cases.
                if (uiModel.isFirstTimeChatBot) {
                    if (viewModel?.getHelpSource()
                            ?.equals("home", ignoreCase = true) == true
                    ) {
                        viewModel?.trackEvent("help_center_landing", uiModel.isFromChatWithUs)
                    } else {
                        viewModel?.setHelpSource("home")
                    }
                    viewModel?.trackEvent("chatbot_landing", uiModel.isFromChatWithUs)
                    uiModel.isFirstTimeChatBot = false
                }
                // The chat-with-us flag lasts for one chat visit. Later events are reported with
                // false.
                uiModel.isFromChatWithUs = false
                return true
            }
        }
        return false
    }

    /**
     * Back handling, including leaving the activity, is entirely decided by the view model from
     * uiModel.
     */
    override fun onBackPressed() {
        viewModel?.handleBackPress(this, uiModel)
    }

    /**
     * The order matters. The binding and the view models come first, the intent flags are read
     * before the tabs are built, the first showTab runs after the tabs exist, and the observers
     * are registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The companion context is set before anything that may read it, such as the deep-link
        // handler.
        mainContext = this
        viewModel =
            ViewModelProvider(
                this,
            ).get(MainActivityViewModel::class.java)
        sharedViewModel = ViewModelProvider(this).get(ABMainFragmentSharedViewModel::class.java)
        viewModel?.attachContext(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        viewModel?.initialize()
        // The remote values (shipped defaults until a fetch brings others) reach the preferences at each start;
        // this screen hears of them, and of later real-time updates, through onRemoteConfigFetched.
        CommonFirebaseRemoteConfig(this).fetchAndNotify(::onRemoteConfigFetched)
        // Adjust attribution is saved only when the SDK already has one. The launch URI is kept as
        // referral data only if its text starts with "adj_" or "adjust_"; otherwise null is stored
        // over any earlier value.
        try {
            val intent = intent
            val attribution = Adjust.getAttribution()
            if (attribution != null) {
                prefs.saveAdjustAttribution(attribution)
                val referralData: Uri? = intent.data
                var referral: String? = null
                if (referralData != null &&
                    (referralData.toString().startsWith("adj_") || referralData.toString().startsWith("adjust_"))
                ) {
                    referral = referralData.toString()
                }
                prefs.setAdjustDeeplinkData(referral)
                Adjust.appWillOpenUrl(referralData, applicationContext)
            }
        } catch (e_: Exception) {
            e_.printStackTrace()
        }
        viewModel?.readIntentFlags(intent, uiModel)
        // This first handler serves the location flow. requestPermission("notification") swaps in
        // its own.
        permissionHandler = PermissionHandler(this, null)
        // The push token is requested only when a network is available. On success, both the
        // success and the completion listeners store the token and pass it to Adjust.
        if (AppPreferences.getInstance().isNetworkConnected()) {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token: String? ->
                    if (!token.isNullOrEmpty()) {
                        prefs.logMessage("tokennnn", token)
                        Adjust.setPushToken(token, this)
                        prefs.setFirebaseToken(token)
                    }
                }.addOnFailureListener { }
                .addOnCanceledListener { }
                .addOnCompleteListener { task: Task<String> ->
                    if (task.isSuccessful) {
                        prefs.logMessage("tokennnns", task.result)
                        prefs.setFirebaseToken(task.result)
                        Adjust.setPushToken(task.result.toString(), this)
                    }
                }
        }

        if (intent != null) {
            // isFromSplash gates every automatic permission prompt in checkLocationPermission.
            uiModel.isFromSplash = intent.getBooleanExtra("isFromSplash", false)
            val orderIdForRb = intent.getStringExtra("orderIdForRb")
            if (orderIdForRb != null) {
                // An order id from the launch intent is turned into a pending deep-link URI whose
                // refId query parameter carries that id.
                viewModel?.setPendingDeepLink(Uri.parse("travelapp://main?refId={orderId}".replace("{orderId}", orderIdForRb)))
            }
        }
        viewModel?.handleIntent(intent, this, uiModel)
        val launchIntent = intent
        uiModel.isFromChatWithUs = launchIntent.getBooleanExtra("isChatWithUs", false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val title = resources.getString(R.string.app_title)
        // supportActionBar is force-unwrapped, so it relies on setSupportActionBar having just
        // installed the toolbar.
        supportActionBar!!.title = prefs.createFontSpannable(title)
        uiModel.fragmentManager = supportFragmentManager
        // Two session flags are reset on every creation of this screen.
        prefs.setSessionRestored(false)
        prefs.setLaunchTracked(false)
        // The screen width in pixels is stored for layout code that reads uiModel.completeWidth.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        uiModel.completeWidth = metrics.widthPixels
        // Account info is fetched only for a logged-in user with no cached account info. The
        // account-info observer then rebuilds and saves the user.
        if (prefs.getAccountInfo() == null && prefs.getUser() != null) {
            viewModel?.fetchAccountInfo()
        }
        // The city lists start empty and are later passed to the home fragment as "popularCities"
        // and "searchedCities".
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        viewModel?.parseSearchIntent(launchIntent)
        uiModel.searchedCitiesList = ArrayList()
        uiModel.popularCitiesList = ArrayList()
        prefs.setLaunchSource("App Launch")
        prefs.setSessionId(prefs.getCurrentSessionId())
        viewModel?.loadCities(uiModel, this)
        prefs.setAppLaunched(true)
        viewModel?.fetchInitialFlags()

        // Initial flags come from the launch intent, or else from the cached JSON. A parse failure
        // is printed and leaves the model null, so the force-update check below is skipped.
        uiModel.abInitialFlagsModel = intent.getSerializableExtra("abInitialFlagsModel") as ABInitialFlagsModel?
        if (uiModel.abInitialFlagsModel == null && !prefs.getAbInitialFlagsJson().equals("", ignoreCase = true)) {
            try {
                val flagsModel: ABInitialFlagsModel? =
                    Gson().fromJson(
                        prefs.getAbInitialFlagsJson(),
                        ABInitialFlagsModel::class.java,
                    )
                if (flagsModel != null) {
                    uiModel.abInitialFlagsModel = flagsModel
                }
            } catch (e_: Exception) {
                e_.printStackTrace()
            }
        }

        // A cached requiredForceUpdate of "1", "2" or "3" shows the matching update prompt right
        // away. Any other value shows nothing. The initial-flags observer repeats this check with
        // fresh flags.
        uiModel.abInitiateAppResponse = intent.getSerializableExtra("abInitiateAppResponse") as ABInitiateAppResponse?
        if (uiModel.abInitialFlagsModel != null && uiModel.abInitialFlagsModel?.requiredForceUpdate != null) {
            when (uiModel.abInitialFlagsModel?.requiredForceUpdate) {
                "1" -> viewModel?.showForceUpdate(
                    1,
                    uiModel.abInitialFlagsModel?.message,
                    this,
                    uiModel,
                )
                "2" -> viewModel?.showForceUpdate(
                    2,
                    uiModel.abInitialFlagsModel?.message,
                    this,
                    uiModel,
                )
                "3" -> viewModel?.showForceUpdate(
                    3,
                    uiModel.abInitialFlagsModel?.message,
                    this,
                    uiModel,
                )
            }
        }
        // The OneSignal player id is stored when the SDK already has one, and location sharing
        // with OneSignal is turned off. Failures are printed and startup continues.
        try {
            val deviceState = OneSignal.getDeviceState()
            val playerId = deviceState?.userId
            if (playerId != null) {
                prefs.setOneSignalUserId(playerId)
                prefs.logMessage("onesignalId", playerId)
            }
            OneSignal.setLocationShared(false)
        } catch (e_: Exception) {
            e_.printStackTrace()
        }
        // getInstance() is force-unwrapped, so the application object must exist by now.
        uiModel.preferences = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()!!)
        viewModel?.loadPreferences(uiModel)
        val dateArray = resources.getStringArray(R.array.date_list)
        val list = ArrayList(listOf(*dateArray))
        for (i in 1..31) {
            list.add(i.toString())
        }

        // The order in which tabs are added fixes the positions that showTab and
        // updateSupportTabIcon use: home 0, abhicash 1, bookings 2, support 3, menu 4.
        val tabLayout = binding.mainContent.tabLayout
        tabLayout.newTab().setCustomView(R.layout.tab_home)?.let { tabLayout.addTab(it) }
        tabLayout.newTab().setCustomView(R.layout.tab_abhicash)?.let { tabLayout.addTab(it) }
        tabLayout.newTab().setCustomView(R.layout.tab_bookings)?.let { tabLayout.addTab(it) }
        tabLayout.newTab().setCustomView(R.layout.tab_support)?.let { tabLayout.addTab(it) }
        tabLayout.newTab().setCustomView(R.layout.tab_menu)?.let {
            menuTab = it
            tabLayout.addTab(it)
        }
        // Guests see the animated guest icon on the menu tab from the start.
        if (AppPreferences.getInstance().getUser() == null) {
            menuTab?.let { updateTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
        }

        binding.mainContent.tabIndicator.visibility = View.GONE
        // The layout listener is attached only when the home tab's custom view exists and its
        // observer is alive.
        val viewTreeObserver = binding.mainContent.tabLayout.getTabAt(0)?.customView?.viewTreeObserver
        if (viewTreeObserver != null && viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener())
        }
        // The support tab is read from position 3, so this call must come after the tabs have been
        // added.
        updateSupportTabIcon()
        viewModel?.fetchNotifications()
        setupTabListener()
        toolbar.visibility = View.GONE

        // A cached initiate-app response is applied without a network call. Only when none is
        // cached is initiation requested.
        if (prefs.getInitiateAppResponse() != null) {
            viewModel?.handleInitiateAppResponse(prefs.getInitiateAppResponse(), uiModel)
        } else {
            viewModel?.initiateApp()
        }

        AnalyticsLogger.logEvent("abhibus_session_initiated")
        prefs.setHomeTabState(true, this)
        // This makes the first showTab call reset the Verloop flag and then clear isFromOnCreate,
        // so the chat session is set up again for each new activity.
        uiModel.isFromOnCreate = true

        // This first call sets uiModel.tabPos to 0.
        showTab(0)

        // Home is chosen when any of the three view-model checks is true, chat when shouldOpenChat
        // is true, and otherwise tabPos, which the first call set to 0.
        if (viewModel?.shouldOpenHome() == true) {
            showTab(0)
        } else if (viewModel?.shouldOpenSearch() == true) {
            showTab(0)
        } else if (viewModel?.shouldRefreshHome() == true) {
            showTab(0)
        } else if (viewModel?.shouldOpenChat() == true) {
            showTab(3)
        } else {
            showTab(uiModel.tabPos)
        }
        // A non-empty "urlWebLink" extra is handled as the deep link. Otherwise the launch
        // intent's data URI is used. Each branch sets mainContext again if needed and then makes
        // the same handler call.
        val urlWebLink = intent.getStringExtra("urlWebLink")
        if (urlWebLink != null && !urlWebLink.equals("", ignoreCase = true)) {
            if (mainContext != null) {
                DeepLinkHandler.getInstance()?.handleDeepLink(
                    Uri.parse(urlWebLink),
                    urlWebLink,
                    this,
                    viewModel?.getWelcomeScreen(),
                    false,
                )
            } else {
                mainContext = this
                DeepLinkHandler.getInstance()?.handleDeepLink(
                    Uri.parse(urlWebLink),
                    urlWebLink,
                    this,
                    viewModel?.getWelcomeScreen(),
                    false,
                )
            }
        } else {
            if (mainContext != null) {
                DeepLinkHandler.getInstance()?.handleDeepLink(
                    launchIntent.data,
                    launchIntent.dataString,
                    this,
                    viewModel?.getWelcomeScreen(),
                    false,
                )
            } else {
                mainContext = this
                DeepLinkHandler.getInstance()?.handleDeepLink(
                    launchIntent.data,
                    launchIntent.dataString,
                    this,
                    viewModel?.getWelcomeScreen(),
                    false,
                )
            }
        }

        // Failures in the promo popup are printed so that they cannot interrupt startup.
        try {
            prefs.showPromoPopup(this)
        } catch (e_: Exception) {
            e_.printStackTrace()
        }

        // Observers are registered after the requests above have been started, so their answers
        // are handled by the code in observeViewModel.
        observeViewModel()

        setUserPropertyToAnalytics()
    }

    /**
     * The view model releases whatever it holds through uiModel when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel?.release(uiModel)
    }

    /**
     * This does not call setIntent, so the activity's intent property stays the launch intent, and
     * showTab reads the new one through uiModel.newIntent. A "Confirmation" search with a return
     * booking, recorded now or earlier, shows the stored journey date on the home fragment first.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val searchInfo = intent.getBundleExtra("searchInfo")
        var isConfirmation = false
        if (searchInfo != null) {
            isConfirmation = searchInfo.getString("Confirmation") != null
            val value = searchInfo.getString(getString(R.string.bookreturn))
            if (value != null) {
                uiModel.fromBookReturn = value
            }
        }
        // Example: searchInfo carries Confirmation and a bookreturn value, so the stored journey
        // date is pushed. Without Confirmation, only the return flag is remembered.
        if (!uiModel.fromBookReturn.isNullOrEmpty() && isConfirmation) {
            uiModel.selected_date = prefs.getJDate()
            val mainFragment =
                supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
            mainFragment.setJourneyDate(uiModel.selected_date)
            // The return flag is set to the resource string itself, the same marker showTab checks
            // for non-null.
            uiModel.fromBookReturn = getString(R.string.bookreturn)
            mainFragment.updateDateDisplay(uiModel.selected_date)
        }
        // All other handling of the new intent is left to the view model, which receives uiModel.
        viewModel?.handleNewIntent(intent, uiModel, this)
    }

    /**
     * Requests answered by the system go to the current permission handler, which matches them by
     * request code (99 for location, 1011 for notification).
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.onPermissionResult(requestCode, permissions)
    }

    /**
     * A return from the location settings dialog restarts location updates once. The menu icon is
     * then refreshed for the current login state.
     */
    public override fun onResume() {
        super.onResume()
        if (uiModel.isFromLocationDialog) {
            uiModel.isFromLocationDialog = false
            startLocationUpdates()
        }
        menuTab?.let { updateTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
        viewModel?.handleResume(this, uiModel)
    }

    override fun onStart() {
        super.onStart()
        viewModel?.handleStart(intent, this)
    }

    /**
     * The view model handles the config first. A non-empty "isLocRequired" value then drives the
     * permission check, which the remote-config event observer may run as well.
     */
    override fun onRemoteConfigFetched(config: FirebaseRemoteConfig?, task: Task<Boolean>?) {
        viewModel?.handleRemoteConfig(uiModel, this, config, task)
        if (!config?.getString("isLocRequired").isNullOrEmpty()) {
            checkLocationPermission(config?.getString("isLocRequired"))
        }
    }

    private fun observeViewModel() {
        // The landing type is force-unwrapped, so the view model must post a non-null type. The
        // page is opened directly, so a stored user is required.
        viewModel?.getLandingEvent()?.observe(
            this,
            FunctionObserver { type: String? ->
                openAirportWebView(type!!)
            },
        )

        // A true value shows the login sheet, which showLoginSheet still limits to one showing
        // with no stored user.
        viewModel?.getShowLoginEvent()?.observe(
            this,
            FunctionObserver { aBoolean: Boolean? ->
                if (aBoolean!!) {
                    showLoginSheet()
                }
            },
        )

        viewModel?.getRemoteConfigEvent()?.observe(
            this,
            FunctionObserver { config: FirebaseRemoteConfig? ->
                if (config != null) {
                    if (!config.getString("isLocRequired").isNullOrEmpty()) {
                        checkLocationPermission(config.getString("isLocRequired"))
                    }
                }
            },
        )

        // The URL is kept in uiModel so the download task can store it after converting the image.
        viewModel?.getSplashUrlEvent()?.observe(
            this,
            FunctionObserver { splashUrl: String? ->
                uiModel.splashUrl = splashUrl
                SplashImageTask().execute(splashUrl)
            },
        )

        // Only a non-null notification turns the badge on. A null value never clears it.
        viewModel?.getNotificationEvent()?.observe(
            this,
            FunctionObserver { notifications: ABNotification? ->
                showNotification(notifications)
            },
        )

        viewModel?.getOnboardingEvent()?.observe(this, FunctionObserver { })

        // The model is stored in uiModel even when it is null. Preferences are written only for a
        // status of "Success", ignoring case. Any other response clears the WhatsApp object and
        // starts no stations task.
        viewModel?.getInitialFlagsEvent()?.observe(
            this,
            FunctionObserver { response: ABInitialFlagsModel? ->
                uiModel.abInitialFlagsModel = response
                if (response != null) {
                    if (response.status != null) {
                        if (response.status!!
                                .equals("Success", ignoreCase = true)
                        ) {
                            prefs.setInitialFlags(response)
                            prefs.setSerpSimplCall(response.serpSimplCall)
                            // The state and value updates run only when the new value differs from
                            // the stored one, ignoring case. A repeat of the same value is
                            // ignored.
                            if (response.updateStateValue != null &&
                                !prefs.getUpdateStateValue()
                                    .equals(response.updateStateValue, ignoreCase = true)
                            ) {
                                uiModel.updateStateValue = response.updateStateValue
                                viewModel?.handleStateUpdate(
                                    uiModel.updateStateValue,
                                )
                            }

                            if (response.updateValue != null &&
                                !prefs.getUpdateValue().equals(
                                    response.updateValue,
                                    ignoreCase = true,
                                )
                            ) {
                                uiModel.updateValue = response.updateValue
                                viewModel?.handleValueUpdate(uiModel.updateValue)
                            }

                            // The header image is saved only when it is non-null and non-empty, so
                            // an empty value keeps the previous image.
                            if (response.loginHeaderImages != null &&
                                response.loginHeaderImages!!.abhicash != null &&
                                !response.loginHeaderImages
                                    ?.abhicash!!
                                    .equals("", ignoreCase = true)
                            ) {
                                prefs.setAbhicashImage(response.loginHeaderImages?.abhicash)
                            }

                            if (response.enableFailedBookingTab != null) {
                                prefs.setFailedBookingsFlag(response.enableFailedBookingTab)
                            }

                            if (response.isShowHelpCenter != null) {
                                prefs.setShowHelpCenterFlag(response.isShowHelpCenter)
                            }

                            if (response.tripShowTimeForPast != null) {
                                prefs.setTripShowTimeForPast(response.tripShowTimeForPast)
                            }

                            if (response.tripShowTimeForUpComing != null) {
                                prefs.setTripShowTimeForUpComing(response.tripShowTimeForUpComing)
                            }

                            if (response.enableTimerForOnlineTickets != null) {
                                prefs.setEnableTimerForOnlineTickets(response.enableTimerForOnlineTickets)
                            }

                            if (response.ttdMinAge != null) {
                                prefs.setTtdMinAge(response.ttdMinAge)
                            }

                            // The login sheet waits for successful flags. It still needs the
                            // one-shot preference and the absence of a stored user.
                            showLoginSheet()

                            // For the fields written with this takeIf pattern, a null or empty
                            // value stores null, clearing the old setting. For example, an empty
                            // gstRegex leaves no regex stored.
                            response.paymentAlertMessages?.takeIf { it.isNotEmpty() }?.let { messages ->
                                prefs.savePaymentErrorMessages(messages)
                            } ?: prefs.savePaymentErrorMessages(null)

                            response.gstRegex?.takeIf { it.isNotEmpty() }?.let { gstRegex ->
                                prefs.setGstRegex(gstRegex)
                            } ?: prefs.setGstRegex(null)

                            response.isTripsShownInHomePage?.takeIf { it.isNotEmpty() }?.let { tripsShownInHomePage ->
                                prefs.setTripsShownInHomePage(tripsShownInHomePage)
                            } ?: prefs.setTripsShownInHomePage(null)

                            response.collectgstInfo?.takeIf { it.isNotEmpty() }?.let { collectgstInfo ->
                                prefs.setCollectGstInfo(collectgstInfo)
                            } ?: prefs.setCollectGstInfo(null)

                            response.errorHelpConfig?.takeIf { it.isNotEmpty() }?.let { errorHelpConfig ->
                                prefs.setErrorHelpConfig(errorHelpConfig)
                            } ?: prefs.setErrorHelpConfig(null)

                            response.ticketDetailsRetryMinTime?.takeIf { it.isNotEmpty() }?.let { ticketDetailsRetryMinTime ->
                                prefs.setTicketDetailsRetryMinTime(ticketDetailsRetryMinTime)
                            } ?: prefs.setTicketDetailsRetryMinTime(null)

                            response.statusRetryMinTime?.takeIf { it.isNotEmpty() }?.let { statusRetryMinTime ->
                                prefs.setStatusRetryMinTime(statusRetryMinTime)
                            } ?: prefs.setStatusRetryMinTime(null)

                            response.ticketDetailsRetryCount?.takeIf { it.isNotEmpty() }?.let { ticketDetailsRetryCount ->
                                prefs.setTicketDetailsRetryCount(ticketDetailsRetryCount)
                            } ?: prefs.setTicketDetailsRetryCount(null)

                            response.statusRetryCount?.takeIf { it.isNotEmpty() }?.let { statusRetryCount ->
                                prefs.setStatusRetryCount(statusRetryCount)
                            } ?: prefs.setStatusRetryCount(null)

                            response.manualRetryPaymentStatusCount?.takeIf { it.isNotEmpty() }?.let { retryPaymentCount ->
                                prefs.setManualRetryPaymentStatusCount(retryPaymentCount)
                            } ?: prefs.setManualRetryPaymentStatusCount(null)

                            response.enableCredTitle?.takeIf { it.isNotEmpty() }?.let { credTitle ->
                                prefs.setEnableCredTitle(credTitle)
                            } ?: prefs.setEnableCredTitle(null)

                            // From here the fields use a plain let, so a missing value keeps the
                            // previously stored one.
                            response.haltEvents?.let { haltEvents ->
                                prefs.setHaltEvents(haltEvents)
                            }

                            response.inAuguralOffer?.let { inAuguralOffer ->
                                prefs.setInauguralOffer(inAuguralOffer.toString())
                            }

                            response.topOperatorFreqUpdate?.let { topOperatorFreqUpdate ->
                                prefs.setTopOperatorFreqUpdate(topOperatorFreqUpdate.toLong())
                            }

                            response.enablePrime?.let { enablePrime ->
                                prefs.setPrimeEnabled(enablePrime)
                            }

                            // The train settings are saved only when non-empty. Absent or empty
                            // values keep the stored ones.
                            response.trainConProbConfirmPage?.takeIf { it.isNotEmpty() }?.let { trainConProbConfirmPage ->
                                prefs.setTrainConProbConfirmPage(trainConProbConfirmPage)
                            }

                            response.trainConProbBooking?.takeIf { it.isNotEmpty() }?.let { trainConProbBooking ->
                                prefs.setTrainConProbBooking(trainConProbBooking)
                            }

                            response.trainFreqCallCheckPrediction?.takeIf { it.isNotEmpty() }?.let { trainFreqCallCheckPrediction ->
                                prefs.setTrainFreqCallCheckPrediction(trainFreqCallCheckPrediction)
                            }

                            response.trainLiveTrackFreq?.takeIf { it.isNotEmpty() }?.let { trainLiveTrackFreq ->
                                prefs.setTrainLiveTrackFrequency(trainLiveTrackFreq)
                            }

                            response.trainRunningStatusFreq?.takeIf { it.isNotEmpty() }?.let { trainRunningStatusFreq ->
                                prefs.setTrainRunningStatusFrequency(trainRunningStatusFreq)
                            }

                            response.trainConProbPnr?.takeIf { it.isNotEmpty() }?.let { trainConProbPnr ->
                                prefs.setTrainConProbPnr(trainConProbPnr)
                            }

                            response.trainConProbSerp?.takeIf { it.isNotEmpty() }?.let { trainConProbSerp ->
                                prefs.setTrainConProbSerp(trainConProbSerp)
                            }

                            response.amenityFreqUpdate?.let { amenityFreqUpdate ->
                                prefs.setAmenityFreqUpdate(amenityFreqUpdate)
                            }

                            // Fresh flags can show the update prompt again after the cached check
                            // in onCreate has already shown it.
                            if (response.requiredForceUpdate != null) {
                                when (response.requiredForceUpdate) {
                                    "1" -> viewModel?.showForceUpdate(
                                        1,
                                        response.message,
                                        this@ABMainActivity,
                                        uiModel,
                                    )

                                    "2" -> viewModel?.showForceUpdate(
                                        2,
                                        response.message,
                                        this@ABMainActivity,
                                        uiModel,
                                    )

                                    "3" -> viewModel?.showForceUpdate(
                                        3,
                                        response.message,
                                        this@ABMainActivity,
                                        uiModel,
                                    )
                                }
                            }

                            // The contact address is saved only when it has a non-empty
                            // head-office address.
                            if (response.contactAddress != null && response.contactAddress!!.headOfficeAddress != null && !response.contactAddress!!.headOfficeAddress!!.equals(
                                    "",
                                    true,
                                )
                            ) {
                                prefs.setContactAddress(response.contactAddress)
                            }

                            if (response.whatsAppObject != null) {
                                prefs.setWhatsAppObject(response.whatsAppObject.toString())
                                prefs.logMessage(
                                    "whatsAppData",
                                    response.whatsAppObject.toString(),
                                )
                            }

                            response.notificationTags?.let { notificationTags ->
                                prefs.setNotificationTags(notificationTags)
                            }

                            response.enableNotification?.let { enableNotification ->
                                prefs.setEnableNotification(enableNotification)
                            }

                            response.hotelFutureBookingDays?.let { hotelFutureBookingDays ->
                                prefs.setHotelFutureBooking(hotelFutureBookingDays)
                            }

                            response.busHireRoundTrip?.let { busHireRoundTrip ->
                                prefs.setRoundTripEnable(busHireRoundTrip)
                            }

                            // A payment-retry value of 0 counts as unset and keeps the stored
                            // value.
                            response.paymentRetryEnable?.takeIf { it != 0 }?.let { paymentRetryEnable ->
                                prefs.setPaymentRetryEnable(paymentRetryEnable)
                            }

                            response.paymentRetryEnable?.takeIf { it != 0 }?.let { paymentRetryEnable ->
                                prefs.setPaymentRetryEnable(paymentRetryEnable)
                            }

                            response.allowBookingBefore?.let { allowBookingBefore ->
                                prefs.setAllowBooking(allowBookingBefore)
                            }

                            response.futureBookingDays?.let { futureBookingDays ->
                                prefs.setFutureBooking(futureBookingDays)
                            }

                            response.enablePhonepe?.takeIf { it.isNotEmpty() }?.let { enablePhonepe ->
                                prefs.setPhonePeEnableStatus(enablePhonepe)
                                prefs.logMessage("phonePeEnableStatus", prefs.getPhonePeEnableStatus())
                            }

                            // A waypoint limit of 0 and an off-route value of 0f are treated as
                            // missing, so they never replace stored limits.
                            response.wayPointLimit?.takeIf { it != 0 }?.let { wayPointLimit ->
                                prefs.setHireBusMaxWayPoints(wayPointLimit)
                            }

                            response.offRouteValue?.takeIf { it != 0f }?.let { offRouteValue ->
                                prefs.setHireBusOffRouteValue(offRouteValue)
                            }

                            // It expects main_container to hold an ABMainFragment when the flags
                            // arrive; otherwise the cast throws inside the observer.
                            val newFragment =
                                supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment

                            newFragment.uiModel.abInitialFlagsModel =
                                response

                            // The return-journey section is updated only for "1", and the games
                            // section only when the field is present.
                            if (response.isReturnEnabled != null &&
                                response.isReturnEnabled!!.equals("1", ignoreCase = true)
                            ) {
                                newFragment.updateReturnJourneyVisibility()
                            }
                            if (response.shareItGames != null) {
                                newFragment.showShareItGamesSection()
                            }
                            if (response.isMultipleInsuranceCheck != null) {
                                prefs.setMultipleInsuranceCheck(response.isMultipleInsuranceCheck)
                            }
                            if (response.isShowNewBanner != null) {
                                prefs.setShowNewBanner(response.isShowNewBanner)
                            }

                            // The three view-model apply steps are each wrapped separately, so a
                            // failure in one does not stop the others or the stations load.
                            synchronized(this@ABMainActivity) {
                                try {
                                    viewModel?.applyFrozenDetails(response)
                                } catch (e_: Exception) {
                                    e_.printStackTrace()
                                }

                                try {
                                    viewModel?.applyPaymentModes(response)
                                } catch (e_: Exception) {
                                    e_.printStackTrace()
                                }

                                try {
                                    viewModel?.applyCancellationWarning(response)
                                } catch (e_: Exception) {
                                    e_.printStackTrace()
                                }

                                // Join the cancellation policy headers with commas
                                val cancellationPolicyPriority =
                                    StringBuilder()
                                // The headers are joined with commas. For example, ["A", "B", "C"]
                                // becomes "A,B,C". A null or empty list stores an empty string.
                                // Each element must be a String for the cast.
                                if (response.cancellationPolicyHeaders != null && response.cancellationPolicyHeaders!!.size > 0) {
                                    for (i in 0 until response.cancellationPolicyHeaders!!.size) {
                                        val value =
                                            response
                                                .cancellationPolicyHeaders!![i] as String
                                        cancellationPolicyPriority
                                            .append(value)
                                        if (i != response.cancellationPolicyHeaders!!.size - 1) {
                                            cancellationPolicyPriority
                                                .append(",")
                                        }
                                    }
                                }

                                prefs.setCancellationPolicyHeaders(
                                    cancellationPolicyPriority
                                        .toString(),
                                )

                                // The stations task starts only after the flags are stored. When
                                // it finishes, onStationsLoaded redraws the notification badge.
                                prefs.setInitialFlagsModel(response)
                                prepareStationsLoad()

                                StationsLoadTask(
                                    this@ABMainActivity,
                                    this@ABMainActivity,
                                    response,
                                ).execute()
                            }
                        } else {
                            prefs.setWhatsAppObject(null)
                        }
                    } else {
                        prefs.setWhatsAppObject(null)
                    }
                } else {
                    prefs.setWhatsAppObject(null)
                }
            },
        )

        // When the flags request fails, the stations still load, without a flags object, and the
        // WhatsApp object is cleared.
        viewModel?.getInitialFlagsError()?.observe(
            this,
            FunctionObserver { response: String? ->
                prefs.setWhatsAppObject(null)
                prepareStationsLoad()
                StationsLoadTask(
                    this@ABMainActivity,
                    this@ABMainActivity,
                ).execute()
            },
        )

        // Each initiate-app answer replaces the one in uiModel and is processed by the view model.
        viewModel?.getInitiateAppEvent()?.observe(
            this,
            FunctionObserver { response: ABInitiateAppResponse? ->
                uiModel.abInitiateAppResponse = response
                viewModel?.handleInitiateAppResponse(
                    uiModel.abInitiateAppResponse,
                    uiModel,
                )
            },
        )

        viewModel?.getPermissionEvent()?.observe(this, FunctionObserver { })

        // A "Success" status, ignoring case, builds and stores a Verloop session. Any other status
        // records "Retrofit Error", and tab 3 tries again on the next visit because the
        // initialised flag stays false.
        viewModel?.getCustomerInfoEvent()?.observe(
            this,
            FunctionObserver { customerInfoResponse: ABCustomerInfoResponse? ->
                if (customerInfoResponse != null && customerInfoResponse.status != null && customerInfoResponse.status.equals(
                        "Success",
                        true,
                    )
                ) {
                    // Logged-in users are identified by the returned user_id. Guests are
                    // identified by the device's Android id.
                    val userId =
                        if (prefs.getUser() != null) {
                            customerInfoResponse.user_id
                        } else {
                            prefs.getAndroidId()
                        }
                    val verloopConfig =
                        VerloopConfig("YOUR_VERLOOP_CLIENT_ID", userId)
                    val tokenCallback = FcmTokenCallback(this@ABMainActivity)
                    FirebaseMessaging.getInstance().token
                        .addOnSuccessListener { token -> tokenCallback.invoke(token) }
                        .addOnFailureListener { }
                        .addOnCanceledListener { }
                        .addOnCompleteListener { }
                    // The token request above reports through FcmTokenCallback. This line passes
                    // whatever uiModel.fcmToken holds when the config is built.
                    verloopConfig.setFcmToken(uiModel.fcmToken)
                    verloopConfig.setUserEmail(customerInfoResponse.email)
                    if (customerInfoResponse.name != null) {
                        verloopConfig.setUserName(customerInfoResponse.name)
                    }
                    if (customerInfoResponse.phone != null) {
                        verloopConfig.setUserPhone(customerInfoResponse.phone)
                    }
                    if (customerInfoResponse.otp != null) {
                        // The otp field is user scoped and hidden_msg is room scoped. Each is
                        // added only when present.
                        verloopConfig.putCustomField(
                            "otp",
                            customerInfoResponse.otp,
                            VerloopConfig.Scope.USER,
                        )
                    }
                    if (customerInfoResponse.hidden_msg != null) {
                        verloopConfig.putCustomField(
                            "hidden_msg",
                            customerInfoResponse.hidden_msg,
                            VerloopConfig.Scope.ROOM,
                        )
                    }
                    // After this the initialised flag is true, so showTab(3) does not fetch again
                    // until a sign-in, sign-out or new activity resets it.
                    uiModel.verloop = Verloop(this@ABMainActivity, verloopConfig)
                    prefs.setVerloopInitial(true)
                } else {
                    uiModel.verloopError = "Retrofit Error"
                }
            },
        )

        // A failed fetch leaves the session unset. The next chat visit retries because the
        // initialised flag is still false.
        viewModel?.getCustomerInfoError()?.observe(
            this,
            FunctionObserver { error: String? ->
                uiModel.verloopError = "Retrofit Error"
            },
        )

        // Only a "Success" response with userInfo saves a session. Each field is copied only when
        // non-null, and any other response changes nothing.
        viewModel?.getAccountInfoEvent()?.observe(
            this,
            FunctionObserver { accountInfoResponse: ABAccountInfoResponse? ->
                if (accountInfoResponse != null && accountInfoResponse.status != null && accountInfoResponse.status.equals(
                        "Success",
                        true,
                    )
                ) {
                    if (accountInfoResponse.userInfo != null) {
                        val user =
                            User()
                        if (accountInfoResponse.userInfo!!.accountId != null) {
                            user.setAccountId(accountInfoResponse.userInfo!!.accountId)
                        }
                        if (accountInfoResponse.userInfo!!.email != null) {
                            user.setEmail(accountInfoResponse.userInfo!!.email)
                        }
                        if (accountInfoResponse.userInfo!!.mobile != null) {
                            user.setMobileNumber(accountInfoResponse.userInfo!!.mobile)
                        }
                        if (accountInfoResponse.userInfo!!.name != null) {
                            user.setName(accountInfoResponse.userInfo!!.name)
                        }
                        if (accountInfoResponse.userInfo!!.referral_code != null) {
                            user.setReferralCode(accountInfoResponse.userInfo!!.referral_code)
                        }
                        // The new User holds only the five copied fields and is saved with the
                        // second argument false.
                        prefs.saveUserSession(user, false)
                    }
                }
            },
        )
    }

    /**
     * Runs in GlobalScope on the IO dispatcher, so it is not cancelled with the activity and
     * continues if the screen is closed.
     */
    private fun setUserPropertyToAnalytics() {
        GlobalScope.launch(Dispatchers.IO) {
            // With no CleverTap instance, a null id is passed as the user property.
            val cleverTapId = AbhiBus.cleverTapInstance?.getCleverTapID()
            val analytics = FirebaseAnalytics.getInstance(applicationContext)
            analytics.setUserProperty("ct_objectId", cleverTapId)
        }
    }

    /**
     * Shows the login sheet at most once per request. The preference is cleared first, even when a
     * user is already stored, so the sheet is not offered again. Closing the sheet clears the
     * guard and asks for the notification permission.
     */
    internal fun showLoginSheet() {
        if (!isLoginSheetShowing) {
            if (prefs.shouldShowLoginSheet()) {
                // The one-shot flag is cleared before the user check, so a logged-in user also
                // uses up the request.
                prefs.setShowLoginSheet(false)
                try {
                    if (AppPreferences.getInstance().getUser() == null) {
                        isLoginSheetShowing = true
                        uiModel.isHomePageLogin = true
                        AppPreferences.getInstance().setLoginSource("home_page")
                        AppPreferences.getInstance().setLoginTrigger("auto_expose")
                        val loginFragment = ABBottomSheetLoginFragment()
                        loginFragment.show(supportFragmentManager, "Login")
                        // The notification request waits for this dismiss callback, because the
                        // permission callbacks skip it while the sheet is showing.
                        loginFragment.setOnDismissCallback {
                            isLoginSheetShowing = false
                            requestPermission("notification")
                            val params = HashMap<String, Any>()
                            prefs.trackEvent2("login_sheet_close", params)
                        }
                        val params = HashMap<String, Any>()
                        prefs.trackEvent2("login_sheet_exp", params)
                    }
                } catch (e_: Exception) {
                    // If showing fails, the guard is reset so a later request can try again.
                    isLoginSheetShowing = false
                    e_.printStackTrace()
                }
            } else {
                isLoginSheetShowing = false
            }
        }
    }

    /**
     * Each real selection records the position, handles the home-tab extras, clears the one-shot
     * deep-link targets unless deepLinkFlag is set, calls showTab and refreshes the menu icon.
     */
    private fun setupTabListener() {
        val tabLayout = binding.mainContent.tabLayout
        tabLayout?.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The position is read back from the layout rather than from the tab, then
                    // used for the home check and the menu icon state.
                    uiModel.selectedTabPos = binding.mainContent.tabLayout.selectedTabPosition
                    if (uiModel.selectedTabPos == 0) {
                        prefs.setHomeTabSelected(true)
                        uiModel.mainFragment?.onHomeTabSelected()
                    }
                    // Manual tab changes drop pending trip and redeem targets. During a deep link
                    // they are kept, so the target tab can still use them.
                    if (!uiModel.deepLinkFlag) {
                        uiModel.deepLinkTripRefNo = null
                        uiModel.past_canceled_action = null
                        uiModel.redeemTransferAction = null
                    }
                    // The home-tab state is true only when position 0 is selected.
                    prefs.setHomeTabState(tab.position == 0, this@ABMainActivity)
                    // Returning to home from bookings first fills the search form from the view
                    // model's search data with the origin "home_trip_card_return". The origin is
                    // then set back to "bottom_tab".
                    if (tab.position == 0 && uiModel.mainFragment != null) {
                        sharedViewModel?.setSharedFlag(true)
                        if (uiModel.homePageOrigin != null && uiModel.homePageOrigin == "bookings") {
                            uiModel.mainFragment?.setHomePageOrigin("home_trip_card_return")
                            uiModel.mainFragment?.populateSearchData(viewModel?.getSearchData())
                        }
                        uiModel.homePageOrigin = "bottom_tab"
                        uiModel.mainFragment?.trackEvent("bus_home")
                    }
                    // Selecting the menu tab arms the first-visit chat events that showTab(3)
                    // tracks.
                    if (tab.position == 4) {
                        uiModel.isFirstTimeChatBot = true
                    }
                    // While deepLinkFlag is set, taps only move the selection and do not switch
                    // containers. onToggle clears the flag.
                    if (!uiModel.deepLinkFlag) {
                        showTab(tab.position)
                    }
                    // Reaching this point clears all three left-menu tracking flags.
                    if (uiModel.leftMyAccountEvent_triggered ||
                        uiModel.leftAbhiCashEvent_triggered ||
                        uiModel.leftTripEvent_triggered
                    ) {
                        uiModel.leftMyAccountEvent_triggered = false
                        uiModel.leftAbhiCashEvent_triggered = false
                        uiModel.leftTripEvent_triggered = false
                    }
                    if (hasLocationPrompt) {
                        viewModel?.refreshMainFragment(uiModel.mainFragment)
                    }
                    if (viewModel?.shouldOpenChat() == true) {
                        viewModel?.refreshMainFragment(uiModel.mainFragment)
                    }
                    // The menu icon is active only while position 4 is selected.
                    if (uiModel.selectedTabPos == 4) {
                        menuTab?.let { updateTabIcon(it, true, AppPreferences.getInstance().getUser() != null) }
                    } else {
                        menuTab?.let { updateTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        // Reselecting home scrolls to the top once the home fragment's view exists
                        // (the first selection in onCreate comes before it is attached).
                        val view = uiModel.mainFragment?.view
                        view?.findViewById<ScrollView>(R.id.mainContainerLayout)?.smoothScrollTo(0, 0)
                    }
                }
            },
        )
    }

    /**
     * A logged-in user always gets the static icon. For a guest, the static icon shows while the
     * tab is active and the looping guest animation plays while it is inactive.
     */
    internal fun updateTabIcon(
        tab: TabLayout.Tab,
        isActive: Boolean,
        isLogin: Boolean,
    ) {
        val customView = tab.customView
        val imageView =
            customView?.findViewById<ImageView?>(R.id.tabMenuIcon)
        // The custom view must contain tabMenuLottie; if the lookup returns null, the cast throws.
        val lottieView = customView?.findViewById<ImageView?>(R.id.tabMenuLottie) as LottieAnimationView

        // The login state is the only thing that separates a logged-in inactive tab from a guest
        // inactive tab.
        if (isLogin) {
            imageView?.visibility = View.VISIBLE
            lottieView.visibility = View.GONE
        } else {
            if (isActive) {
                imageView?.visibility = View.VISIBLE
                lottieView.visibility = View.GONE
            } else {
                imageView?.visibility = View.GONE
                lottieView.visibility = View.VISIBLE
                lottieView.setAnimation(R.raw.ic_account_guest)
                lottieView.playAnimation()
            }
        }
    }

    /**
     * Downloads the splash image in the background and stores it as Base64 text. It also stores
     * the splash URL from uiModel after the download.
     */
    inner class SplashImageTask : AsyncTask<String?, Void?, String?>() {
        override fun doInBackground(vararg url: String?): String {
            var base64 = ""
            try {
                // Only the first URL argument is used. Any network, decode or compress failure is
                // swallowed and an empty string is returned.
                val `in`: InputStream = java.net.URL(url[0]).openConnection().getInputStream()
                // decodeStream returns null for data it cannot decode. compress then fails on
                // null, and the result stays empty.
                val bitmap = `in`.use { BitmapFactory.decodeStream(it) }
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    baos,
                )
                val imageBytes: ByteArray = baos.toByteArray()
                // Base64.DEFAULT inserts line breaks, so the stored text spans several lines.
                base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
            } catch (e_: java.lang.Exception) {
            }
            return base64
        }

        /**
         * Runs on the main thread. An empty result keeps the previously stored image, while a
         * non-empty splash URL is stored either way.
         */
        override fun onPostExecute(result: String?) {
            try {
                if (result != null && !result.equals("", ignoreCase = true)) {
                    prefs.logMessage("splash_url_base64", result)
                    prefs.setSplashImageBaseForm(result)
                }
                if (uiModel.splashUrl != null && !TextUtils.isEmpty(
                        uiModel.splashUrl,
                    )
                ) {
                    prefs.setSplashUrl(uiModel.splashUrl)
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A one-shot listener. The first fix stores latitude, longitude, the combined location and the
     * speed, passes the fix to CleverTap and then unregisters.
     */
    private inner class MyLocationListener : LocationListener {
        override fun onLocationChanged(loc: Location) {
            try {
                // Concatenation with "" uses Double's text form, so 78.4 is stored as "78.4".
                val Longitude = "" + loc.longitude
                AppPreferences
                    .getInstance()
                    .logMessage(ABMainFragment.TAG, Longitude)
                AppPreferences.getInstance().setCurrentLon(Longitude)
                val Latitude = "" + loc.latitude
                AppPreferences
                    .getInstance()
                    .logMessage(ABMainFragment.TAG, Latitude)
                AppPreferences.getInstance().setCurrentLat(Latitude)
                // The location is stored as "latitude,longitude", for example "17.3,78.4", and the speed in
                // km/h, as the trip-mode dashboard reads them.
                val currentLocation = "$Latitude,$Longitude"
                AppPreferences.getInstance().setLastLocation(currentLocation)
                // Location speed is in metres per second, and multiplying by 3.6 gives km/h. For
                // example, 10 m/s is stored as 36.0.
                AppPreferences.getInstance().setLastSpeed(loc.speed * 3.6f)
                AppPreferences.getInstance().logMessage("Loaction", " $currentLocation")
                AbhiBus.cleverTapInstance?.setLocation(loc)
                AbhiBus.cleverTapInstance?.enableDeviceNetworkInfoReporting(true)
                // Only the manager reference is cleared. The listener stays in uiModel, and
                // startLocationUpdates creates new ones on the next call.
                if (uiModel.locationManager != null &&
                    uiModel.locationListener != null
                ) {
                    uiModel.locationManager!!.removeUpdates(uiModel.locationListener!!)
                    uiModel.locationManager = null
                }
            } catch (e_: Exception) {
                e_.printStackTrace()
            }
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle,
        ) {
        }
    }

    /**
     * It is assigned in each onCreate, so it points to the most recently created instance of this
     * screen. Reading it before any onCreate throws, because it is lateinit.
     */
    companion object {
        lateinit var mainContext: Context
    }
}
