/*
 * Shows a terms-and-conditions web page for one product, picked by boolean intent extras, or a tab
 * bar of bus and optional rentals terms when no product flag is set. onCreate builds the page
 * addresses, reads the flags and an optional "termsURL" override, sets up the toolbar, then hands
 * one URL to loadTermsPage. loadTermsPage either shows the WebView and loads the page, with the
 * loader tied to page start and finish, or swaps in an error view whose retry button calls
 * loadTermsPage again with the same URL. The back key and the toolbar home arrow both go through
 * handleBackPress, which returns from the rentals tab to the bus tab before closing the screen.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.databinding.WebTabsBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

class ABTermsFragment : BaseActivity() {
    private var hotelTermsUrl: String? = null
    private var primeTermsUrl: String? = null
    private var assuredTermsUrl: String? = null
    /**
     * Set only from a non-empty "termsURL" extra in the prime or assured branch; when both flags
     * are set, both branches read the same value.
     */
    private var termsUrl: String? = null
    private var isFromHotel: Boolean = false
    private var isFromBus: Boolean = false
    private var isFromPrime: Boolean = false
    private var isFromAssured: Boolean = false
    private var appUtils: AppPreferences? = null
    private var busTermsUrl: String? = null
    /**
     * Assigned in onCreate before any other method reads it.
     */
    lateinit var dataBinding: WebTabsBinding
    private var hireBusTermsUrl: String? = null
    private var isFromHireBus: Boolean = false
    private var trainsTermsUrl: String? = null
    private var isFromTrains: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ViewDataBinding = DataBindingUtil.setContentView(
            this@ABTermsFragment,
            R.layout.fragment_abterms
        )
        // The cast needs the binding generated for this layout to be a WebTabsBinding, or it
        // throws.
        dataBinding = binding as WebTabsBinding
        // Each address is the BackendUrl.resolve result for the same base followed by a fixed
        // path, for example the resolved base plus "/app/terms/bus".
        busTermsUrl = BackendUrl.resolve("https://www.ticketsite.example") + "/app/terms/bus"
        hotelTermsUrl = BackendUrl.resolve("https://www.ticketsite.example") + "/app/terms/hotel"
        primeTermsUrl = BackendUrl.resolve("https://www.ticketsite.example") + "/app/terms/prime"
        hireBusTermsUrl = BackendUrl.resolve("https://www.ticketsite.example") + "/app/terms/bushire"
        trainsTermsUrl = BackendUrl.resolve("https://www.ticketsite.example") + "/app/terms/trains"
        appUtils = AppPreferences.getInstance()
        // Without extras every flag stays false; getBoolean also gives false for an absent key, so
        // only flags passed as true select a page.
        if (this@ABTermsFragment.intent.extras != null) {
            isFromHotel = this@ABTermsFragment.intent.extras!!.getBoolean("isFromHotel")
            isFromBus = this@ABTermsFragment.intent.extras!!.getBoolean("isFromBus")
            isFromPrime = this@ABTermsFragment.intent.extras!!.getBoolean("isFromPrime")
            isFromAssured = this@ABTermsFragment.intent.extras!!.getBoolean("isFromAssured")
            isFromHireBus = this@ABTermsFragment.intent.extras!!.getBoolean("isFromHireBus")
            isFromTrains = this@ABTermsFragment.intent.extras!!.getBoolean("isFromTrains")
            if (isFromPrime) {
                // A non-empty "termsURL" extra replaces the page; otherwise termsUrl stays null
                // and the built-in prime page is kept.
                if (this@ABTermsFragment.intent.extras!!.get("termsURL") != null && !TextUtils.isEmpty(
                        this@ABTermsFragment.intent.extras!!.get("termsURL").toString()
                    )
                ) {
                    termsUrl = this@ABTermsFragment.intent.extras!!.get("termsURL").toString()
                }
                // Only a passed URL replaces the built-in prime address.
                primeTermsUrl = termsUrl ?: primeTermsUrl
            }
            if (isFromAssured) {
                // Same rule as the prime branch: the assured page is set from the "termsURL" extra;
                // without one the bus terms, the screen's first page, are shown.
                if (this@ABTermsFragment.intent.extras!!.get("termsURL") != null && !TextUtils.isEmpty(
                        this@ABTermsFragment.intent.extras!!.get("termsURL").toString()
                    )
                ) {
                    termsUrl = this@ABTermsFragment.intent.extras!!.get("termsURL").toString()
                }
                assuredTermsUrl = termsUrl ?: busTermsUrl
            }
        }
        // The home arrow set here is handled in onOptionsItemSelected through android.R.id.home.
        val toolbar = findViewById<View>(R.id.toolbar_terms) as Toolbar
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setHomeAsUpIndicator(R.drawable.ic_back)
        // Only the prime flag changes the title; every other case, the tabbed one included, shows
        // the general title.
        if (isFromPrime) {
            getSupportActionBar()!!.setTitle(appUtils!!.createRobotoSpannable("Travelio prime terms"))
        } else {
            getSupportActionBar()!!.setTitle(appUtils!!.createRobotoSpannable("Terms & Conditions"))
        }
        // The screen is reported under the same name whatever product is shown.
        appUtils!!.trackScreenHit("Terms & Conditions")
        appUtils!!.trackScreenView("Terms & Conditions")
        // The included app bar's progress bar, toolbar layout and error view start hidden;
        // showNetworkError makes the error view visible later.
        dataBinding.appBarInclude.progressBar.visibility = View.GONE
        dataBinding.appBarInclude.toolbarLayout.visibility = View.GONE
        dataBinding.appBarInclude.errorLayout.visibility = View.GONE
        // loadTermsPage sets this again on each load, along with the other WebView settings.
        dataBinding.webView.settings.javaScriptEnabled = true
        // isFromTrains has no branch of its own here.
        if (isFromHotel || isFromBus || isFromPrime || isFromHireBus || isFromAssured) {
            // Order matters when several flags are set: bus wins, then prime, assured, hire bus, hotel.
            if (isFromBus) {
                loadTermsPage(busTermsUrl)
            } else if (isFromPrime) {
                loadTermsPage(primeTermsUrl)
            } else if (isFromAssured) {
                loadTermsPage(assuredTermsUrl)
            } else if (isFromHireBus) {
                loadTermsPage(hireBusTermsUrl)
            } else if (isFromHotel) {
                loadTermsPage(hotelTermsUrl)
            }
        } else {
            // With no flags, bus terms load directly; the first added tab is selected before the
            // listener exists, so its callback does not fire for this first page.
            setupTabs()
            loadTermsPage(busTermsUrl)
        }


    }

    /**
     * Tab titles and icons sit in two arrays at matching indices, so tab i gets title i and icon
     * i; position 0 maps to bus terms and position 1 to the hire-bus terms.
     */
    private fun setupTabs() {
        dataBinding.tabLayout.visibility = View.VISIBLE
        var tabTwoIcons: IntArray? = null
        var tabTwo: Array<String?>? = null
        // With rentals enabled there are two tabs; otherwise only the bus tab exists, so position
        // 1 can never be selected.
        if (appUtils!!.isRentalEnabled) {
            tabTwo = arrayOf<String?>(
                getString(R.string.bus_tab),
                getString(R.string.rentals_tab)
            )
            tabTwoIcons = intArrayOf(
                R.drawable.tab_busbooking,
                R.drawable.tab_rental_booking
            )
        } else {
            tabTwo = arrayOf<String?>(getString(R.string.bus_tab))
            tabTwoIcons = intArrayOf(R.drawable.tab_busbooking)
        }
        for (i in tabTwo.indices) {
            val tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null)
            val tabOneImage = tabOne.findViewById<View>(R.id.tabImageView) as ImageView
            val tabOneTitle = tabOne.findViewById<View>(R.id.tabTextView) as TextView
            tabOneImage.setImageResource(tabTwoIcons[i])
            tabOneTitle.text = tabTwo[i]
            tabOneTitle.typeface = appUtils!!.getTypeface()
            dataBinding.tabLayout.addTab(
                dataBinding.tabLayout.newTab().setCustomView(tabOne)
            )
        }
        // Fixed mode spreads the tabs across the full width instead of scrolling.
        dataBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        dataBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Tapping the tab already selected does not reload its page.
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    loadTermsPage(busTermsUrl)
                } else if (tab.position == 1) {
                    loadTermsPage(hireBusTermsUrl)
                }
            }
        })

    }

    /**
     * Only the down event of the back key is consumed and sent to handleBackPress; every other key
     * goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBackPress()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On the rentals tab, selecting tab 0 fires the listener, which loads the bus terms, and then
     * the WebView steps back; any other position closes the screen, including -1 when no tab is
     * selected, as in single-page mode.
     */
    private fun handleBackPress() {
        val position = dataBinding.tabLayout.getSelectedTabPosition()
        if (position > 0 && position == 1) {
            val tab = dataBinding.tabLayout.getTabAt(0)
            tab?.select()
            dataBinding.webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * The home arrow runs the same back handling, and the result still comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Connectivity is checked on every call, including retries from the error view.
     */
    private fun loadTermsPage(termsUrl: String?) {
        if (appUtils!!.isNetworkConnected()) {
            dataBinding.webView.visibility = View.VISIBLE
            dataBinding.contentLayout.visibility = View.GONE
            dataBinding.appBarInclude.errorLayout.visibility = View.GONE
            // Throws when the chosen URL is null.
            dataBinding.webView.loadUrl(termsUrl!!)
            // A new client replaces the old one on every call, showing the loader when a page
            // starts and dismissing it when the page finishes.
            dataBinding.webView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    dismissProgressDialog()
                }

                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    showLoader()

                }

                // Returning true skips the default handling; every link is loaded in this same
                // WebView, so navigation stays on this screen.
                override fun shouldOverrideUrlLoading(
                    view: WebView, url: String
                ): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }
            dataBinding.webView.settings.domStorageEnabled = true
            dataBinding.webView.isHorizontalScrollBarEnabled = false
            dataBinding.webView.settings.javaScriptEnabled = true
            dataBinding.webView.settings.useWideViewPort = true

        } else {
            // Offline, the WebView is hidden and the URL is kept so that retry can load it again.
            showNetworkError("Network", termsUrl)
        }
    }

    /**
     * errorText only selects the icon; the message and the button label always come from the fixed
     * string resources.
     */
    private fun showNetworkError(
        errorText: String,
        termsUrl: String?
    ) {
        dataBinding.contentLayout.visibility = View.VISIBLE
        dataBinding.appBarInclude.errorLayout.visibility = View.VISIBLE
        dataBinding.webView.visibility = View.GONE
        dataBinding.appBarInclude.errorText.setText(getString(R.string.no_internet_connection_refresh))
        dataBinding.appBarInclude.errorButton.visibility = View.VISIBLE
        dataBinding.appBarInclude.errorButton.setText(getString(R.string.retry))
        // A drawable id of 0 means there is no icon for this error, and the icon view is left
        // unchanged.
        val imageId = appUtils!!.getErrorDrawable(errorText)
        if (imageId != 0) {
            dataBinding.appBarInclude.errorIcon.visibility = View.VISIBLE
            Picasso.get().load(imageId)
                .into(dataBinding.appBarInclude.errorIcon)
        }
        // Retry calls loadTermsPage with the same URL, so it either loads the page or shows this
        // view again.
        dataBinding.appBarInclude.errorButton.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                loadTermsPage(termsUrl)
            }
        })
    }

    /**
     * The dialog is dismissed here so the loader does not stay up if the screen stops before the
     * page finishes.
     */
    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
    }
}
