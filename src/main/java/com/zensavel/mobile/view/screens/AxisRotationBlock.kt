/*
 * Mirrors a composable's graphics layer by turning it 180 degrees about the chosen axis, for use
 * as a graphicsLayer block.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.graphics.GraphicsLayerScope

class AxisRotationBlock(private val axis: Axis) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Only AxisY can reach the else branch.
        if (axis == Axis.AxisX) {
            graphicsLayer.rotationX = 180f
        } else {
            graphicsLayer.rotationY = 180f
        }
    }
}
