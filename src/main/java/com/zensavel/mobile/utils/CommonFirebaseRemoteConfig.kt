/*
 * Copies Firebase Remote Config values into the app's stored preferences and tells callers when
 * that is done. Construction sets a one-hour minimum fetch interval and XML defaults, then
 * registers a real-time update listener. Each update is activated, passed to applyFetchedConfig
 * and then to the optional RemoteConfigListener. fetchAndNotify starts the same path on demand
 * with fetchAndActivate and hands the result to its own callback. In both paths the preferences
 * are written before the callback runs, so a callback that reads them sees the new values, while a
 * failed task stores no settings and leaves the earlier ones in place.
 */
package com.zensavel.mobile.utils

import android.util.Log

import com.zensavel.mobile.datamodel.ClassicViewConfigData
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

/**
 * Each instance registers its own real-time listener on the shared Remote Config instance, so with
 * two instances alive every update is activated and applied twice.
 */
class CommonFirebaseRemoteConfig(
    private val updateListener: RemoteConfigListener? = null
) {
    /**
     * Forced at construction, because the init block reads remoteConfig at once.
     */
    private val remoteConfigLazy = lazy { FirebaseRemoteConfig.getInstance() }
    /**
     * First resolved when a config result arrives and applyFetchedConfig reads preferences.
     */
    private val preferencesLazy = lazy { AppPreferences.getInstance() }
    /**
     * Used for Log and for most trackEvent calls, and returned by getTag; a few blocks below pass
     * key-specific tags such as "SrpExpFilter" instead.
     */
    private val logTag: String = "MyFirebaseRemoteConfig"

    private val remoteConfig: FirebaseRemoteConfig
        get() = remoteConfigLazy.value

    private val preferences: AppPreferences
        get() = preferencesLazy.value

    init {
        // With a 3600-second minimum interval, a fetchAndNotify call within an hour of the last
        // successful fetch is served from cached values rather than from the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults are what the getters return for keys the server does not send; for a
        // key the resource also lacks, getString gives an empty string and getBoolean gives false,
        // which the empty checks below rely on.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // A real-time update arrives fetched but not yet active, so onUpdate must call activate
        // before any values are read; reading first would still return the previous values.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate()
                    .addOnCompleteListener { task ->
                        applyFetchedConfig(task)
                        // Runs after applyFetchedConfig on success and on failure alike, so the
                        // listener receives the task and has to check isSuccessful itself.
                        updateListener?.onRemoteConfigFetched(remoteConfig, task)
                    }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // The error is only logged; no retry is made here and the stored preferences keep
                // their previous values.
                Log.w(logTag, "Config update error with code: " + error.code, error)
            }
        })
    }

    /**
     * Writes every known key into preferences in a fixed order. When a string value is empty, each
     * key follows one of four rules: keep the earlier stored value (no else branch), store null,
     * store an empty string, or store a fixed fallback. Boolean keys are always written, so an
     * absent key resets them to false. Some checks use isNotEmpty and others isNullOrBlank, so a
     * value of " " passes the first kind and is stored but fails the second kind and is cleared.
     */
    private fun applyFetchedConfig(task: Task<Boolean>) {
        if (task.isSuccessful) {
            if (task.result != null) {
                // result is true when activation changed the active values and false when nothing
                // new was activated. Every key below is re-applied in both cases, so a false
                // result still rewrites isRefine and the rest.
                val updated = task.result
                preferences.trackEvent(logTag, "Config params updated: $updated")
            }

            //MLConfig
            val mlConfig = remoteConfig.getString("ml_enable")
            // The value is stored whenever it is non-empty, so "0" turns ML off. An empty value
            // leaves the earlier stored setting in place.
            if(mlConfig.isNotEmpty()) {
                preferences.setMlConfig(remoteConfig.getString("ml_enable"))
                preferences.trackEvent(logTag, "mlConfig---"+remoteConfig.getString("ml_enable"))
            }

            // Written on every successful run, so a missing isRefine key resets the setting to
            // false rather than keeping the earlier value.
            preferences.setRefine(remoteConfig.getBoolean("isRefine"))
            preferences.trackEvent(logTag, "isRefine---"+remoteConfig.getBoolean("isRefine"))

            val controlGroupConfig = remoteConfig.getString("api_exp")
            // This key and the following string keys up to switchToOldSerp have no else branch, so
            // an empty value keeps whatever was stored before.
            if (controlGroupConfig != null && controlGroupConfig.isNotEmpty()) {
                preferences.trackEvent(logTag, "ControlGroupConfig---$controlGroupConfig")
                preferences.setControlGroup(controlGroupConfig)
            }

            val chatJSON = remoteConfig.getString("chat_config")
            if (chatJSON != null && chatJSON.isNotEmpty()) {
                preferences.trackEvent(logTag, "chatJSON---$chatJSON")
                preferences.setChatConfig(chatJSON)
            }
            val offerPosition = remoteConfig.getString("offer_position")
            if (offerPosition != null && offerPosition.isNotEmpty()) {
                preferences.trackEvent(logTag, "offerPosition---$offerPosition")
                preferences.setOfferPosition(offerPosition)
            }
            val enableDortaRixToken = remoteConfig.getString("enable_dortarix_token")
            if (enableDortaRixToken != null && enableDortaRixToken.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableDortaRixToken---$enableDortaRixToken")
                preferences.setEnableDortarixToken(enableDortaRixToken)
            }
            val isSelectFromTravelListEnable = remoteConfig.getString("isSelectFromTravelListEnable")
            if (isSelectFromTravelListEnable != null && isSelectFromTravelListEnable.isNotEmpty()) {
                preferences.trackEvent(logTag, "isSelectFromTravelListEnable---$isSelectFromTravelListEnable")
                preferences.setSelectFromTravelListEnable(isSelectFromTravelListEnable)
            }
            val enableBillingAddress = remoteConfig.getString("enableBillingAddress")
            if (enableBillingAddress != null && enableBillingAddress.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableBillingAddress---$enableBillingAddress")
                preferences.setEnableBillingAddress(enableBillingAddress)
            }
            val switchToOldSerp = remoteConfig.getString("switchToOldSerp")
            if (switchToOldSerp != null && switchToOldSerp.isNotEmpty()) {
                preferences.trackEvent(logTag, "switchToOldSerp---$switchToOldSerp")
                preferences.setSwitchToOldSerp(switchToOldSerp)
            }
            val homePageLottieBanner = remoteConfig.getString("homePageLottieBanner")
            // From here most string keys take the clearing form: an empty value stores null, so
            // removing the key on the server clears the stored value on the next update instead of
            // keeping the last one.
            if (homePageLottieBanner != null && homePageLottieBanner.isNotEmpty()) {
                preferences.trackEvent(logTag, "homePageLottieBanner---$homePageLottieBanner")
                preferences.setHomePageLottieBanner(homePageLottieBanner)
            }else{
                preferences.setHomePageLottieBanner(null)
            }
            val optionalHomePageLottieBanner = remoteConfig.getString("optionalHomePageLottieBanner")
            if (optionalHomePageLottieBanner != null && optionalHomePageLottieBanner.isNotEmpty()) {
                preferences.trackEvent(logTag, "optionalHomePageLottieBanner---$optionalHomePageLottieBanner")
                preferences.setOptionalHomePageLottieBanner(optionalHomePageLottieBanner)
            }else{
                preferences.setOptionalHomePageLottieBanner(null)
            }
            val homePageActions = remoteConfig.getString("homePageActions")
            if (homePageActions != null && homePageActions.isNotEmpty()) {
                preferences.trackEvent(logTag, "homePageActions---$homePageActions")
                preferences.setHomePageActions(homePageActions)
            }else{
                preferences.setHomePageActions(null)
            }

            val planConfig = remoteConfig.getString("plan_config")
            if (planConfig != null && planConfig.isNotEmpty()) {
                preferences.trackEvent(logTag, "plan_config---$planConfig")
                preferences.setPlanConfig(planConfig)
            }else{
                preferences.setPlanConfig(null)
            }

            val helpCenter = remoteConfig.getString("helpCenter")
            if (helpCenter != null && helpCenter.isNotEmpty()) {
                preferences.trackEvent(logTag, "helpCenter---$helpCenter")
                preferences.setHelpCenter(helpCenter)
            }else{
                preferences.setHelpCenter(null)
            }
            val homePageFullLottieBanner = remoteConfig.getString("homePageFullLottieBanner")
            if (homePageFullLottieBanner != null && homePageFullLottieBanner.isNotEmpty()) {
                preferences.trackEvent(logTag, "homePageFullLottieBanner---$homePageFullLottieBanner")
                preferences.setHomePageFullLottieBanner(homePageFullLottieBanner)
            }else{
                preferences.setHomePageFullLottieBanner(null)
            }
            val trains_home_banner = remoteConfig.getString("trains_home_banner")
            if (trains_home_banner != null && trains_home_banner.isNotEmpty()) {
                preferences.trackEvent(logTag, "trains_home_banner---$trains_home_banner")
                preferences.setTrainsHomeBanner(trains_home_banner)
            }else{
                preferences.setTrainsHomeBanner(null)
            }
            // The variable name differs from the key; the key read and stored here is
            // homePageBanner.
            val trainTopBanner = remoteConfig.getString("homePageBanner")
            if (trainTopBanner != null && trainTopBanner.isNotEmpty()) {
                preferences.trackEvent(logTag, "homePageBanner---$trainTopBanner")
                preferences.setHomePageBanner(trainTopBanner)
            }else{
                preferences.setHomePageBanner(null)
            }

            val enableInAppReview = remoteConfig.getString("enableInAppReview")
            // No else branch, so an empty enableInAppReview keeps the earlier stored value.
            if (enableInAppReview != null && enableInAppReview.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableInAppReview---$enableInAppReview")
                preferences.setEnableInAppReview(enableInAppReview)
            }

            val isLocationRequired = remoteConfig.getString("isLocRequired")
            if (isLocationRequired != null && isLocationRequired.isNotEmpty()) {
                preferences.trackEvent(logTag, "isLocRequired---$isLocationRequired")
                preferences.setLocRequired(isLocationRequired)
            }else{
                preferences.setLocRequired(null)
            }
            val enableRefferMenu = remoteConfig.getString("enableRefferMenu")
            if (enableRefferMenu != null && enableRefferMenu.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableRefferMenu---$enableRefferMenu")
                preferences.setEnableReferMenu(enableRefferMenu)
            }else{
                preferences.setEnableReferMenu(null)
            }

            val enableFaceBook = remoteConfig.getString("enableFaceBook")
            if (enableFaceBook != null && enableFaceBook.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableFaceBook---$enableFaceBook")
                preferences.setEnableFaceBook(enableFaceBook)
            }else{
                preferences.setEnableFaceBook(null)
            }
            val enableSocialLogin = remoteConfig.getString("enableSocialLogin")
            if (enableSocialLogin != null && enableSocialLogin.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableSocialLogin---$enableSocialLogin")
                preferences.setEnableSocialLogin(enableSocialLogin)
            }else{
                preferences.setEnableSocialLogin(null)
            }

            val googleWalletPass = remoteConfig.getString("googleWalletPass")
            if (googleWalletPass != null && googleWalletPass.isNotEmpty()) {
                preferences.trackEvent(logTag, "googleWalletPass---$googleWalletPass")
                preferences.setGoogleWalletPass(googleWalletPass)
            }else{
                preferences.setGoogleWalletPass(null)
            }

            val walletCheck = remoteConfig.getString("walletCheck")
            if (walletCheck != null && walletCheck.isNotEmpty()) {
                preferences.trackEvent(logTag, "walletCheck---$walletCheck")
                preferences.setWalletCheck(walletCheck)
            }else{
                preferences.setWalletCheck(null)
            }
            val referralConfig = remoteConfig.getString("referralConfig")
            if (referralConfig != null && referralConfig.isNotEmpty()) {
                preferences.trackEvent(logTag, "referralConfig---$referralConfig")
                preferences.setReferralConfig(referralConfig)
            }else{
                preferences.setReferralConfig(null)
            }
            val directOtp = remoteConfig.getString("enableDirectOtp")
            if (directOtp != null && directOtp.isNotEmpty()) {
                preferences.trackEvent(logTag, "enableDirectOtp---$directOtp")
                preferences.setEnableDirectOtp(directOtp)
            }else
            {
                // An empty enableDirectOtp is not cleared but stored as "1", so after any
                // successful run this setting is never null or empty.
                preferences.setEnableDirectOtp("1")
            }
            // Like the keep-earlier keys above, an empty api_key leaves the previously stored key
            // in place.
            val mapApiKey = remoteConfig.getString("api_key")
            if (mapApiKey != null && mapApiKey.isNotEmpty()) {
                // the key itself is not written to the log
                preferences.trackEvent(logTag, "apiKey---<redacted>")
                preferences.setMapsApiKey(mapApiKey)
            }
            val enableFb = remoteConfig.getBoolean("enable_notification")
            // Always written, so an absent enable_notification key stores false.
            preferences.setNotificationIconEnabled(enableFb)

            val enableGames = remoteConfig.getString("enableGames")
            if (enableGames != null && !enableGames.isEmpty()) {
                // This re-parses the raw string with toIntOrNull, so a non-numeric value disables
                // games. Only an exact "1" enables games; "0" or "2" disable them.
                val enableGamesInt = FirebaseRemoteConfig.getInstance().getString("enableGames").toIntOrNull()
                preferences.setEnableGames(enableGamesInt==1)
                preferences.trackEvent(
                    logTag,
                    "enableGames---" + remoteConfig.getString("enableGames")
                )
            }else{
                // An absent or empty enableGames turns games off, unlike ml_enable, which keeps
                // its earlier value.
                preferences.setEnableGames(false)
            }
            val enableDefaultIrctcBtn = remoteConfig.getBoolean("enableDefaultIRCTCBtns")
            preferences.setEnableDefaultIRCTCBtns(enableDefaultIrctcBtn)

            //custom irctc search page
            val isCustomIRCTCFlow = remoteConfig.getBoolean("isCustomIRCTCPage")
            preferences.setCustomIrctcPage(isCustomIRCTCFlow)

            // Stored without any check, so a missing enableTopMenu writes the empty string that
            // getString returns.
            preferences.setEnableTopMenu(remoteConfig.getString("enableTopMenu"))
            val showUpiApps = remoteConfig.getString("showUpiApps")
            if (showUpiApps != null && !showUpiApps.isEmpty()) {
                // No else branch, so an empty showUpiApps keeps the earlier stored value;
                // assured_fc_bg_color below follows the same rule.
                preferences.setShowUpiApps(remoteConfig.getString("showUpiApps"))
                preferences.trackEvent(
                    logTag,
                    "showUpiApps---" + remoteConfig.getString("showUpiApps")
                )
            }

            val assuredFcBgColor = remoteConfig.getString("assured_fc_bg_color")
            if (assuredFcBgColor != null && !assuredFcBgColor.isEmpty()) {
                preferences.setAssuredFcBgColor(remoteConfig.getString("assured_fc_bg_color"))
                preferences.trackEvent(
                    logTag,
                    "assured_fc_bg_color---" + remoteConfig.getString("assured_fc_bg_color")
                )
            }
            val srpExpFilter = remoteConfig.getString("srpExpFilter")
            // isNullOrBlank also rejects whitespace-only values, so " " here stores null, while
            // the same value for homePageBanner above would be stored as is.
            if (!srpExpFilter.isNullOrBlank()) {
                preferences.trackEvent("SrpExpFilter", srpExpFilter)
                preferences.setSrpExpFilter(srpExpFilter)
            }else {
                preferences.setSrpExpFilter(null)
            }
            val boardingMapConfig = remoteConfig.getString("boarding_map_config")
            if (!boardingMapConfig.isNullOrBlank()) {
                preferences.trackEvent("boardingMapData", boardingMapConfig)
                preferences.setBoardingMapData(boardingMapConfig)
            }else{
                // Cleared with an empty string rather than null, as are trip_jive_config,
                // paymentUiConfig, enableIsReadyToPay, enableOptions and ticker below.
                preferences.setBoardingMapData("")
            }
            val tripJiveConfig = remoteConfig.getString("trip_jive_config")
            if (!tripJiveConfig.isNullOrBlank()) {
                preferences.trackEvent("tripJiveConfig", tripJiveConfig)
                preferences.setTripJiveConfig(tripJiveConfig)
            }else{
                preferences.setTripJiveConfig("")
            }
            val priceFilterConfig = remoteConfig.getString("price_filter_config")
            if (!priceFilterConfig.isNullOrBlank()) {
                preferences.trackEvent("PriceFilterData", priceFilterConfig)
                preferences.setPriceFilterData(priceFilterConfig)
            }else {
                preferences.setPriceFilterData(null)
            }

            val paymentUiConfig = remoteConfig.getString("paymentUiConfig")
            if (!paymentUiConfig.isNullOrBlank()) {
                preferences.trackEvent("paymentUiConfigData", paymentUiConfig)
                preferences.setPaymentUiConfigData(paymentUiConfig)
            }else{
                preferences.setPaymentUiConfigData("")
            }

            // Both branches store the flag and differ only in the logged text, "Enabled" or
            // "Disabled"; an absent key takes the disabled branch.
            val enableRentalEnabled = remoteConfig.getBoolean("enableRental")

            if (enableRentalEnabled) {
                preferences.trackEvent(logTag, "enableRental : Enabled")
                preferences.setEnableRental(true)
            } else {
                preferences.trackEvent(logTag, "enableRental : Disabled")
                preferences.setEnableRental(false)
            }
            // getBoolean reads the key as a flag, so an empty or unrecognised value counts as
            // disabled.
            val enablePlacesSession = remoteConfig.getBoolean("enablePlacesSession")

            preferences.setEnablePlacesSession(enablePlacesSession)

            val enableIsReadyToPay=remoteConfig.getString("enableIsReadyToPay")
            if (!enableIsReadyToPay.isNullOrBlank()) {
                preferences.setEnableIsReadyToPay(remoteConfig.getString("enableIsReadyToPay"))
            }else{
                preferences.setEnableIsReadyToPay("")
            }

            val phonePeSuccessString=remoteConfig.getString("PhonePeSuccessString")
            if (!phonePeSuccessString.isNullOrBlank()) {
                preferences.setPhonePeSuccessString(remoteConfig.getString("PhonePeSuccessString"))
            }else
            {
                // An empty value falls back to the fixed text "status:Success" instead of being
                // cleared, so a success string is always stored; the failure string below does the
                // same with "status:Failed".
                preferences.setPhonePeSuccessString("status:Success")
            }


            val resumeBookingConfig = remoteConfig.getString("resumeBooking")
            if (!resumeBookingConfig.isNullOrBlank()) {
                // A non-empty value goes to saveResumeBookingConfigJson, but an empty one calls a
                // different setter, saveResumeBookingConfig, with null.
                preferences.saveResumeBookingConfigJson(remoteConfig.getString("resumeBooking"))
                preferences.trackEvent(logTag, "resumeBooking : ${remoteConfig.getString("resumeBooking")}")
            } else {
                preferences.trackEvent(logTag, "resumeBooking : null")
                preferences.saveResumeBookingConfig(null)
            }

            val classicViewConfig = remoteConfig.getString("classicViewConfig")
            // Uses isNullOrEmpty, so a whitespace-only value is still passed on and the Gson parse
            // decides the outcome, while an empty value changes none of the classic view settings.
            if (!classicViewConfig.isNullOrEmpty()) {
                applyClassicViewConfig(classicViewConfig)
            }

            val phonePeFailureString=remoteConfig.getString("PhonePeFailureString")
            if (!phonePeFailureString.isNullOrBlank()) {
                preferences.setPhonePeFailureString(remoteConfig.getString("PhonePeFailureString"))
            }else{
                preferences.setPhonePeFailureString("status:Failed")
            }


            val otherBusinessOptions = remoteConfig.getString("enableOptions")
            if (!otherBusinessOptions.isNullOrBlank()) {
                // Reads the key again from FirebaseRemoteConfig.getInstance(), the same default
                // instance remoteConfig holds, so jsonData equals otherBusinessOptions.
                val jsonData = FirebaseRemoteConfig.getInstance().getString("enableOptions")
                preferences.trackEvent(logTag, "JSON DATA: $jsonData")
                preferences.setOtherBusinessOptions(jsonData)
            }else{
                preferences.setOtherBusinessOptions("")
            }


            val busOfferTicker = remoteConfig.getString("ticker")
            if (!busOfferTicker.isNullOrBlank()) {
                val jsonData = FirebaseRemoteConfig.getInstance().getString("ticker")
                preferences.setBusOfferTicker(jsonData)
            }else{
                preferences.setBusOfferTicker("")
            }

            val isModifyBookingEnable = remoteConfig.getBoolean("isModifyBookingEnable")
            // Always written, so an absent isModifyBookingEnable stores false.
            AppPreferences.getInstance().trackEvent(logTag, "isModifyBookingEnable ---> $isModifyBookingEnable")
            preferences.setModifyBookingEnable(isModifyBookingEnable)


            // Starts with one built-in entry; a non-empty blacklist_urls replaces the whole list
            // with its comma-split parts, so the built-in entry remains only when the key is
            // empty.
            var blacklistedUrls: List<String> = mutableListOf("https://mercury-t2.phonepe.com")
            val blacklistedUrlsConfig = remoteConfig.getString("blacklist_urls")
            if (!blacklistedUrlsConfig.isNullOrBlank()) {
                val jsonData = FirebaseRemoteConfig.getInstance().getString("blacklist_urls")
                if (jsonData.isNotEmpty()) {
                    // The raw comma-separated string is stored, and an empty key keeps the earlier
                    // stored string. split keeps surrounding spaces, so "a.com, b.com" gives
                    // "a.com" and " b.com".
                    preferences.setBlacklistUrls(jsonData)
                    blacklistedUrls = jsonData.split(",")
                }
            }
            if (blacklistedUrls != null && blacklistedUrls.size > 0) {
                // Collects the entries into a HashSet, so duplicates such as "a,a" collapse to one
                // entry.
                val tmpList = HashSet<String>()
                try {
                    for ((_, url) in blacklistedUrls.withIndex()) {
                        tmpList.add(url)
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // Read last and always written, so an absent enableCleverTap stores false.
            preferences.setCleverTapEnabled(remoteConfig.getBoolean("enableCleverTap"))
        } else {
            // On failure only this event is logged and no setting is touched, so the values from
            // the last successful run stay in effect.
            preferences.trackEvent(logTag, "Config fetch failed")
        }
    }

    /**
     * Applies each field of the parsed JSON only when it is non-null, so {"animateCards":true}
     * updates that one setting and leaves the classic view flag and type as they were. Malformed
     * JSON makes Gson throw; the catch prints the trace and nothing is stored, though the raw text
     * has already been logged.
     */
    private fun applyClassicViewConfig(json: String) {
        try {
            preferences.trackEvent(logTag, "JSON DATA: $json")
            // Gson returns null for the JSON literal null, and the safe calls below then change
            // nothing.
            val data = Gson().fromJson(json, ClassicViewConfigData::class.java)
            data?.classicViewEnable?.let {
                AppPreferences.getInstance().setClassicViewEnabled(it)
            }
            data?.classicViewType?.let {
                AppPreferences.getInstance().setClassicViewType(it)
            }
            data?.animateCards?.let {
                AppPreferences.getInstance().setAnimateCards(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches and activates in one task, and a repeat call within the hour uses cached values.
     * Preferences are written before onComplete runs, and onComplete also receives failed tasks.
     * The optional RemoteConfigListener is not notified from this path, only from real-time
     * updates.
     */
    fun fetchAndNotify(onComplete: (FirebaseRemoteConfig, Task<Boolean>) -> Unit) {
        if (remoteConfig != null) {
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    applyFetchedConfig(task)
                    onComplete(remoteConfig, task)
                }
        }
    }

    /**
     * Returns the same tag this class uses for Log and for most of its trackEvent calls.
     */
    fun getTag(): String = logTag
}
