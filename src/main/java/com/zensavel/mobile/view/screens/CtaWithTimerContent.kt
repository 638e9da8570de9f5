/*
 * Builds the content lambda for a booking call-to-action button from ABResumeBookingData. With no
 * usable total it shows a centered "Book Now". Otherwise it shows "Book Now @" above a row holding
 * an optional struck-through original price and the payable total. Amount strings are cut to whole
 * numbers and written back into the data object during composition, so anything that reads data
 * later sees the changed values.
 */
package com.zensavel.mobile.view.screens

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R

/**
 * Returns a ColumnScope lambda instead of being a composable itself, so the caller runs it inside
 * its own column, and data is read and changed again on every recomposition.
 */
fun CtaWithTimerContent(
    data: ABResumeBookingData
): @Composable ColumnScope.() -> Unit = {

        val totalAmount = data.totalAmount

        if (totalAmount.isNullOrEmpty() || totalAmount.equals("null")) {

            // A missing or empty total, or the literal text "null", falls back to a plain label
            // with no price.
            Log.d("ResumeBooking", "totalAmount 1 : ${data.totalAmount}")

            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(
                    text = "Book Now",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }

        } else {

            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                CustomText(
                    text = "Book Now @",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White
                )

                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // These logs run before the amounts below are rewritten, so on first
                    // composition they show the values as they arrived.
                    Log.d("ResumeBooking", "CtaWithTimer: totalAmount : ${data.totalAmount}")
                    Log.d("ResumeBooking", "CtaWithTimer: strikeAmount: ${data.strikeAmount}")

                    // Amounts arrive as decimal strings; they are shown as whole numbers
                    data.totalAmount = data.totalAmount?.toFloat()?.toInt().toString()


                    val strike = data.strikeAmount

                    // Null, "null" and the listed zero spellings hide the strike price. After the
                    // rewrite below, a zero strike reads "0", which this check also rejects on
                    // recomposition.
                    if (!strike.isNullOrEmpty() &&
                        !strike.equals("null") &&
                        !strike.equals("0") &&
                        !strike.equals("0.0") &&
                        !strike.equals("0.00") &&
                        !strike.equals("00.00")
                    ) {

                        // The decimal part is dropped, not rounded: "450.75" becomes "450" and is
                        // drawn as ₹450 with a line through it, 5dp left of the total.
                        data.strikeAmount = data.strikeAmount?.toFloat()?.toInt().toString()


                        data.strikeAmount?.let { strikeAmount ->
                            CustomText(
                                text = "₹$strikeAmount",
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                color = colorResource(R.color.white_transparent_70),
                                textDecoration = TextDecoration.LineThrough,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = 5.dp)
                            )
                        }
                    }

                    // A total cut down to "0", for example from "0.00" or "0.4", is shown as
                    // ₹0.00. Any other total is shown as its whole number, such as ₹1299 from
                    // "1299.50".
                    data.totalAmount?.let { total ->
                        CustomText(
                            text = "₹${if (total == "0") "0.00" else total}",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color.White,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }
    }
