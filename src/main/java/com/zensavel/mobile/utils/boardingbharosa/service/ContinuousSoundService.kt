/*
 * Runs an alarm as a started service: onCreate prepares a looping sound and the vibrator, a
 * START_SERVICE command plays and vibrates, and a timer coroutine stops the service after the
 * configured minutes. STOP_SERVICE stops it at once, and onDestroy releases the player, cancels
 * vibration and cancels the pending timer. The player and vibrator are shared fields set in
 * onCreate and used by every later command.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContinuousSoundService : Service() {
	private lateinit var mediaPlayer: MediaPlayer
	private var job: Job? = null

	companion object

	private fun stopOnError(e: Exception) {
		e.printStackTrace()
		stopSelf()
	}

	private fun logIllegalState(e: IllegalStateException) {
		e.printStackTrace()
	}

	private fun releasePlayer(player: MediaPlayer) {
		if (player.isPlaying) player.stop()
		player.reset()
		player.release()
	}

	private lateinit var vibrator : Vibrator

	override fun onBind(intent: Intent?): IBinder? {
		return null
	}

	override fun onCreate() {
		super.onCreate()
		mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound)
		mediaPlayer.isLooping = true
		vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
	}

	override fun onDestroy() {
		// Any IllegalStateException from these steps is logged, so super.onDestroy still runs.
		try {
			cancelVibration()
			releasePlayer(mediaPlayer)
			job?.cancel()
		} catch (e: IllegalStateException) {
			logIllegalState(e)
		}
		super.onDestroy()
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		try {

			/**
			 * START_SERVICE:
			 * Starts the alarm: the sound is played in a loop and the device vibrates
			 * until the configured timeout has passed, after which the service stops itself.

			 * STOP_SERVICE:
			 * Stops the alarm. The service stops itself and releases the sound and vibration
			 * when it is destroyed.
			 * **/

			when (intent?.action) {
				"START_SERVICE" -> {
					val mTime = AppPreferences.getInstance().boardingMapData.alarmRunTimeoutInMnt
					// Converts minutes to milliseconds: a timeout of 2 gives 2 * 60 * 1000 =
					// 120000 ms.
					val  mLoopInterval = (mTime * 60 * 1000).toLong()
					startMediaPlayerAndVibration(mLoopInterval)
				}

				"STOP_SERVICE" -> {
					stopServiceAfterDelay()
				}
			}
		} catch (e: IllegalStateException) {
			logIllegalState(e)
		}
		// START_STICKY lets the system recreate the service with a null intent, whose action
		// matches neither branch.
		return START_STICKY
	}

	private fun startMediaPlayerAndVibration(mLoopInterval: Long) {
		job?.cancel()
		job = CoroutineScope(Dispatchers.Main).launch {
			startPlayer()
			vibrate()
		}
		// Overwrites the reference to the play coroutine, so job tracks the timer that calls
		// stopSelf.
		job = CoroutineScope(Dispatchers.Main).launch {
			delay(mLoopInterval)
			stopSelf()
		}
	}

	private fun startPlayer() {
		if (!mediaPlayer.isPlaying) mediaPlayer.start()
	}

	private fun vibrate() {
		try {
			// No initial delay, then 1000 ms on. Repeat index 0 loops the pattern until the
			// vibrator is cancelled.
			val pattern = longArrayOf(0, 1000)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val vibrationEffect = VibrationEffect.createWaveform(pattern, 0)
				vibrator.vibrate(vibrationEffect)
			} else {
				@Suppress("DEPRECATION") vibrator.vibrate(pattern, 0)
			}
		} catch (e : Exception) {
			e.printStackTrace()
		}
	}

	private fun stopServiceAfterDelay() {
		// Posts stopSelf to the main thread with no delay.
		job = CoroutineScope(Dispatchers.Main).launch {
			stopSelf()
		}
	}

	private fun cancelVibration() {
		try {
			vibrator.cancel()
		} catch (e: Exception) {
			stopOnError(e)
		}
	}
}
