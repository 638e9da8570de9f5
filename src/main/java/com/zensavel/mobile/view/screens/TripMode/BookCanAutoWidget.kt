/*
 * Renders a fixed-height rounded card whose tap first checks the connection and then opens a
 * configured link through an ACTION_VIEW intent. The link is read from the preferences at tap
 * time, not when the card composes, so a config that arrives later is picked up on the next tap.
 * The picture sits in the bottom-right corner under the two text lines.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Trip-mode card for booking a cab or auto for the last mile: a tap opens the ride partner's link
 * (tripJiveConfig.rapidoUrl) in the app that handles it, or in the browser. Shown by the dashboard
 * only when tripJiveConfig.isRapidoEnable is set.
 */
@Composable
fun BookCanAutoWidget(activity: Activity) {
    val context = LocalContext.current
    // stringResource is composable and can't be called inside the click lambda, so the message is
    // resolved here and captured by it.
    val noInternet = stringResource(R.string.no_internet_connection)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFFFF6D6))
            .clickable {
                // Without a connection the tap only shows the message and stops before the link is
                // read.
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showToast(context, noInternet)
                    return@clickable
                }
                val url = AppPreferences.getInstance().tripJiveConfig?.rapidoUrl
                // A null config, a null link or an empty link makes the tap do nothing at all.
                if (!url.isNullOrEmpty()) {
                    try {
                        // Starting from the activity needs no new-task flag. When no app handles
                        // the URI, the exception is only logged and the tap has no visible effect.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
    ) {
        // Box stacks its children in order, so the picture is drawn first and the text column on
        // top of it.
        Image(
            painter = painterResource(R.drawable.ic_cab_auto_trip),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .width(120.dp),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.book_cab_auto_title),
                modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF607D8B)
            )
            // With the subtitle's 5dp top padding this leaves 13dp between the two text lines.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.book_cab_auto_subtitle),
                modifier = Modifier.padding(start = 10.dp, top = 5.dp),
                fontSize = 12.sp,
                color = Color(0xFF757575)
            )
        }
    }
}
