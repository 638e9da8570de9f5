/*
 * Shows a bottom sheet that asks the user to confirm deleting their account. The UI is built in
 * Compose inside an inflated XML layout. Confirming logs an event and asks DeleteViewModel to
 * delete the account, while cancelling only dismisses the sheet. The view model's message flow is
 * collected while the sheet is shown, and each new non-empty message goes to the host through
 * DeleteInterface.onError. The host is read from the fragment's context in onCreate, so that
 * context must implement DeleteInterface.
 */
package com.zensavel.mobile.view.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zensavel.mobile.interactors.DeleteInterface
import com.zensavel.mobile.viewmodels.DeleteViewModel
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Extends BottomSheetDialogFragment, so the framework creates and shows the dialog and this class
 * only supplies the style and content.
 */
class ABBottomSheetDeleteAccountFragment :
    BottomSheetDialogFragment() {

    /**
     * Host callback, assigned in onCreate and used only to pass view-model messages on. Callers
     * reach it through a safe call.
     */
    private var deleteInterface: DeleteInterface? = null
    /**
     * Scoped to this fragment, so the same view model instance survives configuration changes and
     * keeps its message state.
     */
    private val viewModel by viewModels<DeleteViewModel>()

    /**
     * Returns nothing. The outcome of the deletion reaches this screen only through
     * viewModel.message.
     */
    private fun deleteAccount() {
        viewModel.deleteAccount()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the context does not implement DeleteInterface, so
        // the host has to provide it.
        deleteInterface = context as DeleteInterface
        // The style is applied in onCreate because it has to be set before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MyBottomSheetDialogTheme
        )
        try {
            arguments?.let { }
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs. With this flag, a tap outside the
        // sheet dismisses it.
        if (dialog is BottomSheetDialog)
            dialog?.setCanceledOnTouchOutside(true)
        // The layout has to contain a ComposeView with id ticketDetailsView, because all the
        // sheet's content is drawn into it.
        val rootView = inflater.inflate(R.layout.abbottom_ticket_details, container, false)
        val composeView = rootView.findViewById<ComposeView>(R.id.ticketDetailsView)
        composeView.setContent {
            // Each new value in the flow triggers recomposition, and that restarts the effect
            // keyed on it below.
            val message by viewModel.message.collectAsState()
            // The last reported message is saved across recreation, so onError fires once per
            // message rather than on every recomposition.
            var reportedMessage by rememberSaveable { mutableStateOf<String?>(null) }
            // This runs again whenever message changes. For example, null or "" is skipped,
            // "Failed" calls onError("Failed") once, and a repeat of "Failed" is ignored because
            // it matches reportedMessage.
            LaunchedEffect(message) {
                val current = message
                if (!current.isNullOrEmpty() && current != reportedMessage) {
                    reportedMessage = current
                    deleteInterface?.onError(current)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_trash_image),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = colorResource(R.color.seat_info_border_Color),
                )
                val appFont = FontFamily(Font(R.font.abhibus_font_semi_bold))
                // Title Text
                Text(
                    text = "Are you sure?",
                    modifier = Modifier.padding(top = 16.dp),
                    fontSize = 18.sp,
                    fontFamily = appFont
                )

                // Description Text
                val appFontRegular = FontFamily(Font(R.font.abhibus_font_regular))
                Text(
                    text = "All your personal information and trip history will be deleted permanently. Any upcoming bookings will not reflect on the app, but will stay valid.",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    fontSize = 15.sp,
                    fontFamily = appFontRegular,
                )

                // Cancel only closes the sheet. The view model is not touched and no event is
                // tracked.
                Button(
                    onClick = {
                        dismiss()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(colorResource(R.color.seat_info_border_Color), colorResource(R.color.textcolor)),
                    content = { Text(text = "Cancel") }
                )

                // The event is tracked before the delete request starts. The sheet is not
                // dismissed here, so it stays open until the host reacts.
                Button(
                    onClick = {
                        viewModel.trackUserEvent("delete_account_confirm")
                        deleteAccount()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    colors = ButtonDefaults.buttonColors(colorResource(R.color.white), colorResource(R.color.errorTextColor)),
                    border = BorderStroke(1.dp, colorResource(R.color.errorTextColor)),
                    content = { Text(text = "Delete Account") }
                )
            }
        }
        // The inflated layout is returned as the dialog's content, with Compose drawing inside its
        // ComposeView.
        return rootView
    }
}
