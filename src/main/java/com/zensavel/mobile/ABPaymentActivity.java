/*
 * Runs one payment through a web gateway inside a WebView, then sends the user to the screen that
 * reports the outcome. onCreate does one of two things. It either restores a stored failed order
 * and goes straight to launchResultScreen, or it picks an extras bundle by flow flag (hotel,
 * trains, add money, prime, hire bus, default bus), configures the WebView and sends one gateway
 * request shaped by flow and payment mode. Every page start goes to handleGatewayPage, which sends
 * confirmation URLs to openResultScreen and error URLs to launchResultScreen, openResultScreen or
 * a server status check. That check answers through onPaymentStatusSuccess or onPaymentErrorE,
 * while a CountDownTimer started from the bundle's remaining time limits the default bus flow.
 */
package com.zensavel.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.connection.BackendUrl;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.fragments.ABConfirmationActivity;
import com.zensavel.mobile.fragments.ABPaymentStatusActivity;
import com.zensavel.mobile.hireBus.ABHireBusConfirmationScreen;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABWayPointsDataModel;
import com.zensavel.mobile.prime.ABPrimeConfirmationActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogForSeatBlocking;
import com.zensavel.mobile.utils.PayPalSecureURL;
import com.zensavel.mobile.utils.ResumeBookingUtils;
import com.zensavel.mobile.utils.apache.Base64Encoder;
import com.app.abhibus.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listener interface lets ABApiClient.getPaymentStatus report back to this activity. The
 * add-money and prime paths start that call from handleGatewayPage, openResultScreen and the
 * cancel dialog, and read the answer in onPaymentStatusSuccess or onPaymentErrorE.
 */
public class ABPaymentActivity extends BaseActivity implements ABApiClient.PaymentListenerE
{

	/**
	 * Path suffixes joined to the portal host. The request builders in onCreate post to the app,
	 * v81, rentals and trains paths. loadGatewayUrl compares navigated URLs with host plus the
	 * app, hotels and v81 paths to choose how to load them, so editing one of those changes both
	 * the post target and the header decision.
	 */
	private final String appPaymentGatewayPath = "/app/AppPaymentGateway/";
	private final String hotelsGatewayPath = "/hotels/api/gateway";
	private final String v81GatewayPath = "/app/v81/AppGateway";
	private final String rentalsGatewayPath = "/rentals/api/v81/gateway";
	private final String trainsGatewayPath = "/trains/api/v81/gateway";

	/**
	 * Read from the flow bundle. Its only reader here is the mode 12 branch, which appends it to
	 * the external checkout URL as the token query parameter.
	 */
	private String accessToken;
	private String mobileNumber;
	private String amazonPassengerEmail;
	private String amazonPassengerName;
	private String abhibusIrctcApiKey;
	private AlertDialog closeDialog;
	private WebView webView;
	private Bundle bundle;
	private ABSearchBundle searchBundle;
    private ABHireBusSearchBundle hireBusSearchBundle;
    /**
     * Replaced by the bundle's PassengerDetailList in the stored-order and default bus flows. The
     * default gateway request reads the email of entry zero, so that flow needs at least one
     * passenger in the list.
     */
    private ArrayList<ABPassengerInfo> passengerInfoList = new ArrayList<ABPassengerInfo>();
	private ABSearchData onwardJourneySearchData;
	private ABSearchData returnJourneySearchData;
	private ABServiceDetails onwardServiceDetails;
    private ABBusHireList busHireList;
	private ABServiceDetails returnServiceDetails;
	private ABSeatListResponse onwardSeatListResponse;
	private ABSeatListResponse returnSeatListResponse;
	private String onwardSeatList;
	private String returnSeatList;
	private ABPaymentRequest paymentRequest;
	private String insurancePartnerName;
	/**
	 * Server answer for the order, giving order id, final amount, return API and gateway URL to
	 * the request builders. launchResultScreen and openResultScreen call getOrder_id on it without
	 * a null check, so the bus result paths need it set.
	 */
	private ABPaymentResponse paymentResponse;
	private AppPreferences apiManager;
	private Intent statusIntent;
	/**
	 * Boxed, so it can be null in flows that never read it. Bundles are read with getDouble, which
	 * yields 0.0 when the key is missing, and both result builders substitute 0.0 for null before
	 * forwarding.
	 */
	private Double fastFilmAmount;
	private boolean isFastFilmSelected;
	private boolean isCouponApplied;
	private boolean isComplementaryInsurance;
	private boolean isGeneralInsurance;
	private String couponCode;
	private String couponCodeSource;
	private String bookingStatus;
	private boolean isNetBanking;
	private boolean isContactNumberChanged;
	private String paymentModeName;
	/**
	 * Flow flags read from the intent extras in onCreate; all default to false when extras are
	 * missing. They pick the bundle key, the request builder, where back navigation goes and how
	 * gateway error URLs are handled. The hotel flow has no request builder of its own and runs
	 * through the default bus branch.
	 */
	private boolean isFromHotel;
    private boolean isFromHireBus;
	private boolean isFromTrains;
	private boolean isFromAddMoney;
	private boolean isPrime;
	/**
	 * Recomputed on every page start in handleGatewayPage. When true, the started URL counts as a
	 * confirmation page even if it matches none of the fixed confirmation URLs.
	 */
	private boolean isTrainsConfirmation;
	/**
	 * Set from the trains bundle. When true it forces the first request block in onCreate whatever
	 * the mode, and shows the payment progress dialog instead of the plain loader.
	 */
	private boolean isTrainsUpi;
	/**
	 * Base64 bytes of the JSON gateway request. The default bus branch posts it to the app gateway
	 * path, and the final branch posts it to the response's gateway URL. It stays null until one
	 * of the mode-specific builders assigns it.
	 */
	private byte[] encodedRequest;
	/**
	 * Status code taken from the stored order or from the bookingstatus query parameter of an
	 * error URL. launchResultScreen picks the next screen from it: 1122 or 1123 opens the
	 * confirmation screen, 1124 records an abort and closes, and any other value, null included,
	 * opens the status screen.
	 */
	private String failureCaseId = null;
	/**
	 * Comes from the stored order or the reference query parameter of a default-flow error URL.
	 * launchResultScreen forwards it as reference_ID.
	 */
	private String referenceId = null;
	private boolean isSavedCard;
	private boolean shouldSaveCard;
	private String cardType;
	private String cardMake;
	private User user;
	private boolean isWhatsAppEnabled;
	private AmazonGatewayRequest amazonRequest;
	/**
	 * Updated on every tick of the timer. confirmAbortPayment hands it to apiManager.setTimer when
	 * the user confirms leaving, so the time left at that moment is kept in preferences.
	 */
	private long timerRemainingMillis;
	/**
	 * Cancelled by every path that finishes toward the seat screen, status screen or abort, and
	 * again in onDestroy. This stops a tick or onFinish from touching views after the screen is
	 * gone.
	 */
	private CountDownTimer timer;
	private boolean useAbhicash;
	private ABCustomTextView timerTextView;
	private LinearLayout timerLayout;
	private ImageView timerImageView;
	private boolean isPrimeSwitch;
	private String operatorDiscount;
	private String returnOperatorDiscount;
	private String netPayable;
	private String passengerMobile;
	private String passengerName;
	private String passengerEmail;
	private boolean isBackPressed;
	/**
	 * Loaded from preferences in onCreate. The type 2 entry supplies the text of the timeout
	 * dialog, with its %t placeholder filled when the timer ends.
	 */
	ArrayList<PaymentErrorMessageModel> paymentErrorMessages;
	private PaymentErrorMessageModel errorMessageOne;
	private PaymentErrorMessageModel errorMessageTwo;
	/**
	 * Starts empty and is filled later by the messaging token callbacks. The hire-bus request
	 * reads it synchronously in onCreate, so it sends the empty default if the token task has not
	 * completed yet.
	 */
	public String deviceToken = "";
	/**
	 * Map passed in as a Serializable extra. trackPaymentEvent sends this very map as the landing
	 * event, so the operator and TTD keys it adds are written into it.
	 */
	private HashMap<String,Object> clevertapParams;
	/**
	 * These UPI values are read from the paymentInfo extra after the flow bundle is parsed,
	 * whatever the flow, and openResultScreen and launchResultScreen forward them. They keep these
	 * defaults when that extra is absent.
	 */
	private String upiAppName = "";
	private String upiId = "";
	private boolean isTopUpiOption = false;
	private boolean isManualUpi = false;
	/**
	 * Set on page start, on override and on page finish. The timeout and abort events report it as
	 * url_str, so they carry the last URL the WebView touched.
	 */
	private String currentUrl;
	private String confirmationUrl;
	private String paidAmount;
	/**
	 * Cleared on the first onPageStarted, so payment_gateway_landing is tracked once per activity
	 * instance even though the gateway redirects through several pages.
	 */
	boolean isFirstPageLoad = true;
	private String rescheduleTicketNo;
	/**
	 * These boxed flags are assigned from getBooleanExtra with false defaults before onCreate
	 * branches, so they are non-null afterwards. Unboxing fromQuickBooking in
	 * openSeatSelectionScreen therefore cannot throw once onCreate has run.
	 */
	private Boolean isRescheduleBooking = false;
	private String rescheduleOrderId;
	private String enableAbhiCash;
	private String rescheduleToken;
	private Boolean fromQuickBooking;
	private Boolean isFirstPurchase;
	/**
	 * Stays null when the extra is missing. It is passed through unchanged to the status or
	 * confirmation screen by both result builders.
	 */
	private ArrayList<ABDiscountTagModel> blockOffers;
	private String rescheduleTicketAmount;
	int retryCount = 0;
	private String rsOldDoj;
	private String rsOldPaxCount;


	/**
	 * Counts down from countDown milliseconds in one-second ticks and shows the rest as mm:ss. On
	 * finish it fills the type 2 message's %t with the configured timer count, tracks
	 * payment_timeout and shows the seat-blocking dialog unless the activity is finishing. Each
	 * call replaces the timer field, which onDestroy and the exit paths cancel.
	 */
	private void startTimer( long countDown)
	{
		timer = new CountDownTimer( countDown, 1000) {
			public void onTick(long millisUntilFinished) {


				try {
					timerRemainingMillis = millisUntilFinished;
					// Integer division truncates: 185000 ms left gives 185 s, then 3 minutes and 5
					// seconds, shown as 03:05 mins. A tick with 999 ms left already shows 00:00.
					int seconds = (int) (millisUntilFinished / 1000);
					int minutes = seconds / 60;
					seconds = seconds % 60;

					// Colour is refreshed before the text on every tick, so the switch from green
					// to red happens on the first tick where minutes falls below 3.
					refreshTimerColor(minutes);
					timerTextView.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " mins");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFinish() {

				try {
					timerTextView.setText("00:00 mins");

					// The outer instance is captured so the isFinishing check below looks at the
					// activity, not the anonymous timer. That keeps the dialog off a window that
					// is being torn down.
					ABPaymentActivity reference = ABPaymentActivity.this;
					if (errorMessageTwo != null && !errorMessageTwo.equals("")) {
						// Rewrites the shared message object in place. If the stored count is not
						// numeric, parseInt throws, the catch swallows it, and neither the timeout
						// event nor the dialog happens.
						errorMessageTwo.setMessageTitle
								(errorMessageTwo.getMessageTitle().replace("%t", String.valueOf(Integer.parseInt(apiManager.getTimerCountForPaymentPage()))));
					}
					// Tracked before the isFinishing check, so the timeout is recorded even when
					// no dialog can be shown.
					trackPaymentEvent("payment_timeout", "");
					if (!reference.isFinishing())
						CustomDialogForSeatBlocking.showSeatBlockForActivity(ABPaymentActivity.this, "timerDialog", errorMessageTwo);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Three minutes or more shows green text, icon tint and background. Anything lower turns all
	 * three red. For example 3:00 stays green and 2:59 turns red.
	 */
	private void refreshTimerColor(int minutes) {

	    if(minutes>=3) {
			timerTextView.setTextColor(getResources().getColor(R.color.discount_green_color));
			timerImageView.setColorFilter(ContextCompat.getColor(this, R.color.discount_green_color), PorterDuff.Mode.SRC_IN);
			timerLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rect_green));
		}else {

			timerImageView.setColorFilter(ContextCompat.getColor(this, R.color.status_color_new), PorterDuff.Mode.SRC_IN);
			timerTextView.setTextColor(getResources().getColor(R.color.status_color_new));
			timerLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rect_red));
		}
    }


	/**
	 * Builds and sends one analytics event. Timeout and abort get the fresh map with payment
	 * reference, operator ids, service key, current URL, TTD flag and coupon flag.
	 * payment_gateway_landing swaps in clevertapParams and adds only operator ids and the TTD
	 * flag. Any other event name sends nothing.
	 */
	private void trackPaymentEvent(String event_name, String url_str) {

		// Fetches the preferences singleton when the field is still null, since the timer's
		// onFinish also reaches this method.
		if (apiManager == null)
			apiManager = AppPreferences.getInstance();

        HashMap<String, Object> paymentScreenEventMap = new HashMap<String,Object>();

		// For the landing event the map is replaced below, so this entry only reaches the timeout
		// and abort events.
		if (paymentResponse != null && paymentResponse.getPaymentRefId() != null) {

			paymentScreenEventMap.put("payment_ref_id", paymentResponse.getPaymentRefId());
		}

		if(!event_name.equalsIgnoreCase("payment_timeout") && !event_name.equalsIgnoreCase("payment_aborted")) {
			if (event_name.equalsIgnoreCase("payment_gateway_landing")){
				// From here the landing event writes into the incoming clevertapParams map itself,
				// not into the fresh map.
				paymentScreenEventMap = clevertapParams;

				if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null
						&& searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {

					paymentScreenEventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
				}

				if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null
						&& searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {

					paymentScreenEventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
				}

				// The TTD flag is sent as the strings YES or NO, and NO also covers a missing
				// search bundle.
				if (searchBundle != null && searchBundle.isTTDEnabled()) {
					paymentScreenEventMap.put("ttd_selected", "YES");
				} else {
					paymentScreenEventMap.put("ttd_selected", "NO");
				}

				apiManager.trackAnalyticsEvent(event_name, paymentScreenEventMap);
			}
		}
		else {
			if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {
				paymentScreenEventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
			}
			if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
				paymentScreenEventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
			}
			if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
				paymentScreenEventMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
			}

			paymentScreenEventMap.put("url_str", currentUrl);

			if (searchBundle != null && searchBundle.isTTDEnabled()) {
				paymentScreenEventMap.put("ttd_selected", "YES");
			} else {
				paymentScreenEventMap.put("ttd_selected", "NO");
			}

			paymentScreenEventMap.put("coupon_applied", isCouponApplied);

			apiManager.trackAnalyticsEvent(event_name, paymentScreenEventMap);
		}
	}

	/**
	 * Builds the extras for the screen that follows a failed or unfinished gateway run. It is
	 * called for a stored failed order, when no gateway URL exists, and for default-flow error
	 * URLs. Hire bus goes to the hire confirmation screen without finishing or cancelling the
	 * timer. Other flows attach a BUS_WEB_FAIL confirmation request and let failureCaseId choose
	 * the target.
	 */
	private void launchResultScreen(){

		// Overwrites the bundle field, so the bundle read in onCreate can no longer be reached
		// through it once this runs.
		bundle = new Bundle();
		if(isFromHireBus){
            if (busHireList != null)
            {
                bundle.putSerializable("hireBusSearchesList", busHireList);
            }
            if (hireBusSearchBundle != null)
            {
                bundle.putSerializable("abHireBusSearchBundle", hireBusSearchBundle);
            }
            bundle.putSerializable("ABPaymentResponse", paymentResponse);
            bundle.putSerializable("ABPaymentRequest", paymentRequest);
            bundle.putString("paymentModeName", paymentModeName);
            bundle.putBoolean("netBank", isNetBanking);
            bundle.putBoolean("shouldSave", shouldSaveCard);
            bundle.putBoolean("isSavedCard", isSavedCard);
            bundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            bundle.putSerializable("failure_case_id", failureCaseId);
            bundle.putSerializable("reference_ID", referenceId);

                if (cardType != null) {
                    bundle.putString("cardType", cardType);
                }
                if (cardMake != null) {
                    bundle.putString("cardMake", cardMake);
                }

			try {
				bundle.putString("netPayable",netPayable);
			} catch (Exception e) {
				e.printStackTrace();
			}

            bundle.putBoolean("isContactNumberChanged", isContactNumberChanged);
            // The hire confirmation screen receives passenger contact as separate extras next to
            // the bundle, because the hire-bus bundle carries no passenger list.
            Intent intent = new Intent(ABPaymentActivity.this, ABHireBusConfirmationScreen.class);
            intent.putExtra("passengerName", passengerName);
            intent.putExtra("passengerMobile", passengerMobile);
            intent.putExtra("passengerEmail", passengerEmail);
            intent.putExtra("hireBusPaymentInfo", bundle);
            intent.putExtra("isFromHireBus", true);
            startActivity(intent);
        }
		else {
            Intent intent = null;
            bundle.putSerializable("reference_ID", referenceId);
            bundle.putSerializable("failure_case_id", failureCaseId);
            bundle.putSerializable("searchBundle", searchBundle);
            bundle.putSerializable("PassengerDetailList", passengerInfoList);
            bundle.putSerializable("ABPaymentResponse", paymentResponse);
            bundle.putSerializable("ABPaymentRequest", paymentRequest);
            if (fastFilmAmount != null) {
                bundle.putDouble("fastFilmAmount", fastFilmAmount);
            } else {
                bundle.putDouble("fastFilmAmount", 0.0);
            }
            bundle.putBoolean("is_fastFilm_selected", isFastFilmSelected);
            bundle.putBoolean("isCouponCodeApplied", isCouponApplied);
            bundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            bundle.putBoolean("isComplementaryInsurance", isComplementaryInsurance);
            bundle.putBoolean("isGeneralInsurance", isGeneralInsurance);
            if (insurancePartnerName != null) {
                bundle.putString("insurancePartnerName", insurancePartnerName);
            }
            bundle.putString("couponCode", couponCode);
            bundle.putBoolean("netBank", isNetBanking);
            bundle.putBoolean("isContactNumberChanged", isContactNumberChanged);
            bundle.putBoolean("shouldSave", shouldSaveCard);
            bundle.putBoolean("isSavedCard", isSavedCard);

                if (cardType != null) {
                    bundle.putString("cardType", cardType);
                }
                if (cardMake != null) {
                    bundle.putString("cardMake", cardMake);
                }

            bundle.putBoolean("isPrimeSwitch", isPrimeSwitch);
            if (paymentModeName != null) {
                bundle.putString("paymentModeName", paymentModeName);
            }

            // String.valueOf turns an unset discount into the text null, so the next screen
            // receives the four-letter string rather than a missing key.
            bundle.putString("operator_discount", String.valueOf(operatorDiscount));
            bundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
            bundle.putString("couponCodeSource", couponCodeSource);
            bundle.putString("upiAppName", upiAppName);
            bundle.putString("upiId", upiId);
            bundle.putString("paidAmount", paidAmount);
            ABPaymentConfirmationRequest paymentConfirmationRequest = new ABPaymentConfirmationRequest();

            // paymentResponse must be non-null here, since getOrder_id is called on it directly.
            paymentConfirmationRequest.setOrderId(paymentResponse.getOrder_id());
            paymentConfirmationRequest.setPaymentRefId(paymentResponse.getPaymentRefId());
            paymentConfirmationRequest.setStatus("BUS_WEB_FAIL");
            paymentConfirmationRequest.setAmount(paymentResponse.getFinalPaymentAmount());
            if (apiManager.getUser() != null) {
                paymentConfirmationRequest.setCustomerId(apiManager.getUser().getKey());
            }

            // The literal is the receiver, so a null failureCaseId does not throw. For example
            // 1123 opens the confirmation screen, 1124 logs payment_aborted and closes, and null
            // falls through to the status screen.
            if ("1123".equalsIgnoreCase(failureCaseId) || "1122".equalsIgnoreCase(failureCaseId)) {
                intent = new Intent(ABPaymentActivity.this, ABConfirmationActivity.class);
            } else {
                if ("1124".equalsIgnoreCase(failureCaseId)) {
                    HashMap<String, Object> paymentAbortedEvent = new HashMap<String, Object> ();
                    paymentAbortedEvent.put("error_message", "aborted at gateway");
                    paymentAbortedEvent.put("error_code", "1124");
                    paymentAbortedEvent.put("coupon_applied", isCouponApplied);
                    apiManager.trackAnalyticsEvent("payment_aborted", paymentAbortedEvent);
                    // The timer is cancelled after finish and before the early return, so no abort
                    // leaves a running countdown.
                    finish();
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                } else {
                    intent = new Intent(ABPaymentActivity.this, ABPaymentStatusActivity.class);
                }
            }
            bundle.putSerializable("abPaymentConfirmationRequest", paymentConfirmationRequest);
            // The same bundle object is attached under both failure_order and paymentInfo.
            intent.putExtra("failure_order", bundle);
            intent.putExtra("paymentInfo", bundle);
            // Reschedule and quick-booking state from the incoming intent is passed on unchanged,
            // so the next screen sees the same values this screen was started with.
            intent.putExtra("blockOffers", blockOffers);
            intent.putExtra("fromQuickBooking", fromQuickBooking);
            intent.putExtra("isFirstPurchase", isFirstPurchase);
            intent.putExtra("reScheduleTicketNo" , rescheduleTicketNo);
            intent.putExtra("reScheduleTicketAmount" , rescheduleTicketAmount);
            intent.putExtra("isRescheduleBooking" , isRescheduleBooking);
            intent.putExtra("reScheduleOrderId" ,rescheduleOrderId);
            intent.putExtra("rescheduleToken" , rescheduleToken);
            intent.putExtra("rsOldDoj" , rsOldDoj);
            intent.putExtra("rsOldPaxCount" , rsOldPaxCount);
            startActivity(intent);
            finish();
            if(timer != null) {
                timer.cancel();
            }

        }
	}

	/**
	 * Keeps the previously held user when preferences return none, instead of clearing it.
	 */
	private void refreshUser() {

		if (apiManager.getUser() != null)
		{
			user = apiManager.getUser();
		}
	}



	/**
	 * There are two entry shapes. With the stored-order extra present, the saved state is restored
	 * and launchResultScreen runs at once, and the WebView is never configured. Otherwise the flow
	 * flags choose the bundle, the views and WebView client are set up, and exactly one gateway
	 * load is started by the branch that matches flow and payment mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_web);
		Calendar currDate = Calendar.getInstance();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		invalidateOptionsMenu();
		apiManager = AppPreferences.getInstance();
        apiManager.trackScreenHit("Payment GateWay Screen");

		// Timer views are looked up before any startTimer call, because the first tick writes to
		// them.
		timerImageView = findViewById(R.id.timerImageViewForBus);
		timerLayout= findViewById(R.id.timerLinearLayout);
		setSupportActionBar(toolbar);
		apiManager.trackEvent("ABPAYMENT ACTIVITY ", "onCreate");
		timerTextView = findViewById(R.id.busTimerPaymentDetailsTextview);

		// When preferences hold no messages, errorMessageTwo stays null and onFinish skips the
		// placeholder step.
		paymentErrorMessages = apiManager.getPaymentErrorMessages();
		if(paymentErrorMessages != null) {
			errorMessageOne = ABKUtil.findPaymentErrorByType("1", paymentErrorMessages);
			errorMessageTwo = ABKUtil.findPaymentErrorByType("2", paymentErrorMessages);
		}

		// The token request runs only with a network connection and completes asynchronously.
		// Without a connection deviceToken keeps its empty default.
		if (AppPreferences.getInstance().isNetworkConnected()) {

			// Success and completion both write deviceToken; the failure and cancel handlers do
			// nothing.
			FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> setDeviceToken(s)).addOnFailureListener(e -> logTokenError(e)).addOnCanceledListener(() -> onTokenCanceled()).addOnCompleteListener(task -> onTokenComplete(task));
		}

		// A non-null bundle under this key marks the stored-order path below.
		bundle = getIntent().getBundleExtra("amazon_failure_order");

		if (getIntent().getSerializableExtra("blockOffers") != null) {
			blockOffers =  (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
		}

		// Read before the branch so both entry shapes forward the same quick-booking, reschedule
		// and offer state.
		fromQuickBooking = getIntent().getBooleanExtra("fromQuickBooking",false);
		isFirstPurchase = getIntent().getBooleanExtra("isFirstPurchase",false);
		isRescheduleBooking = getIntent().getBooleanExtra("isRescheduleBooking", false);
		rescheduleTicketNo = getIntent().getStringExtra("reScheduleTicketNo");
		rescheduleTicketAmount = getIntent().getStringExtra("reScheduleTicketAmount");
		rescheduleOrderId = getIntent().getStringExtra("reScheduleOrderId");
		enableAbhiCash = getIntent().getStringExtra("enableAbhiCash");
		rescheduleToken = getIntent().getStringExtra("rescheduleToken");
		rsOldDoj = getIntent().getStringExtra("rsOldDoj");
		rsOldPaxCount = getIntent().getStringExtra("rsOldPaxCount");
		clevertapParams = (HashMap<String, Object>) getIntent().getSerializableExtra("clevertapHashMap");

		// Stored-order path: every field the result builder needs is restored from this one
		// bundle, and flow flags keep their false defaults, so launchResultScreen takes its
		// non-hire branch.
		if (bundle != null)
		{
			isPrimeSwitch = bundle.getBoolean("isPrimeSwitch");

			couponCodeSource = bundle.getString("couponCodeSource");
			passengerInfoList = (ArrayList<ABPassengerInfo>) bundle.getSerializable("PassengerDetailList");
			searchBundle = (ABSearchBundle) bundle.getSerializable("searchBundle");
			paymentResponse = (ABPaymentResponse) bundle.getSerializable("ABPaymentResponse");
			paymentRequest = (ABPaymentRequest) bundle.getSerializable("ABPaymentRequest");
			failureCaseId = bundle.getString("failure_case_id");
			referenceId = bundle.getString("reference_ID");
			// getDouble returns 0.0 when the key is missing, so fastFilmAmount is never null on
			// this path.
			fastFilmAmount = bundle.getDouble("fastFilmAmount");
			isFastFilmSelected = bundle.getBoolean("is_fastFilm_selected");
			isCouponApplied = bundle.getBoolean("isCouponCodeApplied");
			isWhatsAppEnabled = bundle.getBoolean("isEnabledWhatsApp");
			isComplementaryInsurance = bundle.getBoolean("isComplementaryInsurance");
			isGeneralInsurance = bundle.getBoolean("isGeneralInsurance");
			insurancePartnerName = bundle.getString("insurancePartnerName");
			couponCode = bundle.getString("couponCode");
			isNetBanking = bundle.getBoolean("netBank");
			isContactNumberChanged = bundle.getBoolean("isContactNumberChanged");
			shouldSaveCard = bundle.getBoolean("shouldSave");
			isSavedCard = bundle.getBoolean("isSavedCard");
			 cardType = bundle.getString("cardType");
			 cardMake = bundle.getString("cardMake");
			paymentModeName = bundle.getString("paymentModeName");
			useAbhicash = bundle.getBoolean("useAbhicash");

			// A missing or empty discount leaves the field null rather than storing an empty
			// string, so it is forwarded later as the text null.
			if (bundle.getString("operator_discount") != null && bundle.getString("operator_discount").length() > 0)
			{
				operatorDiscount = bundle.getString("operator_discount");
			}

			if (bundle.getString("returnOperator_discount") != null && !bundle.getString("returnOperator_discount").equalsIgnoreCase(""))
			{
				returnOperatorDiscount = bundle.getString("returnOperator_discount");
			}

			// Nothing after this branch runs for a stored order, so webView stays null, which is
			// why onDestroy checks it before destroying.
			launchResultScreen();
		}
		else
		{
			// Flags default to false when the intent has no extras, which selects the default
			// paymentInfo bundle below.
			if (getIntent().getExtras() != null)
			{
				isFromHotel = getIntent().getExtras().getBoolean("isFromHotel");
				isFromTrains = getIntent().getExtras().getBoolean("isFromTrains");
				isFromAddMoney = getIntent().getExtras().getBoolean("isFromAddMoney");
				isPrime = getIntent().getExtras().getBoolean("isPrime");
                isFromHireBus = getIntent().getExtras().getBoolean("isFromHireBus");
				passengerName = getIntent().getExtras().getString("passengerName");
				passengerMobile = getIntent().getExtras().getString("passengerMobile");
				passengerEmail = getIntent().getExtras().getString("passengerEmail");
				isPrimeSwitch = getIntent().getExtras().getBoolean("isPrimeSwitch");

			}

			// Checked in this order, so if several flags are set the first one wins. For example,
			// trains together with prime reads the trains bundle.
			if (isFromHotel)
			{
				bundle = getIntent().getBundleExtra("hotelPaymentInfo");
			}
			else if (isFromTrains)
			{
				bundle = getIntent().getBundleExtra("trainsPaymentInfo");
			}
			else if (isFromAddMoney)
			{
				bundle = getIntent().getBundleExtra("addMoneyInfo");
			}
			else if (isPrime)
			{
				bundle = getIntent().getBundleExtra("primeInfo");
			}
            else if (isFromHireBus){
			    bundle = getIntent().getBundleExtra("hireBusPaymentInfo");
            }
			else
			{
				bundle = getIntent().getBundleExtra("paymentInfo");
			}

			// With no bundle, no payment fields are set and paymentRequest stays null, which later
			// routes onCreate into its final branch.
			if (bundle != null)
			{
				paidAmount = bundle.getString("paidAmount");
				isPrimeSwitch = bundle.getBoolean("isPrimeSwitch");
				// Trains flow: card and wallet choices, the pre-built gateway request and
				// netPayable come from the bundle, and contact details and the API key come from
				// the intent extras.
				if (isFromTrains)
				{
					accessToken = bundle.getString("access_token");
					paymentResponse = (ABPaymentResponse) bundle.getSerializable("ABPaymentResponse");
					paymentRequest = (ABPaymentRequest) bundle.getSerializable("ABPaymentRequest");
					amazonRequest = (AmazonGatewayRequest) bundle.getSerializable("amazonGatewayRequest");
					isTrainsUpi = bundle.getBoolean("isTrainsUPI");
					shouldSaveCard = bundle.getBoolean("shouldSave");
					isSavedCard = bundle.getBoolean("isSavedCard");
					cardType = bundle.getString("cardType");
					cardMake = bundle.getString("cardMake");
					paymentModeName = bundle.getString("paymentModeName");
					useAbhicash = bundle.getBoolean("useAbhicash");
					netPayable = bundle.getString("netPayable");

					mobileNumber = getIntent().getExtras().getString("mobileNumber");
					amazonPassengerName = getIntent().getExtras().getString("passengerName");
					amazonPassengerEmail = getIntent().getExtras().getString("passengerEmail");
					abhibusIrctcApiKey = getIntent().getExtras().getString("abhibusIRCTCApiKey");

					HashMap<String, Object> hashMap = new HashMap<>();
					if (paymentResponse != null)
					{
						if (paymentResponse.getOrder_id() != null)
						{
							hashMap.put("Order_Id", paymentResponse.getOrder_id());
						}
						// Tracked only when a payment response exists; the order id is added only
						// when present.
						apiManager.trackAnalyticsEvent("payment_activity_landed", hashMap);
					}
				}
				else if (isFromAddMoney || isPrime)
				{
					// Add money and prime need only the token, request, response and pre-built
					// gateway request. Their form body is built from paymentRequest fields
					// directly.
					accessToken = bundle.getString("access_token");
					paymentResponse = (ABPaymentResponse) bundle.getSerializable("ABPaymentResponse");
					paymentRequest = (ABPaymentRequest) bundle.getSerializable("ABPaymentRequest");
					amazonRequest = (AmazonGatewayRequest) bundle.getSerializable("amazonGatewayRequest");

				} else if (isFromHireBus) {
					// Hire-bus flow keeps the hire search bundle and hire listing, which the temp
					// booking request and the hire confirmation screen both read.
					accessToken = bundle.getString("access_token");
					hireBusSearchBundle = (ABHireBusSearchBundle) bundle.getSerializable("abHireBusSearchBundle");
					busHireList = (ABBusHireList) bundle.getSerializable("hireBusSearchesList");
					amazonRequest = (AmazonGatewayRequest) bundle.getSerializable("amazonGatewayRequest");
					paymentResponse = (ABPaymentResponse) bundle.getSerializable("ABPaymentResponse");
					paymentRequest = (ABPaymentRequest) bundle.getSerializable("ABPaymentRequest");
					shouldSaveCard = bundle.getBoolean("shouldSave");
					isSavedCard = bundle.getBoolean("isSavedCard");
					cardType = bundle.getString("cardType");
					cardMake = bundle.getString("cardMake");
					useAbhicash = bundle.getBoolean("useAbhicash");
					isCouponApplied = bundle.getBoolean("isCouponCodeApplied");
					couponCode = bundle.getString("couponCode");
					isNetBanking = bundle.getBoolean("netBank");
					paymentModeName = bundle.getString("paymentModeName");
					netPayable = bundle.getString("netPayable");
					isContactNumberChanged = bundle.getBoolean("isContactNumberChanged");
				}
				else
				{
                    // Default bus and hotel flows. searchBundle must be present, because its
                    // getters are called directly to split out onward and return journey data,
                    // service details and seat lists.
                    searchBundle = (ABSearchBundle) bundle.getSerializable("searchBundle");
                    accessToken = bundle.getString("access_token");
                    onwardSeatList = bundle.getString("onwardSeatList");
                    returnSeatList = bundle.getString("returnSeatList");
                    onwardJourneySearchData = searchBundle.getOnwardJourneyAbSearchData();
                    returnJourneySearchData = searchBundle.getReturnJourneyAbSearchData();
                    onwardServiceDetails = searchBundle.getOnwardAbServiceDetails();
                    returnServiceDetails = searchBundle.getReturnAbServiceDetails();
                    passengerInfoList = (ArrayList<ABPassengerInfo>) bundle.getSerializable("PassengerDetailList");
                    onwardSeatListResponse = searchBundle.getOnwardAbSeatListResponse();
                    returnSeatListResponse = searchBundle.getReturnAbSeatListResponse();
                    paymentResponse = (ABPaymentResponse) bundle.getSerializable("ABPaymentResponse");
                    paymentRequest = (ABPaymentRequest) bundle.getSerializable("ABPaymentRequest");
                    amazonRequest = (AmazonGatewayRequest) bundle.getSerializable("amazonGatewayRequest");
                    fastFilmAmount = bundle.getDouble("fastFilmAmount");
                    isFastFilmSelected = bundle.getBoolean("is_fastFilm_selected");
                    isCouponApplied = bundle.getBoolean("isCouponCodeApplied");
                    isWhatsAppEnabled = bundle.getBoolean("isEnabledWhatsApp");
                    isComplementaryInsurance = bundle.getBoolean("isComplementaryInsurance");
                    isGeneralInsurance = bundle.getBoolean("isGeneralInsurance");

                    insurancePartnerName = bundle.getString("insurancePartnerName");
                    couponCode = bundle.getString("couponCode");
                    isNetBanking = bundle.getBoolean("netBank");
                    isContactNumberChanged = bundle.getBoolean("isContactNumberChanged");
                    shouldSaveCard = bundle.getBoolean("shouldSave");
                    isSavedCard = bundle.getBoolean("isSavedCard");
                    cardType = bundle.getString("cardType");
                    cardMake = bundle.getString("cardMake");
                    paymentModeName = bundle.getString("paymentModeName");
					apiManager.trackEvent("paymentModeName",paymentModeName);
                    useAbhicash = bundle.getBoolean("useAbhicash");

					// Remaining time from the previous screen, defaulting to 0 when the key is
					// missing.
					timerRemainingMillis = bundle.getLong("timerLong", 0);

					// With 0 or a negative value the timer never starts and the timer layout is
					// not made visible here. Other flows never reach this check.
					if(timerRemainingMillis > 0)
					{
						startTimer(timerRemainingMillis);
						timerLayout.setVisibility(View.VISIBLE);
					}

                    if (bundle.getString("operator_discount") != null && bundle.getString("operator_discount").length() > 0)
                    {
                        operatorDiscount = bundle.getString("operator_discount");
                    }

                    if (bundle.getString("returnOperator_discount") != null && !bundle.getString("returnOperator_discount").equalsIgnoreCase(""))
                    {
                        returnOperatorDiscount = bundle.getString("returnOperator_discount");
                    }
                }
            }

            // Re-reads the default extra whatever the flow, only for the UPI fields. For other
            // flows this is often null, and the UPI fields keep their defaults.
            bundle = getIntent().getBundleExtra("paymentInfo");
            webView = (WebView) findViewById(R.id.webView);
            TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
            ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
            if(bundle != null) {
                isTopUpiOption = bundle.getBoolean("isTopUPIOption", false);
                upiAppName = bundle.getString("upiAppName", null);
                isManualUpi = bundle.getBoolean("isEnteredManualUPI", false);
                upiId = bundle.getString("upiId", null);
            }
             // The user must be loaded before the request builders, although they read the key
             // from preferences directly.
             refreshUser();
            titleTextView.setTypeface(apiManager.getTypeface());
            // The toolbar back arrow follows the same routing as onBackPressed: add money and
            // prime ask and then check status, other flows ask before aborting.
            backImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if(isFromAddMoney || isPrime) {
                        showCancelDialog();
                    }
                    else {
	                    confirmAbortPayment();
                    }
                }
            });
            // JavaScript and DOM storage are turned on because gateway pages run scripts. Multiple
            // windows and automatic window opening let gateway scripts request popups through the
            // chrome client.
            webView.getSettings().setDomStorageEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportMultipleWindows(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				webView.getSettings().setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());


			try {
				// Remote debugging of web contents is switched off. The call is wrapped so a
				// failure here does not stop the payment setup.
				WebView.setWebContentsDebuggingEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
            // Every gateway page is fetched fresh rather than served from cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            apiManager.trackEvent("ABPAYMENT ACTIVITY ", "Payment Activity");

            // Routing happens at page start, so a confirmation or error URL triggers the result
            // flow before that page has finished rendering.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

					// The trace name must match the one started in handleGatewayPage for the same
					// flow, or the stop call has no trace to end.
					currentUrl = url;
					if (isFromAddMoney)
					{
						apiManager.stopTrace("App Payment Gateway (Add Money)");
					}
					else
					{
						apiManager.stopTrace("App Payment Gateway (App Booking)");
					}

					// Closes the loader or progress dialog shown before the request was sent, once
					// each page finishes loading.
					dismissProgressDialog();
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Called before currentUrl is updated, so a result screen started from here
                    // sees the previous URL in currentUrl.
                    handleGatewayPage(view, url, favicon);

					currentUrl = url;

					// The landing event uses clevertapParams, so it only carries data when that
					// extra was supplied.
					if (isFirstPageLoad) {
						trackPaymentEvent("payment_gateway_landing", "");
						isFirstPageLoad = false;
					}
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					currentUrl = url;

					// Every navigation is loaded by loadGatewayUrl, which returns true, so the
					// WebView never follows a link on its own.
					return loadGatewayUrl(view, url);
				}
			});

            // modes that are posted to the response's gateway URL are handled in the last branch
            if ((paymentRequest != null && paymentRequest.getPaymentMode() != null && !paymentRequest.getPaymentMode().equalsIgnoreCase("17") && !paymentRequest.getPaymentMode().equalsIgnoreCase("18") && !paymentRequest.getPaymentMode().equalsIgnoreCase("13") && !paymentRequest.getPaymentMode().equalsIgnoreCase("11") && !paymentRequest.getPaymentMode().equalsIgnoreCase("10") && !paymentRequest.getPaymentMode().equalsIgnoreCase("12") && !paymentRequest.getIntent().equalsIgnoreCase("1") && !(paymentRequest.getPaymentMode().equalsIgnoreCase("5") && paymentModeName != null && paymentModeName.equalsIgnoreCase("phonepe")) && !(paymentRequest.getPaymentMode().equalsIgnoreCase("5") && paymentModeName != null && (paymentModeName.equalsIgnoreCase("tez") || paymentModeName.equalsIgnoreCase("gpay"))) && !(paymentRequest.getPaymentMode().equalsIgnoreCase("5") && amazonRequest != null))
				|| isTrainsUpi
				|| (paymentRequest != null && paymentRequest.getPaymentMode() != null
					&& (paymentRequest.getPaymentMode().equalsIgnoreCase("18")
					|| paymentRequest.getPaymentMode().equalsIgnoreCase("13")) && isFromTrains))
            {
                // Entered when a request exists whose mode is none of 10, 11, 12, 13, 17 or 18,
                // whose intent is not 1, and which is not mode 5 paired with the named payment
                // types or with a pre-built gateway request. It is also entered for the trains UPI
                // flag, and for trains with mode 13 or 18. The loader style is chosen first.
                if (isTrainsUpi)
                {
                    showPaymentProgressDialog();
                }
                else if (isFromHotel)
                {
                    showLoader(true);
                }
                else
                {
                    showLoader();
                }

                // Trains flow: builds a URL-encoded form body from card, order and amount fields,
                // then loads or posts it depending on whether the response carries a gateway URL.
                if (isFromTrains && paymentRequest != null)
                {
                    // Stays empty for a guest, so the key parameter is sent empty rather than
                    // omitted.
                    String key = "";

                    if (apiManager.getUser() != null)
                    {
                        key = AppPreferences.getInstance().getUser().getKey();
                    }

                    // Empty defaults make every missing value encode to an empty parameter, so the
                    // body keeps the same keys whichever fields were filled.
                    String trainsRequest = "";
                    String cardNumber = "";
                    String expDate = "";
                    String cardNameType = "";
                    String cvv = "";
                    String nameOnCard = "";
                    String expiryMonth = "";
                    String expiryYear = "";
                    String pgSource = "";
                    String orderIdValue = "";
                    String final_payment_amount = "";
                    String walletCheck = "";

                    if (paymentRequest.getCardNumber() != null)
                    {
                        cardNumber = paymentRequest.getCardNumber();
                    }

                    if (paymentRequest.getCardtype() != null)
                    {
                        cardNameType = paymentRequest.getCardtype();
                    }
                    if (paymentRequest.getCvv() != null)
                    {
                        cvv = paymentRequest.getCvv();
                    }
                    if (paymentRequest.getExpDate() != null)
                    {
                        expDate = paymentRequest.getExpDate();
                    }
                    if (paymentRequest.getExpiryMonth() != null)
                    {
                        expiryMonth = paymentRequest.getExpiryMonth();
                    }
                    if (paymentRequest.getExpiryYear() != null)
                    {
                        expiryYear = paymentRequest.getExpiryYear();
                    }
                    if (paymentRequest.getNameOnCard() != null)
                    {
                        nameOnCard = paymentRequest.getNameOnCard();
                    }
                    if (paymentRequest.getPg_source() != null)
                    {
                        pgSource = paymentRequest.getPg_source();
                    }
                    // The wallet value is sent only when the wallet is used; otherwise
                    // wallet_check is empty. The value differs from the one the hire-bus branch
                    // sends.
                    if (useAbhicash) {
                        walletCheck = "1132";
                    }
                    if (paymentResponse != null)
                    {
                        if (paymentResponse.getFinal_payment_amount() != null)
                        {
                            final_payment_amount = paymentResponse.getFinal_payment_amount();
                        }

                        if (paymentResponse.getOrder_id() != null)
                        {
                            orderIdValue = paymentResponse.getOrder_id();
                        }

                    }

					// The order key depends on the target. With a non-empty gateway URL the body
					// is sent as a query string with order_id. With an empty or missing one it is
					// posted to the trains path with order.
					String orderLabel = "&order=";
					if(paymentResponse.getGatewayUrl() != null && !paymentResponse.getGatewayUrl().isEmpty())
					{
						orderLabel = "&order_id=";
					}

					// Mode 18 names the payment type and amount parameters paymentType and amount.
					// Other modes use selectedPaymentType and final_payment_amount, with the other
					// keys unchanged.
					if(paymentRequest.getPaymentMode().equalsIgnoreCase("18")) {

						// Uri.encode escapes each value, so a card name such as A B is sent as
						// A%20B and cannot break the ampersand-separated body.
						trainsRequest = "cardNumber=" + Uri.encode(cardNumber) + "&cardtype=" + Uri.encode(cardNameType) + "&cvv=" + Uri.encode(cvv) +
								"&expdate=" + Uri.encode(expDate) + "&expiryMonth=" + Uri.encode(expiryMonth) + "&expiryYear=" + Uri.encode(expiryYear)
								+ "&imei=" + Uri.encode(apiManager.getAndroidId()) + "&key=" + Uri.encode(key) + "&nameOnCard=" + Uri.encode(nameOnCard)
								+ orderLabel + Uri.encode(orderIdValue) + "&paymentMode=" + Uri.encode(paymentRequest.getPaymentMode())
								+ "&prd=ANDR" + "&paymentType=" + Uri.encode(paymentModeName) + "&amount=" + Uri.encode(final_payment_amount) +
								"&wallet_check="+Uri.encode(walletCheck) + "&pg_source="+Uri.encode(pgSource) +"&atm_pin_auth_support=0&version=" +Uri.encode(apiManager.getCountryCode());
					} else {

						trainsRequest = "cardNumber=" + Uri.encode(cardNumber) + "&cardtype=" + Uri.encode(cardNameType) + "&cvv=" + Uri.encode(cvv) +
								"&expdate=" + Uri.encode(expDate) + "&expiryMonth=" + Uri.encode(expiryMonth) + "&expiryYear=" + Uri.encode(expiryYear)
								+ "&imei=" + Uri.encode(apiManager.getAndroidId()) + "&key=" + Uri.encode(key) + "&nameOnCard=" + Uri.encode(nameOnCard)
								+ orderLabel + Uri.encode(orderIdValue) + "&paymentMode=" + Uri.encode(paymentRequest.getPaymentMode())
								+ "&prd=ANDR" + "&selectedPaymentType=" + Uri.encode(paymentModeName) + "&final_payment_amount=" + Uri.encode(final_payment_amount) +
								"&wallet_check="+Uri.encode(walletCheck) + "&pg_source="+Uri.encode(pgSource) +"&atm_pin_auth_support=0&version=" +Uri.encode(apiManager.getCountryCode());
					}

					// A response gateway URL gets the body as a GET query string. Without one, the
					// same string is sent as the POST body to the trains path.
					if(paymentResponse.getGatewayUrl() != null && !paymentResponse.getGatewayUrl().isEmpty()) {
						webView.loadUrl(paymentResponse.getGatewayUrl()+ "?" + trainsRequest);
					}
					else {
						webView.postUrl("https://www.busportal.example" + trainsGatewayPath, trainsRequest.getBytes());
					}
                }
                else if (isFromHireBus)
                {
                    // Hire-bus flow: copies trip, hire listing and payment data into a temp
                    // booking request wrapped in a gateway request. That request is Base64-encoded
                    // into encodedRequest, while the POST body is a separate form string.
                    ABHireBusTempBookingInfoRequest tempBookingInfoRequest = new ABHireBusTempBookingInfoRequest();
                    ABPaymentGatewayRequest request = new ABPaymentGatewayRequest();
                    ABHireBusAdditionalInfo additionalInfo = new ABHireBusAdditionalInfo();
                    // Empty defaults mean fields missing from the search bundle reach the request
                    // as empty strings rather than null.
                    String srcLat = "";
                    String srcLong = "";
                    String desLat = "";
                    String desLong = "";
                    String srcName = "";
                    String desName = "";
                    String garagedist = "";
                    String garageDuration = "";
                    String startTime = "";
                    String JourENdDate = "";
                    String JourEndTime = "";
                    String roundTrip = "";
                    String busCapacity = "";
                    String redeemCode = "";
                    String redeemAmount = "";
                    String srcStName = "";
                    String desStName = "";
                    String journeyDate = "";
                    String finalPaymentAmount = "";
                    String OrderId = "";
                    String walletCheck = "";

                    if (String.valueOf(hireBusSearchBundle.getSourceLatitude()) != null) {
                        tempBookingInfoRequest.setSrcLatitude(String.valueOf(hireBusSearchBundle.getSourceLatitude()));
                        srcLat = String.valueOf(hireBusSearchBundle.getSourceLatitude());
                    }

                    if (String.valueOf(hireBusSearchBundle.getSourceLongitude()) != null) {
                        tempBookingInfoRequest.setSrcLongitude(String.valueOf(hireBusSearchBundle.getSourceLongitude()));
                        srcLong = String.valueOf(hireBusSearchBundle.getSourceLongitude());
                    }

                    if (String.valueOf(hireBusSearchBundle.getDestinationLatitude()) != null) {
                        tempBookingInfoRequest.setDesLatitude(String.valueOf(hireBusSearchBundle.getDestinationLatitude()));
                        desLat = String.valueOf(hireBusSearchBundle.getDestinationLatitude());
                    }
                    if (String.valueOf(hireBusSearchBundle.getDestinationLongitude()) != null) {
                        tempBookingInfoRequest.setDesLongitude(String.valueOf(hireBusSearchBundle.getDestinationLongitude()));
                        desLong = String.valueOf(hireBusSearchBundle.getDestinationLongitude());
                    }
                    if (hireBusSearchBundle.getSourceCityName() != null) {
                        tempBookingInfoRequest.setSource(hireBusSearchBundle.getSourceCityName());
                        srcName = hireBusSearchBundle.getSourceCityName();
                    }
                    if (hireBusSearchBundle.getDestinationCityName() != null) {
                        tempBookingInfoRequest.setDestination(hireBusSearchBundle.getDestinationCityName());
                        desName = hireBusSearchBundle.getDestinationCityName();
                    }
                    // busHireList must be non-null here, because its getters are called without a
                    // check.
                    if (busHireList.getGarageDistance() != null) {
                        tempBookingInfoRequest.setGarageDistance(busHireList.getGarageDistance());
                        garagedist = busHireList.getGarageDistance();
                    }
                    if (busHireList.getGarageDuration() != null) {
                        tempBookingInfoRequest.setGarageDuration(busHireList.getGarageDuration());
                        garageDuration = busHireList.getGarageDuration();
                    }
                    if (hireBusSearchBundle.getStartTime() != null) {
                        tempBookingInfoRequest.setStartTime(hireBusSearchBundle.getStartTime());
                        startTime = hireBusSearchBundle.getStartTime();
                    }
                    if (hireBusSearchBundle.getStartDate() != null) {
                        tempBookingInfoRequest.setStartDate(hireBusSearchBundle.getStartDate());
                        journeyDate = hireBusSearchBundle.getStartDate();
                    }
                    if (hireBusSearchBundle.getEndReachedDate() != null) {
                        tempBookingInfoRequest.setEndDate(hireBusSearchBundle.getEndReachedDate());
                        JourENdDate = hireBusSearchBundle.getEndReachedDate();
                    }
                    if (hireBusSearchBundle.getEndReachedTime() != null) {
                        tempBookingInfoRequest.setEndTime(hireBusSearchBundle.getEndReachedTime());
                        JourEndTime = hireBusSearchBundle.getEndReachedTime();
                    }

                    // Passenger contact comes from the intent extras read at the top of onCreate,
                    // not from the hire bundle.
                    tempBookingInfoRequest.setPassName(passengerName);
                    tempBookingInfoRequest.setPassmobileNo(passengerMobile);
                    tempBookingInfoRequest.setPassemail(passengerEmail);
                    tempBookingInfoRequest.setBusCount("1");

                    if (hireBusSearchBundle.getIsRoundTrip() != null) {
                        tempBookingInfoRequest.setIsRoundTrip(hireBusSearchBundle.getIsRoundTrip());
                        roundTrip = hireBusSearchBundle.getIsRoundTrip();
                    }
                    if (busHireList.getSeatCapacity() != null) {
                        tempBookingInfoRequest.setSeatCapacity(busHireList.getSeatCapacity());
                        busCapacity = busHireList.getSeatCapacity();
                    }

                    // The hire discount is always sent empty; only the coupon fields below carry a
                    // discount.
                    tempBookingInfoRequest.setHireDiscount("");
                    if (hireBusSearchBundle.getCouponCode() != null) {
                        tempBookingInfoRequest.setCouponCode(hireBusSearchBundle.getCouponCode());
                        redeemCode = hireBusSearchBundle.getCouponCode();
                    }
                    // A coupon amount of 0 leaves couponDiscount unset and redeemAmount empty. A
                    // non-zero amount such as 150 is sent as its String.valueOf text.
                    if (hireBusSearchBundle.getCouponAmount() != 0) {
                        tempBookingInfoRequest.setCouponDiscount(String.valueOf(hireBusSearchBundle.getCouponAmount()));
                        redeemAmount = String.valueOf(hireBusSearchBundle.getCouponAmount());
                    }
                    if (hireBusSearchBundle.getSourceStateCode() != null) {
                        tempBookingInfoRequest.setSrcStName(hireBusSearchBundle.getSourceStateCode());
                        srcStName = hireBusSearchBundle.getSourceStateCode();
                    }
                    if (hireBusSearchBundle.getDestinationStateCode() != null) {
                        tempBookingInfoRequest.setDestStName(hireBusSearchBundle.getDestinationStateCode());
                        desStName = hireBusSearchBundle.getDestinationStateCode();
                    }

                    // Without the wallet, wallet check is set to an empty string, not left null.
                    if (useAbhicash) {
                        tempBookingInfoRequest.setWalletCheck("1130");
                        walletCheck = "1130";
                    } else {
                        tempBookingInfoRequest.setWalletCheck("");
                    }

                    tempBookingInfoRequest.setSelectedPaymentType(paymentModeName);

                    // Waypoints are converted one to one. A null or empty source list still
                    // produces an empty list, so the request never carries a null waypoint list.
                    ABHireRetWayPoints returnWayPoints = null;
                    ArrayList<ABHireRetWayPoints> returnWayPointsList = new ArrayList<ABHireRetWayPoints>();
                    if (hireBusSearchBundle != null && hireBusSearchBundle.getReturnWayPointsList() != null && hireBusSearchBundle.getReturnWayPointsList().size() > 0)
                    {
                        for (ABWayPointsDataModel wayPoint : hireBusSearchBundle.getReturnWayPointsList())
                        {
                            returnWayPoints = new ABHireRetWayPoints();
                            returnWayPoints.setLatitude(String.valueOf(wayPoint.getWayPointLat()));
                            returnWayPoints.setLocality(wayPoint.getWayPointName());
                            returnWayPoints.setLongitude(String.valueOf(wayPoint.getWayPointLng()));
                            returnWayPoints.setSequence(Integer.valueOf(wayPoint.getSequenceNo()));
                            returnWayPoints.setStateCode(wayPoint.getStateCode());
                            returnWayPointsList.add(returnWayPoints);
                        }
                    }

                    ABHireOnWayPoints onWayPoints = null;
                    List<ABHireOnWayPoints> onWayPointsList = new ArrayList<ABHireOnWayPoints>();
                    if (hireBusSearchBundle != null && hireBusSearchBundle.getOnwardWayPointsList() != null && hireBusSearchBundle.getOnwardWayPointsList().size() > 0)
                    {
                        for (ABWayPointsDataModel wayPoint : hireBusSearchBundle.getOnwardWayPointsList())
                        {
                            onWayPoints = new ABHireOnWayPoints();
                            onWayPoints.setLatitude(String.valueOf(wayPoint.getWayPointLat()));
                            onWayPoints.setLocality(wayPoint.getWayPointName());
                            onWayPoints.setLongitude(String.valueOf(wayPoint.getWayPointLng()));
                            onWayPoints.setSequence(Integer.valueOf(wayPoint.getSequenceNo()));
                            onWayPoints.setStateCode(wayPoint.getStateCode());
                            onWayPointsList.add(onWayPoints);
                        }
                    }

                    tempBookingInfoRequest.setOnWayPoints(onWayPointsList);
                    tempBookingInfoRequest.setRetWayPoints(returnWayPointsList);

                    // getAdditionalInfo must be non-null. Each field is copied only when present,
                    // so absent ones stay at the new object's defaults.
                    if (busHireList.getAdditionalInfo().getSlabId() != null) {
                        additionalInfo.setSlabId(busHireList.getAdditionalInfo().getSlabId());
                    }
                    if (busHireList.getAdditionalInfo().getHireId() != null) {
                        additionalInfo.setHireId(busHireList.getAdditionalInfo().getHireId());
                    }
                    if (busHireList.getAdditionalInfo().getGarageId() != null) {
                        additionalInfo.setGarageId(busHireList.getAdditionalInfo().getGarageId());
                    }
                    if (busHireList.getAdditionalInfo().getOveralDistance() != null) {
                        additionalInfo.setOveralDistance(busHireList.getAdditionalInfo().getOveralDistance());
                    }
                    if (busHireList.getAdditionalInfo().getOverallDuration() != null) {
                        additionalInfo.setOverallDuration(busHireList.getAdditionalInfo().getOverallDuration());
                    }
                    if (busHireList.getAdditionalInfo().getJourneyEndTime() != null) {
                        additionalInfo.setJourneyEndTime(busHireList.getAdditionalInfo().getJourneyEndTime());
                    }
                    if (busHireList.getAdditionalInfo().getJourneyStartTime() != null) {
                        additionalInfo.setJourneyStartTime(busHireList.getAdditionalInfo().getJourneyStartTime());
                    }
                    if (busHireList.getAdditionalInfo().getOperatorId() != null) {
                        additionalInfo.setOperatorId(busHireList.getAdditionalInfo().getOperatorId());
                    }
                    if (busHireList.getAdditionalInfo().getBustypeKey() != null) {
                        additionalInfo.setBustypeKey(busHireList.getAdditionalInfo().getBustypeKey());
                    }
                    if (busHireList.getAdditionalInfo().getApiId() != null) {
                        additionalInfo.setApiId(busHireList.getAdditionalInfo().getApiId());
                    }
                    if (busHireList.getAdditionalInfo().getServiceTypeId() != null) {
                        additionalInfo.setServiceTypeId(busHireList.getAdditionalInfo().getServiceTypeId());
                    }
                    if (busHireList.getAdditionalInfo().getOverallOnwordDistance() != null) {
                        additionalInfo.setOverallOnwordDistance(busHireList.getAdditionalInfo().getOverallOnwordDistance());
                    }
                    if (busHireList.getAdditionalInfo().getOverallOnwordDuration() != null) {
                        additionalInfo.setOverallOnwordDuration(busHireList.getAdditionalInfo().getOverallOnwordDuration());
                    }
                    if (busHireList.getAdditionalInfo().getOverallReturnDistance() != null) {
                        additionalInfo.setOverallReturnDistance(busHireList.getAdditionalInfo().getOverallReturnDistance());
                    }
                    if (busHireList.getAdditionalInfo().getOverallReturnDuration() != null) {
                        additionalInfo.setOverallReturnDuration(busHireList.getAdditionalInfo().getOverallReturnDuration());
                    }
                    if (busHireList.getAdditionalInfo().getBasicConfigId() != null) {
                        additionalInfo.setBasicConfigId(busHireList.getAdditionalInfo().getBasicConfigId());
                    }
					if (busHireList.getAdditionalInfo().getHireSlabId() != null) {
						additionalInfo.setHireSlabId(busHireList.getAdditionalInfo().getHireSlabId());
					}
					if (busHireList.getAdditionalInfo().getRtnServiceTaxFlag() != null) {
						additionalInfo.setRtnServiceTaxFlag(busHireList.getAdditionalInfo().getRtnServiceTaxFlag());
					}
                    tempBookingInfoRequest.setAdditionalInfo(additionalInfo);

                    if (paymentResponse != null)
                    {
                        if (paymentResponse.getFinal_payment_amount() != null)
                        {
                            tempBookingInfoRequest.setFinalPaymentAmount(paymentResponse.getFinal_payment_amount());
                            finalPaymentAmount = paymentResponse.getFinal_payment_amount();
                        }

                        if (paymentResponse.getOrder_id() != null)
                        {
                            tempBookingInfoRequest.setOrder(paymentResponse.getOrder_id());
                            OrderId = paymentResponse.getOrder_id();
                        }
                    }
                    tempBookingInfoRequest.setHireBus(true);
                    request.setRental_info(tempBookingInfoRequest);
                    // The token may still be empty here if the messaging task has not finished.
                    request.setDeviceToken(deviceToken);
                    request.setImei(apiManager.getAndroidId());
                    request.setPrd("ANDR");
                    request.setVersion(apiManager.getCountryCode());
                    String key = "";
                    if (apiManager.getUser() != null)
                    {
                        key = AppPreferences.getInstance().getUser().getKey();
                    }
                    String rentalsRequest = "";
                    String cardNumber = "";
                    String expDate = "";
                    String cardNameType = "";
                    String cvv = "";
                    String nameOnCard = "";
                    String expiryMonth = "";
                    String expiryYear = "";


                    if (paymentRequest.getCardNumber() != null)
                    {
                        cardNumber = paymentRequest.getCardNumber();
                    }

                    if (paymentRequest.getCardtype() != null)
                    {
                        cardNameType = paymentRequest.getCardtype();
                    }
                    if (paymentRequest.getCvv() != null)
                    {
                        cvv = paymentRequest.getCvv();
                    }
                    if (paymentRequest.getExpDate() != null)
                    {
                        expDate = paymentRequest.getExpDate();
                    }
                    if (paymentRequest.getExpiryMonth() != null)
                    {
                        expiryMonth = paymentRequest.getExpiryMonth();
                    }
                    if (paymentRequest.getExpiryYear() != null)
                    {
                        expiryYear = paymentRequest.getExpiryYear();
                    }
                    if (paymentRequest.getNameOnCard() != null)
                    {
                        nameOnCard = paymentRequest.getNameOnCard();
                    }

                    // The form body repeats the card and order fields and adds deviceToken and
                    // final_payment_amount. Like the trains body, every value is URI-encoded.
                    rentalsRequest = "cardNumber=" + Uri.encode(cardNumber) + "&cardtype=" + Uri.encode(cardNameType) + "&cvv=" + Uri.encode(cvv) +
                            "&expdate=" + Uri.encode(expDate) + "&expiryMonth=" + Uri.encode(expiryMonth) +
                            "&expiryYear=" + Uri.encode(expiryYear) + "&imei=" + Uri.encode(apiManager.getAndroidId()) + "&key=" + Uri.encode(key) + "&nameOnCard=" + Uri.encode(nameOnCard) +
                            "&order=" + Uri.encode(OrderId) + "&paymentMode=" + Uri.encode(paymentRequest.getPaymentMode()) + "&prd=ANDR" + "&selectedPaymentType=" + Uri.encode(paymentModeName) +
                            "&deviceToken=" + Uri.encode(deviceToken) + "&final_payment_amount=" + Uri.encode(finalPaymentAmount) +
                            "&wallet_check="+Uri.encode(walletCheck) + "&atm_pin_auth_support=0&version=" + Uri.encode(apiManager.getCountryCode());
                    Gson gson = new Gson();
                    String reqJson = gson.toJson(request);
                    encodedRequest = Base64Encoder.encode(reqJson, "BASE64");
                    // The host goes through BackendUrl.resolve here, and the rentals confirmation
                    // and error checks in handleGatewayPage resolve it the same way, so they
                    // compare against the same host.
                    webView.postUrl(BackendUrl.resolve("https://www.busportal.example") + rentalsGatewayPath, rentalsRequest.getBytes());
                }
                else if (isFromAddMoney || isPrime)
                {
                    // Add money and prime flow: posts a URL-encoded form body to the v81 gateway
                    // path, and loadGatewayUrl loads that path with a JSON Content-Type header
                    // when it is navigated again.
                    ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
                    String scope= "";

					// The form's scope names the product being bought, prime or abhicash.
					if (isPrime)
					{
						scope= "prime";
					}
                    else
                    {
						scope= "abhicash";
					}

					String key = "";

					if (apiManager.getUser() != null)
					{
						key = AppPreferences.getInstance().getUser().getKey();
					}
                    // Each field is URI-encoded except scope, which is one of the two fixed words
                    // above.
                    String AddMoneyRequest =
							"amount="+Uri.encode(paymentRequest.getAbhicash())
							+"&cardNumber="+Uri.encode(paymentRequest.getCardNumber())
							+"&cardtype="+Uri.encode(paymentRequest.getCardtype())
							+"&cvv="+Uri.encode(paymentRequest.getCvv())
							+"&expdate="+Uri.encode(paymentRequest.getExpDate())
							+"&expiryMonth="+Uri.encode(paymentRequest.getExpiryMonth())
							+"&expiryYear="+Uri.encode(paymentRequest.getExpiryYear())
							+"&imei="+Uri.encode(apiManager.getAndroidId())
							+"&key="+Uri.encode(key)
							+"&nameOnCard="+Uri.encode(paymentRequest.getNameOnCard())
							+"&order="+Uri.encode(paymentRequest.getOrder())
							+"&paymentMode="+Uri.encode(paymentRequest.getPaymentMode())
							+"&prd=ANDR"
							+"&scope="+scope
							+"&version="+Uri.encode(apiManager.getCountryCode());

                    request.setImei(apiManager.getAndroidId());
                    request.setVersion(apiManager.getCountryCode());
                    request.setPrd("ANDR");
                    request.setCardNumber(paymentRequest.getCardNumber());
                    request.setCvv(paymentRequest.getCvv());
                    request.setExpDate(paymentRequest.getExpDate());
                    if(apiManager.getUser() != null) {
                        request.setKey(AppPreferences.getInstance().getUser().getKey());
                    }else {
                        request.setKey("");
                    }
                    request.setPaymentMode(paymentRequest.getPaymentMode());
                    request.setAmount(paymentRequest.getAbhicash());
                    request.setScope("abhicash");
                    request.setNameOnCard(paymentRequest.getNameOnCard());
                    request.setCardtype(paymentRequest.getCardtype());
					if(paymentRequest.getPg_source()!= null) {
						request.setPg_source(paymentRequest.getPg_source());
					}
                    request.setExpiryMonth(paymentRequest.getExpiryMonth());
                    request.setExpiryYear(paymentRequest.getExpiryYear());
                    request.setOrder(paymentRequest.getOrder());

					String reqstr = new Gson().toJson(request);

                    Base64Encoder.encode(reqstr, "BASE64");
                    webView.postUrl("https://www.busportal.example" + v81GatewayPath, AddMoneyRequest.getBytes());
                }
				else
                {
                    // Default bus and hotel flow: fills a JSON gateway request from the payment
                    // request and response, Base64-encodes it and posts those bytes as the raw
                    // body.
                    Bundle bundle = new Bundle();
                    Intent intent = getIntent();
                    bundle = intent.getExtras();
                    ABPaymentGatewayRequest request = new ABPaymentGatewayRequest();
                    // The contact email is taken from the first passenger only.
                    request.setEmailID(passengerInfoList.get(0).getEmail());


					if(AppPreferences.getInstance().getUser() != null) {
						request.setKey(AppPreferences.getInstance().getUser().getKey());
					}else {
						request.setKey("");
					}
					// The return API is set only for a return journey response, so one-way
					// bookings omit it.
					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}
					request.setCardType(paymentRequest.getCardtype());
					if(paymentRequest.getPg_source() != null) {
						request.setPg_source(paymentRequest.getPg_source());
					}
					request.setNumber(paymentRequest.getCardNumber());
					request.setOrder_id(paymentResponse.getOrder_id());
					request.setPaymentRefId(paymentRequest.getPaymentRefId());
					request.setExpDate(paymentRequest.getExpDate());
					request.setCvv(paymentRequest.getCvv());
					request.setName_on_card(paymentRequest.getNameOnCard());
					request.setRefApi(paymentResponse.getApi());
					request.setPayment_mode(paymentRequest.getPaymentMode());
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setPrd("ANDR");
					request.setParseDeviceToken(apiManager.getDeviceToken());
					request.setRefApi(paymentResponse.getApi());
					request.setPrimeId(paymentRequest.getPrimeId());
					// The wallet value is forwarded only when the wallet is used and the request
					// carries a non-empty value.
					if (useAbhicash) {
						if (paymentRequest.getWalletcheck() != null && !paymentRequest.getWalletcheck().equalsIgnoreCase("")) {
							request.setWalletcheck(paymentRequest.getWalletcheck());
						}
					}

					request.setAbhiprimecheck(paymentRequest.getAbhiprimecheck());
					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}
					if(paymentRequest.getVirtualAddress() != null){
						request.setVirtualAddress(paymentRequest.getVirtualAddress());
					}
					// A reschedule marks the gateway request with pg mode RS; normal bookings
					// leave it unset.
					if(isRescheduleBooking){
						request.setPgMode("RS");
					}
                    Gson gson = new Gson();
                    String reqJson = gson.toJson(request);
                    encodedRequest = Base64Encoder.encode(reqJson, "BASE64");

					// loadGatewayUrl matches this exact URL when it is navigated again and reloads
					// it with a JSON Content-Type header.
					webView.postUrl("https://www.busportal.example" + appPaymentGatewayPath, encodedRequest);

				}
			} else if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("12"))
            {
                // Mode 12: appends the access token to an external checkout URL, passes it through
                // PayPalSecureURL.optimiseLoginUrl and loads the returned string. The loader is
                // dismissed before loading, and onPageFinished dismisses again after.
                showLoader();
                String gatewayURL = "https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout&token=" + accessToken;
                String postData = PayPalSecureURL.optimiseLoginUrl(webView, gatewayURL);
                apiManager.trackEvent("PaymentScreen", postData);
                dismissProgressDialog();
                webView.loadUrl(postData);

            }
			else
            {
				// Final branch: covers the modes excluded above. Each builds a mode-specific JSON
				// request and an analytics map, then everything is posted to the response's
				// gateway URL.
				showPaymentProgressDialog();

                // Stays empty when no mode below matches, and is still sent with the
                // payment_status_loading or failure_scenario event.
                HashMap<String, Object> gatewayCalledEventMap = new HashMap<String, Object>();
                // Mode 13, or mode 5 with one of two named payment types, shares this request. Its
                // pay type comes from a string resource.
                if (paymentRequest != null && paymentRequest.getPaymentMode() != null && (paymentRequest.getPaymentMode().equalsIgnoreCase("13") || (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && paymentModeName!= null && (paymentModeName.equalsIgnoreCase("tez") || paymentModeName.equalsIgnoreCase("gpay")))))
                {
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
                    request.setAmount(paymentResponse.getFinalPaymentAmount());
                    request.setPayType(getString(R.string.paytype_tez));
                    String order = paymentResponse.getOrder_id();
                    request.setOrder_id(order);
                    request.setImei(apiManager.getAndroidId());
                    request.setVersion(apiManager.getCountryCode());
                    request.setPrd("ANDR");

					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}
					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}
					if(apiManager.getUser() != null) {
                        request.setKey(apiManager.getUser().getKey());
                    }else {
                        request.setKey("");
                    }

					String reqStr = new Gson().toJson(request);
                    apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
                    encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

                    gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
                    gatewayCalledEventMap.put("payment_mode", "GPAY");
                    gatewayCalledEventMap.put("amount", paymentResponse.getFinalPaymentAmount());
                }
				else if(paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("17"))
				{
					// Mode 17 builds the same fields as the branch above with its own payType
					// label.
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
					request.setAmount(paymentResponse.getFinalPaymentAmount());
					request.setPayType("SIMPL");
					String order = paymentResponse.getOrder_id();
					request.setOrder_id(order);
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setPrd("ANDR");
					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}
					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}

					if(apiManager.getUser() != null) {
						request.setKey(apiManager.getUser().getKey());
					}else {
						request.setKey("");
					}
					String reqStr = new Gson().toJson(request);
					apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
					encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

					gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
					gatewayCalledEventMap.put("payment_mode", "SIMPL");
					gatewayCalledEventMap.put("amount", paymentResponse.getFinalPaymentAmount());
				}
				else if(paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("18"))
				{
					// Mode 18 request; inside the trains flow the first block handles this mode,
					// so only other flows reach here.
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
					request.setAmount(paymentResponse.getFinalPaymentAmount());
					request.setPayType("CRED");
					String order = paymentResponse.getOrder_id();
					request.setOrder_id(order);
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setPrd("ANDR");
					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}
					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}

					if(apiManager.getUser() != null) {
						request.setKey(apiManager.getUser().getKey());
					}else {
						request.setKey("");
					}
					String reqStr = new Gson().toJson(request);
					apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
					encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

					gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
					gatewayCalledEventMap.put("payment_mode", "CRED");
					gatewayCalledEventMap.put("amount", paymentResponse.getFinalPaymentAmount());
				}
				else if(paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("7"))
				{
					// Mode 7 adds intent 1 to an otherwise identical request.
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
					request.setAmount(paymentResponse.getFinalPaymentAmount());
					request.setPayType("UPI");
					String order = paymentResponse.getOrder_id();
					request.setOrder_id(order);
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setIntent("1");
					request.setPrd("ANDR");
					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}

					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}
					if(apiManager.getUser() != null) {
						request.setKey(apiManager.getUser().getKey());
					}else {
						request.setKey("");
					}
					String reqStr = new Gson().toJson(request);
					apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
					encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

					gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
					gatewayCalledEventMap.put("payment_mode", "UPI");
					gatewayCalledEventMap.put("amount", paymentResponse.getFinalPaymentAmount());
				}
				else if(paymentRequest != null && paymentRequest.getPaymentMode() != null && (paymentRequest.getPaymentMode().equalsIgnoreCase("11")|| (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && paymentModeName!= null && paymentModeName.equalsIgnoreCase("phonepe"))))
				{
					// Converts the amount to the smallest unit with rounding, so 149.99 becomes
					// 14999 even though 149.99 times 100 is not exact in double. A null or
					// non-numeric amount makes parseDouble throw.
					long amountInPaise = Math.round(Double.parseDouble(paymentResponse.getFinalPaymentAmount()) * 100);
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
					request.setAmount(String.valueOf(amountInPaise));/*amount is sent in paise*/
					String order = paymentResponse.getOrder_id();
					// This request carries the order id in transactionId, not order_id.
					request.setTransactionId(order);
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setPrd("ANDR");
					if (paymentResponse.getRtn_api() != null) {
						request.setRtn_refapi(paymentResponse.getRtn_api());
					}

					if (paymentRequest.getFastFilmzCheck() != null) {
						request.setFastFilmzCheck(paymentRequest.getFastFilmzCheck());
					}
					if(apiManager.getUser() != null) {
						request.setKey(apiManager.getUser().getKey());
					}else {
						request.setKey("");
					}
					String reqStr = new Gson().toJson(request);
					apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
					encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

					gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
					gatewayCalledEventMap.put("payment_mode", "PHONEPE");
					// The event amount is the converted integer value, unlike the other branches,
					// which report the response's amount string.
					gatewayCalledEventMap.put("amount", ""+amountInPaise);
				}

				else if(paymentRequest != null && paymentRequest.getPaymentMode() != null && ((paymentRequest.getPaymentMode().equalsIgnoreCase("10") || paymentRequest.getPaymentMode().equalsIgnoreCase("5"))))
				{
					// Covers mode 10 and the mode 5 cases not matched above. Nothing is encoded
					// without the pre-built gateway request from the bundle, and encodedRequest
					// keeps any earlier value.
					if (amazonRequest != null)
					{
						amazonRequest.setPrd("ANDR");
						amazonRequest.setVersion(apiManager.getCountryCode());
						amazonRequest.setImei(apiManager.getAndroidId());
						if (paymentResponse.getRtn_api() != null) {
							amazonRequest.setRtn_refapi(paymentResponse.getRtn_api());
						}
						if (paymentRequest.getFastFilmzCheck() != null) {
							amazonRequest.setFastFilmzcheck(paymentRequest.getFastFilmzCheck());
						}

						if(apiManager.getUser() != null) {
							amazonRequest.setKey(apiManager.getUser().getKey());
						}else {
							amazonRequest.setKey("");
						}
						Gson gson = new Gson();
						String reqStr = gson.toJson(amazonRequest);
						apiManager.trackEvent("ABPAYMENT ACTIVITY ", reqStr);
						encodedRequest = Base64Encoder.encode(reqStr, "BASE64");

						gatewayCalledEventMap.put("reference", paymentResponse.getOrder_id());
						gatewayCalledEventMap.put("payment_mode", "AMAZON");
						gatewayCalledEventMap.put("amount", amazonRequest.getAmount());
					}
				}

				// With a gateway URL the encoded request is posted there. Without one no page
				// loads, failure_scenario is tracked and the result flow starts at once.
				if (paymentResponse != null && paymentResponse.getGatewayUrl() != null)
                {
                    apiManager.trackEvent("ABPAYMENT ACTIVITY gateway_url", paymentResponse.getGatewayUrl());
                    apiManager.trackAnalyticsEvent("payment_status_loading", gatewayCalledEventMap);
                    webView.postUrl(paymentResponse.getGatewayUrl(), encodedRequest);
                }
                else
                {
					apiManager.trackAnalyticsEvent("failure_scenario", gatewayCalledEventMap);

                    launchResultScreen();
                }
            }
        }
    }

    /**
     * Loads every navigated URL itself and always returns true. The app gateway path, the v81 path
     * and the response's own gateway URL are reloaded with a JSON Content-Type header, and any
     * other URL is loaded with no extra headers.
     */
    private boolean loadGatewayUrl(WebView view, String url) {

        apiManager.trackEvent("ABPAYMENT ACTIVITY OverrideUrl", url);

        if (url != null && url.equals("https://www.busportal.example" + appPaymentGatewayPath)) {
            apiManager.trackEvent("ABPAYMENT ACTIVITY ", "Abhibus gateway content type");
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Content-Type", "application/json");
            view.loadUrl(url, extraHeaders);
        } else if (url != null && url.equals("https://www.busportal.example" + hotelsGatewayPath)) {
			// the hotels gateway URL is not loaded
        } else if (url != null && url.equals("https://www.busportal.example" + v81GatewayPath)) {
			// Same header treatment as the app gateway path, for the add-money and prime target.
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Content-Type", "application/json");
			view.loadUrl(url, extraHeaders);
		} else if(url != null && paymentResponse != null && paymentResponse.getGatewayUrl() != null && url.equals(paymentResponse.getGatewayUrl())){
			// Reached when a gateway page navigates back to the exact URL the encoded request was
			// posted to.
			apiManager.trackEvent("ABPAYMENT ACTIVITY ", "phonepe amazon pay content type");
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Content-Type", "application/json");
			view.loadUrl(url, extraHeaders);
		} else {
            apiManager.trackEvent("ABPAYMENT ACTIVITY ", "Empty content type");
            view.loadUrl(url);
        }

        return true;

    }


    /**
     * Called on every page start. It refreshes the trains confirmation flag, starts the flow's
     * performance trace, and checks whether the URL is a confirmation or an error page.
     * Confirmation pages go to openResultScreen, and error pages follow the flow-specific branches
     * below. Any other URL only gets the trace started.
     */
    private void handleGatewayPage(WebView view, String url, Bitmap favicon)
    {
		apiManager.trackEvent("ABPAYMENT ACTIVITY url", url);

		// With the custom page preference on, an additional external login page also counts as a
		// trains confirmation.
		if (apiManager.isCustomIrctcPage())
		{
			isTrainsConfirmation = url.contains("https://www.busportal.example/trains/confirmation") || url.contains("irctc.co.in/eticketing/wsapplogin");
		}
		else
		{
			isTrainsConfirmation = url.contains("https://www.busportal.example/trains/confirmation");
		}

		// The trace is started on every page start and stopped in onPageFinished under the same
		// name.
		if (isFromAddMoney)
		{
			apiManager.startTrace("App Payment Gateway (Add Money)");
		}
		else
		{
			apiManager.startTrace("App Payment Gateway (App Booking)");
		}

		// Most checks are exact equality, so a confirmation URL with a query string, such as one
		// ending in payment/confirm?x=1, does not match. The rentals check and the trains flag use
		// contains. Both the /mobile and /mobile/ forms are listed explicitly.
		if (url.equals("https://www.busportal.example/confirmation") || url.equals(ABApiClient.baseUrl + "/mobile") || url.equals("https://www.busportal.example/mobile") || url.equals("https://www.busportal.example/mobile/")
				|| url.equals("https://www.busportal.example/hotels/payment/confirmation") || url.equals("https://www.busportal.example/payment/confirm") || url.equals("https://www.busportal.example/confirmation")
				|| url.contains(BackendUrl.resolve("https://www.busportal.example") + "/rentals/confirmation") || isTrainsConfirmation)
		{
			confirmationUrl = url;
			dismissProgressDialog();

			HashMap<String, Object> paymentStatusEventMap = new HashMap<String, Object>();
			// The success event is tracked only when a payment response exists; the reference is
			// added only when it has an order id.
			if (paymentResponse != null)
			{
				if (paymentResponse.getOrder_id() != null) {
					paymentStatusEventMap.put("reference", paymentResponse.getOrder_id());
				}
				apiManager.trackAnalyticsEvent("payment_status_success", paymentStatusEventMap);
			}

			// Runs even for add money and prime, where openResultScreen starts a status check
			// instead of opening a screen.
			openResultScreen();
		}
		else if (url.contains("https://www.busportal.example/ticketstatus") || url.contains(ABApiClient.baseUrl + "/ticketstatus") || url.contains("https://www.busportal.example/hotels/payment/error")
				|| url.contains("https://www.busportal.example/payment/error") || url.contains(BackendUrl.resolve("https://www.busportal.example") + "/rentals/payment/error")
				|| url.contains("https://www.busportal.example/trains/ticketStatus"))
		{
			// Error pages are matched with contains, so query strings such as bookingstatus or
			// reference still match.
			apiManager.trackEvent("Hotel urls", url + " " + ABApiClient.baseUrl + "/hotels/payment/error");
			if (paymentResponse != null)
			{
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				if (paymentResponse.getOrder_id() != null)
				{
					hashMap.put("reference", paymentResponse.getOrder_id());
				}

				apiManager.trackAnalyticsEvent("payment_status_fail", hashMap);
			}

			dismissProgressDialog();
			// Hotels go to openResultScreen even on an error URL, the same screen as a
			// confirmation.
			if (isFromHotel)
			{
				openResultScreen();
			}
			else if (isFromTrains)
			{
				// Reset before parsing, so a URL without bookingstatus, or one that fails to
				// parse, leaves it null before openResultScreen runs.
				bookingStatus = null;
				try
				{
					Uri uri = Uri.parse(url);
					bookingStatus = uri.getQueryParameter("bookingstatus");
					String referenceId = uri.getQueryParameter("reference");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				openResultScreen();
			}
			else if (isFromAddMoney || isPrime)
			{
				// Swaps the generic loader for the payment progress dialog while the server
				// confirms the final state; onPaymentStatusSuccess or onPaymentErrorE dismisses
				// it.
				dismissProgressDialog();
				showPaymentProgressDialog();

				String referenceId = null;
				try
				{
					Uri uri = Uri.parse(url);
					referenceId = uri.getQueryParameter("reference");

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				ABPaymentGatewayRequest request = new ABPaymentGatewayRequest();
				if (AppPreferences.getInstance().getUser() != null)
				{
					request.setKey(AppPreferences.getInstance().getUser().getKey());
				}
				else
				{
					request.setKey("");
				}
				request.setImei(apiManager.getAndroidId());
				request.setVersion(apiManager.getCountryCode());
				request.setPrd("ANDR");
				// The status check uses the order from the payment request, not the response's
				// order id.
				String orderId = paymentRequest.getOrder();
				ABApiClient.getInstance().getPaymentStatus(orderId, request, ABPaymentActivity.this);

			}
			else
			{
				// Default bus flow: failure code and reference come from the error URL's query
				// parameters, and a parse failure leaves the previous values.
				try
				{
					Uri uri = Uri.parse(url);
					failureCaseId = uri.getQueryParameter("bookingstatus");
					referenceId = uri.getQueryParameter("reference");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
                // Without a bookingstatus, modes 11 and 10 fall back to 1122. For example, an
                // error URL with no query under mode 10 opens the confirmation screen, while the
                // same URL under mode 7 keeps null and opens the status screen.
                if (failureCaseId == null)
                {
                    if (paymentRequest != null && paymentRequest.getPaymentMode() != null && (paymentRequest.getPaymentMode().equalsIgnoreCase("11") || paymentRequest.getPaymentMode().equalsIgnoreCase("10")))
                    {
                        failureCaseId = "1122";
                    }
                }

				launchResultScreen();
			}
		}
    }

	/**
	 * Cancel dialog for add money and prime. Confirming starts a status check instead of closing,
	 * and because onPaymentErrorE calls this again, a failed check shows the dialog once more.
	 */
	private void showCancelDialog() {

		if (!isFinishing())
		{
			closeDialog = new AlertDialog.Builder(ABPaymentActivity.this).create();
			closeDialog.setMessage(getString(R.string.payment_close));
			// The negative button only closes the dialog, leaving the gateway page and any request
			// in progress untouched.
			closeDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_dont_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			closeDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_yes_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					// The progress dialog stays up until the status callback dismisses it.
					showPaymentProgressDialog();
					ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
					if(AppPreferences.getInstance().getUser() != null) {
						request.setKey(AppPreferences.getInstance().getUser().getKey());
					}else {
						request.setKey("");
					}
					request.setImei(apiManager.getAndroidId());
					request.setVersion(apiManager.getCountryCode());
					request.setPrd("ANDR");
					String orderId  = paymentRequest.getOrder();
					ABApiClient.getInstance().getPaymentStatus(orderId,request,ABPaymentActivity.this);
				}
			});
			closeDialog.show();
		}
	}

	/**
	 * Quick booking with the resume feature goes back to the main screen. Otherwise the seat
	 * selection screen is reopened with the blocking response, or with a refresh flag when there
	 * is none. Both paths finish this activity and cancel the timer.
	 */
	public void openSeatSelectionScreen(ABInfoOverlayResponse response) {

		if (fromQuickBooking && AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
			goToMainScreen();
			finish();
			if (timer != null) {
				timer.cancel();
			}
			return;
		}
		Intent intent = new Intent(ABPaymentActivity.this, ABBoardingDroppingSeatSelectionFragment.class);
		if (response != null) {
			intent.putExtra("seatBlockingObj", response);
		} else {
			intent.putExtra("refreshLayout", true);
		}
		// CLEAR_TOP with SINGLE_TOP brings back an existing seat selection instance and removes
		// the screens above it, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Any status-check error closes the progress dialog and reopens the cancel dialog, so the user
	 * can retry or back out.
	 */
	@Override
	public void onPaymentErrorE(String errorResponse) {

		dismissProgressDialog();

		showCancelDialog();
	}

	/**
	 * Handles the server's final status for add money and prime. On success prime opens its
	 * confirmation screen, and add money returns result code 10015 with message and amount. A
	 * failure returns 10015 with the message or opens the prime confirmation screen. The activity
	 * finishes after the branches in any case.
	 */
	@Override
	public void onPaymentStatusSuccess(ABPaymentResponse response) {

		dismissProgressDialog();

		if(response != null){
			// getStatus must be non-null, because equalsIgnoreCase is called on it directly.
			if(response.getStatus().equalsIgnoreCase("Success")) {
				if (isPrime) {
					// Preferences are marked for prime membership before the confirmation screen
					// opens, so that screen reads the updated state.
					apiManager.setPrimeMember("1");
					apiManager.setNotifyMe(false);
					Intent intent = new Intent(this, ABPrimeConfirmationActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("primeId", response.getPrimeId());
					startActivity(intent);
					finish();
				} else {

					Intent intent = new Intent();
					intent.putExtra("Success_message", response.getMessage());
					intent.putExtra("amount", response.getAmount());
					// The caller receives result code 10015 whether the payment succeeded or
					// failed, and tells them apart by the Success_message or Failure_message
					// extra.
					setResult(10015, intent);
					finish();
				}
			}
			else if(response.getStatus().equalsIgnoreCase("fail")){
				if (isPrime) {
					if(response.getMessage() != null){
						// Status code 1 returns the failure to the caller. Code 2 and any other
						// code both open the prime confirmation screen with the failure message.
						if (response.getStatusCode() != null && response.getStatusCode().equalsIgnoreCase("1")) {
							Intent intent = new Intent();
							intent.putExtra("Failure_message", response.getMessage());
							if (response.getAmount() != null) {
								intent.putExtra("amount", response.getAmount());
							}
							setResult(10015, intent);
							finish();
						} else if (response.getStatusCode() != null && response.getStatusCode().equalsIgnoreCase("2")) {
							Intent intent = new Intent(this, ABPrimeConfirmationActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Failure_message", response.getMessage());
							intent.putExtra("primeId", response.getPrimeId());
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(this, ABPrimeConfirmationActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Failure_message", response.getMessage());
							intent.putExtra("primeId", response.getPrimeId());
							startActivity(intent);
							finish();
						}
					}
				} else {
					// A failure without a message returns no result here; the activity is closed
					// below anyway.
					if(response.getMessage() != null) {
						Intent intent = new Intent();
						intent.putExtra("Failure_message", response.getMessage());
						if (response.getAmount() != null) {
							intent.putExtra("amount", response.getAmount());
						}
						setResult(10015, intent);
						finish();
					}
				}
			}
			// Closes the activity when no branch finished it, for example an unknown status or a
			// failure without a message.
			if (!isFinishing()) {
				finish();
			}
		}
	}

	/**
	 * Back never calls super, so leaving always goes through a confirmation dialog; the dialog
	 * chosen depends on the flow.
	 */
	@Override
    public void onBackPressed() {

	    if(!isFromAddMoney && !isPrime) {
            confirmAbortPayment();
        } else {
            showCancelDialog();

        }
    }

	/**
	 * Abort dialog for booking flows. Confirming marks the screen as left by back press, tracks
	 * payment_aborted with the coupon flag, finishes, saves the remaining timer time and cancels
	 * the timer.
	 */
	private void confirmAbortPayment() {

		if (!isFinishing())
		{
			closeDialog = new AlertDialog.Builder(ABPaymentActivity.this).create();
			closeDialog.setMessage(getString(R.string.payment_close));
			closeDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_dont_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

				}
			});
			closeDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_yes_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

					// Forwarded by openResultScreen as isBackPressed.
					isBackPressed = true;
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("error_message", "aborted at gateway");
					hashMap.put("coupon_applied", isCouponApplied);
					apiManager.trackAnalyticsEvent("payment_aborted", hashMap);
					finish();
					// Saved after finish is requested; finish only schedules destruction, so
					// timerRemainingMillis still holds the last tick's value.
					apiManager.setTimer(timerRemainingMillis);
					if (timer != null) {
						timer.cancel();
					}
				}

			});
			closeDialog.show();
		}
	}

	/**
	 * Success-side counterpart of launchResultScreen. Hire bus opens the hire confirmation screen
	 * without finishing. Add money and prime start a status check. Other flows attach a
	 * BUS_WEB_SUCCESS confirmation request, open the status screen, finish and cancel the timer.
	 */
	private void openResultScreen(){

        // The field is reset before branching, but the hire-bus branch fills its own local bundle.
        bundle = new Bundle();

        if (isFromHireBus) {
            Bundle bundle = new Bundle();
            if (busHireList != null)
            {
                bundle.putSerializable("hireBusSearchesList", busHireList);
            }
            if (hireBusSearchBundle != null)
            {
                bundle.putSerializable("abHireBusSearchBundle", hireBusSearchBundle);
            }
            bundle.putSerializable("ABPaymentResponse", paymentResponse);
            bundle.putSerializable("ABPaymentRequest", paymentRequest);
            bundle.putString("paymentModeName", paymentModeName);
            bundle.putBoolean("netBank", isNetBanking);
            bundle.putBoolean("shouldSave", shouldSaveCard);
            bundle.putBoolean("isSavedCard", isSavedCard);
            bundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);

                if (cardType != null) {
                    bundle.putString("cardType", cardType);
                }
                if (cardMake != null) {
                    bundle.putString("cardMake", cardMake);
                }

			try {
				bundle.putString("netPayable",netPayable);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bundle.putBoolean("isContactNumberChanged", isContactNumberChanged);
            Intent intent = new Intent(ABPaymentActivity.this, ABHireBusConfirmationScreen.class);
            intent.putExtra("passengerName", passengerName);
            intent.putExtra("passengerMobile", passengerMobile);
            intent.putExtra("passengerEmail", passengerEmail);
            intent.putExtra("hireBusPaymentInfo", bundle);
            intent.putExtra("isFromHireBus", true);
            startActivity(intent);
        }
		else if(isFromAddMoney || isPrime) {

			// The outcome for add money and prime is confirmed by the server;
			// onPaymentStatusSuccess then closes or redirects.
			showPaymentProgressDialog();

			ABPaymentGatewayRequest request =new ABPaymentGatewayRequest();
			if(AppPreferences.getInstance().getUser() != null) {
				request.setKey(AppPreferences.getInstance().getUser().getKey());
			}else {
				request.setKey("");
			}
			request.setImei(apiManager.getAndroidId());
			request.setVersion(apiManager.getCountryCode());
			request.setPrd("ANDR");
			String orderId1 = paymentRequest.getOrder();
			ABApiClient.getInstance().getPaymentStatus(orderId1,request,ABPaymentActivity.this);
		} else {
			// Unlike the failure path, no failure code, reference or paid amount is forwarded, but
			// the back-press flag and the UPI option flags are.
			bundle.putSerializable("PassengerDetailList", passengerInfoList);
			bundle.putSerializable("ABPaymentResponse", paymentResponse);
			bundle.putSerializable("searchBundle", searchBundle);
			bundle.putSerializable("ABPaymentRequest", paymentRequest);
			// Null becomes 0.0, so the next screen always finds a number.
			bundle.putDouble("fastFilmAmount", fastFilmAmount != null ? fastFilmAmount : 0.0);
			bundle.putBoolean("is_fastFilm_selected", isFastFilmSelected);
			bundle.putBoolean("isCouponCodeApplied", isCouponApplied);
			bundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
			bundle.putBoolean("isComplementaryInsurance", isComplementaryInsurance);
			bundle.putBoolean("isGeneralInsurance", isGeneralInsurance);
			if (insurancePartnerName != null) {
				bundle.putString("insurancePartnerName", insurancePartnerName);
			}
			bundle.putString("couponCode", couponCode);
			bundle.putBoolean("netBank", isNetBanking);
			bundle.putBoolean("isContactNumberChanged", isContactNumberChanged);
			bundle.putBoolean("shouldSave", shouldSaveCard);
			bundle.putBoolean("isSavedCard", isSavedCard);
			bundle.putBoolean("isPrimeSwitch", isPrimeSwitch);
			bundle.putBoolean("isBackPressed", isBackPressed);

			if (cardType != null) {
				bundle.putString("cardType", cardType);
			}
			if (cardMake != null) {
				bundle.putString("cardMake", cardMake);
			}
			if (paymentModeName != null) {
				bundle.putString("paymentModeName", paymentModeName);
			}

			// Unset discounts are forwarded as the text null, as in launchResultScreen.
			bundle.putString("operator_discount", String.valueOf(operatorDiscount));
			bundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
			bundle.putString("couponCodeSource", couponCodeSource);
			bundle.putBoolean("isTopUPIOption", isTopUpiOption);
			bundle.putString("upiAppName", upiAppName);
			bundle.putBoolean("isEnteredManualUPI", isManualUpi);
			bundle.putString("upiId", upiId);

			// Same confirmation request as the failure path, except for the status
			// BUS_WEB_SUCCESS; paymentResponse must be non-null.
			ABPaymentConfirmationRequest paymentConfirmationRequest = new ABPaymentConfirmationRequest();
			paymentConfirmationRequest.setOrderId(paymentResponse.getOrder_id());
			paymentConfirmationRequest.setPaymentRefId(paymentResponse.getPaymentRefId());
			paymentConfirmationRequest.setStatus("BUS_WEB_SUCCESS");
			paymentConfirmationRequest.setAmount(paymentResponse.getFinalPaymentAmount());
			if(apiManager.getUser() != null){
			paymentConfirmationRequest.setCustomerId(apiManager.getUser().getKey());
			}
			bundle.putSerializable("abPaymentConfirmationRequest",paymentConfirmationRequest);

			// Kept in a field, although only this method uses it.
			statusIntent = new Intent(ABPaymentActivity.this, ABPaymentStatusActivity.class);
			statusIntent.putExtra("failure_order", bundle);
			statusIntent.putExtra("paymentInfo", bundle);
			statusIntent.putExtra("blockOffers", blockOffers);
			statusIntent.putExtra("fromQuickBooking", fromQuickBooking);
			statusIntent.putExtra("isFirstPurchase", isFirstPurchase);
			statusIntent.putExtra("reScheduleTicketNo" , rescheduleTicketNo);
			statusIntent.putExtra("reScheduleTicketAmount" , rescheduleTicketAmount);
			statusIntent.putExtra("isRescheduleBooking" , isRescheduleBooking);
			statusIntent.putExtra("reScheduleOrderId" ,rescheduleOrderId);
			statusIntent.putExtra("rescheduleToken" , rescheduleToken);
			statusIntent.putExtra("rsOldDoj" , rsOldDoj);
			statusIntent.putExtra("rsOldPaxCount" , rsOldPaxCount);
            startActivity(statusIntent);
            finish();
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * The preference flag is set before starting the main screen, so the main screen can see it is
	 * returning from a resumed quick booking. CLEAR_TOP with SINGLE_TOP reuses an existing main
	 * instance.
	 */
	private void goToMainScreen() {

		AppPreferences.getInstance().setFromResumeQuickBooking(true);
		Intent intent = new Intent(ABPaymentActivity.this, ABMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Releases what this screen owns: the countdown, the WebView, and a dialog still showing,
	 * which would otherwise outlive its window.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		if (closeDialog != null && closeDialog.isShowing()) {
			closeDialog.dismiss();
		}
	}

	/**
	 * Runs on every return to the foreground, so a resume-booking notification disappears while
	 * the payment screen is visible.
	 */
	@Override
	public void onResume() {

		super.onResume();
		ResumeBookingUtils.cancelResumeBookingNotification(this);
	}


	/**
	 * Stores the token exactly as received, empty or not.
	 */
	private void setDeviceToken(String token) {

		if (!TextUtils.isEmpty(token))
		{
			deviceToken = token;
		} else {
			deviceToken = token;
		}
	}

	/**
	 * Token failure and cancellation are ignored here; onTokenComplete logs the failure.
	 */
	private static void logTokenError(Exception e) {
	}

	private static void onTokenCanceled() {
	}

	/**
	 * On failure it logs a warning and keeps the current token. On success it stores the result
	 * again, after the success listener has already done so.
	 */
	private void onTokenComplete(Task<String> task) {

		if (!task.isSuccessful()) {
			Log.w("ABConnectionManager !su", "getInstanceId failed", task.getException());
			return;
		}

		deviceToken = task.getResult();

		apiManager.trackEvent("ABConnectionManager co", "This is the token : "+task.getResult());
	}

	/**
	 * The progress dialog is dismissed whenever the screen stops, so it is not left attached while
	 * another screen is in front.
	 */
	@Override
	public void onStop() {

		super.onStop();
		dismissProgressDialog();
	}

}
