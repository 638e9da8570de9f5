package com.zensavel.mobile.view.screens

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/**
 * Graphics layer of the lower ticket card: clipped to the ticket shape with the notches on the top
 * corners.
 */
internal object TicketLayerConfigurer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Shadow settings
        val shadowElevation = 0
        val cornerRadius = 12.dp

        // Apply shadow and clip
        with(graphicsLayer) {
            // An elevation of 0 means no shadow is drawn, but the ticket shape and clipping still
            // apply.
            this.shadowElevation = shadowElevation.dp.toPx()
            shape = TicketShape(cornerRadius.toPx(), 0)
            // Clipping keeps the white background inside the ticket shape instead of filling the
            // full rectangle.
            clip = true
        }
    }
}
