/*
 * Shows a trip-mode card that opens a hotel search for the trip's destination. TitledClickableCard
 * draws a clickable rounded card with a stretched background image, and a title and subtitle on a
 * dark gradient at its bottom. HotelWidget gives it fixed hotel text and a click handler. The
 * check-in date and destination are worked out during composition. On click, the handler either
 * shows a no-connection toast or builds a search URL, logs a click event and starts
 * ABRouletteFragment with that URL in the intent extras.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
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
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The Box has no size of its own and its children fill it, so the caller's modifier must set the
 * card's size.
 */
@Composable
fun TitledClickableCard(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    onClick: () -> Unit
) {
        Box(
            modifier = modifier
                .clickable { onClick() }
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the image to the card's exact bounds, so it can be distorted
            // when the card's aspect ratio differs.
            Image(
                painter = painterResource(id = R.drawable.hotelbg),
                contentDescription = "Background Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Arranging the column to the bottom pushes the text strip down, leaving the image
            // visible above it.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start

            ) {
                // The gradient goes from fully transparent to 90% black over the strip's first 300
                // pixels, which keeps the white text readable. Its bottom corners use the card's
                // 16dp radius.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.9f)),
                                startY = 0f,
                                endY = 300f
                            ),
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 16.dp,
                                bottomEnd = 16.dp
                            )
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = subTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }

}

/**
 * java.time types are only available from API 26, so callers must check the version first.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun HotelWidget(trip: ABTrip?, modifier: Modifier, activity: Activity,viewModel: TravelDashboardViewModel){
    // An empty string means no dropping time, and the URL then gets an empty check-in value.
    // Otherwise the value must match "yyyy-MM-dd HH:mm" exactly, or LocalDateTime.parse throws
    // during composition.
    val checkinDate =
        if (!trip?.droppingDateTime.isNullOrEmpty()) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
            Log.d("TAG", "HotelWidget: "+trip?.droppingDateTime)
            val dateTime = LocalDateTime.parse(trip?.droppingDateTime, formatter)
            // The time part is dropped and day, month and four-digit year are joined with no
            // separators.
            dateTime.format(DateTimeFormatter.ofPattern("ddMMyyyy"))
        } else {
            ""
        }
    // This may be null when the trip or its destination is missing.
    val destination = trip?.destination

    val context = LocalContext.current
    // stringResource is composable and can't be called inside onClick, so the message is resolved
    // here.
    val noInternetMsg = stringResource(R.string.no_internet_connection)

    TitledClickableCard(modifier = modifier, title = "Hotels", subTitle = "Top rated hotels near you", onClick = {
        var defaultUrl = ""
        if (!AppPreferences.getInstance().isNetworkConnected())
            showToast(context,  noInternetMsg)
        else {
             // A configured hotels URL template takes precedence over the default search URL
             if (AppPreferences.getInstance().getTripJiveConfig() == null || AppPreferences.getInstance().getTripJiveConfig().hotelsUrl.isNullOrEmpty()) {
                defaultUrl =
                        "https://www.jalrono.com/hotels/search/result?locationName=" +
                        destination +
                        "&countryId=1&checkinDate=" +
                        checkinDate +
                        "&adultCount=1&roomCount=1"
            } else {
                // Both placeholders in the configured template are filled with plain replace, so a
                // template lacking one simply leaves that part unchanged. A missing destination
                // leaves the destination name blank.
                defaultUrl =
                    AppPreferences.getInstance().tripJiveConfig.hotelsUrl.replace("{destinationName}", destination.orEmpty()).replace("{checkinDate}", checkinDate)
            }
            // The intent is built from the passed-in activity, which also starts it, so that
            // activity must still be alive when the card is tapped.
            val intent = Intent(activity, ABRouletteFragment::class.java)
            // The click event is only logged when a trip exists. It happens after the URL is built
            // and before launch, so taps made while offline are never logged.
            trip?.let { viewModel.logTripEvent("trip_mode_widget_click", it, "hotel") }
            // The receiving screen must read these with the same keys and types. "isPostData" is
            // sent as the String "0", while the other flags are Booleans.
            intent.putExtra("train", false)
            intent.putExtra("isPostData", "0")
            intent.putExtra("title", "Hotels")
            intent.putExtra("cache", false)
            intent.putExtra("hotel", true)
            // This is the URL chosen above, either the filled-in configured template or the
            // default search URL.
            intent.putExtra("url", defaultUrl)
            intent.putExtra("noDialog", true)
            activity.startActivity(intent)
        }
    })
}
