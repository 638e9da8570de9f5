/*
 * Shows a full-screen trip dashboard in Compose, records the device's location, and sends the user
 * to a web landing page of one of two kinds: "metro", or the default one used for "home". A
 * dashboard click goes to handleLanding, which either shows a login sheet or calls routeLanding.
 * routeLanding either asks the view model for a token or calls openWebLanding directly, and the
 * view model's secondaryLiveData later feeds a landing type back into openWebLanding.
 * Pending-login flags in AppPreferences are set by handleLanding and cleared by onToggle. Location
 * updates start only after permission is granted and are removed in onDestroy.
 */
package com.zensavel.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.app.abhibus.R
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import java.net.URLEncoder

class TravelDashboardActivity : AppCompatActivity(), FeedbackToggleListener {
    val viewModel: TravelDashboardViewModel by viewModels()
    /**
     * Filled only from the "trip_data" intent extra in onCreate and stays null when that extra is
     * absent; both the Compose content and the location callback read it.
     */
    var trip: ABTrip? = null
        private set
    /**
     * Kept so that onDestroy can unregister the same callback instance that startLocationUpdates
     * registered.
     */
    private var locationCallback: LocationCallback? = null


    /**
     * Only a checked toggle does anything. Each pending-login flag is cleared before routing so
     * the same landing is not opened twice, and when both flags are set, both landings are routed
     * one after the other.
     */
    override fun onToggle(isChecked: Boolean) {
        if (isChecked) {
            if (AppPreferences.getInstance().isAirportLogin()) {
                AppPreferences.getInstance().setAirportLogin(false)
                routeLanding(landingType = "home")
            }
            if (AppPreferences.getInstance().isMetroLogin()) {
                AppPreferences.getInstance().setMetroLogin(false)
                routeLanding(landingType = "metro")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        if (intent.hasExtra("trip_data")) {
            trip = intent.getSerializableExtra("trip_data") as ABTrip
            Log.d("TAG", "tripData onCreate: ${Gson().toJson(trip)}")
        }

        hideSystemUI()

        // This assignment replaces the flags that hideSystemUI just set, adding immersive-sticky
        // and hide-navigation layout to them.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        enableEdgeToEdge()
        viewModel.secondaryLiveData?.observe(this, FunctionObserver { deepLinkStr: String? ->
            openWebLanding(landingType = deepLinkStr!!)
        })
        // When permission is already held, updates start at once; otherwise
        // onRequestPermissionsResult starts them once the user grants it.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission already granted
            startLocationUpdates()
        } else {
            // Request the permission
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE
            )
        }
        // Draws the first dashboard as "normal"; a later grant redraws it as "permission".
        setComposeContent(
            componentActivity = this, type = "normal"
        )
    }

    /**
     * Any landing type other than "metro" is checked against the airport key. An empty or missing
     * key makes the view model fetch one, and its result comes back through secondaryLiveData.
     */
    private fun routeLanding(landingType: String) {
        if (landingType == "metro") {
            if (AppPreferences.getInstance().metroAuthKey.isNullOrEmpty()) {
                viewModel.callAuthTokenProvided(landingType = landingType)
            } else {
                openWebLanding(landingType = landingType)
            }
        } else {
            if (AppPreferences.getInstance().airportAuthKey.isNullOrEmpty()) {
                viewModel.callAuthTokenProvided(landingType = landingType)
            } else {
                openWebLanding(landingType = landingType)
            }
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions
    }

    private fun startLocationUpdates() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Asks for high-accuracy fixes about every 15 s, and accepts them no more often than every
        // 10 s.
        val locationRequest = LocationRequest.create().apply {
            interval = 15000L // Update interval in milliseconds (15 seconds)
            fastestInterval = 10000L // Fastest update interval
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // The callback runs on the main looper and is removed in onDestroy.
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation

                if (location != null) {
                    // Speed is saved only when the trip has no tracking URL, which includes a null
                    // trip. For example, 10 m/s × 3.6 gives 36 km/h. The position is always saved
                    // as "latitude,longitude".
                    if (trip?.trackBusURL.isNullOrEmpty()) {
                        // Speed in meters per second
                        var speed = location.speed

                        // Convert speed to kilometers per hour (km/h)
                        speed *= 3.6f

                        // Save speed
                        AppPreferences.getInstance().setLastSpeed(speed)
                    }

                    // Save location
                    AppPreferences.getInstance().setLastLocation("${location.latitude},${location.longitude}")

                }
            }
        }
        locationCallback = callback
        fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this removal, the fused client would keep calling a callback that belongs to a
        // destroyed activity.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        locationCallback = null
        viewModel.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so the first result alone decides; a denial or an
        // empty result leaves updates off and the content unchanged.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed to get the location
                startLocationUpdates()
                setComposeContent(
                    componentActivity = this, type = "permission"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the landing URL from the airport key and the user's key. A "metro" landing swaps in a
     * URL built from the metro key. Each key is URL-encoded as UTF-8 so that it fits in a query
     * parameter.
     */
    fun openWebLanding(landingType: String) {
        val intent = Intent(this, ABPwaWebViewActivity::class.java)
        intent.putExtra("train", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("loginReq", false)

        val dt: String = URLEncoder.encode(
            AppPreferences.getInstance().getAirportAuthKey(), Charsets.UTF_8.name()
        )
        var urlString =
            "https://www.zensavel.com/airportbus/?dt=$dt&lt=${AppPreferences.getInstance().user.getKey()}&platform=ANDR"
        if (landingType == "metro") {
            val metroDt = URLEncoder.encode(
                AppPreferences.getInstance().getMetroAuthKey(), Charsets.UTF_8.name()
            )
            urlString =
                "https://www.zensavel.com/metroticket/?dt=$metroDt&lt=${AppPreferences.getInstance().user.getKey()}&platform=ANDR"
        }
        // Logs the full URL as an analytics event before the web activity opens.
        AppPreferences.getInstance().trackEvent("airport url", urlString)
        intent.putExtra("url", urlString)
        startActivity(intent)
    }

    /**
     * A signed-out user gets the login sheet, and a flag is set for "home" or "metro" so that
     * onToggle can resume the landing after login; other landing types set no flag. A signed-in
     * user is routed right away.
     */
    fun handleLanding(landingType: String) {
        if (AppPreferences.getInstance().user == null) {
            if (landingType == "home") {
                AppPreferences.getInstance().setAirportLogin(true)
            } else if (landingType == "metro") {
                AppPreferences.getInstance().setMetroLogin(true)
            }
            ABBottomSheetLoginFragment().show(supportFragmentManager, "Login")
        } else {
            routeLanding(landingType = landingType)
        }
    }

    /**
     * Calling this again replaces the whole Compose tree. A click first checks the network and
     * shows a toast when offline, and only otherwise passes the landing type to handleLanding; the
     * close action finishes the activity.
     */
    fun setComposeContent(componentActivity: ComponentActivity, type: String) {
        componentActivity.setContent {
            Log.d("TAG", "serContent: ")
            val context = LocalContext.current
            val noInternet = stringResource(R.string.no_internet_connection)
            DashboardContent(
                trip = trip,
                viewModel = viewModel,
                activity = this,
                onClick = {
                    if (!AppPreferences.getInstance().isNetworkConnected) {
                        showToast(context, noInternet)
                    } else {
                        handleLanding(landingType = it)
                    }
                },
                onClickClose = { componentActivity.finish() },
                type = type
            )
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the location permission result.
         */
        private const val PERMISSION_REQUEST_CODE = 100
    }
}
