/*
 * Hosts one web page per view. onCreateView inflates the binding and wires the web client, the
 * retry and back actions and four JavaScript interfaces; only then does onViewCreated load the url
 * argument. The client drives the loadable container's status from page start, page finish and
 * main-frame errors. The pageFailed flag keeps a failure on screen after the page finishes.
 * onDestroyView releases the JalronoSDKAndroid bridge and destroys the web view, after which
 * webView reads null.
 */
package com.jalrono.sdk.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.auth.PwaAppInfoProviderFactory
import com.jalrono.sdk.auth.PwaClientPartnerTokenProviderFactory
import com.jalrono.sdk.auth.SSOAuthProvider
import com.jalrono.sdk.common.ActivityResultListener
import com.jalrono.sdk.databinding.WebViewBinding
import com.jalrono.sdk.ui.ContentStatus
import com.jalrono.sdk.ui.Failed
import com.jalrono.sdk.ui.Loading
import unnamed.JalronoSDKAndroid

/**
 * Shows a partner web page (argument "url") with a spinner while it loads and a retry view when it
 * fails. The page reaches the SDK through the JavaScript interfaces JsBridge (login),
 * JalronoSDKAndroid (SMS code), AppInfoProvider and PartnerTokenProvider.
 */
class WebViewFragment : Fragment(), UrlLoader {

    /**
     * With no delegate set, back at the start of the history finishes the hosting activity
     * instead.
     */
    private var delegate: WebActivityListener? = null
    private var binding: WebViewBinding? = null
    private var sdkBridge: JalronoSDKAndroid? = null
    /**
     * Set by a main-frame error and cleared at the next page start; onPageFinished checks it so a
     * failed load keeps its Failed status instead of switching to content.
     */
    private var pageFailed = false

    /** The page's web view while the fragment has a view. */
    val webView: WebView?
        get() = binding?.webView

    /**
     * Back goes back in the page's history first; at its start it closes the container.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val view = webView
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                // After the fragment is detached both the delegate and the activity may be null,
                // and then back does nothing here.
                delegate?.close() ?: activity?.finish()
            }
        }
    }

    fun setDelegate(listener: WebActivityListener) {
        delegate = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = WebViewBinding.inflate(inflater, container, false)
        binding = viewBinding
        // The web view is set up before the root is returned, so the client and interfaces are in
        // place before onViewCreated loads the url.
        setUpWebView(viewBinding)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a url argument the web view stays blank; newInstance always sets one.
        arguments?.getString(ARG_URL)?.let { loadUrl(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(viewBinding: WebViewBinding) {
        val view = viewBinding.webView
        val loadable = viewBinding.loadableContainer
        // The page and the interfaces added below need scripts enabled; DOM storage lets the page
        // use localStorage.
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Reset on each load so that a retry after a failure can show content again.
                pageFailed = false
                loadable.status = Loading(referrer = url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                if (!pageFailed) {
                    loadable.status = ContentStatus
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame errors fail the page; a failed image or other sub-resource
                // leaves the status alone.
                if (request.isForMainFrame) {
                    pageFailed = true
                    loadable.status = Failed(error.description?.toString())
                }
            }
        }
        // Retry reloads the current page, which runs the start and finish callbacks above again.
        loadable.onRetry = { view.reload() }
        // The error view's back action uses the same rule as the system back: history first, then
        // close.
        loadable.onGoBack = { backPressedCallback.handleOnBackPressed() }

        // The SDK must be set up before this view is created; its token provider backs the
        // JsBridge login.
        val sdk = JalronoSdk.getInstance()
        val bridge = JalronoSDKAndroid(this, view)
        // Kept so that onActivityResult can offer results to it and onDestroyView can release it.
        sdkBridge = bridge
        // Each second argument is the name of the global object that page scripts call.
        view.addJavascriptInterface(JsBridge(this, SSOAuthProvider(sdk.tokenProvider)), "JsBridge")
        view.addJavascriptInterface(bridge, "JalronoSDKAndroid")
        view.addJavascriptInterface(PwaAppInfoProviderFactory().create(view), "AppInfoProvider")
        view.addJavascriptInterface(PwaClientPartnerTokenProviderFactory().create(view), "PartnerTokenProvider")
    }

    override fun loadUrl(url: String, params: Map<String, String>?) {
        // Params go out as extra HTTP request headers, and null becomes none; before onCreateView
        // or after onDestroyView the call does nothing.
        webView?.loadUrl(url, params ?: emptyMap())
    }

    /**
     * Hands the result to the SMS consent request, then to the host's token provider (its login
     * screen answers here).
     */
    @Deprecated("Results come from the host activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The bridge sees the result first; when it returns true the result is consumed and the
        // token provider never sees it.
        if (sdkBridge?.handleActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        (JalronoSdk.getInstance().tokenProvider as? ActivityResultListener)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // The bridge is released before the web view it was built with is destroyed. Nulling the
        // binding makes webView read null, so later loadUrl and executeJavascript calls are
        // skipped.
        sdkBridge?.release()
        sdkBridge = null
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_URL = "url"

        /**
         * The url travels in the arguments bundle, so it survives when the fragment manager
         * re-creates the fragment.
         */
        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
