/*
 * Fills the largest circle that fits the draw area, centred in it, in opaque black.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object CircleDrawer : Function1<DrawScope, Unit> {
    @Override
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            color = Color(0xFF000000),
            radius = drawScope.size.minDimension / 2,
            center = drawScope.center
        )
    }
}
