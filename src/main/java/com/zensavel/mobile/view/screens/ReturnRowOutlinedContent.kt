/*
 * Draws a semi-bold "Return" label after a left-pointing arrow, both coloured with
 * assured_per_pax_text_color, as content for a row-scoped slot. Unlike the bold variant it adds no
 * padding, so the enclosing container controls the spacing.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

/**
 * The RowScope receiver restricts callers to row content. The icon and text still sit in their own
 * nested Row so they stay vertically centred against each other, whatever alignment the parent
 * uses.
 */
val ReturnRowOutlinedContent: @Composable RowScope.() -> Unit = {
    val text = "Return"
    val fontSize = 12.sp
    val fontWeight = FontWeight.SemiBold
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The onward arrow turned around points back for the return trip
        Icon(
            painter = painterResource(R.drawable.ic_onward_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp).rotate(180f),
            tint = colorResource(id = R.color.assured_per_pax_text_color)
        )
        // Uses the same colour and 5 dp gap as the bold variant's text. Only the weight changes
        // here, SemiBold instead of Bold.
        AppText(
            modifier = Modifier.padding(start = 5.dp),
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            color = colorResource(id = R.color.assured_per_pax_text_color)
        )
    }
}
