/*
 * Shows the live position of one bus on a Google Map along with its service and driver details.
 * onCreate reads the trackingArgs string array, whose first element is the service id and optional
 * second element is the title. It gives the map fragment to the view model and, when online, loads
 * the map, fetches the service and observes the loading, service and tracking LiveData. A
 * self-reposting handler runnable refreshes the "last updated" text until onDestroy removes it.
 * Offline, an error state and a retry button that relaunches the activity are shown instead, and
 * tapping the driver card dials the driver, asking for CALL_PHONE first when needed.
 */
package com.zensavel.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.databinding.ActivityBusTrackingBinding
import com.zensavel.mobile.extensions.orDash
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import com.app.abhibus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.firestore.GeoPoint

class ABBusTrackingViewKt : BaseActivity() {
    private val flags = 1

    /**
     * Created on first use through ViewModelProvider, so the view model belongs to this activity
     * and keeps its map, fragment and LiveData across configuration changes.
     */
    private val viewModel: BusTrackingViewModel by lazy {
        ViewModelProvider(this).get(BusTrackingViewModel::class.java)
    }
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so the posted runnable may update views directly.
     */
    private val handler = Handler()
    private var refreshDelayMs = 10_000
    private var refreshRunnable: Runnable? = null
    /**
     * Stays false until CALL_PHONE is granted through requestCallPermission; once true, dialNumber
     * skips the permission check.
     */
    private var directCall: Boolean = false
    private lateinit var binding: ActivityBusTrackingBinding
    lateinit var permissionHandler: PermissionHandler

    /**
     * The callback runs only once the map is ready, and only then does viewModel.getGoogleMap()
     * stop returning null, so map work elsewhere is skipped until this has fired. The map starts
     * at the default location at zoom 13; the offline path passes false to hide the zoom buttons.
     */
    private fun loadMapAsync(withZoomControls: Boolean = true) {
        viewModel.getMapFragment()?.getMapAsync { map ->
            viewModel.setGoogleMap(map)
            val defaultCoordinates = LatLng(viewModel.getDefaultLocation().latitude, viewModel.getDefaultLocation().longitude)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCoordinates, 13f))
            map.uiSettings.isZoomControlsEnabled = withZoomControls
            map.uiSettings.isTiltGesturesEnabled = false // draging map to up
            map.uiSettings.setMapToolbarEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBusTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Callers must supply the trackingArgs extra. Element 0 becomes the service id, and an
        // empty array leaves the id unset.
        val argument = intent.getStringArrayExtra("trackingArgs")
        if (argument.isNotEmpty())
            viewModel.setServiceId(argument.first())
        // The safe cast yields null when the fragment is not a SupportMapFragment, and
        // loadMapAsync then does nothing.
        viewModel.setMapFragment(
            supportFragmentManager.findFragmentById(R.id.busTrackingMapFragment) as? SupportMapFragment)
        // Initialize the PermissionHandler
        permissionHandler = PermissionHandler(this, null)

        if (AppPreferences.getInstance().isNetworkConnected()) {
            binding.busTrackLayout.setVisibleOrGone(true)
            loadMapAsync()
            viewModel.fetchService()

            // Falls back to the fixed screen title when there is no second argument or it is
            // empty; otherwise element 1 is used as the title as it stands.
            if (argument.size <= 1 || argument[1].isNullOrEmpty()) {
                binding.trackingAppBarTitle.text = resources.getString(R.string.tracking_screen)
            } else binding.trackingAppBarTitle.text = argument[1]

            observeViewModel()
            binding.driverPhoneCard.setOnClickListener {
                val number = viewModel.getServiceLiveData().value?.driverNumber
                if (!number.isNullOrEmpty()) dialNumber(number, directCall)
            }

            // The runnable reads itself through the field because a lambda cannot name itself. It
            // reposts first, so the 10_000 ms cycle keeps going after the first run. With no
            // tracking data, the text ends in an empty string.
            refreshRunnable = Runnable {
                // Rebuilding the relative time on every tick keeps a label like "2 minutes ago"
                // aging between location updates that arrive through the tracking LiveData.
                refreshRunnable?.let {
                    handler.postDelayed(it, refreshDelayMs.toLong())
                }
                val lastUpdatedAt = viewModel.getTrackingLiveData().value?.lastUpdated
                val lastUpdatedAtInMillis = if (lastUpdatedAt != null) viewModel.getRelativeTime(lastUpdatedAt.toLong()) else ""
                binding.trackLastUpdatedAtText.text =
                    "${getString(R.string.track_last_updated)} $lastUpdatedAtInMillis"
            }
            // The first tick comes refreshDelayMs after onCreate. Until then, only the tracking
            // observer sets the text.
            handler.postDelayed(refreshRunnable!!, refreshDelayMs.toLong())

        } else { // network is not connected
            binding.internetRetryBtn.setVisibleOrGone(true)
            loadMapAsync(false)
            binding.busTrackLayout.setVisibleOrGone(true)
            showErrorState(getString(R.string.no_internet_connection))
        }

        binding.backImageView.setOnClickListener { finish() }
        // Retry relaunches the same intent, including its trackingArgs, and finishes this
        // instance. Calling overridePendingTransition(0, 0) right after finish() suppresses both
        // the enter and exit animations.
        binding.internetRetryBtn.setOnClickListener {
            Toast.makeText(this, "Retrying...", Toast.LENGTH_SHORT).show()
            viewModel.getLoadingLiveData().postValue(true)
            // Restart the activity without a transition animation
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
            viewModel.getLoadingLiveData().postValue(false)
        }
    }

    /**
     * Removing the pending runnable stops the refresh loop from touching views of a destroyed
     * activity. Removing the tracking listener ends the live location updates for this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshRunnable?.let { handler.removeCallbacks(it) }
        viewModel.getTrackingListener()?.remove()
    }

    /**
     * Only the request code and permission names reach permissionHandler, which
     * requestCallPermission replaces with a new instance on every call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.requestPermissions(requestCode, permissions)


    }

    /**
     * The parameter holds the message text shown in trackErrMsg. Clearing the map drops the bus
     * marker, and the info, driver and last-updated views are hidden. With weights 1 and 0, the
     * map takes all remaining height and the info layout keeps only what its content needs.
     */
    private fun showErrorState(context: String) {
        viewModel.getGoogleMap()?.clear()
        viewModel.getGoogleMap()?.uiSettings?.isZoomControlsEnabled =
            false
        binding.busServiceInfoLayout.setVisibleOrGone(false)
        binding.trackErrorLayout.setVisibleOrGone(true)
        binding.driverPhoneCard.setVisibleOrGone(false)
        binding.trackLastUpdatedAtLayout.setVisibleOrGone(false)
        binding.trackErrMsg.setText(context)

        val mapFragmentLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f // Weight set to 1 to take up the space
        )
        val serviceInfoFragmentLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0.0f // Weight set to 0 to only take necessary space
        )


        // Set layout parameters for each fragment layout
        binding.busTrackGMapFrameLayout.layoutParams = mapFragmentLayoutParam
        binding.busServiceInfoLayout.layoutParams = serviceInfoFragmentLayoutParam
        // An explicit GeoPoint makes moveCameraTo ignore any live location and use the view
        // model's zoom level. If the map is not ready yet, as on the offline path, this is
        // skipped, and loadMapAsync later centers at zoom 13.
        viewModel.getGoogleMap()?.let { moveCameraTo(it, GeoPoint(viewModel.getDefaultLocation().latitude, viewModel.getDefaultLocation().longitude)) }
    }

    /**
     * The whole map is cleared before adding the marker, so at most one bus marker is ever shown.
     */
    private fun addBusMarker(map: GoogleMap) {
        val busDrawableRes = ContextCompat.getDrawable(this, R.drawable.bus)
        val iconBitmap =
            busDrawableRes?.let {
                viewModel.drawableToBitmapDescriptor(it)
            } // Load drawable icon
        val bearing = viewModel.getTrackingLiveData().value?.location
        map.clear()
        // Each coordinate falls back to the default location on its own, so a missing live
        // location places the bus at the default point.
        val position = LatLng(
            viewModel.getTrackingLiveData().value?.location?.latitude ?: viewModel.getDefaultLocation().latitude,
            viewModel.getTrackingLiveData().value?.location?.longitude ?: viewModel.getDefaultLocation().longitude
        )
        val markerOptions = MarkerOptions()
            .position(
                position
            )
            .icon(iconBitmap)
        map.addMarker(markerOptions)
    }

    private fun observeViewModel() {
        // All three observers are tied to this activity's lifecycle, so they stop receiving values
        // once it is destroyed.
        viewModel.getLoadingLiveData().observe(this) { load ->
            if (load) showLoader() else dismissProgressDialog()
        }

        // A null service value is treated as "not found" and switches the screen to the error
        // state.
        viewModel.getServiceLiveData().observe(this) { data ->
            if (data != null) {
                binding.trackErrorLayout.setVisibleOrGone(false)
                binding.busTrackLayout.setVisibleOrGone(true)

                binding.trackSourceName.text = data.source.orDash()
                binding.trackDestinationName.text = data.destination.orDash()
                binding.trackStartTime.text = data.startTime.orDash()
                binding.trackDuration.text = data.duration.orDash()
                binding.trackEndTime.text = data.endTime.orDash()
                // serviceNo goes through toString before orDash only when present, so a null value
                // shows as a dash.
                binding.trackServiceNo.text = data.serviceNo?.toString().orDash()
                binding.trackJourneyDate.text = data.journeyDate.orDash()

                binding.trackDriverName.text = data.driverName.orDash()
                binding.trackVehicleNumber.text = data.vehicleNumber.orDash()
                binding.trackDriverPhoneNumber.text = data.driverNumber

                // Comparing with true treats a null number like an empty one and hides the call
                // card.
                if (data.driverNumber?.isNotEmpty() == true) {
                    binding.driverPhoneCard.setVisibleOrGone(true)
                } else {
                    binding.driverPhoneCard.setVisibleOrGone(false)
                }
            } else {
                showErrorState(getString(R.string.track_bus_service_not_found))
            }
        }

        // Each non-null tracking value moves the marker and recenters the camera on the live
        // location.
        viewModel.getTrackingLiveData().observe(this) { data ->
            if (data != null) {
                viewModel.getGoogleMap()?.let {
                    addBusMarker(it)
                    moveCameraTo(it)
                }
                val lastUpdated = data.lastUpdated
                if (lastUpdated != null) {
                    val updateTime = viewModel.getRelativeTime(lastUpdated.toLong())
                    binding.trackLastUpdatedAtText.text =
                        "${getString(R.string.track_last_updated)} $updateTime"
                    // Returning here skips the toast, which therefore appears only when the value
                    // is null or has no lastUpdated.
                    return@observe
                }
            }
            // Shown when there is no tracking data or no update time
            Toast.makeText(this, "Unable to fetch bus location", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * From API 23 on, both non-request branches open the dialer with ACTION_DIAL, so the user
     * still presses call. Below API 23, ACTION_CALL places the call at once, since permissions are
     * granted at install there.
     */
    private fun dialNumber(number: String?, directCall: Boolean) {
        val callIntent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:$number"))
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (directCall) {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:$number")
                    startActivity(dialIntent)
                } else if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestCallPermission()
                } else {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:$number")
                    startActivity(dialIntent)
                }
            } else {
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Passed coordinates take priority. Otherwise the live location is used, with each coordinate
     * falling back to the default, at the view model's zoom level.
     */
    private fun moveCameraTo(map: GoogleMap, coordinates: GeoPoint? = null) {
        val coordinate =
            if (coordinates != null) LatLng(
                coordinates.latitude,
                coordinates.longitude
            ) else LatLng(
                viewModel.getTrackingLiveData().value?.location?.latitude ?: viewModel.getDefaultLocation().latitude,
                viewModel.getTrackingLiveData().value?.location?.longitude ?: viewModel.getDefaultLocation().longitude
            )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, viewModel.getZoomLevel()))
    }
    
    /**
     * A fresh handler with request code 10 is built on every call. Each outcome cancels and
     * disposes it.
     */
    fun requestCallPermission() {
        permissionHandler = PermissionHandler(this, null)

        permissionHandler.addPermission(Manifest.permission.CALL_PHONE)
            .setRequestCode(10)
            .setForceDialog(false)
            .setSuccessListener {
                permissionHandler.cancelRequest()
                permissionHandler.dispose()
                // Setting directCall before redialing sends this and later taps straight to the
                // dialer, using the driver number read again from the current service data.
                directCall = true

                dialNumber(viewModel.getServiceLiveData().value?.driverNumber, directCall)
                Log.d(ABMainFragment.TAG, "Success")
            }
            .setDeniedListener {
                permissionHandler.cancelRequest()
                permissionHandler.dispose()
                Log.d(ABMainFragment.TAG, "Denied")
            }
            .setNeverListener {
                permissionHandler.cancelRequest()
                permissionHandler.dispose()
                Log.d(ABMainFragment.TAG, "NeverAsk")
            }

        permissionHandler.start()

    }

}
