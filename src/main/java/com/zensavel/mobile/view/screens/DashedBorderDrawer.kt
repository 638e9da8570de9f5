/*
 * Draws a gray dotted line across the vertical middle of the draw area. It places a small dot at
 * each end and short 2px strokes between them, spaced along the width.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DashedBorderDrawer : Function1<DrawScope, Unit> {
    @Override
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val dashWidth = 5.0.dp.toPx()
            // Vertical centre, so both dots and every dash share one baseline.
            val adjustedHeight = size.height / 2
            // Dot centres are inset by their radius, so each end dot touches its edge without
            // being clipped.
            val startX = dashWidth / 2
            val endX = size.width - startX
            // The first dash starts one dash width past the left dot's centre, leaving a gap after
            // the dot.
            var currentX = startX + dashWidth
            val dashColor = Color.Gray
            drawCircle(
                color = dashColor,
                radius = dashWidth / 2,
                center = Offset(startX, adjustedHeight)
            )
            drawCircle(
                color = dashColor,
                radius = dashWidth / 2,
                center = Offset(endX, adjustedHeight)
            )
            // Dashes between the two end circles, one every 10dp
            while (currentX < endX) {
                val perpendicularColor = dashColor
                drawLine(
                    color = perpendicularColor,
                    start = Offset(currentX, adjustedHeight),
                    end = Offset(currentX + 5.0.dp.toPx(), adjustedHeight),
                    strokeWidth = 2f
                )
                // The step is twice the 5dp dash length, so each dash is followed by an equal gap;
                // the last dash can extend past endX.
                currentX += 10.0.dp.toPx()
            }
        }
    }
}
