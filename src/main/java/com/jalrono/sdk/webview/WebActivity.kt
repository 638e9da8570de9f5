/*
 * Hosts a WebViewFragment inside a container layout and acts as its delegate, so the fragment can
 * close the screen, restyle the status bar and load URLs. onCreate must run first, since it
 * assigns the fragment and binding that every other method uses. When the header is shown, the
 * title and a solid header colour are applied, and later status bar requests from the fragment are
 * ignored. Back presses and activity results are passed on to the fragment.
 */
package com.jalrono.sdk.webview

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.StringResourceIds
import com.jalrono.sdk.databinding.ContainerLayoutBinding
import com.jalrono.sdk.ui.GradientThemeColor
import com.jalrono.sdk.ui.SolidThemeColor
import com.jalrono.sdk.ui.ThemeColor

class WebActivity : AppCompatActivity(), WebActivityListener, UrlLoader {

    lateinit var binding: ContainerLayoutBinding

    private lateinit var webViewFragment: WebViewFragment

    // The funnel config from the intent wins over the SDK-wide default
    private val funnelFlag: Boolean by lazy {
        intent.extras?.getParcelable<FunnelConfig>("WebViewFragmentConfig")?.showHeader
            ?: JalronoSdk.getInstance().config.showHeader
    }

    /**
     * Falls back to the app name when the intent has no "PageTitle" extra.
     */
    private val pageTitle: String by lazy {
        intent.getStringExtra("PageTitle") ?: JalronoSdk.getInstance().appInfo.appName
    }

    private fun setupViews() {
        binding.imageView.setOnClickListener { onExitClicked(it) }
        // The header colour set here replaces the primary colour that onCreate applied just
        // before.
        if (funnelFlag) {
            binding.textView.text = pageTitle
            applyStatusBarStyle(
                SolidThemeColor(
                    ContextCompat.getColor(
                        this,
                        StringResourceIds.firstId
                    )
                )
            )
            binding.frameLayout.visibility = View.VISIBLE
        } else {
            binding.frameLayout.visibility = View.GONE
        }
    }

    private fun onExitClicked(view: View) {
        // The activity is the lifecycle owner, and registering again replaces the earlier listener
        // for this key, so repeated clicks still close the screen only once.
        supportFragmentManager.setFragmentResultListener(
            "ExitResultCode",
            this
        ) { requestKey, result -> onExitResult(requestKey, result) }
        val exitDialog = ExitConfirmationDialogFragment()
        exitDialog.show(supportFragmentManager, "exit-confirmation")
    }

    /**
     * The key and bundle contents are ignored, so any result under "ExitResultCode" closes the
     * screen.
     */
    private fun onExitResult(requestKey: String, result: Bundle) {
        close()
    }

    private fun loadUrlOnUiThread(url: String, httpHeaders: Map<String, String>?) {
        webViewFragment.loadUrl(url, httpHeaders)
    }

    private fun applyStatusBarStyle(color: ThemeColor) {
        when (color) {
            is GradientThemeColor -> {
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(color.startColor, color.endColor)
                )
                // The result of isVisible() decides whether the light status bar appearance, which
                // gives dark icons, is used.
                WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars =
                    color.isVisible()
                window.run {
                    // This flag is needed before statusBarColor takes effect.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // A transparent bar lets the left-to-right gradient, drawn as the window
                    // background, show through.
                    statusBarColor = resources.getColor(android.R.color.transparent)
                    setBackgroundDrawable(gradient)
                }
            }
            is SolidThemeColor -> {
                WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars =
                    color.isVisible()
                window.run {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = color.color
                }
            }
        }
    }

    override fun close() {
        finish()
    }

    override fun setStatusBarStyle(color: ThemeColor) {
        // While the header is shown, requests from the fragment are dropped so the header colour
        // stays.
        if (funnelFlag) return
        applyStatusBarStyle(color)
    }


    override fun loadUrl(url: String, httpHeaders: Map<String, String>?) {
        // Callers may be off the main thread, but the fragment's WebView must be driven from the
        // UI thread.
        runOnUiThread {
            loadUrlOnUiThread(url, httpHeaders)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment gets the same extras, including "WebViewFragmentConfig", so it reads the
        // same config as this activity.
        webViewFragment = WebViewFragment().apply {
            setDelegate(this@WebActivity)
            arguments = intent.extras
        }
        binding = ContainerLayoutBinding.inflate(layoutInflater)
        supportFragmentManager.beginTransaction().add(binding.fragmentContainer.id, webViewFragment)
            .commit()
        setContentView(binding.root)
        applyStatusBarStyle(SolidThemeColor(JalronoSdk.getInstance().theme.primaryColor))
        setupViews()
        // Forces the add committed above to run now, so the fragment is attached before its back
        // callback is registered.
        supportFragmentManager.executePendingTransactions()
        onBackPressedDispatcher.addCallback(webViewFragment.backPressedCallback)
    }
}
