/*
 * Defines a shared composable with no parameters that draws a right arrow followed by the word
 * "Onward" in a padded Row. Both parts read the white colour resource during composition, so they
 * always share the same colour. It takes no receiver, so it fits any plain composable slot.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.StyledText
import com.app.abhibus.R

// Arrow icon followed by the "Onward" label, both in white.
internal val OnwardLabelLambda: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(
            start = 15.dp,
            top = 13.dp,
            end = 15.dp,
            bottom = 13.dp
        )
    ) {
        // A null contentDescription makes accessibility services skip the icon, so the "Onward"
        // text alone carries the meaning. The size is fixed at 14 dp whatever the row's height.
        Icon(
            painter = painterResource(id = R.drawable.ic_onward_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colorResource(id = R.color.white)
        )
        // The 5 dp start padding is the only gap between the arrow and the text, because the Row
        // sets no spacing of its own.
        StyledText(
            modifier = Modifier.padding(start = 5.dp),
            text = "Onward",
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(id = R.color.white)
        )
    }
}
