package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.abhibus.R
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService

/**
 * Full-screen destination alarm ("wake me near my stop"), opened by the arrival notification and
 * by ServiceCompleteReceiver. It names the destination and its button stops the alarm: the
 * location service (ACTION_STOP) and the alarm sound (STOP_SERVICE).
 */
class AlarmActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alarm must show over the lock screen and wake the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        setContentView(R.layout.activity_alarm)
        val destinationName = intent.getStringExtra("destinationName")
        findViewById<TextView>(R.id.tv_alarm).text = if (destinationName.isNullOrEmpty()) {
            getString(R.string.screens_alarm_arriving)
        } else {
            getString(R.string.screens_alarm_arriving_at, destinationName)
        }
        findViewById<TextView>(R.id.tv_station_name).text = destinationName ?: ""
        val stopButton = findViewById<Button>(R.id.btn_disiss_alarm)
        stopButton.setText(R.string.screens_alarm_stop)
        stopButton.setOnClickListener { stopAlarm() }
    }

    private fun stopAlarm() {
        try {
            startService(Intent(this, LocationService::class.java).apply { action = "ACTION_STOP" })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            startService(Intent(this, ContinuousSoundService::class.java).apply { action = "STOP_SERVICE" })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }
}
