package com.zensavel.mobile.view.components.shapes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.zensavel.mobile.view.components.spacer.HorizontalDividerView
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R

/**
 * A centered row with text in the middle, flanked on each side by a horizontal line ending in a small circle.
 *
 * The optional parameters control the text color, circle color, font weight, and the relative length
 * of each line.
 *
 * @param centerText The text to display in the center of the composable.
 * @param textColor The color of the text.
 * @param circleColor The color of the circles at both ends.
 * @param fontWeight The font weight of the text.
 * @param lineFraction The fraction of the screen width that each line should occupy.
 */
@Composable
fun CircleWithLineAndText(
    centerText: String,
    textColor: Color = colorResource(id = R.color.light_grey_text_color),
    circleColor: Color = colorResource(id = R.color.light_grey_color),
    fontWeight:FontWeight=FontWeight.ExtraBold,
    lineFraction: Float = 0.2f
) {
    val configuration = LocalConfiguration.current
    // Width comes from the screen configuration, not from the parent's measured size, so inside a
    // narrower container the lines keep their screen-based length. At 360 dp and the default 0.2,
    // each line is 72 dp.
    val screenWidth = configuration.screenWidthDp.dp
    // Both lines and the fixed parts share one row: two 8 dp circles, two 25 dp spacers and 8 dp
    // text padding take 66 dp. With two lines of 0.2 of the screen, about 60% of the width is left
    // for the text.
    val lineWidth = screenWidth * lineFraction
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order of circle, line, spacer, text, spacer, line, circle keeps the row mirrored
        // around the text, so the text stays centered.
        CircleShape(Modifier.size(8.dp),circleColor)
        HorizontalDividerView(modifier = Modifier.width(lineWidth))
        CustomSpacerView(Modifier.width(25.dp))
        // The start padding is added on only one side, so the text sits 8 dp right of true center.
        CustomText(text = centerText, fontWeight =fontWeight, color = textColor, fontSize = 16.sp,modifier= Modifier.padding(start = 8.dp))
        CustomSpacerView(Modifier.width(25.dp))
        HorizontalDividerView(modifier = Modifier.width(lineWidth))
        CircleShape(Modifier.size(8.dp),circleColor)
    }
}
