/*
 * Shows a remote web page inside a WebView and routes the page's links, login requests and file
 * downloads to native screens. onCreate reads the launch extras, configures the WebView, and calls
 * setupWebView, which either installs a link-routing client and calls loadPage or shows a
 * no-internet dialog whose Retry runs the check again. loadPage picks GET or one of two POST
 * bodies from the "isPostData" extra; in mode "10" it replaces the routing client with one that
 * watches requests and sends tel:/mailto: links to coroutines. Login goes through launchLogin and
 * resultLauncher, and a result with code 1001 stores the returned user and reloads the page. The
 * view model's logout result is observed, and both success and error clear local user data and
 * reopen login.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.WebViewBinding
import com.zensavel.mobile.datamodel.CustomModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel

import java.net.URISyntaxException
import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABRouletteFragment : BaseActivity() {

    /**
     * Selects the load mode in loadPage: "0" means GET, "10" means the ticket POST, and any other
     * value, including null, means the plain key POST, because Kotlin's nullable equals returns
     * false for null.
     */
    private var postData: String? = null
    /**
     * loadPage reads this with !!, so the "url" extra must be present before any load.
     */
    private var url: String? = null
    private var title: String? = null
    private var gameTitle: String? = null
    private val tag: String = ABRouletteFragment::class.java.simpleName
    /**
     * Returned in the result bundle when back navigation finishes the activity. Reaching the home
     * URL sets it, and so does an origin of "bus home page".
     */
    private var redirectHome: Boolean = false
    /**
     * When false, back finishes the activity at once instead of walking the WebView history.
     */
    private var canGoBack = true
    /**
     * When true, onCreate sets LOAD_CACHE_ELSE_NETWORK before the first load.
     */
    private var cacheEnabled = false
    private var sourceTag: String? = null
    private var origin: String? = null
    /**
     * Only the exact string "1" causes a storage permission request.
     */
    private var storagePermission: String? = null
    /**
     * When true, the mode "10" POST leaves out the authenticate field.
     */
    private var isGuestTicket = false

    /**
     * Both lateinit fields are assigned first thing in onCreate, before any method here reads
     * them.
     */
    private lateinit var binding: WebViewBinding
    private lateinit var viewModel: ABRouletteFragmentViewModel

    companion object

    /**
     * Runs when the page asks for login. A user with a key gets a server logout through the view
     * model, and observeResults then performs the local logout. A user without a key is logged out
     * locally right away. With no user, the login screen opens directly.
     */
    private fun ensureLoggedIn(){
        dismissProgressDialog()
        val user = viewModel.user
        if (user != null) {
            if (!user.key.isNullOrEmpty()) {
                viewModel.logout()
            } else {
                logout()
            }
        }else{
            launchLogin()
        }
    }

    /**
     * Must run after setSupportActionBar, because supportActionBar!! throws if no toolbar has been
     * set. A null title gives a fixed title and only a screen hit; otherwise the title is used for
     * both the hit and the view.
     */
    private fun setupActionBar(){
        order@ run {
            if (title == null) {
                supportActionBar!!.title = viewModel.utils.createRobotoSpannable("AbhiBus")
                viewModel.utils.trackScreenHit("Roulette")
            } else {
                supportActionBar!!.title = viewModel.utils.createRobotoSpannable(title)

                viewModel.utils.trackScreenHit(title!!)
                viewModel.utils.trackScreenView(title!!)
            }
        }
    }

    /**
     * Each state starts a coroutine in lifecycleScope, so it is cancelled with the activity.
     * launch returns without waiting, so logout() begins before those coroutines finish.
     */
    private fun observeResults(){
        viewModel.logoutResultLive.observe(this, { result ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ObserveRouletteDataCoroutine(this@ABRouletteFragment)
                    }
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ObserveRouletteStateCoroutine(this@ABRouletteFragment)
                    }
                    logout()
                }

                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ObserveRouletteErrorCoroutine(this@ABRouletteFragment)
                    }
                    logout()
                }

            }
        })
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires. Only result code 1001 is handled. Data with no extras does
     * nothing. Extras replace the view model's user with the "user" entry, which may be null, and
     * reload the page. Missing data backs out of the activity.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        if (result.resultCode == 1001) {
            if (result.data != null) {
                val bundle = result.data!!.extras
                if (bundle != null) {
                    val user = bundle["user"] as User?
                    viewModel.user = user
                    loadPage()
                }
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * Connectivity is checked each time, so the dialog's Retry path re-evaluates it.
     */
    private fun setupWebView(){
        if (viewModel.utils.isNetworkConnected()) {

            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    viewModel.utils.trackEvent(tag, "onPageFinished: $url")
                    dismissProgressDialog()
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    viewModel.utils.trackEvent(tag, "onPageStarted: $url")
                    showLoader()
                }

                // Returns true for every URL, so the WebView never navigates on its own; ordinary
                // links are loaded explicitly with view.loadUrl or handled by the deep-link
                // handler.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    viewModel.utils.trackEvent(tag, "shouldOverrideUrlLoading: $url")

                    // An intent: URL is replaced by its browser_fallback_url, opened in the main
                    // activity, and this screen finishes. With no fallback, or if parsing fails,
                    // control reaches the final return true and nothing loads.
                    if (url.startsWith("intent")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            val fallbackUrl =
                                intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                val mainIntent = Intent(this@ABRouletteFragment, ABMainActivity::class.java)
                                mainIntent.putExtra("urlWebLink", fallbackUrl)
                                startActivity(mainIntent)
                                finish()
                                return true
                            }
                        } catch (e: URISyntaxException) { /*NOP*/
                        }
                    } else if (url.startsWith("jalrono")) {
                        binding.webView.loadUrl(url.replace("jalrono://", "https://"))
                    } else if (url.startsWith("mailto:")) {
                        openUrlIntent(url)
                    } else if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                    }else if(url == "https://www.zensavel.com/account/roulette/login"){
                        ensureLoggedIn()
                    }else if(url.equals("https://www.zensavel.com/loginRequired", ignoreCase = true)){
                        ensureLoggedIn()
                    }else if(url.equals("https://www.zensavel.com/mobile/", ignoreCase = true)){
                        // onBackPressed may only step back in WebView history when canGoBack is
                        // true and history exists, so redirectHome can be set without the activity
                        // finishing.
                        redirectHome = true
                        onBackPressed()
                    } else {
                        val deepLinkHandler = DeepLinkHandler.getInstance()!!
                        // If the handler reports that it handled the link, this screen closes;
                        // otherwise the URL loads here.
                        if (deepLinkHandler.handleDeepLink(Uri.parse(url), url, this@ABRouletteFragment, null, true)) {
                            finish()
                        } else {
                            view.loadUrl(url)
                        }
                    }
                    return true
                }
            }

            // In mode "10", loadPage replaces the client just installed, so the routing above only
            // applies to the other modes.
            loadPage()

        } else {
            // No Internet Popup
            val alertDialogBuilder = AlertDialog.Builder(this)
            // "Ok" dismisses and backs out of the activity; "Retry" dismisses and runs
            // setupWebView again.
            alertDialogBuilder.setMessage(getString(R.string.no_internet_connection))
            alertDialogBuilder.setNegativeButton(
                "Ok"
            ) { dialog, which -> onDialogCancel(dialog, which) }
            alertDialogBuilder.setPositiveButton(
                "Retry"
            ) { dialog, which -> onDialogRetry(dialog, which) }
            alertDialogBuilder.show()
        }
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onBackPressed()
    }

    private fun onDialogRetry(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        setupWebView()

    }

    private fun requestStoragePermissionIfNeeded() {
        if ("1" == storagePermission) {
            requestStoragePermission()
        }
    }

    /**
     * Every step sits in one try block: if one throws, the exception is printed and the remaining
     * steps, including launchLogin, are skipped.
     */
    private fun logout() {
        try {
            viewModel.utils.clearUserData(this)

            // analytics
            viewModel.utils.trackScreenView("Logout")

            CustomModel.getInstance().changeState(true)

            //Remove PRIME MEMBER status
            viewModel.utils.setPrimeMember("0")
            viewModel.utils.setPrimeExpiryDate(null)
            viewModel.utils.setNotifyMe(false)

            launchLogin()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Query parameters on the url can only tighten the extras. Any cache value other than "0",
     * e.g. cache=1, turns caching on, but cache=0 does not turn off a true extra. Only cangoback=0
     * forces back to finish, and cangoback=1 does not override a false extra.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            url = extras.getString("url")
            postData = extras.getString("isPostData")
            title = extras.getString("title")
            gameTitle = extras.getString("gameTitle")
            origin = extras.getString("origin")
            sourceTag = extras.getString("sourceTAG")
            storagePermission = extras.getString("reqStoragePerm", "")
            canGoBack = extras.getBoolean("cangoback", true)
            cacheEnabled = extras.getBoolean("cache", false)
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                val cache = uri.getQueryParameter("cache")
                if (cache != null && !cache.equals("0", ignoreCase = true)) cacheEnabled = true

                val canGoBackParam = uri.getQueryParameter("cangoback")
                if (canGoBackParam != null && canGoBackParam.equals("0", ignoreCase = true)) canGoBack =
                    false
            }
            isGuestTicket = extras.getBoolean("isGustTicket")

        }
    }

    private fun requestStoragePermission() {
        try {
            // The runtime request only happens on API 23 and above and only when the permission is
            // not already granted. Its request code is matched in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Ask for Permission
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    4392
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Opens a tel: / mailto: link that the page asked for, outside the web view. */
    internal fun dispatchOpenUrl(url: String?) {
        if (url != null) openUrlIntent(url)
    }

    /**
     * tel: opens the dialer, mailto: opens a send-to intent, and anything else opens ACTION_VIEW.
     * Failures such as no matching app are printed and swallowed.
     */
    private fun openUrlIntent(url: String) {
        try {
            when {
                url.startsWith("tel:") -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                url.startsWith("mailto:") -> startActivity(
                    Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse(url)
                    )
                )
                else -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run after the client is installed and after readIntentExtras, since it reads postData,
     * url and the intent bundle.
     */
    private fun loadPage(){
        if (postData.equals("0", ignoreCase = true)) {
            binding.webView.loadUrl(url!!)
        } else if (postData.equals("10", ignoreCase = true)) {
            showLoader()
            // This client has no link routing of its own: apart from tel:/mailto:, links load
            // normally in the WebView.
            binding.webView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    dismissProgressDialog()
                    super.onPageFinished(view, url)
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    var url = request.url.toString()
                    url = URLDecoder.decode(url, "UTF-8")
                    url = stripQuery(url)
                    // Only non-empty, non-tel, non-mailto URLs that contain the hard-coded host
                    // substring and none of the help, trip-list or support paths are passed on.
                    if (url.isNotEmpty() && !url.startsWith("tel:") && !url.startsWith("mailto:") && url.contains(
                            "abhibus"
                        ) && !url.contains("help-center") && !url.contains("trip-list") &&
                        !url.contains("support/booking") && !url.contains("support/") && !url.contains("openHelpCenter")
                    ) {
                        // WebView calls shouldInterceptRequest on a background thread, so the work
                        // is moved to the main thread. Returning super's result lets the WebView
                        // fetch the resource itself.
                        CoroutineScope(Dispatchers.Main).launch(
                            block = ShouldInterceptRequestCoroutine(java.util.concurrent.atomic.AtomicReference(url), this@ABRouletteFragment)
                        )
                    }
                    return super.shouldInterceptRequest(view, request)
                }


                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // setup urldecode
                    var url = request?.url.toString()
                    url = URLDecoder.decode(url, "UTF-8")
                    url = stripQuery(url)
                    // tel:/mailto: links go to a coroutine, and returning true stops the WebView
                    // from loading them. Every other URL falls to super, which lets the WebView
                    // load it.
                    if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                        CoroutineScope(Dispatchers.Main).launch(
                            block = ShouldOverrideUrlLoadingCoroutine(this@ABRouletteFragment, java.util.concurrent.atomic.AtomicReference(url))
                        )
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            var authenticate = ""
            val user = viewModel.user
            // The key is sent only for a signed-in user who is not on a guest ticket.
            if (user != null && user.key != null && !isGuestTicket) authenticate =
                "&authenticate=" + user.key
            val imei = viewModel.utils.getAndroidId()
            val bundle = intent.extras

            val ticketNo = bundle!!.getString("ticketNo")
            // The body is form-style, e.g.
            // "imei=<id>&authenticate=<key>&Content-Type=application/json&ticketNo=<no>&prd=ANDR&version=<country>".
            // Content-Type travels here as an ordinary body field, not as a header.
            val postData = "imei=" + imei + authenticate +
                    "&Content-Type=application/json&ticketNo=" + ticketNo +
                    "&prd=ANDR&version=" + viewModel.utils.getCountryCode()
            // The log line has the authenticate part removed.
            viewModel.utils.trackEvent(tag, postData.replace(authenticate, ""))
            viewModel.utils.trackEvent(tag, url)
            binding.webView.postUrl(url!!, postData.toByteArray())
        } else {
            var authenticate = ""
            val user = viewModel.user
            // Here the key is sent whether or not the ticket is a guest ticket.
            if (user?.key != null) author@ run {
                authenticate = user.key
            }
            val imei = viewModel.utils.getAndroidId()
            val postData = "imei=" + imei + "&key=" + authenticate +
                    "&prd=ANDR&version=" + viewModel.utils.getCountryCode()
            // The log line keeps the key= field with its value removed.
            viewModel.utils.trackEvent(tag, postData.replace("&key=" + authenticate, "&key="))
            binding.webView.postUrl(url!!, postData.toByteArray())
        }
    }

    /**
     * The file name is guessed from the URL, the Content-Disposition and the MIME type. The file
     * is saved to the public Downloads folder with a visible notification, and DownloadManager
     * performs the transfer after enqueue.
     */
    private fun startDownload(
        downloadUrl: String?, userAgent: String?, contentDisposition: String?,
        mimeType: String?, contentLength: Long
    ) {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        val fileName =
            URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType) ?: ""
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )
        val downloadManager =
            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
        Toast.makeText(
            applicationContext, "Downloading File", Toast.LENGTH_LONG
        ).show()
    }


    private fun launchLogin(){
        val intent = Intent(this, ABLoginActivity::class.java)
        // The origin is set before launching, so it is in place when the login screen starts; the
        // result returns to resultLauncher.
        viewModel.utils.setPrimeOrigin("Roulette")
        resultLauncher.launch(intent)
    }

    /**
     * Both finishing paths build the same result: code 1001, the current user if any, and
     * redirectHome. The flag is forced to true when the origin is "bus home page".
     */
    override fun onBackPressed() {
        if (canGoBack) {
            if (binding.webView.canGoBack()) binding.webView.goBack() else {
                val data = Intent()
                val bundle = Bundle()
                if (viewModel.user != null) {
                    bundle.putSerializable("user", viewModel.user)
                }
                if (origin != null && origin.equals("bus home page", ignoreCase = true)) {
                    redirectHome = true
                }
                bundle.putBoolean("redirectHome", redirectHome)
                data.putExtras(bundle)
                setResult(1001, data)
                finish()

            }
        } else {
            val data = Intent()
            val bundle = Bundle()
            if (viewModel.user != null) {
                bundle.putSerializable("user", viewModel.user)
            }
            if (origin != null && origin.equals("bus home page", ignoreCase = true)) {
                redirectHome = true
            }
            bundle.putBoolean("redirectHome", redirectHome)
            data.putExtras(bundle)
            setResult(1001, data)
            finish()
        }
    }

    /**
     * The order matters. The binding and view model come first, extras are read before the title
     * and cache mode use them, the toolbar is set before setupActionBar, and WebView settings are
     * applied before setupWebView starts loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_abroulette)
        viewModel = ViewModelProvider(this)[ABRouletteFragmentViewModel::class.java]
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        readIntentExtras()

        invalidateOptionsMenu()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        viewModel.utils.centerToolbarTitle(binding.toolbar)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        setupActionBar()

        // To notify shareit analytics
        if (sourceTag != null && sourceTag.equals("Games", ignoreCase = true)) {
            val params: HashMap<String, Any> = HashMap()
            if (origin != null) params["origin"] = origin!!
            if (gameTitle != null) params["game_title"] = gameTitle!!
            viewModel.utils.trackAnalyticsEvent("shareit_game_center", params)
        }
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        binding.webView.settings.pluginState = WebSettings.PluginState.ON
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        // This static setting applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        // Every download the page starts is handed to DownloadManager through startDownload.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startDownload(
                url, userAgent, contentDisposition, mimetype, contentLength
            )
        }
        binding.webView.webChromeClient = WebChromeClient()
        if (cacheEnabled) {
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        setupWebView()
        requestStoragePermissionIfNeeded()
        observeResults()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After the home button triggers back handling, the item is still passed to super.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only request code 4392 is handled. An empty or denied result shows a toast; a
            // granted result shows nothing.
            4392 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val permissionCheck = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else Toast.makeText(this, "Access denied..", Toast.LENGTH_LONG).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any loader still showing once the activity is no longer visible.
        dismissProgressDialog()
    }

    // Drops a trailing "?" from the url
    fun stripQuery(url: String): String {
        // Only one trailing "?" is removed, and a query in the middle is left as is, e.g. "a??"
        // becomes "a?" and "a?b=1" is unchanged.
        return if (url.endsWith("?")) url.removeSuffix("?") else url
    }
}
