/*
 * Shows one web page in a WebView, picking its address in onCreate from the launching intent's
 * extras before loadPage runs. A non-empty termsLink wins, a "ABPassengerInfoFragment" TAG picks
 * the fixed free-cancellation page, and anything else picks the privacy page. loadPage loads only
 * when a connection is reported; otherwise a dialog offers Ok, which closes the screen, or Retry,
 * which calls loadPage again. showLoader runs when a page starts, and dismissProgressDialog runs
 * when it finishes and again in onStop.
 */
package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABPrivacyPolicyFragment : BaseActivity() {
    private val TAG = ABPrivacyPolicyFragment::class.java.simpleName
    private lateinit var webView: WebView
    private lateinit var appHelper: AppPreferences
    /**
     * Every branch of the if in onCreate assigns this before loadPage reads it.
     */
    private lateinit var pageUrl: String

    /**
     * Both stay null when the intent has no extras, which leads to the privacy page.
     */
    private var sourceTag: String? = null
    private var termsLink: String? = null

    /**
     * Each call, including each Retry, installs a new client that replaces the plain one set in
     * onCreate; offline, the page is never requested.
     */
    private fun loadPage() {
        if (appHelper.isNetworkConnected) {
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    dismissProgressDialog()
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
                    super.onPageStarted(view, url, facIcon)
                    showLoader()
                }

                // Returning true after loading in the same view keeps every followed link inside
                // this WebView.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }

            }

            webView.loadUrl(pageUrl)

        } else {
            showNoInternetDialog()
        }
    }

    /**
     * The negative button ("Ok") closes the activity and the positive button ("Retry") tries
     * loading again.
     */
    private fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.no_internet_connection))
        builder.setNegativeButton(
            "Ok"
        ) { dialog, which -> onNoInternetCancel(dialog, which) }
        builder.setPositiveButton(
            "Retry"
        ) { dialog, which -> onNoInternetRetry(dialog, which) }
        builder.show()
    }

    private fun onNoInternetCancel(di: DialogInterface, which: Int) {
        di.dismiss()
        onBackPressed()
    }

    private fun onNoInternetRetry(di: DialogInterface, which: Int) {
        di.dismiss()
        loadPage()
    }

    /**
     * This always finishes the activity, even if the WebView has pages it could go back to.
     */
    override fun onBackPressed() {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)

        appHelper = AppPreferences.getInstance()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        // If extras is null, the !! throws, the catch logs it, and both fields stay null.
        try {
            sourceTag = intent.extras!!.getString("TAG")
            termsLink = intent.extras!!.getString("termsLink")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // termsLink takes priority even when TAG matches. For example, TAG
        // "abpassengerinfofragment" with an empty termsLink falls to the next branch, because that
        // comparison ignores case.
        if (termsLink != null && termsLink!!.isNotEmpty()) {
            pageUrl = termsLink!!
            supportActionBar!!.title =
                appHelper.createRobotoSpannable("Terms & Conditions")
            appHelper.trackScreenHit("Free Cancellation Policy")
            appHelper.trackScreenView("Free Cancellation Policy")
        } else if (sourceTag != null && sourceTag.equals(
                "ABPassengerInfoFragment",
                ignoreCase = true
            )
        ) {
            pageUrl = "https://www.travel-portal.example/freeCancellationPolicy?app=1"
            supportActionBar!!.title =
                appHelper.createRobotoSpannable("Terms & Conditions")
            appHelper.trackScreenHit("Free Cancellation Policy")
            appHelper.trackScreenView("Free Cancellation Policy")
        } else {
            // "/privacyapp" is appended to whatever BackendUrl.resolve returns for the base
            // address.
            pageUrl = BackendUrl.resolve("https://www.travel-portal.example") + "/privacyapp"
            supportActionBar!!.title =
                appHelper.createRobotoSpannable(getString(R.string.policy_text))
            appHelper.trackScreenHit("Privacy Policy")
            appHelper.trackScreenView("Privacy Policy")
        }

        webView = findViewById(R.id.webView)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.domStorageEnabled = true
        WebView.setWebContentsDebuggingEnabled(false)

        // This plain client stays in place only if loadPage finds no connection.
        webView.webViewClient = WebViewClient()

        loadPage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow ends the activity, and the call still falls through to super.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // This stops the loader from staying up if the screen stops before a page finishes.
        dismissProgressDialog()
    }
}
