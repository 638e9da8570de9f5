/*
 * Builds the content of the outlined "Onward" button: an arrow and a bold label, both tinted with
 * the assured_per_pax_text_color resource. It matches the white label variant in layout, but has
 * no outer padding and uses bold text. The RowScope receiver lets it be passed as button content.
 * The inner Row centres the icon and the text on a shared vertical axis.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.StyledText
import com.app.abhibus.R

// Content of the outlined "Onward" button: arrow icon followed by the bold label.
internal val OnwardOutlinedButtonLambda: @Composable RowScope.() -> Unit = {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so contentDescription is null. It uses the same colour resource
        // as the text, so the two always match.
        Icon(
            painter = painterResource(id = R.drawable.ic_onward_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colorResource(id = R.color.assured_per_pax_text_color)
        )
        // The 5 dp start padding separates the label from the 14 dp arrow. FontWeight.Bold is
        // heavier than the SemiBold used by the plain label variant.
        StyledText(
            modifier = Modifier.padding(start = 5.dp),
            text = "Onward",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.assured_per_pax_text_color)
        )
    }
}
