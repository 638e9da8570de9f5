/*
 * Shows a launch screen and then hands off to the main activity. On creation it starts a launch
 * trace, asks the view model for initiation data, clears stored attribution and deep-link data,
 * and records total memory. If the launching intent carries a data URI, it forwards at once.
 * Otherwise it shows a splash image and forwards after three seconds. The image comes from a
 * Base64 string in preferences when one is present, or from a bundled drawable otherwise.
 * launchMainActivity builds the forwarding intent, starts the main activity and finishes this one.
 */
package com.zensavel.mobile

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.databinding.ActivityAbsplashBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.SplashViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSplashActivity : AppCompatActivity() {
    private var prefs: AppPreferences? = null
    private var pendingExtras: Bundle? = null
    private val viewModel by lazy { ViewModelProvider(this).get(SplashViewModel::class.java) }
    private lateinit var binding: ActivityAbsplashBinding
    private var initiateAppResponse: ABInitiateAppResponse? = null
    private var initialFlags: ABInitialFlagsModel? = null

    /**
     * Finishing here destroys the activity, which cancels the lifecycleScope coroutine, so the
     * delayed hand-off never fires.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbsplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = AppPreferences.getInstance()
        prefs?.startTrace("App Launch")
        prefs?.callCancellation = true

        viewModel.fetchInitiationData()

        prefs?.saveAdjustAttribution(null)
        prefs?.adjustDeeplinkData = null
        AppPreferences.getInstance().isOfferToolTipShow = false
        AppPreferences.getInstance().ramTotalMemory = ABKUtil.getTotalMemory(applicationContext).toInt()

        // A deep link skips both the splash image and the three-second wait.
        if (intent.data != null) {
            launchMainActivity()
        } else {
            val base64Image = prefs?.splashImageBaseForm;
            // A null or empty stored string falls back to the bundled drawable.
            if(base64Image != null && base64Image.isNotEmpty()){
                val decodedBytes = Base64.decode(base64Image, Base64.DEFAULT)
                val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                binding.logoImageView.setImageBitmap(decodedBitmap)
            }else{
                Picasso.get()
                    .load(R.drawable.splash)
                    .into(binding.logoImageView)
            }

            // The coroutine is tied to this activity's lifecycle, so it runs only if the activity
            // is still alive after the delay.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                launchMainActivity()
            }
        }
    }

    private fun launchMainActivity() {
        val intent = Intent(this, ABMainActivity::class.java)
        // The incoming data URI is copied so the main activity receives the same deep link.
        if (getIntent().data != null) {
            intent.data = getIntent().data
        }
        val user= if(AppPreferences.getInstance().user != null) AppPreferences.getInstance().user else null
        // The mobile number is only passed along when the stored user has a non-empty one.
        if (user != null && user.mobileNumber != null && !TextUtils.isEmpty(user.mobileNumber)) {
            prefs!!.ignoreEvent("mobileNumber", user.mobileNumber)
        }
        prefs!!.ignoreEvent("ApiVersion", "81")

        if(initialFlags != null){
            intent.putExtra("abInitialFlagsModel",initialFlags)
        }
        if(initiateAppResponse != null){
            intent.putExtra("abInitiateAppResponse",initiateAppResponse)
        }
        if (pendingExtras != null) {
            intent.putExtra("pp", pendingExtras!!.getString("pp"))
        }
        // CLEAR_TOP removes any activities above an existing main activity, so it is not stacked
        // twice.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("isFromSplash", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }

}
