/*
 * Passes the entered text to the activity's applyLocation with the "fromEditText" tag, reading the
 * Editable when it runs so that later edits count.
 */
package com.zensavel.mobile.hireBus

import android.text.Editable
import java.util.TimerTask

internal class FromSearchTextTask(private val activity: ABHireBusLocationSearchActivity, private val enteredText: Editable) : TimerTask() {

    override fun run() {
        activity.applyLocation(enteredText.toString(),"fromEditText")
    }
}
