/*
 * An abstract base fragment for the authentication screens. onAttach requires the host activity to
 * be an ActivityActionListener, registers this fragment with it and gets a FlowController back,
 * all through numbered activityAction events. onCreate then reads the serialized AuthConfig and
 * the session id from the arguments, and the customer, token and merchant values from
 * SecureStorage. Views that need content are wrapped in PinRequest objects, kept in
 * registeredViews and queued on the FlowController. Error codes become alert dialogs, and a
 * confirmed dialog goes back through alertCallback and splitResult into handleErrorCode, which
 * sends callbacks, clears stored state or finishes the activity.
 */
package branotia;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public abstract class BaseDrabedorFragment extends Fragment
implements ActivityEventListener
{
    /**
     * Stays null if SecureStorage.getInstance throws in onCreate, and later calls that pass it on
     * then receive null.
     */
    public SecureStorage preferences;
    public String transactionRef = null;
    public String sessionId = null;
    public String customerId = null;
    public String accessToken = null;
    public String merchantName = null;
    public String screenName = null;

    /**
     * Holds every PinRequest handed to the FlowController through addImageView or
     * updateViewRegistration. It is created in onCreate, so those methods must not run before
     * that.
     */
    public ArrayList<PinRequest<? extends View>> registeredViews;
    public LoaderManager loaderManager;
    public String encryptionKey;
    public AuthConfig paymentConfig;
    /**
     * Supplied by the host through event 1252 in onAttach. While it is null, addImageView and
     * updateViewRegistration return without registering anything.
     */
    public FlowController viewHandler;
    /**
     * The host activity, set in onAttach and cleared in onDetach. Every notification checks it for
     * null, so calls that arrive after detach send nothing.
     */
    public ActivityActionListener activityListener;

    public DrabedorApi sessionManager;

    /**
     * These three flags start false and are never set in this class. They are only forwarded to
     * the payload builders and to the finish helpers.
     */
    public boolean isNetBanking = false;
    public boolean isBankLogin = false;
    public boolean isPendingFailure = false;
    /**
     * Holds only the reset-image confirm dialog. The dialogs opened by showErrorDialog and
     * showFailureAlert are not kept here, so onDetach does not dismiss them.
     */
    public AlertDialog alertDialog;

    /**
     * A double tap opens a confirm dialog whose data is 3. When confirmed, it reaches
     * handleErrorCode case 3 and clears the stored image state. The isShowing check prevents a
     * second dialog from stacking on one that is still open.
     */
    public final DoubleTapListener imageTouchListener = new DoubleTapListener() {
        @Override
        public void onDoubleTap(View view) {

            if((alertDialog == null) || (!alertDialog.isShowing())) {
                if (getActivity() != null) {
                    alertDialog = DialogHelper.showConfirmDialog(getActivity(),
                            getString(R.string.branotia_confirm_image_reset),
                            getString(R.string.branotia_reset_image_preference), alertCallback, 3);
                }
            }
        }
    };

    public void notifySuccess(String accessToken){
        if (activityListener != null) {
            // Sends event 1260 with a two-element String array: the text "true" and the token.
            activityListener.activityAction(1260,new String[]{"true",accessToken});
        }
    }
    public void closeActivity(){
        if (getActivity() != null){
            getActivity().finish();
        }
    }
    public void notifyFailure(){
        // Like notifySuccess this does nothing when no listener is attached, e.g. after onDetach.
        if (activityListener != null) {
            activityListener.activityAction(1260,new String[]{"false",null});
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment fails at attach time, rather than on a later cast, if the host cannot
        // receive activityAction events.
        if(!(context instanceof ActivityActionListener)){
            throw new RuntimeException(context
                    + " must implement ActivityInteractionListener");
        }
        activityListener = (ActivityActionListener) context;
        // The host first learns about this fragment through 1251, then returns the FlowController
        // for 1252. Both run before onCreate, which relies on activityListener already being set.
        activityListener.activityAction(1251,this);
        viewHandler = (FlowController) activityListener.activityAction(1252,null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getActivity() != null){
            // Stretches the host window to full screen on each creation.
            getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        Bundle args = getArguments();
        if(args != null){
            paymentConfig = (AuthConfig) args.getSerializable("CONFIG");
            // Falls back to an empty string when the argument is absent, but stays null when there
            // are no arguments at all.
            sessionId = getArguments().getString("session_id", "");
        }

        sessionManager = DrabedorApi.getInstance();
        registeredViews = new ArrayList<>();
        loaderManager = LoaderManager.getInstance(this);

        if(activityListener != null) {
            // onAttach always precedes onCreate, so the listener is normally present here and the
            // host supplies transactionRef through event 1255.
            transactionRef = (String)activityListener.activityAction(1255,null);
        }

        try{

            // If storage fails, the fields keep their null defaults and the host is told through
            // event 1259 instead of the exception propagating.
            preferences = SecureStorage.getInstance(getActivity());
            encryptionKey = BranotiaUtils.resolveServerUrl(preferences);

            customerId = preferences.getString("branotia_customer_id", "");
            accessToken = preferences.getString("branotia_mk_accesstoken_reg", "");
            merchantName = BranotiaUtils.trimOrDefault(preferences.getString("branotia_merchant_name", ""), "");

        }catch(GeneralSecurityException | IOException gse){
            BranotiaUtils.logError("BranoTia",gse);
            if (activityListener != null) {
                activityListener.activityAction(1259, null);
            }
        }
    }
    public BaseDrabedorFragment() {
        // Required empty public constructor
    }
    @Override
    public void onDetach() {
        super.onDetach();
        if(alertDialog != null){
            alertDialog.dismiss();
        }
        activityListener = null;
    }

    /**
     * indexOf relies on PinRequest equality. For example, if vm is already registered and
     * operation is 1, the old entry has its transformer and view reference cleared, is removed,
     * and vm is appended. Any other operation leaves the list unchanged. In every case vm is
     * queued again on the FlowController.
     */
    public void updateViewRegistration(PinRequest<? extends View> vm,int operation) {

        if(viewHandler == null || vm == null){
            return;
        }
        int vi = registeredViews.indexOf(vm);

        boolean register = true;
        if(vi != -1){
            register = false;
            // operation 1 replaces the already registered request
            if(1 == operation){
                PinRequest<? extends View> existing= registeredViews.get(vi);
                existing.setTransformer((PinRequest.PinRequestCallback) null);
                existing.setViewRef(null);
                registeredViews.remove(vi);
                register = true;
            }
        }

        if(register) {
            registeredViews.add(vm);
        }

        viewHandler.enqueue(vm);
    }

    @Override
    public Object onResult(int event, Object data) {
        // Only event 1253 is handled. It re-queues registered requests that are not yet enabled,
        // and null is returned for every event.
        if(event == 1253){
            // renotify pending views
            if(registeredViews != null && viewHandler != null) {
                for (PinRequest<? extends View> registeredView : registeredViews) {
                    if (registeredView != null && !registeredView.isEnabled()) {
                        viewHandler.enqueue(registeredView);
                    }
                }
            }
        }
        return null;
    }

    public void setPaymentTitle(@NonNull View rootView,String merchantName){
        TextView paymentTitle = (AppCompatTextView) rootView.findViewById(R.id.txttitlepay);
        // A layout without this view is tolerated, and nothing is set.
        if(paymentTitle != null){
            paymentTitle.setText(merchantName);
        }
    }

    public void setupPoweredByImage(@NonNull View rootView){
        ImageView imgDrabedor = rootView.findViewById(R.id.imgDrabedor);
        if (imgDrabedor != null) {
            imgDrabedor.setOnTouchListener(imageTouchListener);
            // The view's touch listener enables the double-tap reset, and the image itself is
            // loaded through the FlowController queue with id 0.
            addImageView(imgDrabedor, "mk_poweredbyminkasu_short.png", 0);
        }
    }

    /**
     * Acts only when o is null. alertCallback passes null when the dialog data was a plain
     * Integer, so a code that arrives with extra list items is ignored here. Codes that are not
     * listed fall through to the empty default.
     */
    public void handleErrorCode(final int error, final Object o) {

        if (o == null) {
            switch (error) {
                case 1: {
                    if (paymentConfig != null) {
                        // With a payment present, the UNKNOWN_ERROR payload goes to the merchant
                        // callback URL before the activity finishes with 6506. Without one, only
                        // the failure is reported.
                        Payload paramsError = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin,
                                ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_internal_server_error));
                        BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), paramsError,
                                paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
                        BranotiaUtils.finishActivity(getActivity(), transactionRef, isPendingFailure, "FAILED",
                                "SDK", 6506,
                                getString(R.string.branotia_payment_failed));
                    } else {
                        AnalyticsTracker.getInstance().finishWithFailure(getActivity(), transactionRef,
                                "FAILED", "SDK",
                                6506,getString(R.string.branotia_operation_failed));

                    }
                    break;
                }

                case 2:
                    closeActivity();
                    break;

                case 3:
                    SecureStorage.clearImageState(preferences);
                    break;

                case 2514: {
                    if (paymentConfig != null) {
                        Payload paramsError = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin,
                                ErrorCode.PAYPIN_VERIFICATION_EXCEEDED, getString(R.string.branotia_pay_pin_verification_exceeded));
                        // The PAYPIN_VERIFICATION_EXCEEDED payload's own token is passed as the
                        // last argument, where other calls pass a message.
                        BranotiaUtils.startBankAuth(getActivity(), preferences, transactionRef, paymentConfig, paramsError, isNetBanking, isBankLogin,
                                true, "FAILED",
                                "SERVER",BranotiaCallbackInfo.PAY_PIN_VERIFICATION_EXCEEDED_6508,
                                paramsError.getToken());
                    } else {
                        // Without a payment, stored preferences are reset except for the URL
                        // before finishing with 6508.
                        BranotiaUtils.resetPrefsKeepingUrl(preferences);
                        AnalyticsTracker.getInstance()
                                .finishWithFailure(getActivity(), transactionRef, "FAILED",
                                        "SERVER", BranotiaCallbackInfo.PAY_PIN_VERIFICATION_EXCEEDED_6508,
                                        getString(R.string.branotia_pay_pin_verification_exceeded));
                    }

                    break;
                }

                case 2510: {
                    if (paymentConfig != null) {
                        Payload paramsError = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin,
                                ErrorCode.PAYPIN_DISABLED, getString(R.string.branotia_pay_pin_disabled));
                        BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, paramsError, true,
                                isPendingFailure, "FAILED",
                                "SERVER",6507,
                                getString(R.string.branotia_payment_failed));
                    } else {
                        BranotiaUtils.sendResultAndFinish(requireActivity(), preferences,
                                transactionRef, "FAILED",
                                "SERVER",
                                6507,
                                getString(R.string.branotia_operation_failed));
                    }

                    break;
                }

                case 2500:
                case 2602:
                case 2511: {
                    // The change-PIN and fingerprint screens reset preferences and finish with
                    // 6509. Every other screen starts bank authentication with the
                    // CUSTOMER_DEACTIVATED payload.
                    if ("CHANGE_PIN_SCREEN".equals(this.screenName) ||
                            "FINGERPRINT_TOGGLE_SCREEN".equals(this.screenName)) {
                        BranotiaUtils.resetPrefsKeepingUrl(preferences);
                        AnalyticsTracker.getInstance()
                                .finishWithFailure(getActivity(), transactionRef, "FAILED",
                                        "SERVER", 6509,
                                        getString(R.string.branotia_operation_failed));
                    } else {
                        Payload paramsError2511_01 = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin,
                                ErrorCode.CUSTOMER_DEACTIVATED, getString(R.string.branotia_err_2511_01));
                        BranotiaUtils.startBankAuth(getActivity(), preferences, transactionRef, paymentConfig, paramsError2511_01, isNetBanking, isBankLogin,
                                false, "FAILED",
                                "SERVER",6509,
                                getString(R.string.branotia_payment_failed));
                    }
                    break;
                }

                default:
            }
        }
    }

    /**
     * Wraps the view in a PinRequest keyed by its view id as a string. Unlike
     * updateViewRegistration, it appends without a duplicate check, so repeated calls for the same
     * view add more entries.
     */
    public void addImageView(ImageView imageView, String assetName , int id){

        if((viewHandler == null) || (imageView == null)){
            return;
        }

        // create pin request
        PinRequest<ImageView> pinRequest = new PinRequest<>(String.valueOf(imageView.getId()),
                imageView, assetName, 0, 0, -1, id, false);
        registeredViews.add(pinRequest);

        viewHandler.enqueue(pinRequest);
    }

    /**
     * For example, data [2514, "x"] yields (2514, ["x"]), and data 3 yields (3, null). The first
     * element is removed from the caller's own list, so the list is changed in place.
     */
    @SuppressWarnings("unchecked")
    public final Pair<Integer, ArrayList<Object>> splitResult(Object result) {

        // Result can be either integer or an array
        // whose first element is an integer

        ArrayList<Object> arrayList = null;
        final int error;

        if (result instanceof ArrayList) {
            arrayList = (ArrayList<Object>) result;
            error = (int) arrayList.remove(0);
        } else {
            error = (int)result;
        }

        return Pair.create(error, arrayList);
    }

    public void handleResult(final String screen) {
        // Passes both the stored screenName and the given screen to the metrics reporter.
        MetricsReporter.getInstance().recordMetric(getActivity(), preferences,
                paymentConfig, transactionRef, sessionId, screenName, screen);
    }

    /**
     * Only codes 2511, 2500, 2602 and 2604 produce a dialog, and any other code shows nothing. The
     * dialog data is errorCode, so confirming it routes that code into handleErrorCode.
     */
    public void showErrorDialog(final int errorCode, final boolean blocked) {
        if(getActivity() == null)
        {
            return;
        }
        String message = null;

        if (errorCode == 2511 ||
            errorCode == 2500 ||
            errorCode == 2602) {
            if ("CHANGE_PIN_SCREEN".equals(screenName) ||
                    "FINGERPRINT_TOGGLE_SCREEN".equals(screenName)) {

                if (errorCode == 2500) {
                    message = getString(R.string.branotia_err_2500_changePayPIN);
                } else {
                    message = getString(R.string.branotia_err_2511_01);
                }
            } else {
                // Within this branch, this condition holds only for 2511.
                if (errorCode != 2500 &&
                        errorCode != 2602) {
                    if (blocked || paymentConfig == null) {
                        message = getString(R.string.branotia_err_2511_net_bank);
                    } else {
                        // Card-based messages dereference paymentConfig, so without a payment the
                        // message without a card is shown.
                        String cardNumber = paymentConfig.getCardNumber();
                        // The message includes the last two characters of the card number.
                        message = getString(R.string.branotia_err_2511, BranotiaUtils.lastTwoChars(cardNumber));
                    }
                } else {
                    if (blocked || paymentConfig == null) {
                        message = getString(R.string.branotia_err_2500_net_bank);
                    } else {
                        String cardNumber = paymentConfig.getCardNumber();
                        message = getString(R.string.branotia_err_2500, BranotiaUtils.lastTwoChars(cardNumber));
                    }
                }
            }
        } else if (errorCode == 2604) {
            message = getString(R.string.branotia_reset_biometry_err_2604);
        }

        if (message != null) {
            String title = getString(R.string.branotia_alert_title);
            DialogHelper.showDialog(getActivity(), title, message, alertCallback, true, errorCode);
        }
    }

    /**
     * Code 2501 shows a dialog without a callback and toggles the keyboard. Codes 2508 and 2509
     * end the flow at once without a dialog. Codes 2510 and 2514 show a dialog whose confirmation
     * reaches handleErrorCode. Any other code goes to showErrorDialog with blocked set to false.
     */
    public void showFailureAlert(final int error, final boolean blocked) {
        if(getActivity() == null)
        {
            return;
        }
        String alertTitle;
        String alertMsg;

        if (error == 2501) {
            alertTitle = getString(R.string.branotia_incorrect_pay_pin_title);
            // Reads the merchant name straight from preferences, without the trimming applied to
            // the merchantName field.
            alertMsg = getString(R.string.branotia_err_2501, preferences.getString("branotia_merchant_name", ""));
            DialogHelper.showDialog(getActivity(), alertTitle, alertMsg, null, true, null);
            BranotiaUtils.toggleKeyboard(getActivity());
        } else if (error == 2508) {
            if (paymentConfig != null) {
                // Here the blocked flag is passed where the other builders pass isNetBanking.
                Payload paramsError2508 = BranotiaUtils.buildBankLoginEnabledAction(blocked, isBankLogin,
                        ErrorCode.UNVERIFIED_CUSTOMER, getString(R.string.branotia_unverified_customer));
                BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, paramsError2508,
                        true, isPendingFailure, "FAILED",
                        "SERVER", 6510,
                        getString(R.string.branotia_payment_failed));
            }
            else {
                BranotiaUtils.sendResultAndFinish(requireActivity(), preferences,
                        transactionRef, "FAILED",
                        "SERVER",
                        6510,
                        getString(R.string.branotia_operation_failed));
            }
        } else if (error == 2509) {
            if (paymentConfig != null) {
                Payload paramsError2509 = BranotiaUtils.buildBankLoginEnabledAction(blocked, isBankLogin,
                        ErrorCode.PUBLIC_KEY_EXPIRED, getString(R.string.branotia_public_key_expired));
                BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, paramsError2509,
                        true, isPendingFailure, "FAILED",
                        "SERVER", 6511,
                        getString(R.string.branotia_payment_failed));
            }
            else {
                BranotiaUtils.sendResultAndFinish(requireActivity(), preferences,
                        transactionRef, "FAILED",
                        "SERVER",
                        6511,
                        getString(R.string.branotia_operation_failed));
            }
        } else if (error == 2510) {

            String message = getString(R.string.branotia_err_2510);

            if (paymentConfig != null) {
                if (blocked) {
                    message = getString(R.string.branotia_err_2510_01);
                } else {
                    message = getString(R.string.branotia_err_2510_02, BranotiaUtils.lastTwoChars(paymentConfig.getCardNumber()));
                }
            }
            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), message, alertCallback, true, error);

        } else if (error == 2514) {

            // The message is chosen in three steps: no payment gives the generic text, a payment
            // gives the card text, and a payment with blocked set picks the net-bank or OTP-page
            // text depending on isBankLogin.
            int errMessageResId = R.string.branotia_err_2514;
            if(paymentConfig != null){
                errMessageResId = R.string.branotia_err_2514_card;
                if(blocked) {
                    errMessageResId = isBankLogin ? R.string.branotia_err_2514_net_bank:
                        R.string.branotia_err_2514_nb_otp_page;
                }
            }
            DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), getString(errMessageResId), alertCallback, true, error);

        } else {
            showErrorDialog(error, false);
        }
    }

    public final DialogCallback alertCallback = new DialogCallback() {
        @Override
        public void onResult(int which, Object data) {

            if(getActivity() == null)
            {
                return;
            }

            // Only which equal to 1 acts. If splitResult yields no code, error stays 0, which
            // falls into the empty default of handleErrorCode.
            if (which == 1) {
                int error = 0;
                ArrayList<Object> params = null;

                Pair<Integer, ArrayList<Object>> result = splitResult(data);

                if (result.first != null) {
                    error = result.first;
                }

                if (result.second != null) {
                    params = result.second;
                }

                handleErrorCode(error,params);
            }
        }
    };
}
