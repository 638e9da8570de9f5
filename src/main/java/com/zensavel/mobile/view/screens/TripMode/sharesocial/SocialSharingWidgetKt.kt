/*
 * Builds a tappable trip-sharing card in Compose and the share actions behind it. When the card
 * enters composition while online, it parses the trip's two lat-long strings, posts them to the
 * download service and keeps the returned image in state. While offline it only shows a toast. A
 * tap shares the image with a message if an image arrived, or the message alone otherwise, and
 * then calls the caller's callback. The image path goes through a cache file, then a new
 * MediaStore entry and a text file exposed by FileProvider, and both are offered in a system
 * chooser.
 */
package com.zensavel.mobile.view.screens.TripMode.sharesocial

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.SourceAndDestinationData
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.api.FileDownloadServiceProvider
import com.zensavel.mobile.view.screens.TripMode.showToast

import com.app.abhibus.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.net.SocketTimeoutException

/**
 * Draws up to four icons in a row. Each icon is 26 dp square with 2 dp inner padding on every
 * side, so the drawable itself gets 26 - 2*2 = 22 dp.
 */
@Composable
fun FourIconRatingBar(
    iconList: List<Int>,
) {

    val density = LocalDensity.current.density
    // The spacing is given in dp, which already accounts for screen density.
    // iconSize and borderWidth are never used.
    val iconSize = (16.0F * density).dp
    val iconSpacing = 2.dp
    val borderWidth = 1.dp
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // take(4) drops any icons past the fourth, and an empty list draws an empty row.
        iconList.take(4).forEachIndexed { index, icon ->

            Image(
                painter = painterResource(id = icon),
                contentDescription = "Background Image",
                modifier = Modifier
                    .height(26.dp)
                    .width(26.dp)
                    .padding(2.dp),
                contentScale = ContentScale.FillBounds
            )
            // With four icons the spacers fall after indexes 0, 1 and 2, which gives three 2 dp
            // gaps and none after the last icon.
            if (index < 3) {
                Spacer(modifier = Modifier.width(iconSpacing))
            }

        }

    }
}

/**
 * A fixed heading block with no parameters or state: a 35 dp heart icon above two left-aligned
 * lines of white text.
 */
@Composable
fun ShareFeedbackTitleTextView() {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(painter = painterResource(id = R.drawable.ic_heart_trip),
            contentDescription = "Background Image",
            modifier = Modifier
                .height(35.dp)
                .width(35.dp),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = "I Love it",
            modifier = Modifier
                .fillMaxWidth()
                .padding(3.dp), //assign margins
            color = Color(0xFFFFFFFF),
            fontSize = 20.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
        )

        Text(
            text = "Share with others the things that you love.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp), //assign margins
            color = Color(0xFFFFFFFF),
            fontSize = 11.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
        )

    }

}

/**
 * A card that fetches a trip image once and shares on tap. electric picks the message template,
 * tripData supplies the coordinates and destination, modifier sizes the outer box, and onclick
 * runs after the share chooser has been started.
 */
@Composable
fun SocialSharingWidget(
    electric: Boolean, tripData: ABTrip, modifier: Modifier, onclick: () -> Unit
) {
    val context = LocalContext.current
    // Holds the fetched image, which stays null while loading, while offline or after any failure,
    // and in those cases a tap falls back to text-only sharing. remember keeps it across
    // recompositions but not after the card leaves composition.
    var bitmapState by remember { mutableStateOf<ImageBitmap?>(null) }

    // This check runs on every recomposition, but the toast shows once each time the widget
    // enters composition while offline.
    if (!AppPreferences.getInstance().isNetworkConnected()) {
        val message = stringResource(R.string.no_internet_connection)
        LaunchedEffect(Unit) {
            showToast(context, message)
        }
    } else {
        // Keyed on Unit, so the request runs once for each entry into composition, and a different
        // tripData passed in later does not start a new fetch.
        LaunchedEffect(Unit) {
            // Requiring a comma in both strings guarantees that split yields at least two parts,
            // so indexes 0 and 1 below cannot go out of range.
            if (!tripData.bpLatLong.isNullOrEmpty() && !tripData.dpLatLong.isNullOrEmpty()
                && tripData.bpLatLong?.contains(",") == true && tripData.dpLatLong?.contains(",") == true
            ) {
                // Both lat-long strings are split on the comma and their first two parts parsed as
                // doubles, for example "17.38,78.48" gives 17.38 and 78.48. A value that does not
                // parse is skipped, and no image is fetched for it.
                try {
                    val buses = tripData.bpLatLong!!.split(",")
                    val destBuses = tripData.dpLatLong!!.split(",")
                    // Each coordinate pair keeps the order its parts have in the string, and the
                    // third argument is passed through as written.
                    val postData = SourceAndDestinationData(
                        listOf(buses[0].toDouble(), buses[1].toDouble()), listOf(
                            destBuses[0].toDouble(), destBuses[1].toDouble()
                        ), "2"
                    )
                    // Fetch image when composable is launched
                    bitmapState = postDataAndLoadImage(context, postData)
                } catch (e: NumberFormatException) {
                    // Only parse failures are caught here. Network and decoding failures are
                    // handled inside postDataAndLoadImage, which then returns null.
                    e.printStackTrace()
                }
            }
        }

    }


    // Reads bitmapState at tap time, so a tap before the download finishes shares text only.
    // onclick runs after either share path has called startActivity.
    val onClickAction: () -> Unit = {

        if (bitmapState != null) {
            bitmapState?.toAndroidBitmap()?.let { bitmap ->
                shareImageWithText(bitmap, context, tripData, electric)
            }
        } else {
            shareText(context, tripData, electric)
        }
        onclick()

    }


    // The whole card is the click target, and the icons inside have no handlers of their own.
    Box(
        modifier = modifier
            .clickable { onClickAction() },

    ) {
        // A background layer drawn under the Column. The gradient runs from the resource color at
        // x=0 to black at x=300 px, and a wider card stays black past that point.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.details_bg_color), Color.Black
                        ), startX = 0f, endX = 300f
                    ), shape = RoundedCornerShape(16.dp)
                ),

            )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShareFeedbackTitleTextView()
            Spacer(modifier = Modifier.height(10.dp))
            val ratingState = remember { mutableStateOf(4f) }
            // The four drawables are only pictures. The share target is chosen in the system
            // chooser, not by which icon is tapped.
            FourIconRatingBar(

                iconList = listOf(
                    R.drawable.ic_whats_trip,
                    R.drawable.ic_twit_trip,
                    R.drawable.ic_face_trip,
                    R.drawable.ic_insta_trip
                )
            )

        }
    }

}

/**
 * Posts the request, saves the response body to a cache file and decodes it. Returns null on a
 * non-success status, a null body, a timeout or any other exception. Every failure except one
 * during saving or decoding is logged and sent as an analytics event on the main dispatcher.
 */
private suspend fun postDataAndLoadImage(
    context: Context,
    request: SourceAndDestinationData,

    ): ImageBitmap? {

    var imageBitmap: ImageBitmap? = null
    try {
        val apiService = FileDownloadServiceProvider.fileDownloadService
        // postDirections is called on the caller's dispatcher, and a SocketTimeoutException from
        // it goes to its own catch below.
        val response: Response<ResponseBody> = apiService.postDirections(request)

        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                try {
                    // File writing and decoding run on the IO dispatcher. imageBitmap is assigned
                    // inside and read after withContext returns. Every call writes the same cache
                    // file name, so each download replaces the previous one.
                    withContext(Dispatchers.IO) {
                        // Create a file in cache directory to store the image
                        val file = File(context.cacheDir, "downloaded_image.png")

                        // Download and save the image
                        body.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }

                        // Convert saved file to Bitmap and then to ImageBitmap
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        imageBitmap = bitmap.asImageBitmap()
                    }

                } catch (e: Exception) {
                    // Failures while saving or decoding are only printed, with no analytics event,
                    // and they leave imageBitmap null.
                    e.printStackTrace()
                }
            }
        } else {
            // Handle server error response
            Log.e("NetworkError", "Error ${response.code()}: ${response.message()}")
            // In each error branch, trackEvent is called on the main dispatcher.
            withContext(Dispatchers.Main) {
                AppPreferences.getInstance()
                    .trackEvent("Network error", "Error ${response.code()}: ${response.message()}")
            }
        }

    } catch (e: SocketTimeoutException) {
        // Handle timeout error
        Log.e("NetworkError", "Timeout error: ${e.message}")
        // Timeouts send a fixed message instead of the exception text.
        withContext(Dispatchers.Main) {
            AppPreferences.getInstance()
                .trackEvent("Network error", "Network timeout. Please try again later.")
        }
    } catch (e: Exception) {
        // Handle generic error
        Log.e("NetworkError", "Error: ${e.message}")
        withContext(Dispatchers.Main) {
            AppPreferences.getInstance().trackEvent("Network error", "${e.message}")
        }
    }
    return imageBitmap
}


// Helper function to share image and text
private fun shareImageWithText(
    bitmap: Bitmap, context: Context, tripData: ABTrip, electric: Boolean
) {

    // Sends the bitmap and the message through a chooser. Each call inserts a new MediaStore image
    // row and overwrites share_text.txt. If insert returns null, nothing is shared and only a
    // console line is printed.
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"

    // Save bitmap to MediaStore
    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.TITLE, "RoadPalTrips")
        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    }
    val contentResolver: ContentResolver = context.contentResolver
    // The row is added to shared external images with only a title and a MIME type, and the PNG
    // written to this URI becomes the content that other apps read.
    val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

    imageUri?.let { uri ->
        // Write the bitmap to the URI
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        }

        // Message text
        val shareText = if (electric) {
            "Hey there! I am saving our precious environment. Want to know how?\n" +
                    "Follow me while I am travelling in an Electric Bus - that I booked on RoadPal. It also has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes.\n" +
                    "#electricbus #environment #bustrip #roadpal #traveldiary #nostalgia #bus\n " +
                    "https://link.roadpal.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"
        } else {
            "Hey there! Follow my bus trip to ${tripData.destination ?: ""} and stay connected with me.\n" +
                    "Check out RoadPal app, from where I got this booking. It has cool features such as Live Bus Tracking, " +
                    "Free Cancellation and Assured where you can get upto 150X refunds if your plan changes.\n" +
                    "#bustrip #roadpal #traveldiary #nostalgia #bus\n" +
                    " https://link.roadpal.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"
        }

        // Create a temporary file with the text content
        val textFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "share_text.txt")
        // The text file lives in the app's external documents directory and is overwritten on each
        // share.
        FileWriter(textFile).use { writer ->
            writer.write(shareText)
        }
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val textFileUri = FileProvider.getUriForFile(context, "${context.packageName}.provider", textFile)

        // Set the image URI and text content to the intent
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        // Lets the receiving app read the content URI placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Also offer sharing both the image and the text file
        val chooserIntent = Intent.createChooser(intent, "Share Image and Content")
        val multipleOptionsIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "*/*"  // General MIME type for multi-item sharing
            putExtra(Intent.EXTRA_STREAM, arrayListOf(uri, textFileUri))
            putExtra(Intent.EXTRA_TEXT, shareText)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val multipleChooserIntent = Intent.createChooser(multipleOptionsIntent, "Share Image and Content with Instructions").apply {
            putExtra(
                Intent.EXTRA_TEXT, "Copy the text below to the app if needed:\n$shareText" // Prompt user to manually paste
            )
        }

        // EXTRA_INITIAL_INTENTS puts the multi-item chooser at the front of the main chooser's
        // list, so the user sees the single-image targets and that extra entry together.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(multipleChooserIntent))
        context.startActivity(chooserIntent)
    } ?: run {
        println("Failed to create image URI")
    }

}

/**
 * The text-only share path, used when no image is available. The messages match the image path,
 * except that the non-electric one puts the hashtags and the link on one line.
 */
fun shareText(
    context: Context,
    tripData: ABTrip,
    electric: Boolean,
) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        val shareText = if (electric) {
            "Hey there! I am saving our precious environment. Want to know how?\n" +
                    "Follow me while I am travelling in an Electric Bus - that I booked on RoadPal. It also has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes.\n" +
                    "#electricbus #environment #bustrip #roadpal #traveldiary #nostalgia #bus\n " +
                    "https://link.roadpal.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"
        } else {
            "Hey there! Follow my bus trip to ${tripData.destination ?: ""} and stay connected with me.\n" +
                    "Check out RoadPal app, from where I got this booking. It has cool features such as Live Bus Tracking, " +
                    "Free Cancellation and Assured where you can get upto 150X refunds if your plan changes.\n" +
                    "#bustrip #roadpal #traveldiary #nostalgia #bus https://link.roadpal.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"
        }

        putExtra(Intent.EXTRA_TEXT, shareText)
        type = "text/plain"
    }

    // A null title lets the system use its default chooser heading.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}

/**
 * A thin wrapper over asAndroidBitmap, so the share code receives a platform Bitmap.
 */
fun ImageBitmap.toAndroidBitmap(): Bitmap = this.asAndroidBitmap()
