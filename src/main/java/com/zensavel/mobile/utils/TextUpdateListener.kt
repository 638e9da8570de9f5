package com.zensavel.mobile.utils

import android.view.View

// Callback for a text update on a view
interface TextUpdateListener {
    /**
     * newText is the text to show on textView.
     */
    fun onTextUpdate(textView: View, newText: String?)
}
