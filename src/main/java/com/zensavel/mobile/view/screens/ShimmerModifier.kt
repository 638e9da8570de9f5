/*
 * Composable Modifier extension that adds the shimmer overlay, rebuilding the draw block only when
 * the value returned by shimmerEffect changes.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent

val ShimmerModifier: @Composable Modifier.() -> Modifier = {
        val shift = shimmerEffect()
        val drawBlock = remember(shift) { ShimmerDrawBlock(shift) }
        this.drawWithContent(drawBlock)
}
