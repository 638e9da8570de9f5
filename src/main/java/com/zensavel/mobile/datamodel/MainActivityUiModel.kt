/*
 * Groups a large set of mutable screen state into one data class with no behaviour of its own. It
 * holds boolean flags, tab positions, strings carried from intents and deep links, and cached
 * lists, along with references to Android framework objects such as a fragment manager, location
 * manager and listener, dialog, snackbar, preferences and an app update manager. Every property is
 * a var with a default, so an instance can be built with no arguments and filled in step by step.
 * Nothing here links one property to another, such as tabPos and selectedTabPos; each is read and
 * written on its own.
 */
package com.zensavel.mobile.datamodel

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationListener
import android.location.LocationManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABHelpFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.verloop.sdk.Verloop

/**
 * Because this is a data class, equals, hashCode, toString and copy are generated from every
 * listed property, including the views, fragments and managers. As a result, hashCode changes
 * whenever any var is reassigned, and copy makes a shallow copy that shares the same fragment,
 * list and view objects. Each construction that relies on the defaults creates six new fragment
 * instances and one empty offer list. The nullable fields start as null, isFirstTimeChatBot starts
 * as true, and tabPos, selectedTabPos, completeWidth and updateType start at zero.
 */
data class MainActivityUiModel(
    var is_abhiCashLogin: Boolean = false,
    var is_roulette: Boolean = false,
    var homePageOrigin: String? = null,
    var completeWidth: Int = 0,
    var fromBookFailure: String? = null,
    var hasNotification: Boolean = false,
    var fragmentManager: FragmentManager? = null,
    var user: User? = null,
    var refCode: String? = null,
    var exit: Boolean = false,
    var searchedCitiesList: ArrayList<String>? = null,
    var popularCitiesList: ArrayList<String>? = null,
    var abInitialFlagsModel: ABInitialFlagsModel? = null,
    var abInitiateAppResponse: ABInitiateAppResponse? = null,
    var alertDialog: AlertDialog? = null,
    var main_tab_layout: TabLayout? = null,
    var mainFragment: ABMainFragment? = ABMainFragment(),
    var abhicashFragment: ABAbhiCashDetailFragment? = ABAbhiCashDetailFragment(),
    var abhiCashShowCaseFragment: ABAbhicashShowCaseFragment? = ABAbhicashShowCaseFragment(),
    var abHelpFragment: ABHelpFragment? = ABHelpFragment(),
    var abMenuFragment: ABMenuFragment? = ABMenuFragment(),
    var tripsFragment: ABTripsFragmentNew? = ABTripsFragmentNew(),
    var tabPos: Int = 0,
    var signOut: Boolean = false,
    var profileUpdate: Boolean = false,
    var signIn: Boolean = false,
    var locationManager: LocationManager? = null,
    var locationListener: LocationListener? = null,
    var isFromLocationDialog: Boolean = false,
    var selected_date: String? = null,
    var leftTripEvent_triggered: Boolean = false,
    var leftAbhiCashEvent_triggered: Boolean = false,
    var leftMyAccountEvent_triggered: Boolean = false,
    var deepLinkTripRefNo: String? = null,
    var deepLinkFlag: Boolean = false,
    var redeemTransferAction: String? = null,
    var past_canceled_action: String? = null,
    var currentOnwardSelectedDate: String = "",
    var fromBookAgain: String? = null,
    var fromBookReturn: String? = null,
    var fromSearchPageOrigin: String? = null,
    var isFromLeftMenu: Boolean = false,
    var onwardReturnJourneySearchData: ABSearchBundle? = null,
    var isRentalsEnabled: Boolean = false,
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null,
    var verloop: Verloop? = null,
    var verloopError: String? = null,
    var completeOfferList: ArrayList<ABNotification>? = ArrayList(),
    var isDeepLinkProfile: Boolean = false,
    var isDeepLinkUpi: Boolean = false,
    var centralMenuImageView: AppCompatImageView? = null,
    var offersClicked: Boolean = false,
    var isFromSplash: Boolean = false,
    var appUpdateManager: AppUpdateManager? = null,
    var snackbar: Snackbar? = null,
    var updateType: Int = 0,
    var isDeepLinkReferral: Boolean = false,
    var fcmToken: String = "",
    var updateValue: String? = null,
    var updateStateValue: String? = null,
    var isDynamicLink: Boolean = false,
    var isHomePageLogin: Boolean = false,
    var newIntent: Intent? = null,
    var isNewIntent: Boolean = false,
    var preferences: SharedPreferences? = null,
    var isFromChatWithUs: Boolean = false,
    var isFirstTimeChatBot: Boolean = true,
    var selectedTabPos: Int = 0,
    var isFromOnCreate: Boolean = false,
    var splashUrl :String?= null
)
