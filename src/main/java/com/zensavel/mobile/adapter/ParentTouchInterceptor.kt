/*
 * Item touch listener that asks the RecyclerView's parent not to intercept touches on press and on
 * release, so a nested list keeps its gestures. Returning false leaves normal RecyclerView
 * handling in place.
 */
package com.zensavel.mobile.adapter

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ParentTouchInterceptor : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
