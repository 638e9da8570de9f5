package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.databinding.BookingDetailsBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.Addon
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.MenuViewModel
import com.app.abhibus.R
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.squareup.picasso.Picasso

import java.net.URLEncoder
import java.util.Calendar
import java.util.HashMap

class ABMenuFragment : Fragment(), CTInboxListener, ClickHandler, FeedbackToggleListener {
    private lateinit var dataBinding: BookingDetailsBinding
    private lateinit var viewModelMenu: MenuViewModel
    private var abInitialFlagsModel: ABInitialFlagsModel? = null
    private var abInitiateAppResponse: ABInitiateAppResponse? = null
    private var isDeepLinkProfile = false
    private var isDeepLinkReferral = false
    private var isDeepLinkUpi = false

    private var welcomeScreen: String? = null
    private var invitedBy: String? = null
    private var badgeLoaded = false

    private var cleverTapApi: CleverTapAPI? = null
    private val tag = ABMenuFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_abmenu, container, false)
        // This is scoped to the activity, so every fragment of the same activity that asks for
        // MenuViewModel gets this same instance and its state.
        viewModelMenu = ViewModelProvider(requireActivity()).get(MenuViewModel::class.java)
        dataBinding.lifecycleOwner = this
        dataBinding.itemViewModel = viewModelMenu
        dataBinding.clickHandler = this
        viewModelMenu.refreshUser()
        // This must run before every step below that reads abInitialFlagsModel or the deep-link
        // flags: calendar status, addons, the games banner and deep links.
        readArguments()
        viewModelMenu.manager.trackScreenHit("Farway Menu")
        // cleverTapApi is set here, and updateNotificationBadge dereferences it with !!.
        initCleverTap()

        // hide all optional views
        hideOptionalViews()

        // set referral menu
        updateReferralVisibility()

        updateCalendarStatus()
        resizeLayouts()
        setupAddons()

        // share it view
        updateShareItGamesBanner()
        handleDeepLinks()
        return dataBinding.root
    }

    // setup dynamic banners
    private fun setupAddons() {
        val mAddonArray: ArrayList<Addon>? = abInitialFlagsModel?.addonArr
        // A null or empty addon list leaves seatLayout untouched.
        if (mAddonArray != null && mAddonArray.size > 0) {
            addAddonViews(mAddonArray)
        }
    }

    private fun updateShareItGamesBanner() {
        // When games are disabled, the banner is hidden whatever the flags model holds.
        if (!viewModelMenu.manager.isGamesEnabled) {
            dataBinding.callLayout.visibility = View.GONE
            return
        }
        val shareItGames = abInitialFlagsModel?.shareItGames
        val imageURL = shareItGames?.imgUrl
        val title = shareItGames?.title
        val url = shareItGames?.redirectUrl
        // The banner is shown only when the image, title and redirect URL are all present. Any one
        // missing hides it.
        if (shareItGames != null && imageURL != null && title != null && url != null) {
            dataBinding.callLayout.visibility = View.VISIBLE
            dataBinding.refundText.text = title
            Picasso.get().load(imageURL)
                .error(ContextCompat.getDrawable(activity!!, R.drawable.ic_roulette)!!)
                .into(dataBinding.shareIcon)
            val showNewIcon = shareItGames.isNew
            // Only the value "1", in any case, shows the new badge.
            if (showNewIcon != null && showNewIcon.equals("1", ignoreCase = true)) dataBinding.callIcon.visibility =
                View.VISIBLE else dataBinding.callIcon.visibility = View.GONE
        } else dataBinding.callLayout.visibility = View.GONE
    }

    private fun hideOptionalViews() {
        dataBinding.paymentLayout.visibility = View.GONE
        dataBinding.ticketText.visibility = View.GONE
        dataBinding.driverLayout.visibility = View.GONE
        dataBinding.shareLayout.visibility = View.GONE // the roulette row: this menu has no entry for it
    }

    private fun updateCalendarStatus() {
        val calendar = Calendar.getInstance()
        val dateStr = viewModelMenu.formatDate(calendar)
        val calendarMonth = Calendar.getInstance()
        viewModelMenu.refreshNotifications(calendarMonth, dateStr, abInitialFlagsModel)
    }

    private fun updateReferralVisibility() {
        val referralConfig = viewModelMenu.manager.referralConfig
        if (referralConfig != null) {
            val enableReferral = referralConfig.enableReferral
            // Only the value "1" enables the referral entry. A missing config or any other value
            // hides it.
            if (!enableReferral.isNullOrEmpty() && enableReferral == "1") {
                dataBinding.couponLayout.visibility = View.VISIBLE
                val menuOptionText = referralConfig.menuReferTitle
                if (!menuOptionText.isNullOrEmpty()) {
                    // An empty or null title keeps the layout's default text.
                    dataBinding.cancelText.text = menuOptionText
                }
            } else {
                dataBinding.couponLayout.visibility = View.GONE
            }
        } else dataBinding.couponLayout.visibility = View.GONE
    }

    private fun resizeLayouts() {
        val vto: ViewTreeObserver = dataBinding.statusIcon.viewTreeObserver
        // Measured sizes are zero until the first layout pass, so the copy waits for it. The
        // listener removes itself first so the icons are resized only once and not on every later
        // layout.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                dataBinding.statusIcon.viewTreeObserver
                    .removeGlobalOnLayoutListener(this)
                val height: Int = dataBinding.statusIcon.getMeasuredHeight()
                val width: Int = dataBinding.statusIcon.getMeasuredWidth()
                var param: ViewGroup.LayoutParams = dataBinding.mapIcon.getLayoutParams()
                param.width = width
                param.height = height
                dataBinding.mapIcon.setLayoutParams(param)
                param = dataBinding.shareIcon.getLayoutParams()
                param.width = width
                param.height = height
                dataBinding.shareIcon.setLayoutParams(param)
            }
        })
    }

    private fun initCleverTap() {
        cleverTapApi = CleverTapAPI.getDefaultInstance(activity)
        if (cleverTapApi != null) {
            cleverTapApi!!.setCTNotificationInboxListener(this)
            cleverTapApi!!.initializeInbox()
        }
    }

    private fun readArguments() {
        val arguments = arguments
        // With no arguments, every field keeps its default: null models, false flags and null
        // strings.
        if (arguments != null) {
            abInitialFlagsModel = arguments.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            abInitiateAppResponse = arguments.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            isDeepLinkProfile = arguments.getBoolean("isDeepLinkProfile")
            isDeepLinkReferral = arguments.getBoolean("isDeepLinkReferral")
            isDeepLinkUpi = arguments.getBoolean("isDeepLinkUpi")
            welcomeScreen = arguments.getString("welcomeScreen")
            invitedBy = arguments.getString("invitedBy")
        }
    }

    private fun addAddonViews(mAddonList: ArrayList<Addon>) {
        // Clearing first means a repeated call replaces the rows instead of adding a second copy
        // of each one.
        dataBinding.seatLayout.removeAllViews()
        val count = mAddonList?.size ?: 0
        // With 3 addons, rows get ids 0, 1 and 2, the same as their list positions. An empty list
        // adds no rows.
        for (i in 0..count - 1) {
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val addonView = inflater.inflate(
                R.layout.row_menu_addon_item_layout, null,
                false
            )
            addonView.id = i
            val imageBanner = addonView.findViewById<View>(R.id.addOnImageView) as ImageView
            val textLabel = addonView.findViewById<View>(R.id.addOnTextView) as ABCustomTextView
            val addonLayout = addonView.findViewById<View>(R.id.addOnLayout) as LinearLayout
            textLabel.text = mAddonList[i]?.title
            Picasso.get().load(
                mAddonList[i]?.imgUrl
            )
                .error(ContextCompat.getDrawable(activity!!, R.drawable.ic_roulette)!!)
                .into(imageBanner)
            // Each row captures its own i, so a click reads the addon at the same index in
            // abInitialFlagsModel.addonArr, not the list passed in.
            addonLayout.setOnClickListener { clickedView -> onAddonClicked(this@ABMenuFragment, i, clickedView) }
            dataBinding.seatLayout.addView(addonView)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // A null cleverTapApi skips only the badge check. Any exception here is caught, so
            // the user refresh is skipped rather than crashing.
            viewModelMenu.manager.trackEvent("onReeeeee", "sdfsd")
            if (cleverTapApi != null && cleverTapApi!!.getInboxMessageUnreadCount() > 0) dataBinding.ticketText.visibility =
                View.VISIBLE
            viewModelMenu.refreshUser()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        cleverTapApi?.setCTNotificationInboxListener(null)
        super.onDestroyView()
    }

    override fun inboxDidInitialize() {}
    private fun trackAirportClick() {
        val data = HashMap<String, Any?>()
        data["url"] = "https://www.farway.example/airportbus"
        AppPreferences.getInstance().trackAnalyticsEvent("menu_airport_bus_click", data)
    }

    override fun onToggle(enabled: Boolean) {
        // Nothing happens when disabled or when no user is stored, so the user == null branch
        // below is never taken from here.
        if (enabled) if (AppPreferences.getInstance() != null && AppPreferences.getInstance().user != null) {
            val user = AppPreferences.getInstance().user
            val intent = Intent(activity, ABPwaWebViewActivity::class.java)
            intent.putExtra("train", true)
            intent.putExtra("isPostData", "0")
            intent.putExtra("cache", false)
            intent.putExtra("loginReq", true)
            if (user == null) intent.putExtra(
                "url",
                "https://www.farway.example/airportbus/?dt="
            ) else {
                val encodedText = URLEncoder.encode(
                    AppPreferences.getInstance().jalronoAuthKey,
                    "UTF-8"
                )
                // The auth key is URL-encoded but user.key is appended as it is.
                val finalUrl =
                    "https://www.farway.example/airportbus/?dt=" + encodedText + "&lt=" + user.key + "&platform=ANDR"
                intent.putExtra("url", finalUrl)
            }
            trackAirportClick()
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
        }
    }

    override fun onClick(v: View) {
        // This ignores clicks that arrive after the fragment is detached from its activity.
        if (activity != null && isAdded()) {
            when (v.id) {
                R.id.abhibusPrimeLayout -> {
                    viewModelMenu.manager.setPrimeOrigin("menu")
                    if (viewModelMenu.selectedUser != null) {
                        // Existing prime members go to the status screen. Everyone else goes to
                        // the prime screen below.
                        if (viewModelMenu.manager.isPrimeMember) {
                            startActivity(Intent(activity, ABPrimeStatusActivity::class.java))
                            return
                        }
                    }
                    var homeIntent = Intent(activity, ABPrimeActivity::class.java)
                    homeIntent.putExtra("bannerType", viewModelMenu.manager.primeId)
                    homeIntent.putExtra("Origin", "myaccount")

                    // A logged-in user gets a plain start. Without a user, the launcher is used so
                    // the activity can return a result.
                    if (viewModelMenu.manager.user != null) {
                        startActivity(homeIntent)
                    } else {
                        (requireActivity() as ABMainActivity).activityResultLauncher.launch(
                            homeIntent
                        )
                    }
                }
                R.id.loginLayout -> {
                    viewModelMenu.manager.trackScreenView("My Account_Menu")
                    AppPreferences.getInstance().setLoginOrigin("my_account")
                    val mActivity = activity as ABMainActivity?
                    mActivity?.viewModel?.openLoginOrProfile(mActivity, mActivity.uiModel)
                }
                R.id.referLayout -> {
                    val intent = Intent(activity, ABReferLandingPageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("user", viewModelMenu.selectedUser)
                    bundle.putString("Origin", "myaccount")
                    intent.putExtras(bundle)
                    (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
                }
                R.id.contactLayout -> {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("isPostData", "0")
                    intent.putExtra("url", BackendUrl.resolve("https://www.farway.example") + "/appcontact?v=81")
                    intent.putExtra("cache", false)
                    intent.putExtra("title", "Contact Us")
                    startActivity(intent)
                }
                R.id.cancelLayout -> {
                    val intentCancel = Intent(activity, ABCancelTicketFragment::class.java)
                    (requireActivity() as ABMainActivity).activityResultLauncher.launch(intentCancel)
                }
                R.id.shareItGamesLayout -> {
                    val games = abInitialFlagsModel?.shareItGames
                    if (games != null) {
                        val gameTitle = games.title
                        val urlToLoad = games.redirectUrl
                        if (gameTitle != null && urlToLoad != null) {
                            val i = Intent(activity, ABRouletteFragment::class.java)
                            i.putExtra("url", urlToLoad)
                            i.putExtra("isPostData", games.isPostData)
                            i.putExtra("title", gameTitle)
                            i.putExtra("origin", "menu page")
                            i.putExtra("sourceTAG", "Games")
                            // The cache and cangoback extras follow the same query-parameter rule
                            // as addons: present and not "0".
                            if (games.redirectUrl != null) {
                                if (!TextUtils.isEmpty(games.redirectUrl)) {
                                    val uri = Uri.parse(abInitialFlagsModel?.shareItGames?.redirectUrl)
                                    if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter(
                                            "cache"
                                        ).equals("0", ignoreCase = true)
                                    ) {
                                        i.putExtra("cache", true)
                                    }
                                    if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter(
                                            "cangoback"
                                        ).equals(
                                            "0",
                                            ignoreCase = true
                                        )
                                    ) {
                                        i.putExtra("cangoback", true)
                                    }
                                }
                            }
                            (requireActivity() as ABMainActivity).activityResultLauncher.launch(i)
                        }
                    }
                }
                R.id.privacyPolicyLayout -> {
                    val intentPolicy = Intent(activity, ABPrivacyPolicyFragment::class.java)
                    intentPolicy.putExtra("TAG", tag)
                    startActivity(intentPolicy)
                }
                R.id.termsLayout -> {
                    val intentTerm = Intent(activity, ABTermsFragment::class.java)
                    startActivity(intentTerm)
                }
                R.id.faqLayout -> {
                    val intentFAQ = Intent(activity, ABFaqFragment::class.java)
                    startActivity(intentFAQ)
                }
                R.id.aboutLayout -> {
                    val intentAbout = Intent(activity, ABAboutFragment::class.java)
                    startActivity(intentAbout)
                }
                R.id.feedbackLayout -> {
                    val intentFeedback = Intent(activity, ABWriteFeedbackFragment::class.java)
                    startActivity(intentFeedback)
                }
                R.id.airportBookingLayout -> {
                    // Logged-out users get the login sheet and stop here. Any failure while
                    // showing it is only printed.
                    if (AppPreferences.getInstance().user == null) {
                        try {
                            AppPreferences.getInstance().setAirportLogin(true)
                            val dialogFragment = ABBottomSheetLoginFragment()
                            dialogFragment.show(childFragmentManager, "Login")
                            AppPreferences.getInstance().setLoginSheetType("manual_expose")
                            dialogFragment.setOnDismissCallback { }
                            val data = HashMap<String, Any?>()
                            AppPreferences.getInstance().trackEvent2("login_sheet_exp", data)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        return
                    }
                    val user = AppPreferences.getInstance().user
                    val intent = Intent(activity, ABPwaWebViewActivity::class.java)
                    intent.putExtra("train", true)
                    intent.putExtra("isPostData", "0")
                    intent.putExtra("cache", false)
                    // Unlike the toggle path, this launch sets loginReq to false, because a user
                    // is known to exist here.
                    intent.putExtra("loginReq", false)
                    if (user == null) intent.putExtra(
                        "url",
                        "https://www.farway.example/airportbus/?dt="
                    ) else {
                        val encodedText = URLEncoder.encode(
                            AppPreferences.getInstance().jalronoAuthKey,
                            "UTF-8"
                        )
                        val finalUrl =
                            "https://www.farway.example/airportbus/?dt=" + encodedText + "&lt=" + user.key + "&platform=ANDR"
                        intent.putExtra("url", finalUrl)
                    }
                    trackAirportClick()
                    (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
                }
                R.id.rateAppLayout -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.farway")
                        )
                    )
                }
                R.id.notificationLayout -> {
                    // The inbox is opened only after updateNotificationBadge has set badgeLoaded.
                    if (badgeLoaded) {
                        val inboxStyleConfig = viewModelMenu.createInboxStyleConfig()
                        cleverTapApi?.showAppInbox(inboxStyleConfig)
                    }
                }
            }
        }
    }

    private fun onAddonClicked(mFragment: ABMenuFragment, mPosition: Int, mView: View) {
        val model = abInitialFlagsModel
        var mediator: DeepLinkHandler? = null
        var i: Intent? = null

        // track api
        if (model?.addonArr!![mPosition].title.equals("Abhi gamification", ignoreCase = true)) {
            viewModelMenu.trackHomeEvent("abhiwin_start")
        }
        // A null url at this position ends the click here, before any launch.
        val endpoint: String = model.addonArr?.get(mPosition)?.url ?: return

        // airport addons go through the airport booking entry
        if (endpoint.contains("airport", ignoreCase = true)) {
            dataBinding.timeLayout.performClick()
            return
        }
        i = Intent(
            activity,
            ABRouletteFragment::class.java
        )

        // isPostData set here is overwritten below by the addon's own isPostData, because putExtra
        // replaces a value stored under the same key.
        if (model.addonArr!![mPosition].title.equals("Airport Booking", ignoreCase = true)) {
            i.putExtra("train", true)
            i.putExtra("isPostData", "0")
            i.putExtra("cache", false)
            i.putExtra("loginReq", true)
        }
        i.putExtra("url", model.addonArr?.get(mPosition)?.url)
        i.putExtra("title", model.addonArr?.get(mPosition)?.title)
        i.putExtra("origin", "myaccount")
        i.putExtra("isPostData", model.addonArr?.get(mPosition)?.isPostData)

        if (mFragment.abInitialFlagsModel?.addonArr?.get(mPosition)?.url != null) {
            if (!TextUtils.isEmpty(
                    mFragment.abInitialFlagsModel?.addonArr?.get(
                        mPosition
                    )?.url
                )
            ) {
                val uri = Uri.parse(model.addonArr!![mPosition].url)
                // The cache extra is added only when the query parameter is present and not "0".
                // For example, cache=1 gives true, while cache=0 or no parameter adds no extra.
                // The same rule applies to cangoback.
                if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache")
                        .equals("0", ignoreCase = true)
                ) {
                    i.putExtra("cache", true)
                }
                if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter("cangoback")
                        .equals("0", ignoreCase = true)
                ) {
                    i.putExtra("cangoback", true)
                }
                if (uri.getQueryParameter("page") != null && uri.getQueryParameter("page")
                        .equals("VACCINE", ignoreCase = true)
                ) {
                    // Setting i to null cancels the final activity start, so this SDK screen
                    // replaces the web view.
                    mFragment.launchJalronoSdk()
                    i = null
                }
                if (model.addonArr!![mPosition].title.equals(
                        "Abhi gamification",
                        ignoreCase = true
                    )
                ) {
                    // The gamification entry never opens the web view. A user with a key goes
                    // through the deep-link handler, and anyone else sees a toast.
                    if (mFragment.viewModelMenu.selectedUser != null && mFragment.viewModelMenu.selectedUser!!.key != null) {
                        mediator = DeepLinkHandler.getInstance()
                        mediator?.handleDeepLink(
                            uri,
                            model.addonArr!![mPosition].url,
                            mFragment.activity!!,
                            "",
                            false
                        )
                        i = null
                    } else {
                        Toast.makeText(
                            mFragment.activity,
                            "Please login",
                            Toast.LENGTH_SHORT
                        ).show()
                        i = null
                    }
                }
            }
        }
        // An activity starts only if no branch above cleared i.
        if (i != null) startActivityForResult(
            i,
            REQ_LOGIN
        )
    }

    private fun launchJalronoSdk() {
        JalronoSDKUtil.openCovidInfo(requireActivity())
    }

    override fun inboxMessagesDidUpdate() {
        try {
            val mainHandler = Handler(Looper.getMainLooper())
            // Posting to the main looper makes the badge views change on the main thread, whatever
            // thread calls this.
            mainHandler.post {
                updateNotificationBadge(this@ABMenuFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleDeepLinks() {
        if (isDeepLinkProfile || isDeepLinkUpi) {
            if (viewModelMenu.manager.user == null) {
                val mActivity = activity as ABMainActivity?
                if (mActivity != null) {
                    mActivity.showLoginSheet()
                }
            } else {
                if (isDeepLinkProfile) {
                    viewModelMenu.manager.trackScreenView("My Account_Menu")
                    AppPreferences.getInstance().setLoginOrigin("my_account")
                    val mActivity = activity as ABMainActivity?
                    if (mActivity != null) {
                        mActivity.viewModel?.openLoginOrProfile(mActivity, mActivity.uiModel)
                    }
                }
            }
            // The flags are cleared after one use, so calling this again does not reopen the login
            // or profile screen.
            isDeepLinkProfile = false
            isDeepLinkUpi = false
        }
        if (isDeepLinkReferral) {
            // The flag is cleared before the click so the referral screen opens at most once per
            // set of arguments. The click happens only when the refer menu is enabled with "1".
            isDeepLinkReferral = false
            if (viewModelMenu.manager.enableReferMenu.equals("1", ignoreCase = true)) {
                dataBinding.couponLayout.performClick()
            }
        }
        if (welcomeScreen != null && welcomeScreen.equals(
                "welcomeScreen",
                ignoreCase = true
            )
        ) {
            if (viewModelMenu.manager.user == null) {
                val mActivity = activity as ABMainActivity?
                if (mActivity != null) {
                    mActivity.showLoginSheet()
                }
            }
            // This is cleared so the welcome login sheet appears at most once.
            welcomeScreen = null
        }
    }

    companion object {
        private const val REQ_LOGIN = 1001

        private fun updateNotificationBadge(mFragment: ABMenuFragment) {
            //find notification count
            var enableNotification: String? = null
            if (mFragment.viewModelMenu.manager.enableNotification != null) {
                enableNotification = mFragment.viewModelMenu.manager.enableNotification
                if (!enableNotification.equals("", ignoreCase = true)) {
                    // Only the value "1" shows the notification entry. A null, empty or other
                    // value leaves it hidden.
                    if (enableNotification.equals("1", ignoreCase = true)) mFragment.dataBinding.driverLayout.visibility =
                        View.VISIBLE
                }
            }
            val notificationCount = mFragment.cleverTapApi!!.getInboxMessageUnreadCount()
            if (notificationCount > 0) mFragment.dataBinding.ticketText.visibility =
                View.VISIBLE
            // The count text is written even when it is zero. ticketText stays hidden in that case
            // unless something else made it visible.
            mFragment.dataBinding.ticketText.text = notificationCount.toString()
            mFragment.badgeLoaded = true
        }
    }
}
