package com.zensavel.mobile.view.components.texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.app.abhibus.R

/**
 * Button and row label in the app's medium font. Unlike CustomText, a missing modifier adds no
 * padding, and the text is kept on one line.
 */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    fontWeight: FontWeight? = null,
    color: Color,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = FontFamily(Font(R.font.abhibus_font_medium)),
        textAlign = textAlign ?: TextAlign.Unspecified,
        maxLines = 1
    )
}
