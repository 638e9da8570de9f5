/*
 * Base activity for the app's screens: it keeps one progress dialog at a time, reads bundled route
 * data, and sends token and saved-card requests through ABApiClient with itself as the listener.
 * Every show method dismisses the dialog held in progressDialog before building a new one, so only
 * the latest dialog is tracked. sessionManager is set only in onCreate, so sendPushTokenUpdate,
 * fetchProfile and openNotification need onCreate to have run first. onPause starts the
 * application's transition timer, and onResume stops it, first restarting at the splash screen
 * when the application reports it is in the background.
 */
package com.zensavel.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABRoute;
import com.zensavel.mobile.datamodel.AbRoutesResponse;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.fragments.ABFinalPaymentFragment;
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity;
import com.zensavel.mobile.fragments.ABPassengerInfoFragment;
import com.zensavel.mobile.prime.ABPrimeActivity;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity implements ABApiClient.BaseResponseListenerC, ABApiClient.PaymentListenerB {
    public static String TAG = "BaseActivity";
    /**
     * The single loader or payment dialog shared by all show methods. Each show replaces it, and
     * onDestroy cancels whatever is still showing.
     */
    private Dialog progressDialog;
    /**
     * Null until onCreate runs.
     */
    private AppPreferences sessionManager;
    /**
     * Filled only by onPaymentSuccessB, and only with a non-empty list. An empty or null reply
     * keeps the earlier value, which starts as null.
     */
    public ArrayList<ABSavedCardType> savedCards;
    /**
     * Set by fetchProfile and read later in onPaymentSuccessB, which casts it to
     * ABFinalPaymentFragment.
     */
    private Context attachedContext;

    /**
     * Reads all of routes.json into memory and parses it with Gson on every call, with no caching.
     * It returns null when the file cannot be opened or parsed; failures are printed and not
     * thrown.
     */
    public AbRoutesResponse loadRoutesFromAssets() {
        AbRoutesResponse abRoutse = null;
        InputStream stream = null;
        try {
            stream = getApplicationContext().getAssets().open("routes.json");
            if (stream != null) {
                int size = stream.available();
                byte[] buffer = new byte[size];
                stream.read(buffer);
                stream.close();
                String json = new String(buffer, StandardCharsets.UTF_8);
                Gson son = new Gson();
                abRoutse = son.fromJson(json, AbRoutesResponse.class);
            }
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return abRoutse;
    }
    /**
     * The route text (rv) of the stored route named "source - destination" (rn), the form the app
     * uses for a route everywhere else; null when routes.json has no such route.
     */
    public String loadRoutesFromAssets(String sourceName, String destinationName) {
        // Each lookup re-reads and re-parses the whole asset file.
        AbRoutesResponse routes = loadRoutesFromAssets();
        if (routes == null || routes.getRoutesList() == null) {
            return null;
        }
        // For example, "Hyderabad" and "Pune" become "Hyderabad - Pune". The match ignores case,
        // so "hyderabad - pune" also matches, and the first matching entry wins.
        String routeName = sourceName + " - " + destinationName;
        for (ABRoute route : routes.getRoutesList()) {
            if (route.getRn() != null && route.getRn().equalsIgnoreCase(routeName)) {
                return route.getRv();
            }
        }
        return null;
    }

    /**
     * Does nothing when there is no dialog, when it is not showing, or while the activity is
     * finishing. Any exception from dismiss is printed and swallowed.
     */
    public void dismissProgressDialog() {
        try {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts listening for an SMS through the Play services SmsRetriever client. Both listeners
     * are empty, so success or failure of the start request is not reported to the caller.
     */
    public void startSmsRetriever2() {
        final Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Does nothing for a null notification. A non-empty banner type records "bus_homepage" as the
     * prime origin and opens ABPrimeActivity. Otherwise it opens ABOffersDescriptionActivity on
     * page 0 with a one-element list holding the notification.
     */
    void openNotification(ABNotification notification) {
        if (notification != null) {
            ArrayList<ABNotification> offerList = new ArrayList<>();
            offerList.add(notification);
            if (offerList.size() > 0) {
                if (offerList.get(0).getBannerType() != null && offerList.get(0).getBannerType().length() > 0) {
                    sessionManager.setPrimeOrigin("bus_homepage");
                    Intent intent = new Intent(this, ABPrimeActivity.class);
                    intent.putExtra("isFrom", "0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ABOffersDescriptionActivity.class);
                    // An ArrayList goes in through the Serializable overload of putExtra, so each
                    // ABNotification must serialize when the intent is sent.
                    intent.putExtra("offersList", offerList);
                    intent.putExtra("origin", "bus_homepage");
                    intent.putExtra("isFrom", "0");
                    intent.putExtra("currentPage", 0);
                    intent.putExtra("isFromBusHotel", "0");
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Runs only when the network is connected. It builds one request from the stored user's key
     * and mobile number (null when there is no user) plus the stored push user id, then adds the
     * CleverTap id and FCM token when a CleverTap instance exists.
     */
    public void sendPushTokenUpdate() {
        if (sessionManager.isNetworkConnected()) {
            ABRequest request = new ABRequest();
            if (sessionManager.getUser() != null && sessionManager.getUser().getKey() != null) {
                request.setKey(sessionManager.getUser().getKey());
            } else {
                request.setKey(null);
            }

            if (sessionManager.getUser() != null && sessionManager.getUser().getMobileNumber() != null) {
                request.setCustomerId(sessionManager.getUser().getMobileNumber());
            } else {
                request.setCustomerId(null);
            }
            request.setOneSignalUserId(sessionManager.getOneSignalUserId());
            try {
                if (AbhiBus.cleverTapInstance != null) {
                    String regId = AbhiBus.cleverTapInstance.getDevicePushToken(PushConstants.PushType.FCM);
                    request.setCleverTapId(AbhiBus.cleverTapInstance.getCleverTapID());
                    request.setCleverTapPushToken(regId);
                    // The same FCM token fills both the CleverTap push token and the general push
                    // token.
                    request.setPushToken(regId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sent in finally, so an exception while reading CleverTap still sends the
                // request, just without those fields.
                ABApiClient.getInstance().saveAppToken(request, this);
            }
        }
    }

    /**
     * Remembers the context first, because onPaymentSuccessB casts it to ABFinalPaymentFragment.
     * Callers must therefore pass that type. Nothing is sent when there is no stored user or no
     * network.
     */
    public void fetchProfile(Context context) {
        attachedContext = context;
        if (sessionManager.getUser() != null) {
            if (sessionManager.isNetworkConnected()) {
                ABRequest request = new ABRequest();
                if (AppPreferences.getInstance().getUser() != null) {
                    request.setKey(sessionManager.getUser().getKey());
                    request.setMethod("profile");
                }

                ABApiClient.getInstance().getSavedCards(request, this);
            }
        }
    }

    /**
     * A transparent, non-cancellable loader whose back press is overridden with an empty body, so
     * the back key cannot close it.
     */
    public void showDefaultLoader() {
        try {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new Dialog(this) {
                    public void onBackPressed() {
                    }
                };
                progressDialog.setContentView(R.layout.progress_dialog);
                ImageView img = progressDialog.findViewById(R.id.imageView);
                img.setImageResource(R.drawable.progress_icon);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = progressDialog.getWindow();
                if (window != null) {
                    lp.copyFrom(window.getAttributes());
                    // Full screen width, and only as tall as the progress layout.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Finishing is checked again, since building the dialog happens between the first
                // check and show.
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full-screen white payment dialog. Touches outside cannot cancel it, but the overridden
     * back press still dismisses it.
     */
    public void showPaymentProgressDialog() {
        try {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                progressDialog = new Dialog(this) {
                    public void onBackPressed() {
                        getProgressDialog().dismiss();
                    }
                };
                progressDialog.setContentView(R.layout.payment_status_progress);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = progressDialog.getWindow();
                if (window != null) {
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns whatever dialog the field holds at the moment of the call; the back-press handlers
     * use it.
     */
    private Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Same as showLoader(false): the standard progress icon.
     */
    public void showLoader() {
        showLoader(false);
    }

    /**
     * isFullScreen only chooses the icon; the window is sized the same either way. For example,
     * showLoader(true) shows progress_hotel_icon at full width and content height.
     */
    public void showLoader(boolean isFullScreen) {
        try {
            if (!isFinishing()) {
                // Captured because inside the anonymous Dialog subclass, this refers to the
                // dialog, not the activity.
                BaseActivity activity = this;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new Dialog(this) {
                    public void onBackPressed() {
                        // When the activity is an instance of one of these two classes, the back
                        // key leaves the loader up; on every other screen it dismisses it.
                        if (activity instanceof ABPassengerInfoFragment || activity instanceof ABBoardingDroppingSeatSelectionFragment) {
                            // back press is ignored on these screens while loading
                        } else {
                            getProgressDialog().dismiss();
                        }
                    }
                };
                progressDialog.setContentView(R.layout.progress_dialog);
                ImageView img = progressDialog.findViewById(R.id.imageView);
                if (isFullScreen) {
                    img.setImageResource(R.drawable.progress_hotel_icon);
                } else {
                    img.setImageResource(R.drawable.progress_icon);
                }


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = progressDialog.getWindow();
                if (window != null) {
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty defaults for the ABApiClient callbacks; subclasses override the ones they need.
     */
    @Override
    public void onBaseErrorC(String error) {

    }

    @Override
    public void onBaseSuccessC(ABBaseResponse response) {

    }

    /**
     * Replaces savedCards only when the reply holds at least one card, then hands the list to
     * attachedContext. A non-null attachedContext that is not an ABFinalPaymentFragment makes the
     * cast throw ClassCastException.
     */
    @Override
    public void onPaymentSuccessB(ABPaymentResponse response) {
        if (response != null && response.getSavedCards() != null && response.getSavedCards().size() > 0) {
            savedCards = new ArrayList<>();
            savedCards = response.getSavedCards();
            if (attachedContext != null) {
                ((ABFinalPaymentFragment) attachedContext).setSavedCardTypes(savedCards);
            }
        }
    }

    @Override
    public void onPaymentErrorB(String error) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // sessionManager is assigned here; methods that read it need this to have run.
        super.onCreate(savedInstanceState);
        sessionManager = AppPreferences.getInstance();
        // Applies the slide animations to the transition into this activity.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled directly because dismissProgressDialog does nothing while the activity is
        // finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        // The timer started here is stopped by the next screen's onResume or onFragmentResumed.
        super.onPause();
        ((AbhiBus) getApplication()).startActivityTransitionTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        AbhiBus myApp = (AbhiBus) this.getApplication();
        // When the application flags itself as in the background, this screen closes and the app
        // restarts at ABSplashActivity as a new task with the stack above it cleared.
        if (myApp.inBackground) {
            finish();
            Intent intent = new Intent(this, ABSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs on every resume, including after the splash relaunch, so the timer from the
        // previous onPause stops.
        myApp.stopActivityTransitionTimer();
    }


    /**
     * Called by a fragment of this screen when it resumes: the screen is in use, so the
     * background timer that onPause started is stopped.
     */
    public void onFragmentResumed() {
        ((AbhiBus) getApplication()).stopActivityTransitionTimer();
    }

}
