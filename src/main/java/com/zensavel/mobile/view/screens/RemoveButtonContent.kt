/*
 * Renders the remove button's label: "Remove" at 12 sp, medium weight, centred, with the same 6 dp
 * by 3 dp padding as the add label.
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
 * Matches the add label's font size, weight, alignment and padding. Only the text and colour
 * differ: the colour here comes from searchBackGround instead of white.
 */
val RemoveButtonContent: @Composable ColumnScope.() -> Unit = {
    val text = "Remove"
    val fontSize = 12.sp
    val fontWeight = FontWeight.Medium
    val textAlign = TextAlign.Center
    AppText(
        modifier = Modifier.padding(start = 6.dp, top = 3.dp, end = 6.dp, bottom = 3.dp),
        text = text,
        fontSize = fontSize,
        fontWeight = fontWeight,
        color = colorResource(id = R.color.searchBackGround),
        textAlign = textAlign
    )
}
