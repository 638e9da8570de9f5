package com.jalrono.sdk.ui

/**
 * Each variant decides its own visibility.
 */
internal sealed class ThemeColor {

    abstract fun isVisible(): Boolean

}
