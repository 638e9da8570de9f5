/*
 * Guides the user through setting a destination alarm that a location service carries out for one
 * trip. When the view is built it checks whether the app is exempt from battery optimization: if
 * it is, the sheet offers to start the alarm, and if not, its positive button opens the system
 * battery settings, and onResume re-checks after the user comes back. Tapping the secondary button
 * registers a local broadcast receiver and starts LocationService with the trip; the receiver then
 * shows a "started" or "cancelled" state and logs analytics. renderState is the single place that
 * sets the icon, texts and button visibility for each named state, and onDismiss removes the
 * receiver.
 */
package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.databinding.ActionSheetBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The context defaults to the application instance and the trip to one with an empty destination
 * city, so a default-built sheet has no destination text.
 */
@StabilityInferred(parameters = 0)
class DestinationAlarmBottomSheet(
    mContext: Context = AbhiBus.getInstance()!!,
    private val tripData: ABTrip = ABTrip().apply { destinationCityName = "" },
) : BottomSheetDialogFragment() {
    lateinit var dataBinding: ActionSheetBinding
    // Inside this class, except where onReceive's own parameter hides it, context means this
    // constructor value, not the fragment's attached context; the service intents, broadcast
    // manager and battery checks all use it.
    private val context: Context = mContext
    // Set once in init; later changes to the trip are not picked up.
    private var destinationText = ""
    // Assigned in onCreateView; trackEvent dereferences it with a double-bang, so an event logged
    // before the view exists would throw.
    private var analytics: AppPreferences? = null
    // Set when the user goes to battery settings and cleared in onResume only once the exemption
    // is granted, so every resume re-checks until then.
    private var returnedFromBatterySettings = false
    // BroadcastReceiver to listen for status updates from the service
    private val statusReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                // Broadcasts arriving after the sheet is detached are dropped, since renderState
                // reads string resources, which needs an attached fragment.
                if (!isAdded) return
                val status = intent?.getStringExtra("service_status")
                // Here context is onReceive's parameter; when it is null neither branch runs.
                context?.let {
                    // A missing service_status extra gives a null status, and the null-safe equals
                    // then matches neither value, so nothing happens.
                    if (status.equals("ACTION_START")) {
                        //Service started
                        renderState("Service Started")
                        trackEvent("set_reminders_success", "polling_type", "")
                    } else if (status.equals("ACTION_STOP")) {
                        //Service Cancelled
                        trackEvent("error_toaster_shown", "message_type", "reminder attempted late")
                        // On a stop status the sheet sends ACTION_STOP back to the service through
                        // the host activity before showing the cancelled state.
                        val stopIntent = Intent(this@DestinationAlarmBottomSheet.context, LocationService::class.java)
                        stopIntent.action = "ACTION_STOP"
                        activity?.startService(stopIntent)
                        renderState("Service Cancelled")
                    }
                }
            }
        }

    init {
        // Example: with destination null and destinationCityName "Pune" the text becomes "Pune"; a
        // non-null destination always wins, even an empty one.
        destinationText = tripData.destination ?: tripData.destinationCityName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its trip.
        if (savedInstanceState != null) dismiss()
    }

    private fun bindClickListeners() {
        // The negative button, the confirm button and the left icon all just close the sheet.
        dataBinding.negativeButton.setOnClickListener {
            dismiss()
        }

        dataBinding.confirmButton.setOnClickListener {
            dismiss()
        }

        dataBinding.positiveButton.setOnClickListener {
            // Set before leaving so onResume knows to re-check the exemption when the user
            // returns.
            returnedFromBatterySettings = true
            // The settings screen is launched from the host activity, so any result goes to the
            // activity, not to this fragment.
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            (activity as ComponentActivity?)?.startActivityForResult(intent, ABMainFragment.getValue())
        }

        dataBinding.leftIconImageView.setOnClickListener {
            dismiss()
        }

        dataBinding.secondaryButton.setOnClickListener {
            // Register the receiver for service status broadcasts
            val filter = IntentFilter("ACTION_SERVICE_STATUS")
            // Any earlier registration is dropped first so repeated taps keep a single one; the
            // receiver is unregistered when the sheet is dismissed.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver)
            LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, filter)
            // Start the location service
            val serviceIntent = Intent(context, LocationService::class.java)
            // The trip travels as an extra; the sheet keeps showing its start state until the
            // receiver gets ACTION_START.
            serviceIntent.action = "ACTION_START"
            serviceIntent.putExtra("tripData", tripData)
            activity?.startService(serviceIntent)
        }
    }

    // Four state names are recognized and any other string leaves the views untouched. "Start
    // Service" shows the negative and secondary buttons; "Service Started" and "Service Cancelled"
    // show only the confirm button; "Start Battery Optimization" shows the negative and positive
    // buttons and the button container.
    fun renderState(renderType: String) {
        if (renderType == "Start Service") {
            // when starting service
            dataBinding.rightIconImageView.setImageResource(R.drawable.set_destination_alarm)
            dataBinding.footerText.text = getText(R.string.get_destination_alerts)
            // The destination is appended after a space, so an empty destination leaves only the
            // details text and a trailing space.
            dataBinding.hintText.text = getText(R.string.destination_details).toString() + " " + destinationText
            dataBinding.negativeButton.isVisible = true
            dataBinding.confirmButton.isVisible = false
            dataBinding.secondaryButton.isVisible = true
            dataBinding.positiveButton.isVisible = false
            dataBinding.buttonContainerLayout.isVisible = false
        } else if (renderType == "Service Started") {
            // when service started
            dataBinding.rightIconImageView.setImageResource(R.drawable.destination_alarm_set)
            dataBinding.footerText.text = getText(R.string.destination_alarm_set)
            dataBinding.hintText.text =
                getText(R.string.details_alarm).toString() + " " + destinationText
            dataBinding.negativeButton.isVisible = false
            dataBinding.confirmButton.isVisible = true
            dataBinding.secondaryButton.isVisible = false
            dataBinding.positiveButton.isVisible = false
            dataBinding.buttonContainerLayout.isVisible = false
        } else if (renderType == "Service Cancelled") {
            // when service Cancelled
            dataBinding.rightIconImageView.setImageResource(R.drawable.cannot_set_destination_alarm)
            dataBinding.footerText.text = getText(R.string.destination_alarm_set)
            dataBinding.hintText.text =
                getText(R.string.cancel_details_alarm).toString()
            dataBinding.negativeButton.isVisible = false
            dataBinding.confirmButton.isVisible = true
            dataBinding.secondaryButton.isVisible = false
            dataBinding.positiveButton.isVisible = false
            dataBinding.buttonContainerLayout.isVisible = false
        } else if (renderType == "Start Battery Optimization") {
            // when battery optimization still has to be turned off
            dataBinding.rightIconImageView.setImageResource(R.drawable.battery_saver)
            dataBinding.footerText.text = getText(R.string.destination_optimization_set)
            dataBinding.hintText.text =
                getText(R.string.details_optimization_set).toString()
            dataBinding.negativeButton.isVisible = true
            dataBinding.confirmButton.isVisible = false
            dataBinding.secondaryButton.isVisible = false
            dataBinding.positiveButton.isVisible = true
            dataBinding.buttonContainerLayout.isVisible = true
        }
    }

    private fun trackEvent(
        eventName: String,
        eventAttr: String,
        eventValue: String,
    ) {
        // The map starts with the caller's pair; for set_reminders_success the caller passes
        // polling_type with an empty value, which is then replaced with "continuous" or "distance
        // division" depending on the polling override, and the battery level is added.
        val props = hashMapOf<String, Any>(eventAttr to eventValue)
        if (eventName == "set_reminders_success") {
            props["polling_type"] =
                if (AppPreferences.getInstance().boardingMapData.pollingTimeLowerLimitOverride) "continuous" else "distance division"
            props["battery_start_percentage"] = ABKUtil.getBatteryLevel(context)
        }

        analytics!!.trackAnalyticsEvent(eventName, props)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The starting state is rendered before click listeners are bound.
        dataBinding = DataBindingUtil.inflate(inflater,R.layout.destination_alarm_bottom_sheet,container,false)
        analytics = AppPreferences.getInstance()

        // The exemption decides the first screen: granted goes straight to the start offer,
        // otherwise the user is first sent through battery settings.
        if (ABKUtil.isIgnoringBatteryOptimizations(context)) {
            Log.d("onCreateView", "true: ")
            renderState("Start Service")
        } else {
            Log.d("onCreateView", "false: ")
            renderState("Start Battery Optimization")
        }

        bindClickListeners()
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregistering also runs when the secondary button was never tapped; the broadcast
        // manager ignores a receiver it does not hold, as the re-registration in
        // bindClickListeners also relies on.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        if (returnedFromBatterySettings) {
            // Still not exempt after returning keeps the battery state on screen and the flag set.
            if (ABKUtil.isIgnoringBatteryOptimizations(context)) {
                returnedFromBatterySettings = false
                renderState("Start Service")
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Returns quietly when there is no dialog, leaving the sheet at its default height.
        val dialog = dialog as BottomSheetDialog? ?: return

        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
