package com.zensavel.mobile.view.components.texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.app.abhibus.R

/**
 * Short label (such as "Onward") whose font follows the weight asked for: the app's bold,
 * semi-bold or medium font, and its regular font for any lighter weight.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color,
) {
    val font = when {
        fontWeight >= FontWeight.Bold -> R.font.abhibus_font_bold
        fontWeight >= FontWeight.SemiBold -> R.font.abhibus_font_semi_bold
        fontWeight >= FontWeight.Medium -> R.font.abhibus_font_medium
        else -> R.font.abhibus_font_regular
    }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = FontFamily(Font(font)),
        maxLines = 1
    )
}
