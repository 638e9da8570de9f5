/*
 * Sealed base for theme colors; each subclass decides for itself whether it is visible.
 */
package com.jalrono.sdk.ui

sealed class ThemeColor {

    abstract fun isVisible(): Boolean

}
