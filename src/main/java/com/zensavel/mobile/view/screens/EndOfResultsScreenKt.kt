/*
 * Builds the Compose block shown at the end of a bus result list. EndOfResultsScreen stacks, top
 * to bottom with fixed spacers, a labelled divider, a looping Lottie animation, a line with the
 * remaining bus count, and a button. The caller supplies the count and the click callback, which
 * is passed straight to the button. CustomImageView centers LottieAnimationView, which loads the
 * raw resource it is given and plays it.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.buttons.CustomButton
import com.zensavel.mobile.view.components.shapes.CircleWithLineAndText
import com.zensavel.mobile.view.components.spacer.CustomSpacerView
import com.zensavel.mobile.view.components.texts.CustomText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

@Composable
fun CustomImageView(module: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
            LottieAnimationView(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(100.dp),
                rawRes = module
            )

    }
}

@Composable
fun EndOfResultsScreen(
    viewAllBusesButtonClick:()->Unit,
    busCount:Int
){
    // The composition-local context resolves the string resources for the divider label and the
    // button text.
    val context= LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ){
        CustomSpacerView(
            modifier = Modifier.height(25.dp)
        )
        CircleWithLineAndText(
            centerText = context.getString(R.string.end_of_results)
        )
        CustomSpacerView(
            modifier = Modifier.height(20.dp)
        )
        // The bus Lottie file is chosen here and reaches LottieAnimationView as rawRes.
        CustomImageView(module =R.raw.no_result_bus_lottie )
        CustomSpacerView(
            modifier = Modifier.height(25.dp)
        )
        MoreBusesTextView(busCount=busCount)
        CustomSpacerView(
            modifier = Modifier.height(15.dp)
        )
        CustomButton(
            text=context.getString(R.string.view_all_buses),
            onClick = viewAllBusesButtonClick
        )
        CustomSpacerView(
            modifier = Modifier.height(200.dp)

        )
    }
}

@Composable
fun LottieAnimationView( modifier: Modifier = Modifier,rawRes: Int) {
    // The composition stays null until the raw resource is parsed, so the first frames can draw
    // nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Loops the animation indefinitely
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = LottieConstants.IterateForever)

    // Progress runs from 0 to 1 and selects the frame, so the looping state above drives the
    // drawing.
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier
    )
}

@Composable
private fun MoreBusesTextView(
    busCount: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count goes into the template unchanged; a busCount of 3 shows "3 more buses
        // available".
        CustomText(
            modifier = Modifier
                .padding(start = 8.dp),
            text =  "$busCount more buses available",
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            color = colorResource(R.color.rtc_black_text)
        )

    }
}
