/*
 * Theme colors held as strings; @Keep stops code shrinkers from removing or renaming this class.
 */
package com.jalrono.sdk.ui

import androidx.annotation.Keep

@Keep
data class SDKTheme(
    val gradientThemeColor: String?,
    val solidThemeColor: String
)
