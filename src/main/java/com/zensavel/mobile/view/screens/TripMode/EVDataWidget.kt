/*
 * Draws a fixed rounded card that reports a CO2 saving from travelling by EV, with a bus picture
 * anchored in its bottom-right corner and three lines of text stacked over it from the top-left.
 * It keeps no state and takes no input, so every call renders the same card.
 */
package com.zensavel.mobile.view.screens.TripMode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

@Composable
fun EVDataWidget(){

    // The Box stacks its children in declaration order, so the Image is drawn first and the
    // Column's text sits on top of it. The clip uses the same 16dp radius as the background, so
    // the image's corners are also cut to the card's rounded edge.
    Box(
        modifier = Modifier
            .background(color = Color(0xFFE0F7FA), shape = RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .height(100.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // At 100dp square it matches the card's fixed height. A null contentDescription means
        // accessibility services skip the image.
        Image(
            painter = painterResource(id = R.drawable.ic_ev_bus),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.BottomEnd),
            contentScale = ContentScale.Fit
        )

        // The Column spans the full width, so longer text runs over the image rather than wrapping
        // before it.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "450 KG - CO2",
                color = Color(0xFF4CAF50),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = "you saved this by travelling on EV vehicle",
                color = Color(0xFF00796B),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(15.dp))

            Text(
                text = "You Made it Possible !",
                color = colorResource(id = R.color.grey1),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )

            // This trailing gap adds space below the last line inside the fixed 100dp card;
            // anything past that height is cut off by the clip.
            Spacer(modifier = Modifier.height(16.dp))

        }
    }
}
