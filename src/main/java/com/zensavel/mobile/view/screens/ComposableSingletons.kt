package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.app.abhibus.R

object ComposableSingletons {

    /**
     * Holds each button label as one stored lambda, so every caller gets the same instance instead
     * of a new lambda per recomposition.
     */
    object ABBottomSheetDeleteAccountFragmentKt {
        val cancelButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "Cancel",
                color = Color.White
            )
        }
        /**
         * The RowScope receiver lets this be passed straight into a Row-based content slot, such
         * as a button's content.
         */
        val deleteAccountButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "Delete Account",
                color = colorResource(id = R.color.seat_info_border_Color)
            )
        }
    }
}
