package com.zensavel.mobile.view.components.spacer

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.app.abhibus.R

/**
 * A utility function to add a horizontal line to your UI using the HorizontalDivider composable.
 * It provides a simple way to include a visual separator in your UI.
 *
 * @param modifier The modifier to apply to this layout node.
 * @param color The color of the divider line.
 * @param thickness The thickness of the divider line, specified as a Dp (dp) value.
 */
@Composable
fun HorizontalDividerView(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.light_grey_color),
    thickness: Dp = 1.dp
) {
    // The color and thickness default to a 1 dp light grey line. With no width in the modifier,
    // the divider fills the width it is given, so callers that want a short segment must set a
    // width, as the line composable does.
    HorizontalDivider(
        modifier = modifier,
        thickness = thickness,
        color = color
    )
}
