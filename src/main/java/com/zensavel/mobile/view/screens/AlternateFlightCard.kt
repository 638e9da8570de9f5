/*
 * Builds a white, clickable card from one alternate-flight model. Its nullable fields are joined
 * into lines, so missing parts drop out instead of printing "null".
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.view.components.texts.CustomText

/**
 * Card of the no-results page that offers the cheapest alternate flight for the searched route:
 * airline and flight number, route, date, departure/arrival times, duration and the fare.
 * Tapping anywhere on the card calls onClick.
 */
@Composable
fun AlternateFlightCard(model: AlternateFlightsDataModel, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Joins the flight name and number with a space; when both are null, the text is
                // empty.
                CustomText(
                    modifier = Modifier,
                    text = listOfNotNull(model.flightName, model.flightNumber).joinToString(" "),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
                // Puts a currency sign before the fare; a null fare leaves the right side of the
                // row blank.
                CustomText(
                    modifier = Modifier,
                    text = model.cheapestFare?.let { "\u20B9 $it" } ?: "",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
            }
            // Null ends become empty strings, so the arrow is always drawn even when one or both
            // stops are missing.
            CustomText(
                modifier = Modifier.padding(top = 4.dp),
                text = "${model.source ?: ""} \u2192 ${model.destination ?: ""}",
                fontSize = 13.sp,
                color = Color.DarkGray
            )
            // Joins date, times and duration with bullets and drops each part that is null or
            // empty. journeyDate is used when present, else day and month joined with a space.
            // Start and end times give "06:00 - 08:15", or just one time when the other is null.
            CustomText(
                modifier = Modifier.padding(top = 4.dp),
                text = listOfNotNull(
                    model.journeyDate ?: listOfNotNull(model.day, model.month).joinToString(" ").ifEmpty { null },
                    listOfNotNull(model.journeyStartTime, model.journeyEndTime).joinToString(" - ").ifEmpty { null },
                    model.totalJourneyTime
                ).joinToString("  \u2022  "),
                fontSize = 12.sp,
                color = Color.Gray
            )
            // The green offer line appears only when the offer text is not empty, and the !! below
            // relies on this check.
            if (!model.offerTxt.isNullOrEmpty()) {
                CustomText(
                    modifier = Modifier.padding(top = 4.dp),
                    text = model.offerTxt!!,
                    fontSize = 12.sp,
                    color = Color(0xFF2E7D32)
                )
            }
        }
    }
}
