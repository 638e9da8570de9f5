/*
 * Shows a weather card for a trip's destination. WeatherWidget picks the destination name and asks
 * the view model to fetch weather for it. It then collects the view model's weather state and
 * hands the latest response to WeatherDetails, or shows a toast instead when there is no network.
 * WeatherDetails holds no state of its own: it turns each field of a response that may be null
 * into text, showing "~" for missing numbers and an empty summary line when its fields are absent.
 * Each new emission from the weather state recomposes the card with the new values.
 */
package com.zensavel.mobile.view.screens.TripMode.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.WeatherResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.zensavel.mobile.view.components.texts.CustomText
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.app.abhibus.R

/**
 * The trip may be null. In that case the literal "~" becomes both the key passed to fetchWeather
 * and the title shown on the card.
 */
@Composable
fun WeatherWidget(trip: ABTrip?, modifier: Modifier, viewModel: TravelDashboardViewModel) {
    // A null trip and a trip with a null destination both fall back to "~". Any non-null
    // destination is used as it is, even when it is empty.
    val destination = if (trip?.destination != null) {
        trip.destination
    } else {
        "~"
    }
    // Keyed on destination, so the fetch runs when this widget enters composition and again
    // whenever the destination changes while the widget stays on screen.
    LaunchedEffect(destination) {
        viewModel.fetchWeather(destination)
    }

    // Delegating through collectAsState recomposes this function on every new value. The value can
    // be null before the first fetch completes, and WeatherDetails has to handle that.
    val weatherData by viewModel.getWeatherState().collectAsState()

    // The connectivity check runs on every recomposition. While offline, the toast is shown once
    // when this branch is entered and no weather card is drawn at all.
    if (!AppPreferences.getInstance().isNetworkConnected()){
        // The context and the string are resolved here in composable scope, because
        // LaunchedEffect's block is a coroutine and cannot call stringResource or read
        // LocalContext.
        val context = LocalContext.current
        val message = stringResource(R.string.no_internet_connection)
        LaunchedEffect(Unit) {
            showToast(context, message)
        }
    }else{
        // The caller's modifier comes first, so the gradient background and the 12dp inner padding
        // sit inside whatever size the caller set. Outside the 0 to 300 px span, the gradient
        // keeps its end colours (the default clamp tiling).
        WeatherDetails(
            modifier
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.colorgradient1),
                            colorResource(id = R.color.colorgradient2)
                        ),
                        startX = 0f,  // Starting point
                        endX = 300f    // Ending point for horizontal gradient
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(12.dp),
            weather = weatherData, destinationName = destination.toString()
        )
    }
}

/**
 * Lays out, from top to bottom, the name, the temperature with its icon, wind, humidity and a
 * one-line summary. Any part of the response missing gives a placeholder, not a crash.
 */
@Composable
fun WeatherDetails(modifier: Modifier, weather: WeatherResponse?, destinationName:String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Limited to one line so a long destination name cannot push the temperature row down.
        CustomText(
            text = destinationName,
            color = colorResource(R.color.white),
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 0.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            maxLines = 1,
            lineHeight = 10.sp
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            CustomText(
                text = (if (weather?.main?.temp?.toInt() != null) {
                    weather?.main?.temp?.toInt().toString()
                } else {
                    "~"
                }) + "°",
                color = colorResource(R.color.white),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 0.dp),
                fontSize = 34.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 10.sp,

                )

            // The unit is a separate text with normal weight, next to the medium-weight number, so
            // together they read "23°C".
            CustomText(
                text = "C",
                color = colorResource(R.color.white),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 0.dp),
                fontSize = 34.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 10.sp,
            )
            // Only the first weather condition is used. Its icon code is trimmed and put into the
            // image URL, and its trimmed description becomes the content description, or an empty
            // string when missing.
            AsyncImage(
                model = "https://openweathermap.org/img/wn/${weather?.weather?.firstOrNull()?.icon?.let { it.trim() }}@2x.png",
                contentDescription = weather?.weather?.firstOrNull()?.description?.let { it.trim() }.orEmpty(),
                modifier = Modifier.size(45.dp),
                alignment = androidx.compose.ui.Alignment.CenterEnd,
                contentScale = ContentScale.Crop
            )
        }

        CustomSpacerView(modifier = Modifier.height(5.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Decorative icon, so it has no content description. The text beside it carries the
            // meaning.
            Image(
                painter = painterResource(id = R.drawable.wind_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 5.dp)
            )
            // Speed is truncated the same way, so 3.8 from 290° shows as "3m/s WNW": the direction
            // is the nearest of the 16 compass points.
            CustomText(
                text = (if (weather?.wind?.speed != null) {
                    // The modulo wraps angles near 360 back to north: 350° gives 350 / 22.5 + 0.5
                    // = 16.06, truncated to 16, and 16 % 16 = 0, which is "N". With no angle the
                    // suffix is empty, so the text ends in "m/s ".
                    weather?.wind?.speed?.toInt().toString()
                } else {
                    "~"
                }) + "m/s " + (weather?.wind?.deg?.let { listOf("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW")[(it / 22.5 + 0.5).toInt() % 16] } ?: ""),
                color = colorResource(R.color.white),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 0.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 10.sp,
            )

        }

        CustomSpacerView(modifier = Modifier.height(4.dp))

        // The outer row wraps a single inner row, which groups the humidity icon and its label
        // with vertical centring.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.humidity_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 5.dp)
                )
                CustomText(
                    text = (if (weather?.main?.humidity != null) {
                        // A null humidity shows as "~% Humidity", and a value of 65 shows as "65%
                        // Humidity".
                        weather?.main?.humidity?.toString()
                    } else {
                        "~"
                    }) +"% Humidity",
                    color = colorResource(R.color.white),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 0.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    lineHeight = 10.sp,
                )

            }


        }

        // The summary is built only when the feels-like value and the first condition's main and
        // description are all present. Otherwise it is empty. For example, 21.7, "Clouds" and
        // "broken clouds" give "Feels like 21°C. Clouds. broken clouds", truncated like the main
        // temperature.
        val currentWeather = if (weather?.weather?.firstOrNull()?.description != null
            && weather?.weather?.firstOrNull()?.main != null
            && weather?.main?.feelsLike != null
        ) {
            "Feels like "+weather?.main?.feelsLike?.toInt()+"°C"+". "+weather?.weather?.firstOrNull()?.main+". "+weather?.weather?.firstOrNull()?.description+""
        } else {
            ""
        }

      // This text is laid out even when the summary is empty, so the card stays the same structure
      // in both cases.
      CustomText(
          text = currentWeather,
          color = colorResource(R.color.white),
          modifier = Modifier
              .wrapContentSize()
              .padding(top = 0.dp),
          fontSize = 10.sp,
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Start,
          lineHeight = 10.sp,
      )

    }
}
