/*
 * Holds fixed composable content lambdas as properties of nested objects, one object per screen. A
 * caller passes one of them into a slot that expects content. Each lambda is built once, when its
 * object is first used, and every caller then shares that same instance. Resource lookups such as
 * colorResource and painterResource run inside the lambda bodies, so they resolve during
 * composition and not when the object is created.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.app.abhibus.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.CustomText


// Named apart from the Compose compiler's own ComposableSingletons$<File>Kt classes, whose JVM names the nested
// objects would otherwise repeat.
object ScreenComposableSingletons {
    /**
     * The RowScope receiver lets these lambdas be passed straight into a slot that provides a
     * RowScope, such as the content of a Material Button.
     */
    object ABBottomSheetDeleteAccountFragmentKt {
        /**
         * White text suits a filled button; the colour is a constant, so no resource lookup is
         * needed.
         */
        val cancelButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "Cancel",
                color = Color.White
            )
        }
        /**
         * colorResource is a composable call, so it runs on every composition of this lambda and
         * follows the current resource configuration.
         */
        val deleteAccountButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "Delete Account",
                color = colorResource(id = R.color.seat_info_border_Color)
            )
        }
    }
    /**
     * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available inside
     * the lambda. The content can only be placed inside a Column-style slot.
     */
    internal object OperatorRecyclerViewLayoutKt {
        // Public, no-parameter lambda property
        val applyFilterButton: @Composable (ColumnScope.() -> Unit)
            get() = instance_applyFilterButton

        // Private instance of the lambda
        private val instance_applyFilterButton: @Composable (ColumnScope.() -> Unit) = {
            CustomText(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally),
                text = "Apply Filter",
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.abhibus_font_medium)),
                textAlign = TextAlign.Center,
                fontSize = 12.sp
            )
        }
    }

    /**
     * Color.Unspecified as the close icon's tint means no tint is applied, so the drawable keeps
     * its own colours.
     */
    internal object ResumeBookingScreenKt {

        /** Public accessor for the singleton lambda */
        val closeIconLambda: @Composable (() -> Unit)
            get() = instance_closeIconLambda

        /** Private backing field */
        private val instance_closeIconLambda: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.close_cta),
                contentDescription = "Close",
                tint = Color.Unspecified
            )
        }


        /**
         * The ColumnScope receiver is not used by the body. It only makes the lambda's type fit a
         * ColumnScope slot. The inner Column fixes the content at 96 by 32 dp, and
         * Arrangement.Center places the text in the middle of that 32 dp height.
         */
        val bookNowButtonLambda: @Composable ColumnScope.() -> Unit = {
            Column(
                modifier = Modifier
                    .width(96.dp)
                    .height(32.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // fillMaxWidth stretches the text across the 96 dp, so TextAlign.Center centres
                // "Book Now" horizontally in that width.
                CustomText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Book Now",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
