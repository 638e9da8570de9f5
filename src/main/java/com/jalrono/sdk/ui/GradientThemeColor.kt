/*
 * Theme color given as a two-color gradient; it counts as visible when ColorUtils judges the blend
 * of its two colors visible.
 */
package com.jalrono.sdk.ui

import com.jalrono.sdk.util.ColorUtils

internal data class GradientThemeColor(
    val startColor: Int,
    val endColor: Int
) : ThemeColor() {

    override fun isVisible(): Boolean {
        return ColorUtils.isVisible(ColorUtils.blend(startColor, endColor))
    }
}
