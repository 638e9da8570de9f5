/*
 * Renders a Compose music card for the trip screen from the state flows of a
 * TravelDashboardViewModel. MusicWidget reads three boolean flows (not installed, not logged in,
 * auth required) and picks one of three views: an empty spacer, a gray login prompt (EmptyUI with
 * ShareTitleTextView), or MergedUI. MergedUI can place a Connect button row above ImageButtonRow.
 * ImageButtonRow shows either a green connect tile or a now-playing row with artwork, track text
 * and previous, play/pause and next buttons. Clicks travel back up as lambdas that MusicWidget
 * binds to view-model calls, each given the current Context, and every branch is picked again when
 * a collected flow emits.
 */
package com.zensavel.mobile.view.screens.TripMode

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.app.abhibus.R

/**
 * Picks the state to show from the view model's flows. onViewLoaded(true) is called only on the
 * path that reaches MergedUI, so the caller hears nothing when the empty or login-prompt view is
 * shown. Because the call sits in the composable body, it runs again on each recomposition of that
 * branch.
 */
@Composable
fun MusicWidget(musicViewModel: TravelDashboardViewModel?,
    modifier: Modifier,
    onViewLoaded: (Boolean)-> Unit,
    )
{
    Log.d("TAG", "MusicWidget: ")
    val context = LocalContext.current
    // Sits in the composable body, so the connect request is made each time this function
    // composes, using the Context that Compose provides.
    musicViewModel?.connectSpotify(context)
    // collectAsState wraps each flow in Compose State. Reading .value below subscribes this
    // composable, so a new emission recomposes it and the branch is picked again. With a null view
    // model these locals are null.
    val spotifyNotInstalled = musicViewModel?.spotifyNotInstalledFlow?.collectAsState()
    val isNotLoggedIn = musicViewModel?.notLoggedInFlow?.collectAsState()
    val authRequired = musicViewModel?.authRequired?.collectAsState()
    // A missing app takes priority: a zero-width Spacer draws nothing, and the login and player
    // checks are never reached.
    if(spotifyNotInstalled!!.value)
    {
        Spacer(modifier = Modifier.width(0.dp))
    }
    else{
        if(isNotLoggedIn!!.value) {
            // isNotLoggedIn.value is true on this path, so EmptyUI always takes its prompt branch
            // from this call.
            EmptyUI(modifier,isNotLoggedIn.value)
        }
        else{
            onViewLoaded(true)
            // The lambdas match MergedUI's parameters by position. Connect is bound to
            // connectSpotify; connect-and-authorize, disconnect and image are no-ops; then come
            // previous, play/pause and next.
            MergedUI(
                modifier,
                {musicViewModel?.connectSpotify(context)},
                {},
                {},
                {},
                {
                    musicViewModel?.skipPrevious(context)
                },
                {
                    // authRequired is read when the click happens, not when the lambda is built.
                    // If it is true, the click reconnects; otherwise it subscribes to the player.
                    if(authRequired!!.value) {
                        musicViewModel?.connectSpotify(context)
                    }else{
                        musicViewModel?.subscribePlayer(context)
                    }
                },
                {
                    musicViewModel?.skipNext(context)
                },
                musicViewModel
            )
        }
    }
}

/**
 * Stacks the optional Connect row over the player controls inside a Column clipped to 16dp
 * corners. It collects notLoggedInFlow itself, so the Connect row appears or disappears on a new
 * emission even though MusicWidget only reaches here when that flag was false.
 */
@Composable
fun MergedUI(
    modifier: Modifier,
    onConnectClicked: () -> Unit,
    onConnectAndAuthorizeClicked : () -> Unit,
    onDisconnectClicked : () -> Unit,
    onImageClicked:() ->Unit,
    onSkipPreviousClicked:() ->Unit,
    onPlayPauseClicked:() ->Unit,
    onSkipNextClicked:() ->Unit,
    musicViewModel: TravelDashboardViewModel?
)
{
    val connectState = musicViewModel?.notLoggedInFlow?.collectAsState()
    Column(
        modifier = modifier.clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        // The Connect button shows while the not-logged-in flag is true; otherwise a zero-height
        // Spacer keeps the Column's content the same.
        if(connectState!!.value)
        {
            ButtonRow(onConnectClicked)
        }else
        {
            Spacer(modifier = Modifier.height(0.dp))
        }

        // ImageButtonRow takes a non-null view model, so the controls are drawn only when one is
        // present.
        musicViewModel?.let {
            ImageButtonRow(
                onConnectClicked,
                onImageClicked,
                onSkipPreviousClicked,
                onPlayPauseClicked,
                onSkipNextClicked,
                it
            )
        }
    }
}

/**
 * Draws a translucent dark pill holding one Connect button that calls onConnectClicked directly.
 * The gradient runs in pixels from x=0 to x=200; past 200px the end colour is held, since clamping
 * is the Brush default.
 */
@Composable
fun ButtonRow(onConnectClicked: () -> Unit )
{
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    )
    {
        Row(
            modifier = Modifier
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0x99434343),
                            Color(0x99000000),
                            // Add more colors as needed
                        ),
                        startX = 0f,
                        endX = 200f,
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp, vertical = 6.dp)
            ,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            Button(
                onClick = onConnectClicked,
                modifier = Modifier.padding(end = 8.dp)
            )
            { Text(text = "Connect")}
        }
    }
}

/**
 * Collects five flows from the view model and draws one of two layouts. When connectionFlow is
 * true it shows a green tap-to-connect tile; when it is false it shows artwork, title, artist and
 * transport buttons.
 */
@Composable
fun ImageButtonRow(
    onConnectClicked: () -> Unit,
    onImageClicked:() ->Unit,
    onSkipPreviousClicked:() ->Unit,
    onPlayPauseClicked:() ->Unit,
    onSkipNextClicked:() ->Unit,
    musicViewModel : TravelDashboardViewModel
)
{
    val isPlaying = musicViewModel.playingFlow.collectAsState()
    val image = musicViewModel.imageState.collectAsState()
    val title = musicViewModel.trackName.collectAsState()
    val subtitle = musicViewModel.artistName.collectAsState()
    val connectState = musicViewModel.connectionFlow?.collectAsState()

    // Runs during composition. Each recomposition where a non-empty, non-null title and a true
    // connection flag occur together calls updateVisibility again.
    if(!title.value.isNullOrEmpty() && connectState!!.value)
    {
        musicViewModel.updateVisibility()
    }

    // Takes the tile branch while the connection flag is true. A tap on the 150dp tile calls
    // updateVisibility first and then onConnectClicked, in that order.
    if(connectState!!.value)
    {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(3.dp)
                .background(Color(0xFF1DB954), RoundedCornerShape(8.dp))
                .clickable { musicViewModel.updateVisibility();onConnectClicked() }
            ,
            contentAlignment = Alignment.Center
        )
        {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Image(
                    painter = painterResource(id = R.drawable.ic_spotify_imagpng),
                    contentDescription = "spotify",
                    modifier = Modifier
                        .size(40.dp), // Specify the desired size
                    contentScale = ContentScale.FillBounds // Adjust the content scale
                )
                Text(text = "Connect\nWith Spotify",
                    modifier = Modifier.padding(start = 15.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

            }
        }
    }
    else
    {
        /**
         * For Connected State
         */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.music_bg_1),
                            colorResource(id = R.color.music_bg_2)
                            // Add more colors as needed
                        ),
                        startX = 0f,
                        endX = 300f,
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .padding(12.dp)
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Coil's rememberAsyncImagePainter loads whatever model imageState currently holds.
            // The image is drawn cropped into a 91dp square with 10dp corners, and the painter
            // updates when that model changes.
            Image(
                painter = rememberAsyncImagePainter(image.value),
                contentDescription = null, // Provide a content description for accessibility
                modifier = Modifier
                    .size(91.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop // or ContentScale.Fit based on your needs
            )

            CustomSpacerView(modifier = Modifier.width(10.dp))

            // Inside the Row, fillMaxSize takes the width left after the 91dp image and 10dp
            // spacer. SpaceBetween pushes the text block to the top and the buttons to the bottom.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            )
            {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // A null title or artist is shown as an empty string, and maxLines = 1 keeps
                    // each to a single line.
                    Text(text = title.value ?: "",
                        color =colorResource(id = R.color.grey1),
                        fontSize = 14.sp,
                        maxLines = 1,
                        )
                    Text(text = subtitle.value ?: "",
                        color =colorResource(id = R.color.grey1),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }
                Row(modifier = Modifier,horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically){
                    IconButton(onClick = onSkipPreviousClicked){
                        Icon(painter = painterResource(id = R.drawable.ic_skip_previous_music),
                            contentDescription =  "skip_prev")
                    }
                    Spacer(modifier = Modifier.width(5.dp))

                    IconButton(onClick = onPlayPauseClicked) {
                        // The icon follows isPlaying only. A click does not flip it locally; it
                        // changes when playingFlow emits a new value.
                        Image(
                            painter = painterResource(if (isPlaying.value) R.drawable.ic_pause_trip else R.drawable.ic_play_trip),
                            contentDescription = "Play/Pause",
                            modifier = Modifier.size(35.dp),
                            contentScale = ContentScale.FillBounds)
                    }
                    Spacer(modifier = Modifier.width(5.dp))

                    IconButton(onClick = onSkipNextClicked){
                        Icon(painter = painterResource(id = R.drawable.ic_skip_next_music),
                            contentDescription =  "skip_prev")
                    }

                }
            }
        }

    }

}

/**
 * When the flag is true, a full-size gray background box sits behind a centred Column of text in
 * the same Box. Both gradient colours are Gray, so the fill looks flat. When the flag is false,
 * only a zero-height Spacer is emitted.
 */
@Composable
fun EmptyUI(modifier:Modifier,isNotLoggedIn: Boolean) {
    if(isNotLoggedIn)
    {
        Box(modifier = modifier) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Gray,
                                Color.Gray,
                                // Add more colors as needed
                            ),
                            startY = 0f,
                            endY = 200f,
                        ),
                        shape = RoundedCornerShape(16.dp)
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                ShareTitleTextView()
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
    else
    {
        Spacer(modifier = Modifier.height(0.dp))
    }

}
/**
 * Draws two left-aligned white lines of text, a 20sp heading and an 11sp instruction, each filling
 * the available width.
 */
@Composable
fun ShareTitleTextView()
{
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        Text(
            text = "Spotify",
            modifier = Modifier
                .fillMaxWidth()
                .padding(3.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
            )
        Text(
            text = "Hey Zendo Traveller must go to the Spotify and log-in",
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start
        )
    }
}
