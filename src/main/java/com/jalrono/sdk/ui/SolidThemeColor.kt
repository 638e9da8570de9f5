/*
 * Theme color given as a single color, visible whenever ColorUtils judges that color visible.
 */
package com.jalrono.sdk.ui

import com.jalrono.sdk.util.ColorUtils

internal data class SolidThemeColor(

    val color: Int

) : ThemeColor() {

    override fun isVisible(): Boolean {
        return ColorUtils.isVisible(color)
    }

}
