/*
 * Shows FAQ pages in a WebView, one page per tab, with a retry screen when there is no network.
 * onCreate must first bind the layout, then let initViews build the page URLs, then load the bus
 * page, then build the tabs. Every page load goes through loadPage, which checks connectivity and
 * either shows the WebView or hands off to showNetworkError. The loader that page loads start is
 * closed when loading finishes, or in onStop if the screen stops first.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.databinding.WebViewTabsBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

class ABFaqFragment : BaseActivity() {
    /**
     * Built in initViews; busUrl and busHireUrl are force-unwrapped later, so they must be set
     * before any load.
     */
    private var busUrl: String? = null
    private var hotelUrl: String? = null
    private var busHireUrl: String? = null
    private var trainsUrl: String? = null
    val manager: AppPreferences by lazy { AppPreferences.getInstance() }

    lateinit var dataBinding: WebViewTabsBinding

    /**
     * Each call makes the WebView visible and hides the content and error layouts, so a retry
     * after an error clears the error screen.
     */
    private fun loadPage(url: String) {
        if (manager.isNetworkConnected()) {
            dataBinding.webView.visibility = View.VISIBLE
            dataBinding.contentLayout.visibility = View.GONE
            dataBinding.appBarBinding.errorLayout.visibility = View.GONE
            dataBinding.webView.loadUrl(url)
            // The client is replaced on every call, and every call installs the same behavior.
            dataBinding.webView.webViewClient = object : WebViewClient() {
                // Loads each followed link inside this WebView, and returning true stops the
                // system from opening it elsewhere.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true // Indicate that the URL has been handled
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Paired with dismissProgressDialog in onPageFinished and in onStop, so each
                    // page start shows the loader once.
                    showLoader()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    dismissProgressDialog()
                }
            }
            dataBinding.webView.settings.domStorageEnabled = true
            dataBinding.webView.isHorizontalScrollBarEnabled = false
            dataBinding.webView.settings.javaScriptEnabled = true
            dataBinding.webView.settings.useWideViewPort = true
        } else {
            // "Network" is the key used to look up the error icon, and the URL is kept so Retry
            // can reload the same page.
            showNetworkError("Network", url)
        }
    }

    /**
     * Hides the WebView and shows the error layout with retry text. Tapping the button calls
     * loadPage again, which checks connectivity again, so the error stays until the network is
     * back.
     */
    private fun showNetworkError(errorKey: String, retryUrl: String) {
        dataBinding.apply {
            contentLayout.visibility = View.VISIBLE
            appBarBinding.errorLayout.visibility = View.VISIBLE
            webView.visibility = View.GONE
            appBarBinding.errorText.text =
                getString(R.string.no_internet_connection_refresh)
            appBarBinding.errorButton.visibility = View.VISIBLE
            appBarBinding.errorButton.text = getString(R.string.retry)
            val drawable =
                manager.getErrorDrawable(errorKey)
            // A drawable id of 0 means no icon was found for the key, so Picasso is only called
            // with a real resource.
            if (drawable != 0) {
                appBarBinding.errorIcon.visibility = View.VISIBLE
                Picasso.get().load(drawable).into(appBarBinding.errorIcon)
            }
            appBarBinding.errorButton.setOnClickListener { loadPage(retryUrl) }
        }
    }

    /**
     * Builds one custom tab per title, with titles and icons in matching arrays so index i pairs
     * them. With rentals enabled there are two tabs, bus and rentals; otherwise only bus.
     */
    private fun setupTabs() {
        val tabTitles: Array<String>
        val tabIcons: IntArray

        val isRentalEnabled = manager.isRentalEnabled()
        if (isRentalEnabled) {
            tabTitles = arrayOf(getString(R.string.bus_tab), getString(R.string.rentals_tab))
            tabIcons = intArrayOf(R.drawable.tab_busbooking, R.drawable.tab_rental_booking)
        } else {
            tabTitles = arrayOf(getString(R.string.bus_tab))
            tabIcons = intArrayOf(R.drawable.tab_busbooking)
        }

        for (i in tabTitles.indices) {
            val customView =
                LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null)
            val tabIcon = customView.findViewById<ImageView>(R.id.tabImageView)
            val tabText = customView.findViewById<TextView>(R.id.tabTextView)

            tabIcon.setImageResource(tabIcons[i])
            tabText.text = tabTitles[i]
            tabText.typeface = AppPreferences.getInstance().getTypeface()

            // Each tab is added to the same TabLayout, in the order of tabTitles.
            val tabLayout = dataBinding
                .tabs
            tabLayout.addTab(tabLayout.newTab().setCustomView(customView))
        }
        dataBinding
            .tabs.tabMode = TabLayout.MODE_FIXED
        // Attached after all tabs are added, so selecting the first tab while adding does not
        // reach this listener; the first page comes from onCreate instead.
        val onTabSelectedListener: TabLayout.OnTabSelectedListener =
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Position 0 loads the bus FAQ and position 1 the bus-hire FAQ. Any other
                    // position loads nothing, and reselecting a tab does nothing.
                    if (tab.position == 0) {
                        loadPage(busUrl!!)
                    } else if (tab.position == 1) {
                        loadPage(busHireUrl!!)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }

        dataBinding.tabs.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun initViews() {
        manager.trackScreenHit("FAQs")
        manager.trackScreenView("FAQs")

        // Each URL is the resolved base plus a fixed FAQ path.
        busUrl = BackendUrl.resolve("https://www.travelhelp.example") + "/app/faqs/bus"
        hotelUrl = BackendUrl.resolve("https://www.travelhelp.example") + "/app/faqs/hotel"
        busHireUrl = BackendUrl.resolve("https://www.travelhelp.example") + "/app/faqs/bushire"
        trainsUrl = BackendUrl.resolve("https://www.travelhelp.example") + "/app/faqs/trains"

        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        supportActionBar!!.title = manager.createRobotoSpannable(getString(R.string.faq_title))

        // The error text, icon and button are made visible, but their container errorLayout is
        // hidden, so they only appear once showNetworkError shows the container.
        dataBinding.appBarBinding.errorText.visibility = View.VISIBLE
        dataBinding.appBarBinding.errorIcon.visibility = View.VISIBLE
        dataBinding.appBarBinding.errorButton.visibility = View.VISIBLE
        dataBinding.appBarBinding.loadingView.visibility = View.GONE
        dataBinding.appBarBinding.emptyStateView.visibility = View.GONE
        dataBinding.appBarBinding.errorLayout.visibility = View.GONE

    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because initViews and loadPage both use dataBinding.
        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.fragment_abfaq)
        initViews()
        // Needs busUrl, which initViews has just set.
        loadPage(busUrl!!)
        setupTabs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The home arrow finishes the screen through onBackPressed; the call to super still
            // runs afterward.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Closes a loader left open by a page load that had not finished.
        dismissProgressDialog()
    }
}
