package com.jalrono.sdk.trains

import android.content.Context
import androidx.fragment.app.Fragment
import com.jalrono.sdk.Config
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.PageUrls
import com.jalrono.sdk.webview.WebViewFragment

/**
 * The trains part of the SDK: set up with initialize(environment) after the SDK, then reached through
 * getInstance().
 */
class TrainsSDK private constructor(private val environment: Environment) {

    private fun pageUrl(): String {
        val sdk = JalronoSdk.getInstance()
        return PageUrls.pageUrl(environment.environment.baseUrl, PageUrls.TRAIN_HOME, sdk.appInfo)
    }

    /** Shows the train home page. */
    fun showHome(context: Context) {
        JalronoSdk.getInstance().open(context, pageUrl())
    }

    /** The train home page as a fragment. */
    fun getHomeFragment(): Fragment? = WebViewFragment.newInstance(pageUrl())

    /** Environments of the train pages. */
    enum class Environment(internal val environment: Config.Environment) {
        PROD(Config.Environment.PRODUCTION)
    }

    companion object {
        @Volatile
        private var instance: TrainsSDK? = null

        /** Sets the trains part up for [environment]; the SDK must be set up first. */
        fun initialize(environment: Environment): TrainsSDK {
            JalronoSdk.getInstance()
            val trains = TrainsSDK(environment)
            instance = trains
            return trains
        }

        fun getInstance(): TrainsSDK = instance ?: throw IllegalStateException("Trains are not set up: call initialize(..) first")
    }
}
