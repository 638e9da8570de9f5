/*
 * Wraps a clickable Material 3 Surface that needs a shape and defaults its colour to the
 * searchBackGround resource, and draws the caller's content inside it.
 */
package com.zensavel.mobile.view.components.buttons

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import com.app.abhibus.R

@Composable
fun RoundedCornerButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape,
    color: Color = colorResource(id = R.color.searchBackGround),
    content: @Composable () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        color = color
    ) {
        content()
    }
}
