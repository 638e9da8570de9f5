/*
 * Renders the add button's label: the text "+ Add" at 12 sp, medium weight, centred and white,
 * with 6 dp horizontal and 3 dp vertical padding.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

/**
 * The ColumnScope receiver means this lambda can only be called as column content, such as a
 * button's column slot. The body uses nothing from that scope.
 */
val AddButtonContent: @Composable ColumnScope.() -> Unit = {
    val text = "+ Add"
    val fontSize = 12.sp
    val fontWeight = FontWeight.Medium
    val textAlign = TextAlign.Center
    val color = colorResource(id = R.color.white)
    AppText(
        modifier = Modifier.padding(start = 6.dp, top = 3.dp, end = 6.dp, bottom = 3.dp),
        text = text,
        fontSize = fontSize,
        fontWeight = fontWeight,
        color = color,
        textAlign = textAlign
    )
}
