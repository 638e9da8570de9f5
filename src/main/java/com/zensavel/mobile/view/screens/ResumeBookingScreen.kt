/*
 * Renders a resume-booking banner for an unfinished booking: a yellow coupon ticker laid over a
 * white card that shows the route, travel date, operator and a booking button.
 * ResumeBookingUtilScreen owns the countdown. A coroutine keyed on timerKey reads the remaining
 * payment time from ResumeBookingUtils, writes an "mm:ss" string each second and passes it to
 * TickerParent and ResumeBookingContent. Both children choose their timed or untimed form from the
 * same three checks: the payment timer is not expired, the text is not "00:00", and the file-level
 * visibility flag is set. The countdown sets that flag true when it starts and false when it ends,
 * and on the "SERP" screen type it also asks the caller to close.
 */
package com.zensavel.mobile.view.screens

import android.util.Log
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R
import kotlinx.coroutines.delay

/**
 * Card button without timer
 */
@Composable
fun CtaWithoutTimer(bookNowButtonClick: () -> Unit) {
    // The card's content block is empty, so it draws only a rounded coloured surface, and a tap
    // anywhere on it goes to bookNowButtonClick.
    Card(
        modifier = Modifier
            .padding(3.dp)
            .wrapContentWidth()
            .defaultMinSize(minHeight = 32.dp)
            .clickable { bookNowButtonClick() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.status_color_new))
    ) {
    }
}

/**
 * Booking button used while the countdown runs. The outer clickable card takes the tap, and the
 * inner card and the "Valid till" row sit inside it as display only.
 */
@Composable
fun CtaWithTimer(
    resumeBookingData: ABResumeBookingData,
    bookNowButtonClick: () -> Unit,
    timerText: String
) {
    Card(
        modifier = Modifier
            .padding(3.dp)
            .wrapContentWidth()
            .clickable { bookNowButtonClick() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.chat_with_us_bg_color))
    ) {
        // The inner card's content lambda comes from CtaWithTimerContent(resumeBookingData), so
        // that call must return something of the shape Card takes as content.
        Card(
            modifier = Modifier
                .padding(3.dp)
                .wrapContentWidth()
                .defaultMinSize(minHeight = 32.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.status_color_new)),
            content = CtaWithTimerContent(resumeBookingData)
        )
        // Card lays out its children as a column, so this box sits below the inner card, inside
        // the same outer surface.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label (10sp) and the timer (14sp) differ in size. The timer aligns by
                // baseline while the label is centred vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 6.dp,
                            vertical = 3.dp
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // First text: "Valid till"
                    CustomText(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 5.dp),
                        text = "Valid till",
                        fontSize = 10.sp,
                        color = colorResource(R.color.grey1)
                    )

                    // Second text: timer text with semi-bold font
                    CustomText(
                        modifier = Modifier.alignByBaseline(),
                        text = timerText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = colorResource(R.color.status_color_new)
                    )
                }
            }
        }
    }
}







/**
 * Resume Booking Content Composable
 */
@Composable
fun ResumeBookingContent(
    resumeBookingData: ABResumeBookingData,
    bookNowButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    timerText: String,
    screenType: String
) {
    // Root container with elevation, rounded top corners and white background
    val cardModifier = Modifier
        .shadow(
            elevation = 10.dp,
            shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
        )
        .background(Color.White)
        .fillMaxWidth()

    Box(
        modifier = cardModifier,
        contentAlignment = Alignment.Center
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child needs, so both columns
        // share one height. The 0.65/0.35 weights split the width between the details and the
        // button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left side: route, date and operator
            Column(
                modifier = Modifier
                    .weight(0.65f)
                    .padding(end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Source -> Destination row
                Row(
                    modifier = Modifier.basicMarquee(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                     // Source and destination are drawn only when non-null, but the arrow always
                     // shows. The row's basicMarquee scrolls it sideways when the names don't fit.
                     resumeBookingData.sourceName?.let { sourceName ->
                        CustomText(
                            text = sourceName,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    }

                    // Right arrow icon
                    Image(
                        painter = painterResource(id = R.drawable.red_right_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .padding(start = 4.dp, end = 4.dp)
                    )

                    resumeBookingData.destinationName?.let { destinationName ->
                        CustomText(
                            text = destinationName,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    }
                }

                // Date and time
                CustomText(
                    text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM yyyy", resumeBookingData.jDate) + ", " + resumeBookingData.jTime,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(R.color.grey1),
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )

                // Operator name, with service number for RTC operators
                resumeBookingData.operatorName?.let { operatorName ->
                     val operatorNameText = if (resumeBookingData.isRtc == null || !resumeBookingData.isRtc!!.startsWith("1")) {
                        // The plain name is used unless isRtc starts with "1". For example, isRtc
                        // "1", operator "Express" and serviceNo "205" give "Express 205", and a
                        // null serviceNo gives "Express " with a trailing space.
                        operatorName
                    } else {
                        "${operatorName} ${resumeBookingData.serviceNo ?: ""}"
                    }
                    CustomText(
                        modifier = Modifier.basicMarquee(),
                        text = operatorNameText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(R.color.light_grey_text_color),
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                }
            }

            // Right side: booking button, with the timer while it is running
            Column(
                modifier = Modifier
                    .weight(0.35f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // This is the same test TickerParent uses, so the button and the ticker switch
                // together. Before the countdown's first tick, timerText is "", which passes the
                // "00:00" check. isTimerShown reads Compose state, so this branch recomposes when
                // the countdown flips the flag.
                if (!ResumeBookingUtils.isPaymentTimerExpired() &&
                    timerText != "00:00" && isTimerShown()
                ) {
                    Log.d("ResumeBooking", "showTimer 3 : ${isTimerShown()}")
                    CtaWithTimer(
                        resumeBookingData,
                        { bookNowButtonClick() }, timerText
                    )
                } else {
                    Log.d("ResumeBooking", "showTimer 4 : ${isTimerShown()}")
                    CtaWithoutTimer(
                        { bookNowButtonClick() }
                    )
                }
            }
        }
    }
}

/**
 * Resume booking banner with the coupon ticker and the booking details
 */
@Composable
fun ResumeBookingUtilScreen(
    resumeBookingData: ABResumeBookingData,
    bookNowButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    timerKey: Long,
    screenType: String
) {
    // Timer state
    var timerText by remember { mutableStateOf("") }

    // Count down the remaining payment time once per second
    LaunchedEffect(timerKey) {

        // Keyed on timerKey, so a new key cancels the running loop and starts a fresh countdown.
        // If the screen leaves composition, the coroutine is cancelled at its delay and the steps
        // after the loop never run.
        Log.d("ResumeBooking", "showTimer 0 : ${isTimerShown()}")

        // Set before the first tick so both children show their timed forms while the loop runs.
        // The flag lives at file level, so every banner instance shares it.
        setTimerShown(true)
        // Read once. Later values come from subtracting 1000 on each pass, not from reading the
        // remaining time again.
        var remainingMs = ResumeBookingUtils.getPaymentTimerRemainingMillis()
        // If the remaining time is zero or negative at the start, the loop is skipped. timerText
        // then keeps its last value (initially "") and the flag goes false at once, so both
        // children show their untimed forms.
        while (remainingMs > 0L) {
            // Integer division: 125000 ms is 125 s, giving minutes 2 and seconds 5, shown as
            // "02:05". A leftover under a second, such as 1500 ms, shows "00:01" and then "00:00"
            // before the loop ends. An exact 1000 ms ends on "00:01".
            val minutes = remainingMs / 1000 / 60
            val seconds = remainingMs / 1000 % 60
            timerText = String.format("%02d:%02d", minutes, seconds)

            remainingMs -= 1000
            delay(1000)
        }
        // Timer expired
        setTimerShown(false)
        // Only the "SERP" screen type closes itself when time runs out. Other types stay visible
        // in their untimed form.
        if (screenType == "SERP") {
            onCloseClick()
        }


    }

    // A clickable with no indication and an empty handler takes taps on the banner's gaps without
    // a ripple, so those taps do nothing. Remembering the source keeps the same instance across
    // recompositions.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }

    // Main container
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = {}),
        verticalArrangement = Arrangement.spacedBy((-11).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Clean up amount formatting
        resumeBookingData.totalAmount?.let { totalAmount ->
            if (totalAmount.isNotEmpty()) {
                // Strips the literal "%.2f" from the amount text, so "450%.2f" becomes "450". The
                // result is written back into resumeBookingData during composition, so the change
                // stays for every later reader of that object.
                if (totalAmount.contains("%.2f", ignoreCase = true)) {
                    resumeBookingData.totalAmount = totalAmount.replace("%.2f", "")
                }
            }
        }
        // Same cleanup for the strike amount, with the same write-back into the shared data
        // object.
        resumeBookingData.strikeAmount?.let { strikeAmount ->
            if (strikeAmount.isNotEmpty()) {
                if (strikeAmount.contains("%.2f", ignoreCase = true)) {
                    resumeBookingData.strikeAmount = strikeAmount.replace("%.2f", "")
                }
            }
        }

        // Coupon Text Container
        TickerParent(
            onClose = { onCloseClick() },
            modifier = Modifier.zIndex(1.0f),
            resumeBookingData = resumeBookingData,
            timerText = timerText
        )

        // Main booking content
        ResumeBookingContent(
            resumeBookingData = resumeBookingData,
            bookNowButtonClick = { bookNowButtonClick() },
            onCloseClick = { onCloseClick() },
            timerText = timerText, screenType = screenType
        )
    }
}

// -------- Ticker helpers --------

@Composable
fun FlipCard(
    resumeBookingData: ABResumeBookingData,
    cardFace: CardSide,
    axis: Axis = Axis.AxisY
) {
    // rotation animates toward cardFace.angle over 1000 ms with FastOutSlowInEasing each time the
    // face changes. On first composition it starts at the target, so there is no animation then.
    val animationTimeMillis = 1000
    val rotation by animateFloatAsState(
        targetValue = cardFace.angle,
        animationSpec = tween(durationMillis = animationTimeMillis, easing = FastOutSlowInEasing),
        label = ""
    )

    val cardColors = CardDefaults.cardColors(containerColor = colorResource(R.color.light_yellow_color))
    val baseModifier = Modifier
        .height(IntrinsicSize.Min)
        .graphicsLayer {
            // Only the chosen axis is rotated. Scaling cameraDistance by density keeps the
            // perspective the same across screen densities.
            if (axis == Axis.AxisX) rotationX = rotation else rotationY = rotation
            cameraDistance = 12f * density
        }

    // applyComposedModifier adds the composed ShimmerModifier on top of the rotation layer built
    // above.
    OutlinedCard(
        modifier = (baseModifier.applyComposedModifier()),
        shape = RoundedCornerShape(4.dp),
        colors = cardColors,
        border = BorderStroke(1.dp, colorResource(R.color.dark_yellow_color))
    ) {
        // The content is picked from the animated value, not the target face. At or below 90
        // degrees it shows couponText (nothing if that is null), and above 90 it shows the seat
        // message, so the swap happens partway through the flip.
        if (rotation <= 90f) {
            resumeBookingData.couponText?.let { couponText ->
                CustomText(
                    modifier = Modifier
                        .padding(horizontal = 6.dp, vertical = 3.dp)
                        .fillMaxWidth(),
                    text = couponText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(R.color.rtc_black_text),
                    maxLines = 1
                )
            }
        } else {
            // The back-face text gets its own layer from AxisRotationBlock(axis), drawn inside the
            // card's already rotated layer.
            val reverseModifier = Modifier
                .padding(horizontal = 6.dp, vertical = 3.dp)
                .fillMaxWidth()
                .graphicsLayer(AxisRotationBlock(axis))
            CustomText(
                modifier = reverseModifier,
                text = "Finish booking for seat(s): ${resumeBookingData.selectedSeatNos}",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.rtc_black_text),
                maxLines = 1
            )
        }
    }
}

/**
 * Coupon ticker drawn above the booking card. The parent gives it zIndex 1 and a column spacing of
 * -11dp, so it overlaps the card's top edge and draws over it. It flips between coupon and seat
 * messages while the timer shows, and shows a static coupon line otherwise.
 */
@Composable
private fun TickerParent(
    onClose: () -> Unit,
    modifier: Modifier,
    resumeBookingData: ABResumeBookingData,
    timerText: String
) {
    var cardFace by remember { mutableStateOf(CardSide.Front) }
    val intervalMillis = 5000L

    // Keyed on Unit, so the loop starts once when the ticker enters composition and runs until it
    // leaves. The first flip comes after 5 s and then one every 5 s. The face keeps toggling while
    // the static card shows, so FlipCard can come back on either face.
    LaunchedEffect(Unit) {
        delay(intervalMillis)
        while (true) {
            cardFace = cardFace.opposite()
            delay(intervalMillis)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Box(modifier = Modifier.weight(0.90f), contentAlignment = Alignment.TopStart) {
                // Same three-part test as ResumeBookingContent. The timed form flips around the X
                // axis. The untimed form shows couponTextWithoutTimer in a card with the same
                // colours and border.
                if (!ResumeBookingUtils.isPaymentTimerExpired() &&
                    timerText != "00:00" && isTimerShown()
                ) {
                    FlipCard(
                        resumeBookingData,
                        cardFace,
                        Axis.AxisX
                    )
                } else {
                    OutlinedCard(
                        modifier = (Modifier.applyComposedModifier()),
                        shape = RoundedCornerShape(4.dp),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.light_yellow_color)),
                        border = BorderStroke(1.dp, colorResource(R.color.dark_yellow_color))
                    ) {
                        resumeBookingData.couponTextWithoutTimer?.let { couponText ->
                            CustomText(
                                modifier = Modifier
                                    .padding(horizontal = 6.dp, vertical = 3.dp)
                                    .fillMaxWidth(),
                                text = couponText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                color = colorResource(R.color.rtc_black_text),
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            Box(
                modifier = Modifier.weight(0.10f),
                contentAlignment = Alignment.BottomEnd
            ) {
                // The icon content is empty, so this is a 22dp tap target that only calls onClose.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.size(22.dp)
                ) {
                }
            }
        }
    }
}

// -------- Shimmer helpers --------
fun Modifier.applyComposedModifier(): Modifier {
    // composed runs the ShimmerModifier factory separately for each element that uses it, so each
    // card gets its own remembered state instead of sharing one.
    return this.composed(factory = ShimmerModifier)
}

/**
 * Returns the current value of an endless linear sweep from 0 to 1000 that restarts every 2000 ms.
 * For example, 500 ms in it returns 250. The caller reads a changing animated value, so it
 * recomposes while the sweep runs.
 */
@Composable
fun shimmerEffect(): Float {
    val infiniteTransition = rememberInfiniteTransition(label = "")

    val translateAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "",
    )
    return translateAnim
}

// Visibility state of the payment timer
private val timerVisible = mutableStateOf(true)
/**
 * The flag is one process-wide Compose state that starts true, so every banner reads and writes
 * the same value. Any composable that calls isTimerShown recomposes when it changes.
 */
fun isTimerShown(): Boolean = timerVisible.value
fun setTimerShown(value: Boolean) { timerVisible.value = value }
