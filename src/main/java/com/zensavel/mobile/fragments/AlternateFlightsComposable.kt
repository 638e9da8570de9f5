/*
 * Shows the first alternate flight of a cross-sell model as a card, and on click hands that same
 * flight and the model back to the activity.
 */
package com.zensavel.mobile.fragments

import androidx.compose.runtime.Composable

import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.view.screens.AlternateFlightCard

internal class AlternateFlightsComposable(
    private val model: CrossSellUiModel,
    private val activity: CrossSellActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // alternateFlights must be non-null and non-empty, or this throws.
        AlternateFlightCard(
            model.alternateFlights!![0],
        ) {
            activity.onAlternateFlightSelected( model.alternateFlights!![0], model)
        }
    }
}
