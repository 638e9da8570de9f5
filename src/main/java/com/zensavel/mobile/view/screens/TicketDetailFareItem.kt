/*
 * Returns a lazy-list item lambda that looks up the fare by the item's index and lays out one row:
 * a weighted label column and a small clickable button column. The list owner must size the list
 * to fares, because fares[index] throws for an index outside it. The button that shows, and what a
 * tap does, both follow one read of model.expanded.value taken when the item composes.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.app.abhibus.R

/**
 * Item content of the reschedule fare list: the fare's label and amount, and an add/remove button.
 * "+ Add" (model.expanded true) adds the fare amount to the sheet's amount and reports the fare
 * title through onTypeSelected; the remove button takes it off again and reports through
 * onTypeChanged.
 */
internal fun TicketDetailFareItem(
    fares: List<ABFareObjResponse>,
    fragment: ABBottomSheetTicketDetailFragment,
    model: MyViewModel,
    onTypeSelected: (String) -> Unit,
    onTypeChanged: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val fare = fares[index]
    val canAdd = model.expanded.value
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the label all the width the button leaves, so the button stays at the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            fragment.forwardLabeledValue(
                fare.title,
                fare.amount,
                colorResource(R.color.assured_black_color_text),
                false
            )
        }
        // The background colour, click action and content all branch on the same canAdd value, so
        // the button never shows one state while acting on the other.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(if (canAdd) R.color.searchBackGround else R.color.dark_grey_color))
                .clickable(
                    onClick = if (canAdd) {
                        // The action objects are built on every composition of the item, and each
                        // captures this row's fare.
                        AddRescheduleAmountAction(fragment, fare, model, onTypeSelected)
                    } else {
                        SubtractRescheduleAmountAction(fragment, fare, model, onTypeChanged)
                    }
                ),
            content = if (canAdd) AddButtonContent else RemoveButtonContent
        )
    }
}
