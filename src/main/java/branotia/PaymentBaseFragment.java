/*
 * Shared base for payment screens. It binds the common header (lock icon, bank and card images,
 * amount, balance line and close button), tracks the account balance shown for net banking, and
 * turns server, bank and redirect outcomes into a callback payload and a finished transaction.
 * handleRedirect reads a payment response map and then finishes at once, shows an alert whose
 * result goes through alertCallback with a parameter list, or follows the redirect URL. The
 * handleErrorCode overloads map numeric codes to error payloads, dialogs or completion calls, and
 * handlePaymentResult and handleVerifiedResult do the final redirect dispatch and status report.
 * setupViews must run before updateBalance, which writes to the balance view that setupViews
 * binds.
 */
package branotia;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Map;

public abstract class PaymentBaseFragment extends BaseDrabedorFragment {

    /**
     * Set to true only when onResult receives event 1258; nothing in this class resets it.
     */
    public boolean isFinished = false;
    public AppCompatTextView balanceView;
    /**
     * Balance in major units, that is minor units divided by 10^exponent; 0 means unknown, and
     * shouldProceed then skips the balance check.
     */
    public double balanceAmount = 0.0d;
    /**
     * currency and currencyExponent describe the last balance map; updateBalance resets them to
     * these defaults before it reads each map.
     */
    public CurrencyCode currency = BranotiaConfig.defaultCurrency;
    public int currencyExponent = 2;
    /**
     * Reported as the payment type when handleRedirect or handlePaymentResult finishes with
     * success.
     */
    public String paymentType = "P";
    public String paymentMode = "P";
    /**
     * When true, shouldProceed never shows the low-balance alert.
     */
    public boolean skipBalanceAlert = false;

    /**
     * Static bridge that the anonymous dialog callback in handleRedirect uses to reach
     * handlePaymentResult.
     */
    public static void forwardPaymentResult(PaymentBaseFragment fragment, int errCode, boolean isPostUrl, String redirectUrl, String requestBody) {
        fragment.handlePaymentResult(errCode, isPostUrl, redirectUrl, requestBody);
    }

    public final void bindLockIcon(@NonNull View view) {
        AppCompatImageButton lockButton = view.findViewById(R.id.imgLock);
        // Layouts without imgLock just get no lock icon.
        if (lockButton != null) {
            TooltipCompat.setTooltipText(lockButton, getString(R.string.branotia_hint_for_lock));
            lockButton.setVisibility(View.VISIBLE);
            addImageView(lockButton, "mk_lock.png", 0);
        }
    }

    public final void bindCardAndAmount(@NonNull View view) {
        if (paymentConfig != null) {
            ImageView bankView = view.findViewById(R.id.imgBank);
            // Image names come from the challenge enum name in lowercase; numbered test banks
            // share one image, since every digit run is removed, so test_bank2 becomes test_bank.
            String bankName = paymentConfig.getChallenge().name().toLowerCase();
            if (bankName.startsWith("test_bank")) {
                bankName = bankName.replaceAll("[0-9]+", "");
            }
            addImageView(bankView, bankName, 1);
            ((AppCompatTextView) view.findViewById(R.id.txtCreditCard)).setText(paymentConfig.getCardLabel());
            ((AppCompatTextView) view.findViewById(R.id.txtAmount)).setText(getString(R.string.branotia_txn_amount, formatAmount(
                    paymentConfig.getAmount(), paymentConfig.getCurrencyExponent(), paymentConfig.getPaymentCurrency())));
            // Net banking shows the bank-name text and returns before the card image is made
            // visible, so that image keeps the visibility set in the layout.
            if (isNetBanking) {
                AppCompatTextView bankNameView = view.findViewById(R.id.txtBankName);
                bankNameView.setText(paymentConfig.getBankName());
                bankNameView.setVisibility(View.VISIBLE);
                return;
            }
            ImageView cardView = view.findViewById(R.id.imgCard);
            // The card image uses the challenge name without the test-bank digit stripping.
            addImageView(cardView, paymentConfig.getChallenge().name().toLowerCase(), 1);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The flags are derived from paymentConfig on each creation; without it they keep their
        // inherited values.
        AuthConfig paymentInfo = paymentConfig;
        if (paymentInfo != null) {
            boolean pendingFailure = false;
            // isNetBanking is true only for net-banking card types.
            isNetBanking = CardType.NET_BANKING == paymentInfo.getCardType();
            isBankLogin = "login".equalsIgnoreCase(paymentConfig.getLoginType());
            // Pending failure is set unless the flow is a net-banking bank login: a credit card,
            // or net banking with any login type other than login, gives true.
            if (!isNetBanking || !isBankLogin) {
                pendingFailure = true;
            }
            isPendingFailure = pendingFailure;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view reference is dropped so the fragment does not hold the destroyed view;
        // updateBalance must not run again until a new view is bound.
        balanceView = null;
    }

    /**
     * The amount is scaled by 10^exponent and printed with exactly exponent decimals after the
     * currency symbol and a space, so 12345 with exponent 2 ends in 123.45. Currency.getInstance
     * throws IllegalArgumentException when the enum name is not an ISO 4217 code, String.format
     * uses the default locale's decimal separator, and fromHtml decodes HTML entities in the text.
     */
    public static String formatAmount(long amount, int exponent, CurrencyCode currency) {
        double d = (double) amount;
        double pow = Math.pow(10.0d, (double) exponent);
        return Html.fromHtml(Currency.getInstance(currency.name()).getSymbol(BranotiaConfig.defaultLocale) + " " + String.format("%." + exponent + "f", new Object[]{Double.valueOf(d / pow)})).toString();
    }

    @Override
    public void handleErrorCode(int errCode, Object data) {
        // This first branch runs when there is no data or no activity; it needs a context for
        // getString and otherwise returns without doing anything.
        if (data == null || getActivity() == null) {
            if (getContext() == null) {
                return;
            }
            // Codes 2502 and 2507 skip this chain and reach the PAYPIN_SETUP_FAILED completion
            // below; every other code gets its own outcome or goes to the superclass.
            if (errCode != 2502 && errCode != 2507) {
                if (errCode == 2512) {
                    // Code 2512 builds the disabled-action payload variant and ends through the
                    // analytics tracker instead of completeTransaction.
                    Payload payload = BranotiaUtils.buildBankLoginDisabledAction(isNetBanking, isBankLogin, ErrorCode.PAYMENT_TIMESTAMP_OLD, getString(R.string.branotia_timestamp_old));
                    BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
                    AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef, "FAILED", null, "SERVER", 6513, getString(R.string.branotia_payment_failed));
                    return;
                } else if (errCode == 2520) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.PAYMENT_TIMEOUT, getString(R.string.branotia_payment_timeout));
                    BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
                    // The timeout finishes the activity with status TIMEOUT and uses
                    // isPendingFailure as computed in onCreate.
                    BranotiaUtils.finishActivity(getActivity(), transactionRef, isPendingFailure, "TIMEOUT", "SERVER", 6002, getString(R.string.branotia_payment_timeout));
                    return;
                } else if (errCode == 2524) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.VERIFICATION_ATTEMPTS_EXCEEDED, getString(R.string.branotia_verification_exceeded));
                    BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, false, true, "FAILED", "SERVER", 6521, getString(R.string.branotia_payment_failed));
                    return;
                } else if (errCode == 2600) {
                    // Code -1 with a null redirect URL makes handleVerifiedResult dispatch the
                    // payload and finish as failed with 6520, after finishWithError removes the
                    // saved bank.
                    finishWithError(-1, null, false, null, "SERVER", BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.UNKNOWN_ERROR, getString(R.string.branotia_internal_server_error)));
                    return;
                } else if (errCode == 2506) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.SETUP_CODE_TIMEOUT, getString(R.string.branotia_set_up_code_timeout));
                    // For the setup-code timeout and the OTP limit, the payload's token is passed
                    // where the other branches pass the localized failure text.
                    BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, false, true, "FAILED", "SERVER", BranotiaCallbackInfo.SETUP_CODE_TIMEOUT_6514, payload.getToken());
                    return;
                } else if (errCode == 2515) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.OTP_EXCEEDED, getString(R.string.branotia_otp_exceeded));
                    BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, false, true, "FAILED", "SERVER", BranotiaCallbackInfo.OTP_VERIFY_ATTEMPTS_EXCEEDED_6515, payload.getToken());
                    return;
                } else if (errCode == 2516) {
                    Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.RESEND_EXCEEDED, getString(R.string.branotia_resend_exceeded));
                    BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, false, true, "FAILED", "SERVER", 6516, getString(R.string.branotia_payment_failed));
                    return;
                } else {
                    super.handleErrorCode(errCode, data);
                    return;
                }
            }
            Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.PAYPIN_SETUP_FAILED, getString(R.string.branotia_pay_pin_setup_failed));
            BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, false, true, "FAILED", "SERVER", 6517, getString(R.string.branotia_payment_failed));
        } else {
            // In this branch data must be a list: index 0 holds the redirect URL, index 1 the post
            // flag, and index 2 the request body, which is read only when the flag is true.
            ArrayList params = (ArrayList) data;
            if (errCode == 1001) {
                boolean isPostUrl = false;
                String requestBody = "";
                String redirectUrl = null;
                if (params.size() > 0) {
                    if (params.get(0) != null) {
                        redirectUrl = params.get(0).toString();
                    }
                    // Boolean.parseBoolean returns true only for the text true, ignoring case; any
                    // other value means the redirect is not a post.
                    isPostUrl = Boolean.parseBoolean(params.get(1).toString());
                    if (isPostUrl) {
                        requestBody = params.get(2).toString();
                    }
                }
                // A blank or missing redirect URL is treated as an insufficient balance reported
                // by the bank (fromBank is true).
                if (BranotiaUtils.isNotBlank(redirectUrl)) {
                    handlePaymentResult(errCode, isPostUrl, redirectUrl, requestBody);
                } else {
                    handleInsufficientBalance(true);
                }
            } else if (errCode == 2003 || errCode == 1100) {
                ErrorCode errorCode;
                String errorMsg;
                if (errCode == 2003) {
                    errorCode = ErrorCode.PHONE_HASH_MISMATCH;
                    errorMsg = getActivity().getString(R.string.branotia_phone_hash_mismatch);
                } else {
                    errorCode = ErrorCode.ACCOUNT_FLAGGED;
                    errorMsg = getActivity().getString(R.string.branotia_account_flagged);
                }
                Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, errorCode, errorMsg);
                boolean isPostUrl = false;
                String requestBody = "";
                String redirectUrl = null;
                if (params.size() > 0) {
                    if (params.get(0) != null) {
                        redirectUrl = params.get(0).toString();
                    }
                    isPostUrl = Boolean.parseBoolean(params.get(1).toString());
                    if (isPostUrl) {
                        requestBody = params.get(2).toString();
                    }
                }
                // A phone-hash mismatch, or either code on AUTH_SCREEN, also removes the saved
                // bank entry; an account flag on any other screen only resets preferences and
                // keeps the URL.
                if (errCode == 2003 || "AUTH_SCREEN".equals(screenName)) {
                    finishWithError(errCode, redirectUrl, isPostUrl, requestBody, "BANK", payload);
                } else {
                    reportFailure(errCode, redirectUrl, isPostUrl, requestBody, "BANK", payload);
                }
            } else if (errCode == 8000) {
                // Code 8000 can carry a bank error code at index 0, which is appended to the retry
                // message: the code E12 gives "... (Error Code: E12)".
                String bankErrorCode = "";
                String errorMsg = getString(R.string.branotia_failed_retry);
                if (params.size() > 0) {
                    if (params.get(0) != null) {
                        bankErrorCode = params.get(0).toString();
                    }
                    if (!BranotiaUtils.isNullOrBlank(bankErrorCode)) {
                        errorMsg = errorMsg + " (Error Code: " + bankErrorCode + ")";
                    }
                }
                BranotiaUtils.logWithPriority(Log.ERROR, "Payment Error", errorMsg);
                Payload payload = BranotiaUtils.buildBankLoginDisabledAction(isNetBanking, isBankLogin, ErrorCode.UNKNOWN_ERROR, errorMsg);
                BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
                // Like 2512, this ends with the disabled-action payload and a status finish, with
                // source BANK.
                AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef, "FAILED", null, "BANK", 6512, getString(R.string.branotia_payment_failed));
            } else {
                super.handleErrorCode(errCode, data);
            }
        }
    }

    public final void reportFailure(int errCode, String redirectUrl, boolean isPostUrl, String requestBody, String errFrom, Payload payload) {
        // Preferences are cleared through resetPrefsKeepingUrl, and saved banks are left as they
        // are.
        BranotiaUtils.resetPrefsKeepingUrl(preferences);
        handleVerifiedResult(errCode, redirectUrl, isPostUrl, requestBody, errFrom, payload);
    }

    public final void finishWithError(int errCode, String redirectUrl, boolean isPostUrl, String requestBody, String errFrom, Payload payload) {
        // The stored net-banking entry for the current challenge is removed before finishing;
        // paymentConfig must not be null.
        removeSavedBank(preferences, paymentConfig.getChallenge());
        handleVerifiedResult(errCode, redirectUrl, isPostUrl, requestBody, errFrom, payload);
    }

    @Override
    public Object onResult(int event, Object data) {
        // Only event 1258 is consumed here, returning null; every other event goes to the
        // superclass.
        if (event != 1258) {
            return super.onResult(event, data);
        }
        isFinished = true;
        return null;
    }

    public final void bindCloseButton(@NonNull View view) {
        ((Button) view.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // screenName is read when the button is clicked, so a later setupViews call
                // changes what gets reported.
                if (activityListener != null) {
                    activityListener.activityAction(1256, new String[]{screenName, "SCREEN_CLOSED_EVENT"});
                }
            }
        });
    }

    /**
     * title is the title text and screen the screen name. The screen name is set first because the
     * close button reports it when clicked.
     */
    public void setupViews(@NonNull View view, String title, String screen) {
        screenName = screen;
        bindLockIcon(view);
        setPaymentTitle(view, title);
        bindCloseButton(view);
        bindCardAndAmount(view);
        // Binds balanceView; updateBalance dereferences it, so this must come before any balance
        // update.
        bindBalanceView(view);
        setupPoweredByImage(view);
    }

    public final void bindBalanceView(@NonNull View view) {
        balanceView = view.findViewById(R.id.txtBalance);
        // A single space keeps the line non-empty until a balance arrives.
        balanceView.setText(" ");
        balanceView.setVisibility(isNetBanking ? View.VISIBLE : View.GONE);
    }

    public void updateBalance(Map<String, String> map) {
        if (map != null) {
            // The defaults are restored first, so a map without currency fields does not keep the
            // values of an earlier call.
            currency = BranotiaConfig.defaultCurrency;
            String currencyCode = map.get("currency_code");
            if (BranotiaUtils.isNotBlank(currencyCode)) {
                // currency_code and currency_exponent must be numeric strings when present, or
                // Integer.parseInt throws NumberFormatException.
                currency = CurrencyCode.fromCode(Integer.parseInt(currencyCode));
            }
            currencyExponent = 2;
            String exponent = map.get("currency_exponent");
            if (BranotiaUtils.isNotBlank(exponent)) {
                currencyExponent = Integer.parseInt(exponent);
            }
            String amount = map.get("amount");
            // A missing amount counts as 0, which shouldProceed later treats as an unknown
            // balance.
            long minorUnits = BranotiaUtils.isNotBlank(amount) ? Long.parseLong(amount.trim()) : 0;
            balanceView.setText(getString(R.string.branotia_balance, formatAmount(minorUnits, currencyExponent, currency)));
            double d = (double) minorUnits;
            double pow = Math.pow(10.0d, (double) currencyExponent);
            // Example: amount 150000 with exponent 2 shows 1500.00 and sets balanceAmount to
            // 1500.0.
            balanceAmount = d / pow;
            return;
        }
        // A null map blanks the text but keeps balanceAmount, currency and exponent from earlier
        // calls.
        balanceView.setText(" ");
    }

    public boolean shouldProceed() {
        // When the balance currency differs from the payment currency the amounts cannot be
        // compared, so the method returns true and the payment goes on unchecked.
        if (currency != paymentConfig.getPaymentCurrency()) {
            return true;
        }
        double paymentAmount = paymentConfig.getAmount() / Math.pow(10.0d, paymentConfig.getCurrencyExponent());
        double balance = balanceAmount;
        // The alert shows only for a net-banking bank login with a known positive balance below
        // the amount and the alert not skipped; a payment of 50000 with exponent 2 is 500.0, so a
        // balance of 300.0 shows the alert and returns false, and 500.0 or more returns true.
        if (balance <= 0.0d || balance >= paymentAmount || !isNetBanking || skipBalanceAlert || !isBankLogin) {
            return true;
        }
        String message = "";
        // isBankLogin is always true at this point, so the change-account message is the one used.
        if (isBankLogin) {
            message = getString(R.string.branotia_less_bal_change_account);
        } else {
            message = getString(R.string.branotia_less_bal);
        }
        DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), message, new DialogCallback() {
            @Override
            public void onResult(int result, Object resultObj) {
                // Any dialog result ends the payment: notifyFailure runs, then the
                // insufficient-balance finish with source SDK.
                notifyFailure();
                handleInsufficientBalance(false);
            }
        }, true, Boolean.FALSE);
        // false tells the caller to stop, and the dialog then completes the flow.
        return false;
    }

    public void handleInsufficientBalance(boolean fromBank) {
        ErrorCode errorCode = ErrorCode.NOT_ENOUGH_BALANCE;
        String errorMsg = getString(R.string.branotia_not_enough_balance);
        // Bank-login flows report the CA_ variant of the code and message.
        if (isBankLogin) {
            errorCode = ErrorCode.CA_NOT_ENOUGH_BALANCE;
            errorMsg = getString(R.string.branotia_ca_not_enough_balance);
        }

        Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, errorCode, errorMsg);
        BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
        // fromBank picks the reported source: true gives BANK (from code 1001 in handleErrorCode),
        // and false gives SDK (from the shouldProceed dialog).
        BranotiaUtils.finishActivity(getActivity(), transactionRef, isPendingFailure, "FAILED", (!fromBank) ? "SDK" : "BANK", BranotiaCallbackInfo.INSUFFICIENT_BALANCE_6518, errorMsg);
    }

    public void handleRedirect(final Map<String, String> paymentResponseParams, String flowName, final String txnRef) {
        // Stays 0 unless the response has a non-blank code; handlePaymentResult treats 0 as
        // success.
        int errorCode = 0;

        if (paymentResponseParams != null) {

            final String redirectUrl = paymentResponseParams.get("redirect_url");
            final boolean isPostUrl = Boolean.parseBoolean(paymentResponseParams.get("is_post_redirect_url"));

            Log.i(flowName, "Loading redirectURL:" + redirectUrl);

            boolean loadRedirectUrl = true;
            // load_redirect_url defaults to true when absent; any value other than true, ignoring
            // case, turns loading off.
            if (paymentResponseParams.get("load_redirect_url") != null) {
                loadRedirectUrl = Boolean.parseBoolean(paymentResponseParams.get("load_redirect_url"));
            }

            // For credit and debit cards with loading turned off, the flow succeeds at once: an
            // auth payload with auth_id and the transaction id is dispatched and no redirect is
            // loaded.
            if (paymentConfig.getCardType() == CardType.CREDIT || paymentConfig.getCardType() == CardType.DEBIT) {
                if (!loadRedirectUrl) {
                    String authId = paymentResponseParams.get("auth_id");
                    Payload p = new Payload(AuthAction.DRABEDOR_AUTH, authId, paymentConfig.getTransactionId());
                    BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), p, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
                    AnalyticsTracker.getInstance().finishWithStatus(getActivity(), transactionRef, "SUCCESS", paymentType, null, 0, null);
                    return;
                }
            }

            if (paymentResponseParams.containsKey("code")) {
                String errorCodeStr = paymentResponseParams.get("code");
                if (BranotiaUtils.isNotBlank(errorCodeStr)) {
                    // Integer.parseInt throws NumberFormatException for a code that is not
                    // numeric.
                    errorCode = Integer.parseInt(errorCodeStr);
                }

                // This list goes with the dialog result: index 0 holds the code, 1 the redirect
                // URL, 2 the post flag, and 3 the request body.
                ArrayList<Object> params = new ArrayList<>();
                params.add(errorCode);
                params.add(redirectUrl);
                params.add(isPostUrl);
                params.add(paymentResponseParams.get("redirect_url_request_body"));

                // Codes 1001, 2003 and 1100 stop here; the flow goes on only when alertCallback
                // handles the dialog result.
                if (errorCode == 1001) {
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_err_bank_1001), alertCallback, true, params);
                    return;
                }

                if ((errorCode == 2003) || (errorCode == 1100)) {
                    String message = errorCode == 2003 ? getString(R.string.branotia_err_2003)
                            : getString(R.string.branotia_err_1100);
                    DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), message,
                            alertCallback, true, params);
                    return;
                }
            }

            String message = paymentResponseParams.get("custom_msg");

            // With no redirect URL the dialog carries [8000, code] and shows custom_msg, or the
            // default retry text; no code and no custom message give [8000, 0] with the retry
            // text.
            if (BranotiaUtils.isNullOrBlank(redirectUrl)) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(8000);
                params.add(errorCode);
                String messageToUser = message;
                if (!BranotiaUtils.isNotBlank(message)) {
                    messageToUser = getString(R.string.branotia_failed_retry);
                }
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), messageToUser,
                        alertCallback, true, params);
                return;
            }

            if (BranotiaUtils.isNotBlank(message)) {
                // A final copy is needed because errorCode is reassigned, so the anonymous class
                // cannot capture it.
                final int errorCode2 = errorCode;
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title), message, new DialogCallback() {
                    @Override
                    public void onResult(int result, Object resultObj) {
                        forwardPaymentResult(PaymentBaseFragment.this, errorCode2, isPostUrl, redirectUrl,
                                paymentResponseParams.get("redirect_url_request_body"));
                    }
                }, true, null);
            } else {
                // With no custom message, the redirect is followed at once.
                handlePaymentResult(errorCode, isPostUrl, redirectUrl,
                        paymentResponseParams.get("redirect_url_request_body"));
            }
        }
    }

    public final void handlePaymentResult(int errCode, boolean isPostUrl, String redirectUrl, String requestBody) {
        // A post redirect sends the request body with the URL; otherwise only the URL is sent.
        if (isPostUrl) {
            BranotiaUtils.sendActionForPayload(redirectUrl, requestBody, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
        } else {
            BranotiaUtils.sendActionForUrl(redirectUrl, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
        }

        // With preloading off the finish is reported with view state 1, otherwise with 0.
        boolean isPending = !paymentConfig.isPreloadUrlEnabled();
        // Only code 0 counts as success; any other code finishes as failed with 6519 and source
        // BANK, even though the redirect was still sent.
        if (errCode == 0) {
            AnalyticsTracker.getInstance().finishWithViewState(getActivity(), transactionRef, "SUCCESS", paymentType, null, 0, null, (isPending ? 1 : 0), false, true);
        } else {
            AnalyticsTracker.getInstance().finishWithViewState(getActivity(), transactionRef, "FAILED", null, "BANK",
                    6519, getString(R.string.branotia_payment_failed),
                    (isPending ? 1 : 0), false, true);
        }
    }

    public void handleErrorCode(int errCode) {
        // Code -1 is ignored. Codes 2512, 2520, 2510 and 2600 show alerts whose result reaches
        // alertCallback with the code as an Integer, 2509 and 2508 complete the transaction
        // directly, and any other code goes to showFailureAlert.
        if (errCode != -1) {
            if (errCode == 2512) {

                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        getString(R.string.branotia_failed_retry), alertCallback, true, Integer.valueOf(errCode));

            } else if (errCode == 2520) {

                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        getString(isBankLogin ? R.string.branotia_err_2520_01 : R.string.branotia_err_2520), alertCallback, true,
                        Integer.valueOf(errCode));

            } else if (errCode == 2510) {

                // Net banking gets a general message, while cards name the last two characters of
                // the card number.
                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        isNetBanking ? getString(R.string.branotia_err_2510_01)
                        : getString(R.string.branotia_err_2510_02, BranotiaUtils.lastTwoChars(paymentConfig.getCardNumber())),
                        alertCallback, true, Integer.valueOf(errCode));

            } else if (errCode == 2509) {
                Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.PUBLIC_KEY_EXPIRED, getString(R.string.branotia_public_key_expired));
                // Codes 2509 and 2508 pass true and isPendingFailure, where the server-error
                // branches of the other overload pass false and true.
                BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, true, isPendingFailure, "FAILED", "SERVER", 6511, getString(R.string.branotia_payment_failed));
            } else if (errCode == 2508) {
                Payload payload = BranotiaUtils.buildBankLoginEnabledAction(isNetBanking, isBankLogin, ErrorCode.UNVERIFIED_CUSTOMER, getString(R.string.branotia_unverified_customer));
                BranotiaUtils.completeTransaction(getActivity(), preferences, transactionRef, paymentConfig, payload, true, isPendingFailure, "FAILED", "SERVER", 6510, getString(R.string.branotia_payment_failed));
            } else if (errCode == 2600) {

                DialogHelper.showDialog(getActivity(), getString(R.string.branotia_alert_title),
                        getString(R.string.branotia_try_again), alertCallback, true, Integer.valueOf(errCode));

            } else {
                showFailureAlert(errCode, isNetBanking);
            }
        }
    }

    public void removeSavedBank(SecureStorage kValue, Bank bank) {
        // Saved banks are stored as one JSON map under a single key; a blank value means there is
        // nothing to remove.
        String result = kValue.getString("branotia_netbanking_details", "");
        if (BranotiaUtils.isNotBlank(result)) {
            Map savedBanks = AccountJson.parseAccountMap(result);
            // Storage is rewritten only when the bank was present.
            if (savedBanks.containsKey(bank)) {
                savedBanks.remove(bank);
                kValue.putString("branotia_netbanking_details", AccountJson.accountMapToJson(savedBanks));
            }
        }
    }

    public final void handleVerifiedResult(int errCode, String redirectUrl, boolean isPostUrl, String requestBody, String errFrom,
                                           Payload payload) {
        // Without a redirect URL the payload is dispatched and the payment ends as failed.
        if (BranotiaUtils.isNullOrBlank(redirectUrl)) {
            BranotiaUtils.dispatchUrl(paymentConfig.getCallbackUrl(), payload, paymentConfig.isPreloadUrlEnabled(), paymentConfig.getUniqueId());
            BranotiaUtils.finishActivity(getActivity(), transactionRef, isPendingFailure, "FAILED", errFrom, 6520, getString(R.string.branotia_payment_failed));
        } else {
            // With a URL, errCode decides the outcome in handlePaymentResult; the callers in this
            // class pass non-zero codes, so these calls finish as failed.
            handlePaymentResult(errCode, isPostUrl, redirectUrl, requestBody);
        }
    }
}
