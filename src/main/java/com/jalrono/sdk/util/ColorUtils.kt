package com.jalrono.sdk.util

import androidx.annotation.ColorInt

/**
 * Colour rules of the status bar styling.
 */
object ColorUtils {

    /**
     * True when dark status bar icons stay visible on [color], i.e. the colour is light (relative
     * luminance above one half). Alpha is ignored.
     */
    fun isVisible(@ColorInt color: Int): Boolean =
        androidx.core.graphics.ColorUtils.calculateLuminance(color or 0xFF000000.toInt()) > 0.5

    /** The colour halfway between [start] and [end]. */
    @ColorInt
    fun blend(@ColorInt start: Int, @ColorInt end: Int): Int =
        androidx.core.graphics.ColorUtils.blendARGB(start, end, 0.5f)
}
