/*
 * Draws the ticket outline behind its content as a 2dp light-grey stroke. The path comes from
 * createTicketPath for the current draw size with 12dp corners. The canvas state and draw size are
 * saved before the stroke and put back afterwards.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object TicketOutlineDrawer : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            val cornerRadius = 12.dp.toPx()
            val outlineColor = Color.LightGray
            val strokeWidth = 2.dp.toPx()
            val canvas = drawContext.canvas
            val center = drawBehind.center
            val previousSize = drawContext.size
            // The save before the transform is paired with the restore after drawing, so the 1x1
            // scale about the centre does not carry over to later drawing.
            canvas.save()
            drawContext.transform.scale(1f, 1f, center)
            drawPath(createTicketPath(drawBehind.size, cornerRadius, 1), outlineColor, style = Stroke(
                width = strokeWidth,
                cap = Stroke.DefaultCap,
                join = Stroke.DefaultJoin,
                miter = Stroke.DefaultMiter,
                pathEffect = null
            ))

            // Restore canvas and size
            canvas.restore()
            // Puts back the draw size captured before the stroke.
            drawContext.size = previousSize
        }
    }
}
