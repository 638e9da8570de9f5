/*
 * Sets up process-wide services when the app starts: crash reporting, attribution, push and
 * analytics SDKs, database schema creation in the background, a crash handler that relaunches from
 * the splash screen, and an image loader that gives every image response a one-day cache header.
 * Activities passed to addActivity go into a list so they can be finished together, and the
 * lifecycle callbacks drop each one when it is destroyed. A one-shot timer sets inBackground to
 * true after twenty minutes unless stopActivityTransitionTimer cancels it first. The companion
 * exposes the instance stored in onCreate, the shared analytics tracker and the CleverTap
 * instance.
 */
package com.zensavel.mobile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.multidex.MultiDex
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.zensavel.mobile.datamodel.ABScreenTimeData
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FontsOverride
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityChecker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.orm.SugarApp
import com.orm.SugarDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AbhiBus : SugarApp(), ImageLoaderFactory  {
    /**
     * Only addActivity adds entries. ActivityLifecycleHandler removes each one on destroy, and
     * deleteActivitiesOnFinish finishes all that remain. It is changed from lifecycle callbacks,
     * which run on the main thread.
     */
    private val activities: MutableList<Activity> = ArrayList()
    private var screenTimeData: ArrayList<ABScreenTimeData> = ArrayList()

    /**
     * The timer thread sets this to true after timeoutMillis; stopActivityTransitionTimer resets
     * it to false.
     */
    @JvmField
    var inBackground: Boolean = false
    @JvmField
    var stations: ArrayList<ABStation>? = null
    @JvmField
    var placeSuggestions: ArrayList<PlaceAutoCompleteModel>? = null
    /**
     * 1000 * 60 * 20 = 1,200,000 ms, which is 20 minutes. The product fits in an Int before it is
     * widened to Long.
     */
    private val timeoutMillis: Long = (1000 * 60 * 20).toLong()

    /**
     * Each call to startActivityTransitionTimer replaces this executor and the task below it.
     */
    private var timerExecutor: ScheduledExecutorService? = null
    private var timerTask: ScheduledFuture<*>? = null

    private  var places: ArrayList<PlaceAutoCompleteModel>? = null


    /**
     * Coil calls this to build the app's image loader. The interceptor drops each response's
     * cache-control and expires headers and sets "public, max-age=86400" (24 * 60 * 60). Any HTTP
     * cache that honours these headers then keeps an image for one day, whatever the server sent.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .okHttpClient {
                OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(chain.request()).newBuilder()
                            .removeHeader("cache-control")
                            .removeHeader("expires")
                            .header("cache-control", "public, max-age=" + (24 * 60 * 60) + ", no-transform")
                            .build()
                    }
                    .build()
            }
            .build()
    }
    /**
     * It reaches the app only through createdApp, so activities are removed from the list only
     * after onCreate has set that field.
     */
    private class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            CleverTapAPI.setAppForeground(true)
        }
        override fun onActivityDestroyed(activity: Activity) {
            createdApp?.activities?.remove(activity)
        }
        override fun onActivityPaused(activity: Activity) {
            // Any Throwable is swallowed, so SDK failures never break pause or resume. If Adjust
            // throws, the CleverTap call after it is skipped.
            try {
                Adjust.onPause()
                CleverTapAPI.onActivityPaused()
            } catch (e: Throwable) {
            }


        }

        override fun onActivityResumed(activity: Activity) {
            try {
                Adjust.onResume()
                CleverTapAPI.onActivityResumed(activity)
            } catch (e: Throwable) {
            }

        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}

    }

    /**
     * Builds a new single-thread scheduler and runs one task after timeoutMillis that marks the
     * app as in the background. It is meant to be paired with stopActivityTransitionTimer.
     */
    fun startActivityTransitionTimer() {
        timerExecutor = Executors.newSingleThreadScheduledExecutor()
        timerTask = timerExecutor?.schedule(Runnable { inBackground = true }, timeoutMillis, TimeUnit.MILLISECONDS)
        Log.d("IN METHOD", "startActivityTransitionTimer");

    }

    /**
     * Once a timer has been started, this cancels the pending task (interrupting it if it is
     * running) and shuts the executor down. The fields are not nulled, so a later call cancels the
     * already-cancelled task again, which has no effect. inBackground is reset in every case.
     */
    fun stopActivityTransitionTimer() {
        if (timerExecutor != null) {
            timerTask!!.cancel(true)
            timerExecutor!!.shutdown()
            Log.d("IN METHOD", "stopActivityTransitionTimer");

        }
        inBackground = false
    }


    /**
     * Forgets the tracked activities without finishing any of them.
     */
    fun clearActivitiesList() {
        Log.d("intentToSave","clearActivitiesList "+activities.size)
        activities.clear()
    }

    /**
     * finish() only schedules destruction, so the onActivityDestroyed removals come later on the
     * main thread. They do not change the list while this loop walks it.
     */
    fun deleteActivitiesOnFinish() {
        if (activities.size > 0) {
            Log.d("intentToSave","deleteActivitiesOnFinish "+activities.size)
            for (activity in activities) {
                activity.finish()
            }
            activities.clear()
        }
    }

    /**
     * createdApp is set first so that getInstance and the lifecycle handler see this instance
     * during the rest of the setup.
     */
    override fun onCreate() {
        super.onCreate()
        createdApp = this
        // The default FirebaseApp and the Facebook SDK are normally started by their manifest
        // content providers; they are started here as well (both calls are no-ops once done), so
        // Crashlytics, remote config and AppEventsLogger find them where no provider runs.
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(applicationContext)
        // Schema creation runs on the Default dispatcher while the rest of onCreate continues.
        // Nothing here waits for it to finish.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            DatabaseInitializer().initDatabase()
        }

        try {
            // A failure here is only printed; startup goes on.
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Adjust runs in the production environment with its logging suppressed. Every listener
        // below only writes to logcat.
        val config = AdjustConfig(this,"YOUR_ADJUST_APP_TOKEN","production")
        config.setLogLevel(LogLevel.SUPRESS)
        config.setOnAttributionChangedListener(OnAttributionChangedListener { attribution->
            Log.d("example", "Attribution callback called!")
            Log.d("example", "Attribution: $attribution")
        })

        config.setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener { eventSuccess->
            Log.d("example", "Event success callback called!")
            Log.d("example", "Event success data: $eventSuccess")
        })
        config.setOnEventTrackingFailedListener(OnEventTrackingFailedListener { eventFailure->
            Log.d("example", "Event failure callback called!")
            Log.d("example", "Event failure data: $eventFailure")
        })
        config.setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener { sessionSuccess->
            Log.d("example", "Session success callback called!")
            Log.d("example", "Session success data: $sessionSuccess")
        })

        config.setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener { sessionFailure->
            Log.d("example", "Session failure callback called!")
            Log.d("example", "Session failure data: $sessionFailure")
        })
        // Returning true lets Adjust open the deferred deep link itself.
        config.setOnDeeplinkResponseListener( OnDeeplinkResponseListener(){deeplink ->
            run {
                Log.d("example", "Deferred deep link callback called!")
                Log.d("example", "Deep link URL: $deeplink")
                return@OnDeeplinkResponseListener true
            }
        } );
        config.setSendInBackground(true)
        config.setUrlStrategy("url_strategy_india");

        // Must come after every config setter, because Adjust reads the config when this call is
        // made.
        Adjust.onCreate(config)

        try {
            // The default instance is kept in the companion for other code to use. Any failure in
            // this block leaves cleverTapInstance as it was.
            cleverTapInstance = CleverTapAPI.getDefaultInstance(applicationContext)
            CleverTapAPI.createNotificationChannel(
                applicationContext,
                "ABHIBUS-CHANNEL-ANDR",
                "Android Notification Channel",
                "Android Notification Channel",
                5,
                true
            )

            CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())
        } catch (e: Exception) {
            e.printStackTrace()
        }



        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())

        // Replaces the default handler, so the system crash dialog never appears. A VerifyError,
        // thrown directly or as the cause, exits the process at once; any other crash is reported
        // to Crashlytics and the app is relaunched.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            e.printStackTrace()
            if (e is VerifyError || e.cause is VerifyError) {
                try {
                    if (applicationContext != null) {
                        Toast.makeText(
                            applicationContext,
                            "Sorry for the inconvenience.We encountered an issue with your operation, please wait while we restating the app.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (t: Throwable) {
                }
                System.exit(-1) // kill off the crashed app
            } else {
                // The exception is recorded before restartApp runs, because restartApp ends the
                // process.
                FirebaseCrashlytics.getInstance().recordException(e)
                restartApp(thread, e)
            }
        }


        FontsOverride.setDefaultFont(this, "MONOSPACE")

        try {
            analyticsInstance = GoogleAnalytics.getInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If GoogleAnalytics.getInstance threw above, analyticsInstance is still null and the !!
        // fails here. Every hit from this tracker carries INR as its currency (&cu).
        tracker = analyticsInstance!!.newTracker(TRACKING_ID)
        tracker?.enableAdvertisingIdCollection(true)
        tracker?.set("&cu", "INR")

        io.branch.referral.Branch.getAutoInstance(this)


        try {
            // The mobile number becomes the Crashlytics user id only when a stored user exists,
            // isOlderVersionEncrypted is true and the number is non-null. Every other path,
            // including an exception, uses the Android id.
            val user = AppPreferences.getInstance().getUser()
            if (user != null && AppPreferences.getInstance().isOlderVersionEncrypted()
            ) {
                val mobileNumber: String? = user.getMobileNumber()
                if (mobileNumber != null) {
                    FirebaseCrashlytics.getInstance().setUserId(mobileNumber)
                } else {
                    FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getInstance().getAndroidId())
                }
            } else {
                FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getInstance().getAndroidId())
            }
        }  catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getInstance().getAndroidId())
        }



        // Logcat output is verbose and visual alerts are off. Location sharing is disabled.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setLocationShared(false);

        // These three flags are reset on every process start.
        AppPreferences.getInstance().setWatPointsReachedDate(null);
        AppPreferences.getInstance().setFirstTimeRentals(false);
        AppPreferences.getInstance().setVerloopInitial(false);


        // Each SDK step has its own try, so one failure does not stop the others. A failure clears
        // that step's readiness flag.
        try {
            JalronoSDKUtil.Companion.initializeSdk(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            JalronoSDKUtil.initialized = false
        }
        try {
            JalronoSDKUtil.Companion.initHotels()
        } catch (e: Exception) {
            e.printStackTrace()
            JalronoSDKUtil.isHotelsReady = false
        }
        try {
            JalronoSDKUtil.Companion.initTrains()
        } catch (e: Exception) {
            e.printStackTrace()
            JalronoSDKUtil.Companion.trainsInitialized = false
        }

        scope.launch(Dispatchers.IO) {
            InternetAvailabilityChecker.init(this@AbhiBus)
        }

    }

    /**
     * Under memory pressure, monitoring stops and the list is emptied without finishing any
     * activity.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        InternetAvailabilityChecker.getInstance().stopMonitoring()
        activities.clear()


    }

    override fun onTerminate() {
        super.onTerminate()
        InternetAvailabilityChecker.getInstance().stopMonitoring()
        activities.clear()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files load
        // during startup.
        MultiDex.install(this)
    }

    /**
     * A separate store from the public placeSuggestions field.
     */
    fun getPlaces(): ArrayList<PlaceAutoCompleteModel>? {
        return places
    }

    fun setPlaces(places: ArrayList<PlaceAutoCompleteModel>?) {
        this.places = places
    }

    /**
     * No duplicate check is made, so adding the same activity twice tracks it twice.
     */
    fun addActivity(activity: Activity) {
        activities.add(activity)
        Log.d("intentToSave",""+activities.size)

    }

    /**
     * Restarts the app from the splash screen after an uncaught exception.
     */
    private fun restartApp(paramThread: Thread, paramThrowable: Throwable) {
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the old back stack. System.exit(1) then ends this process, so the splash screen
        // comes up in a fresh one.
        val localIntent: Intent = Intent(this, ABSplashActivity::class.java)
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(localIntent)
        System.exit(1)
    }

    inner class DatabaseInitializer() {

        /**
         * Runs SugarDb.onCreate against the database returned by getDB(). Errors are only printed.
         */
        suspend fun initDatabase() {
            try {
                val sugarDb = SugarDb(this@AbhiBus)
                sugarDb.onCreate(sugarDb.getDB())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    companion object {
        private const val TRACKING_ID = "YOUR_GA_TRACKING_ID"
        private var analyticsInstance: GoogleAnalytics? = null
        private var tracker: Tracker? = null

        @JvmField
        var cleverTapInstance: CleverTapAPI? = null
        /**
         * Filled only by getOrCreateInstance, and only when createdApp is still null.
         */
        private var singletonInstance: AbhiBus? = null
        private var createdApp: AbhiBus? = null

        @JvmStatic
        fun getInstance(): AbhiBus? {
            return createdApp
        }

        /**
         * Returns the instance from onCreate when there is one. Otherwise it builds a single
         * AbhiBus with its constructor; that object has no base context attached and has not run
         * onCreate. Synchronized so concurrent callers get the same object.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(): AbhiBus? {
            createdApp?.let { return it }
            if (singletonInstance == null) {
                singletonInstance = AbhiBus()
            }
            return singletonInstance
        }


        /**
         * Null until onCreate has built the tracker.
         */
        @JvmStatic
        fun getSharedTracker(): Tracker? {
            return tracker
        }
    }
}
