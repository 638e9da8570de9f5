/*
 * Defines two filled, rounded buttons in the search colour with a white, bold, centred label. One
 * is 35dp high and centred in a full-width row; the other is 40dp high and placed by its caller.
 */
package com.zensavel.mobile.view.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R

@Composable
fun CustomSearchButton(
    buttonText:String,
    modifier: Modifier = Modifier,
    buttonClick: () -> Unit
) {
    // The Row spans the full width only to center the button; the caller's modifier goes to the
    // button, not the Row.
    Row(
        modifier = Modifier.fillMaxWidth(),horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        // The button wraps its label, so its width follows the length of the text while its height
        // stays fixed.
        RoundedCornerButton(
            onClick = buttonClick,
            modifier = modifier
                .wrapContentSize()
                .height(35.dp),
            shape = RoundedCornerShape(8.dp),
            color = colorResource(id = R.color.searchBackGround)
        ) {
            // The 20dp side padding is the label's only margin inside the button.
            CustomText(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 20.dp, end = 20.dp),
                text = buttonText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.white),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Filled rounded button with a white bold label, in the search colour; the whole surface
 * takes the tap.
 */
@Composable
fun CustomButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // There is no centring row here, unlike CustomSearchButton, so the caller's modifier alone
    // decides where the button sits.
    RoundedCornerButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentSize()
            .height(40.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(id = R.color.searchBackGround)
    ) {
        // Side padding of 24dp, wider than the search button's 20dp, together with the 40dp height
        // makes this the larger of the two buttons.
        CustomText(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 24.dp, end = 24.dp, top = 10.dp, bottom = 10.dp),
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.white),
            textAlign = TextAlign.Center
        )
    }
}
