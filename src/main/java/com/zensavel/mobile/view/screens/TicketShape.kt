/*
 * Renders the parts of a ticket-style card for an alternate flight in Jetpack Compose: a
 * From/date/To header, the flight name and number, departure and arrival columns around a
 * journey-time badge, scrolling offer chips, and a Book Now footer with a starting price. Each
 * composable that takes an AlternateFlightsDataModel checks its own fields with takeIf and emits
 * nothing if any is null or empty. createTicketPath draws the card outline with two concave corner
 * notches. TicketShape hands that path to Compose, and direction picks the bottom or top corners
 * for the notches.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Loads a Lottie composition from a raw resource and plays it for Int.MAX_VALUE iterations, so in
 * practice it loops while on screen. compositionResult.value stays null until loading finishes, so
 * nothing is drawn before then. progress is read through the by delegate, so each new frame value
 * recomposes this function.
 */
@Composable
fun AnimatedPreloader(modifier: Modifier = Modifier, rawRes: Int) {
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    val progress by animateLottieCompositionAsState(compositionResult.value, isPlaying = true, iterations = Int.MAX_VALUE)
    LottieAnimation(composition = compositionResult.value, progress = progress, modifier = modifier)
}

/**
 * ContentScale.Crop scales the picture to fill the full width and trims any overflow instead of
 * letterboxing it. A null contentDescription keeps it out of accessibility announcements.
 */
@Composable
fun BackgroundImage(){
    Image(
        painter = painterResource(id = R.drawable.no_flights_background),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop)
}
/**
 * Stacks a code (20sp semibold) over a name and a time (12sp each), left aligned with 3dp gaps.
 * TicketBoardingAndDate uses it for both the departure and the arrival end. Ellipsis only appears
 * when the parent limits the width, since wrapContentSize lets each Text take its natural size.
 */
@Composable
internal fun FlightDetailsColumn(code:String, name: String, time:String){
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(space =3.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.Start) {
       Text(
           text = code,
           modifier= Modifier.wrapContentSize(),
           color = Color.Black,
           fontSize = 20.sp,
           fontWeight = FontWeight.SemiBold,
           textAlign = TextAlign.Left,
           overflow = TextOverflow.Ellipsis)
        Text(
            text = name,
            modifier = Modifier.wrapContentSize(),
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis)
       Text(
           text = time,
           modifier = Modifier.wrapContentSize(),
           color = Color.Black,
           fontSize = 12.sp,
           fontWeight = FontWeight.Normal,
           textAlign = TextAlign.Left,
           overflow = TextOverflow.Ellipsis)
   }
}
/**
 * Box is 120dp wide with 5dp side padding. Its height comes from the time badge, so the dashed
 * outline behind it is 110dp wide and as tall as the badge, and the badge covers the outline's
 * middle.
 */
@Composable
internal fun timeTakenView(time: String){
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(space =8.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically) {
        Box( modifier = Modifier.width(120.dp)
            .padding(horizontal = 5.dp), contentAlignment = Alignment.Center) {
            // matchParentSize gives the Canvas the Box's measured size without letting the Canvas
            // take part in that measurement.
            Canvas(modifier = Modifier.matchParentSize()) {
                // These values are raw pixels, not dp, so the 1px stroke and the 5px-on, 5px-off
                // dashes look thinner on denser screens. The corner radius reuses the dash length,
                // giving 5px corners.
                val dashedBorderWidth = 1f
                val dashedLength = 5f
                drawRoundRect(
                    color = Color.Gray,
                    cornerRadius = CornerRadius(dashedLength),
                    style = Stroke(
                        width = dashedBorderWidth,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashedLength, 5f), 0f)
                    )
                )
            }
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
                // The modifier order matters here. The border is drawn first, then the content is
                // clipped to the same 4dp shape. The 3dp padding comes last, so the time text sits
                // inside the border instead of on it.
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .wrapContentSize()
                        .border(1.dp, Color(0xFFDEDCD9), RoundedCornerShape(4.dp))
                        .clip(RoundedCornerShape(4.dp))
                        .padding(3.dp),
                    horizontalArrangement = Arrangement.spacedBy(space =10.dp, alignment = Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = time,
                        modifier = Modifier.wrapContentSize(),
                        color = Color(0xFF000000),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
/**
 * Places a 30dp icon above a 10sp label and a 14sp semibold place name, all centred, with 12dp
 * between the icon and the text. TopStartRow calls it for the From and To ends.
 */
@Composable
fun FlightTakingColumn(iconRes:Int,placeHolderText: String , placeName: String){
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(space =12.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(30.dp,30.dp),
            contentScale = ContentScale.Fit)
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            Text(
                text = placeHolderText,
                modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .wrapContentSize(),
                color = Color.Black,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis)
            Text(
                text = placeName,
                modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .wrapContentSize(),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Lays out Book Now, a divider bar, "Starts @" and the price after the rupee sign. Only the bottom
 * corners are rounded (8dp). clickable comes before background and padding, so the whole padded
 * strip responds to taps.
 */
@Composable
fun FlightsRow(price: String?, onClick: () -> Unit){
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clickable(onClick = onClick)
            .background(
                Color(0xFFDC635B),
                RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 8.dp, bottomStart = 8.dp)
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 20.dp, alignment = Alignment.Start),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "Book Now",
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color(0xFFFFFFFF),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis)
        // The weighted Spacer takes all width left after the other children are measured. This
        // makes the Row fill its maximum width and pushes the divider and price to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "|",
            modifier = Modifier.wrapContentSize(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Right)
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Starts @ ",
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Right)
            Text(
                text = "\u20b9$price",
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFFFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * A dateValue containing a dash is read as yyyy-MM-dd, and any other value as ddMMyyyy. Both are
 * printed as dd MMM yyyy, with the month abbreviation in the default locale. weight is a
 * caller-supplied Modifier, which is Modifier.weight(1f) from TopStartRow's RowScope, and
 * wrapContentSize is chained onto it.
 */
@Composable
fun NoFlightsCalendarColumn(dateValue:String,weight:Modifier){
    val inputFormat =
        if (dateValue.contains("-"))
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        else
            SimpleDateFormat("ddMMyyyy", Locale.getDefault())

    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    // SimpleDateFormat is lenient by default, so out-of-range day or month values roll over
    // instead of failing. Text that does not match the pattern makes parse throw ParseException,
    // which is not caught here. Both formatters are rebuilt on every recomposition.
    val date = inputFormat.parse(dateValue)

    val formattedDate = outputFormat.format(date)
    Column(
        modifier = weight.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(space =12.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.drawable.no_flights_calander),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentSize(),
            contentScale = ContentScale.Fit)
        Text(
            text = formattedDate,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentSize()
                .offset(x = 0.5.dp, y = 0.dp),
            color = Color.Black,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis)
    }
}

/**
 * All seven fields must be non-empty or nothing is emitted. The takeIf check does not smart-cast
 * into the let block, which is why the reads below use !!. SpaceBetween puts the departure at the
 * left, the badge in the centre and the arrival at the right.
 */
@Composable
fun TicketBoardingAndDate(alternateFlightsDataModel: AlternateFlightsDataModel){
    alternateFlightsDataModel.takeIf { !it.sourceId.isNullOrEmpty() && !it.source.isNullOrEmpty() && !it.journeyStartTime.isNullOrEmpty() && !it.destinationId.isNullOrEmpty()
            && !it.destination.isNullOrEmpty() && !it.journeyEndTime.isNullOrEmpty() && !it.totalJourneyTime.isNullOrEmpty()}?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            FlightDetailsColumn(code = it.sourceId!!, name = it.source!!,time = it.journeyStartTime!!)
            timeTakenView(it.totalJourneyTime!!)
            FlightDetailsColumn(code = it.destinationId!!, name = it.destination!!,time = it.journeyEndTime!!)
        }
    }
}
/**
 * Needs flightName and flightNumber to be non-empty, otherwise nothing is emitted. When shown, it
 * puts an icon, the name, a dot and the number on one line, with a divider line under them.
 */
@Composable
fun TicketNoAndFlightName(alternateFlightsDataModel: AlternateFlightsDataModel){
    alternateFlightsDataModel.takeIf { !it.flightName.isNullOrEmpty() && !it.flightNumber.isNullOrEmpty()  }?.let { it ->
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(space =10.dp, alignment = Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 10.dp,
                    alignment = Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only whether flightLottie is empty matters. A non-empty value plays the bundled
                // coin_filter_lottie animation at 20dp, and a null or empty value shows the static
                // flight drawable at the same size.
                if (!it.flightLottie.isNullOrEmpty()) {
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                        AnimatedPreloader(modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center), rawRes = R.raw.coin_filter_lottie)
                    }
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.flight),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp, 20.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = 10.dp,
                        alignment = Alignment.Start
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = it.flightName!!,
                        modifier = Modifier.wrapContentSize(),
                        color = Color(0xFF000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis
                    )
                    Canvas(modifier = Modifier.size(4.dp)) { drawCircle(color = Color(0xFF094786)) }
                    Text(
                        text = it.flightNumber!!,
                        modifier = Modifier.wrapContentSize(),
                        color = Color(0xFF000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // The 1dp border fills this 260dp by 1dp Box completely, so it draws as a fixed-width
            // light gray rule.
            Box(modifier = Modifier
                .size(260.dp, 1.dp)
                .border(1.dp, color = Color(0xFFE9E9E9)))
        }
    }
}

/**
 * Shows each string as a small bordered Card chip in a horizontally scrolling LazyRow, in list
 * order. Items have no key, so they are tracked by position. An empty list shows no chips, but the
 * outer Row still adds 15dp of padding above and below.
 */
@Composable
fun TicketOfferCards(items:List<String>){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp, Alignment.Start),
        verticalAlignment = Alignment.Top) {
        LazyRow {
            items(
                items = items,
            ) {
                Card(
                    shape = RoundedCornerShape(4.dp),
                    modifier = Modifier
                        .background(Color.White)
                        .wrapContentSize()
                        .border(1.dp, Color(0xFFD6FF99), RoundedCornerShape(4.dp))
                        .clip(RoundedCornerShape(4.dp))
                        .padding(start = 4.dp, bottom = 3.dp, top = 3.dp, end = 4.dp),
                    border = BorderStroke(1.dp, Color(0xFFD6FF99))
                ) {
                    Text(
                        text = it,
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        modifier = Modifier
                            .wrapContentSize()
                    )
                }
            }
        }
    }
}
/**
 * Renders only when journeyDate, source and destination are all non-empty. It shows From with the
 * take-off icon, the formatted date, then To with the landing icon.
 */
@Composable
fun TopStartRow(alternateFlightsDataModel: AlternateFlightsDataModel){
    alternateFlightsDataModel.takeIf {  !it.journeyDate.isNullOrEmpty() && !it.source.isNullOrEmpty() && !it.journeyDate.isNullOrEmpty() && !it.destination.isNullOrEmpty() }?.let {
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            FlightTakingColumn(R.drawable.flight_taking_off,"From",it.source!!)
            // Modifier.weight(1f) is built here in RowScope and passed down. The date column
            // therefore takes all width the end columns leave, and its content is centred in that
            // space.
            NoFlightsCalendarColumn(it.journeyDate!!, weight = Modifier.weight(1f))
            FlightTakingColumn(R.drawable.flight_landing,"To",it.destination!!)
        }
    }
}


/**
 * Builds a closed outline with two corners rounded outward and two cut inward as notches. Each
 * outward arc sits inside a cornerRadius square, so its radius is cornerRadius / 2. Each notch is
 * a quarter circle of radius cornerRadius centred on the corner point. Example with size 300x100,
 * cornerRadius 20 and direction 1: the top corners round with radius 10, and the bottom-right
 * notch runs from (300, 80) to (280, 100) around (300, 100). Angles run clockwise from +x because
 * y grows downward.
 */
fun createTicketPath(size: Size, cornerRadius: Float, direction:Int): Path {
    val path = Path().apply {
        reset()

        // direction 1 notches the bottom corners, and any other value notches the top corners. On
        // the freshly reset path, the first arcTo starts the path at that arc's start point.
        // Straight segments stop cornerRadius from a corner, but outward arcs begin cornerRadius /
        // 2 from it; arcTo with forceMoveTo false bridges that gap with a straight line.
        if (direction == 1) {
            // Notches at the bottom corners
            // Top Left Corner
            arcTo(
                rect = Rect(0f, 0f, cornerRadius, cornerRadius),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // Top Edge
            lineTo(size.width - cornerRadius, 0f)

            // Top Right Corner
            arcTo(
                rect = Rect(size.width - cornerRadius, 0f, size.width, cornerRadius),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // Right Edge
            lineTo(size.width, size.height - cornerRadius)

            // Bottom Right Corner with Notch
            arcTo(
                rect = Rect(
                    size.width - cornerRadius,
                    size.height - cornerRadius,
                    size.width + cornerRadius,
                    size.height + cornerRadius
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )

            // Bottom Edge
            lineTo(cornerRadius, size.height)

            // Bottom Left Corner with Notch
            arcTo(
                rect = Rect(
                    -cornerRadius,
                    size.height - cornerRadius,
                    cornerRadius,
                    size.height + cornerRadius
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )

            // Left Edge
            lineTo(0f, cornerRadius)
        }else{
            // Notches at the top corners
            // Top Left Corner with Notch
            arcTo(
                rect = Rect(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )

            // Top Edge
            lineTo(size.width - cornerRadius, 0f)

            // Top Right Corner with Notch
            arcTo(
                rect = Rect(size.width - cornerRadius, -cornerRadius, size.width + cornerRadius, cornerRadius),
                startAngleDegrees = 180f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )

            // Right Edge
            lineTo(size.width, size.height - cornerRadius)

            // Bottom Right Corner
            arcTo(
                rect = Rect(size.width - cornerRadius, size.height - cornerRadius, size.width, size.height),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // Bottom Edge
            lineTo(cornerRadius, size.height)

            // Bottom Left Corner
            arcTo(
                rect = Rect(0f, size.height - cornerRadius, cornerRadius, size.height),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // Left Edge
            lineTo(0f, cornerRadius)
        }

        // close() joins the last point (0, cornerRadius) to the start. With direction 1 this adds
        // a segment up to (0, cornerRadius / 2). Otherwise the segment has zero length, since that
        // branch began at (0, cornerRadius).
        close()
    }

    return path
}

/**
 * Ticket outline as a Shape: direction 1 puts the notches on the bottom corners (upper card), any
 * other value on the top corners (lower card); see createTicketPath.
 */
class TicketShape(private val cornerRadius: Float, private val direction: Int) : Shape {
    /**
     * The path is rebuilt from each size Compose passes in. density and layoutDirection are
     * ignored, so cornerRadius is taken as pixels and the notches stay on the same physical
     * corners in right-to-left layouts.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(createTicketPath(size, cornerRadius, direction))
}
