/*
 * Draws one alternate-flight result as a ticket card. The card has three stacked pieces: a top
 * panel with a background image and header row, a dashed separator strip, and a bottom panel with
 * ticket number, boarding and date details, optional offer cards and an optional fare row. The top
 * panel is clipped by TicketShadowLayer and outlined by TicketOutlineDrawer. The bottom panel uses
 * TicketLayerConfigurer and TicketBorderDrawer instead. Negative spacing makes the pieces overlap,
 * so the separator lies across both seams.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zensavel.mobile.datamodel.AlternateFlightsDataModel

@Composable
fun TicketDetailsComposable(
    alternateFlightsDataModel: AlternateFlightsDataModel,
    onClick: () -> Unit
) {
    BoxWithConstraints(modifier = Modifier.padding(10.dp)) {
        // maxWidth is the width left inside the 10dp padding, so for a 340dp maxWidth the
        // separator strip is 314dp wide.
        val canvasWidth = maxWidth - 26.dp
        // A spacing of -15dp pulls each child 15dp up over the one before it, so the 30dp
        // separator straddles the panel edges.
        Column(
            verticalArrangement = Arrangement.spacedBy((-15).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(TicketShadowLayer)
                    .background(Color.White)
                    .drawBehind(TicketOutlineDrawer)
                    .padding(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    BackgroundImage()
                    TopStartRow(alternateFlightsDataModel)
                }
            }
            // zIndex 2 draws the strip above both panels. The offset comes after background, so
            // the white strip stays in place while the dashed canvas inside it shifts 22dp right.
            Box(
                modifier = Modifier
                    .width(canvasWidth)
                    .height(30.dp)
                    .zIndex(2f)
                    .background(Color.White)
                    .offset(x = 22.dp, y = 0.dp)
            ) {
                Canvas(
                    modifier = Modifier
                        .matchParentSize(),
                    onDraw = DashedBorderDrawer
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(TicketLayerConfigurer)
                    .background(Color.White)
                    .drawBehind(TicketBorderDrawer)
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TicketNoAndFlightName(alternateFlightsDataModel)
                TicketBoardingAndDate(alternateFlightsDataModel)

                // A null offerTxt shows no offer cards. Otherwise "A,B" becomes two cards and text
                // without a comma becomes one, which includes an empty string giving one empty
                // card.
                alternateFlightsDataModel.offerTxt?.let {
                    val arr = if (it.contains(",")) {
                        it.split(",")
                    } else {
                        listOf(it)
                    }
                TicketOfferCards(arr)
            }

                // The fare row appears only for a non-null, non-empty fare, which is what makes
                // the !! below hold.
                if (!alternateFlightsDataModel.cheapestFare.isNullOrEmpty()) {
                FlightsRow(
                    alternateFlightsDataModel.cheapestFare!!,
                        onClick = { onClick() }
                    )
                }
            }
        }
    }
}
