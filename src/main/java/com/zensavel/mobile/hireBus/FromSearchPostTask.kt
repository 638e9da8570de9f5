/*
 * A timer task that leaves the timer thread and posts a FromSearchTextTask for the entered text
 * onto the activity's UI thread.
 */
package com.zensavel.mobile.hireBus

import android.text.Editable
import java.util.TimerTask

internal class FromSearchPostTask(private val activity: ABHireBusLocationSearchActivity, private val enteredText: Editable) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(FromSearchTextTask(activity,enteredText))
    }
}
