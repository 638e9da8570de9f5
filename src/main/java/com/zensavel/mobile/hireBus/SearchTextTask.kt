/*
 * Passes the entered text to the activity's applyLocation with an empty tag, reading the Editable
 * when it runs so that later edits count.
 */
package com.zensavel.mobile.hireBus

import android.text.Editable
import java.util.TimerTask

internal class SearchTextTask(private val activity: ABHireBusLocationSearchActivity, private val enteredText: Editable) : TimerTask() {
    override fun run() {

        activity.applyLocation(enteredText.toString(),"")
    }
}
