/*
 * Shows a destination's "Places to eat" or "Places to visit" list as a card holding a horizontal
 * row of place tiles, and opens a plan page when the user taps it. PopularKnownPlacesWidget
 * fetches the destination's widgets once per destination and keeps them in remembered state that
 * starts as null. It draws CityPlacesCard only after a successful load; that card picks the widget
 * whose title matches the type, and WidgetSection lays out a header and one PlaceCard per item.
 * Taps travel upward as a string, either empty from the header button or a place id from a tile.
 * The eat or visit wrapper receives it, checks connectivity and the stored plan config, builds the
 * landing URL, starts the plan screen and logs a click event.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.MyCustomDestinationData
import com.zensavel.mobile.datamodel.Result
import com.zensavel.mobile.datamodel.Widget
import com.zensavel.mobile.datamodel.WidgetData
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.showToast
import kotlinx.coroutines.withContext

@Composable
fun CityPlacesCard(
    cityName: String,
    widgets: List<Widget>?,
    onPlanClick: (String) -> Unit,
    type: String,
    modifier: Modifier,
    onViewLoaded: () -> Unit
) {
    // onViewLoaded runs inside the Column body, so it fires on every composition of this card, not
    // just the first, and it fires even when no matching widget is found.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Call when composable is loaded
        onViewLoaded()

        // Handle eat widget
        if (type == "eat") {
            // Only type "eat" selects the eat widget; every other value, including "visit" or an
            // unexpected string, falls through to "Places to visit". If no title matches, the
            // column is left empty.
            findWidgetByTitle("Places to eat", widgets)?.let { foodWidget ->
                WidgetSection(foodWidget, cityName, modifier, onPlanClick)
            }
        }
        // Handle visit widget and fallback
        else {
            findWidgetByTitle("Places to visit", widgets)?.let { visitWidget ->
                WidgetSection(visitWidget, cityName, modifier, onPlanClick)
            }
        }
    }
}

@Composable
fun WidgetSection(widgets: Widget, cityName: String, modifier: Modifier, onPlanClick: (String) -> Unit
) {
    // The caller's modifier goes on this Card, which is how each wrapper's fixed height, top
    // padding and rounded clip reach the visible card.
    Card(
        modifier = modifier.padding(bottom = 0.dp).padding(0.dp),
        shape = RoundedCornerShape(1.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        )
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = cityName,
                        color = Color.Black,
                        fontSize = 15.sp, // Set font size to 15sp
                        fontWeight = FontWeight.SemiBold, // Set font weight to SemiBold
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = widgets.title,
                        color = Color.Black,
                        fontSize = 12.sp, // Set font size to 12sp
                        fontWeight = FontWeight.Light, // Set font weight to Light
                        style = MaterialTheme.typography.bodyMedium
                    )

                }

                // The orange pill is the section-level plan button; it has no place of its own to
                // report.
                Box(
                    modifier = Modifier
                        .background(
                            Color(0xFFFC790E), RoundedCornerShape(20.dp)
                        )
                        .clickable(onClick = remember(onPlanClick) {
                            { onPlanClick("") }
                        })
                        .padding(6.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Image(
                            painter = painterResource(id = R.drawable.ic_plan),
                            contentDescription = null,
                            modifier = Modifier.size(55.dp, 15.dp)
                        )

                    }

                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    reverseLayout = false,
                ) {
                    // A null data list is drawn as an empty row. Place ids serve as LazyRow keys,
                    // so they must be unique within one widget, because Compose rejects duplicate
                    // keys.
                    items(
                        items = widgets.data ?: emptyList(),
                        key = { place -> place.id }
                    ) { place ->
                        PlaceCard(place) { placeId ->
                            onPlanClick(placeId)
                        }
                    }
                }
            }

        }
    }
}

@Composable
fun PlaceCard(place: WidgetData, onPlanClick: (String) -> Unit) {
    val cardShape = RoundedCornerShape(8.dp)

    // Each tile has a fixed size of 120 by 140 dp, so long names are cut to two lines rather than
    // growing the tile.
    Card(
        modifier = Modifier
            .padding(3.dp)
            .width(120.dp) // Card width
            .height(140.dp), // Card height
        shape = cardShape
    ) {
        // The click area wraps all the stacked layers (image, dark overlay, rating, title), so a
        // tap anywhere on the tile reports place.id. Children are drawn in order, with later boxes
        // on top.
        Box(modifier = Modifier.clickable(onClick = {
            onPlanClick(place.id)
        })) {
            // Image within the card
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(0.dp))
                    .clipToBounds()
            ) {
                // The model comes from getPlaceImageUrl and may be null when a place has neither a
                // photo nor an image. In that case the tile shows only the overlay and text.
                AsyncImage(
                    model = getPlaceImageUrl(place),
                    contentDescription = "contentDescription",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            // Semi-transparent overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(color = 0x80000000))
            )

            // Column layout for rating at the top, starting from the end
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End // Aligning content to the end
            ) {
                // Rating Row (Starting from End)
                Row(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(vertical = 2.dp, horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_trip_rating),
                        contentDescription = "Rating",
                        modifier = Modifier.size(10.dp),
                        tint = colorResource(R.color.discount_green_color)
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    // A missing rating is shown as "N/A" and the rating pill is still drawn.
                    Text(
                        text = place.rating ?: "N/A",
                        color = Color.Black,
                        fontSize = 10.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Title at the bottom
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                verticalArrangement = Arrangement.Bottom, // Keep title at the bottom
                horizontalAlignment = Alignment.Start
            ) {
                // A missing name falls back to "Unknown Title". Text sits at the bottom because
                // this full-size column uses Arrangement.Bottom.
                Text(
                    text = place.name ?: "Unknown Title",
                    color = Color.White,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2 // Limit text to two lines
                )
            }
        }
    }
}

/**
 * Uses photo when it is non-null and non-empty, and otherwise returns image as is. For example,
 * photo "" with image "x" gives "x", while photo null with image null gives null.
 */
fun getPlaceImageUrl(place: WidgetData) =
    if (!place.photo.isNullOrEmpty() && place.photo!!.isNotEmpty()) place.photo!! else place.image

/**
 * Returns the first widget whose title equals type exactly, with case and spacing counted. It
 * returns null when the list is null or nothing matches.
 */
fun findWidgetByTitle(type: String, widgets: List<Widget>?) = widgets?.find {
    it.title == type
}

@Composable
fun PopularKnownPlacesToEatWidget(
    trip: ABTrip?,
    viewModel: TravelDashboardViewModel,
    onViewLoaded: () -> Unit,
) {
    val context = LocalContext.current
    // The string is resolved here during composition because the click lambda below is not
    // composable and cannot call stringResource itself.
    val noInternet = stringResource(R.string.no_internet_connection)

    // Nothing is drawn unless both trip and its destination are non-null. The destination name is
    // used both as the fetch key and as the card heading.
    trip?.destination?.let { destination ->
        PopularKnownPlacesWidget(
            destination = destination,
            viewModel = viewModel,
            type = "eat",
            modifier = Modifier
                .height(220.dp)
                .height(220.dp)
                .padding(top = 20.dp)
                .clip(shape = RoundedCornerShape(16.dp)),
            onViewLoaded = onViewLoaded,
            onclick = { click_str ->
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    // Connectivity is checked again at click time, so going offline after the list
                    // loaded shows a toast and skips both navigation and logging.
                    showToast(context, noInternet)
                } else {
                    val planData = ABPlanData(
                        destinationId = trip.destinationId,
                        destinationName = trip.destination,
                        userName = trip.name,
                        originSource = trip.source
                    )
                    // The plan config is read from preferences on each click, so a changed config
                    // applies to the next tap without recomposition.
                    val planConfig = AppPreferences.getInstance().getPlanConfig()

                    // Extract all the conditional checks into a single conditional block
                    val shouldShowDialog = !(planData.destinationId.isNullOrEmpty()) &&
                            !(planData.destinationName.isNullOrEmpty()) && planConfig != null && planConfig.enable && planConfig.imageUrl.isNotEmpty()
                            && planConfig.landingUrl.isNotEmpty() &&
                            planData.destinationId.isNotEmpty() &&
                            planConfig.destinationIds.isNotEmpty() &&
                            planConfig.destinationIds.contains(planData.destinationId.toInt())

                    if (shouldShowDialog) {
                        // Only the literal "{destinationName}" placeholder is replaced. For
                        // example, a landing URL ending "/plan/{destinationName}" for destination
                        // "Goa" becomes ".../plan/Goa".
                        var url =
                            planConfig.landingUrl.replace("{destinationName}", planData.destinationName)

                        // A tile tap adds an anchor, so place id "42" turns ".../plan/Goa" into
                        // ".../plan/Goa#entity-42". A header tap passes "" and leaves the URL
                        // unchanged.
                        if (click_str.isNotEmpty()) {
                            url = "$url#entity-${click_str}"
                        }

                        // The target class and these extras are read by the opened screen; "url"
                        // carries the page built above and "title" is the fixed "PLAN".
                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("train", false)
                        intent.putExtra("isPostData", "0")
                        intent.putExtra("title", "PLAN")
                        intent.putExtra("cache", false)
                        intent.putExtra("hotel", true)
                        intent.putExtra("url", url)
                        intent.putExtra("noDialog", true)
                        context.startActivity(intent)
                    }
                    // The event is logged on every online click, whether or not the plan screen
                    // opened, and is tagged "plan-eat" to tell it apart from the visit widget.
                    trip?.let {
                        viewModel.logTripEvent("trip_mode_widget_click", it, "plan-eat")
                    }
                }
            }
        )
    }
}

@Composable
fun PopularKnownPlacesToVisitWidget(
    trip: ABTrip?,
    viewModel: TravelDashboardViewModel,
    onViewLoaded: () -> Unit,
) {
    val context = LocalContext.current
    val noInternet = stringResource(R.string.no_internet_connection)

    // Same flow as the eat wrapper, except the type is "visit", the height modifier is applied
    // once and the logged tag is "plan-visit".
    trip?.destination?.let { destination ->
        PopularKnownPlacesWidget(
            destination = destination,
            viewModel = viewModel,
            type = "visit",
            modifier = Modifier
                .height(220.dp)
                .padding(top = 20.dp)
                .clip(shape = RoundedCornerShape(16.dp)),
            onViewLoaded = onViewLoaded,
            onclick = { click_str ->
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showToast(context, noInternet)
                } else {
                    val planData = ABPlanData(
                        destinationId = trip.destinationId,
                        destinationName = trip.destination,
                        userName = trip.name,
                        originSource = trip.source
                    )
                    val planConfig = AppPreferences.getInstance().getPlanConfig()

                    // Extract all the conditional checks into a single conditional block
                    val shouldShowDialog = !(planData.destinationId.isNullOrEmpty()) &&
                            !(planData.destinationName.isNullOrEmpty()) && planConfig != null && planConfig.enable && planConfig.imageUrl.isNotEmpty()
                            && planConfig.landingUrl.isNotEmpty() &&
                            planData.destinationId.isNotEmpty() &&
                            planConfig.destinationIds.isNotEmpty() &&
                            planConfig.destinationIds.contains(planData.destinationId.toInt())

                    if (shouldShowDialog) {
                        var url =
                            planConfig.landingUrl.replace("{destinationName}", planData.destinationName)

                        // A tile tap appends "#entity-<id>", while the header button passes "" and
                        // keeps the bare landing URL.
                        if (click_str.isNotEmpty()) {
                            url = "$url#entity-${click_str}"
                        }

                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("train", false)
                        intent.putExtra("isPostData", "0")
                        intent.putExtra("title", "PLAN")
                        intent.putExtra("cache", false)
                        intent.putExtra("hotel", true)
                        intent.putExtra("url", url)
                        intent.putExtra("noDialog", true)
                        context.startActivity(intent)
                    }

                    // The log happens after the navigation decision, so it records the tap even
                    // when the config check kept the plan screen closed.
                    trip?.let {
                        viewModel.logTripEvent("trip_mode_widget_click", it, "plan-visit")
                    }


                }
            }
        )
    }
}

@Composable
fun PopularKnownPlacesWidget(
    destination: String,
    viewModel: TravelDashboardViewModel,
    type: String,
    modifier: Modifier,
    onViewLoaded: () -> Unit,
    onclick: (String) -> Unit
) {
    val context = LocalContext.current
    // The state starts as null, so nothing below renders until a load finishes. It survives
    // recomposition but is not saved across configuration changes.
    val widgets = remember { mutableStateOf<List<Widget>?>(null) }
    // This check runs during composition and is only re-evaluated when the composable recomposes.
    // While offline, it shows a single toast keyed on Unit and starts no fetch.
    if (!AppPreferences.getInstance().isNetworkConnected()) {
        LaunchedEffect(Unit) { showToast(context, context.getString(R.string.no_internet_connection)) }
    } else {
        // The `destination` key makes the fetch run once per destination while this composable
        // stays in composition. A different `destination` starts a new fetch.
        LaunchedEffect(destination) {
            // loadWidgets returns null both on an error result and when a successful result has no
            // widgets.
            val result = loadWidgets(viewModel, destination)
            // Writing null after a failed reload clears a list that was shown earlier, so the card
            // disappears rather than keeping stale places.
            writeWidgetState(widgets,result)
            var outString = readWidgetState(widgets).toString()
            // Prints the loaded list, or "null", to standard output once per fetch.
            println(outString)
        }
    }
    // Reading the state here during composition subscribes this composable to it, so the write
    // inside the effect triggers a recomposition that draws the card.
    readWidgetState(widgets)?.let { destinationWidgets ->
        Box(
            contentAlignment = Alignment.TopStart

        ) {
            CityPlacesCard(destination, destinationWidgets, onclick, type,modifier,onViewLoaded)
        }
    }

}

/**
 * Returns the current value and, when called during composition, registers a read that causes
 * recomposition on change.
 */
private fun readWidgetState(state: MutableState<List<Widget>?>): List<Widget>? {
    return state.value
}

/**
 * Replaces the whole list; Compose compares the new value with the old one and triggers
 * recomposition only if they differ.
 */
private fun writeWidgetState(state: MutableState<List<Widget>?>, newValue: List<Widget>?) {
    state.value = newValue
}
/**
 * Creates a new DestinationInteractor on each call, so no fetched data is cached here between
 * destinations.
 */
private suspend fun loadWidgets(viewModel: TravelDashboardViewModel, destination: String): List<Widget>? {
    val interactor = DestinationInteractor()
    // The fetch runs with the view model scope's coroutine context instead of the LaunchedEffect's
    // own context.
    return withContext(viewModel.viewModelScope.coroutineContext) {
        val result = interactor.getDestination(destination)
        // Only the status "Success" keeps the data. An error's message never does unless it is
        // literally "Success", and even then the data is null, so any error yields null.
        mapWidgetResult(result).let { (data, status) -> if (status == "Success") data else null }
    }
}

/**
 * The when has no else branch and covers only Success and Error, so Result has exactly these two
 * cases. A Success is paired with its widgets, which may be null, and an Error with its message,
 * used as the status.
 */
suspend fun mapWidgetResult(result: Result<MyCustomDestinationData>): Pair<List<Widget>?, String?> {
    return when (result) {
        is Result.Success -> Pair(result.data.widgets, "Success")
        is Result.Error -> Pair(null, result.message)
    }
}
