package com.zensavel.mobile.datamodel

import android.widget.ImageView
import android.widget.TextView

/**
 * Holds live view references, so instances must not outlive the screen owning those views.
 */
data class SERPFilterIconModel(
    val imageView: ImageView,
    val textView: TextView,
    val drawableRes: Int, // drawable resource id for the icon
    val textColorRes: Int // color resource id for the text
)
