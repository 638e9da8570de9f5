/*
 * Renders one Material3 Text whose optional styling arguments may be null, with each null replaced
 * by a fixed fallback before the call.
 */
package com.zensavel.mobile.view.components.texts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.app.abhibus.R

/**
 * The modifier parameter defaults to a plain Modifier, so the 8 dp start-padding fallback applies
 * only when a caller passes null explicitly.
 */
@Composable
fun CustomText(
    modifier: Modifier? = Modifier,
    text: String,
    fontSize: TextUnit,
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
    color: Color,
    textDecoration: TextDecoration? = null,
    maxLines: Int? = null,
    minLines: Int? = null,
    overflow: TextOverflow? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit? = null,
) {
    // For example, maxLines = null becomes Int.MAX_VALUE, so lines are never capped, and overflow
    // falls back to Clip; letter spacing is always unspecified and the font falls back to the
    // bundled regular font resource.
    Text(
        text = text,
        modifier = modifier ?: Modifier.padding(start = 8.dp),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily ?: FontFamily(Font(R.font.abhibus_font_regular)),
        letterSpacing = TextUnit.Unspecified,
        textDecoration = textDecoration ?: TextDecoration.None,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = lineHeight ?: TextUnit.Unspecified,
        overflow = overflow ?: TextOverflow.Clip,
        maxLines = maxLines ?: Int.MAX_VALUE,
        minLines = minLines ?: 1
    )
}
