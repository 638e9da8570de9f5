/*
 * Shows a tappable feedback card: a rounded background image with two lines of white prompt text
 * and a five-star rating row on top. The Activity-based overload turns a tap into either a view
 * intent for a store listing or a no-connection toast, then hands that choice to the stateless
 * overload as its click callback. The stateless overload owns the star rating as local state and
 * passes it down to StarRatingBar, which reports taps back through a callback.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences

import com.app.abhibus.R

@SuppressLint("SuspiciousIndentation")
@Composable
fun FeedbackWidget(modifier: Modifier, activity: Activity, trip: ABTrip?,viewModel: TravelDashboardViewModel) {
    // Context and the message are resolved during composition because stringResource is composable
    // and cannot be called inside the plain onClick lambda.
    val context = LocalContext.current
    val noInternetMessage = stringResource(R.string.no_internet_connection)
    FeedbackWidget(
        modifier = modifier,
        onClick = {
            Log.d("TAG", "FeedbackWidget: FeedbackWidget")
            if (AppPreferences.getInstance().isNetworkConnected) {
                // The connection flag is read at tap time, not at composition, so it reflects the
                // state when the user actually taps.
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus"))
                activity.startActivity(intent)
            } else {
                showToast(context, noInternetMessage)
            }
        }
    )
}

/**
 * The whole Box is clickable, but a tap landing on a star is handled by that star's own selectable
 * modifier and changes the rating.
 */
@Composable
fun FeedbackWidget(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children, so this image is drawn first and the Column below is painted
        // over it.
        Image(
            painter = painterResource(id = R.drawable.ic_feedback_share),
            contentDescription = "Background Image",
            modifier = Modifier
                .fillMaxSize()
                .height(200.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShareFeedbackTitleTextView()
            Spacer(modifier = Modifier.height(10.dp))
            // The rating starts at 5, so all five stars are lit. It is kept only inside this
            // composable, is not reported to onClick, and resets when the widget leaves
            // composition.
            var rating by remember { mutableStateOf(5f) }
            StarRatingBar(maxStars = 5, rating = rating, onRatingChanged = { rating = it })
        }
    }
}


@Composable
fun ShareFeedbackTitleTextView() {

    // The 70.dp start padding is the same as StarRatingBar's, so the text and the stars begin at
    // the same x offset.
    Column(
        modifier = Modifier
            .padding(start = 70.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Enjoying the app?",
            modifier = Modifier
                .fillMaxWidth()
                .padding(3.dp),
            color = Color(0xFFFFFFFF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )
        Text(
            text = "Share your experience.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            color = Color(0xFFFFFFFF),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Stateless: the caller holds the rating and must write back the value passed to onRatingChanged,
 * or taps have no visible effect.
 */
@Composable
fun StarRatingBar(
    maxStars: Int = 5, rating: Float, onRatingChanged: (Float) -> Unit
) {
    // A dp value is already density independent, so the gap stays 0.5.dp on every screen.
    val spacing = 0.5f.dp // Adjust spacing if needed

    // selectableGroup groups the stars in the accessibility semantics so they are announced as one
    // selection set.
    Row(
        Modifier
            .selectableGroup()
            .padding(start = 70.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // With maxStars 0 the range is empty and nothing is drawn.
        for (starIndex in 1..maxStars) {
            // A star is lit when its index is at most the rating. For rating 3.5, stars 1 to 3 are
            // lit and star 4 is not, because 4 <= 3.5 is false.
            val isStarSelected = starIndex <= rating
            // Tapping star n sets the rating to exactly n, so whole values are the only ones a tap
            // can produce.
            Icon(imageVector = Icons.Filled.Star, // Use Material System icons
                contentDescription = null,
                modifier = Modifier
                    .selectable(
                        selected = isStarSelected, onClick = {
                            onRatingChanged(starIndex.toFloat())
                        })
                    .size(20.dp),
                tint = if (isStarSelected) Color(0xFFFFC700) else Color.LightGray
            )
            // Gaps go only between stars, so five stars get four spacers and there is none after
            // the last.
            if (starIndex < maxStars) {
                Spacer(modifier = Modifier.width(spacing)) // Add spacing between stars if needed
            }
        }
    }
}
