/*
 * Shows the screen for when the current filters match nothing. The screen has a heading, a hint to
 * clear some filters, the applied filters as removable chips, a divider, and a button to view all
 * buses. The caller supplies the filter list and two callbacks. Removing a filter is passed to
 * onCloseClicked, and the button calls viewAllBusesButtonClick. The screen keeps no state of its
 * own, so what it shows after a filter is removed depends on the caller passing a new
 * selectedFilters.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.view.components.buttons.CustomButton
import com.zensavel.mobile.view.components.shapes.CircleWithLineAndText
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R

@Composable
fun FiltersNoResultScreen(
    selectedFilters : List<ABSelectedFilterModel>,
    viewAllBusesButtonClick: () -> Unit,
    onCloseClicked: (ABSelectedFilterModel) -> Unit
) {
    // The context is read from the composition so that getString can resolve the text resources
    // below, while colors go through colorResource.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {

            // All content sits in one lazy item, so it scrolls as a single block instead of being
            // split into lazily composed rows.
            item {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CustomSpacerView(Modifier.height(20.dp))
                    // Aligning to CenterHorizontally overrides the column's Start alignment for
                    // this text only.
                    CustomText(
                        text = context.getString(R.string.filter_no_results),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.ExtraBold,
                        color = colorResource(R.color.rtc_black_text),
                    )
                    CustomSpacerView(Modifier.height(10.dp))
                    CustomText(
                        text = context.getString(R.string.clear_few_filters),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = colorResource(id = R.color.light_grey_text_color),
                    )
                    CustomSpacerView(Modifier.height(25.dp))

                    // The list is passed as the initial selection, and each closed filter is
                    // forwarded unchanged to the caller's onCloseClicked.
                    AppliedFiltersScreen(
                        initiallySelectedFilters = selectedFilters,
                        onCloseClicked = { data -> onCloseClicked(data) }
                    )

                    CustomSpacerView(Modifier.height(25.dp))

                    // The divider separates the two ways out of an empty result: removing filters
                    // above, or viewing all buses below.
                    CircleWithLineAndText(
                        centerText = context.getString(R.string.or_data),
                        lineFraction = 0.08f)
                    CustomSpacerView(Modifier.height(25.dp))
                    CustomButton(
                        text = context.getString(R.string.view_all_buses),
                        onClick = viewAllBusesButtonClick
                    )
                }
            }
        }
    }

}
