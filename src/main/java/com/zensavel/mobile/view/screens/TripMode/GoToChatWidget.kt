/*
 * Draws a tappable help card for the trip screen and, on tap, opens a help center page whose
 * address is kept in app preferences. GoToChatWidget passes helpButton a click handler that checks
 * connectivity first: when offline it shows a toast, and when online it sends the trip's ticket
 * number and order id to openHelpCenter, which hands them to moveToHelpCenter. That function does
 * nothing unless a redirect URL is stored. Otherwise it logs a trip event, starts
 * ABRouletteFragment with the URL and flags as extras, and finishes the current activity.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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

@Composable
fun GoToChatWidget(
    trip: ABTrip?,
    modifier: Modifier,
    activity: Activity,
    viewModel: TravelDashboardViewModel
) {
    val context = LocalContext.current
    // The message is resolved here during composition, because stringResource cannot be called
    // inside the click lambda.
    val networkMessage = stringResource(R.string.no_internet_connection)
    helpButton("Need help?", "Available 24/7", modifier,
        {
            if (!AppPreferences.getInstance().isNetworkConnected){
                showToast(context, networkMessage)
            }else{
                // When trip is null, a tap while online does nothing.
                trip?.let { openHelpCenter(activity,it.ticketNo,it.order_id,viewModel, it) }
            }

        })
}
/**
 * Shows a rounded card with an icon above a centered title and subtitle, and calls onclick when
 * any part of the card is tapped.
 */
@Composable
fun helpButton(
    title: String,
    subTitle: String,
    modifier: Modifier,
    onclick: () -> Unit
) {
    // main Box
    Box(
        modifier = modifier
            .clickable { onclick.invoke() }
            .background(
                colorResource(R.color.baige),
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween pins the icon to the top and the text block to the bottom of the box's
        // height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 18.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.support_icon),
                contentDescription = "Background Image",
                modifier = Modifier.size(50.dp),
                contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color =  colorResource(R.color.font_grey),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = subTitle,
                    modifier = Modifier.fillMaxWidth(),
                    color =  colorResource(R.color.font_grey),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Forwards every argument unchanged to the private moveToHelpCenter.
 */
fun openHelpCenter(activity: Activity, ticketNo: String?, order_id: String?, viewModel: TravelDashboardViewModel, trip: ABTrip?){
    moveToHelpCenter(activity,ticketNo,order_id,viewModel, trip)
}
private fun moveToHelpCenter(activity: Activity, ticketNo: String?, order_id: String?, viewModel: TravelDashboardViewModel, trip: ABTrip?) {
    val helpcenterBanner = AppPreferences.getInstance().helpCenterBanner?.redirectUrl
    // A null or empty redirect URL ends the call with no event logged and no navigation.
    if (helpcenterBanner.isNullOrEmpty() == false)
    {
        val helpCenterURL = AppPreferences.getInstance().helpCenterBanner.redirectUrl
        activity?.let { activity ->
            val intent = Intent(activity, ABRouletteFragment::class.java)
            if (trip != null) {
                // The widget-click event is logged only when a trip is known.
                viewModel.logTripEvent("trip_mode_widget_click", trip , "helpBot")
            }
            Log.d("TAG", "moveToHelpCenter: ${ticketNo?: order_id}")
            Log.d("TAG", "moveToHelpCenter: ${helpCenterURL!!.replace("{version}", "v81")}")
            // Every "{version}" placeholder in the URL becomes the fixed text "v81", so
            // ".../{version}/help" is sent as ".../v81/help".
            intent.putExtra("url", helpCenterURL.replace("{version}", "v81"))
            intent.putExtra("train", false)
            intent.putExtra("isPostData", "10")
            // The ticket number is used when it is non-null; otherwise the order id is sent, and
            // the extra is null if both are null.
            intent.putExtra("ticketNo", ticketNo ?: order_id)
            // The guest flag is true exactly when no user is stored in preferences.
            intent.putExtra("isGustTicket", AppPreferences.getInstance().user == null)
            intent.putExtra("cache", false)
            intent.putExtra("hotel",false)
            intent.putExtra("noDialog",true)
            activity.startActivity(intent)
            // Because the current activity finishes after the new one starts, pressing back from
            // the help center does not return to this screen.
            activity.finish()
        }
    }
}
