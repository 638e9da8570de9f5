/*
 * Shows the applied filters and sort option as a wrapping row of removable chips. Each chip's
 * label comes from filterLabel, which turns known keys into readable text. Pressing a chip's close
 * control passes that chip's filter model back through onCloseClicked, so removing it is up to the
 * caller. The screen only reads the list and keeps no state of its own.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.view.components.shapes.ChipDesign
import com.zensavel.mobile.view.components.spacer.CustomSpacerView

@Composable
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
fun AppliedFiltersScreen(
    initiallySelectedFilters: List<ABSelectedFilterModel>,
    onCloseClicked: (ABSelectedFilterModel) -> Unit
) {
    Column {
        // maxItemsInEachRow is unbounded, so rows wrap only when the next chip no longer fits the
        // width inside the 10dp side padding.
        FlowRow(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.Center,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Chips follow list order, and an empty list renders an empty row.
            initiallySelectedFilters.forEach { chipData ->
                Column {
                    // The lambda captures chipData, so the callback receives this chip's model
                    // rather than its label.
                    ChipDesign(
                        filterLabel(chipData.filterDisplay),
                        onCloseClicked = {
                            onCloseClicked.invoke(chipData)

                        },
                    )
                    // The spacer under each chip gives wrapped rows an 8dp gap, since
                    // verticalArrangement adds no spacing between rows.
                    CustomSpacerView(modifier = Modifier.height(8.dp))
                }
            }

        }
    }

}

// Maps a filter or sort key to its display label; unknown keys are shown as they are.
private fun filterLabel(chipData: String): String {

    // Keys match exactly and case-sensitively, so "NON-AC" becomes "Non AC" while "non-ac" falls
    // through unchanged.
    when (chipData) {
        "AC" -> {
            return "AC"
        }

        "NON-AC" -> {
            return "Non AC"
        }

        "SEATER" -> {
            return "Seater"
        }

        "SLEEPER" -> {
            return "Sleeper"
        }

        "isBefore10AMSelected" -> {
            return "Before 10AM"
        }

        "isAfter10AMSelected" -> {
            return "10AM - 5PM"
        }

        "isAfter5PMSelected" -> {
            return "5PM - 11PM"
        }

        "isAfter11PMSelected" -> {
            return "After 11PM"
        }

        "SORT_DEPARTURE_LATEST" -> {
            return "Departure time Latest First"
        }

        "SORT_DEPARTURE_EARLIEST" -> {
            return "Departure time Earliest First"
        }

        "SORT_SEAT_HTL" -> {
            return "Seat Availability High to Low"
        }

        "SORT_SEAT_LTH" -> {
            return "Seat Availability Low to High"
        }

        "SORT_PRICE_HTL" -> {
            return "Price High to Low"
        }

        "SORT_PRICE_LTH" -> {
            return "Price Low to High"
        }

        "SORT_POPULARITY_RATING" -> {
            return "Popularity Rating"
        }

        else ->{
            return chipData
        }
    }
}
