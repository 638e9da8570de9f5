/*
 * Fills the modifier's area with a solid circle, white by default.
 */
package com.zensavel.mobile.view.components.shapes

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.app.abhibus.R

@Composable
fun CircleShape(
    modifier:Modifier = Modifier,
    color: Color = colorResource(R.color.white)
) {
    Canvas(modifier = modifier) {
        // The radius is half the width, centred on the canvas. A 20×20dp area gets a circle that
        // just fits.
        drawCircle(
            color = color,
            radius = size.width / 2,
            center = center
        )
    }
}
