/*
 * Builds the full-screen trip-mode dashboard: a blurred screenshot sits behind a dark, scrollable
 * overlay holding a title bar and a stack of trip widgets. While DashboardContent composes, it
 * records in one remembered map whether each feature widget is shown, either directly or through
 * the widgets' onViewLoaded callbacks. Config flags read from AppPreferences decide whether the
 * music, cab, metro and airport widgets appear. Ten seconds after a non-null trip is composed, the
 * map is passed with the trip to the view model under "trip_mode_widget_active". TitleWidget
 * supplies the close icon and heading, and its taps reach onClickClose.
 */
package com.zensavel.mobile

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.zensavel.mobile.view.components.texts.CustomText
import com.zensavel.mobile.view.screens.TripMode.BookCanAutoWidget
import com.zensavel.mobile.view.screens.TripMode.EVDataWidget
import com.zensavel.mobile.view.screens.TripMode.FeedbackWidget
import com.zensavel.mobile.view.screens.TripMode.HotelWidget
import com.zensavel.mobile.view.screens.TripMode.MetroCardWidget
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.GoToChatWidget
import com.zensavel.mobile.view.screens.TripMode.MapToBoardingWidget
import com.zensavel.mobile.view.screens.TripMode.MusicWidget
import com.zensavel.mobile.view.screens.TripMode.planvisit.PopularKnownPlacesToEatWidget
import com.zensavel.mobile.view.screens.TripMode.planvisit.PopularKnownPlacesToVisitWidget
import com.zensavel.mobile.view.screens.TripMode.sharesocial.SocialSharingWidget
import com.zensavel.mobile.view.screens.TripMode.speed.SpeedometerWidget
import com.zensavel.mobile.view.screens.TripMode.weather.WeatherWidget
import com.app.abhibus.R
import kotlinx.coroutines.delay

/**
 * Clicks from the metro and airport cards go to onClick, and the close icon goes to onClickClose.
 * type is passed on to the speedometer only. A null trip is allowed, and every trip-specific flag
 * or log below checks it first.
 */
@Composable
fun DashboardContent(
    trip: ABTrip?, viewModel: TravelDashboardViewModel, activity: Activity,
    onClick: (String) -> Unit,
    onClickClose: () -> Unit, type: String
) {
    // Box stacks its children, so the overlay column declared second is drawn over the blurred
    // background column.
    Box(modifier = Modifier) {

        // The blur is applied to the whole column, so only the screenshot is softened and the
        // overlay above it stays sharp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .blur(radius = 10.dp) // Apply blur effect
        ) {
            // Background Image
            Image(
                painter = painterResource(R.drawable.home_screenshot),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Overlay semi-transparent black color
        Column(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Title

            TitleWidget(onClick = { onClickClose() })
            // The map is remembered across recompositions; each widget writes its flag while the
            // body runs, and some flags are flipped later by callbacks.
            val featureWidgetActivateHashMap = remember { HashMap<String, Boolean>() }

            // With a trip and a track URL but no "service" query parameter, "bp_navigation" is
            // written as false.
            if(trip == null || trip.trackBusURL == null){
                featureWidgetActivateHashMap["bp_navigation"] = false
            }else{
                // For a URL such as ".../track?service=abc", getQueryParameter returns "abc", so
                // the flag becomes true. If no service key is present, it returns null and the
                // flag stays false.
                val uri = Uri.parse(trip.trackBusURL)
                val service = uri.getQueryParameter("service")
                if (service != null) {
                    featureWidgetActivateHashMap["bp_navigation"] = true
                } else {
                    featureWidgetActivateHashMap["bp_navigation"] = false
                }

            }

            // The padded inner column holds every widget. The outer overlay column scrolls them as
            // one vertical list.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                // Boarding Point Widget

                CustomSpacerView(Modifier.height(20.dp))

                // Both map flags are reset to false on every pass through this body. At most one
                // of them turns true: whichever one the Boolean from the widget's onViewLoaded
                // selects, and only once that callback runs.
                featureWidgetActivateHashMap["bus_bp_map"] = false
                featureWidgetActivateHashMap["bus_dp_map"] = false
                MapToBoardingWidget(trip,activity, viewModel, onViewLoaded = {
                    if(it){
                        featureWidgetActivateHashMap["bus_bp_map"] = true
                    }else{
                        featureWidgetActivateHashMap["bus_dp_map"] = true
                    }
                })

                CustomSpacerView(Modifier.height(20.dp))

                // WeatherWidget and SpeedometerWidget each have weight 1f, so they split the width
                // left after the 20dp spacer equally.
                Row(modifier = Modifier.fillMaxWidth()) {
                    WeatherWidget(trip,Modifier.weight(1f).height(160.dp), viewModel)
                    featureWidgetActivateHashMap["weather"] = true

                    CustomSpacerView(Modifier.width(20.dp))
                    SpeedometerWidget(
                        type = type,
                        modifier = Modifier
                            .weight(1f)
                            .height(160.dp)
                    )
                    // Weather and speed are marked true unconditionally, whatever the two widgets
                    // end up displaying.
                    featureWidgetActivateHashMap["speed"] = true

                }
                // music
                val musicConfig = AppPreferences.getInstance().tripJiveConfig
                // Without a config, or with Spotify disabled, the music widget and its spacer are
                // skipped. No "music" key is written in either case.
                if(musicConfig != null && musicConfig.isSpotifyEnable){
                    CustomSpacerView(Modifier.height(20.dp))
                    // Here onViewLoaded only logs a click event for the trip and sets no flag in
                    // the map.
                    MusicWidget(musicViewModel = viewModel, modifier = Modifier
                        .height(118.dp)
                        .fillMaxWidth(), onViewLoaded = {
                        if(trip != null){
                            viewModel.logTripEvent("trip_mode_widget_click", trip, "music")
                        }

                    })
                }

                // This reset follows the same pattern as the map flags: the flag reads true at
                // send time only if the callback has run after the latest pass through this body.
                featureWidgetActivateHashMap["plan-visit"] = false

                PopularKnownPlacesToVisitWidget(trip, viewModel,onViewLoaded = {
                    featureWidgetActivateHashMap["plan-visit"] = true
                })
                CustomSpacerView(Modifier.height(20.dp))

                Row(modifier = Modifier.fillMaxWidth()) {

                    // With weights 2f and 1f, feedback gets two thirds of the width left after the
                    // spacer. For a 320dp row that is 300dp to share, so feedback gets 200dp and
                    // chat gets 100dp.
                    FeedbackWidget(
                        Modifier
                            .weight(2f)
                            .height(130.dp), activity, trip, viewModel
                    )
                    featureWidgetActivateHashMap["rating"] = true

                    CustomSpacerView(Modifier.width(20.dp))

                    // Go to Chat Widget
                    featureWidgetActivateHashMap["helpBot"] = true
                    GoToChatWidget(
                        trip,
                        modifier = Modifier
                            .weight(1f)
                            .height(130.dp), activity = activity, viewModel
                    )
                }
                CustomSpacerView(Modifier.height(20.dp))

                // If trip is null, the sharing widget is omitted and its "shareApp" key is never
                // written. The row then holds only the spacer and the hotel card, which takes the
                // remaining width.
                Row(modifier = Modifier.fillMaxWidth()) {

                    // Social Sharing Widget
                    if (trip != null) {
                        featureWidgetActivateHashMap["shareApp"] = true
                        // The electric check is done here for the sharing widget and is repeated
                        // below to choose the environment widget.
                        val isElectricBus = viewModel.isElectricTrip(trip)

                        SocialSharingWidget(
                            electric = isElectricBus,
                            trip,
                            Modifier
                                .weight(1f)
                                .height(160.dp),
                            onclick = {
                                if(trip != null){
                                    viewModel.logTripEvent("trip_mode_widget_click", trip, "shareApp")
                                }
                            }
                        )
                    }

                    CustomSpacerView(Modifier.width(20.dp))

                    HotelWidget(trip,
                        Modifier
                            .weight(1f)
                            .height(160.dp), activity, viewModel)
                    featureWidgetActivateHashMap["hotel"] = true

                }

                // "plan-eat" follows the same reset-then-callback rule as "plan-visit".
                featureWidgetActivateHashMap["plan-eat"] = false

                PopularKnownPlacesToEatWidget(trip, viewModel, onViewLoaded = {
                    featureWidgetActivateHashMap["plan-eat"] = true
                })

                val tripJiveConfig = AppPreferences.getInstance().tripJiveConfig
                // Unlike music, the cab widget always writes its key: true when the Rapido flag is
                // on, and false when the config is missing or the flag is off.
                if(tripJiveConfig != null && tripJiveConfig.isRapidoEnable) {
                    CustomSpacerView(Modifier.height(20.dp))
                    // Book CanAutoWidget
                    BookCanAutoWidget(activity)
                    featureWidgetActivateHashMap["cab"] = true
                }else{
                    featureWidgetActivateHashMap["cab"] = false
                }

                // isElectricTrip is called with a possibly null trip here, unlike the call in the
                // sharing row, which is guarded by a null check.
                val isElectricBus = viewModel.isElectricTrip(trip)

                if (isElectricBus) {
                    CustomSpacerView(Modifier.height(20.dp))
                    EVDataWidget()
                    featureWidgetActivateHashMap["environment"] = true

                }else{
                    featureWidgetActivateHashMap["environment"] = false
                }

                // Metro
                CustomSpacerView(Modifier.height(20.dp))
                // The metro and airport cards share this row with weight 1f each. When only one is
                // enabled, it alone takes the full row width.
                Row(modifier = Modifier.fillMaxWidth()) {
                    val metroConfig = AppPreferences.getInstance().tripJiveConfig
                    // "metro" must be written in both branches before the airport block runs,
                    // because that block reads it with getValue.
                    if(metroConfig != null && metroConfig.isMetroEnable){
                        featureWidgetActivateHashMap["metro"] = true

                        MetroCardWidget(
                            modifier = Modifier
                                .height(160.dp)
                                .weight(1f)
                                .background(Color.White, RoundedCornerShape(16.dp)),"metro",onClick = onClick)
                    }else{
                        featureWidgetActivateHashMap["metro"] = false

                    }
                    val airportConfig = AppPreferences.getInstance().tripJiveConfig
                    if(airportConfig != null && airportConfig.isAirportEnable){
                        featureWidgetActivateHashMap["airport"] = true
                        // getValue throws if a key is missing; both "metro" and "airport" are set
                        // before this point, so the lookup always finds them. The spacer goes between
                        // the two cards only when both are shown.
                        if(featureWidgetActivateHashMap.getValue("metro")==true && featureWidgetActivateHashMap.getValue("airport") == true ){
                            CustomSpacerView(Modifier.width(20.dp))
                        }

                        // The airport card uses a horizontal gradient between two colour resources
                        // running from x=0 to x=300 pixels. Past 300px the second colour is held
                        // for the rest of the card. The card passes "home" as its label to
                        // onClick.
                        MetroCardWidget( modifier = Modifier
                            .height(160.dp)
                            .weight(1f)
                            .background(brush = androidx.compose.ui.graphics.Brush.horizontalGradient(
                                colors = listOf(
                                    colorResource(R.color.flight_bg_1),
                                    colorResource(R.color.flight_bg_2)
                                ),
                                startX = 0f,
                                endX = 300f
                            ), shape = RoundedCornerShape(16.dp)), "home" ,onClick = onClick)
                    }else{
                        featureWidgetActivateHashMap["airport"] = false

                    }

                }


                // add Vertical Spacer
                CustomSpacerView(Modifier.height(100.dp))
                viewModel.let {
                    if(trip!=null){
                        // The effect is keyed on trip: it restarts if a different trip arrives and
                        // is cancelled if the dashboard leaves composition before the delay ends,
                        // in which case nothing is sent. A null trip launches no effect.
                        LaunchedEffect(trip) {
                            delay(10000L) // 10 seconds

                            // The same map instance is sent, so it carries whatever flags the
                            // latest composition and any callbacks have written by the time the
                            // 10-second delay ends, not the values from the first frame.
                            viewModel.addTripEventParams("trip_mode_widget_active",trip, featureWidgetActivateHashMap)
                        }

                    }
                }
            }
        }


    }

}

/**
 * Draws the top bar with a close icon on the left and a centred "Trip Mode" title.
 */
@Composable
fun TitleWidget(onClick:()->Unit) {
    // The debug log runs every time TitleWidget composes or recomposes.
    Log.d("TAG", "TitleWidget: ")
    // The 45dp top padding pushes the bar below the screen's top edge. Top alignment lines the
    // icon up with the top of the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 45.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the 26dp icon is clickable, and a tap on it invokes the callback passed from
        // DashboardContent.
        Image(
            painter = painterResource(id = R.drawable.close_trip),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
                .clickable(onClick = { onClick() })
        )

        // The text fills the width left after the icon and is centred within it. The title
        // therefore sits slightly right of the screen's centre, shifted by the icon's width plus
        // padding.
        CustomText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            text = "Trip Mode",
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold, // Apply semibold weight
            color = colorResource(id = R.color.white),
            textAlign = TextAlign.Center,
        )
    }
}
