/*
 * Draws a speedometer gauge in Compose and wraps it in a widget that shows the gauge only while
 * location permission is held. SpeedometerWidget keeps speed and permission flags in remembered
 * state. The permission flag is set by a check on first composition, a re-check on every
 * ON_RESUME, the permission launcher result, and the "permission" type override. While permission
 * is held, a loop copies the last stored speed from AppPreferences into state every 10 seconds and
 * hands it to Speedometer, which animates toward it on a Canvas. Otherwise a prompt button either
 * requests permission or opens a dialog that sends the user to app settings.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.zensavel.mobile.view.components.texts.CustomText
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin

/**
 * Maps speed onto a 270° arc that starts at 135°. Canvas y grows downward, so 135° is lower-left,
 * and the arc sweeps clockwise over the top to 405°, the same direction as 45°, which is
 * lower-right.
 */
@Composable
fun Speedometer(speed: Float) {
    // Each new speed eases the needle from its previous value instead of jumping. The numeric
    // readout below uses the raw speed, so the number changes at once while the needle catches up.
    val animatedSpeed by animateFloatAsState(targetValue = speed)
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {

        val activeColor = colorResource(id = R.color.grey_circle)
        val darkColor = colorResource(id = R.color.grey_circle_inner)
        val textColor = colorResource(id = R.color.light_grey_text_color)
        val grey1=colorResource(id = R.color.grey1)
        val green=colorResource(id = R.color.dash_green)
        val yellow=colorResource(id = R.color.dash_yellow)
        val red=colorResource(id = R.color.dash_red)


        Canvas(
            modifier = Modifier.size(120.dp)
        ) {
            // Background Track
            val trackWidth = 3.dp.toPx()
            // A radius of 0.54 of the width is more than half the width, so on the 120dp canvas
            // this ring has a radius of 64.8dp and reaches past the box edge.
            drawCircle(
                color = activeColor,
                radius = size.width * 0.54f,
                style = Stroke(width = trackWidth, cap = StrokeCap.Round)
            )

            drawCircle(
                color = darkColor,
                radius = size.width * 0.52f,
                style = Stroke(width = trackWidth, cap = StrokeCap.Round)
            )

            // Speedometer Marks
            val maxSpeed = 180
            val steps = 18 // Adjust for more/less marks
            // With 18 steps over 270°, adjacent marks are 15° apart.
            val anglePerMark = 270f / steps

            // The range is inclusive, giving 19 dots. Index i stands for i*10 km/h, so i=0 sits at
            // 135° and i=18 at 135+18*15 = 405°.
            for (i in 0..maxSpeed / 10) { // Iterate in increments of 10
                val angle = (135f + (anglePerMark * i))
                // Dots lie on a radius of minDimension/3.5, which is about 34dp on the 120dp
                // canvas and inside the text radius used for labels.
                val x = center.x + cos(Math.toRadians(angle.toDouble())) * size.minDimension / 3.5
                val y = center.y + sin(Math.toRadians(angle.toDouble())) * size.minDimension / 3.5

                // The ranges overlap at 6 and 12, and the first matching branch wins. So i=6 takes
                // green and i=12 takes yellow, which gives the splits noted beside each branch.
                val dotColor = when {
                    i in 0..6 -> green // 0 to 6 (Slow)
                    i in 6..12 -> yellow // 7 to 12 (Medium)
                    i in 12..18 -> red // 13 to 18 (Fast)
                    else -> green
                }

                // Draw dot marks
                drawCircle(
                    color = dotColor,
                    radius = 2.dp.toPx(),
                    center = Offset(x.toFloat(), y.toFloat())
                )
                // Only even indices get a label, giving 10 labels: 0, 20, …, 180. They sit on a
                // radius of minDimension/2.5, 48dp here, outside the dots.
                if (i % 2 == 0) {
                    val textRadius = size.minDimension / 2.5 // Adjust radius for text placement
                    val textX = center.x + cos(Math.toRadians(angle.toDouble())) * textRadius
                    val textY = center.y + sin(Math.toRadians(angle.toDouble())) * textRadius

                    // Draw number text at even indices
                    val speedLabel = (i * 10).toString() // Convert speed value to text
                    // The native Canvas is used for text. The y coordinate passed to drawText is
                    // the baseline, so each label sits slightly above its computed point and is
                    // centred only horizontally.
                    drawIntoCanvas { canvas ->
                        val paint = Paint().asFrameworkPaint().apply {
                            color = android.graphics.Color.GRAY
                            // This size is in raw pixels, not sp, so labels do not scale with
                            // screen density or font settings.
                            textSize = 18f
                            textAlign = android.graphics.Paint.Align.CENTER
                            isFakeBoldText = true
                        }
                        canvas.nativeCanvas.drawText(speedLabel, textX.toFloat(), textY.toFloat(), paint)
                    }

                }
            }

            // Speedometer Needle
            val minSpeed = 0f
            // The angle is linear in speed: 0 gives 135°, 90 gives 135+0.5*270 = 270° (straight
            // up), and 180 gives 405°. Values outside 0–180 are not clamped, so 200 gives 435° and
            // the needle points past the last mark.
            val needleAngle = 135 + (animatedSpeed - minSpeed) / (180f - minSpeed) * 270f
            // The needle length equals the label radius, so the tip reaches the label ring, 48dp
            // on a 120dp canvas.
            val needleLength = size.minDimension / 2.5 // Line from center to border
            // These come from the canvas size, so they equal center.x and center.y used for the
            // marks.
            val centerX = size.width / 2
            val centerY = size.height / 2

            val needleX = centerX + cos(Math.toRadians(needleAngle.toDouble())) * needleLength
            val needleY = centerY + sin(Math.toRadians(needleAngle.toDouble())) * needleLength

            // Draw needle line
            drawLine(
                color = Color.Red,
                start = Offset(centerX, centerY),
                end = Offset(needleX.toFloat(), needleY.toFloat()),
                strokeWidth = 3.dp.toPx(),
                cap = StrokeCap.Round
            )


            // Needle hub in the center of the Speedometer
            drawCircle(
                color = textColor,
                radius = 8.dp.toPx(), // Size of the circle
                center = Offset(centerX, centerY)
            )

        }

        // The 80dp top padding pushes the readout below the hub inside the full-size Box. toInt
        // truncates, so 42.9 shows as "42/ ".
        Row(modifier=Modifier.padding(top=80.dp), horizontalArrangement=Arrangement.Center, verticalAlignment = Alignment.Bottom) {
            CustomText(
                modifier = Modifier.wrapContentSize(),
                text = "${speed.toInt()}/ ",
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                color = grey1,
                textAlign = TextAlign.Center
            )
            CustomText(
                modifier = Modifier.wrapContentSize(),
                text = "kmph",
                fontSize = 8.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                color = grey1,
                textAlign = TextAlign.Center,
            )
        }

    }
}

/**
 * type is compared only with "permission". The caller's modifier is applied to whichever Column is
 * shown.
 */
@Composable
fun SpeedometerWidget(type: String,modifier: Modifier=Modifier) {

    // Starts at 0, so the gauge shows zero until the polling loop makes its first read.
    var speed by remember { mutableStateOf(0f) }
    var hasPermission by remember { mutableStateOf(false) }

    // This assignment runs on every recomposition, not once. With type "permission", any false
    // value written by a check is replaced by true the next time this function recomposes.
    if(type=="permission"){
        hasPermission=true
    }

    var showContinueDialog by remember { mutableStateOf(false) }
    var permissionRequested by remember { mutableStateOf(false) }

    val context= LocalContext.current

    val permissions = ActivityResultContracts.RequestMultiplePermissions()

    // Launcher for requesting permission
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = permissions
    ) { permissionsMap ->
        val locationPermissionGranted = permissionsMap[Manifest.permission.ACCESS_FINE_LOCATION] == true
                || permissionsMap[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        // A grant of either fine or coarse location counts as permission.
        hasPermission = locationPermissionGranted
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Add and remove observer when composable enters/leaves the composition
    DisposableEffect(lifecycleOwner) {
        // Re-checking on resume picks up a grant made in system settings after the user returns
        // from the screen opened by the dialog.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val locationPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

                hasPermission = locationPermissionGranted

                // Logs the value just written above, so the event records the result of this
                // check.
                AppPreferences.getInstance().trackEvent("hasPermission", "Parent Activity onResume triggered hasPermission-- ${hasPermission}")

            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        // The observer is removed when the widget leaves composition or when lifecycleOwner
        // changes, so the effect re-registers on the new owner.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Runs once when the widget enters composition. addObserver also brings a new observer up to
    // the owner's current state, so on an already resumed owner the ON_RESUME check above fires as
    // well.
    LaunchedEffect(Unit) {
        val locationPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        hasPermission = locationPermissionGranted

    }

    if (hasPermission) {
        // Fetch speed from AppPreferences

        LaunchedEffect(Unit) {
            // The effect belongs to the permission branch. It starts when that branch enters
            // composition, reads immediately and then every 10 seconds, and is cancelled when
            // hasPermission turns false. This widget only displays the value that AppPreferences
            // last stored.
            while (true) {
                val lastSpeed = AppPreferences.getInstance().getLastSpeed()
                speed = lastSpeed.toFloat()
                delay(10000) // Wait 10 seconds
            }
        }

        Column(
            modifier=modifier.clip(RoundedCornerShape(size=16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth().background(Color.Transparent), contentAlignment = Alignment.TopStart) {
                Speedometer(speed=speed)
                // Aligned to the bottom of the same Box as the gauge, so its white background
                // covers whatever part of the gauge lies under it.
                CustomText(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color.White)
                    .padding(start = 8.dp, end = 8.dp, top = 5.dp, bottom = 12.dp), text = "Your travelling speed", fontSize = 12.sp, fontWeight = FontWeight.Normal, color = colorResource(
                    R.color.grey1
                ), textAlign = TextAlign.Center)
            }
        }
    }
    else {
        // Display content to request permission
        Column(modifier=modifier.clip(RoundedCornerShape(size=16.dp))
            .background(Color.White, shape = RoundedCornerShape(size=16.dp))
            .clip(RoundedCornerShape(size=16.dp)).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            CustomText(modifier = Modifier.wrapContentSize(), text = "Location permission is required for speed calculation.", fontSize = 12.sp, fontWeight = FontWeight.Normal, color = Color.Black, textAlign = TextAlign.Center)
            // The click handler casts the context to ComponentActivity, so this widget must be
            // hosted in one. The first press always launches the request, because
            // permissionRequested starts false. On later presses the request is launched again
            // only when the system says a rationale should be shown. For example, after a denial
            // with "don't ask again", the rationale check returns false and the settings dialog
            // opens instead. permissionRequested is remembered state, so it resets if the widget
            // leaves composition.
            androidx.compose.material3.Button (
                onClick = {
                    val activity = (context as ComponentActivity) // Get Activity from context
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                        // Check if we should show rationale or request permission
                        if (!permissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Request the location permissions
                            permissionRequested = true
                            // Requests both permissions together. The launcher callback above
                            // treats a grant of either one as success.
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                        } else {
                            // Show Continue dialog
                            showContinueDialog = true
                        }
                    } else {
                        // Permission already granted
                        hasPermission = true
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(
                    R.color.dash_red),
                    contentColor = Color.White
                )
            ) {
                Text("Check Location Permission")
            }

        }

    }

    // The dialog is driven by its own flag, independently of which permission branch is on screen.
    if (showContinueDialog) {
        AlertDialog(
            onDismissRequest = { showContinueDialog = false}, // Dismiss
            confirmButton = {
                Button(
                    onClick = {

                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The "package:" URI opens this app's own details page. When the user
                            // comes back, the ON_RESUME observer re-checks and updates
                            // hasPermission.
                            data = Uri.parse("package:${context.packageName}")
                        }

                        context.startActivity(intent)

                        showContinueDialog = false
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(
                        R.color.dash_red),
                        contentColor = Color.White)
                ) {
                    Text("Open Settings")
                }
            },
            dismissButton = {
                Button(
                    onClick = { showContinueDialog = false }, // Dismiss
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.LightGray,
                        contentColor = Color.Black
                    )
                ) {
                    // Cancel only closes the dialog. permissionRequested stays true, so the next
                    // prompt press opens the dialog again unless a rationale is due.
                    Text("Cancel")
                }
            },
            title = { Text("Permission permanently denied.") },
            text = { Text("Please enable the 'Location ' from the app settings.") }
        )
    }
}
