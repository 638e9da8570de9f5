/*
 * Blocks seats for a payment request through the interactor and turns the reply into posts on the
 * passenger-info view model's live data. The success callback goes to handlePaymentResponse, which
 * branches on the status compared case-insensitively: fail, Success, any other status, or no
 * status. The error callback goes to handleSeatBlockError. A Success reply also writes the
 * first-purchase flag and the payment timer to AppPreferences. The coroutine scope given to invoke
 * is passed on to handlePaymentResponse but is not used there.
 */
package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.SeatBlockInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope

internal class SeatBlockCoroutine(
    private val paymentRequest: ABPaymentRequest,
    private val viewModel: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        SeatBlockInteractor().blockSeats(
            paymentRequest,
            { response -> handlePaymentResponse(response,coroutineScope) },
            { errorMessage -> handleSeatBlockError(errorMessage) }
        )
    }

    /**
     * A null response returns at once, so no flag or message changes.
     */
    private fun handlePaymentResponse(response: ABPaymentResponse?,coroutineScope: CoroutineScope) {
        if (response == null) return
        // The let runs only on a non-null status, and comparing with true sends a null status on
        // to the later branches.
        if (response.status?.let { equalsIgnoreCase(it, "fail") } == true) {
            // progressLiveData is set to true on failure and to false on success.
            viewModel.progressLiveData.postValue(true)
            if (response?.overlayMessages != null && response?.overlayMessages?.size!! > 0) {
                // A minTrnsError of "1", in any case, selects the dialog path. Only the first
                // overlay message is read, and only a messageType of "4" opens the dialog, so
                // other types post nothing.
                if (response?.minTrnsError != null && response?.minTrnsError.equals("1", true)) {
                    val overlayMessage = response?.overlayMessages!![0]
                    if (overlayMessage.messageType != null && overlayMessage.messageType.equals(
                            "4",
                            true
                        )
                    ) {
                        // The list holds only the first overlay's title and serves both as the
                        // failure log payload and as the body of the dialog titled Oops!.
                        val messageList = ArrayList<String?>()
                        messageList.add(0, overlayMessage.messageTitle)
                        viewModel.logSeatBlockFailure("seat_block_failed", messageList)
                        CustomDialogBackToSeat.showInfoOverlayDialog(
                            viewModel.appContext,
                            0,
                            null,
                            messageList,
                            "Oops!",
                            null, null
                        )
                    }
                } else {
                    // On the non-dialog path, the first overlay's title is logged and the overlay
                    // itself is then posted for observers to show.
                    if (response?.overlayMessages!![0] != null) {
                        val messageList = ArrayList<String?>()
                        messageList.add(0, (response?.overlayMessages!![0] as ABInfoOverlayResponse).messageTitle)
                        viewModel.logSeatBlockFailure("seat_block_failed", messageList)
                    }
                    viewModel.infoOverlayLiveData.postValue(response?.overlayMessages!![0])
                }
            } else {
                // With no overlay messages, the server message is used, falling back to the
                // payment failure string. It goes to both errorMessageLiveData and statusMessage.
                val message = if (response.message != null) response.message else
                    viewModel.appContext.getString(R.string.payment_failure_message)
                viewModel.errorMessageLiveData.postValue(message)
                viewModel.statusMessage.postValue(message)
            }
        } else if (response.status?.let { equalsIgnoreCase(it, "Success") } == true) {
            viewModel.progressLiveData.postValue(false)
            // An isFirstBooking of "true" or "1", in any case, marks a first purchase in both the
            // view model and preferences. Any other value, null included, stores false in
            // preferences and leaves the view model flag unchanged.
            if (response?.isFirstBooking?.let { equalsIgnoreCase(it, "true") } == true) {
                viewModel.isFirstPurchase = true
                AppPreferences.getInstance().isFirstPurchase = true
            } else if (response?.isFirstBooking?.let { equalsIgnoreCase(it, "1") } == true) {
                viewModel.isFirstPurchase = true
                AppPreferences.getInstance().isFirstPurchase = true
            } else
                AppPreferences.getInstance().isFirstPurchase = false
            // A null or empty timer count clears the stored value by saving null.
            if (!TextUtils.isEmpty(response?.timerCountForPaymentPage)) AppPreferences.getInstance()
                .setTimerCountForPaymentPage(response?.timerCountForPaymentPage)
            else AppPreferences.getInstance().setTimerCountForPaymentPage(null)
            // This is posted only after the preferences above are written, so observers reading
            // them see the new values.
            viewModel.paymentResponseLiveData.postValue(ApiResult.SUCCESS(response))

        } else if (response.status != null) {
            // Any other non-null status posts only to errorMessageLiveData, not to statusMessage,
            // and leaves progress unchanged.
            val message = if (response?.message != null) response.message else viewModel.appContext.getString(R.string.payment_failure_message)

            viewModel.errorMessageLiveData.postValue(message)

        } else {
            // Response carries no status at all
            val message = if (response.message != null) response.message else
                viewModel.appContext.getString(R.string.payment_failure_message)
            viewModel.statusMessage.postValue(message)
            viewModel.errorMessageLiveData.postValue(message)
        }

    }

    /**
     * Shows the given error text, or the generic something-went-wrong string when it is null, on
     * both message streams. It also clears the loading flag, which the response path never
     * touches.
     */
    private fun handleSeatBlockError(errorMessage: String?) {
        val message = errorMessage ?: viewModel.appContext.getString(R.string.something_went_wrong)
        viewModel.errorMessageLiveData.postValue(message)
        viewModel.statusMessage.postValue(message)
        viewModel.loadingLiveData.postValue(false)
    }
}
