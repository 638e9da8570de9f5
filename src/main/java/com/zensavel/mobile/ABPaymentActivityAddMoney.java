/*
 * Runs an add-money payment in a WebView and reports the outcome to the calling activity. onCreate
 * builds a gateway request from the ABPaymentRequest passed in the intent, turns it into JSON with
 * Gson, runs it through Base64Encoder and posts the bytes to the gateway page. The WebViewClient
 * checks each page as it starts loading. When the URL matches a confirmation, status or mobile
 * return address, it asks ABApiClient for the payment status and passes this activity as the
 * listener. onPaymentStatusSuccess sets result code 10015 and finishes, and onPaymentErrorE shows
 * an error dialog. Back presses open a cancel dialog whose confirm button also asks for the
 * status.
 */
package com.zensavel.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.apache.Base64Encoder;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ABPaymentActivityAddMoney extends BaseActivity implements ABApiClient.PaymentListenerE
{
    /**
     * Taken from the intent extras and used by the mobile-return branch and by the cancel
     * confirmation; the paymentstatus branch reads its own value from the URL instead.
     */
    private String reference;
    WebView webView;
    AppPreferences appSession;
    private ABPaymentRequest paymentRequest;
    User user;
    int currentYear = 0;
    /**
     * Holds whichever dialog was shown last, so onDestroy can dismiss it; each new error or cancel
     * dialog replaces the previous reference.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);
        // Field 1 of Calendar is Calendar.YEAR, so this stores the current calendar year.
        currentYear = Calendar.getInstance().get(1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();

        appSession = AppPreferences.getInstance();
        appSession.trackScreenHit("Payment GateWay Screen");

        setSupportActionBar(toolbar);

        // The extras must carry abPaymentRequestAddMoney, because paymentRequest is used without a
        // null check later in onCreate and in the URL handlers.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            reference = extras.getString("reference");
            paymentRequest = (ABPaymentRequest) extras.getSerializable("abPaymentRequestAddMoney");
        }
        webView = findViewById(R.id.webView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        ImageView backImageView = findViewById(R.id.backImageView);
        loadUser();
        titleTextView.setTypeface(appSession.getTypeface());
        backImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        // JavaScript and DOM storage are enabled for every page loaded here, and a background
        // color of 0 is fully transparent.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient());
        // This client replaces the default one set on the line above, so only these callbacks are
        // active.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Every page finish ends the trace and hides the loader that onPageStarted showed,
                // so the two callbacks pair up per page.
                appSession.stopTrace("App Payment Gateway (Add Money)");
                dismissProgressDialog();
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                appSession.trackEvent("Payment Activity", url);
                // Each page start logs its URL, starts the trace and shows the loader before any
                // of the return-address checks run.
                appSession.startTrace("App Payment Gateway (Add Money)");
                showLoader();
                // The checks use contains and run in this order, so a URL holding the confirmation
                // address is handled here even if it also holds a later address. This branch sends
                // no reference.
                if (url.contains("https://www.travelportal.example/abhicashconfirmation")) {
                    ABPaymentGatewayRequest gatewayRequest = new ABPaymentGatewayRequest();
                    if (AppPreferences.getInstance().getUser() != null) {
                        gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        gatewayRequest.setKey("");
                    }
                    // Each status request carries the same device fields: the Android id as imei,
                    // the country code as version and the fixed product tag ANDR. key is the
                    // stored user's key, or an empty string when no user is stored.
                    gatewayRequest.setImei(appSession.getAndroidId());
                    gatewayRequest.setVersion(appSession.getCountryCode());
                    gatewayRequest.setPrd("ANDR");
                    String orderId = paymentRequest.getOrder();
                    ABApiClient.getInstance().getPaymentStatus(orderId, gatewayRequest, ABPaymentActivityAddMoney.this);
                } else if (url.contains("https://www.travelportal.example/paymentstatus")) {
                    dismissProgressDialog();
                    String reference = null;
                    try {
                        // Reads the reference query parameter from the return URL. If parsing
                        // throws, reference stays null and the request is still sent. This local
                        // hides the field of the same name.
                        reference = Uri.parse(url).getQueryParameter("reference");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    ABPaymentGatewayRequest gatewayRequest = new ABPaymentGatewayRequest();
                    if (AppPreferences.getInstance().getUser() != null) {
                        gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        gatewayRequest.setKey("");
                    }
                    gatewayRequest.setImei(appSession.getAndroidId());
                    gatewayRequest.setVersion(appSession.getCountryCode());
                    gatewayRequest.setPrd("ANDR");
                    gatewayRequest.setReference(reference);
                    String orderId = paymentRequest.getOrder();
                    ABApiClient.getInstance().getPaymentStatus(orderId, gatewayRequest, ABPaymentActivityAddMoney.this);
                } else if (url.contains("https://www.travelportal.example/mobile") || url.contains(ABApiClient.baseUrl + "/mobile")) {
                    ABPaymentGatewayRequest gatewayRequest = new ABPaymentGatewayRequest();

                    if (AppPreferences.getInstance().getUser() != null) {
                        gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        gatewayRequest.setKey("");
                    }
                    gatewayRequest.setImei(appSession.getAndroidId());
                    gatewayRequest.setVersion(appSession.getCountryCode());
                    gatewayRequest.setPrd("ANDR");
                    gatewayRequest.setReference(reference);
                    String orderId = paymentRequest.getOrder();
                    ABApiClient.getInstance().getPaymentStatus(orderId, gatewayRequest, ABPaymentActivityAddMoney.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the exact gateway address is reloaded with a JSON Content-Type header, and
                // any other non-null URL is loaded plainly in the same view. Returning true for
                // every URL, null included, means the WebView does no default handling and depends
                // on these loadUrl calls.
                if (url != null && url.equals("https://www.travelportal.example/app/v25/AppGateway")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    view.loadUrl(url, headers);
                } else if (url != null) {
                    view.loadUrl(url);
                }
                return true; // Indicates that the WebView should not handle the URL itself
            }


        });
        // Unlike the status requests, this first request carries the card number, CVV, expiry,
        // name, card type, payment mode, abhicash amount and order id, with scope set to abhicash.
        ABPaymentGatewayRequest gatewayRequest = new ABPaymentGatewayRequest();
        gatewayRequest.setImei(appSession.getAndroidId());
        gatewayRequest.setVersion(appSession.getCountryCode());
        gatewayRequest.setPrd("ANDR");
        gatewayRequest.setCardNumber(paymentRequest.getCardNumber());
        gatewayRequest.setCvv(paymentRequest.getCvv());
        gatewayRequest.setExpDate(paymentRequest.getExpDate());
        if (appSession.getUser() != null) {
            gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
        } else {
            gatewayRequest.setKey("");
        }
        gatewayRequest.setPaymentMode(paymentRequest.getPaymentMode());
        gatewayRequest.setAmount(paymentRequest.getAbhicash());
        gatewayRequest.setScope("abhicash");
        gatewayRequest.setNameOnCard(paymentRequest.getNameOnCard());
        gatewayRequest.setCardtype(paymentRequest.getCardtype());
        gatewayRequest.setExpiryMonth(paymentRequest.getExpiryMonth());
        gatewayRequest.setExpiryYear(paymentRequest.getExpiryYear());
        gatewayRequest.setOrder(paymentRequest.getOrder());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(gatewayRequest);
        // The JSON string goes through Base64Encoder.encode with the BASE64 option, and the
        // returned bytes are the raw POST body. The page that responds is then watched by the
        // WebViewClient above.
        byte[] postData = Base64Encoder.encode(jsonStr, "BASE64");
        webView.postUrl("https://www.travelportal.example/app/v25/AppGateway", postData);
    }

    /**
     * Copies the stored user only when one exists, so user stays null when no user is stored.
     */
    void loadUser() {
        if (this.appSession.getUser() != null) {
            this.user = this.appSession.getUser();
        }
    }

    @Override
    public void onBackPressed()
    {
        showCancelDialog();
    }

    /**
     * Called by ABApiClient when a status request fails. The activity stays open behind the error
     * dialog, so the user can still cancel.
     */
    @Override
    public void onPaymentErrorE(String error)
    {
        dismissProgressDialog();
        showErrorDialog(error);
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the progress loader whenever the activity leaves the screen, including after
        // finish() follows a result.
        dismissProgressDialog();
    }

     private void showErrorDialog(String errorMsg)
    {
        dialog = new AlertDialog.Builder(this).create();
        // The message is styled with the app font through createFontSpannable, and OK only closes
        // the dialog.
        dialog.setMessage(appSession.createFontSpannable(errorMsg));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCancelDialog()
    {
        // Skipped once the activity is finishing, so no dialog is built for a window that is going
        // away.
        if (!isFinishing())
        {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(getString(R.string.payment_close));
            // The negative button leaves the payment page open; only the positive button queries
            // the status.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_dont_cancel), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_yes_cancel), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    ABPaymentGatewayRequest abPaymentGatewayRequest = new ABPaymentGatewayRequest();
                    if (AppPreferences.getInstance().getUser() != null)
                    {
                        abPaymentGatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());

                    }
                    else
                    {
                        abPaymentGatewayRequest.setKey("");
                    }
                    abPaymentGatewayRequest.setImei(appSession.getAndroidId());
                    abPaymentGatewayRequest.setVersion(appSession.getCountryCode());
                    abPaymentGatewayRequest.setPrd("ANDR");
                    // Uses the reference from the intent extras; the status that comes back then
                    // decides the result through onPaymentStatusSuccess.
                    abPaymentGatewayRequest.setReference(reference);
                    String orderId = paymentRequest.getOrder();
                    ABApiClient.getInstance().getPaymentStatus(orderId, abPaymentGatewayRequest, ABPaymentActivityAddMoney.this);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onPaymentStatusSuccess(ABPaymentResponse response)
    {
        dismissProgressDialog();
        // A null response does nothing and leaves the payment page open. Status is compared
        // ignoring case, so SUCCESS and Success both take the first branch.
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("Success")) {
                Intent intent = new Intent();
                intent.putExtra("Success_message", response.getMessage());
                intent.putExtra("amount", response.getAmount());
                // Both outcomes use result code 10015, and the caller tells them apart by whether
                // Success_message or Failure_message is present.
                setResult(10015, intent);
                finish();

            } else if (response.getStatus().equalsIgnoreCase("fail") && response.getMessage() != null) {
                Intent intent = new Intent();
                intent.putExtra("Failure_message", response.getMessage());
                // On failure, amount is added only when the server sent one.
                if(response.getAmount()!=null){
                    intent.putExtra("amount",response.getAmount());
                }
                setResult(10015, intent);
                finish();
            } else {
                // Any other status, or fail without a message, finishes without setResult, so the
                // caller gets the default canceled result with no data.
                finish();
            }
        }
    }
}
