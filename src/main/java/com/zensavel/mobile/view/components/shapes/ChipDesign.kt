/*
 * Draws a compact rounded chip with a text label followed by a small close icon, laid out in one
 * row. A tap on the chip's inner area calls onCloseClicked. The font, corner shape and both colors
 * default to app resources, and callers can override each one.
 */
package com.zensavel.mobile.view.components.shapes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.app.abhibus.R

@Composable
fun ChipDesign(
    text: String,
    onCloseClicked: () -> Unit,
    family: FontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
    shape: Shape = RoundedCornerShape(4.dp),
    backgroundColor: Color = colorResource(R.color.very_light_pink),
    textColor: Color = colorResource(R.color.ttd_slot_updated_color)
) {
    // Modifier order matters here. Clip comes before background so the fill follows the rounded
    // corners. The two padding calls add 10dp horizontally and 4dp vertically inside the fill. The
    // 28dp height applies to the content inside that padding, so the chip ends up 4 + 28 + 4 =
    // 36dp tall.
    Row(
        modifier = Modifier
            .clip(shape = shape)
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 4.dp) // outer padding
            .padding(start = 2.dp, end = 2.dp)
            .height(28.dp)
            .clickable{
               // The clickable sits after the padding, so its touch area and ripple cover only the
               // inner 28dp-high content, not the padded edge.
               onCloseClicked()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = family
        )

        // This gives a fixed 8dp gap between the label and the icon.
        CustomSpacerView(modifier = Modifier.width(8.dp))

        // The icon sets no tint, so it takes the Material3 default content color rather than
        // textColor. The "Close" description is read by accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.selected_filer_close),
            contentDescription = "Close",
            modifier = Modifier.size(12.dp)
        )
    }
}
