/*
 * Shows a bus trip as a map card: boarding and dropping markers, a dotted arc between them, a live
 * bus marker, and an ETA or arrival line underneath. MapToBoardingWidget gathers the coordinates.
 * It reads them from the trip's stored "lat,lng" strings or geocodes the source and destination
 * names. It pushes them into TravelDashboardViewModel, and a 10-second loop feeds the device's
 * last location and speed into the same view model. The card reads the points back from the view
 * model's state flows, not from local variables. boardingMapContent and the helpers below draw the
 * map only once both points are in that state.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.zensavel.mobile.connection.BackendUrl
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.json.JSONArray

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun MapToBoardingWidget(
    tripData: ABTrip?,
    activity: Activity,
    viewModel: TravelDashboardViewModel,
    onViewLoaded: (Boolean) -> Unit

) {
    // Plain locals, so they reset on every recomposition. The geocoding effect writes them and
    // hands them to setTripCoordinates. Nothing else reads them.
    var boarding: LatLng? = null
    var dropping: LatLng? = null

    // Keyed on Unit, so this loop starts once when the widget enters composition and stops when it
    // leaves, because delay is a cancellation point. Every 10 s it re-reads the stored location
    // and speed from preferences.
    LaunchedEffect(Unit) {
        while (true) {
            val locationString = AppPreferences.getInstance().lastLocation
            val speedString = AppPreferences.getInstance().lastSpeed

            // Ensure that the locationString is not null
            if (!locationString.isNullOrEmpty()) {
                // The stored location is expected as "lat,lng". Both parts must parse as Double,
                // and index 1 must exist after the split.
                if (locationString.contains(",")) {
                    viewModel.applyTripLocations(
                        LatLng(
                            locationString.split(",")[0].toDouble(),
                            locationString.split(",")[1].toDouble()
                        ), tripData
                    )

                    // Only a positive speed updates the ETA, so a stopped or unknown speed leaves
                    // the previous estimate in place.
                    if (speedString != null && speedString > 0.0f) {
                        viewModel.updateEstimatedTime(activity, speedString)
                    }
                }
            }

            delay(10000)

        }

    }

    Log.d("TAG", "MapToBoardingWidget: ")
    // The map data is gathered only when the trip has both a source and a destination name.
    // Otherwise no coordinates are set here and the card stays hidden.
    if (tripData?.source != null && tripData.destination != null) {
        // Offline, no lookup is attempted. The toast effect runs once per entry into composition,
        // not on every recomposition.
        if (!AppPreferences.getInstance().isNetworkConnected) {
            val context = LocalContext.current
            val message = stringResource(R.string.no_internet_connection)
            LaunchedEffect(Unit) {
                showToast(context, message)
            }
        } else {
            // Geocoding runs in an effect keyed on the trip, so it starts once per trip rather than
            // on each recomposition. The lookups themselves run on Dispatchers.IO.
            LaunchedEffect(tripData) {
                // Coordinates already saved on the trip as "lat,lng" strings. A non-null boarding
                // string skips network geocoding entirely.
                val bpLatLng = tripData.bpLatLong
                val dpLatLng = tripData.dpLatLong

                if (bpLatLng == null) {
                    val latlangs = try {
                        getLatLongForLocations(
                            listOf(tripData.source!!, tripData.destination!!)
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the screen still cancels the
                        // effect. The generic catch below would otherwise swallow it.
                        throw e
                    } catch (e: Exception) {
                        Log.e("MapToBoardingWidget", "Geocoding failed: ${e.message}")
                        // A failed lookup yields null, and the size check below then skips the
                        // rest, so no coordinates are set by this run.
                        null
                    }

                    // getLatLongForLocations keeps input order, so index 0 is the source and index
                    // 1 is the destination. Both must have resolved.
                    if (!latlangs.isNullOrEmpty() && latlangs.size == 2 && latlangs[0] != null && latlangs[1] != null) {
                        boarding = latlangs[0]
                        dropping = latlangs[1]

                        // Handle last known location if future
                        if (AppPreferences.getInstance().lastLocation != null && viewModel.isBoardingInFuture(tripData)) {
                            val locationString = AppPreferences.getInstance().lastLocation
                            if (!locationString.isNullOrEmpty()) {
                                val location = locationString.split(",")
                                boarding = LatLng(location[0].toDouble(), location[1].toDouble())
                            }
                            dropping = latlangs[0]
                        }

                        // Trip already carries both coordinates
                        if (!tripData.bpLatLong.isNullOrEmpty() && !tripData.dpLatLong.isNullOrEmpty() &&
                            tripData.bpLatLong?.contains(",") == true && tripData.dpLatLong?.contains(",") == true
                        ) {
                            // Leaves the effect without calling setTripCoordinates when both
                            // stored strings are present.
                            return@LaunchedEffect
                        }

                        // Store the geocoded points on the trip
                        if (viewModel.isBoardingInFuture(tripData)) {
                            // Saves the geocoded source and destination, not the device-adjusted
                            // pair, in "lat,lng" form. A later run then finds bpLatLong set and
                            // takes the parsing branch instead of the network.
                            tripData.setBpLatLong("${latlangs[0]?.latitude},${latlangs[0]?.longitude}")
                            tripData.setDpLatLong("${latlangs[1]?.latitude},${latlangs[1]?.longitude}")
                        }

                        viewModel.setTripCoordinates(boarding, dropping, tripData)
                    }
                } else {
                    // Handle boarding location
                    if (bpLatLng.contains(",")) {
                        boarding = LatLng(
                            bpLatLng.split(",")[0].toDouble(),
                            bpLatLng.split(",")[1].toDouble()
                        )
                    }

                    // Handle dropping location
                    if (dpLatLng != null && dpLatLng.contains(",")) {
                        dropping = LatLng(
                            dpLatLng.split(",")[0].toDouble(),
                            dpLatLng.split(",")[1].toDouble()
                        )
                    }

                    viewModel.setTripCoordinates(boarding, dropping, tripData)
                }
            }
        }
    }

    // The card is driven by the view model's flows, which both setTripCoordinates and the polling
    // loop can change. Every change recomposes the code below.
    val boardingState = viewModel.boardingLatLngState.collectAsState()
    val droppingState = viewModel.droppingLatLngState?.collectAsState()!!
    val context = LocalContext.current
    val noInternetMessage = stringResource(R.string.no_internet_connection)

    // Nothing is drawn until both points exist in state. The nested checks guarantee non-null
    // start and end points to boardingMapContent, whose camera setup depends on that.
    val startLatLng = getStartLatLng(boardingState)
    if (startLatLng != null) {
        val endLatLng = getEndLatLng(droppingState)
        if (endLatLng != null) {
            // Runs each time this branch is composed with both points present.
            AppPreferences.getInstance().trackEvent("eeee", "${startLatLng.latitude}"+","+"${startLatLng.longitude}")

            if (tripData != null) {
                // A missing place name becomes an empty string, so the label shows only its
                // prefix.
                val boardingPoint = tripData.boardingPlace ?: ""
                val droppingPoint = tripData.droppingPlace ?: ""

                // The 275 dp total holds the 220 dp map plus the 55 dp info row.
                val modifier = Modifier
                    .height(275.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .padding(0.dp)

                boardingMapContent(
                    viewModel,
                    tripData,
                    startLatLng,
                    endLatLng,
                    modifier,
                    boardingPoint,
                    droppingPoint,
                    onViewLoaded
                ) {
                    // The click lambda re-reads both states when tapped, so directions use the
                    // latest coordinates, not the ones captured at composition.
                    if (!AppPreferences.getInstance().isNetworkConnected) {
                        showToast(context, noInternetMessage)
                    } else {
                        ABKUtil.openGoogleMapsDirections(
                            getStartLatLngOf(boardingState)!!.latitude,
                            getStartLatLngOf(boardingState)!!.longitude,
                            getEndLatLngOf(droppingState)!!.latitude,
                            getEndLatLngOf(droppingState)!!.longitude,
                            activity
                        )
                    }
                }
            }
        }
    }

}

/**
 * Draws the card body, a map with markers and an arc above an info row. It reads boarding,
 * dropping, ETA and tracking flows from the view model. The source and destination parameters
 * serve as fallbacks and fix the initial camera bounds.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun boardingMapContent(
    viewModel: TravelDashboardViewModel,
    tripData: ABTrip,
    source: LatLng,
    destination: LatLng,
    modifier: Modifier,
    boardingPoint: String,
    droppingPoint: String,
    onViewLoaded: (Boolean) -> Unit,
    onclik: () -> Unit
) {

    val context = LocalContext.current
    val etaText = viewModel.etaText?.collectAsState()!!
    val boarding = viewModel.boardingLatLngState?.collectAsState()!!
    val dropping = viewModel.droppingLatLngState?.collectAsState()!!

    // The plain average of both points, for example 17.0,78.0 and 18.0,79.0 give 17.5,78.5. It is
    // null if either state value is null.
    val midPoint = getSourceLatLng(boarding)?.let { sourceLatLng ->
        getDestinationLatLng(dropping)?.let { calculateMidpoint(sourceLatLng, it) }
    }

    // One flag drives the click handler, ETA versus arrival wording, boarding versus drop label,
    // and whether the direction icon appears.
    val isClickable = viewModel.isBoardingInFuture(tripData)

    // The initializer runs only on first composition, so later midpoint changes do not move the
    // camera. A null midpoint here throws, which the caller's non-null checks prevent.
    val cameraPositionState = rememberCameraPositionState {
        position = midPoint?.let { CameraPosition.fromLatLngZoom(it, 10f) }!!
    }

    Column(
        modifier = modifier
            .clickable { if (isClickable) onclik() }
    ) {

        // The style is loaded from the raw resource on every composition. The remember below keeps
        // only the first result.
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
            context,
            R.raw.map_style
        )
        val mapProperties = remember {
            mutableStateOf(MapProperties(mapStyleOptions = mapStyleOptions))
        }

        val busLocation = viewModel.trackingState?.collectAsState()!!

        // The "service" query parameter of the trip's tracking URL is passed to trackVehicle. This
        // runs on each composition of this column, and any exception from parsing or tracking is
        // printed and ignored.
        try {
            if (tripData.trackBusURL != null) {
                val tripId = Uri.parse(tripData.trackBusURL).getQueryParameter("service")
                if (tripId != null) {
                    viewModel.trackVehicle(context, tripId)
                }
            }
        } catch (error: java.lang.Exception) {
            error.printStackTrace()
        }

        GoogleMap(
            modifier = Modifier.height(220.dp),
            cameraPositionState = cameraPositionState,
            properties = getMapProperties(mapProperties),
            uiSettings = MapUiSettings(

                    zoomControlsEnabled = false,
                )
            ) {

            // Called from inside the map content, so it reports isClickable each time this lambda
            // composes.
            onViewLoaded(isClickable)
            // Marker for start and end points
            val startLatLngNew = getSourceLatLngOf(boarding)
            val endLatLngNew = getDestinationLatLngOf(dropping)

            // Without a tracking model, the bus marker falls back to latitude 0.0 and longitude
            // 0.0.
            val trackMarkerLatitude = getTrackingModelOf(busLocation)?.location?.latitude ?: 0.0
            val trackMarkerLongitude = getTrackingModelOf(busLocation)?.location?.longitude ?: 0.0
            // State values take precedence, and the parameters are used only while a state value
            // is null.
            mapMarker(
                context = context,
                position = startLatLngNew ?: source,
                title = "Start",
                snippet = "Starting point",
                iconResource = R.drawable.destination_icon_map
            )
            mapMarker(
                context = context,
                position = endLatLngNew ?: destination,
                title = "End",
                snippet = "Destination point",
                iconResource = R.drawable.source_icon_map
            )

            mapMarker(
                context = context,
                position = LatLng(
                    trackMarkerLatitude,
                    trackMarkerLongitude
                ),  // Position for the bus
                title = "track",  // Marker title
                snippet = "bus",  // Snippet text
                iconResource = com.app.abhibus.R.drawable.ic_track_bus  // Custom icon
            )

            // The arc uses the current state points, so it follows updates from the polling loop.
            // The parameters are not used as a fallback here.
            val endLatLngUpdate = getDestinationLatLngOf(dropping)

            if (endLatLngUpdate != null) {
                val startLatLngUpdate = getSourceLatLngOf(boarding)
                if (startLatLngUpdate != null) {
                    drawRouteArc(startLatLngUpdate, endLatLngUpdate, viewModel)
                }
            }

            // Fit the camera to the route once both points are known
            LaunchedEffect(Unit) {
                try {
                    val boundsBuilder = LatLngBounds.builder()
                    boundsBuilder.include(source)
                    boundsBuilder.include(destination)
                    val bounds = boundsBuilder.build()

                    // Ensure valid bounds (South-West != North-East)
                    if (bounds.southwest.latitude != bounds.northeast.latitude ||
                        bounds.southwest.longitude != bounds.northeast.longitude
                    ) {
                        cameraPositionState.move(
                            CameraUpdateFactory.newLatLngBounds(bounds, 200)
                        )
                    }
                } catch (e: Exception) {
                    Log.e("MapCompose", "Error setting bounds: ${e.message}")
                }
            }
        }

        // Info row
        Row(
            modifier = Modifier
                .height(55.dp)
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weights 8 and 2 split the row between the text column and the direction icon. When
            // the icon is absent, the column takes the remaining width.
            Column(modifier = Modifier.weight(8f)) {
                // The ETA line is omitted while the view model's text is null or empty. Only the
                // place line shows then.
                if (!getEtaText(etaText).isNullOrEmpty()) {
                    val eta = getEtaText(etaText)
                    CustomText(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = 0.dp)
                            .basicMarquee(),
                        text = if (isClickable) "ETA: $eta" else "Arrival Time: $eta",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.grey1),
                        textAlign = TextAlign.Start,
                        lineHeight = 10.sp
                    )
                }

                // Future trips name the boarding point, while past or current ones name the drop
                // point.
                CustomText(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 0.dp)
                        .basicMarquee(),
                    text = if (isClickable) "Boarding Point: $boardingPoint" else "Drop Point: $droppingPoint",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(R.color.light_grey_text_color),
                    textAlign = TextAlign.Start,
                    lineHeight = 10.sp
                )
            }

            // The icon appears only when the card is tappable, matching the click guard on the
            // column.
            if (isClickable) {
                Image(
                    painter = painterResource(R.drawable.direction_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .weight(2f)
                        .padding(end = 0.dp)
                )
            }
        }
    }

}

// State readers
private fun getStartLatLng(state: State<LatLng?>): LatLng? = state.value
/**
 * Each reader returns the state's value at the moment of the call. Calling one inside a lambda
 * therefore reads the current value, not a captured one.
 */
private fun getEndLatLng(state: State<LatLng?>): LatLng? = state.value
private fun getMapProperties(state: MutableState<MapProperties>): MapProperties = state.value
private fun getTrackingModel(state: State<ABBusTrackTrackingModel?>): ABBusTrackTrackingModel? =
    state.value

private fun getEtaText(state: State<String?>): String? = state.value
private fun getSourceLatLng(state: State<LatLng?>): LatLng? = state.value
private fun getDestinationLatLng(state: State<LatLng?>): LatLng? = state.value

/**
 * Public wrappers delegate to the private readers above, and the widget's click lambda uses them
 * to read state when tapped.
 */
fun getStartLatLngOf(state: State<LatLng?>): LatLng? {
    return getStartLatLng(state)
}

fun getEndLatLngOf(state: State<LatLng?>): LatLng? {
    return getEndLatLng(state)
}

fun getTrackingModelOf(state: State<ABBusTrackTrackingModel?>): ABBusTrackTrackingModel? {
    return getTrackingModel(state)
}

fun getSourceLatLngOf(state: State<LatLng?>): LatLng? {
    return getSourceLatLng(state)
}

fun getDestinationLatLngOf(state: State<LatLng?>): LatLng? {
    return getDestinationLatLng(state)
}

/**
 * Creates a [BitmapDescriptor] from a vector drawable resource.
 *
 * @param context The context used to access the drawable resource.
 * @param vectorResId The resource ID of the vector drawable to convert.
 * @return A [BitmapDescriptor] representing the vector drawable as a bitmap, or `null` if the
 *         drawable could not be loaded.
 */
fun createMarkerIcon(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor? {
    // Retrieve the drawable from resources
    val drawable = ContextCompat.getDrawable(context, vectorResId) ?: return null

    // Set the bounds for the drawable to ensure it is drawn correctly in the bitmap
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    // Create a bitmap with the same dimensions as the drawable's intrinsic size
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )

    // Create a canvas to draw the drawable onto the bitmap
    val canvas = Canvas(bitmap)

    // Draw the drawable onto the canvas
    drawable.draw(canvas)

    // Convert the bitmap to a BitmapDescriptor
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * A new MarkerState is built from the position on every composition, so the marker follows the
 * passed position. The icon bitmap is also rebuilt each time, and a null icon from
 * createMarkerIcon is passed through to Marker.
 */
@Composable
fun mapMarker(
    context: Context,
    position: LatLng,
    title: String,
    snippet: String,
    @DrawableRes iconResource: Int
) {
    Marker(
        state = MarkerState(position),
        title = title,
        snippet = snippet,
        icon = createMarkerIcon(context, iconResource),
    )
}

/**
 * Samples a quadratic Bezier curve whose control point sits north of the midpoint. It returns
 * numberOfPoints + 1 points, starting exactly at start and ending exactly at end. numberOfPoints
 * must be positive, since 0 makes t equal to 0/0 and yields NaN.
 */
fun buildArcPoints(
    start: LatLng,
    end: LatLng,
    numberOfPoints: Int,
    viewModel: TravelDashboardViewModel
): List<LatLng> {
    val arcPoints = mutableListOf<LatLng>()

    // Calculate midpoint of start and end
    val midLat = (start.latitude + end.latitude) / 2
    val midLng = (start.longitude + end.longitude) / 2

    val distanceInKm = viewModel.calculateDistanceKm(
        GeoPoint(start.latitude, start.longitude),
        GeoPoint(end.latitude, end.longitude)
    )

    // The offset is added to latitude in degrees. Routes under 100.0, as returned by
    // calculateDistanceKm, bend ten times less, 0.03 instead of 0.3.
    var offset = 0.3
    if (distanceInKm < 100.0) offset = 0.03

    // Offset for control point to create an arc
    val controlLatLng = LatLng(midLat + offset, midLng)

    // Quadratic Bezier formula for arc calculation
    for (i in 0..numberOfPoints) {
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25. With start latitude 17.0, end 18.0 and
        // control 17.8 (17.5 plus 0.3), the arc's middle lies at 17.65, half the offset above the
        // straight midpoint.
        val t = i.toDouble() / numberOfPoints
        val lat =
            (1 - t) * (1 - t) * start.latitude + 2 * (1 - t) * t * controlLatLng.latitude + t * t * end.latitude
        val lng =
            (1 - t) * (1 - t) * start.longitude + 2 * (1 - t) * t * controlLatLng.longitude + t * t * end.longitude
        arcPoints.add(LatLng(lat, lng))
    }
    return arcPoints
}

/**
 * Averages the degree values directly. Used for the initial camera target.
 */
fun calculateMidpoint(source: LatLng, destination: LatLng): LatLng {
    val midLat = (source.latitude + destination.latitude) / 2
    val midLng = (source.longitude + destination.longitude) / 2
    return LatLng(midLat, midLng)
}

@Composable
fun drawRouteArc(start: LatLng, end: LatLng, viewModel: TravelDashboardViewModel) {

    // 20 segments give 21 arc points. With geodesic set, each short segment is drawn along a great
    // circle between consecutive sampled points.
    Polyline(
        points = buildArcPoints(start, end, 20, viewModel),
        color = Color.Black,
        zIndex = 1f, // Ensures correct z-ordering with other map elements
        geodesic = true,
        jointType = 2,
        pattern = listOf(
            Dot(), Gap(5F)

        ),
        startCap = RoundCap()
    )

}

/**
 * The suspendCoroutine block runs on the caller's thread, so this blocking HTTP request must be
 * called from an IO context, as getLatLongForLocations does. It returns the first search hit's
 * coordinates. A non-200 response or an empty array returns null, and any exception, such as a
 * network or JSON error, is rethrown to the caller.
 */
suspend fun geocodeLocation(locationName: String): LatLng? {
    return suspendCoroutine { continuation ->
        try {
            // The location name is URL-encoded as UTF-8 and sent as the q parameter, with the base
            // passed through BackendUrl.resolve.
            val urlString = BackendUrl.resolve("https://nominatim.openstreetmap.org") + "/search?q=${URLEncoder.encode(locationName, "UTF-8")}&format=json"
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"
                // The connection is disconnected on every path, and the reader is closed even if
                // reading fails.
                if (connection.responseCode == 200) {
                    val inputStream = connection.inputStream
                    val response = StringBuilder()
                    BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            response.append(line)
                        }
                    }
                    // The body must be a JSON array. org.json's getDouble accepts numeric strings
                    // as well as numbers for "lat" and "lon".
                    val jsonResponse = JSONArray(response.toString())
                    if (jsonResponse.length() > 0) {
                        val firstResult = jsonResponse.getJSONObject(0)
                        val lat = firstResult.getDouble("lat")
                        val lon = firstResult.getDouble("lon")
                        continuation.resume(LatLng(lat, lon))
                    } else {
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
}

/**
 * Starts one IO coroutine per name and waits for all of them. awaitAll returns results in input
 * order, an empty list gives an empty result, and one failure cancels the others and propagates to
 * the caller.
 */
suspend fun getLatLongForLocations(locations: List<String>): List<LatLng?> = coroutineScope {
    // Using async to perform concurrent calls
    val deferredResults = locations.map { location ->
        async(Dispatchers.IO) {
            return@async geocodeLocation(location)
        }
    }
    // Return the results after all coroutines are completed
    deferredResults.awaitAll()
}

/**
 * Toasts are long by default. Callers pass a context plus a message already resolved from
 * resources during composition.
 */
fun showToast(context: Context, message: String, length: Int = Toast.LENGTH_LONG) {
    Toast.makeText(context, message, length).show()
}
