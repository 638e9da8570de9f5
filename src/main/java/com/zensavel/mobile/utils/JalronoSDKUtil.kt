/*
 * Sets up and opens Jalrono SDK screens for flights, hotels, trains and COVID info, all through
 * static companion members. initializeSdk must run first. It registers a
 * JalronoPartnerTokenProvider with a production config, turns on SDK payments and sets
 * initialized. initHotels, initTrains and release all check that flag. The initialized,
 * trainsInitialized and hotelsReady flags are process-wide state, and each drops to false when its
 * own setup throws. Most screen helpers catch and print exceptions; searchFlights and the fragment
 * getters let them reach the caller.
 */
package com.zensavel.mobile.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.Config
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.covid.CovidInfoPage
import com.jalrono.sdk.hotels.HotelsSDK
import com.jalrono.sdk.payment.PaymentSetup
import java.util.UUID

class JalronoSDKUtil {
    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers.
         */
        @JvmField
        var trainsInitialized: Boolean = false
        @JvmField
        var hotelsSdk: HotelsSDK? = null
        /**
         * Private backing value; outside code reaches it only through isHotelsReady.
         */
        private var hotelsReady: Boolean = false
        @JvmField
        var initialized: Boolean = false

        var isHotelsReady: Boolean
            get() = hotelsReady
            set(value) {
                hotelsReady = value
            }

        fun initializeSdk(context: Context) {
            try {
                val accountId: Long = "81".toLong()
                val brandName = context.getString(R.string.app_name)
                // A new random instance id is made on every call, so calling it again registers a
                // different uuid.
                val instanceid = UUID.randomUUID().toString()
                val appInfo = AppInfo("YOUR_CLIENT_ID", "YOUR_API_KEY", accountId, brandName, uuid = instanceid)
                AppPreferences.getInstance().getJalronoAuthKey()

                // The SDK asks this provider for tokens; it reads the user and auth key from
                // AppPreferences.
                val partnerTokenProvider = JalronoPartnerTokenProvider()
                val env = Config.environments().production()
                val config = Config(env, false)

                JalronoSdk.initialize(
                    context,
                    appInfo,
                    partnerTokenProvider,
                    config = config
                )

                PaymentSetup.enableSdkPayments()

                // Set only after initialize and enableSdkPayments both return; a throw in either
                // leaves it false.
                JalronoSDKUtil.initialized = true
            } catch (exception: Exception) {
                exception.printStackTrace()
                JalronoSDKUtil.initialized = false
            }
        }

        fun initHotels() {
            try {
                // Without the base SDK, hotels are marked not ready and no HotelsSDK is created;
                // any earlier hotelsSdk instance is kept.
                if (!JalronoSDKUtil.initialized) {
                    JalronoSDKUtil.isHotelsReady = false
                    return
                }
                hotelsSdk = HotelsSDK.create()

                // Reached only after create() returns, so isHotelsReady is true only while
                // hotelsSdk is non-null.
                JalronoSDKUtil.isHotelsReady = true
            } catch (e: Exception) {
                e.printStackTrace()
                JalronoSDKUtil.isHotelsReady = false
            }
        }

        fun initTrains() {
            try {
                if (!JalronoSDKUtil.initialized) {
                    JalronoSDKUtil.trainsInitialized = false
                    return
                }
                // Trains use the production environment, matching the production config passed to
                // the base SDK.
                com.jalrono.sdk.trains.TrainsSDK.initialize(com.jalrono.sdk.trains.TrainsSDK.Environment.PROD)


                JalronoSDKUtil.trainsInitialized = true
            } catch (e: Exception) {
                e.printStackTrace()
                JalronoSDKUtil.trainsInitialized = false
            }
        }

        fun showMainScreen(context: Context) {
            try {
                val jalronoSdk: JalronoSdk = JalronoSdk.getInstance()

                // The cast throws for a context that is not a FragmentActivity; that is caught and
                // printed, so no screen opens.
                jalronoSdk.showFlightHome(context as FragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Not wrapped in try/catch, so an uninitialized SDK or bad input throws to the caller.
         */
        fun searchFlights(context: Context, source: String, destination: String, departDate: String) {
            val flightSearchPax = com.jalrono.sdk.flights.FlightSearchPax(1, 0, 0)
            val flySearchData = com.jalrono.sdk.flights.FlightSearch(source, destination, departDate, null, flightSearchPax, "e", "Partner_CrossSell_SERP_No_Result_ANDR")

            val jalronoSdk: JalronoSdk = JalronoSdk.getInstance()

            jalronoSdk.showFlightSearch(context, flySearchData)
        }

        fun openHotels(context: Context) {
            try {
                // If initHotels never succeeded, hotelsSdk is null and nothing opens, with no
                // error.
                hotelsSdk?.showHome(context as FragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openTrains(context: Context) {
            try {
                // Does not check trainsInitialized first; a failure here is only printed.
                com.jalrono.sdk.trains.TrainsSDK.getInstance().showHome(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun openCovidInfo(context: Context) {
            try {
                JalronoSdk.getInstance().showCovidInfo(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun release() {
            try {
                // endSession is skipped before initialization; none of the flags are reset
                // afterwards.
                if (!JalronoSDKUtil.initialized) {
                    return
                }
                JalronoSdk.getInstance().endSession()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun isReady(): Boolean {
            // Needs both hotels readiness and the SDK-flow preference; the trains and base flags
            // are not checked.
            return JalronoSDKUtil.isHotelsReady && AppPreferences.getInstance().isSdkFlowEnabled()
        }

        @JvmStatic
        fun getMainFragment(): Fragment? {
            return JalronoSdk.getInstance().getFlightHomeFragment()
        }

        @JvmStatic
        fun getHotelsFragment(): Fragment? {
            // Null when initHotels has not created an instance.
            return JalronoSDKUtil.hotelsSdk?.getHomeFragment()
        }

        @JvmStatic
        fun getTrainsFragment(): Fragment? {
            // Like getMainFragment, this skips the readiness flags, so exceptions from getInstance
            // reach the caller.
            return com.jalrono.sdk.trains.TrainsSDK.getInstance().getHomeFragment()
        }
    }
}
