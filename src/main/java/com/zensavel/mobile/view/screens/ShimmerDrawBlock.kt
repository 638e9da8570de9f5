/*
 * Draws one frame of a shimmer: the content first, then a diagonal white band whose position is
 * set by shift.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class ShimmerDrawBlock(private val shift: Float) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        // The band is a third of the width. With width 300 and shift 200, the gradient runs from
        // x=100 at the top to x=200 at the bottom.
        val shimmerWidth = drawScope.size.width / 3
        val brush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.6f),
                Color.Transparent
            ),
            start = Offset(shift - shimmerWidth, 0f),
            end = Offset(shift, drawScope.size.height)
        )
        // The content is drawn first so the band is painted on top of it.
        drawScope.drawContent()
        drawScope.drawRect(brush)
    }
}
