/*
 * Draws a bold white "Return" label after a left-pointing arrow, in a row that adds its own 15 dp
 * horizontal and 13 dp vertical padding and centres both items vertically.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Row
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
 * Has no receiver, unlike the outlined variant, so it can fill any composable slot. It builds its
 * own Row and applies its own padding.
 */
val ReturnRowBoldContent: @Composable () -> Unit = {
    val text = "Return"
    val fontSize = 12.sp
    val fontWeight = FontWeight.Bold
    Row(
        modifier = Modifier.padding(start = 15.dp, top = 13.dp, end = 15.dp, bottom = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The onward arrow is sized to 14 dp and turned 180 degrees so it points back for the
        // return leg. A null contentDescription leaves the icon to screen readers as unlabeled, so
        // only the text is announced.
        Icon(
            painter = painterResource(R.drawable.ic_onward_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp).rotate(180f),
            tint = colorResource(id = R.color.white)
        )
        // The 5 dp start padding is the gap after the icon. Text and tint both use the white
        // resource, so the icon and the word match.
        AppText(
            modifier = Modifier.padding(start = 5.dp),
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            color = colorResource(id = R.color.white)
        )
    }
}
