/*
 * Adds the shared wiring of the PIN screens to BaseDrabedorFragment. setupPinView sets the screen
 * name and title, makes the close button end the flow as a cancelled failure, opens a confirm
 * dialog from the forgot-PIN button and adds the powered-by image. When the forgot-PIN result
 * arrives, onForgotPinStatus either clears the stored verification data and ends the flow, or
 * shows an error dialog.
 */
package branotia;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;

public abstract class BaseFragment extends BaseDrabedorFragment {

    public void setupPinView(View containerView, String businessName, String screenName) {
        this.screenName = screenName;
        this.setPaymentTitle(containerView, businessName);
        // The layout must contain btnClose and btnForgotPin; otherwise findViewById returns null
        // and the setOnClickListener calls throw.
        Button closeButton = ((Button) containerView.findViewById(R.id.btnClose));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // getActivity and getString are read at click time, so the fragment must still be
                // attached when the button is pressed, or getString throws IllegalStateException.
                AnalyticsTracker.getInstance().finishWithFailure(activity,
                        transactionRef,
                        "CANCELLED",
                        "SDK",
                        BranotiaCallbackInfo.SCREEN_CLOSE_5500,
                        getString(R.string.branotia_op_screen_close));
            }
        });

        AppCompatButton  forgotPin = (AppCompatButton) containerView.findViewById(R.id.btnForgotPin);

        forgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports back to alertCallback with 100 passed as the final argument,
                // and merchantName fills the message's placeholder.
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_forgot_pin_title),
                        getString(R.string.branotia_forgot_message_1, merchantName),
                        getString(R.string.branotia_confirm),
                        getString(R.string.branotia_cancel),
                        alertCallback,
                        Integer.valueOf(100));
            }
        });
        setupPoweredByImage(containerView);

    }

    public void onForgotPinStatus(int result, int errorCode, String TAG) {
        Log.i(TAG, "in onLoadFinished() FORGOT_PIN STATUS : " + result);
        // Result 0 clears the preferences and then reports FORGOT_PIN_5501; result 1 shows the
        // error for errorCode; any other result does nothing.
        if ((0 == result)) {
            BranotiaUtils.clearVerificationPrefs(preferences);
            AnalyticsTracker.getInstance().finishWithFailure(getActivity(),
                    transactionRef,
                    "CANCELLED",
                    "SDK",
                    BranotiaCallbackInfo.FORGOT_PIN_5501,
                    getString(R.string.branotia_forgot_pin_reason));

        } else if (1 == result) {
            showErrorDialog(errorCode, false);
        }
    }
}
