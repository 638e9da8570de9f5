package com.zensavel.mobile.utils.internetavailabilitychecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Watches the default network for the whole process (started once by the Application) and tells
 * the registered listeners, on the main thread, when the device goes on or off line. Listeners are
 * held weakly, so a screen that forgets to remove itself is not kept alive.
 */
class InternetAvailabilityChecker private constructor(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<WeakReference<InternetAvailabilityListener>>()
    private var lastStatus: Boolean? = null
    private var monitoring = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            publish(true)
        }

        override fun onLost(network: Network) {
            publish(isConnectedNow())
        }
    }

    private fun startMonitoring() {
        if (monitoring || connectivityManager == null) return
        try {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            monitoring = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopMonitoring() {
        if (!monitoring) return
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        monitoring = false
    }

    @Suppress("DEPRECATION")
    fun isConnectedNow(): Boolean {
        val info = connectivityManager?.activeNetworkInfo ?: return false
        return info.isConnected
    }

    @Synchronized
    fun addListener(listener: InternetAvailabilityListener) {
        if (listeners.none { it.get() === listener }) {
            listeners.add(WeakReference(listener))
        }
    }

    @Synchronized
    fun removeListener(listener: InternetAvailabilityListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    /**
     * Drops every listener and the last known status; the next change is reported afresh to the
     * listeners added after this.
     */
    @Synchronized
    fun reset() {
        listeners.clear()
        lastStatus = null
    }

    private fun publish(connected: Boolean) {
        val targets: List<InternetAvailabilityListener>
        synchronized(this) {
            if (lastStatus == connected) return
            lastStatus = connected
            listeners.removeAll { it.get() == null }
            targets = listeners.mapNotNull { it.get() }
        }
        mainHandler.post {
            for (listener in targets) {
                listener.onInternetStatusChanged(connected)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: InternetAvailabilityChecker? = null

        @JvmStatic
        fun init(context: Context): InternetAvailabilityChecker {
            synchronized(this) {
                val checker = instance ?: InternetAvailabilityChecker(context).also { instance = it }
                checker.startMonitoring()
                return checker
            }
        }

        /**
         * The checker that init started. Throws IllegalStateException before init has run.
         */
        @JvmStatic
        fun getInstance(): InternetAvailabilityChecker {
            return instance ?: throw IllegalStateException("InternetAvailabilityChecker.init(context) has not been called")
        }
    }
}
