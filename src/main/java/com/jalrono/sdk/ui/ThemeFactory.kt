/*
 * Builds a Theme whose primary color is read from a color resource through ContextCompat, using
 * the given context.
 */
package com.jalrono.sdk.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalrono.sdk.StringResourceIds

internal fun createTheme(context: Context) = Theme(primaryColor = ContextCompat.getColor(
    context,
    StringResourceIds.secondId
))
