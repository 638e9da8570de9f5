/*
 * Listens for the service's end broadcast, and when isEnding is true opens AlarmActivity on a new
 * task.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zensavel.mobile.fragments.AlarmActivity

class ServiceCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isEnding = intent.getBooleanExtra("isEnding", false)
        if (isEnding) {
            try {
                val intent = Intent(context, AlarmActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The back stack is built from AlarmActivity's declared parents; launch errors are
                // only printed.
                TaskStackBuilder.create(context).run {
                    addNextIntentWithParentStack(intent)
                    startActivities()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
