package com.zensavel.mobile.view.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A utility function to add blank space to your UI using the Spacer composable.
 * The size of the space is determined entirely by the given modifier.
 *
 * @param modifier The modifier that sizes the space.
 */
@Composable
fun CustomSpacerView(modifier:Modifier) {
    // The spacer has no size of its own; a modifier without a width or height gives zero space.
    Spacer(modifier)
}
