/*
 * Draws a clickable promotional card with rounded corners, whose picture and two lines of text
 * depend on the type string. When equalsIgnoreCase reports a match with "Metro", the card shows
 * the metro artwork and text. Any other value, including an empty string, gets the airport bus
 * content. Tapping the card passes the same type string back to onClick.
 */
package com.zensavel.mobile.view.screens.TripMode

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.app.abhibus.R

@Composable
fun MetroCardWidget(
    modifier: Modifier,
    type: String,
    onClick: (String) -> Unit,
) {

    // Image, title and subtitle are chosen together as one triple, so all three come from the same
    // branch; for example "Metro" yields ic_metro_trip with metro text, while "Bus" yields
    // flight_bg_icon with airport bus text.
    val (imageRes, title, subtitle) = if (type.equalsIgnoreCase("Metro")
    ) {
        Triple(
            R.drawable.ic_metro_trip,
            "Get Home Quick",
            "Skip the queue \n Book Metro Ticket now"
        )
    } else {
        Triple(
            R.drawable.flight_bg_icon,
            "Introducing Airport Bus",
            "AC buses to airport & \n from airport"
        )
    }

    // Clip comes before clickable, so the touch ripple is also kept inside the 16 dp rounded
    // corners; the callback gets the raw type, not the resolved title.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick(type) }
    ) {
        // The image is drawn first in the Box so the text column paints over it; it is pinned to
        // the bottom-end corner at a fixed 120 dp width, and Crop fills that width.
        Image(
            painter = painterResource(imageRes),
            contentDescription = "null",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .width(120.dp),
            contentScale = ContentScale.Crop
        )

        // The zero padding leaves all text insets to each Text's own start and top padding.
        Column(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF607D8B)
            )


            // The gap between the two texts is this 8 dp plus the subtitle's 5 dp top padding, 13
            // dp in all.
            Spacer(modifier = Modifier.height(8.dp))

            // Both subtitle strings contain a line break, so the subtitle shows as two lines.
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 10.dp, top = 5.dp),
                fontSize = 12.sp,
                color = Color(0xFF757575)
            )
        }
    }
}
