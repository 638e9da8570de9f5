/*
 * Shows a bottom sheet with a fixed header and two sections, one promo and one non-promo, each
 * with a title and body text taken from the fragment's arguments. The UI is drawn with Compose
 * inside an XML layout. onCreate must run before onCreateView: it fills the four lateinit text
 * fields, and the composition set up in onCreateView reads them. Missing arguments become empty
 * text. The close icon in the header dismisses the sheet.
 */
package com.zensavel.mobile.view.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetAbhiCashPromoDetails : BottomSheetDialogFragment() {

    /**
     * Set in onAttach only when the host context implements FeedbackToggleListener, otherwise it
     * stays null.
     */
    private var listener: FeedbackToggleListener? = null

    /**
     * The four text fields are lateinit and assigned in onCreate, so anything that reads them
     * before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var promoTitle: String
    private lateinit var nonPromoTitle: String

    private lateinit var promoContent: String
    private lateinit var nonPromoContent: String


    @Composable
    private fun headerView(title: String) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CustomText(
                text = title,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_bold)),
                color = colorResource(R.color.dark_grey_color),
            )
            // This 24dp box is the whole tap target for closing, and dismiss() removes the entire
            // sheet, not just the header.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clickable { dismiss() },
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_cancel_bottomsheet),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }

    @Composable
    private fun horizontalLine() {
        // The height of .2f.dp draws a hairline that is inset 10dp on each side, matching the
        // padding of the header and the sections.
        Divider(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
                    .height(.2f.dp),
            color = Color.Gray,
        )
    }

    @Composable
    private fun makeAbhiCashDetailsBottomSheet() {
        Column {
            headerView("Abhicash available for use")
            // The third argument only selects styling in promoContentView: "promo" gives the promo
            // icon and a 10dp gap after the body, and any other string gives the non-promo icon
            // and a 38dp gap, which leaves room at the bottom of the sheet.
            promoContentView(promoTitle, promoContent, "promo")
            horizontalLine()
            promoContentView(nonPromoTitle, nonPromoContent, "non_promo")
        }
    }

    @Composable
    private fun promoContentView(title: String, content: String, type: String) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified turns off the default content-color tint, so the drawable
                // keeps its own colors.
                Icon(
                    painter = painterResource(if(type.equals("promo")) R.drawable.ic_promo_new_bottom else R.drawable.ic_non_promo_new_bottom),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color.Unspecified,
                )
                CustomText(
                    modifier = Modifier.padding(start = 10.dp),
                    text = title,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                    fontWeight = FontWeight.SemiBold,
                    color = colorResource(R.color.assured_black_color_text),
                )
            }
            // The bottom padding uses the same type check as the icon, so "non_promo" gets 38dp
            // and "promo" gets 10dp.
            CustomText(
                modifier = Modifier.padding(
                    start = 10.dp,
                    top = 0.dp,
                    end = 10.dp,
                    bottom = if(type.equals("promo")) 10.dp else 38.dp
                ),
                text = content,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.light_grey_text_color),
            )
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, the cast throws ClassCastException,
            // which is caught here, and listener stays null.
            listener = context as FeedbackToggleListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called in onCreate because the dialog, which takes this theme, is
        // built later.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
        try {
            val arguments = arguments
            // If the arguments bundle or a key is missing, the value falls back to "", so every
            // field is assigned and the sheet shows a blank line instead of crashing.
            promoTitle = arguments?.getString("promoTitle") ?: ""
            nonPromoTitle = arguments?.getString("nonPromoTitle") ?: ""
            promoContent = arguments?.getString("promoContent") ?: ""
            nonPromoContent = arguments?.getString("nonPromoContent") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DialogFragment builds the dialog before onCreateView, so the dialog is already available
        // here to configure.
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // With this set, a tap outside the sheet cancels it, in addition to the close icon.
            dialog.setCanceledOnTouchOutside(true)
        }
        val view = inflater.inflate(R.layout.abbottom_ticket_details, container, false)
        (view.findViewById<View>(R.id.ticketDetailsView) as ComposeView).setContent {
            makeAbhiCashDetailsBottomSheet()
        }
        return view
    }
}
