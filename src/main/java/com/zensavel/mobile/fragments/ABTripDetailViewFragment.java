package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.tooltip.Tooltip;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.ABBusTrackingViewKt;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.prime.ABPrimeActivity;
import com.zensavel.mobile.prime.ABPrimeStatusActivity;
import java.util.Collections;
import java.util.Comparator;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.content.DialogInterface;
import com.orm.SugarRecord;
import java.util.stream.Collectors;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import com.zensavel.mobile.datamodel.ABTermsAndConditionsModel;
import com.zensavel.mobile.utils.dialogutil.CustomBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.annotation.SuppressLint;
import android.graphics.Color;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABRefundResponse;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import androidx.core.content.res.ResourcesCompat;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.utils.ABKUtil;
import java.text.ParseException;
import android.view.ViewGroup;
import com.zensavel.mobile.datamodel.ABCancelTicketDetails;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import java.util.Arrays;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse;
import com.zensavel.mobile.datamodel.RefundStatusResponse;
import android.animation.Animator;
import com.zensavel.mobile.datamodel.LoadDetails;
import androidx.annotation.Nullable;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import android.view.Gravity;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import android.os.BaseBundle;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import java.io.IOException;


public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener,
        ABApiClient.LoginCallback2, ABApiClient.CancelCallback,
        ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener,
        ABApiClient.TripCallback, TripActionListener, ABApiClient.LoginCallback {

    private static final String logTag;
    private TextView detailText1;
    private LinearLayout sectionLayout1;
    private TextView detailText2;
    CardView sectionCard1;
    private String detailValue1;
    private TextView detailText3;
    private LinearLayout sectionLayout2;
    private TextView detailText4;
    private LinearLayout sectionLayout3;
    private TextView detailText5;
    CardView sectionCard2;
    private String detailValue2;
    private TextView detailText6;
    private ABCustomTextView customText1;
    private CardView tcBottomSheetCardView;
    private LinearLayout sectionLayout4;
    private TextView detailText7;
    private TextView detailText8;
    private String detailValue3;
    private TextView detailText9;
    private ABCustomTextView customText2;
    private CardView sectionCard3;
    private LinearLayout sectionLayout5;
    private TextView detailText10;
    private TextView detailText11;
    private String detailValue4;
    private TextView detailText12;
    private ABCustomTextView boardingMsgTextView;
    private CardView sectionCard4;
    private LinearLayout sectionLayout6;
    private TextView detailText13;
    private TextView detailText14;
    RadioButton optionRadio1;
    private LinearLayout sectionLayout7;
    private ABCustomTextView seatInfoView;
    private CardView sectionCard5;
    private LinearLayout sectionLayout8;
    private TextView detailText15;
    private TextView detailText16;
    RadioButton optionRadio2;
    private LinearLayout sectionLayout9;
    private ABCustomTextView bookingIdView;
    private CardView waivedOffCard;
    private CardView sectionCard6;
    private TextView detailText17;
    private TextView detailText18;
    RadioButton optionRadio3;
    private TextView detailText19;
    private ABCustomTextView customText3;
	private CardView assuredCancelCard, cancelledCard;
    private CardView sectionCard7;
    private TextView detailText20;
    private TextView detailText21;
    private String detailValue5;
    private TextView detailText22;
    private ABCustomTextView customText4;
    private CardView sectionCard8;
    private View extraView1;
    private TextView detailText23;
    private TextView detailText24;
    private TextView detailText25;
    private TextView detailText26;
    private ABCustomTextView cancelFeeView;
    private CardView sectionCard9;
    private View extraView2;
    private TextView detailText27;
    private TextView detailText28;
    private TextView detailText29;
    private TextView detailText30;
    private ABCustomTextView operatorNameView;
    private CardView sectionCard10;
    private View boardingDroppingView;
    private TextView detailText31;
    private TextView detailText32;
    private TextView detailText33;
    private TextView detailText34;
    private ABCustomTextView eighthInfoText;
    private CardView sectionCard11;
    private EditText inputField1;
    private TextView detailText35;
    private TextView detailText36;
    private TextView detailText37;
    private TextView detailText38;
    private ABCustomTextView termsText;
    private CardView sectionCard12;
    private TextView detailText39;
    private TextView detailText40;
    private TextView detailText41;
    private LinearLayout sectionLayout10;
    private TextView detailText42;
    private ABCustomTextView ttdSlotTimeText;
    private ConstraintLayout rootConstraintLayout;
    private TextView detailText43;
    private TextView detailText44;
    private TextView detailText45;
    private ImageView arrowImage;
    private TextView detailText46;
    private ABCustomTextView cancelButtonText;
    private LottieAnimationView loadingAnimation;
    private TextView detailText47;
    private TextView detailText48;
    private TextView detailText49;
    private ImageView iconImage1;
    private TextView detailText50;
    private ABCustomTextView customText5;
    private CardView sectionCard13;
    private TextView detailText51;
    private TextView detailText52;
    private TextView detailText53;
    private ImageView iconImage2;
    private TextView detailText54;
    private ABCustomTextView customText6;
    private CardView sectionCard14;
    private TextView detailText55;
    private TableLayout tableLayout;
    private boolean stateFlag1;
    private boolean stateFlag3;
    private TextView detailText56;
    private ABCustomTextView customText7;
    private CardView sectionCard15;
    private TextView detailText57;
    private LinearLayout sectionLayout11;
    private boolean stateFlag2;
    private LinearLayout sectionLayout12;
    private ABCustomTextView customText8;
    private CardView sectionCard16;
    private TextView detailText58;
    private LinearLayout sectionLayout13;
    private boolean stateFlag4;
    private LinearLayout sectionLayout14;
    private ABCustomTextView customText9;
    private CardView sectionCard17;
    private TextView detailText59;
    private LinearLayout sectionLayout15;
    private LinearLayout sectionLayout16;
    private ABCustomTextView customText10;
    private CardView sectionCard18;
    private TextView detailText60;
    private LinearLayout sectionLayout17;
    private ABTrip otherTrip;
    private LinearLayout actionLayout;
    private ABCustomTextView customText11;
    private CardView sectionCard19;
    private TextView detailText61;
    private LinearLayout sectionLayout18;
    private String detailValue6;
    private LinearLayout sectionLayout19;
    private ABCustomTextView customText12;
    private CardView sectionCard20;
    private TextView detailText62;
    private LinearLayout sectionLayout20;
    private String detailValue7;
    private LinearLayout sectionLayout21;
    private LinearLayout sectionLayout22;
    private ImageView iconImage3;
    private LinearLayout sectionLayout23;
    private TextView detailText63;
    private CardView sectionCard21;
    private String detailValue8;
    private LinearLayout sectionLayout24;
    private LinearLayout sectionLayout25;
    private boolean stateFlag5;
    private LinearLayout sectionLayout26;
    private TextView detailText64;
    private String detailValue9;
    private LinearLayout refundDetailsLayout;
    private String detailValue10;
    private TextView detailText65;
    private LinearLayout sectionLayout27;
    private TextView detailText66;
    private CardView sectionCard22;
    private LinearLayout sectionLayout28;
    private View extraView3;
    private LinearLayout sectionLayout29;
    private TextView detailText67;
    private CardView sectionCard23;
    private TextView detailText68;
    private LinearLayout sectionLayout30;
    private String detailValue11;
    private Tooltip tooltip;
    private LinearLayout sectionLayout31;
    private TextView detailText69;
    private CardView sectionCard24;
    private TextView detailText70;
    private TextView detailText71;
    private RelativeLayout containerLayout;
    private LinearLayout sectionLayout32;
    private TextView detailText72;
    private CardView sectionCard25;
    private TextView detailText73;
    private TextView detailText74;
    private LinearLayout sectionLayout33;
    private LinearLayout sectionLayout34;
    private LinearLayout sectionLayout35;
    private TextView detailText75;
    private CardView sectionCard26;
    private Calendar calendar;
    private TextView detailText76;
    private LinearLayout sectionLayout36;
    List<FrequentlyAskedQuestions> faqList;
    private LinearLayout sectionLayout37;
    private TextView detailText77;
    private LinearLayout sectionLayout38;
    private Boolean passengerListExpanded;
    private TextView laddusText;
    private LinearLayout sectionLayout39;
    CardView sectionCard27;
    private CancelTicketResponse cancelResponse;
    private LinearLayout sectionLayout40;
    private TextView detailText78;
	private LinearLayout buttonLayout, cancelReasonLayout, bottomLayout, assuredLayout, cancelPassengersLayout;
	private RelativeLayout headerLayout, contentLayout;
    private ImageView iconImage4;
    private LinearLayout refundInfoLayout;
    CardView sectionCard28;
    private String detailValue12;
    private LinearLayout sectionLayout41;
    private TextView detailText79;
    private ImageView iconImage5;
    private LinearLayout sectionLayout42;
    CardView sectionCard29;
    private TextView detailText80;
    private LinearLayout sectionLayout43;
    private ImageView iconImage6;
    private LinearLayout sectionLayout44;
    CardView sectionCard30;
    private TextView detailText81;
    private LinearLayout sectionLayout45;
    private LinearLayout sectionLayout46;
    private ImageView fareArrowIcon;
    private LinearLayout sectionLayout47;
    CardView sectionCard31;
    private TextView detailText82;
    private LinearLayout sectionLayout48;
    private LinearLayout sectionLayout49;
    private ImageView iconImage7;
    private LinearLayout sectionLayout50;
    private TextView detailText83;
    private LinearLayout sectionLayout51;
    private LinearLayout sectionLayout52;
    private ImageView arrowImageBottom;
    private LinearLayout sectionLayout53;
    private String detailValue13;
    private TextView detailText84;
    private LinearLayout sectionLayout54;
    private LinearLayout sectionLayout55;
    private ImageView collapseIcon;
    private View extraView4;
    private AppPreferences appPreferences;
    private TextView detailText85;
    private TextView detailText86;
    private LinearLayout sectionLayout56;
    private ImageView iconImage8;
    private View contactDivider;
    private ArrayList<ABCancelPassengerDetails> cancelPassengerList;
    private User user;
    private TextView detailText87;
    private TextView detailText88;
    private ScrollView scrollView;
    private String detailValue14;
    private TextView detailText89;
    private TextView detailText90;
    private ImageView iconImage9;
    private EditText inputField2;
    private ABTTDSlotInfoResponse slotInfo;
    private ABTrip trip;
    private TextView detailText91;
    private TextView detailText92;
    private ImageView iconImage10;
    private Button actionButton;
    private NotificationCompat.Builder notificationBuilder;
    private ABSearchData searchData;
    private TextView detailText93;
    private TextView detailText94;
    private ImageView iconImage11;
    private boolean stateFlag6;
    private View extraView5;
    private NotificationManager notificationManager;
    private AlertDialog alertDialog;
    private TextView detailText95;
    private TextView detailText96;
    private ImageView iconImage12;
    private View extraView6;
    private TtdSlotBookingBottomSheet slotBottomSheet;
    private TextView detailText97;
    private ArrayList<String> textList;
    private ImageView iconImage13;
    private View extraView7;
    private TextView detailText98;
    private ABRequest request;
    private ImageView iconImage14;
    private boolean stateFlag7;
    private TextView detailText99;
    private ArrayList<TripPassengers> passengers;
    private ImageView iconImage15;
    private boolean stateFlag8;
    File exportFile;
    private TextView detailText100;
    private ArrayList<ABFareInfoResponse> fareInfoList;
    private EditText inputField3;
    private TextView detailText101;
    private LinearLayout sectionLayout57;
    private TextView detailText102;
    private ArrayList<BusContactDetails> busContactDetails;
    private EditText inputField4;
    private TextView detailText103;
    private LinearLayout sectionLayout58;
    private TextView detailText104;
    private LinearLayout sectionLayout59;
    private LinearLayout sectionLayout60;
    private String detailValue15;
    private TextView detailText105;
    private LinearLayout sectionLayout61;
    private TextView detailText106;
    private LinearLayout sectionLayout62;
    private LinearLayout sectionLayout63;
    private String detailValue16;
    private TextView detailText107;
    private LinearLayout sectionLayout64;
    private TextView detailText108;
    private LinearLayout sectionLayout65;
    private String detailValue17;
    private String detailValue18;
    private String detailValue19 = null;
    private String detailValue20 = "";
    private String detailValue21 = "";
    private String detailValue22 = "";
    private String detailValue23 = "";
    Boolean statusFlag1;
    Boolean statusFlag2;
    Boolean statusFlag3;
    private boolean stateFlag9;
    private boolean stateFlag10;
    private String tripCategory;
    private boolean stateFlag11;
    private boolean stateFlag12;
    private boolean stateFlag13;
    private final boolean stateFlag14;
    private boolean arrowsExpanded;
    private boolean assuredChargesShown;
    private boolean hasWaivedOff;
    private boolean hasRefundBreakup = false;
    private boolean stateFlag15;
    private boolean cardExpanded;
    private boolean stateFlag16;
    private boolean stateFlag17;
    private boolean isRefundInfoShown, fareExpanded2, faqExpanded, fareLoaded, detailsExpanded;
    private boolean stateFlag18;
    private boolean stateFlag19;
    private boolean stateFlag20;
    private String detailValue24;
    private boolean stateFlag21;
    private boolean cancelPending;
    private boolean isCancelled;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    private boolean stateFlag22;
    private boolean stateFlag23;
    private final int requestCode;
    private boolean stateFlag24;
    final int permissionRequestCode;
    final int storageRequestCode;
    final String[] storagePermissions;

    static {
        logTag = "ABTripDetailViewFragment";
    }

    public ABTripDetailViewFragment() {
        Boolean initialState = Boolean.FALSE;
        statusFlag1 = initialState;
        statusFlag2 = initialState;
        statusFlag3 = initialState;
        stateFlag9 = false;
        stateFlag10 = false;
        tripCategory = "upcoming";
        stateFlag11 = false;
        stateFlag12 = false;
        stateFlag13 = false;
        stateFlag14 = false;
        arrowsExpanded = false;
        assuredChargesShown = false;
        hasWaivedOff = false;
        hasRefundBreakup = false;
        stateFlag15 = false;
        cardExpanded = false;
        stateFlag16 = false;
        stateFlag17 = false;
        isRefundInfoShown = false;
        stateFlag18 = false;
        stateFlag19 = false;
        stateFlag20 = false;
        detailValue24 = "";
        stateFlag21 = false;
        cancelPending = false;
        isCancelled = false;
        bottomSheetDialog = null;
        stateFlag22 = false;
        stateFlag23 = false;
        requestCode = 1;
        stateFlag24 = false;
        permissionRequestCode = 101;
        storageRequestCode = 112;
        storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Replays a click on the layout so its own click listener runs; the view argument is not used.
     */
    private static void performLayoutClick(LinearLayout layout, View view) {
        layout.performClick();
    }

    /**
     * Sets section visibility for the trip card. Precedence: a cancellation finished in this
     * screen (isCancelled) wins, then a trip whose type matches the cancelled string ignoring
     * case, then the expand/collapse toggle. The view argument is not read.
     */
    private void applyVisibilityState(View v) {
        // Both cancelled branches hide the same sections and show the cancelled card; they differ
        // only in the order of the calls, which does not change the final state.
        if (isCancelled) {
            cancelledCard.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            refundDetailsLayout.setVisibility(View.GONE);
            collapseIcon.setVisibility(View.GONE);
            arrowImageBottom.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);

        } else if (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
            refundDetailsLayout.setVisibility(View.GONE);
            collapseIcon.setVisibility(View.GONE);
            arrowImageBottom.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            cancelledCard.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

        } else {
            // Outside the two cancelled states, each call flips cardExpanded, so the first tap
            // shows the expanded state and a second tap restores the collapsed one.
            cardExpanded = !cardExpanded;

            // Only with a pending cancellation do the action, refund-info, reason and
            // refund-detail sections follow cardExpanded; without one, only the resets below
            // apply.
            if (cancelPending) {
                actionLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
                refundInfoLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);

                // The bottom arrow and the passenger breakup are touched only once arrowsExpanded
                // is set; on collapse the breakup flag is cleared and its list hidden, so the next
                // expand starts without the breakup showing.
                if (arrowsExpanded) {
                    if (!cardExpanded) {
                        hasRefundBreakup = false;
                        cancelPassengersLayout.setVisibility(View.GONE);
                    }
                    arrowImageBottom.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
                }

                cancelReasonLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
                refundDetailsLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);

                headerLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                contactDivider.setVisibility(View.VISIBLE);

                // When both hasWaivedOff and assuredChargesShown are true, assuredLayout is
                // written twice with the same value, and both the waived-off card and the assured
                // card hide while expanded and show while collapsed.
                if (hasWaivedOff) {
                    assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
                    waivedOffCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
                }

                if (assuredChargesShown) {
                    assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
                    assuredCancelCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
                }

                fareArrowIcon.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
            }

            // This step and the visibility resets after it run on every non-cancelled toggle,
            // whether cancelPending is set or not, so they decide the final state of headerLayout,
            // contactDivider, refundDetailsLayout, contentLayout and cancelReasonLayout over the
            // values set in the cancelPending block above.
            rotateArrows();

            // Because these lines always run, headerLayout always ends VISIBLE and contentLayout,
            // refundDetailsLayout and cancelReasonLayout always end GONE on this path, whatever
            // cardExpanded is.
            headerLayout.setVisibility(View.VISIBLE);
            contactDivider.setVisibility(View.GONE);
            refundDetailsLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            boardingDroppingView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the darshan slot section from the slot response and wires the download and confirm
     * actions. Any exception, including a null field in the response, is caught and printed, so a
     * bad response leaves the section partly filled and does not crash the screen.
     */
    private void bindTtdSlotInfo(ABTTDSlotInfoResponse slotInfo) {
        try {
            AppPreferences appPrefs = AppPreferences.getInstance();
            // The server sends the date as "dd-MMM-yyyy" and it is shown as "dd MMM"; for example
            // "05-Mar-2024" becomes "05 Mar". It is then appended after the slot time and a comma.
            String darshanDate = appPrefs.formatDate("dd-MMM-yyyy", "dd MMM", slotInfo.getDarshanDate());

            ttdSlotTimeText.setText(slotInfo.getTtdSlotTime() + ", " + darshanDate);

            // The listener captures this slotInfo argument, so a later response has to call this
            // method again to update what gets downloaded.
            arrowImage.setOnClickListener(v -> downloadTicket(slotInfo, v));

            // The four validity timestamps come in as "dd-MMM-yyyy HH:mm" and are shown as "dd MMM
            // yyyy,HH:mm", with no space after the comma; for example "05-Mar-2024 14:30" becomes
            // "05 Mar 2024,14:30".
            termsText.setText(appPrefs.formatDate("dd-MMM-yyyy HH:mm", "dd MMM yyyy,HH:mm", slotInfo.getTmlUpValidityFromDate()));
            eighthInfoText.setText(appPrefs.formatDate("dd-MMM-yyyy HH:mm", "dd MMM yyyy,HH:mm", slotInfo.getTmlUpValidityToDate()));
            cancelFeeView.setText(appPrefs.formatDate("dd-MMM-yyyy HH:mm", "dd MMM yyyy,HH:mm", slotInfo.getTmlDownValidityFromDate()));
            operatorNameView.setText(appPrefs.formatDate("dd-MMM-yyyy HH:mm", "dd MMM yyyy,HH:mm", slotInfo.getTmlDownValidityToDate()));

            // Only the exact count "1" gets the singular words; every other value, including "0",
            // gets "Tickets" and "Laddus". A null count throws here, and the catch below then
            // skips the point labels and the click listener that come after it.
            if (slotInfo.getNoOfLaddu().equalsIgnoreCase("1")) {
                cancelButtonText.setText(slotInfo.getNoOfLaddu() + " Ticket");
                laddusText.setText(buildDarshanNote(slotInfo.getNoOfLaddu() + " Laddu"));
            } else {
                cancelButtonText.setText(slotInfo.getNoOfLaddu() + " Tickets");
                laddusText.setText(buildDarshanNote(slotInfo.getNoOfLaddu() + " Laddus"));
            }

            bookingIdView.setText(slotInfo.getTtdBoardingPoint());
            seatInfoView.setText(slotInfo.getTtdDroppingPoint());
            boardingMsgTextView.setText(slotInfo.getTtdBoardingTxt());

            tcBottomSheetCardView.setOnClickListener(v2 -> onConfirmRefund(v2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the passenger rows inside containerLayout each time it is called. Expanded shows
     * every passenger and hides the summary; collapsed shows only the first passenger.
     * passengerListExpanded is a boxed Boolean and has no value set in the constructor, so it must
     * be set before the first call or the unboxing throws.
     */
    private void togglePassengerCancelList(
            LinearLayout containerLayout,
            LinearLayout summaryLayout,
            ImageView arrowView,
            ArrayList<ABCancelPassengerDetails> passengerList,
            View passengerView
    ) {
        passengerListExpanded = !passengerListExpanded;
        // All old rows are removed first, so toggling many times never adds duplicate rows.
        containerLayout.removeAllViews();

        if (passengerListExpanded) {
            // This flag is set on expand and never cleared on collapse here, so it records that
            // the full list has been shown at least once.
            isRefundInfoShown = true;

            summaryLayout.setVisibility(View.GONE);
            // The arrow points up (180 degrees) while expanded and returns to 0 when collapsed.
            arrowView.setRotation(180f);

            for (int i = 0; i < passengerList.size(); i++) {

                View view = LayoutInflater.from(ABTripDetailViewFragment.this)
                        .inflate(R.layout.passenger_cancel_details, containerLayout, false);

                ImageView genderIcon = view.findViewById(R.id.imageView);
                TextView passengerName = view.findViewById(R.id.passengerNameTextView);
                TextView age = view.findViewById(R.id.ageTextView);
                TextView seatNo = view.findViewById(R.id.seatsTextView);
                TextView cancelledTag = view.findViewById(R.id.cancellTextView);
                CheckBox checkBox = view.findViewById(R.id.checkedImageView);
                LinearLayout idProofLayout = view.findViewById(R.id.idProofLayout);
                TextView idTypeText = view.findViewById(R.id.idProofTypeNameTextView);
                TextView idNoText = view.findViewById(R.id.idProofTextView);

                // Gender icon
                if (passengerList.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                    genderIcon.setImageResource(R.drawable.ic_maleselected);
                    genderIcon.setVisibility(View.VISIBLE);
                } else if (passengerList.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                    genderIcon.setImageResource(R.drawable.ic_femaleselected);
                    genderIcon.setVisibility(View.VISIBLE);
                } else {
                    genderIcon.setVisibility(View.INVISIBLE);
                }

                if (passengerList.get(i).getPassenger_Name() != null) {
                    passengerName.setText(passengerList.get(i).getPassenger_Name());
                }

                if (passengerList.get(i).getSeat_Num() != null) {
                    seatNo.setText(passengerList.get(i).getSeat_Num());
                }

                if (passengerList.get(i).getGENDER_TYPE() != null) {
                    passengerList.get(i).getGENDER_TYPE();
                }

                if (passengerList.get(i).getAge() != null) {
                    age.setText(passengerList.get(i).getAge());
                }

                // The ID proof row is shown only when the ID number is non-empty; otherwise it
                // keeps the visibility set in the layout.
                if (passengerList.get(i).getIdProof() != null && !passengerList.get(i).getIdProof().isEmpty()) {
                    idProofLayout.setVisibility(View.VISIBLE);
                    idTypeText.setText(passengerList.get(i).getIdProofTypeName());
                    idNoText.setText(passengerList.get(i).getIdProof());
                }

                // This list is read-only, so the selection checkbox is always hidden.
                checkBox.setVisibility(View.GONE);

                if (passengerList.get(i).getSeat_Num() != null) {
                    passengerList.get(i).getSeat_Num();
                }

                // Any non-empty seat status, whatever its value, shows the cancelled tag; a null
                // or empty status hides it.
                if (passengerList.get(i).getSeatStatus() != null &&
                        !passengerList.get(i).getSeatStatus().equalsIgnoreCase("")) {
                    cancelledTag.setVisibility(View.VISIBLE);
                } else {
                    cancelledTag.setVisibility(View.GONE);
                }

                containerLayout.addView(view);
            }

        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            arrowView.setRotation(0f);

            // With an empty list the collapsed state shows no rows at all; only index 0 is read,
            // so this guard is what prevents an out-of-range access.
            if (passengerList.size() > 0) {

                View view = LayoutInflater.from(ABTripDetailViewFragment.this)
                        .inflate(R.layout.passenger_cancel_details, containerLayout, false);

                ImageView genderIcon = view.findViewById(R.id.imageView);
                TextView passengerName = view.findViewById(R.id.passengerNameTextView);
                TextView age = view.findViewById(R.id.ageTextView);
                TextView seatNo = view.findViewById(R.id.seatsTextView);
                TextView cancelledTag = view.findViewById(R.id.cancellTextView);
                CheckBox checkBox = view.findViewById(R.id.checkedImageView);
                LinearLayout idProofLayout = view.findViewById(R.id.idProofLayout);
                TextView idTypeText = view.findViewById(R.id.idProofTypeNameTextView);
                TextView idNoText = view.findViewById(R.id.idProofTextView);

                // Gender icon
                if (passengerList.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                    genderIcon.setImageResource(R.drawable.ic_maleselected);
                    genderIcon.setVisibility(View.VISIBLE);
                } else if (passengerList.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                    genderIcon.setImageResource(R.drawable.ic_femaleselected);
                    genderIcon.setVisibility(View.VISIBLE);
                } else {
                    genderIcon.setVisibility(View.INVISIBLE);
                }

                if (passengerList.get(0).getPassenger_Name() != null) {
                    passengerName.setText(passengerList.get(0).getPassenger_Name());
                }

                if (passengerList.get(0).getSeat_Num() != null) {
                    seatNo.setText(passengerList.get(0).getSeat_Num());
                }

                if (passengerList.get(0).getGENDER_TYPE() != null) {
                    passengerList.get(0).getGENDER_TYPE();
                }

                if (passengerList.get(0).getAge() != null) {
                    age.setText(passengerList.get(0).getAge());
                }

                if (passengerList.get(0).getIdProof() != null && !passengerList.get(0).getIdProof().isEmpty()) {
                    idProofLayout.setVisibility(View.VISIBLE);
                    idTypeText.setText(passengerList.get(0).getIdProofTypeName());
                    idNoText.setText(passengerList.get(0).getIdProof());
                }

                checkBox.setVisibility(View.GONE);

                if (passengerList.get(0).getSeat_Num() != null) {
                    passengerList.get(0).getSeat_Num();
                }

                if (passengerList.get(0).getSeatStatus() != null &&
                        !passengerList.get(0).getSeatStatus().equalsIgnoreCase("")) {
                    cancelledTag.setVisibility(View.VISIBLE);
                } else {
                    cancelledTag.setVisibility(View.GONE);
                }

                containerLayout.addView(view);
            }
        }
    }
    RadioButton radioButtonA;
    RadioButton abhiCashCheckBox;
    RadioButton autoSelectRadio;
    private TextView refundAmountText2;
    private TextView refundAmountText;
    private TextView bookingIdText;
	private TextView refundLabelText, abhiBusChargesText;
    private ABCustomTextView droppingLandmarkText;
    private boolean cancelChecked;
    private TextView tripStatusText;
    private ABCustomTextView boardingLandmarkText;
    private CardView tripCard;
    private LinearLayout upiLayout;
    private boolean cancelled;
    private LinearLayout cancelLayout;
    private ABCustomTextView boardingPointText;
    private LinearLayout abhiCashOptionLayout;
    private LinearLayout boardingDetails;
    private ABCustomTextView boardingDateTimeText;
    private LinearLayout autoSelectLayout;
    private LinearLayout formLayout;
    private ABCustomTextView droppingPointText;
    private LinearLayout upiOptionLayout;
    private LinearLayout bottomSheetCompleteLayout;
    private ABCustomTextView journeyDateText;
    private LinearLayout passengerListLayout;
    private ABCustomTextView droppingDateTimeText;
    private TextView cancelStatusText;
    private LinearLayout contactDetailsLayout;
    private ImageView whatsappIcon;
	private String originTag, origin;
    private LinearLayout busInfoLayout;
    private boolean isDharshanBooking;
    private CardView cardView;
    private TextView headerTitleText;
    private LinearLayout checkHeaderLayout;
    private String returnAmount;
    private TextView refundAllowedText;
    private RelativeLayout choosePaymentOptionLayout;
    private LinearLayout faqContainer;
    private CancelTicketResponse cancelTicketResponse;
    private TextView statusText;
    private RelativeLayout topLayout;
	private ImageView chevronIcon, collapseImageView, arrowImage2;
    private LinearLayout refundBreakupLayout;
    private ImageView arrowImage4;
    private LinearLayout abhiCashDescCompleteLayout;
    private LinearLayout refundAmountLayout;
    CardView busDetailsCard;
    private ABCustomTextView droppingPlaceText;
    private LinearLayout arrowIcon;
    private ImageView collapseArrowIcon;
	private LinearLayout bottomLayout3, bottomLayout4, actionLayout2;
    private ImageView faqArrowIcon;
    private LinearLayout bottomLayout2;
    private ImageView expandArrowIcon;
    private String bookingCode;
    private AppPreferences appUtils;
    private View refundFormDivider;
    private ArrayList<ABCancelPassengerDetails> cancelledPassengers;
    private EditText remarksEditText;
    private ABCustomTextView boardingDateTimeSummary;
    private TextView cancellationChargesText, originalAmountLabel, collectAmountText, discountAmountText;

    private ImageView arrowImageView;
    private Button confirmButton;
    private ImageView refundStatusImage;
    private boolean isCancelRequested;
    private View refundSuccessView;
    private ImageView refundIconImage;
    private ArrayList<String> selectedSeatNumbers;
    private View cancelSeparatorView;
    private boolean expanded;
	private String loginId, termsUrl;
    private String prime = null;
    private String originSource;
    private boolean isDetailsShown;
    private boolean isPolicyExpanded;
    private boolean bookAgainMode;
    private boolean isCancelPolicyHidden;
    private boolean upiVerified;

    private void toggleTripDetails(final View v) {
        // Both sections are treated as collapsed only when neither is visible. If either one is
        // showing, the else branch collapses both, so they always open and close together.
        if (boardingDetails.getVisibility() != View.VISIBLE && cancelLayout.getVisibility() != View.VISIBLE) {
            // The boarding/dropping divider is hidden for cancelled trips. A trip counts as
            // cancelled either by its type string or by the local cancelled flag, so the divider
            // is hidden if either says so.
            if ((trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) || cancelled) {
                boardingDroppingView.setVisibility(View.GONE);
            } else {
                boardingDroppingView.setVisibility(View.VISIBLE);
            }
            boardingDetails.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            if (trip != null && trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().equalsIgnoreCase("")) {
                boardingDateTimeText.setVisibility(View.VISIBLE);
            } else {
                boardingDateTimeText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getLandmark() != null && !trip.getLandmark().equalsIgnoreCase("")) {
                boardingLandmarkText.setVisibility(View.VISIBLE);
            } else {
                boardingLandmarkText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getDroppingDateTime() != null && !trip.getDroppingDateTime().equalsIgnoreCase("")) {
                droppingDateTimeText.setVisibility(View.VISIBLE);
            } else {
                droppingDateTimeText.setVisibility(View.GONE);
            }

            if (trip != null && trip.getDroppingLandmark() != null && !trip.getDroppingLandmark().equalsIgnoreCase("")) {
                droppingLandmarkText.setVisibility(View.VISIBLE);
            } else {
                droppingLandmarkText.setVisibility(View.GONE);
            }

            // When the screen was opened from the cancel flow, the ticket details in the intent
            // replace the visibility just taken from trip. That is why these checks run second and
            // overwrite the ones above.
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                originTag = bundle.getString("TAG");
                if (originTag != null) {
                    if (originTag.equalsIgnoreCase("ABCancelTicketFragment")) {
                        cancelTicketResponse = (CancelTicketResponse) bundle.getSerializable("cancelTicketResponse");
                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getBoardingDateTime() != null && !cancelTicketResponse.getTicketdetails().getBoardingDateTime().equalsIgnoreCase("")) {
                            boardingDateTimeText.setVisibility(View.VISIBLE);
                        } else {
                            boardingDateTimeText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getLandMark() != null && !cancelTicketResponse.getTicketdetails().getLandMark().equalsIgnoreCase("")) {
                            boardingLandmarkText.setVisibility(View.VISIBLE);
                        } else {
                            boardingLandmarkText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getDroppingDateTime() != null && !cancelTicketResponse.getTicketdetails().getDroppingDateTime().equalsIgnoreCase("")) {
                            droppingDateTimeText.setVisibility(View.VISIBLE);
                        } else {
                            droppingDateTimeText.setVisibility(View.GONE);
                        }

                        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null && !cancelTicketResponse.getTicketdetails().getDroppingLandmark().equalsIgnoreCase("")) {
                            droppingLandmarkText.setVisibility(View.VISIBLE);
                        } else {
                            droppingLandmarkText.setVisibility(View.GONE);
                        }

                        // The list is rebuilt on every expand, so passengers from an earlier
                        // expand are not appended twice.
                        cancelledPassengers = new ArrayList<>();
                        if (cancelTicketResponse.getPassengerdetails() != null) {
                            for (int i = 0; i < cancelTicketResponse.getPassengerdetails().size(); i++) {
                                ABCancelPassengerDetails cancelledPassenger = cancelTicketResponse.getPassengerdetails().get(i);
                                cancelledPassengers.add(cancelledPassenger);
                            }

                        }
                    }
                }
            }
            // The arrow rotated by 180 degrees marks the expanded state, and 0 degrees marks the
            // collapsed state.
            arrowIcon.setRotation(180f);
        } else {
            arrowIcon.setRotation(0f);
            boardingDetails.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            boardingDroppingView.setVisibility(View.GONE);
        }
    }

    private void copyContactNumber(ArrayList<BusContactDetails> contactDetailsArrayList, final View v ) {
        if (contactDetailsArrayList.size() > 0) {
            trackBookingEvent("booking_details_page", contactDetailsArrayList.get(0).getValue(), "copy");
            copyToClipboard(contactDetailsArrayList.get(0).getValue());
        }
    }

    static TextView getCancelStatusText(ABTripDetailViewFragment fragment) {
        return fragment.cancelStatusText;
    }

    private void openHelpCenter(final View v) {
        showLoader();
        trackScreenEvent("help_center_landing");
        // CLEAR_TOP together with SINGLE_TOP reuses an existing main activity instead of stacking
        // a new one. The finish() below then removes this screen.
        Intent helpCenterIntent = new Intent(ABTripDetailViewFragment.this, ABMainActivity.class);
        helpCenterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        helpCenterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        helpCenterIntent.putExtra("OriginSource", originSource);
        helpCenterIntent.putExtra("origin", "TripDetails");
        startActivity(helpCenterIntent);
        finish();
    }

    private void copyContactDetails(final View v) {
        BusContactDetails BusContactDetails = (BusContactDetails) v.getTag();
        trackBookingEvent("booking_details_page", BusContactDetails.getContactNumber(), "copy");
        copyToClipboard(BusContactDetails.getContactNumber());

    }

    static void setPassengerListExpanded(ABTripDetailViewFragment fragment, Boolean passengerListExpanded) {
        fragment.passengerListExpanded = passengerListExpanded;
    }

    static Boolean getPassengerListExpanded(ABTripDetailViewFragment fragment) {
        return fragment.passengerListExpanded;
    }

    /**
     * At least one seat must be selected. Darshan bookings skip the refund-option choice. Every
     * other booking needs one of the three refund radios checked before the cancellation sheet
     * opens.
     */
    private void validateAndCancel(final View v) {
        if (selectedSeatNumbers.size() > 0) {
            if (isDharshanBooking) {
                showCancellationSheet();
            } else if(radioButtonA.isChecked() || abhiCashCheckBox.isChecked() || autoSelectRadio.isChecked()) {
                showCancellationSheet();
            }
            else{
                Toast.makeText(this, "Please select any one refund option to proceed", Toast.LENGTH_SHORT).show();
            }

        } else {
            showErrorMessage(getString(R.string.selectedseat_cancel));
        }
    }

    private void dialContact(final View v) {
        BusContactDetails BusContactDetails = (BusContactDetails) v.getTag();
        trackBookingEvent("booking_details_page", BusContactDetails.getContactNumber(), "call");
        dialPhoneNumber(BusContactDetails.getContactNumber());
    }

    static void setUpiVerified(ABTripDetailViewFragment fragment, boolean upiVerified) {
        fragment.upiVerified = upiVerified;
    }

    /**
     * All three refund radios are unchecked, greyed, and their detail panels hidden before going
     * back, so the next visit starts with no option selected.
     */
    private void resetRefundOptions(final View v){
        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        radioButtonA.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

        onBackPressed();
    }

    private void onConfirmCancelClicked(final View v) {
        showLoader();
        confirmCancellation();
    }

    static void setNotificationBuilder(ABTripDetailViewFragment fragment, NotificationCompat.Builder notificationBuilder) {
        fragment.notificationBuilder = notificationBuilder;
    }

    /**
     * The first refund option is made exclusive by clearing the other two radios and panels. The
     * confirm button is disabled at half alpha until later input enables it again.
     */
    private void selectRefundOptionOne(View v){
        remarksEditText.setError(null);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
        upiOptionLayout.setVisibility(View.GONE);
        cancelChecked = false;
        expanded = true;
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioButtonA.setChecked(true); // only this is checked
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    static void setNotificationManager(ABTripDetailViewFragment fragment, NotificationManager notificationManager) {
        fragment.notificationManager = notificationManager;
    }

    /**
     * This does the same as selectRefundOptionOne, for taps on the surrounding layout rather than
     * the radio itself. Keep the two in step.
     */
    private void selectRefundOptionOneFromLayout(View v){
        remarksEditText.setError(null);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
        upiOptionLayout.setVisibility(View.GONE);
        cancelChecked = false;
        expanded = true;
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioButtonA.setChecked(true); // only this is checked
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
    }

    private void updateRadioSelection(ArrayList<Boolean> mCancelReasonCheckedList,ArrayList<String> mCancellationReasons,View v) {
        // uncheck all checkboxes
        for (int i = 0; i < mCancelReasonCheckedList.size(); i++) {
            mCancelReasonCheckedList.set(i, false);
        }

        // set selected checkbox as true
        mCancelReasonCheckedList.set(mCancelReasonCheckedList.size() - 1, true);
        populateCancelReasons(mCancellationReasons,mCancelReasonCheckedList);
    }

    static void setBookingCode(ABTripDetailViewFragment fragment, String bookingCode) {
        fragment.bookingCode = bookingCode;
    }

    private void onSubmitRefund(View v) {
        submitUpiRefund();
    }

    private void onRefundOptionClicked(ArrayList<Boolean> mCancelReasonCheckedList,int index,ArrayList<String> mCancellationReasons,EditText otherReason,View v){
        for (int i = 0; i < mCancelReasonCheckedList.size(); i++) {
            if (index == i) {
                // The clicked entry is flipped rather than forced on, so tapping a checked reason
                // unchecks it. Every other entry is cleared, so at most one reason stays checked.
                mCancelReasonCheckedList.set(index, !mCancelReasonCheckedList.get(index));
                if (mCancellationReasons.get(index).equalsIgnoreCase("other")) {
                    otherReason.setFocusableInTouchMode(true);
                    otherReason.setFocusable(true);
                    otherReason.requestFocus();
                    // The chosen reason text is stored in bookingCode. For "other" it is whatever
                    // is typed at the moment of the tap, so text typed afterwards is not picked up
                    // here.
                    bookingCode = otherReason.getText().toString();
                } else {
                    otherReason.setFocusable(false);
                    bookingCode = mCancellationReasons.get(index).trim();
                }
            } else {
                mCancelReasonCheckedList.set(i, false);
            }
            // The reason list is rebuilt once, on the last pass of the loop, after every flag has
            // been set. Rebuilding inside each pass would redraw it several times with flags only
            // partly updated.
            if (mCancelReasonCheckedList.size() - 1 == i) {
                populateCancelReasons(mCancellationReasons,mCancelReasonCheckedList);
            }
        }
    }

    static void setDetailsShown(ABTripDetailViewFragment fragment, boolean isDetailsShown) {
        fragment.isDetailsShown = isDetailsShown;
    }

    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Without write-storage permission, the method only asks for it, with request code 112, and
     * the download does not start on this tap. Before API 23 (M) nothing is requested at all,
     * because permissions are granted at install time.
     */
    private void downloadTicket(ABTTDSlotInfoResponse abttdSlotInfoResponse, final View v) {
        if (ContextCompat.checkSelfPermission(ABTripDetailViewFragment.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                slotInfo = abttdSlotInfoResponse;
                requestPermissions(storagePermissions, 112);
            }
        } else {

            String ttdDharshanTktDownload = abttdSlotInfoResponse.getTtdDharshanTktDownload();
                // The file name falls back to a fixed name when the ticket number is null. For
                // example, ticket number 12345 gives "Abhibus_12345.pdf".
                String fileName = "Abhibus_ttd_ticket.pdf"; // default file name
                if (abttdSlotInfoResponse.getTicketNo() != null) {
                    fileName = "Abhibus_" + abttdSlotInfoResponse.getTicketNo() + ".pdf"; // set file name with ticket no
                }
                new TicketDownloadTask(ABTripDetailViewFragment.this, abttdSlotInfoResponse.getTicketNo()).execute(ttdDharshanTktDownload, fileName);
        }
    }

    // Read by the passenger row listeners, which live outside this class.
    static ArrayList<String> getSelectedSeats(ABTripDetailViewFragment fragment) {
        return fragment.selectedSeatNumbers;
    }

    static CancelTicketResponse getCancelTicket(ABTripDetailViewFragment fragment) {
        return fragment.cancelTicketResponse;
    }

    static ABTrip getTrip(ABTripDetailViewFragment fragment) {
        return fragment.trip;
    }

    static void setRefundInfoShown(ABTripDetailViewFragment fragment, boolean isRefundInfoShown) {
        fragment.isRefundInfoShown = isRefundInfoShown;
    }

    private void toggleFaqSection(final View v) {
        if (faqContainer.getVisibility() == View.VISIBLE) {
            faqContainer.setVisibility(View.GONE);
            faqArrowIcon.setRotation(0f);
        } else {
            faqContainer.setVisibility(View.VISIBLE);
            faqArrowIcon.setRotation(180f);
            // The scroll is posted so it runs after layout has measured the newly visible FAQ
            // container. Scrolling right away would stop short of the new bottom.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
            faqExpanded = true;
            // The pre-cancel event takes priority, and returning here keeps the trip-detail or
            // confirm events from also being logged for the same tap.
            if (cancelPending) {
                trackScreenEvent("pre_cancel_faqs_viewed");
                return;
            }
            if (cancelled || (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled)))) {
                trackScreenEvent("confirm_cancel_faqs_viewed");
            } else {
                trackScreenEvent("trip_detail_faqs_viewed");
            }
        }
    }

    private void onRefreshTapped(final View v) {
        refreshTicketStatus();
    }

    /**
     * Each call flips isPolicyExpanded, so the visible state depends on how many times this has
     * run. The separator is hidden in both expanded branches; only bottomLayout2 depends on
     * isCancelPolicyHidden.
     */
    private void toggleCancelPolicy(final View v) {
        isPolicyExpanded = !isPolicyExpanded;
        if (isPolicyExpanded) {
            arrowImage2.setRotation(180f);
            bottomLayout3.setVisibility(View.VISIBLE);
            if (!isCancelPolicyHidden) {
                bottomLayout2.setVisibility(View.VISIBLE);
                cancelSeparatorView.setVisibility(View.GONE);
            } else {
                bottomLayout2.setVisibility(View.GONE);
                cancelSeparatorView.setVisibility(View.GONE);
            }

            fareLoaded = true;

            if (cancelPending) {
                trackScreenEvent("pre_cancel_cp_viewed");
            } else {
                trackScreenEvent("confirm_cancel_cp_viewed");
            }
        } else {
            arrowImage2.setRotation(0f);
            bottomLayout3.setVisibility(View.GONE);
        }
    }

    private void onHelpTextClicked(final View v){
        appUtils.trackEvent(logTag, "Textview Click listener ");
        // The prime screen opens only when prime equals "1", ignoring case. While prime is null,
        // the tap is only logged.
        if (prime != null && prime.equalsIgnoreCase("1")) {
            openPrimeScreen();
        }
    }

	/**
	 * Fills every ticket, fare, refund and passenger view from cancelTicketResponse. The blocks
	 * run in a fixed order, and later blocks overwrite some views that earlier ones set.
	 */
	private void populateTicketDetails() {
		sourceNameText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		sourceNameSummaryText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		sourceLabelText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getSource_name()));
		destNameText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		destNameSummaryText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		destNameFooterText.setText(appUtils.identity(cancelTicketResponse
				.getTicketdetails().getDest_name()));
		// The journey date arrives as "dd-MM-yyyy" and is shown as "EEE, dd MMM yyyy". For
		// example, "07-01-2000" is shown as "Fri, 07 Jan 2000".
		Date date;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);
		String journeyDateFor = "";

		showRefundAmount();

		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(cancelTicketResponse.getTicketdetails()
					.getJourney_Date()));
			// Re-formatting as "yyyy-MMM-dd" puts the month as an English abbreviation. The split
			// below then yields [year, month, day].
			sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
			// The round trip through format and parse drops any time-of-day part, so the weekday
			// is taken from the date alone.
			date = sdf.parse(sdf.format(c.getTime()));

			String sDate1 = sdf.format(c.getTime());

			// Locale.US keeps weekday and month abbreviations in English whatever the device
			// language is.
			SimpleDateFormat parser = new SimpleDateFormat("EEE", Locale.US);
			String day_of_week = parser.format(date);

			String[] partsDate = sDate1.split("-");

			// The parts are reordered from year-month-day to day month year after the weekday.
			journeyDateFor = day_of_week + ", " + partsDate[2] + " "
					+ partsDate[1] + " " + partsDate[0];

		} catch (Exception e1) {
			// If parsing fails, the raw server string is shown as the journey date.
			e1.printStackTrace();
			journeyDateFor = cancelTicketResponse.getTicketdetails()
					.getJourney_Date();
		}

		// The cancellation policy is only built when at least one condition exists. An empty list
		// leaves that section untouched.
		if (cancelTicketResponse.getCancellationDetails() != null
				&& cancelTicketResponse.getCancellationDetails().getConditions() != null
				&& cancelTicketResponse.getCancellationDetails().getConditions()
				.size() > 0) {
			populateCancelPolicy(cancelTicketResponse.getCancellationDetails());
		}

		// The refund amount must be numeric here: Float.parseFloat throws on other text. It is
		// shown with two decimals, so "250.5" becomes "₹250.50"-style text.
		if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {

			if (!cancelTicketResponse.getCancellationDetails()
					.getReturn_amount().equalsIgnoreCase("")) {
				refundAmountText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				refundAmountSummaryText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				totalAmountText
						.setText(getString(R.string.rupee_string_with_value,
								String.format("%.2f",
										(Float.parseFloat(cancelTicketResponse
												.getCancellationDetails()
												.getReturn_amount())))));
				refundLabelText.setText("Refund Amount");
				refundAmountFooter.setVisibility(View.VISIBLE);
				discountLabel.setVisibility(View.VISIBLE);

					// The tentative card is only decided when a refund amount is present.
					// Otherwise it keeps its earlier visibility.
					if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()){
						tentativeCard.setVisibility(View.VISIBLE);
						tentativeText.setText(cancelTicketResponse.getTentativeTxt());
					} else tentativeCard.setVisibility(View.GONE);

			} else {
				// An empty refund amount shows the placeholder fare string in all three amount
				// views.
				refundAmountText.setText(R.string.sampleBaseFare);
				refundAmountSummaryText.setText(R.string.sampleBaseFare);
				totalAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// A full boarding date-time from the server takes precedence. Otherwise the text is built
		// as the formatted journey date plus " at " plus the 12-hour boarding time.
		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails()
						.getBoardingDateTime() != null
				&& cancelTicketResponse.getTicketdetails()
						.getBoardingDateTime().length() > 0) {
			boardingDateTimeText
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getBoardingDateTime()));
			boardingDateTimeSummary
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getBoardingDateTime()));
		} else {
			boardingDateTimeText.setText(journeyDateFor + " at "
					+ cancelTicketResponse.getTicketdetails()
							.getBoardingTimeTwfFormat());
			boardingDateTimeSummary.setText(journeyDateFor + " at "
					+ cancelTicketResponse.getTicketdetails()
							.getBoardingTimeTwfFormat());
		}

		// The dropping time view is only made visible when a value exists. It keeps its layout
		// default otherwise.
		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingDateTime() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingDateTime().length() > 0) {
			droppingDateTimeText
					.setText(formatBoardingDateTime(cancelTicketResponse
							.getTicketdetails().getDroppingDateTime()));
			droppingDateTimeText.setVisibility(View.VISIBLE);
		}

		if (cancelTicketResponse != null
				&& cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getTicketNumber() != null
				&& !cancelTicketResponse.getTicketdetails().getTicketNumber().isEmpty()) {
			ticketNumberText.setText(cancelTicketResponse.getTicketdetails().getTicketNumber());
		}

		if (cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getName() != null) {
			cancelTicketResponse.getTicketdetails().getName();
		}

		if (cancelTicketResponse.getTicketdetails() != null
				&& cancelTicketResponse.getTicketdetails().getLandMark() != null) {
			// Every character other than letters, digits, colon, dot, comma and double quote
			// becomes a space, so "Gate#2 (East)" becomes "Gate 2  East ".
			landmarkText.setText(appUtils.identity(cancelTicketResponse
					.getTicketdetails()
					.getLandMark()
					.replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
		}

		if (cancelTicketResponse.getAddon() != null
				&& !TextUtils.isEmpty(cancelTicketResponse.getAddon())) {
			addonText.setText(cancelTicketResponse.getAddon());
			addonLayout.setVisibility(View.VISIBLE);
		} else {
			addonLayout.setVisibility(View.GONE);
		}

		// The rupee sign is added only when the server value lacks it, so it never appears twice.
		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount()
				.contains(getString(R.string.rupee_string))) {
			grandTotalText.setText(cancelTicketResponse.getTicketdetails()
					.getOriginal_Amount());
		} else {
			String strTotalAmount = getString(R.string.rupee_string)
					+ cancelTicketResponse.getTicketdetails()
							.getOriginal_Amount();
			grandTotalText.setText(strTotalAmount);
		}

		if (cancelTicketResponse.getTicketdetails().getOperatorName() != null) {
			operatorNameText2.setText(cancelTicketResponse.getTicketdetails()
					.getOperatorName());
		}

		if (cancelTicketResponse.getTicketdetails().getAdult_Seats() != null) {
			adultSeatsText.setText(cancelTicketResponse.getTicketdetails()
					.getAdult_Seats());
		}

		if (cancelTicketResponse.getTicketdetails().getBoarding_Place_Name() != null) {
			boardingPlaceText2
					.setText(cancelTicketResponse.getTicketdetails()
							.getBoarding_Place_Name());
		}

		if (cancelTicketResponse.getTicketdetails().getLandmark() != null
				&& cancelTicketResponse.getTicketdetails().getLandmark()
						.trim().length() > 0) {
			boardingLandmarkText.setText(cancelTicketResponse.getTicketdetails()
					.getLandmark());
			// Phone numbers inside the boarding landmark become tappable "tel:" links.
			// LinkMovementMethod is needed for those links to respond to taps.
			Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:",
					Linkify.sPhoneNumberMatchFilter,
					Linkify.sPhoneNumberTransformFilter);
			boardingLandmarkText.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

		if (cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null
				&& cancelTicketResponse.getTicketdetails()
						.getDroppingLandmark().trim().length() > 0) {
			droppingLandmarkText.setText(cancelTicketResponse
					.getTicketdetails().getDroppingLandmark());
		}

		if (cancelTicketResponse.getTicketdetails().getDroppingPlace() != null) {
			droppingPlaceText.setText(cancelTicketResponse.getTicketdetails()
					.getDroppingPlace());
		}

		if (cancelTicketResponse.getTicketdetails().getBusType() != null) {
			busTypeText.setText(cancelTicketResponse.getTicketdetails()
					.getBusType());
		}

		// The subtitle is copied into amountPaidSubTextView, but that view is hidden on both
		// branches.
		if (cancelTicketResponse.getRefundSubTitle() != null
				&& !cancelTicketResponse.getRefundSubTitle().equalsIgnoreCase("")) {
			refundSubtitleText.setText(cancelTicketResponse.getRefundSubTitle());
			amountPaidSubTextView.setText(cancelTicketResponse.getRefundSubTitle());
			amountPaidSubTextView.setVisibility(View.GONE);
		} else {
			amountPaidSubTextView.setVisibility(View.GONE);
		}

		if (cancelTicketResponse.getPassengerdetails() != null
				&& cancelTicketResponse.getPassengerdetails().size() > 0) {

			// Ages arrive as text like "12 yrs". The suffix is stripped and the number is compared
			// with the configured minimum age. Both values must parse as integers.
			for (int i = 0; i < cancelTicketResponse.getPassengerdetails()
					.size(); i++) {
				if (cancelTicketResponse.getPassengerdetails().get(i).getAge() != null
						&& !cancelTicketResponse.getPassengerdetails().get(i)
								.getAge().isEmpty()) {
					if ((Integer.parseInt((cancelTicketResponse
							.getPassengerdetails().get(i).getAge())
							.replace(" yrs", ""))) < (Integer
							.parseInt(appUtils.getTtdMinAge()))) {
						ageWarningText.setVisibility(View.VISIBLE);
						// One passenger under the minimum age is enough to show the warning, so
						// the scan stops there.
						break;
					}
				}
			}

			populatePassengers(null, cancelTicketResponse.getPassengerdetails());
		}

		// Cancel-related views are bound only while the ticket is not already cancelled.
		if (!isCancelled)
			bindCancelResponse(cancelTicketResponse);

		// These cards and the book-again button are always hidden on this screen, whatever was set
		// before.
		chargesCard.setVisibility(View.GONE);
		abhiCashCard.setVisibility(View.GONE);
		amountCard.setVisibility(View.GONE);

		bookAgainButton.setVisibility(View.GONE);

		if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges() != null) {
			if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges()
					.equalsIgnoreCase("")) {
				// Charge values are shown with a trailing "(-)" because they are deducted. The
				// original and collect amounts below carry "(+)".
				abhiBusChargesText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getAbhiBusCharges())
						+ "(-)");
			} else {
				abhiBusChargesText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getCancellationCharges() != null) {
			if (!cancelTicketResponse.getTicketdetails()
					.getCancellationCharges().equalsIgnoreCase("")) {
				cancellationChargesText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getCancellationCharges())
						+ "(-)");
			} else {
				cancellationChargesText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getDiscount_Amt() != null) {
			if (!cancelTicketResponse.getTicketdetails().getDiscount_Amt()
					.equalsIgnoreCase("")) {
				discountAmountText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getDiscount_Amt()));
			} else {
				discountAmountText.setText(R.string.sampleBaseFare);
			}
		}

		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount() != null) {
			if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount()
					.equalsIgnoreCase("")) {
				originalAmountLabel.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getOriginal_Amount())
						+ "(+)");
			} else {
				originalAmountLabel.setText(R.string.sampleBaseFare);
			}
		}

		// This block checks getOriginal_Amount but displays getCollect_amt.
		if (cancelTicketResponse.getTicketdetails().getOriginal_Amount() != null) {
			if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount()
					.equalsIgnoreCase("")) {
				collectAmountText.setText(getString(
						R.string.rupee_string_with_value, cancelTicketResponse
								.getTicketdetails().getCollect_amt())
						+ "(+)");
			} else {
				collectAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// This runs after the formatted refund text above, so refundAmountText ends up with the
		// server string as-is, without two-decimal formatting.
		if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
			if (!cancelTicketResponse.getCancellationDetails()
					.getReturn_amount().equalsIgnoreCase("")) {
				refundAmountText
						.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getCancellationDetails()
										.getReturn_amount()));
			} else {
				refundAmountText.setText(R.string.sampleBaseFare);
			}
		}

		// The prime section applies only when full-refund text exists and the check flag is
		// non-null. It then swaps the prime layout in for the non-prime one.
		if (cancelTicketResponse.getPrimeCancelDetails() != null
				&& cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText() != null
				&& !cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText().equals("")
				&& cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck() != null) {

			primeRefundLayout.setVisibility(View.VISIBLE);
			nonPrimeRefundLayout.setVisibility(View.GONE);

			primeCancelText
					.setText(cancelTicketResponse.getPrimeCancelDetails()
							.getFullRefundPrimeText());

			// When a consumed message exists, the prime text is dimmed and partial cancellation is
			// disabled. Without one, partial cancellation is re-enabled.
			if (cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage() != null
					&& !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage())) {
				consumedMessageText.setVisibility(View.VISIBLE);
				primeCancelText.setTextColor(getResources().getColor(R.color.loginEditTextColor));
				consumedMessageText.setText(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage());
				if (partialCancelLayout.isEnabled()) {
					partialCancelLayout.setEnabled(false);
				}
			} else {
				partialCancelLayout.setEnabled(true);
			}

			// A flag of "1" means full refund is selected. Any other value shows the unchecked box
			// and restores the non-prime layout.
			if (cancelTicketResponse.getPrimeCancelDetails()
					.getIsFullRefundCancelCheck().equals("1")) {

				checkBoxImage.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_checked_cancell));
				fullRefundChecked = true;

				// Because these run after the ticket-level charges, prime charges replace the
				// values already shown in the same views.
				if (cancelTicketResponse.getPrimeCancelDetails()
						.getAbhibuscharges() != null) {
					if (!cancelTicketResponse.getPrimeCancelDetails()
							.getAbhibuscharges().equalsIgnoreCase("")) {
						abhiBusChargesText.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getPrimeCancelDetails()
										.getAbhibuscharges())
								+ "(-)");
					} else {
						abhiBusChargesText.setText(R.string.sampleBaseFare);
					}
				}

				if (cancelTicketResponse.getPrimeCancelDetails()
						.getCancellationcharges() != null) {
					if (!cancelTicketResponse.getPrimeCancelDetails()
							.getCancellationcharges().equalsIgnoreCase("")) {
						cancellationChargesText.setText(getString(
								R.string.rupee_string_with_value,
								cancelTicketResponse.getPrimeCancelDetails()
										.getCancellationcharges())
								+ "(-)");
					} else {
						cancellationChargesText.setText(R.string.sampleBaseFare);
					}
				}
				// The refund summary is updated only when available seats are non-null and not
				// "0". The total booked seat count must then parse as an integer.
				if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null &&
						!cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
					updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(),
							Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount()));
				}
			} else {
				checkBoxImage.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_checkbox));

				primeRefundLayout.setVisibility(View.GONE);
				nonPrimeRefundLayout.setVisibility(View.VISIBLE);

				fullRefundChecked = false;
			}
		}

		// bottomLayout4 starts hidden. Only the non-partial branch with passengers shows it.
		bottomLayout4.setVisibility(View.GONE);

		if (cancelTicketResponse.getCancellationDetails()
				.getIsPartialCancellable() != null) {

			// Partial cancellation needs more than one passenger and a server flag matching
			// R.string.yes, compared case-insensitively. Every passenger starts out selected.
			if (cancelTicketResponse.getPassengerdetails().size() > 1
					&& cancelTicketResponse
							.getCancellationDetails()
							.getIsPartialCancellable()
							.equalsIgnoreCase(getString(R.string.yes))) {
				List<ABCancelPassengerDetails> cancelTicket = cancelTicketResponse
						.getPassengerdetails();

				for (int i = 0; i < cancelTicket.size(); i++) {
					cancelTicket.get(i).setSelected(true);
					cancelTicket.set(i, cancelTicket.get(i));
				}

				populatePassengers(null,
						cancelTicketResponse.getPassengerdetails());

			} else {
				if (cancelTicketResponse.getPassengerdetails() != null
						&& cancelTicketResponse.getPassengerdetails().size() > 0) {
					// Otherwise the whole ticket is cancelled as one unit. Rows are rebuilt from
					// scratch, and their checkboxes are hidden so no seat can be deselected.
					passengerListContainer.removeAllViews();
					passengerListContainer.setVisibility(View.VISIBLE);
					bottomLayout4.setVisibility(View.VISIBLE);

					passengerListDivider.setVisibility(View.GONE);

					LayoutInflater inflater = LayoutInflater.from(this);

					for (int i = 0; i < cancelTicketResponse
							.getPassengerdetails().size(); i++) {

						View rowView = inflater.inflate(
								R.layout.row_cancel_passenger, null);

						TextView passengerNameTextView = (TextView) rowView
								.findViewById(R.id.passengerNameTextView);
						TextView passengerAgeTextView = (TextView) rowView
								.findViewById(R.id.passengerAgeTextView);
						TextView passengerGenderTextView = (TextView) rowView
								.findViewById(R.id.passengerGenderTextView);
						ImageView checkButton = (ImageView) rowView
								.findViewById(R.id.checkButton);
						LinearLayout checkLayout = (LinearLayout) rowView
								.findViewById(R.id.checkLayout);
						TextView passengerSeatTextView = (TextView) rowView
								.findViewById(R.id.passengerseatTextView);

						checkButton.setImageDrawable(ContextCompat.getDrawable(
								this, R.drawable.ic_checkbox));
						// The "Selected" tag marks each row as included even though its checkbox
						// is hidden.
						checkButton.setTag("Selected");
						checkButton.setVisibility(View.GONE);

						passengerNameTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerAgeTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerGenderTextView.setTypeface(appUtils
								.getAppTypeface());
						passengerSeatTextView.setTypeface(appUtils
								.getAppTypeface());

						// Every row is numbered "1. " regardless of its position.
						passengerNameTextView
								.setText(("1. " + cancelTicketResponse
										.getPassengerdetails().get(i)
										.getPassenger_Name()));
						passengerAgeTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getAge());
						passengerGenderTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getGENDER_TYPE());
						passengerSeatTextView.setText(cancelTicketResponse
								.getPassengerdetails().get(i).getSeat_Num());
						// The row carries its passenger object, so a tap handler can read it back
						// from the tag.
						checkLayout.setTag(cancelTicketResponse
								.getPassengerdetails().get(i));

						// Seats are added only once, so repeated calls do not duplicate seat
						// numbers.
						if (!selectedSeatNumbers.contains(cancelTicketResponse
								.getPassengerdetails().get(i).getSeat_Num())) {
							selectedSeatNumbers.add(cancelTicketResponse
									.getPassengerdetails().get(i).getSeat_Num());
						}

						passengerListContainer.addView(rowView);
					}

				} else {
					bottomLayout4.setVisibility(View.GONE);
				}
			}
		}
	}

    /**
     * This swaps the summary card for the full refund breakup. The expand arrow is hidden while
     * the collapse arrow is shown.
     */
    private void showRefundDetails(final View v) {
        cardView.setVisibility(View.GONE);
        refundDetailsLayout.setVisibility(View.VISIBLE);
        refundInfoLayout.setVisibility(View.VISIBLE);
        refundBreakupLayout.setVisibility(View.VISIBLE);
        bottomSheetCompleteLayout.setVisibility(View.VISIBLE);
        collapseArrowIcon.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        refundAmountLayout.setVisibility(View.VISIBLE);
        expandArrowIcon.setVisibility(View.GONE);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
        fareExpanded2 = true;
        trackScreenEvent("confirm_cancel_refund_details_viewed");
    }

    private void onRefundHelpClicked(final View v){
        appUtils.trackEvent(logTag, "Textview Click listener ");
        if (prime != null && prime.equalsIgnoreCase("1")) {
            openPrimeScreen();
        }
    }

    private void dialPhoneNumber(String phoneNumber) {
        // With a null or empty number, no data URI is set, so ACTION_CALL is started without a
        // number.
        Intent dialingIntent = new Intent(Intent.ACTION_CALL);
        if (phoneNumber != null && phoneNumber.length() > 0) {
            dialingIntent.setData(Uri.parse("tel:" + phoneNumber.trim()));
        }
        // If CALL_PHONE has not been granted, the method only requests it, with request code 10,
        // and no call is placed on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            try {
                startActivity(dialingIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPaymentPending(final View v) {
        // Any open tooltip is dismissed before the form is shown.
        if (tooltip != null) {
            tooltip.dismiss();
        }
        formLayout.setVisibility(View.VISIBLE);
        choosePaymentOptionLayout.setVisibility(View.GONE);
        // The form is pre-filled with the UPI id from the response when it has one; otherwise the
        // login id is used.
        if (cancelTicketResponse.getUpiId() != null && !cancelTicketResponse.getUpiId().equalsIgnoreCase("")) {
            remarksEditText.setText(cancelTicketResponse.getUpiId());
        } else {
            remarksEditText.setText(loginId);
        }
        remarksEditText.setError(null);
        // Confirm starts disabled at half alpha, so prefilled text alone cannot submit the form.
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
    }

    private void openBusTracking(String mobileNumber, String ticketId) {
        // Tracking receives a three-part array: mobile number, ticket id, then the fixed source
        // "trips". Keep this order.
        String[] trackingArgs = new String[]{mobileNumber, ticketId, "trips"};
        Intent intent = new Intent(this, ABBusTrackingViewKt.class);
        intent.putExtra("trackingArgs", trackingArgs);
        startActivity(intent);
    }

    private void copyToClipboard(String contactNumber) {
        // A null or empty number does nothing: no clip is set and no toast is shown.
        if (contactNumber != null && contactNumber.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", contactNumber.trim());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Driver's phone number copied, you can paste on the dial pad to call.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onViewTicketTapped(final View v) {
        openTicketView();
    }

	private LinearLayout fareDropDownLayout;
    private LinearLayout actionLayout3;

	private void populateFares(final ArrayList<ABFareInfoResponse> listFareInfo) {

		// A null list is not caught here and fails at the size() call in the loop; an empty list
		// only disables the drop-down and leaves the fare rows empty.
		if (listFareInfo != null && listFareInfo.size() == 0) {
			fareDropDownLayout.setEnabled(false);
		}

		LinearLayout faresViewLayout = (LinearLayout) findViewById(R.id.faresViewLayout);
		// Clears rows from an earlier call so repeated calls do not stack duplicate fare rows.
		faresViewLayout.removeAllViews();
		for (int i = 0; i < listFareInfo.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View item = inflater.inflate(R.layout.row_fare_item_layout, null, false);
			// Each row's id is its index in the list, so rows inside this layout can be told apart
			// by position.
			item.setId(i);
			TextView fareTypeTextView = (TextView) item.findViewById(R.id.fareTypeTextView);
			TextView amountTextView = (TextView) item.findViewById(R.id.amountTextView);

			fareTypeTextView.setText(listFareInfo.get(i).getTitle());

			// Types "1" and "2" are shown in green with a leading minus sign, so "50" is shown as
			// "-" plus the rupee sign plus "50"; an amount of "FREE" is shown as it stands.
			if (listFareInfo.get(i).getType().equalsIgnoreCase("1") || listFareInfo.get(i).getType().equalsIgnoreCase("2")) {
				amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
				if (listFareInfo.get(i).getAmount().equalsIgnoreCase("FREE")) {
					amountTextView.setText(listFareInfo.get(i).getAmount());
				} else {
					amountTextView.setText("-" + getResources().getString(R.string.rupee_string) + listFareInfo.get(i).getAmount());
				}
			} else {
				// Other types get the rupee format only when the amount is non-empty; otherwise
				// the amount text is left unset.
				if (listFareInfo.get(i).getAmount() != null && listFareInfo.get(i).getAmount().length() > 0)
					amountTextView.setText(getString(R.string.rupee_string_with_value, listFareInfo.get(i).getAmount()));
			}

			// Rows with an empty or zero amount are left out; rows without an amount are shown
			if (listFareInfo.get(i).getAmount() != null) {
				// If amount "FREE" then also view will be added
				if (listFareInfo.get(i).getAmount().equalsIgnoreCase("FREE")) {
					// "FREE" is matched before parsing, because Double.parseDouble would throw on
					// it. Commas are stripped first, so "1,200" is read as 1200.
					faresViewLayout.addView(item);
				} else if (listFareInfo.get(i).getAmount().length() > 0 && Double.parseDouble(listFareInfo.get(i).getAmount().replaceAll(",", "")) > 0) {
					// Amount is > 0 then only view will be added
					faresViewLayout.addView(item);
				}
			} else {
				faresViewLayout.addView(item);
			}
		}
	}
    private ABCustomTextView bookingInfoTextView;
    private TextView ticketStatusTextView;
    private LinearLayout cancelTermsLayout;
    private LinearLayout discountDetailsLayout;
    private LinearLayout cancelSeatsLayout;
    private ImageView refundImageView;
	private ABCustomTextView refundTextView;
    private LinearLayout detailsLayout;
    private LinearLayout promoLayout;
    private EditText couponCode;
    private ImageView updateImageView;
    private boolean faqVisible;
    private LinearLayout rescheduledLayout;
    private LinearLayout farePromoLayout;
    /**
     * One-shot flag. When it is true, the next populatePassengers call renders the multi-passenger
     * list already expanded and then clears the flag.
     */
    private boolean expandPending = false;

    private void showPassengers(ArrayList<ABCancelPassengerDetails> confirmationPassengerDetails) {
        LinearLayout passengerConfirmLayout = findViewById(R.id.passengerConfirmLayout);
        CheckBox checkImageView = (CheckBox) findViewById(R.id.checkHeaderImageView);
        ImageView downArrowPassenger = (ImageView) findViewById(R.id.downArrowPassenger);
        TextView countTitle = (TextView) findViewById(R.id.count_traveller);
        LinearLayout moreTravellerLayout = (LinearLayout) findViewById(R.id.moreTraveller);
        LinearLayout belowDropArrowLayout = findViewById(R.id.belowDropArrow);
        // The lambda below uses this alias to capture the expander layout.
        LinearLayout moreLayout = moreTravellerLayout;
        // This is reattached on every call. The new listener replaces the previous one, so clicks
        // always act on the current layout.
        belowDropArrowLayout.setOnClickListener(v -> performLayoutClick(moreLayout, v));


        // Rows from an earlier call are removed first, so calling showPassengers again never
        // duplicates passengers.
        passengerConfirmLayout.removeAllViews();
        // The header checkbox stays hidden on this screen, and the arrow is reset to its collapsed
        // angle before either branch decides otherwise.
        checkImageView.setVisibility(View.GONE);
        downArrowPassenger.setRotation(0F);
        // A null or empty list leaves the container empty. The header views keep whatever
        // visibility they had before this call.
        if (confirmationPassengerDetails != null && confirmationPassengerDetails.size() > 0) {

            // A single passenger needs no expander, so the "more" and drop-arrow layouts are
            // hidden and the one row is shown directly.
            if (confirmationPassengerDetails.size() == 1) {

                moreTravellerLayout.setVisibility(View.GONE);
                belowDropArrowLayout.setVisibility(View.GONE);

                for (int index = 0; index < confirmationPassengerDetails.size(); index++) {
                    // The row is inflated with attachToRoot false so it takes the parent's layout
                    // params. It is added explicitly at the end of the loop.
                    View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                    ImageView imageView = passengerView.findViewById(R.id.imageView);
                    TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                    TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                    TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                    TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                    CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                    LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                    TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                    TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                    String genderValue = null;
                    // Gender is matched without regard to case. Any value other than Male or
                    // Female hides the icon but keeps its space, because INVISIBLE still takes up
                    // layout.
                    if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                        genderValue = "Male";
                        imageView.setImageResource(R.drawable.ic_maleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                        genderValue = "Female";
                        imageView.setImageResource(R.drawable.ic_femaleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }

                    // A null name, seat or age leaves the text from the inflated layout unchanged.
                    if (confirmationPassengerDetails.get(index).getPassenger_Name() != null) {
                        passengerNameTextView.setText(confirmationPassengerDetails.get(index).getPassenger_Name());
                    }
                    if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                        seatsTextView.setText(confirmationPassengerDetails.get(index).getSeat_Num());
                    }
                    if (confirmationPassengerDetails.get(index).getGENDER_TYPE() != null) {
                        genderValue = confirmationPassengerDetails.get(index).getGENDER_TYPE();

                    }
                    if (confirmationPassengerDetails.get(index).getAge() != null) {
                        ageTextView.setText(confirmationPassengerDetails.get(index).getAge());
                    }

                    // The id proof block is made visible only when a non-empty proof value exists.
                    // Otherwise it keeps the visibility it was inflated with.
                    if (confirmationPassengerDetails.get(index).getIdProof() != null && !confirmationPassengerDetails.get(index).getIdProof().isEmpty()) {
                        idProofLayout.setVisibility(View.VISIBLE);
                        idProofTypeNameTextView.setText(confirmationPassengerDetails.get(index).getIdProofTypeName());
                        idProofTextView.setText(confirmationPassengerDetails.get(index).getIdProof());
                    }

                    // Rows on this screen are display-only, so the per-passenger checkbox is
                    // always hidden.
                    checkedImageView.setVisibility(View.GONE);

                    String seatNumber = null;
                    if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                        seatNumber = confirmationPassengerDetails.get(index).getSeat_Num();
                    }
                    // The cancelled label shows for any non-empty seat status. A null or empty
                    // status hides it.
                    if (confirmationPassengerDetails.get(index).getSeatStatus() != null && !confirmationPassengerDetails.get(index).getSeatStatus().equalsIgnoreCase("")) {
                        cancellTextView.setVisibility(View.VISIBLE);
                    } else {
                        cancellTextView.setVisibility(View.GONE);
                    }
                    passengerConfirmLayout.addView(passengerView);
                }

            } else {
                // With two or more passengers the expander controls become visible, and the count
                // badge is filled below.
                moreTravellerLayout.setVisibility(View.VISIBLE);
                belowDropArrowLayout.setVisibility(View.VISIBLE);

                if (confirmationPassengerDetails.size() > 0) {
                    // With more than one passenger the badge counts everyone except the row shown
                    // first. For example, 4 passengers give the text "3+".
                    countTitle.setText((confirmationPassengerDetails.size() - 1) + "" + "+");
                } else {
                    moreTravellerLayout.setVisibility(View.GONE);
                    belowDropArrowLayout.setVisibility(View.GONE);
                }

                // expandPending is a one-shot request. It is cleared here, so the next call to
                // showPassengers falls back to the collapsed layout unless something sets it
                // again.
                if (expandPending) {

                    expandPending = false;
                    passengerListExpanded = true;
                    // This clears the container a second time, so the expanded rebuild below never
                    // stacks on rows added earlier in this call.
                    passengerConfirmLayout.removeAllViews();

                    // passengerListExpanded was set to true just above, so on this path the
                    // expanded branch is the one that runs.
                    if (passengerListExpanded) {
                        // Expanded state: the lower drop arrow is hidden, and the arrow is rotated
                        // 180 degrees to point up.
                        belowDropArrowLayout.setVisibility(View.GONE);
                        downArrowPassenger.setRotation(180F);
                        // In the expanded state every passenger gets a row, in list order.
                        for (int index = 0; index < confirmationPassengerDetails.size(); index++) {
                            View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                            ImageView imageView = passengerView.findViewById(R.id.imageView);
                            TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                            TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                            TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                            TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                            CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                            LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                            TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                            TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                            String genderValue = null;
                            if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                genderValue = "Male";
                                imageView.setImageResource(R.drawable.ic_maleselected);
                                imageView.setVisibility(View.VISIBLE);
                            } else if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                genderValue = "Female";
                                imageView.setImageResource(R.drawable.ic_femaleselected);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.INVISIBLE);
                            }

                            if (confirmationPassengerDetails.get(index).getPassenger_Name() != null) {
                                passengerNameTextView.setText(confirmationPassengerDetails.get(index).getPassenger_Name());
                            }
                            if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                                seatsTextView.setText(confirmationPassengerDetails.get(index).getSeat_Num());
                            }
                            if (confirmationPassengerDetails.get(index).getGENDER_TYPE() != null) {
                                genderValue = confirmationPassengerDetails.get(index).getGENDER_TYPE();

                            }
                            if (confirmationPassengerDetails.get(index).getAge() != null) {
                                ageTextView.setText(confirmationPassengerDetails.get(index).getAge());
                            }

                            if (confirmationPassengerDetails.get(index).getIdProof() != null && !confirmationPassengerDetails.get(index).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProofTypeNameTextView.setText(confirmationPassengerDetails.get(index).getIdProofTypeName());
                                idProofTextView.setText(confirmationPassengerDetails.get(index).getIdProof());
                            }

                            checkedImageView.setVisibility(View.GONE);

                            String seatNumber = null;
                            if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                                seatNumber = confirmationPassengerDetails.get(index).getSeat_Num();
                            }
                            if (confirmationPassengerDetails.get(index).getSeatStatus() != null && !confirmationPassengerDetails.get(index).getSeatStatus().equalsIgnoreCase("")) {
                                cancellTextView.setVisibility(View.VISIBLE);
                            } else {
                                cancellTextView.setVisibility(View.GONE);
                            }
                            passengerConfirmLayout.addView(passengerView);
                        }
                    } else {
                        belowDropArrowLayout.setVisibility(View.VISIBLE);
                        downArrowPassenger.setRotation(0F);

                        for (int index = 0; index < confirmationPassengerDetails.size(); index++) {
                            View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                            ImageView imageView = passengerView.findViewById(R.id.imageView);
                            TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                            TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                            TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                            TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                            CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                            LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                            TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                            TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                            String genderValue = null;
                            if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                genderValue = "Male";
                                imageView.setImageResource(R.drawable.ic_maleselected);
                                imageView.setVisibility(View.VISIBLE);
                            } else if (confirmationPassengerDetails.get(index).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                genderValue = "Female";
                                imageView.setImageResource(R.drawable.ic_femaleselected);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.INVISIBLE);
                            }

                            if (confirmationPassengerDetails.get(index).getPassenger_Name() != null) {
                                passengerNameTextView.setText(confirmationPassengerDetails.get(index).getPassenger_Name());
                            }
                            if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                                seatsTextView.setText(confirmationPassengerDetails.get(index).getSeat_Num());
                            }
                            if (confirmationPassengerDetails.get(index).getGENDER_TYPE() != null) {
                                genderValue = confirmationPassengerDetails.get(index).getGENDER_TYPE();

                            }
                            if (confirmationPassengerDetails.get(index).getAge() != null) {
                                ageTextView.setText(confirmationPassengerDetails.get(index).getAge());
                            }

                            if (confirmationPassengerDetails.get(index).getIdProof() != null && !confirmationPassengerDetails.get(index).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProofTypeNameTextView.setText(confirmationPassengerDetails.get(index).getIdProofTypeName());
                                idProofTextView.setText(confirmationPassengerDetails.get(index).getIdProof());
                            }

                            checkedImageView.setVisibility(View.GONE);

                            String seatNumber = null;
                            if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                                seatNumber = confirmationPassengerDetails.get(index).getSeat_Num();
                            }
                            if (confirmationPassengerDetails.get(index).getSeatStatus() != null && !confirmationPassengerDetails.get(index).getSeatStatus().equalsIgnoreCase("")) {
                                cancellTextView.setVisibility(View.VISIBLE);
                            } else {
                                cancellTextView.setVisibility(View.GONE);
                            }
                            passengerConfirmLayout.addView(passengerView);
                        }
                    }

                    // The click listener below uses these local references to the expander and the
                    // arrow. It does not look them up again when clicked.
                    LinearLayout belowArrow = belowDropArrowLayout;
                    ImageView arrow = downArrowPassenger;
                    // This listener replaces any listener set on moreTravellerLayout by an earlier
                    // call, so only the latest passenger list is used on click.
                    moreTravellerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ABTripDetailViewFragment fragment = ABTripDetailViewFragment.this;
                            // The expanded flag is toggled first and then read back below. The
                            // branch below depends on that order, so the read must stay after the
                            // toggle.
                            passengerListExpanded = !passengerListExpanded;
                            // Each click rebuilds the rows from scratch. Without this, toggling
                            // would append duplicate passenger rows.
                            passengerConfirmLayout.removeAllViews();
                            // When the flag is set, the listener shows every passenger, hides the
                            // lower expander and points the arrow up.
                            if (passengerListExpanded) {
                                ABTripDetailViewFragment.setRefundInfoShown(ABTripDetailViewFragment.this, true);
                                belowArrow.setVisibility(View.GONE);
                                arrow.setRotation(180F);
                                for (int i = 0; i < confirmationPassengerDetails.size(); i++) {
                                    View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                                    ImageView imageView = passengerView.findViewById(R.id.imageView);
                                    TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                                    TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                                    TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                                    TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                                    CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                                    LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                                    TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                                    TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                                    String genderValue = null;
                                    if (confirmationPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                        genderValue = "Male";
                                        imageView.setImageResource(R.drawable.ic_maleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else if (confirmationPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                        genderValue = "Female";
                                        imageView.setImageResource(R.drawable.ic_femaleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else {
                                        imageView.setVisibility(View.INVISIBLE);
                                    }

                                    if (confirmationPassengerDetails.get(i).getPassenger_Name() != null) {
                                        passengerNameTextView.setText(confirmationPassengerDetails.get(i).getPassenger_Name());
                                    }
                                    if (confirmationPassengerDetails.get(i).getSeat_Num() != null) {
                                        seatsTextView.setText(confirmationPassengerDetails.get(i).getSeat_Num());
                                    }
                                    if (confirmationPassengerDetails.get(i).getGENDER_TYPE() != null) {
                                        genderValue = confirmationPassengerDetails.get(i).getGENDER_TYPE();

                                    }
                                    if (confirmationPassengerDetails.get(i).getAge() != null) {
                                        ageTextView.setText(confirmationPassengerDetails.get(i).getAge());
                                    }

                                    if (confirmationPassengerDetails.get(i).getIdProof() != null && !confirmationPassengerDetails.get(i).getIdProof().isEmpty()) {
                                        idProofLayout.setVisibility(View.VISIBLE);
                                        idProofTypeNameTextView.setText(confirmationPassengerDetails.get(i).getIdProofTypeName());
                                        idProofTextView.setText(confirmationPassengerDetails.get(i).getIdProof());
                                    }

                                    checkedImageView.setVisibility(View.GONE);

                                    String seatNumber = null;
                                    if (confirmationPassengerDetails.get(i).getSeat_Num() != null) {
                                        seatNumber = confirmationPassengerDetails.get(i).getSeat_Num();
                                    }
                                    if (confirmationPassengerDetails.get(i).getSeatStatus() != null && !confirmationPassengerDetails.get(i).getSeatStatus().equalsIgnoreCase("")) {
                                        cancellTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        cancellTextView.setVisibility(View.GONE);
                                    }
                                    passengerConfirmLayout.addView(passengerView);
                                }
                            } else {
                                // When the flag is clear, the list collapses back to the first
                                // passenger and the arrow returns to its resting angle.
                                belowArrow.setVisibility(View.VISIBLE);
                                arrow.setRotation(0F);

                                // The size check guards get(0). The list captured by this listener
                                // is the one passed to showPassengers when the listener was set.
                                if (confirmationPassengerDetails.size() > 0) {
                                    View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                                    ImageView imageView = passengerView.findViewById(R.id.imageView);
                                    TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                                    TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                                    TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                                    TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                                    CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                                    LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                                    TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                                    TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                                    String genderValue = null;
                                    if (confirmationPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                        genderValue = "Male";
                                        imageView.setImageResource(R.drawable.ic_maleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else if (confirmationPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                        genderValue = "Female";
                                        imageView.setImageResource(R.drawable.ic_femaleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else {
                                        imageView.setVisibility(View.INVISIBLE);
                                    }

                                    if (confirmationPassengerDetails.get(0).getPassenger_Name() != null) {
                                        passengerNameTextView.setText(confirmationPassengerDetails.get(0).getPassenger_Name());
                                    }
                                    if (confirmationPassengerDetails.get(0).getSeat_Num() != null) {
                                        seatsTextView.setText(confirmationPassengerDetails.get(0).getSeat_Num());
                                    }
                                    if (confirmationPassengerDetails.get(0).getGENDER_TYPE() != null) {
                                        genderValue = confirmationPassengerDetails.get(0).getGENDER_TYPE();

                                    }
                                    if (confirmationPassengerDetails.get(0).getAge() != null) {
                                        ageTextView.setText(confirmationPassengerDetails.get(0).getAge());
                                    }

                                    if (confirmationPassengerDetails.get(0).getIdProof() != null && !confirmationPassengerDetails.get(0).getIdProof().isEmpty()) {
                                        idProofLayout.setVisibility(View.VISIBLE);
                                        idProofTypeNameTextView.setText(confirmationPassengerDetails.get(0).getIdProofTypeName());
                                        idProofTextView.setText(confirmationPassengerDetails.get(0).getIdProof());
                                    }

                                    checkedImageView.setVisibility(View.GONE);

                                    String seatNumber = null;
                                    if (confirmationPassengerDetails.get(0).getSeat_Num() != null) {
                                        seatNumber = confirmationPassengerDetails.get(0).getSeat_Num();
                                    }
                                    if (confirmationPassengerDetails.get(0).getSeatStatus() != null && !confirmationPassengerDetails.get(0).getSeatStatus().equalsIgnoreCase("")) {
                                        cancellTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        cancellTextView.setVisibility(View.GONE);
                                    }
                                    passengerConfirmLayout.addView(passengerView);

                                }
                            }
                        }
                    });

                } else {
                    // Collapsed: show only the first passenger until the list is expanded
                    passengerListExpanded = false;
                    // Collapsed state: the click is handed to onMoreTravellerClick along with the
                    // views and the list it needs to expand.
                    moreTravellerLayout.setOnClickListener(v -> onMoreTravellerClick(passengerConfirmLayout, belowDropArrowLayout, downArrowPassenger, confirmationPassengerDetails, v));
                    // Only the first passenger is rendered until the list is expanded.
                    if (confirmationPassengerDetails.size() > 0) {
                        View passengerView = LayoutInflater.from(ABTripDetailViewFragment.this).inflate(R.layout.passenger_cancel_details, passengerConfirmLayout, false);
                        ImageView imageView = passengerView.findViewById(R.id.imageView);
                        TextView passengerNameTextView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = (TextView) passengerView.findViewById(R.id.ageTextView);
                        TextView seatsTextView = (TextView) passengerView.findViewById(R.id.seatsTextView);
                        TextView cancellTextView = (TextView) passengerView.findViewById(R.id.cancellTextView);
                        CheckBox checkedImageView = (CheckBox) passengerView.findViewById(R.id.checkedImageView);
                        LinearLayout idProofLayout = (LinearLayout) passengerView.findViewById(R.id.idProofLayout);
                        TextView idProofTextView = (TextView) passengerView.findViewById(R.id.idProofTextView);
                        TextView idProofTypeNameTextView = (TextView) passengerView.findViewById(R.id.idProofTypeNameTextView);
                        String genderValue = null;
                        // This uses the same gender rules as the full list. Only index 0 is used
                        // here.
                        if (confirmationPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                            genderValue = "Male";
                            imageView.setImageResource(R.drawable.ic_maleselected);
                            imageView.setVisibility(View.VISIBLE);
                        } else if (confirmationPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                            genderValue = "Female";
                            imageView.setImageResource(R.drawable.ic_femaleselected);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }

                        if (confirmationPassengerDetails.get(0).getPassenger_Name() != null) {
                            passengerNameTextView.setText(confirmationPassengerDetails.get(0).getPassenger_Name());
                        }
                        if (confirmationPassengerDetails.get(0).getSeat_Num() != null) {
                            seatsTextView.setText(confirmationPassengerDetails.get(0).getSeat_Num());
                        }
                        if (confirmationPassengerDetails.get(0).getGENDER_TYPE() != null) {
                            genderValue = confirmationPassengerDetails.get(0).getGENDER_TYPE();

                        }
                        if (confirmationPassengerDetails.get(0).getAge() != null) {
                            ageTextView.setText(confirmationPassengerDetails.get(0).getAge());
                        }

                        if (confirmationPassengerDetails.get(0).getIdProof() != null && !confirmationPassengerDetails.get(0).getIdProof().isEmpty()) {
                            idProofLayout.setVisibility(View.VISIBLE);
                            idProofTypeNameTextView.setText(confirmationPassengerDetails.get(0).getIdProofTypeName());
                            idProofTextView.setText(confirmationPassengerDetails.get(0).getIdProof());
                        }

                        checkedImageView.setVisibility(View.GONE);

                        String seatNumber = null;
                        if (confirmationPassengerDetails.get(0).getSeat_Num() != null) {
                            seatNumber = confirmationPassengerDetails.get(0).getSeat_Num();
                        }
                        if (confirmationPassengerDetails.get(0).getSeatStatus() != null && !confirmationPassengerDetails.get(0).getSeatStatus().equalsIgnoreCase("")) {
                            cancellTextView.setVisibility(View.VISIBLE);
                        } else {
                            cancellTextView.setVisibility(View.GONE);
                        }
                        passengerConfirmLayout.addView(passengerView);
                    }
                }
            }
        }
    }



    /**
     * resetViews returns the bottom sheet area to its closed state: the sheet, terms, UPI options
     * and promo panels are hidden, and the state flags are cleared.
     */
    private void resetViews(View v) {
        // The null check is needed because a tooltip may never have been created.
        if (tooltip != null) {
            tooltip.dismiss();
        }
        bottomSheetCompleteLayout.setVisibility(View.GONE);
        cancelTermsLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        // These flags are cleared together with the hidden layouts, so the next time the sheet
        // opens, the FAQ and cancel check start unset.
        faqVisible = false;
        cancelChecked = false;
        farePromoLayout.setVisibility(View.GONE);
        // The keyboard is dismissed last, in case a field inside one of the now-hidden panels had
        // focus.
        appUtils.hideKeyboard(this);

    }


    private ABCustomTextView blockTicketId;
    private ABCustomTextView secondDetailText;
    private ABCustomTextView thirdDetailText;
    private ABCustomTextView fourthDetailText;
    private ABCustomTextView fifthDetailText;
    private ABCustomTextView sixthDetailText;
    private ABCustomTextView seventhDetailText;
    private ABCustomTextView eighthDetailText;
    private TextView emptyTrip;
    private LinearLayout bottomLayout5;
    private LinearLayout secondSectionLayout;
    private ImageView viewMoreImageView;
    private TextView totalAmountText;
    private LinearLayout thirdSectionLayout;
    private TextView secondaryTextView;
    private LinearLayout fourthSectionLayout;
    private EditText inputEditText;
    private TextView tertiaryTextView;
    private ImageView secondaryImageView;
    private ImageView tertiaryImageView;
    private LinearLayout fifthSectionLayout;

    /**
     * Opens the Prime flow from this screen and records "bus_homepage" as the origin first, so the
     * Prime screens see it. A logged-in Prime member goes to the status screen. Everyone else goes
     * to the sign-up screen with the current prime id as "bannerType".
     */
    private void openPrimeScreen() {
        appUtils.setPrimeOrigin("bus_homepage");
        if (user != null && appUtils.isPrimeMember()) {
            startActivity(new Intent(this, ABPrimeStatusActivity.class));
        } else {
            Intent primeIntent = new Intent(this, ABPrimeActivity.class);
            primeIntent.putExtra("bannerType", appUtils.getPrimeId());
            // A logged-in user only needs the screen started. Without a user, the screen is
            // started for a result with request code 1001, so the outcome is delivered back to
            // this activity.
            if (appUtils.getUser() != null) {
                startActivity(primeIntent);
            } else {
                startActivityForResult(primeIntent, 1001);
            }
        }
    }

    /**
     * Rebuilds the passenger rows inside passengerConfirmLayout. passengerDetails holds trip
     * passengers, and those rows are display only. cancelPassengerDetails holds cancellation
     * passengers, and those rows can be selected. When passengerDetails is non-null it decides the
     * loop length and the row data in most branches. With one passenger every row is shown. With
     * several, either all rows or only the first row plus a "n+" expander are shown, depending on
     * expandPending and on which list is present.
     */
    private void populatePassengers(ArrayList<TripPassengers> passengerDetails,List<ABCancelPassengerDetails> cancelPassengerDetails) {
        LinearLayout passengerLayoutE = findViewById(R.id.passengerConfirmLayout);
        CheckBox headerCheckImageView = findViewById(R.id.checkHeaderImageView);
        ImageView downArrowPassenger = findViewById(R.id.downArrowPassenger);
        TextView countTextView = findViewById(R.id.count_traveller);
        TextView travellerTextView = findViewById(R.id.travellerText);
        LinearLayout moreTravellerLayout = findViewById(R.id.moreTraveller);
        LinearLayout belowArrowLayout = findViewById(R.id.belowDropArrow);

        // The area below the arrow forwards its tap to moreTravellerLayout, so both areas toggle
        // the list in the same way.
        belowArrowLayout.setOnClickListener(v -> performClickOn(moreTravellerLayout,v));

        // Clear old rows first, so repeated calls (after a toggle or a fresh response) do not
        // stack duplicate rows.
        passengerLayoutE.removeAllViews();
        // The select-all header appears only for cancellation data with more than one passenger.
        // When passengerDetails is null this line reads cancelPassengerDetails.size(), so the
        // cancellation list has to be non-null in that case.
        headerCheckImageView.setVisibility(passengerDetails == null && cancelPassengerDetails.size()>1  ? View.VISIBLE : View.GONE);
        headerCheckImageView.setOnClickListener(v-> toggleAllPassengers(headerCheckImageView,cancelPassengerDetails,v));
        // If both lists are null or empty there is nothing to draw. The layout has already been
        // cleared and the header visibility set, so the section is left empty.
        if (!(passengerDetails != null && passengerDetails.size() > 0) && !(cancelPassengerDetails != null && cancelPassengerDetails.size() > 0)) {
            return;
        }
        // Exactly one passenger in either list. A single row needs no expander.
        if ((passengerDetails != null && passengerDetails.size() == 1) || (cancelPassengerDetails != null && cancelPassengerDetails.size() == 1)) {
            // Cancellation data takes priority here, so its row can carry a checkbox and the
            // selection logic.
            if ((cancelPassengerDetails != null && cancelPassengerDetails.size() > 0)) {
                moreTravellerLayout.setVisibility(View.GONE);
                belowArrowLayout.setVisibility(View.GONE);
                for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                LinearLayout checkedLayout = passengerViewE.findViewById(R.id.checkedLayout);
                LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);
                LinearLayout idProofLayout = passengerViewE.findViewById(R.id.idProofLayout);
                TextView idProfTypeTextView = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                TextView idProofTextView = passengerViewE.findViewById(R.id.idProofTextView);

                // A missing seat status is shown as blank text.
                String seatStatus = cancelPassengerDetails.get(i).getSeatStatus() != null ? cancelPassengerDetails.get(i).getSeatStatus() : "";
                cancelTextView.setText(seatStatus);

                // Gender is matched case-insensitively. Any value other than Male or Female hides
                // the icon with INVISIBLE, which keeps its space so the row stays aligned.
                if (cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                    genderImageView.setImageResource(R.drawable.ic_maleselected);
                    genderImageView.setVisibility(View.VISIBLE);
                } else if (cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                    genderImageView.setImageResource(R.drawable.ic_femaleselected);
                    genderImageView.setVisibility(View.VISIBLE);
                } else {
                    genderImageView.setVisibility(View.INVISIBLE);
                }

                if (cancelPassengerDetails.get(i).getPassenger_Name() != null) {
                    passengerNameTextView.setText(cancelPassengerDetails.get(i).getPassenger_Name());
                }
                if (cancelPassengerDetails.get(i).getSeat_Num() != null) {
                    seatTextView.setText(cancelPassengerDetails.get(i).getSeat_Num());
                }

                if (cancelPassengerDetails.get(i).getGENDER_TYPE() != null) {
                    String gender = cancelPassengerDetails.get(i).getGENDER_TYPE();
                }
                if (cancelPassengerDetails.get(i).getAge() != null) {
                    ageTextView.setText(cancelPassengerDetails.get(i).getAge());
                }
                // The ID proof block appears only when a non-empty proof value exists. The
                // layout's default visibility applies otherwise.
                if (cancelPassengerDetails.get(i).getIdProof() != null && !cancelPassengerDetails.get(i).getIdProof().isEmpty()) {
                    idProofLayout.setVisibility(View.VISIBLE);
                    idProfTypeTextView.setText(cancelPassengerDetails.get(i).getIdProofTypeName());
                    idProofTextView.setText(cancelPassengerDetails.get(i).getIdProof());
                }
                // A lone passenger gets no per-row checkbox, because there is nothing to choose
                // between.
                if(cancelPassengerDetails.size() == 1){
                selectItemCheckBox.setVisibility(View.GONE);
                }

                if (cancelPassengerDetails.get(i).getSeat_Num() != null) {
                    String seatNumber = cancelPassengerDetails.get(i).getSeat_Num();
                }


                // The checkbox reflects the model's selected flag, so selections survive a rebuild
                // of the rows.
                selectItemCheckBox.setChecked(cancelPassengerDetails.get(i).isSelected());
                // Partial cancellation, where the cancellation details say "yes"
                // (case-insensitive), lets each seat be chosen on its own. The header is checked
                // and tagged only when every passenger is selected. In that case this row's seat
                // is added; otherwise it is removed.
                if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                    if (allPassengersSelected(cancelPassengerDetails)) {
                        headerCheckImageView.setTag("selected");
                        headerCheckImageView.setChecked(true);
                        if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());

                    } else
                    {
                        headerCheckImageView.setTag("deselected");
                        headerCheckImageView.setChecked(false);
                        selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                    }
                }else {
                    selectItemCheckBox.setVisibility(View.GONE);
                    headerCheckImageView.setVisibility(View.GONE);
                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                }


                // Copy the loop counter into a final local, because the lambda and the anonymous
                // listener below must capture an effectively final index.
                final int index = i; // Capture the current index
                selectItemCheckBox.setOnClickListener(v -> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails, index, selectItemCheckBox, headerCheckImageView, v));
                // Tapping anywhere on the row flips the passenger's selected flag and mirrors it
                // on the checkbox. Selecting adds the seat once, and the header is checked only if
                // all passengers are now selected. Deselecting removes the seat and always
                // unchecks the header.
                passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelPassengerDetails != null) {
                            cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                            selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                            if (cancelPassengerDetails.get(index).isSelected()) {
                                if (!ABTripDetailViewFragment.this.selectedSeatNumbers.contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                    ABTripDetailViewFragment.this.selectedSeatNumbers.add(cancelPassengerDetails.get(index).getSeat_Num());
                                }
                                headerCheckImageView.setTag("selected");
                                boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                if(allSelected){
                                    headerCheckImageView.setChecked(true);
                                }
                            } else {
                                ABTripDetailViewFragment.this.selectedSeatNumbers.remove(cancelPassengerDetails.get(index).getSeat_Num());
                                headerCheckImageView.setTag("deselected");
                                headerCheckImageView.setChecked(false);
                            }
                        }

                    }
                });
                // Both branches add the row, so a cancelled trip and an active one render the same
                // here.
                if(trip!=null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                    passengerLayoutE.addView(passengerViewE);
                }else{
                    passengerLayoutE.addView(passengerViewE);
                }
                }
            }else{


            // Single passenger taken from trip data; cancellation data reaches this branch only
            // when it is null or empty. The expander controls are hidden for each row.
            for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                moreTravellerLayout.setVisibility(View.GONE);
                belowArrowLayout.setVisibility(View.GONE);

                View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                LinearLayout checkedLayout = passengerViewE.findViewById(R.id.checkedLayout);
                LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);
                LinearLayout idProofLayout = passengerViewE.findViewById(R.id.idProofLayout);
                TextView idProfTypeTextView = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                TextView idProofTextView = passengerViewE.findViewById(R.id.idProofTextView);
                if (passengerDetails != null) {
                    String seatStatus = passengerDetails.get(i).getSeatStatus() != null ? passengerDetails.get(i).getSeatStatus() : "";
                    cancelTextView.setText(seatStatus);
                    // A single trip passenger is preselected, so the selection holds its seat
                    // without any user tap.
                    if(passengerDetails.size() == 1) {
                    if(!selectedSeatNumbers.contains(passengerDetails.get(0).getSeatNum()))
                        selectedSeatNumbers.add(passengerDetails.get(0).getSeatNum());
                    }
                    if (passengerDetails.get(i).getGenderType().equalsIgnoreCase("Male")) {
                        genderImageView.setImageResource(R.drawable.ic_maleselected);
                        genderImageView.setVisibility(View.VISIBLE);
                    } else if (passengerDetails.get(i).getGenderType().equalsIgnoreCase("Female")) {
                        genderImageView.setImageResource(R.drawable.ic_femaleselected);
                        genderImageView.setVisibility(View.VISIBLE);
                    } else {
                        genderImageView.setVisibility(View.INVISIBLE);
                    }

                    if (passengerDetails.get(i).getPassengerName() != null) {
                        passengerNameTextView.setText(passengerDetails.get(i).getPassengerName());
                    }
                    if (passengerDetails.get(i).getSeatNum() != null) {
                        seatTextView.setText(passengerDetails.get(i).getSeatNum());
                    }

                    if (passengerDetails.get(i).getGender() != null) {
                        String gender = passengerDetails.get(i).getGender();
                    }
                    if (passengerDetails.get(i).getAge() != null) {
                        ageTextView.setText(passengerDetails.get(i).getAge());
                    }
                    if (passengerDetails.get(i).getIdProof() != null && !passengerDetails.get(i).getIdProof().isEmpty()) {
                        idProofLayout.setVisibility(View.VISIBLE);
                        idProfTypeTextView.setText(passengerDetails.get(i).getIdProofTypeName());
                        idProofTextView.setText(passengerDetails.get(i).getIdProof());
                    }
                    // On a cancelled trip the status text is forced visible.
                    if (trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                        cancelTextView.setVisibility(View.VISIBLE);
                        selectItemCheckBox.setVisibility(View.GONE);
                    }

                    // Trip-passenger rows never show a checkbox, whatever the trip type.
                    selectItemCheckBox.setVisibility(View.GONE);

                    if (passengerDetails.get(i).getSeatNum() != null) {
                        String seatNumber = passengerDetails.get(i).getSeatNum();
                    }

                }

                    // Final copies of the index and checkbox for the listeners below. Both
                    // listeners act on cancelPassengerDetails, and the row tap does nothing when
                    // that list is null.
                    final int index = i;
                    final CheckBox finalSelectItemCheckBox = selectItemCheckBox;
                    final CheckBox finalSelectItemCheckBox1 = selectItemCheckBox;
                    final int finalI = i;
                    selectItemCheckBox.setOnClickListener(v -> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails, finalI, finalSelectItemCheckBox, headerCheckImageView, v));
                    passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cancelPassengerDetails != null) {
                                cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                finalSelectItemCheckBox1.setChecked(cancelPassengerDetails.get(index).isSelected());
                                if (cancelPassengerDetails.get(index).isSelected()) {
                                    if (!ABTripDetailViewFragment.this.selectedSeatNumbers.contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                        ABTripDetailViewFragment.this.selectedSeatNumbers.add(cancelPassengerDetails.get(index).getSeat_Num());
                                    }
                                    headerCheckImageView.setTag("selected");
                                    boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                    if(allSelected){
                                        headerCheckImageView.setChecked(true);
                                    }
                                } else {
                                    ABTripDetailViewFragment.this.selectedSeatNumbers.remove(cancelPassengerDetails.get(index).getSeat_Num());
                                    headerCheckImageView.setTag("deselected");
                                    headerCheckImageView.setChecked(false);

                                }
                            }

                        }
                    });
                    if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                        passengerLayoutE.addView(passengerViewE);
                    }else{
                        passengerLayoutE.addView(passengerViewE);
                    }

                }
            }
        } else {
            // Several passengers: show the expander with a count of the passengers hidden behind
            // the first row.
            moreTravellerLayout.setVisibility(View.VISIBLE);
            belowArrowLayout.setVisibility(View.VISIBLE);
            if (passengerDetails != null && passengerDetails.size() > 0) {
                // The first passenger is always visible, so the label counts the rest. For
                // example, 4 passengers gives "3+".
                String count = (passengerDetails.size() - 1) + "+";
                countTextView.setText(count);
            }else if(cancelPassengerDetails != null && cancelPassengerDetails.size() > 0) {
                String count = (cancelPassengerDetails.size() - 1) + "+";
                countTextView.setText(count);
            }else{
                moreTravellerLayout.setVisibility(View.GONE);
                belowArrowLayout.setVisibility(View.GONE);
            }
            // A pending expand is consumed here. Every row is drawn, the collapsed first row is
            // dropped by clearing the layout, and the arrow is rotated to its expanded position.
            if (expandPending) {
                expandPending = false;
                passengerListExpanded = true;
                // Clear again, because this branch reinflates the full list from scratch.
                passengerLayoutE.removeAllViews();
                if (passengerListExpanded) {
                    belowArrowLayout.setVisibility(View.GONE);
                    // 180 degrees turns the down arrow upward to mark the expanded state; 0
                    // degrees restores it.
                    downArrowPassenger.setRotation(180);
                    for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                        View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                        ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                        TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                        TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                        TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                        CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                        LinearLayout checkedLayout = passengerViewE.findViewById(R.id.checkedLayout);
                        LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);
                        LinearLayout idProofLayout = passengerViewE.findViewById(R.id.idProofLayout);
                        TextView idProfTypeTextView = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                        TextView idProofTextView = passengerViewE.findViewById(R.id.idProofTextView);
                        // Trip-passenger rows are display only. Cancellation rows below carry the
                        // same selection rules as the single-passenger case.
                        if(passengerDetails!=null) {
                            String seatStatus = passengerDetails.get(i).getSeatStatus() != null  ? passengerDetails.get(i).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            // Preselect the seat only when the trip has exactly one passenger.
                            if(passengerDetails.size() == 1) {
                            if (!selectedSeatNumbers.contains(passengerDetails.get(0).getSeatNum()))
                                selectedSeatNumbers.add(passengerDetails.get(0).getSeatNum());
                        }
                            if (passengerDetails.get(i).getGenderType().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            } else if (passengerDetails.get(i).getGenderType().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            } else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }

                            if (passengerDetails.get(i).getPassengerName() != null) {
                                passengerNameTextView.setText(passengerDetails.get(i).getPassengerName());
                            }
                            if (passengerDetails.get(i).getSeatNum() != null) {
                                seatTextView.setText(passengerDetails.get(i).getSeatNum());
                            }
                            if (passengerDetails.get(i).getGender() != null) {
                                String gender = passengerDetails.get(i).getGender();
                            }
                            if (passengerDetails.get(i).getAge() != null) {
                                ageTextView.setText(passengerDetails.get(i).getAge());
                            }
                            if (passengerDetails.get(i).getIdProof() != null && !passengerDetails.get(i).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProfTypeTextView.setText(passengerDetails.get(i).getIdProofTypeName());
                                idProofTextView.setText(passengerDetails.get(i).getIdProof());
                            }
                            if (trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                                cancelTextView.setVisibility(View.VISIBLE);
                                selectItemCheckBox.setVisibility(View.GONE);
                            }

                            selectItemCheckBox.setVisibility(View.GONE);

                            if (passengerDetails.get(i).getSeatNum() != null) {
                                String seatNumber = passengerDetails.get(i).getSeatNum();
                            }
                        }else{
                            String seatStatus = cancelPassengerDetails.get(i).getSeatStatus() != null  ? cancelPassengerDetails.get(i).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            if(cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else if(cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }
                            if(cancelPassengerDetails.get(i).getPassenger_Name()!=null) {
                                passengerNameTextView.setText(cancelPassengerDetails.get(i).getPassenger_Name());
                            }
                            if(cancelPassengerDetails.get(i).getSeat_Num()!=null) {
                                seatTextView.setText(cancelPassengerDetails.get(i).getSeat_Num());
                            }
                            if(cancelPassengerDetails.get(i).getGENDER_TYPE() != null) {
                                String gender = cancelPassengerDetails.get(i).getGENDER_TYPE();
                            }
                            if(cancelPassengerDetails.get(i).getAge()!= null) {
                                ageTextView.setText(cancelPassengerDetails.get(i).getAge());
                            }
                            if(cancelPassengerDetails.get(i).getIdProof()!=null && !cancelPassengerDetails.get(i).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProfTypeTextView.setText(cancelPassengerDetails.get(i).getIdProofTypeName());
                                idProofTextView.setText(cancelPassengerDetails.get(i).getIdProof());
                            }
                            if(cancelPassengerDetails.size() == 1) {
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            if(cancelPassengerDetails.get(i).getSeat_Num()!=null) {
                                String seatNumber = cancelPassengerDetails.get(i).getSeat_Num();
                            }

                            selectItemCheckBox.setChecked(cancelPassengerDetails.get(i).isSelected());
                            // Same partial-cancellation rule as above. Individual choice is
                            // allowed only when the flag is "yes"; otherwise all seats are
                            // selected and the checkboxes are hidden.
                            if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                                if(allPassengersSelected(cancelPassengerDetails)){
                                    headerCheckImageView.setTag("selected");
                                    headerCheckImageView.setChecked(true);
                                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());

                                }else{
                                    headerCheckImageView.setTag("deselected");
                                    headerCheckImageView.setChecked(false);
                                    selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                                }
                            }else {
                                selectItemCheckBox.setVisibility(View.GONE);
                                headerCheckImageView.setVisibility(View.GONE);
                                if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                    selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                            }
                        }


                        // Capture the index for the row's listeners.
                        final int index = i; // Capture the current index
                        selectItemCheckBox.setOnClickListener(v -> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails, index, selectItemCheckBox, headerCheckImageView, v));
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                                    if (cancelPassengerDetails.get(index).isSelected()) {
                                        if (!ABTripDetailViewFragment.this.selectedSeatNumbers.contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                            ABTripDetailViewFragment.this.selectedSeatNumbers.add(cancelPassengerDetails.get(index).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if(allSelected){
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        ABTripDetailViewFragment.this.selectedSeatNumbers.remove(cancelPassengerDetails.get(index).getSeat_Num());
                                        headerCheckImageView.setTag("deselected");
                                        headerCheckImageView.setChecked(false);
                                    }
                                }

                            }
                        });
                        if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                            passengerLayoutE.addView(passengerViewE);
                        }else{
                            passengerLayoutE.addView(passengerViewE);
                        }
                    }
                } else {
                    // Collapsed view: the expander stays visible with the arrow pointing down, and
                    // only the first passenger, at index 0, is inflated.
                    belowArrowLayout.setVisibility(View.VISIBLE);
                    downArrowPassenger.setRotation(0);
                    // This is the same list choice the full loops use: trip data when present,
                    // otherwise cancellation data.
                    int numPassengers = (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size());
                    if (numPassengers > 0) {
                        View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                        ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                        TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                        TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                        TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                        CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                        LinearLayout checkedLayout = passengerViewE.findViewById(R.id.checkedLayout);
                        LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);
                        LinearLayout idProofLayout = passengerViewE.findViewById(R.id.idProofLayout);
                        TextView idProofTextView = passengerViewE.findViewById(R.id.idProofTextView);
                        TextView idProfTypeTextView = passengerViewE.findViewById(R.id.idProofTypeNameTextView);

                        if(passengerDetails!=null) {
                            // Only index 0 is read in the collapsed view, so the size check above
                            // guards these calls.
                            String seatStatus = passengerDetails.get(0).getSeatStatus() != null  ? passengerDetails.get(0).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            if(passengerDetails.size() == 1) {
                                if(!selectedSeatNumbers.contains(passengerDetails.get(0).getSeatNum()))
                                    selectedSeatNumbers.add(passengerDetails.get(0).getSeatNum());
                            }
                            if(passengerDetails.get(0).getGenderType().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else if(passengerDetails.get(0).getGenderType().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }
                            if(passengerDetails.get(0).getPassengerName()!=null) {
                                passengerNameTextView.setText(passengerDetails.get(0).getPassengerName());
                            }
                            if(passengerDetails.get(0).getSeatNum()!=null) {
                                seatTextView.setText(passengerDetails.get(0).getSeatNum());
                            }
                            if(passengerDetails.get(0).getGender() != null) {
                                String gender = passengerDetails.get(0).getGender();
                            }
                            if(passengerDetails.get(0).getAge()!= null) {
                                ageTextView.setText(passengerDetails.get(0).getAge());
                            }
                            if(passengerDetails.get(0).getIdProof()!=null && !passengerDetails.get(0).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProfTypeTextView.setText(passengerDetails.get(0).getIdProofTypeName());
                                idProofTextView.setText(passengerDetails.get(0).getIdProof());
                            }

                            if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))){
                                cancelTextView.setVisibility(View.VISIBLE);
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            selectItemCheckBox.setVisibility(View.GONE);
                            if(passengerDetails.get(0).getSeatNum()!=null) {
                                String seatNumber = passengerDetails.get(0).getSeatNum();
                            }
                        }else {
                            String seatStatus = cancelPassengerDetails.get(0).getSeatStatus() != null  ? cancelPassengerDetails.get(0).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            if(cancelPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else if(cancelPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }
                            if(cancelPassengerDetails.get(0).getPassenger_Name()!=null) {
                                passengerNameTextView.setText(cancelPassengerDetails.get(0).getPassenger_Name());
                            }
                            if(cancelPassengerDetails.get(0).getSeat_Num()!=null) {
                                seatTextView.setText(cancelPassengerDetails.get(0).getSeat_Num());
                            }
                            if(cancelPassengerDetails.get(0).getGENDER_TYPE() != null) {
                                String gender = cancelPassengerDetails.get(0).getGENDER_TYPE();
                            }
                            if(cancelPassengerDetails.get(0).getAge()!= null) {
                                ageTextView.setText(cancelPassengerDetails.get(0).getAge());
                            }
                            if(cancelPassengerDetails.get(0).getIdProof()!=null && !cancelPassengerDetails.get(0).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProfTypeTextView.setText(cancelPassengerDetails.get(0).getIdProofTypeName());
                                idProofTextView.setText(cancelPassengerDetails.get(0).getIdProof());
                            }
                            if(cancelPassengerDetails.size() == 1) {
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            if(cancelPassengerDetails.get(0).getSeat_Num()!=null) {
                                String seatNumber = cancelPassengerDetails.get(0).getSeat_Num();
                            }

                            selectItemCheckBox.setChecked(cancelPassengerDetails.get(0).isSelected());
                            // Even when collapsed, the header reflects the selection across all
                            // passengers, not just the visible one.
                            if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                                if(allPassengersSelected(cancelPassengerDetails)){
                                    headerCheckImageView.setTag("selected");
                                    headerCheckImageView.setChecked(true);
                                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(0).getSeat_Num()))
                                        selectedSeatNumbers.add(cancelPassengerDetails.get(0).getSeat_Num());
                                }else{
                                    headerCheckImageView.setTag("deselected");
                                    headerCheckImageView.setChecked(false);
                                    selectedSeatNumbers.remove(cancelPassengerDetails.get(0).getSeat_Num());
                                }
                            }else {
                                selectItemCheckBox.setVisibility(View.GONE);
                                headerCheckImageView.setVisibility(View.GONE);
                                if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(0).getSeat_Num()))
                                    selectedSeatNumbers.add(cancelPassengerDetails.get(0).getSeat_Num());
                            }
                        }

                        // The collapsed row is always index 0. Both the checkbox and the row body
                        // route to helpers with that fixed index.
                        selectItemCheckBox.setOnClickListener(v -> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails,0,selectItemCheckBox,headerCheckImageView,v));
                        passengerItemLayout.setOnClickListener(v-> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails,0,selectItemCheckBox,headerCheckImageView,v));
                        if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                            passengerLayoutE.addView(passengerViewE);
                        }else{
                            passengerLayoutE.addView(passengerViewE);
                        }
                    }
                }
                // Set click listener for dropdown
                moreTravellerLayout.setOnClickListener(new PassengerListClickListener(this, passengerLayoutE, belowArrowLayout, downArrowPassenger, passengerDetails,cancelPassengerDetails,headerCheckImageView));
            } else {
                // With no expand pending the list starts collapsed. The toggle listener is
                // attached before any rows are built.
                passengerListExpanded = false;
                // Set click listener for dropdown
                moreTravellerLayout.setOnClickListener(new PassengerListToggleListener(this, passengerLayoutE, belowArrowLayout, downArrowPassenger, passengerDetails,cancelPassengerDetails,headerCheckImageView));
                // Cancellation data is drawn in full even in this collapsed path, and the expander
                // is hidden, so every selectable seat can be reached directly.
                if(cancelPassengerDetails!=null && cancelPassengerDetails.size() > 0) {
                    moreTravellerLayout.setVisibility(View.GONE);
                    belowArrowLayout.setVisibility(View.GONE);
                    for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                        View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                        ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                        TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                        TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                        TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                        CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                        LinearLayout idProofLayout = passengerViewE.findViewById(R.id.idProofLayout);
                        TextView idProofTextView = passengerViewE.findViewById(R.id.idProofTextView);
                        TextView idProfTypeTextView = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                        LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);

                        String seatStatus = cancelPassengerDetails.get(i).getSeatStatus() != null  ? cancelPassengerDetails.get(i).getSeatStatus() : "";
                        cancelTextView.setText(seatStatus);
                        if (cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                            genderImageView.setImageResource(R.drawable.ic_maleselected);
                            genderImageView.setVisibility(View.VISIBLE);
                        } else if (cancelPassengerDetails.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                            genderImageView.setImageResource(R.drawable.ic_femaleselected);
                            genderImageView.setVisibility(View.VISIBLE);
                        } else {
                            genderImageView.setVisibility(View.INVISIBLE);
                        }

                        if (cancelPassengerDetails.get(i).getPassenger_Name() != null) {
                            passengerNameTextView.setText(cancelPassengerDetails.get(i).getPassenger_Name());
                        }
                        if (cancelPassengerDetails.get(i).getSeat_Num() != null) {
                            seatTextView.setText(cancelPassengerDetails.get(i).getSeat_Num());
                        }

                        if (cancelPassengerDetails.get(i).getGENDER_TYPE() != null) {
                            String gender = cancelPassengerDetails.get(i).getGENDER_TYPE();
                        }
                        if (cancelPassengerDetails.get(i).getAge() != null) {
                            ageTextView.setText(cancelPassengerDetails.get(i).getAge());
                        }
                        if (cancelPassengerDetails.get(i).getIdProof() != null && !cancelPassengerDetails.get(i).getIdProof().isEmpty()) {
                            idProofLayout.setVisibility(View.VISIBLE);
                            idProfTypeTextView.setText(cancelPassengerDetails.get(i).getIdProofTypeName());
                            idProofTextView.setText(cancelPassengerDetails.get(i).getIdProof());
                        }
                        if(cancelPassengerDetails.size() == 1) {
                            selectItemCheckBox.setVisibility(View.GONE);
                        }

                        if (cancelPassengerDetails.get(i).getSeat_Num() != null) {
                            String seatNumber = cancelPassengerDetails.get(i).getSeat_Num();
                        }


                        // The checkbox is restored from the model, and the header and
                        // selectedSeatNumbers are then reconciled by the partial-cancellation
                        // rule.
                        selectItemCheckBox.setChecked(cancelPassengerDetails.get(i).isSelected());
                        if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                            if (allPassengersSelected(cancelPassengerDetails)) {
                                headerCheckImageView.setTag("selected");
                                headerCheckImageView.setChecked(true);
                                if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());

                            } else
                            {
                                headerCheckImageView.setTag("deselected");
                                headerCheckImageView.setChecked(false);
                                selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                            }
                        }else {
                            selectItemCheckBox.setVisibility(View.GONE);
                            headerCheckImageView.setVisibility(View.GONE);
                            if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                        }


                        // finalIndex1 is the same value as index. The checkbox uses a dedicated
                        // listener class, while the row body uses the inline toggle below.
                        final int index = i; // Capture the current index
                        final int finalIndex1 = index;
                        selectItemCheckBox.setOnClickListener(new TripDetailClickListener(this, cancelPassengerDetails, finalIndex1, selectItemCheckBox, headerCheckImageView));
                        // The row toggle follows the same rule as elsewhere: flip the model,
                        // mirror it on the checkbox, add the seat once or remove it, and check the
                        // header only when all passengers are selected.
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                                    if (cancelPassengerDetails.get(index).isSelected()) {
                                        if (!ABTripDetailViewFragment.this.selectedSeatNumbers.contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                            ABTripDetailViewFragment.this.selectedSeatNumbers.add(cancelPassengerDetails.get(index).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if(allSelected){
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        ABTripDetailViewFragment.this.selectedSeatNumbers.remove(cancelPassengerDetails.get(index).getSeat_Num());
                                        headerCheckImageView.setTag("deselected");
                                        headerCheckImageView.setChecked(false);
                                    }
                                }

                            }
                        });
                        if(trip!=null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                            passengerLayoutE.addView(passengerViewE);
                        }else{
                            passengerLayoutE.addView(passengerViewE);
                        }
                    }
                } else{
                    // Without cancellation data only the first trip passenger is drawn, and the
                    // "n+" expander gives access to the rest.
                    int numValue = (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size());
                    if (numValue > 0) {
                        View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                        ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                        TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                        TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                        TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                        CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                        LinearLayout idProoflayout = passengerViewE.findViewById(R.id.idProofLayout);
                        // Despite its name, this variable holds the ID proof value view
                        // (idProofTextView). The next line holds the proof type name view. The
                        // setText calls below match the views, not the variable names.
                        TextView idprooftypetextView = passengerViewE.findViewById(R.id.idProofTextView);
                        TextView idprooftextview = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                        LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);

                        if(passengerDetails!=null) {
                            String seatStatus = passengerDetails.get(0).getSeatStatus() != null  ? passengerDetails.get(0).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            // A single trip passenger is preselected so its seat is ready for the
                            // cancel flow.
                            if(passengerDetails.size() == 1) {
                                if(!selectedSeatNumbers.contains(passengerDetails.get(0).getSeatNum()))
                                    selectedSeatNumbers.add(passengerDetails.get(0).getSeatNum());
                            }
                            if(passengerDetails.get(0).getGenderType().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else if(passengerDetails.get(0).getGenderType().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }
                            if(passengerDetails.get(0).getPassengerName()!=null) {
                                passengerNameTextView.setText(passengerDetails.get(0).getPassengerName());
                            }
                            if(passengerDetails.get(0).getSeatNum()!=null) {
                                seatTextView.setText(passengerDetails.get(0).getSeatNum());
                            }
                            if(passengerDetails.get(0).getGender() != null) {
                                String gender = passengerDetails.get(0).getGender();
                            }
                            if(passengerDetails.get(0).getAge()!= null) {
                                ageTextView.setText(passengerDetails.get(0).getAge());
                            }
                            if(passengerDetails.get(0).getIdProof()!=null && !passengerDetails.get(0).getIdProof().isEmpty()) {
                                idProoflayout.setVisibility(View.VISIBLE);
                                idprooftextview.setText(passengerDetails.get(0).getIdProofTypeName());
                                idprooftypetextView.setText(passengerDetails.get(0).getIdProof());
                            }

                            // On a cancelled trip the status text is forced visible. The checkbox
                            // is hidden either way on the next line.
                            if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))){
                                cancelTextView.setVisibility(View.VISIBLE);
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            selectItemCheckBox.setVisibility(View.GONE);
                            if(passengerDetails.get(0).getSeatNum()!=null) {
                                String seatNumber = passengerDetails.get(0).getSeatNum();
                            }
                        }else {
                            String seatStatus = cancelPassengerDetails.get(0).getSeatStatus() != null  ? cancelPassengerDetails.get(0).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            if(cancelPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                                genderImageView.setImageResource(R.drawable.ic_maleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else if(cancelPassengerDetails.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                                genderImageView.setImageResource(R.drawable.ic_femaleselected);
                                genderImageView.setVisibility(View.VISIBLE);
                            }else {
                                genderImageView.setVisibility(View.INVISIBLE);
                            }
                            if(cancelPassengerDetails.get(0).getPassenger_Name()!=null) {
                                passengerNameTextView.setText(cancelPassengerDetails.get(0).getPassenger_Name());
                            }
                            if(cancelPassengerDetails.get(0).getSeat_Num()!=null) {
                                seatTextView.setText(cancelPassengerDetails.get(0).getSeat_Num());
                            }
                            if(cancelPassengerDetails.get(0).getGENDER_TYPE() != null) {
                                String gender = cancelPassengerDetails.get(0).getGENDER_TYPE();
                            }
                            if(cancelPassengerDetails.get(0).getAge()!= null) {
                                ageTextView.setText(cancelPassengerDetails.get(0).getAge());
                            }
                            if(cancelPassengerDetails.get(0).getIdProof()!=null && !cancelPassengerDetails.get(0).getIdProof().isEmpty()) {
                                idProoflayout.setVisibility(View.VISIBLE);
                                idprooftextview.setText(cancelPassengerDetails.get(0).getIdProofTypeName());
                                idprooftypetextView.setText(cancelPassengerDetails.get(0).getIdProof());
                            }
                            if(cancelPassengerDetails.size() == 1) {
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            if(cancelPassengerDetails.get(0).getSeat_Num()!=null) {
                                String seatNumber = cancelPassengerDetails.get(0).getSeat_Num();
                            }

                            selectItemCheckBox.setChecked(cancelPassengerDetails.get(0).isSelected());
                            // Same partial-cancellation reconciliation as above, applied to the
                            // lone visible row at index 0.
                            if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                                if(allPassengersSelected(cancelPassengerDetails)){
                                    headerCheckImageView.setTag("selected");
                                    headerCheckImageView.setChecked(true);
                                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(0).getSeat_Num()))
                                        selectedSeatNumbers.add(cancelPassengerDetails.get(0).getSeat_Num());
                                }else{
                                    headerCheckImageView.setTag("deselected");
                                    headerCheckImageView.setChecked(false);
                                    selectedSeatNumbers.remove(cancelPassengerDetails.get(0).getSeat_Num());
                                }
                            }else {
                                selectItemCheckBox.setVisibility(View.GONE);
                                headerCheckImageView.setVisibility(View.GONE);
                                if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(0).getSeat_Num()))
                                    selectedSeatNumbers.add(cancelPassengerDetails.get(0).getSeat_Num());
                            }
                        }

                        // Fixed index 0, because only the first passenger is shown in this
                        // collapsed view.
                        selectItemCheckBox.setOnClickListener(v -> onTripDetailClick(ABTripDetailViewFragment.this, cancelPassengerDetails, 0, selectItemCheckBox, headerCheckImageView, v));
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The guard lets this listener do nothing when the row came from
                                // trip data and there is no cancellation list.
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(0).setSelected(!cancelPassengerDetails.get(0).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(0).isSelected());
                                    if (cancelPassengerDetails.get(0).isSelected()) {
                                        if (!ABTripDetailViewFragment.this.selectedSeatNumbers.contains(cancelPassengerDetails.get(0).getSeat_Num())) {
                                            ABTripDetailViewFragment.this.selectedSeatNumbers.add(cancelPassengerDetails.get(0).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if (allSelected) {
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        ABTripDetailViewFragment.this.selectedSeatNumbers.remove(cancelPassengerDetails.get(0).getSeat_Num());
                                        headerCheckImageView.setTag("deselected");
                                        headerCheckImageView.setChecked(false);
                                    }
                                }

                            }
                        });
                        // The type is null-checked here, so a trip without a type still adds the
                        // row. Both branches add the view in the same way.
                        if (trip!=null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                            passengerLayoutE.addView(passengerViewE);
                        }else{
                            passengerLayoutE.addView(passengerViewE);
                        }
                    }
                }
            }
        }
    }


    private TextView chargesHeading;
    private TextView originalPaymentSubTitle2TextView;
    private TextView refundOptionsText;
    private TextView bookingAmountText;
    private TextView assuredTextViewTop;
    private TextView nonRefundText;
    private TextView waivedOffSubText;
    private TextView totalAmountLabel;
    private CardView assuredChargesCard;
    private TextView amountPaidText;
    private CardView refundCard;
    private TextView amountPaidSubTextView;
    private ABCustomTextView darshanDateTextView;

    private void confirmTicketCancellation(View view) {
        appUtils.hideKeyboard(this);
        cancelTermsLayout.performClick();
    }

    /**
     * Fills the cancellation refund views from the cancel-ticket response.
     */
    private void bindCancelResponse(CancelTicketResponse response) {
        // The top and bottom image is always hidden once a cancel response is bound, whatever the
        // response holds.
        findViewById(R.id.topAndBottomImageView).setVisibility(View.GONE);

        // getTicketdetails() is dereferenced without a null check here and again for the assured
        // amount, so the response must always carry ticket details.
        if(response.getTicketdetails().getTotalAmount() != null){
            totalAmountLabel.setText(getString(R.string.rupee_string_with_value, response.getTicketdetails().getTotalAmount()));
        }
        if(response.getOrginalModeTitles() != null) {
            // The booking amount text is set when present, but the view is hidden on both
            // branches.
            if(response.getOrginalModeTitles().getBookingAmt() != null && !response.getOrginalModeTitles().getBookingAmt().equalsIgnoreCase("")){
                bookingAmountText.setText(response.getOrginalModeTitles().getBookingAmt());
                bookingAmountText.setVisibility(View.GONE);
            }else
                bookingAmountText.setVisibility(View.GONE);
            // Only a non-empty breakup is sorted and populated. An empty or null list leaves the
            // fare rows as they were.
            if(response.getOrginalModeTitles() != null && response.getOrginalModeTitles().getRefundBreakup() != null) {
                if (response.getOrginalModeTitles().getRefundBreakup().size() > 0) {
                    // Sorts the response's own list in place by seqNoOf, so the refund breakup is
                    // populated in sequence order and the response object keeps the sorted order
                    // afterwards.
                    Collections.sort(response.getOrginalModeTitles().getRefundBreakup(), Comparator.comparing(details -> seqNoOf(details)));
                    populateTotalFares(response.getOrginalModeTitles().getRefundBreakup());
                }
            }
            if(response.getOrginalModeTitles().getSubtTitle2() != null){
                originalPaymentSubTitle2TextView.setText(response.getOrginalModeTitles().getSubtTitle2());
            }
            // Auto-select is turned on only when the flag equals "1", ignoring case. Any other
            // value leaves the radio and its layout untouched, not reset.
            if(response.getOrginalModeTitles().getAutoSelect() != null && response.getOrginalModeTitles().getAutoSelect().equalsIgnoreCase("1")) {
                autoSelectRadio.setChecked(true);
                autoSelectLayout.setVisibility(View.VISIBLE);
                autoSelectRadio.setButtonTintList(
                        AppCompatResources.getColorStateList(this, R.color.red));
                // The radio is checked before performClick, so the click handler runs with the
                // radio already checked, the same as a user selection.
                autoSelectRadio.performClick();
            }
        }
        if(response.getRefundOptionsSubTitle() != null && !response.getRefundOptionsSubTitle().equalsIgnoreCase("")){
            refundOptionsText.setText(response.getRefundOptionsSubTitle());
            refundOptionsText.setTextColor(getResources().getColor(R.color.recommend_blue_color_in_trips));
            refundOptionsText.setVisibility(View.VISIBLE);
        }else
            refundOptionsText.setVisibility(View.GONE);

        if(response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
            showFareDetails(response.getNonRefundFareDdetails());
        }
        // An assured cancel amount counts only when non-null, non-empty and not the literal
        // "0.00"; any other zero spelling such as "0" or "0.0" still shows the assured cards.
        if(response.getTicketdetails().getAssuredCancelAmount()  != null && !response.getTicketdetails().getAssuredCancelAmount().isEmpty() && !response.getTicketdetails().getAssuredCancelAmount().equalsIgnoreCase("0.00")){
            // Recorded so the waived-off block below can tell that the assured cards have already
            // taken the charges area.
            assuredChargesShown = true;
            assuredChargesCard.setVisibility(View.VISIBLE);
            assuredCancelCard.setVisibility(View.VISIBLE);
            assuredLayout.setVisibility(View.VISIBLE);
            waivedOffCard.setVisibility(View.GONE);
            refundCard.setVisibility(View.GONE);
            chargesHeading.setText(getString(R.string.non_refundable_and_assured_charges));
            if(response.getWaivedOffText() != null && !response.getWaivedOffText().isEmpty()){
                assuredTextViewTop.setText(response.getWaivedOffText());
                waivedOffSubText.setText(response.getWaivedOffText());
            }
        }else{
            assuredChargesShown = false;
            assuredChargesCard.setVisibility(View.GONE);
            assuredCancelCard.setVisibility(View.GONE);
            chargesHeading.setText(getString(R.string.non_refundable_and_cancellation_charges));
        }
        // This runs after the assured block and reads assuredChargesShown, so the two blocks must
        // stay in this order. When assured charges are shown, the waived-off cards stay hidden
        // even if waived-off text exists.
        if(response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("") && !assuredChargesShown){
            refundCard.setVisibility(View.VISIBLE);
            waivedOffCard.setVisibility(View.VISIBLE);
            assuredLayout.setVisibility(View.VISIBLE);
            assuredChargesCard.setVisibility(View.GONE);
            assuredCancelCard.setVisibility(View.GONE);
            applyTncLink(response.getWaivedOffText());
            hasWaivedOff = true;
        }else {
            hasWaivedOff = false;
            refundCard.setVisibility(View.GONE);
            waivedOffCard.setVisibility(View.GONE);
        }

        if(response.getRefundSubTitle() != null && !response.getRefundSubTitle().equalsIgnoreCase("")){
            // The refund subtitle text is stored, but the view stays hidden on both branches.
            amountPaidSubTextView.setText(response.getRefundSubTitle());
            amountPaidSubTextView.setVisibility(View.GONE);
        }else{
            amountPaidSubTextView.setVisibility(View.GONE);
        }

        if(response.getAmountPaidSubText() != null && !response.getAmountPaidSubText().equalsIgnoreCase("")){
            amountPaidText.setText(response.getAmountPaidSubText());
            amountPaidText.setVisibility(View.VISIBLE);
        }else{
            amountPaidText.setVisibility(View.GONE);
        }

        if(response.getNonRefundableAmount() != null){
            // Prefixed with "(-)" to show the amount as a deduction, for example "(-)" followed by
            // the rupee-formatted value.
            nonRefundText.setText("(-)"+getString(R.string.rupee_string_with_value, response.getNonRefundableAmount()));
        }

        if(response.getFareDetails() != null && response.getFareDetails().size() > 0 ){
            showFares(response.getFareDetails());
        }

        if(response.getRefundBreakup() != null && response.getRefundBreakup().size() > 0){
            // Set only when a refund breakup exists. It is never reset to false here, so a later
            // response without a breakup keeps the earlier value.
            arrowsExpanded = true;
            populatePreCancelFares(response.getRefundBreakup());
        }
    }
	CardView abhicashPreferredCardView;
    private String bookingReference;
    private TextView refundAmountSummaryText;
    private TextView refundAmountFooter;
    private TextView refundSubtitleText;
    private View passengerListDivider;
    private LinearLayout addonLayout, passengersLayout, partialCancelLayout, primeRefundLayout, nonPrimeRefundLayout;
    private TextView addonText;
    private TextView sourceNameText, primeCancelText, consumedMessageText;
    private TextView sourceNameSummaryText, destNameSummaryText;
    private TextView sourceLabelText;
    private TextView destNameText;
   private TextView destNameFooterText;
    private TextView ticketNumberText;
	private String customerName;
    private TextView infoText;
    private TextView adultSeatsText;
    private TextView grandTotalText;
    private TextView operatorNameText2;
    private TextView refundAllowed;
    private EditText emailInput;
    private ABCustomTextView boardingPlaceText2;
    private LinearLayout ticketDetailsLayout;
    private TextView landmarkText;
    private LinearLayout cancelSummaryLayout, fullRefundCheckLayout, ticketsLayout,descriptionContainer2;
    private TextView tentativeText,discountLabel;
    private CardView tentativeCard;
	private TextView busTypeText;
    private boolean fullRefundChecked;

    private TextView noText;
    private ImageView checkBoxImage;
    private LinearLayout passengerListContainer;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2;

    /**
     * Fills every view from cancelTicketResponse, which must be set and have non-null ticket
     * details and cancellation details before this runs; several blocks below dereference them
     * without a null check. Later blocks overwrite texts set by earlier ones, so the order of the
     * steps decides what the user finally sees.
     */
    private void bindTicketDetails() {
        sourceNameText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));
        sourceNameSummaryText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));
        sourceLabelText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getSource_name()));

        destNameText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));
        destNameSummaryText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));
        destNameFooterText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getDest_name()));

        // Stays empty if parsing fails before the catch resets it; used only in the fallback
        // boarding text when no boarding date-time string is present.
        String parsedDateTime = "";
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        showRefundAmount();
        try {
            Calendar cal = Calendar.getInstance();
            // Journey date arrives as "dd-MM-yyyy"; any other shape throws ParseException and the
            // catch shows the raw string instead.
            Date dateObj = dateFormatter.parse(cancelTicketResponse.getTicketdetails().getJourney_Date());
            cal.setTime(dateObj);
            DateFormat formatJourneyDate =  new SimpleDateFormat("yyyy-MMM-dd",Locale.US);
            // Round-trips through "yyyy-MMM-dd" so the weekday is read from the same calendar date
            // that is split below.
            Date dateUsed = formatJourneyDate.parse(formatJourneyDate.format(cal.getTime()));
            String parsedDateYYYY = formatJourneyDate.format(cal.getTime());

            DateFormat formatDayString =  new SimpleDateFormat("EEE",Locale.US);
            String dayString = formatDayString.format(dateUsed);

            String[] stringArray = parsedDateYYYY.split("-");
            // Example: "05-03-2024" becomes "2024-Mar-05", giving "Tue, 05 Mar 2024".
            parsedDateTime = dayString + ", " + stringArray[2] + " " + stringArray[1] + " "
                    + stringArray[0] ;  
        } catch (Exception e) {
            e.printStackTrace();
            parsedDateTime = cancelTicketResponse.getTicketdetails().getJourney_Date();
        }

        if (cancelTicketResponse.getCancellationDetails()!=null) {
            if (cancelTicketResponse.getCancellationDetails()
                    .getConditions() != null)
                if (cancelTicketResponse.getCancellationDetails().getConditions().size() > 0)
                    populateCancelPolicy(cancelTicketResponse.getCancellationDetails());
        }


        // Not null-guarded, unlike the policy block above, so a response without cancellation
        // details throws here.
        if (cancelTicketResponse.getCancellationDetails().getReturn_amount()!=null) {
            if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                // Float.parseFloat throws NumberFormatException for a non-numeric amount such as
                // one already carrying a currency sign; the value is shown with two decimals, e.g.
                // "150.5" as 150.50.
                refundAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount()))));
                
                refundLabelText.setText("Refund Amount");
                refundAmountFooter.setVisibility(View.VISIBLE);
                discountLabel.setVisibility(View.VISIBLE);

                if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()) {
                    tentativeCard.setVisibility(View.VISIBLE);
                    tentativeText.setText(cancelTicketResponse.getTentativeTxt());
                } else {
                    tentativeCard.setVisibility(View.GONE);
                }

            } else {
                // An empty return amount shows the placeholder fare string in all three refund
                // fields instead of a number.
                refundAmountText.setText(getString(R.string.sampleBaseFare));
                refundAmountSummaryText.setText(getString(R.string.sampleBaseFare));
                totalAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }

        // Prefers the server's full boarding date-time; without it the parsed journey date is
        // joined with the 12-hour boarding time.
        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getBoardingDateTime() != null && cancelTicketResponse.getTicketdetails().getBoardingDateTime().length() > 0) {
            boardingDateTimeText.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getBoardingDateTime()));
            boardingDateTimeSummary.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getBoardingDateTime()));
        } else {
            boardingDateTimeText.setText(parsedDateTime + " at " + cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
            boardingDateTimeSummary.setText(parsedDateTime + " at " + cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
        }

        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getDroppingDateTime() != null && cancelTicketResponse.getTicketdetails().getDroppingDateTime().length() > 0) {
            droppingDateTimeText.setText(formatBoardingDateTime(cancelTicketResponse.getTicketdetails().getDroppingDateTime()));
            droppingDateTimeText.setVisibility(View.VISIBLE);
        }

        if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null &&
                cancelTicketResponse.getTicketdetails().getTicketNumber() != null && !cancelTicketResponse.getTicketdetails().getTicketNumber().isEmpty())
            ticketNumberText.setText(cancelTicketResponse.getTicketdetails().getTicketNumber());

        String passengerName = "";
        if (cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getName() != null) {
            passengerName = cancelTicketResponse.getTicketdetails().getName();
        }

        if (cancelTicketResponse.getTicketdetails() != null && cancelTicketResponse.getTicketdetails().getLandMark() != null) {
            // Replaces every character outside letters, digits and : . , " with a space before
            // display.
            landmarkText.setText(appUtils.identity(cancelTicketResponse.getTicketdetails().getLandMark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
        }

        if (cancelTicketResponse.getAddon() != null && !TextUtils.isEmpty(cancelTicketResponse.getAddon())) {
            addonText.setText(cancelTicketResponse.getAddon());
            addonLayout.setVisibility(View.VISIBLE);
        } else {
            addonLayout.setVisibility(View.GONE);
        }
        
        // Original amount may or may not already include the rupee sign; it is prefixed only when
        // absent, so it never appears twice. A null amount throws here.
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount().contains(getString(R.string.rupee_string))) {
            grandTotalText.setText(cancelTicketResponse.getTicketdetails().getOriginal_Amount());
        } else {
        	grandTotalText.setText(getString(R.string.rupee_string) + cancelTicketResponse.getTicketdetails().getOriginal_Amount());
        }

        if (cancelTicketResponse.getTicketdetails().getOperatorName() != null) {
            operatorNameText2.setText(cancelTicketResponse.getTicketdetails().getOperatorName());
        }

        if (cancelTicketResponse.getTicketdetails().getAdult_Seats() != null) {
            adultSeatsText.setText(cancelTicketResponse.getTicketdetails().getAdult_Seats());
        }

        if (cancelTicketResponse.getTicketdetails().getBoarding_Place_Name() != null) {
            boardingPlaceText2.setText(cancelTicketResponse.getTicketdetails().getBoarding_Place_Name());
        }
        if (cancelTicketResponse.getTicketdetails().getLandmark() != null && cancelTicketResponse.getTicketdetails().getLandmark().trim().length() > 0) {
            boardingLandmarkText.setText(cancelTicketResponse.getTicketdetails().getLandmark());
            // Turns phone numbers in the boarding landmark into tap-to-call "tel:" links; the
            // movement method is needed for the links to react to taps.
            Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            boardingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (cancelTicketResponse.getTicketdetails().getDroppingLandmark() != null && cancelTicketResponse.getTicketdetails().getDroppingLandmark().trim().length() > 0) {
            droppingLandmarkText.setText(cancelTicketResponse.getTicketdetails().getDroppingLandmark());
        }
        if (cancelTicketResponse.getTicketdetails().getDroppingPlace() != null) {
            droppingPlaceText.setText(cancelTicketResponse.getTicketdetails().getDroppingPlace());
        }

        if (cancelTicketResponse.getTicketdetails().getBusType() != null) {
            busTypeText.setText(cancelTicketResponse.getTicketdetails().getBusType());
        }

        if (cancelTicketResponse.getRefundSubTitle() != null && !cancelTicketResponse.getRefundSubTitle().equalsIgnoreCase("")) {
            refundSubtitleText.setText(cancelTicketResponse.getRefundSubTitle());
            amountPaidSubTextView.setText(cancelTicketResponse.getRefundSubTitle());
            // The subtitle is set on both views, but the amount-paid copy stays hidden on either
            // branch.
            amountPaidSubTextView.setVisibility(View.GONE);
        } else {
            amountPaidSubTextView.setVisibility(View.GONE);
        }

        if (cancelTicketResponse.getPassengerdetails() != null &&
                cancelTicketResponse.getPassengerdetails().size() > 0) {
            populatePassengers(null, cancelTicketResponse.getPassengerdetails());
        }

        // The cancel response is bound only while the ticket is not yet marked cancelled.
        if (!isCancelled) {
            bindCancelResponse(cancelTicketResponse);
        }


        // Runs after the passenger and cancel-response binding so visibility is reset from their
        // final state.
        resetCancelView();
        updateRefundVisibility();


        // These charge texts are set again in the prime block below when the full-refund check is
        // on; that later value wins.
        if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges().equalsIgnoreCase("")) {
                String chargeStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getAbhiBusCharges()) + "(-)";
                abhiBusChargesText.setText(chargeStr);
            } else {
                abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getCancellationCharges()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getCancellationCharges().equalsIgnoreCase("")) {
                String cancelStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getCancellationCharges()) + "(-)";
                cancellationChargesText.setText(cancelStr);
            } else {
                cancellationChargesText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getDiscount_Amt()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getDiscount_Amt().equalsIgnoreCase("")) {
                String discountStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getDiscount_Amt());
                discountAmountText.setText(discountStr);
            } else {
                discountAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount().equalsIgnoreCase("")) {
                String origStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getOriginal_Amount()) + "(+)";
                originalAmountLabel.setText(origStr);
            } else {
                originalAmountLabel.setText(getString(R.string.sampleBaseFare));
            }
        }
        // The guard tests the original amount but the text shown is the collect amount, so a null
        // collect amount can still be formatted here.
        if (cancelTicketResponse.getTicketdetails().getOriginal_Amount()!=null) {
            if (!cancelTicketResponse.getTicketdetails().getOriginal_Amount().equalsIgnoreCase("")) {
                String collectStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getTicketdetails().getCollect_amt()) + "(+)";
                collectAmountText.setText(collectStr);
            } else {
                collectAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }
        // Overwrites the two-decimal refund text set earlier with the raw server string.
        if (cancelTicketResponse.getCancellationDetails().getReturn_amount()!=null) {
            if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                String amountStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getCancellationDetails().getReturn_amount());
                refundAmountText.setText(amountStr);
            } else {
                refundAmountText.setText(getString(R.string.sampleBaseFare));
            }
        }

        // Prime full-refund section appears only when its text is non-empty and the check flag is
        // present; otherwise the previous layouts are left as they are.
        if (cancelTicketResponse.getPrimeCancelDetails() != null && cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText() != null &&
                !cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText().equals("") && cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck() != null) {
            primeRefundLayout.setVisibility(View.VISIBLE);
            nonPrimeRefundLayout.setVisibility(View.GONE);
            primeCancelText.setText(cancelTicketResponse.getPrimeCancelDetails().getFullRefundPrimeText());
            // A consumed message means the full-refund option was already used: the text is greyed
            // out and the checkbox layout disabled so it can't be toggled.
            if (cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage() != null && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage())) {
                consumedMessageText.setVisibility(View.VISIBLE);
                primeCancelText.setTextColor(getResources().getColor(R.color.loginEditTextColor));
                consumedMessageText.setText(cancelTicketResponse.getPrimeCancelDetails().getConsumedMessage());
                if (fullRefundCheckLayout.isEnabled())
                    fullRefundCheckLayout.setEnabled(false);
            } else {
                fullRefundCheckLayout.setEnabled(true);
            }
            // Flag "1" marks the full refund as selected and swaps in the prime charges; any other
            // value hides the prime layout.
            if (cancelTicketResponse.getPrimeCancelDetails().getIsFullRefundCancelCheck().equals("1")) {
                checkBoxImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_cancell));
                fullRefundChecked = true;
                if (cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()!=null) {
                    if (!cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges().equalsIgnoreCase("")) {
                        String chargeStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()) + "(-)";
                        abhiBusChargesText.setText(chargeStr);
                    } else {
                        abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                    }
                }
                if (cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()!=null) {
                    if (!cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges().equalsIgnoreCase("")) {
                        String cancelStr = getString(R.string.rupee_string_with_value, cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()) + "(-)";
                        cancellationChargesText.setText(cancelStr);
                    } else {
                        cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                    }
                }
                // Recomputes the summary only for a non-zero available seat count; the booked
                // count must be a numeric string or parseInt throws.
                if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null && !cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
                    updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(), Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount()));
                }
            } else {
                checkBoxImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox));
                primeRefundLayout.setVisibility(View.GONE);
                nonPrimeRefundLayout.setVisibility(View.VISIBLE);
                fullRefundChecked = false;
            }
        }

        // Hidden by default; shown only on the single-passenger branch below.
        partialCancelLayout.setVisibility(View.GONE);
        // With several passengers and partial cancellation allowed ("yes", any case), every
        // passenger starts selected. getPassengerdetails() is not null-checked in this first test.
        if (cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
            if (cancelTicketResponse.getPassengerdetails().size() > 1 &&
                    cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                List<ABCancelPassengerDetails> statePassengerList = cancelTicketResponse.getPassengerdetails();
                for (int i = 0; i < statePassengerList.size(); i++) {
                    ABCancelPassengerDetails tripPassenger = statePassengerList.get(i);
                    tripPassenger.setSelected(true);
                    statePassengerList.set(i, tripPassenger);
                }

                populatePassengers(null, cancelTicketResponse.getPassengerdetails());
            } else if (cancelTicketResponse.getPassengerdetails() != null &&
                    cancelTicketResponse.getPassengerdetails().size() > 0) {
                    // Otherwise all passengers are listed read-only with their checkboxes hidden,
                    // and every seat counts as selected for cancellation.
                    passengerListContainer.removeAllViews();
                    passengerListContainer.setVisibility(View.VISIBLE);

                    partialCancelLayout.setVisibility(View.VISIBLE);
                    passengerListDivider.setVisibility(View.GONE);

                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < cancelTicketResponse.getPassengerdetails().size(); i++) {
                        View additionalView = inflater.inflate(R.layout.row_cancel_passenger, null);
                        TextView nameTextView = additionalView.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = additionalView.findViewById(R.id.passengerAgeTextView);
                        TextView genderTextView = additionalView.findViewById(R.id.passengerGenderTextView);
                        ImageView imageView = additionalView.findViewById(R.id.checkButton);
                        LinearLayout checkLayout = (LinearLayout) additionalView.findViewById(R.id.checkLayout);
                        TextView seatNumberTextView = additionalView.findViewById(R.id.passengerseatTextView);

                        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox));

                        imageView.setTag("Selected");
                        imageView.setVisibility(View.GONE);

                        nameTextView.setTypeface(appUtils.getAppTypeface());
                        ageTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        seatNumberTextView.setTypeface(appUtils.getAppTypeface());

                        // Every row gets the prefix "1. "; this branch normally holds one
                        // passenger.
                        String passengerNumStr = "1." + " ";
                        nameTextView.setText(passengerNumStr + cancelTicketResponse.getPassengerdetails().get(i).getPassenger_Name());
                        ageTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getAge());
                        genderTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getGENDER_TYPE());
                        seatNumberTextView.setText(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num());
                        checkLayout.setTag(cancelTicketResponse.getPassengerdetails().get(i));
                        // Seat numbers are added once only, so re-binding does not duplicate
                        // entries.
                        if (!selectedSeatNumbers.contains(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num()))
                            selectedSeatNumbers.add(cancelTicketResponse.getPassengerdetails().get(i).getSeat_Num());

                        passengerListContainer.addView(additionalView);
                    }
            } else {
                partialCancelLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onContinueClick(View view) {
        handleContinue();
    }

    /**
     * Fills the UPI refund bottom sheet; bottomSheetDialog must already be created or
     * findViewById cannot run on it.
     */
    private void bindUpiRefundSection() {
        TextView upiHeadingText = bottomSheetDialog.findViewById(R.id.upiHeadingTextView);
        // With full refund checked the amount shown is the on-screen refund text, which may come
        // from the prime recalculation; otherwise the server return amount.
        if (fullRefundChecked) {
            if (refundAmountText.getText().toString() != null)
                refundAllowed.setText(refundAmountText.getText().toString());
        } else {
            if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                refundAllowed.setText(getString(R.string.rupee_string_with_value,cancelTicketResponse.getCancellationDetails().getReturn_amount()));
            }
        }
        // A UPI id and name from the server count as already verified, so the buttons change from
        // Verify/Close to Yes, Proceed/No.
        if (cancelTicketResponse != null && cancelTicketResponse.getUpiId() != null && !cancelTicketResponse.getUpiId().equalsIgnoreCase("") &&
                (cancelTicketResponse.getUpiName() != null && !cancelTicketResponse.getUpiName().equalsIgnoreCase(""))) {
            upiVerified = true;
            customerName = cancelTicketResponse.getUpiName();
            loginId = cancelTicketResponse.getUpiId();
            emailInput.setText(loginId + " | " + customerName);
            cancelStatusText.setText("Yes, Proceed");
            noText.setText("No");
        } else {
            upiVerified = false;
            cancelStatusText.setText("Verify");
            noText.setText("Close");
        }
        if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null &&
                cancelTicketResponse.getRefundOptions().size() > 0) {
            for (int i = 0; i < cancelTicketResponse.getRefundOptions().size(); i++) {
                // Only the option named "UPI" (any case) supplies the heading and description; if
                // several match, the last one wins because the container is cleared each time.
                if (cancelTicketResponse.getRefundOptions().get(i).getPayTypeName() != null)
                    if (cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("UPI")) {
                        if (cancelTicketResponse != null && cancelTicketResponse.getRefundOptions() != null &&
                                cancelTicketResponse.getRefundOptions().size() > 0) {
                            if (cancelTicketResponse.getRefundOptions().get(i).getDescription() != null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getDescription().equalsIgnoreCase("")) {
                                descriptionContainer2.removeAllViews();
                                // Each newline-separated part becomes its own row; an empty part
                                // still adds a row with no text.
                                String[] parts = cancelTicketResponse.getRefundOptions().get(i).getDescription().split("\n");
                                upiHeadingText.setText(cancelTicketResponse.getRefundOptions().get(i).getTitle());
                                if (parts.length > 0) {
                                    LayoutInflater inflater = LayoutInflater.from(this);
                                    for (String part : parts) {
                                        View additionalView = inflater.inflate(R.layout.row_descriptionline, descriptionContainer2, false);
                                        TextView nameTextView = additionalView.findViewById(R.id.descriptionTextView);
                                        nameTextView.setTypeface(appUtils.getAppTypeface());
                                        if (part != null && !TextUtils.isEmpty(part)) {
                                            nameTextView.setText(part);
                                        }
                                        descriptionContainer2.addView(additionalView);
                                    }
                                }
                                descriptionContainer2.setVisibility(View.VISIBLE);
                            } else {
                                // A UPI option without a description hides the description
                                // container.
                                descriptionContainer2.setVisibility(View.GONE);
                            }
                        }
                    }
            }
        }
    }
	private CardView fareCard;
    private TextView amountLabel;
	private TextView ageWarningText;

	private ImageView addonImage;
	private CardView chargesCard;
	private CardView abhiCashCard;
	private CardView amountCard;

	private LinearLayout philantropyLayout;

	private TextView refundInfoText;
	private LinearLayout bookAgainButton;

	private LinearLayout nonPrimecheckLayout;


	/**
	 * Any tap on the info view opens the same info display. The view argument is not used.
	 */
	private void onInfoClick(View view) {
		showInfo();
	}

	/**
	 * A new sheet is created on each call, replacing the stored reference. This activity receives
	 * the sheet's callbacks.
	 */
	private void showTtdSlotSheet() {
		slotBottomSheet = TtdSlotBookingBottomSheet.newInstance();
		slotBottomSheet.attachListener(this);

		Bundle bundle = new Bundle();
		// The sheet reads the slot info under "ttdDharshanSlotInfo" and the "From" value
		// "TripDetails". Those keys must match what the sheet expects.
		bundle.putSerializable("ttdDharshanSlotInfo", slotInfo);
		bundle.putString("From", "TripDetails");
		slotBottomSheet.setArguments(bundle);
		slotBottomSheet.show(getSupportFragmentManager(),
				"TtdSlotBookingBottomSheet");

	}
    private TextView busPartnerPNRBusTextView;
    private ABCustomTextView abhicashLayout;
    private TextView discountText;
    private TextView abhiCashAmountTextView;
    private TextView serviceTaxText;
    private TextView serviceNumberText;
    private TextView insuranceText;
    private TextView vehicleNumberText;
    private TableLayout passengerTable;
    private CardView actionCard;
    private LinearLayout abhiCashDescLayout;
    private LinearLayout boardingTimeTwfText;
    private LinearLayout seatNoLayout;
    private LinearLayout fareLayout;
    private LinearLayout busPartnerPNRLayout;
    private Calendar calendar2;
    private LinearLayout discountLayout;
    private TextView travelDateText;
    private LinearLayout descriptionContainer;
    CardView cancelCard2;
    private CardView summaryCard;
    private CardView ticketCard;
    private LinearLayout serviceNumberRow;
    private LinearLayout createNewTripButton;
    private TtdSlotBookingBottomSheet ttdSlotBookingBottomSheet;
    private TextView boardingTimeLabelText;
    private LinearLayout fareBreakdownLayout;
    private LinearLayout vehicleLayout;
    private TextView reportingTimeText;
    private LinearLayout passengerLayout;
    private boolean whatsappEnabled;

    private void bindTripDetails() {
        if (this.trip != null) {
            ArrayList<TripPassengers> arrayList;
            String formattedJourneyDate;
            this.sourceNameText.setText(appUtils.identity(this.trip.getSource()));
            this.sourceNameSummaryText.setText(appUtils.identity(this.trip.getSource()));
            this.sourceLabelText.setText(appUtils.identity(this.trip.getSource()));

            this.destNameText.setText(appUtils.identity(this.trip.getDestination()));
            this.destNameSummaryText.setText(appUtils.identity(this.trip.getDestination()));
            this.destNameFooterText.setText(appUtils.identity(this.trip.getDestination()));

            try {
                // The journey date is expected as dd-MMM-yyyy. Locale.US keeps the month
                // abbreviations in English, so both parsing and the later split see the same text
                // whatever the device language is.
                calendar2.setTime(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(this.trip.getJourneyDate()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                // The date is reparsed from its own formatted text only to get a Date for the
                // weekday name. A value such as dd-MMM-yyyy becomes "EEE, dd MMM yyyy", e.g. "Mon,
                // 07 Jan 20xx".
                Date parse = simpleDateFormat.parse(simpleDateFormat.format(calendar2.getTime()));
                formattedJourneyDate = simpleDateFormat.format(calendar2.getTime());
                String dayOfWeek = new SimpleDateFormat("EEE", Locale.US).format(parse);
                // In yyyy-MMM-dd, index 0 is the year, 1 the month and 2 the day. The pieces are
                // then put back together in day, month, year order.
                String[] split = formattedJourneyDate.split("-");
                formattedJourneyDate = dayOfWeek + ", " + split[2] + " " + split[1] + " " + split[0];
            } catch (Exception e) {
                e.printStackTrace();
                // If the date cannot be parsed, the raw journey date string is shown unchanged.
                formattedJourneyDate = this.trip.getJourneyDate();
            }
            // Without a full boarding date-time, the text is built from the journey date plus the
            // 12-hour boarding time, as "<date> at <time>".
            if (this.trip.getBoardingDateTime() == null || this.trip.getBoardingDateTime().length() <= 0) {
                this.boardingDateTimeText.setText(String.format("%s at %s", new Object[]{formattedJourneyDate, this.trip.getBoardingTimeTwfFormat()}));
                this.boardingDateTimeSummary.setText(String.format("%s at %s", new Object[]{formattedJourneyDate, this.trip.getBoardingTimeTwfFormat()}));
            } else {
                this.boardingDateTimeText.setText(formatBoardingDateTime(this.trip.getBoardingDateTime()));
                this.boardingDateTimeSummary.setText(formatBoardingDateTime(this.trip.getBoardingDateTime()));
            }
            // The dropping time is only ever made visible here and never hidden. An empty value
            // leaves the view in whatever state the layout gave it.
            if (this.trip.getDroppingDateTime() != null && this.trip.getDroppingDateTime().length() > 0) {
                this.droppingDateTimeText.setText(formatBoardingDateTime(this.trip.getDroppingDateTime()));
                this.droppingDateTimeText.setVisibility(View.VISIBLE);
            }
            if (this.trip.getTicketNo() == null || this.trip.getTicketNo().length() <= 0) {
                this.boardingTimeTwfText.setVisibility(View.GONE);
            } else {
                this.ticketNumberText.setText(this.trip.getTicketNo());
                this.boardingTimeTwfText.setVisibility(View.VISIBLE);
            }
            if (this.trip.getSelectedSeats() == null || this.trip.getSelectedSeats().length() <= 0) {
                this.seatNoLayout.setVisibility(View.GONE);
            } else {
                this.adultSeatsText.setText(this.trip.getSelectedSeats());
                this.seatNoLayout.setVisibility(View.VISIBLE);
            }
            if (this.trip.getServiceNumber() == null || TextUtils.isEmpty(this.trip.getServiceNumber())) {
                this.serviceNumberRow.setVisibility(View.GONE);
            } else {
                this.serviceNumberRow.setVisibility(View.VISIBLE);
                this.serviceNumberText.setText(this.trip.getServiceNumber());
            }

            // Unlike the row above, this one also treats "0" as no service number, so the details
            // block is hidden for "0" even though the service number row is shown.
            if (this.trip.getServiceNumber() != null && !this.trip.getServiceNumber().equalsIgnoreCase("") && !this.trip.getServiceNumber().equalsIgnoreCase("0")) {
                this.statusText.setText(this.trip.getServiceNumber());
                this.detailsLayout.setVisibility(View.VISIBLE);
            } else {
                this.detailsLayout.setVisibility(View.GONE);
            }

            this.boardingPlaceText2.setText(this.trip.getBoardingPlace());
            this.boardingTimeLabelText.setText(this.trip.getBoardingTimeTwfFormat());
            this.busTypeText.setText(this.trip.getBusType());
            this.operatorNameText2.setText(this.trip.getOperatorName());

            if (this.trip.getLandmark() != null) {
                // Every character other than letters, digits and the four characters : . , " is
                // replaced by a space, one for one. The length stays the same, e.g.
                // "Opp-Bus#Stand" becomes "Opp Bus Stand".
                this.landmarkText.setText(appUtils.identity(this.trip.getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
            }
            this.boardingPlaceText2.setText(this.trip.getBoardingPlace());
            this.droppingPlaceText.setText(this.trip.getDroppingPlace());
            if (this.trip.getLandmark() != null && this.trip.getLandmark().trim().length() > 0) {
                this.boardingLandmarkText.setText(this.trip.getLandmark());
                // Phone numbers in the boarding landmark become tel: links. The movement method
                // set next is what makes those links respond to taps.
                Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
                boardingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (this.trip.getDroppingLandmark() != null && this.trip.getDroppingLandmark().trim().length() > 0) {
                this.droppingLandmarkText.setText(this.trip.getDroppingLandmark());
            }
            if (this.trip.getVehicleNumber() != null && this.trip.getVehicleNumber().trim().length() > 0) {
                this.vehicleLayout.setVisibility(View.VISIBLE);
                this.vehicleNumberText.setText("Vehicle No: " + this.trip.getVehicleNumber());
            }
            if (this.trip.getOperatorPnr() == null || this.trip.getOperatorPnr().isEmpty()) {
                this.busPartnerPNRLayout.setVisibility(View.GONE);
            } else {
                this.busPartnerPNRLayout.setVisibility(View.VISIBLE);
                this.busPartnerPNRBusTextView.setText(this.trip.getOperatorPnr());
            }
            this.reportingTimeText.setText(this.trip.getReportingTimeTwfFormat());

            // The same three-way rule applies to AbhiCash, service tax, insurance and discount. A
            // value that already has the rupee sign is shown as is, one without it gets the sign
            // added, and null shows the sampleBaseFare text.
            if (this.trip.getAbhicash() != null && this.trip.getAbhicash().contains(getString(R.string.rupee_string))) {
                this.abhiCashAmountTextView.setText(this.trip.getAbhicash());
            } else if (this.trip.getAbhicash() != null && !this.trip.getAbhicash().contains(getString(R.string.rupee_string))) {
                this.abhiCashAmountTextView.setText(getString(R.string.rupee_string_with_value, this.trip.getAbhicash()));
            } else {
                this.abhiCashAmountTextView.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getServiceTaxAmount() != null && this.trip.getServiceTaxAmount().contains(getString(R.string.rupee_string))) {
                this.serviceTaxText.setText(this.trip.getServiceTaxAmount());
            } else if (this.trip.getServiceTaxAmount() != null && !this.trip.getServiceTaxAmount().contains(getString(R.string.rupee_string))) {
                this.serviceTaxText.setText(getString(R.string.rupee_string_with_value, this.trip.getServiceTaxAmount()));
            } else {
                this.serviceTaxText.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getInsuranceAmt() != null && this.trip.getInsuranceAmt().contains(getString(R.string.rupee_string))) {
                this.insuranceText.setText(this.trip.getInsuranceAmt());
            } else if (this.trip.getInsuranceAmt() != null && !this.trip.getInsuranceAmt().contains(getString(R.string.rupee_string))) {
                // Insurance adds the rupee sign by plain concatenation rather than through the
                // rupee_string_with_value resource, so its spacing can differ from the other
                // amounts.
                this.insuranceText.setText(getString(R.string.rupee_string) + this.trip.getInsuranceAmt());
            } else {
                this.insuranceText.setText(getString(R.string.sampleBaseFare));
            }
            if (this.trip.getDiscountAmt() != null && this.trip.getDiscountAmt().contains(getString(R.string.rupee_string))) {
                this.discountText.setText(this.trip.getDiscountAmt());
            } else if (this.trip.getDiscountAmt() != null && !this.trip.getDiscountAmt().contains(getString(R.string.rupee_string))) {
                this.discountText.setText(getString(R.string.rupee_string_with_value, this.trip.getDiscountAmt()));
            } else {
                this.discountText.setText(getString(R.string.sampleBaseFare));
            }
            // The total is shown with two decimals, e.g. "1234.5" becomes "1234.50". The grand
            // total keeps the raw string, so it can read "1234.5".
            if (this.trip.getTotalAmount() == null || !this.trip.getTotalAmount().contains(getString(R.string.rupee_string))) {
                this.totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                totalAmountLabel.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount()))));
                this.grandTotalText.setText(getString(R.string.rupee_string_with_value, this.trip.getTotalAmount()));
            } else {
                this.totalAmountText.setText(String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount())));
                refundAmountSummaryText.setText(String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount())));
                totalAmountLabel.setText(String.format("%.2f", Float.parseFloat(this.trip.getTotalAmount())));
                this.grandTotalText.setText(this.trip.getTotalAmount());
            }
            // For cancelled trips, the total and summary views are reused to show the refund
            // amount. If no refund amount is present, both are hidden.
            if (this.trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                if (this.trip.getReturnAmount() == null || this.trip.getReturnAmount().equalsIgnoreCase("")) {
                    this.totalAmountText.setVisibility(View.GONE);
                    refundAmountSummaryText.setVisibility(View.GONE);
                } else {
                    this.totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getReturnAmount()))));
                    refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(this.trip.getReturnAmount()))));
                    this.totalAmountText.setVisibility(View.VISIBLE);
                    refundAmountSummaryText.setVisibility(View.VISIBLE);
                }
            }
            if (this.trip.getTicketNo() != null) {
                try {
                    this.passengers = new ArrayList<>();
                    // Passengers are looked up by the stored ticket column. The result replaces
                    // the empty list created just above.
                    this.passengers = (ArrayList) SugarRecord.find(TripPassengers.class, "ticket=?", this.trip.getTicketNo());
                    if (this.passengers != null && this.passengers.size() > 0) {
                        this.passengerLayout.setVisibility(View.VISIBLE);

                        for (int j = 0; j < passengers.size(); j++) {
                            // One passenger younger than the configured minimum age is enough to
                            // show the warning, so the loop stops at the first match. A blank age
                            // is skipped. An age that is not a number throws into the catch below,
                            // which also skips the rest of the passenger rendering.
                            if (this.passengers.get(j).getAge() != null && !this.passengers.get(j).getAge().isEmpty() && Integer.parseInt(this.passengers.get(j).getAge()) < Integer.parseInt(appUtils.getTtdMinAge())) {
                                ageWarningText.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        arrayList = this.passengers;
                        // populatePassengers gets the list before the table rows are rebuilt.
                        this.populatePassengers(arrayList, null);

                        // The fare label counts stored passenger rows, one per seat.
                        infoText.setText("Fare (For " + this.passengers.size() + " seats)");

                        // The table is cleared first so that binding again does not duplicate
                        // rows.
                        this.passengerTable.removeAllViews();

                        LayoutInflater inflater = LayoutInflater.from(this);

                        for (int i = 0; i < passengers.size(); i++) {
                            View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);

                            TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                            TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                            TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                            TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);

                            nameTextView.setTypeface(appUtils.getAppTypeface());
                            genderTextView.setTypeface(appUtils.getAppTypeface());
                            ageTextView.setTypeface(appUtils.getAppTypeface());
                            genderTextView.setTypeface(appUtils.getAppTypeface());
                            seatNumTextView.setTypeface(appUtils.getAppTypeface());
                            // Rows are numbered from 1.
                            nameTextView.setText((i + 1) + ". " + passengers.get(i).getPassengerName());
                            seatNumTextView.setText(passengers.get(i).getSeatNum());
                            genderTextView.setText(passengers.get(i).getGenderType());
                            ageTextView.setText(passengers.get(i).getAge());

                            passengerTable.addView(rowView);
                        }
                    } else if (this.trip.getName() != null) {
                        this.passengerLayout.setVisibility(View.VISIBLE);

                        this.passengerTable.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);

                        TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                        TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                        TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                        TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);

                        nameTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        ageTextView.setTypeface(appUtils.getAppTypeface());
                        genderTextView.setTypeface(appUtils.getAppTypeface());
                        seatNumTextView.setTypeface(appUtils.getAppTypeface());

                        nameTextView.setText("1. " + this.trip.getName());
                        seatNumTextView.setText(this.trip.getSelectedSeats());
                        genderTextView.setVisibility(View.GONE);
                        ageTextView.setVisibility(View.GONE);

                        passengerTable.addView(rowView);
                    } else {
                        this.passengerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The AbhiCash and amount cards are shown only for upcoming trips.
            if (!this.trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                abhiCashCard.setVisibility(View.GONE);
                amountCard.setVisibility(View.GONE);
            } else {
                abhiCashCard.setVisibility(View.VISIBLE);
                amountCard.setVisibility(View.VISIBLE);
            }
            // These sections are hidden on every bind, whatever the trip type.
            fareBreakdownLayout.setVisibility(View.GONE);
            farePromoLayout.setVisibility(View.GONE);
            autoSelectLayout.setVisibility(View.GONE);
            bookAgainButton.setVisibility(View.GONE);

            try {
                if (this.trip.getTicketNo() != null) {
                    // If the lookup fails, this empty list is what populateFares receives.
                    this.fareInfoList = new ArrayList<>();
                    try {
                        // Drop duplicate fare rows stored for the same ticket
                        this.fareInfoList = (ArrayList<ABFareInfoResponse>) SugarRecord.find(ABFareInfoResponse.class, "ticket_no = ?", this.trip.getTicketNo());
                        // distinct() relies on ABFareInfoResponse's equals. The result is copied
                        // into a new ArrayList because the field is declared as ArrayList, while
                        // collect returns only a List.
                        List<ABFareInfoResponse> l1 = this.fareInfoList.stream().distinct().collect(Collectors.toList());
                        this.fareInfoList = new ArrayList<>();
                        this.fareInfoList.addAll(l1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    populateFares(this.fareInfoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both flags are cleared before the click is replayed, so the layout's click handling runs
     * with the collapsed, unchecked state already in place.
     */
    private void collapseCancelOptions(View view) {
        this.expanded = false;
        this.cancelChecked = false;
        this.cancelSeatsLayout.performClick();
    }

    /**
     * Each newline-separated line of the description becomes its own row. An empty line still adds
     * a row, with its text left unset.
     */
    private void bindDescription() {
        if (this.cancelTicketResponse != null && this.cancelTicketResponse.getOrginalModeTitles() != null) {
            if (this.cancelTicketResponse.getOrginalModeTitles().getDescription() == null || this.cancelTicketResponse.getOrginalModeTitles().getDescription().equalsIgnoreCase("")) {
                this.descriptionContainer.setVisibility(View.GONE);
            } else {
                this.descriptionContainer.removeAllViews();
                String[] strArr = this.cancelTicketResponse.getOrginalModeTitles().getDescription().split("\n");
                if (strArr.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);

                    for (String s : strArr) {

                        // The row is inflated with attachToRoot false and then added to
                        // descriptionContainer by hand, so it is never attached to the layout
                        // passed as the parent.
                        View rowView = inflater.inflate(R.layout.row_descriptionline, abhiCashDescCompleteLayout, false);

                        TextView descriptionTextView = rowView.findViewById(R.id.descriptionTextView);

                        descriptionTextView.setTypeface(appUtils.getAppTypeface());
                        if (s != null && !TextUtils.isEmpty(s)) {
                            descriptionTextView.setText(s);
                        }
                        descriptionContainer.addView(rowView);
                    }
                }
                descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * WhatsApp part 0 equal to "1" turns the feature on, and part 2 equal to "1" marks the user as
     * opted in. When part 2 is blank, the icon is shown but its drawable and whatsappEnabled are
     * left as they were. When part 0 is blank, nothing here changes.
     */
    private void bindWhatsappStatus() {
        if (appUtils.getWhatsAppObject() != null) {
            if (appUtils.getWhatsAppPart(0) != null && !TextUtils.isEmpty(appUtils.getWhatsAppPart(0))) {
                if (appUtils.getWhatsAppPart(0).equals("1")) {
                    whatsappIcon.setVisibility(View.VISIBLE);
                    if (appUtils.getWhatsAppPart(2) != null && !TextUtils.isEmpty(appUtils.getWhatsAppPart(2))) {
                        String requieredStatus = appUtils.getWhatsAppPart(2);

                        if (requieredStatus != null && requieredStatus.equals("1")) {
                            whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_yes));
                            whatsappEnabled = true;
                        } else {
                            whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_no));
                            whatsappEnabled = false;
                        }
                    }
                } else {
                    whatsappIcon.setVisibility(View.GONE);
                    // The AbhiCash layout is hidden together with the WhatsApp icon whenever the
                    // feature is off or missing.
                    abhicashLayout.setVisibility(View.GONE);
                }
            }
        } else {
            whatsappIcon.setVisibility(View.GONE);
            abhicashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expanding reuses the cancel-seats layout's own click handling instead of toggling views
     * here.
     */
    private void onExpandClick(View view) {
        this.cancelSeatsLayout.performClick();
    }

    // A tap on the arrow under the passenger list acts as a tap on the "more travellers" row.
    private void performClickOn(LinearLayout target, View v) {
        target.performClick();
    }

    private void scrollUp() {
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Shows the waived-off note under the refund card, with any web address in it (the terms
     * link) made tappable.
     */
    private void applyTncLink(String text) {
        waivedOffSubText.setText(text);
        android.text.util.Linkify.addLinks(waivedOffSubText, android.text.util.Linkify.WEB_URLS);
        waivedOffSubText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    private void showErrorMessage(String str) {
        // No dialog is shown once the activity is finishing, because a dialog needs a live window
        // to attach to.
        if (!isFinishing()) {
            this.alertDialog = new AlertDialog.Builder(this).create();
            this.alertDialog.setMessage(str);
            this.alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ABTripDetailViewFragment.this.alertDialog.dismiss();
                }
            });
            // Outside taps do not close the dialog; only the OK button does.
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        }
    }

    /**
     * Partner contacts and crew contacts are saved as separate records, tagged "partner" and
     * "crew". Each one is tied to the given ticket, or to an empty ticket when that is null.
     * Nothing is saved for a null response or empty lists.
     */
    private void saveContactDetails(CancelTicketResponse cancelTicketResponse, String str) {
        if (!(cancelTicketResponse == null || cancelTicketResponse.getBusPartnerDetails() == null || cancelTicketResponse.getBusPartnerDetails().size() <= 0)) {
            for (BusContactDetails busContactDetails : cancelTicketResponse.getBusPartnerDetails()) {
                busContactDetails.setTitle(busContactDetails.getTitle());
                busContactDetails.setValue(busContactDetails.getValue());
                if (str != null) {
                    busContactDetails.setTicket(str);
                } else {
                    busContactDetails.setTicket("");
                }
                busContactDetails.setType("partner");
                busContactDetails.save();
            }
        }
        if (cancelTicketResponse != null && cancelTicketResponse.getCrewDetails() != null && cancelTicketResponse.getCrewDetails().size() > 0) {
            for (BusContactDetails busContactDetails2 : cancelTicketResponse.getCrewDetails()) {
                busContactDetails2.setName(busContactDetails2.getName());
                busContactDetails2.setContactNumber(busContactDetails2.getContactNumber());
                if (str != null) {
                    busContactDetails2.setTicket(str);
                } else {
                    busContactDetails2.setTicket("");
                }
                busContactDetails2.setType("crew");
                busContactDetails2.save();
            }
        }
    }

    /**
     * This selects the auto-select option and greys out and unchecks the other two refund choices,
     * so that only one of them appears chosen at a time.
     */
    private void selectPartialCancel(View view) {
        autoSelectLayout.setVisibility(View.GONE);
        cancelChecked = true;
        expanded = false;
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        this.autoSelectRadio.setChecked(true);
        abhiCashDescLayout.setVisibility(View.VISIBLE);
        radioButtonA.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        abhiCashCheckBox.setChecked(false);
        upiOptionLayout.setVisibility(View.GONE);
        abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
    }

    private TextView errorTextView;
    private TextView fullRefundSubTextView;
    private LinearLayout cancelContentLayout;
    RadioButton upiRadioButton;
    private CardView bottomCard;
    private TextView primeRefundAmountText;
    private CardView cancelCard;
    private EditText upiIdEditText;
    private TextView successMessageText;
    private ConstraintLayout animationLayout;
    private TextView upiConfirmationText;
    private LottieAnimationView successAnimationView;
    private TextView upiNoCloseText;
    private TextView noticeTextView;
    private TextView refundAmountAfterDeducTitleTextView;
    private TextView nonPrimeRefundAmountText;
    private CardView bookingCard;
    private LinearLayout cancelAgainLayout;
    private LinearLayout cancelChargesLayout;
    private TextView upiVerifyAndProceedText;
    private String termsTitle;
    private TextView cancelTitleText;
    private LinearLayout opmConfirmationLayout;
    private LinearLayout opmTopLayout;
    private LinearLayout abhiCashPayLayout;
    private LinearLayout upiPayLayout;
    private LinearLayout confirmLayout;
    private LinearLayout opmDescCompleteLayout;
    private ImageView expandArrowImage;
    private LinearLayout upiDescCompleteLayout;
    private LinearLayout cancelInfoLayout;

    /**
     * Shows the refund split between prime and non-prime seats for the selected seat count.
     */
    private void updateRefundSummary(String selectedSeatsStr, int lastSelectedPosition) {
        // Builds the lead-in of the refund note; the seat count and the terms title are appended
        // to it further down, so this must run first.
        String baseText = getResources().getString(R.string.fullrefund_subtext);
        SpannableString spannableString = new SpannableString(baseText);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullRefundSubTextView.setText(spannableString + " ");

        float prime_approx_refund_amt = 0;
        float non_prime_approx_refund_amt = 0;

        if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel().size() > 0) {
            // Only the last entry of the terms list is kept: each pass overwrites termsUrl and
            // termsTitle, so with several entries the final one wins.
            for (int i = 0; i < cancelTicketResponse.getPrimeCancelDetails().getTermsAndConditionsModel().size(); i++) {
                termsUrl = ((ABTermsAndConditionsModel) cancelTicketResponse.getPrimeCancelDetails()
                        .getTermsAndConditionsModel().get(i)).getTemsUrl();
                termsTitle = ((ABTermsAndConditionsModel) cancelTicketResponse.getPrimeCancelDetails()
                        .getTermsAndConditionsModel().get(i)).getTitle();
            }
        }

        // Every calculation below runs only when the prime details carry a booked seat count.
        // Without it, the text keeps just the lead-in and the title.
        if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount() != null) {

            // When lastSelectedPosition is non-zero it is the seat total being cancelled. When it
            // is zero, the booked seat count from the response is the total instead.
            if (lastSelectedPosition != 0) {
                // selectedSeatsStr must be a decimal integer here; Integer.parseInt throws
                // NumberFormatException on blank or non-numeric text. The same holds for the
                // booked count string.
                if (Integer.parseInt(selectedSeatsStr) >= Integer.parseInt(
                        cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount())) {
                    // At least as many prime seats as booked, and more than the chosen total, so
                    // the whole chosen total is refunded at the prime rate. Example: booked 3,
                    // selected 4, last 2 shows "2 seats" and 2 × prime amount.
                    if (Integer.parseInt(selectedSeatsStr) > lastSelectedPosition) {
                        SpannableString tempSpannableString = new SpannableString(String.valueOf(lastSelectedPosition));

                        fullRefundSubTextView.append(tempSpannableString + " seats ");

                        // Float.valueOf here has no null or blank check, so the prime amount must
                        // already hold a number on this path.
                        refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        * lastSelectedPosition));

                        primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                lastSelectedPosition * Float.valueOf(
                                        cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        .floatValue()));
                    } else {
                        // Selection is no larger than the chosen total, so the booked count caps
                        // the prime seats. Example: booked 2, selected 2, last 3 at prime 150.00
                        // shows "2 seats" and 300.00.
                        int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount());

                        SpannableString tempSpannableString = new SpannableString("" + booked);
                        tempSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)),
                                0, tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fullRefundSubTextView.append(tempSpannableString + " seats ");

                        refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        * booked));

                        primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                                booked * Float.valueOf(
                                        cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                        .floatValue()));
                    }
                } else if (Integer.parseInt(selectedSeatsStr) >= lastSelectedPosition) {
                    // Selection is below the booked count but covers the chosen total, so only the
                    // chosen total is counted, all at the prime rate.
                    SpannableString tempSpannableString = new SpannableString(String.valueOf(lastSelectedPosition));

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    * lastSelectedPosition));

                    // This amount is concatenated without String.format, so it shows the float's
                    // default text rather than two decimals.
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + lastSelectedPosition
                            * Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                            .floatValue());

                } else if (Integer.parseInt(selectedSeatsStr) <= lastSelectedPosition) {
                    // Fewer prime seats than the chosen total. The selected seats take the prime
                    // rate and the rest take the non-prime rate.
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    // A prime amount of a single space is treated as absent and leaves the prime
                    // share at 0.
                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        // Example: prime 100, non-prime 60, selected 1, last 3 gives 100 + (3 - 1)
                        // × 60 = 220.00 in total.
                        non_prime_approx_refund_amt = (lastSelectedPosition - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (prime_approx_refund_amt + non_prime_approx_refund_amt)));

                    // The non-prime line and its "after deduction" title are only set when some
                    // seats fall outside the prime rate; otherwise they keep earlier text.
                    if (Integer.parseInt(selectedSeatsStr) < lastSelectedPosition) {
                        nonPrimeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (non_prime_approx_refund_amt)));
                        refundAmountAfterDeducTitleTextView.setText(
                                getString(R.string.refund_on) + " " + (lastSelectedPosition
                                        - Integer.parseInt(selectedSeatsStr)) + " seats " + getString(
                                        R.string.after_deduction));
                    }
                } else {
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);
                    tempSpannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                            tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (Integer.parseInt(
                                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount())
                                - Integer.parseInt(selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }
                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (non_prime_approx_refund_amt + prime_approx_refund_amt)));
                }
            } else {

                // With no chosen total, the split is measured against the booked seat count from
                // the response.
                int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount());
                // Selection up to the booked count: selected seats at prime rate, remainder at
                // non-prime. Example: booked 4, selected 1, prime 100, non-prime 60 gives 100 + 3
                // × 60 = 280.00.
                if (Integer.parseInt(selectedSeatsStr) <= booked) {
                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);

                    fullRefundSubTextView.append(tempSpannableString + " seats" + " ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (booked - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (prime_approx_refund_amt + non_prime_approx_refund_amt)));

                    // As above, the deduction line is only written when at least one seat is left
                    // at the non-prime rate.
                    if (Integer.parseInt(selectedSeatsStr) < booked) {
                        nonPrimeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (non_prime_approx_refund_amt)));
                        refundAmountAfterDeducTitleTextView.setText(
                                getString(R.string.refund_on) + " " + (booked - Integer.parseInt(
                                        selectedSeatsStr)) + " seats " + getString(R.string.after_deduction));
                    }
                } else if (Integer.parseInt(selectedSeatsStr) >= booked) {
                    SpannableString tempSpannableString = new SpannableString(String.valueOf(booked));

                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            Float.valueOf(cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    * booked));

                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            booked * Float.valueOf(
                                    cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt())
                                    .floatValue()));
                } else {

                    SpannableString tempSpannableString = new SpannableString(selectedSeatsStr);
                    tempSpannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                            tempSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fullRefundSubTextView.append(tempSpannableString + " seats ");

                    if (cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt() != null
                            && !cancelTicketResponse.getPrimeCancelDetails()
                            .getPrimeApproxTotalRefundAmt()
                            .equals(" ")) {
                        prime_approx_refund_amt = Integer.parseInt(selectedSeatsStr)
                                * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getPrimeApproxTotalRefundAmt());
                    }
                    primeRefundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", (prime_approx_refund_amt)));

                    if (cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt() != null
                            && !TextUtils.isEmpty(cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt())) {
                        non_prime_approx_refund_amt = (booked - Integer.parseInt(
                                selectedSeatsStr)) * Float.parseFloat(
                                cancelTicketResponse.getPrimeCancelDetails().getNonPrimeApproxTotalRefundAmt());
                    }
                    refundAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f",
                            (non_prime_approx_refund_amt + prime_approx_refund_amt)));

                }
            }


        }


        // --- [Terms and Conditions Span Update] ---


        SpannableString primeCouponTermSpan;
        // Falls back to a fixed label when the response gave no terms title.
        if (termsTitle != null) {
            primeCouponTermSpan = new SpannableString(termsTitle);
        } else {
            primeCouponTermSpan = new SpannableString("abhibus prime T&C");
        }
        // The title is coloured apart from the rest of the note so it reads as the terms link
        // text.
        primeCouponTermSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.facebook_color)), 0,
                primeCouponTermSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullRefundSubTextView.append(primeCouponTermSpan);

        // The charges section is shown only when some seats are refunded at the non-prime rate,
        // using the same total chosen above.
        if (lastSelectedPosition!=0){
            if (Integer.parseInt(selectedSeatsStr) < lastSelectedPosition) {

                cancelChargesLayout.setVisibility(View.VISIBLE);
            }else {

                cancelChargesLayout.setVisibility(View.GONE);
            }
        }else if (cancelTicketResponse.getPrimeCancelDetails() != null &&
                cancelTicketResponse.getPrimeCancelDetails().getTotBookedSeatsCount() != null) {
            // With no chosen total, the booked count from the response is the total, as above.
            int booked = Integer.parseInt(cancelTicketResponse.getPrimeCancelDetails()
                    .getTotBookedSeatsCount());
            if (Integer.parseInt(selectedSeatsStr) < booked) {

                cancelChargesLayout.setVisibility(View.VISIBLE);
            }else {

                cancelChargesLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the cancel screen to its starting state. It clears the checked flag, hides every
     * result, charge and refund card, and leaves only the cancel content and its title.
     */
    private void resetCancelView() {
        cancelChecked = false;
        cancelStatusText.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        summaryCard.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);
        cancelContentLayout.setVisibility(View.VISIBLE);
        chargesCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);
        abhiCashCard.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        cancelAgainLayout.setVisibility(View.GONE);
        cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.cancelTicket)));
    }

    /**
     * Makes the cash option the default refund choice. Only that radio is checked and tinted red;
     * the UPI and auto options are unchecked, greyed and their panels hidden. The view argument is
     * not read.
     */
    private void selectPaymentOption(View view) {
        bottomLayout2.setVisibility(View.GONE);
        cancelChecked = true;
        expanded = false;
        abhiCashCheckBox.setButtonTintList(
                AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
        abhiCashCheckBox.setChecked(true);
        abhiCashOptionLayout.setVisibility(View.VISIBLE);
        upiRadioButton.setChecked(false);
        upiOptionLayout.setVisibility(View.GONE);
        upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                R.color.mdtp_done_disabled_dark));
        autoSelectRadio.setChecked(false);
        autoSelectLayout.setVisibility(View.GONE);
        autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                R.color.mdtp_done_disabled_dark));
    }

    /**
     * Opens a fresh sheet each time and re-binds the sheet view fields to it, so those fields
     * always point at the latest sheet's views.
     */
    private void showCancellationSheet() {
        bottomSheetDialog = new CustomBottomSheetDialog(ABTripDetailViewFragment.this,
                R.style.CustomBottomSheetDialogStyle, R.layout.cancellation_bottom_sheet).show();
         CardView upiNoCloseCardView = bottomSheetDialog.findViewById(R.id.upiNoCloseCardView);
         CardView opmNoCloseCardView = bottomSheetDialog.findViewById(R.id.opmNoCloseCardView);
         CardView opmProceedCardView = bottomSheetDialog.findViewById(R.id.opmProceedCardView);
         CardView abhiCashCloseCardView = bottomSheetDialog.findViewById(R.id.abhiCashCloseCardView);
         CardView abhiCashProceedCardView = bottomSheetDialog.findViewById(R.id.abhiCashProceedCardView);
         CardView upiVerifyAndProceedCardView = bottomSheetDialog.findViewById(R.id.upiVerifyAndProceedCardView);
        upiPayLayout = bottomSheetDialog.findViewById(R.id.UPAPayLayout);
        abhiCashPayLayout = bottomSheetDialog.findViewById(R.id.abhiCashPayLayout);
        animationLayout = bottomSheetDialog.findViewById(R.id.animationLayout);
        successAnimationView = bottomSheetDialog.findViewById(R.id.lottieAnimationViewOne);
        successMessageText = bottomSheetDialog.findViewById(R.id.successMsg);
         LinearLayout upiRemoveButton = bottomSheetDialog.findViewById(R.id.upiRemoveButton);
         LinearLayout upiEditButton = bottomSheetDialog.findViewById(R.id.upiEditButton);
        // Looked up on the activity, not on the sheet, unlike the other views here.
        RelativeLayout paymentCompleteLayout = this.findViewById(R.id.paymentCompleteLayout);
        opmConfirmationLayout = bottomSheetDialog.findViewById(R.id.opmConfirmationLayout);
        opmTopLayout = bottomSheetDialog.findViewById(R.id.opmTopLayout);
        abhiCashDescCompleteLayout = bottomSheetDialog.findViewById(R.id.abhiCashDescCompleteLayout);
        upiIdEditText = bottomSheetDialog.findViewById(R.id.upiLayoutEditText);
        upiDescCompleteLayout = bottomSheetDialog.findViewById(R.id.upiDescCompleteLayout);
        opmDescCompleteLayout = bottomSheetDialog.findViewById(R.id.opmDescCompleteLayout);
        upiNoCloseText = bottomSheetDialog.findViewById(R.id.upiNoCloseTextView);
        upiConfirmationText = bottomSheetDialog.findViewById(R.id.upiConfirmationTextView);
        upiConfirmationText = bottomSheetDialog.findViewById(R.id.upiConfirmationTextView);
        upiVerifyAndProceedText = bottomSheetDialog.findViewById(R.id.upiVerifyAndProceedTextView);
        // The checked radios are read in a fixed order: UPI, then cash, then auto, then none. The
        // first one checked decides which pay panel is shown, and the other options are unchecked
        // and greyed.
        if (upiRadioButton.isChecked()) {
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            upiRadioButton.setChecked(true);
            upiOptionLayout.setVisibility(View.VISIBLE);
            upiPayLayout.setVisibility(View.VISIBLE);
            // Fills the UPI refund section only after its panel has been made visible.
            bindUpiRefundSection();
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.GONE);
        } else if (abhiCashCheckBox.isChecked()) {
            abhiCashPayLayout.setVisibility(View.VISIBLE);
            abhiCashCheckBox.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            abhiCashCheckBox.setChecked(true);
            abhiCashOptionLayout.setVisibility(View.VISIBLE);
            // Fills the cash refund details for the panel made visible just above.
            populateRefundDetails();
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.GONE);
        } else if (autoSelectRadio.isChecked()) {
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            // Description is bound before the option is checked and its panel shown.
            bindDescription();
            autoSelectRadio.setButtonTintList(
                    AppCompatResources.getColorStateList(ABTripDetailViewFragment.this, R.color.red));
            autoSelectRadio.setChecked(true);
            autoSelectLayout.setVisibility(View.VISIBLE);
            opmConfirmationLayout.setVisibility(View.VISIBLE);
            // For this booking type the auto option is taken back off and its top section hidden.
            // The confirmation layout stays visible.
            if (isDharshanBooking) {
                autoSelectRadio.setChecked(false);
                autoSelectLayout.setVisibility(View.GONE);
                opmTopLayout.setVisibility(View.GONE);
            }
        } else {
            // With no option checked, only the confirmation layout is shown, and every radio is
            // left unchecked and greyed.
            abhiCashPayLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setChecked(false);
            abhiCashOptionLayout.setVisibility(View.GONE);
            abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiRadioButton.setChecked(false);
            upiOptionLayout.setVisibility(View.GONE);
            upiRadioButton.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            upiPayLayout.setVisibility(View.GONE);
            autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(ABTripDetailViewFragment.this,
                    R.color.mdtp_done_disabled_dark));
            autoSelectRadio.setChecked(false);
            autoSelectLayout.setVisibility(View.GONE);
            opmConfirmationLayout.setVisibility(View.VISIBLE);
            if (isDharshanBooking) {
                opmTopLayout.setVisibility(View.GONE);
            }
        }


        abhiCashProceedCardView.setOnClickListener(this::onCancelSeatsClicked);
        abhiCashCloseCardView.setOnClickListener(this::dismissSheet);
        opmProceedCardView.setOnClickListener(this::onCancelSeatsConfirmed);
        // Dismissing the sheet by any means, including a back press or an outside tap, goes
        // through onAlertDismissed.
        bottomSheetDialog.setOnDismissListener(this::onAlertDismissed);
        opmNoCloseCardView.setOnClickListener(this::closeSheet);
        upiRemoveButton.setOnClickListener(this::resetUpiForm);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty UPI id swaps the edit button for the remove button. Clearing the
                // field reverses that and resets the Verify and Cancel labels, hides the notice
                // and marks the details as not shown.
                if (s.length() > 0) {
                    upiEditButton.setVisibility(View.GONE);
                    upiRemoveButton.setVisibility(View.VISIBLE);
                } else {
                    upiRemoveButton.setVisibility(View.GONE);
                    upiEditButton.setVisibility(View.VISIBLE);
                    ABTripDetailViewFragment.this.upiVerifyAndProceedText.setText("Verify");
                    ABTripDetailViewFragment.this.upiNoCloseText.setText("Cancel");
                    ABTripDetailViewFragment.setDetailsShown(ABTripDetailViewFragment.this, false);
                    ABTripDetailViewFragment.this.noticeTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        // A new watcher is added for each sheet, but each sheet has its own edit text, so watchers
        // do not pile up on one field.
        upiIdEditText.addTextChangedListener(textWatcher);
         upiVerifyAndProceedCardView.setOnClickListener(this::onCancelConfirmed);
         upiNoCloseCardView.setOnClickListener(this::clearUpiAndDismiss);
    }
    private TextView cancelReasonText;
    private TextView abhicashTagLine;
    CardView cancelSummaryCard;
    private TextView refundOptionUPISubTitle;
    private TextView abhicashPreferredText;
    private TextView pnrStatusView;
    private CardView reasonsCard;
    private CardView resendTicketCard;
    private CardView refundOptionsCard;
    private TextView cancelTicketText;
    private TextView additionalChargesText;
    private TextView abhicashBookingAmount;
    private TextView upiSubtitle;
    private TextView resendTicketText;
    private LinearLayout infoLayout;
    private CardView refundModeCard;
    private LinearLayout additionalChargesLayout;
    private TextView fareText;
    CardView paymentCard;
    CardView cancelReasonCard;
    private CardView faqCard;
    private LinearLayout cancelPolicyLayout;
    private LinearLayout conditionsContainer;
    private LinearLayout loginLayout;
    private ImageView expandIcon;
    private LinearLayout refundSummaryLayout;
	private TextView mainTagLine;
    private LinearLayout refundOptionsLayout;
    private LinearLayout cancelExpandedContainer;
    private boolean abhicashDisabled;
    private boolean upiDisabled;

    /**
     * Rebuilds the cancellation policy rows from the response. If the response is null, the
     * container is just emptied and the pay layout shown. No rows are added, and the policy
     * section's visibility is left as it is.
     */
    private void populateCancelPolicy(ABCancellationResponse cancelResponse){
        abhiCashPayLayout.setVisibility(View.VISIBLE);
        // The container is cleared first so that repeated calls replace the rows instead of
        // appending to them.
        conditionsContainer.removeAllViews();

        if (cancelResponse != null) {
            // A non-empty JSON conditions string takes precedence and overwrites any conditions
            // list already on the response.
            if(cancelResponse.getConditionsString()!=null && !cancelResponse.getConditionsString().isEmpty()){
                Type type = new TypeToken<List<ABConditions>>(){}.getType();
                List<ABConditions> list = new Gson().fromJson(cancelResponse.getConditionsString(),type);
                cancelResponse.setConditions(list);
            }
            if(cancelResponse.getConditions()!=null) {
                LayoutInflater inflater = LayoutInflater.from(this);


                // An empty list hides the policy section, but the loop then adds nothing and the
                // additional-charges text is still applied.
                if (cancelResponse.getConditions().size() == 0) {
                    isCancelPolicyHidden = true;
                    cancelPolicyLayout.setVisibility(View.GONE);
                }


                for (int i = 0; i < cancelResponse.getConditions().size(); i++) {
                    // Inflating with a null parent means the row's root layout params are ignored.
                    // The row then gets the container's defaults when it is added.
                    @SuppressLint("InflateParams") View conditionView = inflater.inflate(R.layout.row_cancel_policy, null);
                    TextView startTimeText = conditionView.findViewById(R.id.busstarttimeTextView);
                    TextView returnAmountText = conditionView.findViewById(R.id.returnamountTextView);
                    startTimeText.setTypeface(appUtils.getRegularTypeface());
                    returnAmountText.setTypeface(appUtils.getRegularTypeface());
                    startTimeText.setText(cancelResponse.getConditions().get(i).getCondition());
                    returnAmountText.setText(cancelResponse.getConditions().get(i).getRefundPercentage());
                    conditionsContainer.addView(conditionView);
                }
                // Only null is screened out. An empty string still makes the additional-charges
                // layout visible with blank text.
                if (cancelResponse.getAddtionalChargesText() != null) {
                    additionalChargesLayout.setVisibility(View.VISIBLE);
                    additionalChargesText.setText(cancelResponse.getAddtionalChargesText());
                }
            }else{
                cancelPolicyLayout.setVisibility(View.GONE);
                isCancelPolicyHidden = true;
            }
        }
    }

    /**
     * overridePendingTransition must follow onBackPressed so that the custom exit animation
     * replaces the default one for this finish.
     */
    private void goBack(View v) {
        onBackPressed();
        overridePendingTransition(R.anim.back1, R.anim.back2);
    }

    /**
     * Precondition: cancelTicketResponse must be non-null. The enable flags below are read before
     * the null check further down, so a null response throws a NullPointerException on entry.
     */
    private void updateRefundOptions() {
        // The refund mode card is hidden only when all three flags are present and equal "0". A
        // null flag counts as "not disabled" and takes the else branch.
        if(cancelTicketResponse.getEnableAbhicash()!=null && cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("0")
                && cancelTicketResponse.getEnableUPI()!=null && cancelTicketResponse.getEnableUPI().equalsIgnoreCase("0")
                && cancelTicketResponse.getEnableOMP()!=null && cancelTicketResponse.getEnableOMP().equalsIgnoreCase("0")){
            refundModeCard.setVisibility(View.GONE);
        }else{
            refundOptionsCard.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundSummaryLayout.setVisibility(View.GONE);
        }
        // The container is cleared before any card is re-added. Calling addView with a view that
        // already has a parent throws IllegalStateException, so repeated calls on the same
        // response would fail without this.
        cancelExpandedContainer.removeAllViews();
        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0) {
            for (int i = 0; i < cancelTicketResponse.getRefundOptions().size(); i++) {
                // Any refund option in the list re-shows the mode card. This overrides the GONE
                // set above when all three enable flags are "0".
                refundModeCard.setVisibility(View.VISIBLE);
                if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName()!=null &&
                !cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().isEmpty()
                ){
                    if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("AbhiCash")) {
                        if(cancelTicketResponse.getRefundOptions().get(i).getAutoSelect()!=null &&
                        !cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().isEmpty() &&
                                cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().equalsIgnoreCase("1")) {
                            // performClick runs the radio button's click listener, so the same
                            // selection side effects happen as for a user tap. setChecked alone
                            // would only change the checked state.
                            abhiCashCheckBox.setChecked(true);
                            abhiCashCheckBox.performClick();
                        }
                        if(cancelTicketResponse.getEnableAbhicash()!=null && !cancelTicketResponse.getEnableAbhicash().isEmpty()){
                            if(cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("1")) {
                                // The AbhiCash card is shown only when the top-level flag is
                                // exactly "1". The option's own data is still bound below, so the
                                // hidden card still holds current values.
                                cancelExpandedContainer.addView(abhiCashCard);
                            }
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getBookingAmt().equalsIgnoreCase("")){
                            abhicashBookingAmount.setText(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt());
                            abhicashBookingAmount.setVisibility(View.GONE);
                        }else{
                            abhicashBookingAmount.setText("");
                            abhicashBookingAmount.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getTagName()!=null &&
                        !cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("")){
                            abhicashPreferredText.setText(cancelTicketResponse.getRefundOptions().get(i).getTagName());
                            if(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()!=null &&
                            !cancelTicketResponse.getRefundOptions().get(i).getStatusColour().equalsIgnoreCase("")){
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse. A malformed colour from the response therefore
                                // crashes this method.
                                abhicashPreferredText.setTextColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()));
                            }
                            if(cancelTicketResponse.getRefundOptions().get(i).getBgColor()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getBgColor().equalsIgnoreCase("")) {
                                abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getBgColor()));
                            }else{
                                if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Preferred")){
                                    abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor("#009D10"));
                                }else if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Recommended")){
                                    abhicashPreferredCardView.setCardBackgroundColor(Color.parseColor("#F9C200"));
                                }
                            }
                            abhicashPreferredCardView.setVisibility(View.VISIBLE);
                        }else{
                            abhicashPreferredText.setText("");
                            abhicashPreferredCardView.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2()!=null){
                            cancelTitleText.setText(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            abhicashTagLine.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            abhicashTagLine.setVisibility(View.VISIBLE);
                        }else{
                            // The default is only the text. Visibility is left as it was, so a
                            // tagline hidden earlier stays hidden.
                            abhicashTagLine.setText("AbhiCash");
                        }

                        if(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup()!=null && cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup().size()>0){
                            // This sorts the response's own breakup list in place, ordered by
                            // seqNoForSort. populateBaseFares then receives the rows in that
                            // order, and later readers of the list see the sorted order too.
                            Collections.sort(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup(), Comparator.comparing(details -> seqNoForSort(details)));
                            populateBaseFares(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup());
                        }
                        // Any state other than an explicit "0" disables the AbhiCash option
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null &&
                        cancelTicketResponse.getRefundOptions().size()>0 &&
                        cancelTicketResponse.getRefundOptions().get(i).getIsExceeded()!=null && !cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("") &&
                        cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("0")
                        ){
                            abhicashLayout.setEnabled(true);
                            abhiCashCheckBox.setEnabled(true);
                            abhicashDisabled = false;
                        }else{
                            abhicashDisabled = true;
                            abhicashLayout.setEnabled(false);
                            abhiCashCheckBox.setEnabled(false);
                            // Alpha is lowered here but never raised in the enabled branch. An
                            // option that was disabled stays dimmed until the view is rebuilt.
                            abhicashLayout.setAlpha(0.3f);
                        }
                    }else if(cancelTicketResponse.getRefundOptions().get(i).getPayTypeName()!=null && cancelTicketResponse.getRefundOptions().get(i).getPayTypeName().equalsIgnoreCase("UPI")){
                        // Unlike the AbhiCash branch, an empty autoSelect string is not screened
                        // out here. Only "1" in any case triggers selection.
                        if(cancelTicketResponse.getRefundOptions().get(i).getAutoSelect()!=null &&
                        cancelTicketResponse.getRefundOptions().get(i).getAutoSelect().equalsIgnoreCase("1")) {

                            upiRadioButton.setChecked(true);
                            upiRadioButton.performClick();
                        }
                        if(cancelTicketResponse.getEnableUPI()!=null){
                            if(cancelTicketResponse.getEnableUPI().equalsIgnoreCase("1")) {
                                // The UPI option is shown through cancelSummaryCard, and only when
                                // the top-level UPI flag is "1".
                                cancelExpandedContainer.addView(cancelSummaryCard);
                            }
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getTagName()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("")){
                            pnrStatusView.setText(cancelTicketResponse.getRefundOptions().get(i).getTagName());
                            if(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getStatusColour().equalsIgnoreCase("")){
                                pnrStatusView.setTextColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getStatusColour()));
                            }
                            if(cancelTicketResponse.getRefundOptions().get(i).getBgColor()!=null &&
                                    !cancelTicketResponse.getRefundOptions().get(i).getBgColor().equalsIgnoreCase("")) {
                                fareCard.setCardBackgroundColor(Color.parseColor(cancelTicketResponse.getRefundOptions().get(i).getBgColor()));
                            }else{
                                if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Preferred")){
                                    fareCard.setCardBackgroundColor(Color.parseColor("#009D10"));
                                }else if(cancelTicketResponse.getRefundOptions().get(i).getTagName().equalsIgnoreCase("Recommended")){
                                    fareCard.setCardBackgroundColor(Color.parseColor("#F9C200"));
                                }
                            }
                            fareCard.setVisibility(View.VISIBLE);
                        }else{
                            fareCard.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt()!=null &&
                                !cancelTicketResponse.getRefundOptions().get(i).getBookingAmt().equalsIgnoreCase("")){
                            refundOptionUPISubTitle.setText(cancelTicketResponse.getRefundOptions().get(i).getBookingAmt());
                            refundOptionUPISubTitle.setVisibility(View.GONE);
                        }else{
                            refundOptionUPISubTitle.setText("");
                            refundOptionUPISubTitle.setVisibility(View.GONE);
                        }
                        if(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2()!=null){
                            upiSubtitle.setText(cancelTicketResponse.getRefundOptions().get(i).getSubTitle2());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            mainTagLine.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            mainTagLine.setVisibility(View.VISIBLE);
                        }else{
                            mainTagLine.setText("AbhiCash");
                        }

                        if(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup()!=null && cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup().size()>0){
                            // The UPI breakup uses a different sort key (seqNoOfFare) and a
                            // different renderer from the AbhiCash breakup.
                            Collections.sort(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup(), Comparator.comparing(details -> seqNoOfFare(details)));
                            populateAdditionalFares(cancelTicketResponse.getRefundOptions().get(i).getRefundBreakup());
                        }
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null && cancelTicketResponse.getRefundOptions().size()>0
                                && cancelTicketResponse.getRefundOptions().get(i).getTagLine()!=null && !cancelTicketResponse.getRefundOptions().get(i).getTagLine().equalsIgnoreCase("")){
                            refundLabelText.setText(cancelTicketResponse.getRefundOptions().get(i).getTagLine());
                            refundLabelText.setVisibility(View.VISIBLE);
                        }else{
                            refundLabelText.setText("UPI");
                        }

                        // Any state other than an explicit "0" disables the UPI option
                        if(cancelTicketResponse!=null && cancelTicketResponse.getRefundOptions()!=null &&
                                cancelTicketResponse.getRefundOptions().size()>0 &&
                                cancelTicketResponse.getRefundOptions().get(i).getIsExceeded()!=null && !cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("") &&
                                cancelTicketResponse.getRefundOptions().get(i).getIsExceeded().equalsIgnoreCase("0")
                        ){
                            upiOptionLayout.setEnabled(true);
                            upiRadioButton.setEnabled(true);
                            upiDisabled = false;
                        }else{
                            upiDisabled = true;
                            upiOptionLayout.setEnabled(false);
                            upiRadioButton.setEnabled(false);
                            upiOptionLayout.setAlpha(0.3f);
                        }
                    }
                }
            }
        }

        // A disabled AbhiCash option stays visible (dimmed) even when its enable flag is not "1".
        // This way the user sees why it cannot be chosen instead of it vanishing.
        if((cancelTicketResponse.getEnableAbhicash()!=null && cancelTicketResponse.getEnableAbhicash().equalsIgnoreCase("1")) || abhicashDisabled) {
            abhicashLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            abhicashLayout.setVisibility(View.GONE);
        }
        // Same rule for UPI: it stays visible when enabled by flag or when its limit made it
        // disabled.
        if((cancelTicketResponse.getEnableUPI()!=null && cancelTicketResponse.getEnableUPI().equalsIgnoreCase("1")) || upiDisabled) {
            upiOptionLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            upiOptionLayout.setVisibility(View.GONE);
        }
        // OMP has no per-option disabled state, so only an explicit "1" shows fareLayout.
        if((cancelTicketResponse.getEnableOMP()!=null && cancelTicketResponse.getEnableOMP().equalsIgnoreCase("1"))) {
            fareLayout.setVisibility(View.VISIBLE);
            refundOptionsLayout.setVisibility(View.VISIBLE);
            refundModeCard.setVisibility(View.VISIBLE);
            refundOptionsCard.setVisibility(View.VISIBLE);
        }else{
            fareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the journey-experience event with the screen origin, then opens the feedback screen for
     * the current trip.
     */
    private void openFeedback(View view) {
        Map<String, String> eventValue = new HashMap<>();
        eventValue.put("origin", origin);
        appUtils.trackEvent("Android_Journey_experience", eventValue);

        Intent tripsFeedbackActivity = new Intent(this, ABTripsFeedbackActivity.class);
        tripsFeedbackActivity.putExtra("completeTrip", trip);
        // Request code 13 identifies this launch in onActivityResult. The trip is passed as an
        // Intent extra, so ABTrip must be Serializable or Parcelable.
        startActivityForResult(tripsFeedbackActivity, 13);
    }

    private void showResendTicketView() {
        // Switching to the resend view clears the cancel selection, so a later cancel flow starts
        // unchecked.
        cancelChecked = false;
        cancelTicketText.setVisibility(View.GONE);
        reasonsCard.setVisibility(View.GONE);
        cancelReasonText.setVisibility(View.GONE);
        resendTicketCard.setVisibility(View.VISIBLE);
        cancelCard.setVisibility(View.GONE);
        abhiCashPayLayout.setVisibility(View.GONE);
        bookingCard.setVisibility(View.GONE);
        ticketDetailsLayout.setVisibility(View.GONE);
        refundSummaryLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        actionCard.setVisibility(View.VISIBLE);
        cancelSummaryLayout.setVisibility(View.GONE);
        paymentCard.setVisibility(View.GONE);
        resendTicketText.setText(appUtils.createRobotoSpannable(getString(R.string.resendticket)));
        chargesCard.setVisibility(View.GONE);
        cancelReasonCard.setVisibility(View.GONE);
        faqCard.setVisibility(View.GONE);
    }

    /**
     * Expand/collapse handler for the refund breakup. Book-again mode is checked first and wins
     * over the cancelled state. Both return before the toggle, so in those states hasRefundBreakup
     * never changes.
     */
    private void toggleRefundDetails(View view) {
        if (bookAgainMode) {
            cancelledCard.setVisibility(View.VISIBLE);
            bookAgainButton.setVisibility(View.GONE);
            refundDetailsLayout.setVisibility(View.GONE);
            collapseIcon.setVisibility(View.GONE);
            arrowImageBottom.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            return;
        }
        // The trip type is compared case-insensitively to the localized "cancelled" string
        // resource, so it matches whatever text the resource holds.
        if (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
            refundDetailsLayout.setVisibility(View.GONE);
            refundInfoLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            cancelReasonLayout.setVisibility(View.GONE);
            cancelledCard.setVisibility(View.VISIBLE);
            bookAgainButton.setVisibility(View.GONE);
            return;
        }

        // The flag flips on every click that reaches here, even when nothing below is redrawn. The
        // visible state can therefore drift from the flag while cancelPending or arrowsExpanded is
        // false.
        hasRefundBreakup = !hasRefundBreakup;
        if (cancelPending && arrowsExpanded) {
            if (hasRefundBreakup) {
                // A rotation of 180 degrees points the arrow to the expanded state, and 0 to the
                // collapsed state.
                arrowImageBottom.setRotation(180);
            } else {
                arrowImageBottom.setRotation(0);
            }

            // The passenger list is toggled only when the response has a non-empty breakup.
            // Otherwise its visibility is left untouched while the arrow still rotates.
            if (cancelTicketResponse != null && cancelTicketResponse.getRefundBreakup() != null && cancelTicketResponse.getRefundBreakup().size() > 0) {
                if (!hasRefundBreakup) {
                    cancelPassengersLayout.setVisibility(View.GONE);
                } else {
                    cancelPassengersLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
	private TextView statusInfoTextView;
	private CardView ticketDetailsCard;
	private CardView fareDetailsCard;
	private CardView boardingDetailsCard;
	private CardView tripDetailsCard;
	private CardView cancelInfoCard;
	private ABCustomTextView darshanSlotTextView;
	private ABCustomTextView darshanTicketsTextView;
	private TextView ticketNumberTextView;
	private boolean isTripDetailsVisible;
	private CardView pnrCard;
	private LinearLayout resendTicketLayout;
	private LinearLayout cancelButtonLayout;
	private String sourceId;
	private String destinationId;
	private LinearLayout shareTicketLayout;
	private LinearLayout downloadTicketLayout;
	private TextView headerTitleTextView;
	private LinearLayout ttdSlotLayout;
	private TextView agentNameTextView;
	private TextView journeyDateTextView;
	private TextView ladduTextView;
	private TextView journeyTimeTextView;
	private String actionMode;
	private TextView seatNumbersTextView;
	private ImageView operatorLogoImageView;
	private TextView busNumberTextView;
	private TextView boardingPointTextView;
	private TextView droppingPointTextView;
	private View bottomDividerView;
	private TextView passengerNameTextView;
	private TextView pnrTextView;
	private ImageView chevronImageView;
	private View divider2View;
	private TextView emailTextView;
	private ArrayList<String> cancelReasons;
	private ABRequest resendRequest;
	private ImageView statusIconImageView;
	private EditText emailEditText;
	private EditText mobileEditText;
	private LinearLayout resendInputLayout;
	private LinearLayout refundLayout;
	private String cancelRemarks;
	private LinearLayout bookingActionsLayout;
	private boolean isResendClicked;
	private boolean sendOnWhatsApp;
	private boolean isFromNotification;
	private boolean isCancelPending;
	private boolean isTentative;

	private void populateContactCards(ArrayList<BusContactDetails> busContactDetails, String partnerNumber) {
		ArrayList<BusContactDetails> partnerContacts = new ArrayList<>();
		ArrayList<BusContactDetails> busCrewContacts = new ArrayList<>();
		if (busContactDetails != null && busContactDetails.size() > 0) {
			for (BusContactDetails infoItem : busContactDetails) {
				// Contacts without a type are dropped entirely; any type other than "partner"
				// (case-insensitive) counts as bus crew.
				if (infoItem.getType() != null) {
					if (infoItem.getType().equalsIgnoreCase("partner")) {
						partnerContacts.add(infoItem);
					} else {
						busCrewContacts.add(infoItem);
					}
				}
			}
		}

		LinearLayout busCrewViewLayout = findViewById(R.id.busCrewViewLayout);
		TextView helpLineHeadingTextView = findViewById(R.id.helpLineHeadingTextView);
		View helpLineDivider = findViewById(R.id.viewLineHelpLine);
		LinearLayout helpLineLayout = findViewById(R.id.helpLineLayout);
		TextView busHelplineNumberTextView = findViewById(R.id.busHelplineNumberTextView);
		LinearLayout callHelpLineButtonLayout = findViewById(R.id.callHelpLineButtonLayout);
		LinearLayout copyHelpLineButtonLayout = findViewById(R.id.copyHelpLineButtonLayout);
		if (partnerContacts.size() > 0) {
			helpLineLayout.setVisibility(View.VISIBLE);
			// Only the first partner contact feeds the helpline row; any later partner contacts
			// are kept in the list passed to the call and copy handlers but are never shown.
			if (partnerContacts.get(0).getValue() != null && !partnerContacts.get(0).getValue().equalsIgnoreCase("")) {
				busHelplineNumberTextView.setText(partnerContacts.get(0).getValue());
			}
			if (partnerContacts.get(0).getTitle() != null && !partnerContacts.get(0).getTitle().equalsIgnoreCase("")) {
				helpLineHeadingTextView.setText(partnerContacts.get(0).getTitle());
			}
		}
		// The listeners are attached even when there are no partner contacts, so the handlers
		// receive an empty list in that case.
		callHelpLineButtonLayout.setOnClickListener((view) -> onCallPassengerClicked(partnerContacts, view));
		copyHelpLineButtonLayout.setOnClickListener((view) -> copyContactNumber(partnerContacts, view));
		// The crew rows are rebuilt from scratch on each call, so repeated calls do not stack
		// duplicate rows.
		busCrewViewLayout.removeAllViews();
		if (busCrewContacts.size() == 0) {
			helpLineDivider.setVisibility(View.GONE);
		}
		for (int i = 0; i < busCrewContacts.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View crewItemView = inflater.inflate(R.layout.row_bus_crew_item_layout, null, false);
			crewItemView.setId(i);
			crewItemView.setTag(busContactDetails.get(i));
			ABCustomTextView busCrewDetailsHeadingTextView = crewItemView.findViewById(R.id.busCrewDetailsHeadingTextView);
			ABCustomTextView busCrewNumberTextView = crewItemView.findViewById(R.id.busCrewNumberTextView);
			ABCustomTextView busCrewContactTextView = crewItemView.findViewById(R.id.busCrewContactTextView);
			LinearLayout copyButtonLayout = crewItemView.findViewById(R.id.copyButtonLayout);
			LinearLayout callButtonLayout = crewItemView.findViewById(R.id.callButtonLayout);
			View crewDivider = crewItemView.findViewById(R.id.viewLine);

			// The heading is made invisible rather than gone, so every crew row keeps the same
			// height. It is shown only on the first row, which makes the group read as one titled
			// block.
			busCrewDetailsHeadingTextView.setVisibility(View.INVISIBLE);
			// Each row's buttons carry their own contact as a tag, which is how the shared copy
			// and dial handlers know which number to use.
			copyButtonLayout.setTag(busCrewContacts.get(i));
			callButtonLayout.setTag(busCrewContacts.get(i));

			busCrewDetailsHeadingTextView.setText("Bus Crew Contact Details");
			busCrewNumberTextView.setText(busCrewContacts.get(i).getContactNumber());
			busCrewContactTextView.setText(busCrewContacts.get(i).getName());
			if (i == 0) {
				busCrewDetailsHeadingTextView.setVisibility(View.VISIBLE);
			}
			// The last row drops its divider so that no line trails below the final contact.
			if (i == busCrewContacts.size() - 1) {
				crewDivider.setVisibility(View.GONE);
			}

			copyButtonLayout.setOnClickListener((newView) -> copyContactDetails(newView));
			callButtonLayout.setOnClickListener((newView) -> dialContact(newView));

			busCrewViewLayout.addView(crewItemView);
		}
		if (busCrewContacts.size() == 0 && partnerContacts.size() == 0) {
			divider2View.setVisibility(View.GONE);
		}
		// The contact card is hidden when there are no contacts of either kind and no partner
		// number, or when the first partner contact has no number to show, since the helpline row
		// would then have nothing to call or copy.
		if ((busCrewContacts.size() == 0 && partnerContacts.size() == 0 && partnerNumber == null) || (partnerContacts.size() > 0 && (partnerContacts.get(0).getValue() == null || partnerContacts.get(0).getValue().isEmpty()))) {
			cancelCard2.setVisibility(View.GONE);
		}
	}

	// Forwards a seat check box click to the instance handler.
	public static void dispatchSeatCheckBoxClick(ABTripDetailViewFragment fragment, List list, int position, CheckBox checkBox, CheckBox secondCheckBox, View view) {
		onTripDetailClick(fragment, list, position, checkBox, secondCheckBox, view);
	}

	private void onResendTicketClicked(View view) {
		isResendClicked = true;
		// While a cancellation is pending, the resend button acts as the cancel button, so the
		// cancel flow runs instead of a resend.
		if (isCancelPending) {
			cancelButtonLayout.performClick();
		} else {
			// The first tap only switches into resend mode and opens the input form. A second tap,
			// made while already in resend mode, validates the input and sends the request.
			if (actionMode != null && actionMode.equalsIgnoreCase(getString(R.string.resendticket))) {
				appPreferences.hideKeyboard(this);
				resendRequest = new ABRequest();
				// The trip's phone number is always set as the account mobile. The send_to fields
				// carry whatever the user typed, and at least one of them must be filled in.
				if (trip != null && trip.getPhone_number() != null) {
					resendRequest.setMobile(trip.getPhone_number());
				}
				if (emailEditText.getText().toString().equalsIgnoreCase("") && mobileEditText.getText().toString().equalsIgnoreCase("")) {
					showErrorMessage("Please enter Email or mobile number");
					return;
				}
				// The email is checked before the mobile number, so an invalid email stops the
				// request before the mobile field is ever validated.
				if (!emailEditText.getText().toString().equalsIgnoreCase("")) {
					if (!appPreferences.isValidEmail(emailEditText.getText().toString())) {
						emailEditText.setError("Please enter valid Email");
						emailEditText.requestFocus();
						return;
					}
					emailEditText.setError(null);
					emailEditText.clearFocus();
					resendRequest.setSend_to_email(emailEditText.getText().toString());
				}
				if (!mobileEditText.getText().toString().equalsIgnoreCase("")) {
					// A mobile number is accepted only if it is exactly ten digits and starts with
					// 6, 7, 8 or 9. For example, "9876543210" passes, while "5876543210" and
					// "987654321" are rejected.
					if ((!mobileEditText.getText().toString().startsWith("6") && !mobileEditText.getText().toString().startsWith("7")
							&& !mobileEditText.getText().toString().startsWith("8") && !mobileEditText.getText().toString().startsWith("9"))
							|| mobileEditText.getText().toString().length() != 10 || !mobileEditText.getText().toString().matches("[0-9]+")) {
						mobileEditText.setError("Please enter valid mobile number");
						mobileEditText.requestFocus();
						return;
					}
					mobileEditText.setError(null);
					mobileEditText.clearFocus();
					resendRequest.setSend_to_mobile(mobileEditText.getText().toString());
				}
				if (sendOnWhatsApp) {
					resendRequest.setSendOnWhatsApp("1");
				} else {
					resendRequest.setSendOnWhatsApp("0");
				}
				// The ticket number is read back from the on-screen text view, so that view must
				// already hold the ticket number before a resend.
				resendRequest.setTicket_no(ticketNumberTextView.getText().toString());
				trackScreenEvent("resend_booking_details");
				// The analytics event above is logged even when offline; the "Android_Is_Resend"
				// event is logged only when a request is actually sent.
				if (appPreferences.isNetworkConnected()) {
					Map<String, String> map = new HashMap<>();
					map.put("status", "YES");
					appPreferences.logEvent("Android_Is_Resend", map);
					showLoader();
					ABApiClient.getInstance().resendTicket(resendRequest, this);
				} else {
					showErrorMessage(getString(R.string.no_internet_connection));
				}
			} else {
				actionMode = getString(R.string.resendticket);
				emailEditText.setText("");
				mobileEditText.setText("");
				showResendTicketLayout();
			}
		}
	}

	private void showDarshanSlotInfo(TTDDarshanSlotInfo info) {
		// Any parse or null failure is swallowed here, which leaves the slot views showing their
		// earlier text.
		try {
			// The darshan date arrives as dd-MMM-yyyy and is shortened for display; for example,
			// "05-Jan-2024" becomes "05 Jan".
			String darshanDate = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", info.getDarshanDate());
			darshanSlotTextView.setText(info.getTtdSlotTime() + ", " + darshanDate);
			// Singular "Ticket" and "Laddu" are used only when the count string is exactly "1";
			// every other value, including "0", gets the plural form.
			if (info.getNoOfLaddu().equalsIgnoreCase("1")) {
				darshanTicketsTextView.setText(info.getNoOfLaddu() + " Ticket");
				ladduTextView.setText(appUtils.createRobotoSpannable(info.getNoOfLaddu() + " Laddu"));
			} else {
				darshanTicketsTextView.setText(info.getNoOfLaddu() + " Tickets");
				ladduTextView.setText(appUtils.createRobotoSpannable(info.getNoOfLaddu() + " Laddus"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This switches the screen into cancel mode by hiding every trip, fare and booking-action
	 * section and leaving only the cancel controls.
	 */
	private void showCancelTicketLayout() {
		isTripDetailsVisible = false;
		ticketDetailsCard.setVisibility(View.GONE);
		statusInfoTextView.setVisibility(View.GONE);
		fareDetailsCard.setVisibility(View.GONE);
		// The cancel info card appears only when the stored flag is exactly "1".
		if (AppPreferences.getInstance().getCancelInfoFlag().equalsIgnoreCase("1")) {
			cancelInfoCard.setVisibility(View.VISIBLE);
		} else {
			cancelInfoCard.setVisibility(View.GONE);
		}
		cancelButtonLayout.setVisibility(View.VISIBLE);
		bookingActionsLayout.setVisibility(View.GONE);
		boardingDetailsCard.setVisibility(View.GONE);
		resendTicketLayout.setVisibility(View.GONE);
		fareLayout.setVisibility(View.GONE);
		refundLayout.setVisibility(View.GONE);
		downloadTicketLayout.setVisibility(View.GONE);
		boardingPointTextView.setVisibility(View.GONE);
		droppingPointTextView.setVisibility(View.GONE);
		fareCard.setVisibility(View.GONE);
		shareTicketLayout.setVisibility(View.GONE);
		amountCard.setVisibility(View.GONE);
		abhiCashCard.setVisibility(View.GONE);
		headerTitleTextView.setText(appPreferences.createRobotoSpannable(getString(R.string.cancelTicket)));
		// The trip details card is redrawn so it reflects the visibility changes made above.
		tripDetailsCard.invalidate();
	}

	private void onBookAgainClicked(View view) {
		actionMode = getString(R.string.bookagain);
		trackScreenEvent("booking_book_again");
		// Any failure while building the search leaves the screen open, because setResult and
		// finish are never reached.
		try {
			if (trip != null) {
				ABSearchData searchData = new ABSearchData();
				searchData.setSourceId(trip.getSourceId());
				searchData.setDestinationId(trip.getDestinationId());
				if (trip.getSource() != null && trip.getDestination() != null) {
					searchData.setSourceName(trip.getSource());
					searchData.setDestinationName(trip.getDestination());
				}
				// Trip journey dates arrive as dd-MMM-yyyy and are rewritten as yyyy-MM-dd for the
				// search; for example, "05-Jan-2024" becomes "2024-01-05". If parsing fails, the
				// raw string is passed through unchanged.
				DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
				Calendar calendar = Calendar.getInstance();
				String journeyDate;
				try {
					calendar.setTime(inputFormat.parse(trip.getJourneyDate()));
					journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
				} catch (Exception e) {
					journeyDate = trip.getJourneyDate();
				}
				searchData.setJDate(journeyDate);
				// The cached station list fills in source and destination names only where the
				// trip itself did not supply them.
				ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
				if (stations != null && stations.size() > 0) {
					for (int i = 0; i < stations.size(); i++) {
						if (stations.get(i).getStationId().equalsIgnoreCase(trip.getSourceId())) {
							if (searchData.getSourceName() == null || searchData.getSourceName().length() <= 0) {
								searchData.setSourceName(stations.get(i).getStationName());
							}
						} else if (stations.get(i).getStationId().equalsIgnoreCase(trip.getDestinationId())
								&& (searchData.getDestinationName() == null || searchData.getDestinationName().length() <= 0)) {
							searchData.setDestinationName(stations.get(i).getStationName());
						}
					}
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchBundle", searchData);
				bundle.putString("mode", actionMode);
				Intent intent = new Intent();
				intent.putExtra("searchInfo", bundle);
				// Result code 1003 returns a search request tagged with the "bookagain" mode. The
				// cancelled-ticket path below uses 1001 and carries is_cancelled instead of a
				// mode.
				setResult(1003, intent);
				finish();
			} else if (cancelTicketResponse != null) {
				ABSearchData searchData = new ABSearchData();
				String journeyDate = "";
				if (trip != null) {
					if (trip.getSourceId() != null) {
						searchData.setSourceId(trip.getSourceId());
					}
					if (trip.getDestinationId() != null) {
						searchData.setDestinationId(trip.getDestinationId());
					}
					if (trip.getSource() != null && trip.getDestination() != null) {
						searchData.setSourceName(trip.getSource());
						searchData.setDestinationName(trip.getDestination());
					}
					DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
					Calendar calendar = Calendar.getInstance();
					try {
						if (trip != null && trip.getJourneyDate() != null) {
							calendar.setTime(inputFormat.parse(trip.getJourneyDate()));
						}
						journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
					} catch (Exception e) {
						if (trip != null && trip.getJourneyDate() != null) {
							journeyDate = trip.getJourneyDate();
						}
					}
					searchData.setJDate(journeyDate);
					ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
					if (stations != null && stations.size() > 0) {
						for (int i = 0; i < stations.size(); i++) {
							if (stations.get(i).getStationId().equalsIgnoreCase(trip.getSourceId())) {
								searchData.setSourceName(stations.get(i).getStationName());
							} else if (stations.get(i).getStationId().equalsIgnoreCase(trip.getDestinationId())) {
								searchData.setDestinationName(stations.get(i).getStationName());
							}
						}
					}
				} else {
					if (sourceId != null) {
						searchData.setSourceId(sourceId);
					}
					if (destinationId != null) {
						searchData.setDestinationId(destinationId);
					}
					if (trip != null && trip.getSource() != null && trip.getDestination() != null) {
						searchData.setSourceName(trip.getSource());
						searchData.setDestinationName(trip.getDestination());
					}
					// Cancellation responses format the journey date as dd-MM-yyyy, with a numeric
					// month, unlike the dd-MMM-yyyy used in trip data. For example, "05-01-2024"
					// becomes "2024-01-05".
					DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
					Calendar calendar = Calendar.getInstance();
					// If the response carries no journey date, the date stays an empty string and
					// the search is sent without a date.
					try {
						if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null
								&& cancelTicketResponse.getTicketdetails().getJourney_Date() != null) {
							calendar.setTime(inputFormat.parse(cancelTicketResponse.getTicketdetails().getJourney_Date()));
							journeyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null
								&& cancelTicketResponse.getTicketdetails().getJourney_Date() != null) {
							journeyDate = cancelTicketResponse.getTicketdetails().getJourney_Date();
						}
					}
					searchData.setJDate(journeyDate);
					ArrayList<ABStation> stations = AbhiBus.getInstance().stationList;
					// Here the station names always overwrite whatever names were set earlier,
					// matching on the stored source and destination IDs.
					if (stations != null && stations.size() > 0) {
						for (int i = 0; i < stations.size(); i++) {
							if (stations.get(i).getStationId().equalsIgnoreCase(sourceId)) {
								searchData.setSourceName(stations.get(i).getStationName());
							} else if (stations.get(i).getStationId().equalsIgnoreCase(destinationId)) {
								searchData.setDestinationName(stations.get(i).getStationName());
							}
						}
					}
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchBundle", searchData);
				bundle.putBoolean("is_cancelled", isCancelled);
				intent.putExtra("searchInfo", bundle);
				setResult(1001, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    private TextView orderIdText;
    private TextView operatorNameText;
    private CardView tripInfoCard;
    private ABCustomTextView departureTimeView;
    private ABCustomTextView droppingPointView;
    private TextView fareHeaderText;
    private CardView bookingStatusCard;
    private TextView pgStatusText;
    private TextView bookingStatusText;
    private ImageView checkImageView;
    private TextView refundedAmountTextView;
    private CardView retryCard;
    private CardView statusMessageCard;
    private LinearLayout pastLayout;
    private String fallbackPhone;
    private CardView homeButton;
    private TextView statusMessageText;
    private LinearLayout ticketLayout;
    private String bookingMode;
    private LinearLayout bookingLayout;
    private CardView cancelButtonCard;
    private LinearLayout cancelOptionsLayout;
    private LinearLayout bookingInfoLayout;
    private LinearLayout paymentInfoLayout;
    private View bottomDivider;
    private View cancelButtonView;
    private View dividerView;
    private TextView seatsText;
    private ABRequest cancelRequest;
    private ImageView failedIcon;
    private ImageView refreshIcon;
    private EditText reasonInput;
    private TextView refundMsgText;
    private TextView refundDateText;
    private TextView refundStatusText;
    private TextView paymentRefText;
    private String paymentStatus = "";
    private String bookingStatus = "";
    private boolean filterFaresByTicket;

    /**
     * Fills the booking-details view from trip. Payment status is decided first, and the booking
     * status only applies when payment is "1". Fares and passengers are then read from the local
     * SugarRecord store by order id.
     */
    private void showBookingDetails() {
        ticketCard.setVisibility(View.VISIBLE);
        tripInfoCard.setVisibility(View.VISIBLE);
        paymentInfoLayout.setVisibility(View.VISIBLE);
        bookingInfoLayout.setVisibility(View.VISIBLE);
        refundDetailsLayout.setVisibility(View.GONE);
        cancelOptionsLayout.setVisibility(View.GONE);
        upiLayout.setVisibility(View.GONE);
        cancelButtonCard.setVisibility(View.GONE);
        operatorNameText.setText(trip.getOperatorName());
        seatsText.setText(trip.getSelectedSeats());
        if (trip.getPaymentRefId() != null && !trip.getPaymentRefId().isEmpty()) {
            paymentRefText.setText(trip.getPaymentRefId());
        } else {
            paymentRefText.setText("NA");
        }
        if (trip.getOrder_id() != null && !trip.getOrder_id().isEmpty()) {
            orderIdText.setText(trip.getOrder_id());
        } else {
            orderIdText.setText("NA");
        }
        // Payment gateway status: "0" failed, "1" done, "2" awaiting
        if (trip.getPgStatusId() != null && !trip.getPgStatusId().isEmpty()) {
            if (trip.getPgStatusId().equalsIgnoreCase("0")) {
                refundCard.setVisibility(View.GONE);
                try {
                    // Retry is hidden once the boarding time, read as "yyyy-MM-dd HH:mm", is in
                    // the past. A missing time keeps retry visible. An unparsable time leaves
                    // retry's visibility unchanged.
                    if (trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().isEmpty()
                            && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trip.getBoardingDateTime())
                            .before(new Date())) {
                        retryCard.setVisibility(View.GONE);
                    } else {
                        retryCard.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                failedIcon.setVisibility(View.VISIBLE);
                if (trip.getFailedBookingMsg() != null && !trip.getFailedBookingMsg().isEmpty()) {
                    statusMessageText.setText(trip.getFailedBookingMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                pgStatusText.setTextColor(getResources().getColor(R.color.red));
                pgStatusText.setText(getString(R.string.failedText));
                paymentStatus = getString(R.string.failedText);
            } else if (trip.getPgStatusId().equalsIgnoreCase("1")) {
                pgStatusText.setTextColor(getResources().getColor(R.color.done_color));
                pgStatusText.setText(getString(R.string.done));
                paymentStatus = getString(R.string.done);
            } else if (trip.getPgStatusId().equalsIgnoreCase("2")) {
                refundCard.setVisibility(View.GONE);
                retryCard.setVisibility(View.GONE);
                failedIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                if (trip.getRefreshMsg() != null && !trip.getRefreshMsg().isEmpty()) {
                    statusMessageText.setText(trip.getRefreshMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                pgStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                pgStatusText.setText(getString(R.string.awaiting));
                paymentStatus = getString(R.string.awaiting);
            }
        } else {
            // With no payment status at all, both status cards are hidden and the payment text is
            // blanked to a single space.
            statusMessageCard.setVisibility(View.GONE);
            bookingStatusCard.setVisibility(View.GONE);
            pgStatusText.setTextColor(getResources().getColor(R.color.black_color));
            pgStatusText.setText(" ");
        }
        // Booking status is only shown once the payment went through
        if (trip.getPgStatusId() != null && trip.getPgStatusId().equalsIgnoreCase("1") && trip.getBookingStatusId() != null
                && !trip.getBookingStatusId().isEmpty()) {
            bookingStatusCard.setVisibility(View.VISIBLE);
            if (trip.getBookingStatusId().equalsIgnoreCase("0")) {
                if (trip.getRefundInfo() != null && !trip.getRefundInfo().isEmpty() && trip.getRefundInfo().equalsIgnoreCase("1")) {
                    refundCard.setVisibility(View.VISIBLE);
                } else {
                    refundCard.setVisibility(View.GONE);
                }
                try {
                    // Same boarding-time rule as for a failed payment: a trip that has already
                    // left cannot be retried.
                    if (trip.getBoardingDateTime() != null && !trip.getBoardingDateTime().isEmpty()
                            && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trip.getBoardingDateTime())
                            .before(new Date())) {
                        retryCard.setVisibility(View.GONE);
                    } else {
                        retryCard.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                failedIcon.setVisibility(View.VISIBLE);
                if (trip.getFailedBookingMsg() != null && !trip.getFailedBookingMsg().isEmpty()) {
                    statusMessageText.setText(trip.getFailedBookingMsg());
                    statusMessageCard.setVisibility(View.VISIBLE);
                } else {
                    statusMessageCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                bookingStatusText.setTextColor(getResources().getColor(R.color.red));
                bookingStatusText.setText(getString(R.string.failedText));
                bookingStatus = getString(R.string.failedText);
            } else if (trip.getBookingStatusId().equalsIgnoreCase("1")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.done_color));
                bookingStatusText.setText(getString(R.string.done));
                bookingStatus = getString(R.string.done);
            } else if (trip.getBookingStatusId().equalsIgnoreCase("2")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                bookingStatusText.setText(getString(R.string.awaiting));
                refundCard.setVisibility(View.GONE);
                retryCard.setVisibility(View.GONE);
                failedIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                statusMessageCard.setVisibility(View.VISIBLE);
                if (trip.getRefreshMsg() != null && !trip.getRefreshMsg().isEmpty()) {
                    statusMessageText.setText(trip.getRefreshMsg());
                } else {
                    // The awaiting state always shows a message card, falling back to a fixed
                    // prompt to refresh.
                    statusMessageText.setText("We are in the process of getting the status. Please refresh to get the updated status. ");
                }
                bookingStatus = getString(R.string.awaiting);
            }
        } else {
            bookingStatusText.setTextColor(getResources().getColor(R.color.black_color));
            bookingStatusText.setText("Not Available");
        }
        if (trip.getRefundStatus() != null && !trip.getRefundStatus().isEmpty()) {
            refundStatusText.setText(trip.getRefundStatus());
            refundStatusText.setVisibility(View.VISIBLE);
        } else {
            refundStatusText.setVisibility(View.GONE);
        }
        if (trip.getRefundDate() != null && !trip.getRefundDate().isEmpty()) {
            refundDateText.setText(trip.getRefundDate());
            refundDateText.setVisibility(View.VISIBLE);
        } else {
            refundDateText.setVisibility(View.GONE);
        }
        if (trip.getRefundMsg() != null && !trip.getRefundMsg().isEmpty()) {
            refundMsgText.setText(trip.getRefundMsg());
        }
        try {
            if (trip.getOrder_id() != null) {
                fareInfoList = new ArrayList<>();
                try {
                    fareInfoList = (ArrayList<ABFareInfoResponse>) SugarRecord.find(ABFareInfoResponse.class, "ORDERID = ?", trip.getOrder_id());
                    // The ticket-number filter runs only when filterFaresByTicket is set and the
                    // trip has a payment reference.
                    if (filterFaresByTicket && trip.getPaymentRefId() != null) {
                        fareInfoList = ABKUtil.filterByTicketNumber(fareInfoList, trip.getPaymentRefId());
                    }
                    // Duplicates are removed by ABFareInfoResponse.equals, keeping the first of
                    // each in stored order. The result is copied back into a fresh ArrayList so
                    // fareInfoList keeps its declared type.
                    List<ABFareInfoResponse> distinctFares = fareInfoList.stream().distinct().collect(Collectors.toList());
                    fareInfoList = new ArrayList<>();
                    fareInfoList.addAll(distinctFares);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showFareInfo(fareInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshIcon.setOnClickListener(v -> onRefreshClicked(v));
        try {
            if (trip.getOrder_id() != null) {
                passengers = new ArrayList<>();
                // Passengers are matched on both order id and ticket, using the payment reference
                // as the ticket. A trip without a reference matches on a null ticket.
                ArrayList<TripPassengers> savedPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ORDERID =? AND ticket =?",
                        trip.getOrder_id(), trip.getPaymentRefId());
                passengers = savedPassengers;
                if (savedPassengers != null && savedPassengers.size() > 0) {
                    passengerLayout.setVisibility(View.VISIBLE);
                    showPassengerDetails(passengers, null);
                    // The header counts stored passenger rows, e.g. 3 rows gives "Fare (For 3
                    // seats)".
                    fareHeaderText.setText("Fare (For " + passengers.size() + " seats)");
                    // The table is cleared before rows are added, so a refresh does not duplicate
                    // passengers.
                    passengerTable.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < passengers.size(); i++) {
                        View rowView = inflater.inflate(R.layout.row_passengers_ticketdetail, null);
                        TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                        TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                        TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                        TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);
                        nameTextView.setTypeface(appUtils.getRegularTypeface());
                        genderTextView.setTypeface(appUtils.getRegularTypeface());
                        ageTextView.setTypeface(appUtils.getRegularTypeface());
                        genderTextView.setTypeface(appUtils.getRegularTypeface());
                        seatNumTextView.setTypeface(appUtils.getRegularTypeface());
                        nameTextView.setText((i + 1) + ". " + passengers.get(i).getPassengerName());
                        seatNumTextView.setText(passengers.get(i).getSeatNum());
                        genderTextView.setText(passengers.get(i).getGenderType());
                        ageTextView.setText(passengers.get(i).getAge());
                        passengerTable.addView(rowView);
                    }
                } else if (trip.getName() != null) {
                    // No stored passengers: show the booking name as a single row
                    passengerLayout.setVisibility(View.VISIBLE);
                    passengerTable.removeAllViews();
                    View rowView = LayoutInflater.from(this)
                            .inflate(R.layout.row_passengers_ticketdetail, null);
                    TextView nameTextView = rowView.findViewById(R.id.nameTextView);
                    TextView genderTextView = rowView.findViewById(R.id.genderTextView);
                    TextView ageTextView = rowView.findViewById(R.id.ageTextView);
                    TextView seatNumTextView = rowView.findViewById(R.id.seatNumTextView);
                    nameTextView.setTypeface(appUtils.getRegularTypeface());
                    genderTextView.setTypeface(appUtils.getRegularTypeface());
                    ageTextView.setTypeface(appUtils.getRegularTypeface());
                    genderTextView.setTypeface(appUtils.getRegularTypeface());
                    seatNumTextView.setTypeface(appUtils.getRegularTypeface());
                    nameTextView.setText("1. " + trip.getName());
                    seatNumTextView.setText(trip.getSelectedSeats());
                    genderTextView.setVisibility(View.GONE);
                    ageTextView.setVisibility(View.GONE);
                    passengerTable.addView(rowView);
                } else {
                    passengerLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackScreenEvent("booking_details_page");
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" value into "EEE, dd MMM yyyy" + " at " + "HH:mm". Null input
     * gives an empty string.
     */
    private String formatBoardingDateTime(String inputDateTime) {
        String output = "";
        if (inputDateTime != null) {
            String datePart = appUtils.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", inputDateTime);
            String timePart = appUtils.formatDate("yyyy-MM-dd HH:mm", "HH:mm", inputDateTime);
            output = datePart + " at " + timePart;
        }
        return output;
    }
    /**
     * A signed-in user toggles the add-to-wallet checkbox and its icon together. A signed-out user
     * is sent to login with request code 1001 instead, and the box stays unchanged.
     */
    private void toggleWalletCheckbox(View view) {
        if(user != null) {
            if (cancelChecked) {
                checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox, null));
                cancelChecked = false;
            } else {
                checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
                cancelChecked = true;
            }
        }else{
            Intent intent = new Intent(this, ABLoginActivity.class);
            startActivityForResult(intent,1001);
        }
    }
    /**
     * Shows the darshan slot time and date ("dd-MMM-yyyy" shortened to "dd MMM"). "Ticket" and
     * "Laddu" are singular only when the count is exactly "1". Any failure, including a missing
     * count, leaves the views as they were.
     */
    private void showSlotInfo(ABTTDSlotInfoResponse slotInfoResponse) {
        try {
            String datePart = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotInfoResponse.getDarshanDate());
            droppingPointView.setText(slotInfoResponse.getTtdSlotTime() + ", " + datePart);

            if(slotInfoResponse.getNoOfLaddu().equalsIgnoreCase("1")) {
                departureTimeView.setText(slotInfoResponse.getNoOfLaddu() + " Ticket");
                laddusText.setText(buildDarshanNote(slotInfoResponse.getNoOfLaddu() + " Laddu"));
            } else {
                departureTimeView.setText(slotInfoResponse.getNoOfLaddu() + " Tickets");
                laddusText.setText(buildDarshanNote(slotInfoResponse.getNoOfLaddu() + " Laddus"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Restores every cancel-screen view to its default before bindTripDetails fills in the trip.
     * The binding must stay last so its values are not overwritten by these defaults.
     */
    private void resetTicketViews() {
        cancelChecked = false;
        bookingMode = null;

        if(reasonInput != null) {
            reasonInput.setText("");
            reasonInput.setError(null);
        }
        abhiCashPayLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);

        refundInfoLayout.setVisibility(View.GONE);
        amountLabel.setText("Amount Paid");
        refundLabelText.setText("Amount Paid");
        discountLabel.setVisibility(View.GONE);
        refundAmountFooter.setVisibility(View.GONE);

        tentativeCard.setVisibility(View.GONE);
        if(trip != null) {
            if (trip.getTotalAmount() != null && trip.getTotalAmount().contains(getString(R.string.rupee_string))) {
                totalAmountText.setText(String.format("%.2f", Float.parseFloat(trip.getTotalAmount())));
                refundAmountSummaryText.setText(String.format("%.2f", Float.parseFloat(trip.getTotalAmount())));
                grandTotalText.setText(String.format("%.2f", Float.parseFloat(trip.getTotalAmount())));
            } else {
                totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
                refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
                grandTotalText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", Float.parseFloat(trip.getTotalAmount()))));
            }
        }
        bottomCard.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);

        abhiCashCard.setVisibility(View.VISIBLE);

        // The charges card follows the help-center flag, shown only when it is "1".
        if(AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1"))
            chargesCard.setVisibility(View.VISIBLE);
        else
            chargesCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        amountCard.setVisibility(View.VISIBLE);
        bookAgainButton.setVisibility(View.GONE);

        // The title follows the trip type. Only cancelled trips set the refunded amount and record
        // returnAmount.
        if(trip != null) {
            if (trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.upcoming_trips) + " Ticket Details"));
            } else if (trip.getType().equalsIgnoreCase(getString(R.string.past))) {
                pastLayout.setVisibility(View.GONE);
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.past_trips) + " Ticket Details"));
            } else if (trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                pastLayout.setVisibility(View.GONE);
                cancelTitleText.setText(appUtils.createRobotoSpannable(getString(R.string.cancelled_trips) + " Ticket Details"));
                refundedAmountTextView.setText(getString(R.string.rupee_string_with_value, trip.getReturnAmount()));
                returnAmount = trip.getReturnAmount();
            }
        }
        bindTripDetails();
    }

    /**
     * Builds the cancel request from the current selections and sends it. Any open tooltip is
     * dismissed first.
     */
    private void submitCancellation(View view) {
        if (tooltip != null) {
            tooltip.dismiss();
        }
        cancelRequest = new ABRequest();
        // A signed-out user gets an empty key.
        if(user != null)
            cancelRequest.setKey(user.getKey());
        else
            cancelRequest.setKey("");
        // With no cancel response or ticket details, an empty ticket number is sent.
        if (cancelTicketResponse == null || cancelTicketResponse.getTicketdetails() == null) {
            cancelRequest.setTicket_num("");
        } else {
            cancelRequest.setTicket_num(cancelTicketResponse.getTicketdetails().getTicketNumber());
        }
        // The trip's phone number wins; fallbackPhone is used only when there is no trip or it has
        // no number.
        if(trip != null && trip.getPhone_number() != null){

            cancelRequest.setPhoneNum(trip.getPhone_number());
        }else{
            cancelRequest.setPhoneNum(fallbackPhone);
        }
        // The wallet checkbox state maps to the "Y"/"N" flag the cancel API expects.
        if (cancelChecked) {
            cancelRequest.setAdd_to_wallet("Y");
        } else {
            cancelRequest.setAdd_to_wallet("N");
        }
        // UPI payee details go into the request only while the UPI section is expanded, and each
        // only when it is non-null.
        if(expanded) {
            if (customerName != null) {
                cancelRequest.setUpiName(customerName);
            }
            if (loginId != null) {
                cancelRequest.setUpiId(loginId);
            }
        }
        // Partial seat selection applies only when the ticket has more than one passenger and the
        // cancellation details say partial cancellation is allowed; otherwise every adult seat on
        // the ticket is sent.
        if (cancelTicketResponse != null && cancelTicketResponse.getPassengerdetails().size() > 1 && cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
            // Seat numbers are joined with commas and no trailing separator, e.g. ["A1", "A2",
            // "B3"] becomes "A1,A2,B3".
            StringBuilder sb = new StringBuilder();
            if (selectedSeatNumbers.size() > 0) {
                for (int i = 0; i < selectedSeatNumbers.size(); i++) {
                    sb.append(selectedSeatNumbers.get(i));
                    cancelTicketResponse.getPassengerdetails().get(i).getPassenger_Name();
                    if (i != selectedSeatNumbers.size() - 1) {
                        sb.append(",");
                    }
                }
                cancelRequest.setCancel_seats(sb.toString());
            } else {
                showErrorMessage(getString(R.string.selectedseat_cancel));
                return;
            }
        } else {
            cancelRequest.setCancel_seats(cancelTicketResponse == null || cancelTicketResponse.getTicketdetails() == null ? "" : cancelTicketResponse.getTicketdetails().getAdult_Seats());
        }
        // The full-refund option maps to "1" when checked and "0" otherwise.
        if (fullRefundChecked)
            cancelRequest.setAbhiprimecheck("1");
        else
            cancelRequest.setAbhiprimecheck("0");

        // A reason is sent only if it has non-blank text; whitespace-only input is left out.
        if (bookingCode != null && bookingCode.trim().length() > 0) {
            cancelRequest.setReasonForCancellation(bookingCode);
        }
        trackScreenEvent("cancellations");
        // The cancellation flag is set just before the call, and only when online, so it is never
        // raised for a request that was not sent.
        if (appUtils.isNetworkConnected()) {
            showLoader();
            appUtils.setCallCancellation(true);
            ABApiClient.getInstance().confirmCancelTicket(cancelRequest, this);
        } else {
            showErrorMessage(getString(R.string.no_internet_connection));
        }
    }
    /**
     * Rebuilds the fare list view from scratch. It is cleared first so repeated calls do not stack
     * rows.
     */
    private void showFares(ArrayList<ABTripFareDetails> fareList) {
        LinearLayout layout = findViewById(R.id.faresViewLayout);
        layout.removeAllViews();

        for(int i = 0; i < fareList.size(); i++){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.row_fare_item_layout, null, false);

            // Each row's id is its index in fareList.
            rowView.setId(i);

            TextView fareTypeTextView = rowView.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = rowView.findViewById(R.id.amountTextView);


            fareTypeTextView.setText(fareList.get(i).getTitle());

            // Types "1" and "2" are discounts, shown in green as a deduction
            if(fareList.get(i).getType().equalsIgnoreCase("1") || fareList.get(i).getType().equalsIgnoreCase("2")) {
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
                    amountTextView.setText(fareList.get(i).getAmount());

                } else if (Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", "")) > 0) {

                    amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
                    amountTextView.setText("-" + getResources().getString(R.string.rupee_string)  + fareList.get(i).getAmount());
                }
            } else {
                amountTextView.setText(getResources().getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
            }

            // Rows are inflated for every item but added only when the amount is "FREE" or above
            // zero. Zero and negative lines never appear.
            if(fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                layout.addView(rowView);
            } else if (Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", "")) > 0){
                layout.addView(rowView);
            }
        }

    }

    /**
     * Hides every booking and cancel section and shows only the error text. The wallet selection
     * is cleared as well.
     */
    private void hideAllSections() {
        cancelChecked = false;

        bookingCard.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);

        bottomCard.setVisibility(View.GONE);
        chargesCard.setVisibility(View.GONE);
        abhiCashPayLayout.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);
        fareBreakdownLayout.setVisibility(View.GONE);
        farePromoLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        bookAgainButton.setVisibility(View.GONE);
        amountCard.setVisibility(View.GONE);
        abhiCashCard.setVisibility(View.GONE);
    }

    private final int requestCodeB;
    final int cancelRequestCode;
    final int requestCodeC;

    // ---------- Views: Main containers ----------
    private LinearLayout layoutLanding;
    private LinearLayout boardingLayout;
    private LinearLayout cancelReasonItem;
    private TextView extraInfoText;
    private ImageView iconImageView;
    private ImageView arrowImageTop;
    private CardView cardHeader;
    private boolean detailsLoaded;

    // ---------- Internal buffers ----------
    private String routeId;
    File ticketFile;

    // ---------- Helper methods ----------
    private void openLandingPage(View view) {
        // Stays null only if parsing fails before the catch; the catch falls back to the raw
        // journey date, so the URL always carries some date.
        String formattedDate = null;
        DateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        try {
            // The journey date must be in "dd-MMM-yyyy" with English month names, for example
            // "05-Mar-2024"; Locale.US keeps the month parsing independent of the device language.
            Date date = sourceFormat.parse(trip.getJourneyDate());
            calendar2.setTime(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The round trip through targetFormat normalises the date; "05-Mar-2024" becomes
            // "2024-03-05".
            String formattedInput = targetFormat.format(calendar2.getTime());
            Date outputDate = targetFormat.parse(formattedInput);
            formattedDate = targetFormat.format(outputDate);
            // The result of split is discarded, so this line has no effect on formattedDate.
            formattedDate.split("-");
        } catch (Exception e) {
            e.printStackTrace();
            formattedDate = trip.getJourneyDate();
        }

        try {
            // The route id is built from the labels currently shown in the summary views, so they
            // must be filled before this runs. Example:
            // "Hyderabad-3-Bangalore-7&jdate=2024-03-05". If building it throws, routeId keeps its
            // previous value, which may be null.
            routeId = sourceNameSummaryText.getText().toString() + "-"
                    + trip.getSourceId() + "-"
                    + destNameSummaryText.getText().toString() + "-"
                    + trip.getDestinationId() + "&jdate=" + formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // routeId already holds "&jdate=...", so the URL gets two query parameters.
        String landingPageUrl = "https://www.travelsite.example/landingpage?route_id=" + routeId;
        Intent intent = new Intent(this, ABMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and drops the screens above
        // it instead of stacking a new copy; this screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("urlWebLink", landingPageUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the reason list from scratch on every call. reasons and selectedFlags are parallel
     * lists and must have the same length; an empty selectedFlags throws at the last-element
     * lookup.
     */
    private void populateCancelReasons(ArrayList<String> reasons, ArrayList<Boolean> selectedFlags) {
        reasonsCard.setVisibility(View.VISIBLE);
        cancelReasonItem.removeAllViews();

        for (int i = 0; i < reasons.size(); i++) {
            View reasonView = LayoutInflater.from(this).inflate(R.layout.reason_for_cancel_items, cancelReasonItem, false);
            RadioButton radioButton = reasonView.findViewById(R.id.reasonRadio);
            TextView reasonText = reasonView.findViewById(R.id.reasonText);
            LinearLayout etLayout = reasonView.findViewById(R.id.etOtherLayout);
            EditText etReason = reasonView.findViewById(R.id.etReason);
            // The free-text field starts unfocusable so tapping the row does not raise the
            // keyboard until "other" is the selected reason.
            etReason.setFocusable(false);

            // Only the "other" reason (case-insensitive) shows the edit box in place of its label.
            if (reasons.get(i).equalsIgnoreCase("other")) {
                etLayout.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
            } else {
                etLayout.setVisibility(View.GONE);
                reasonText.setText(reasons.get(i));
            }
            // The last flag is checked for every row, not flag i, so while the last reason is
            // selected each row's field becomes focusable. This relies on "other" being the last
            // entry.
            if (selectedFlags.get(selectedFlags.size() - 1)) {
                etReason.setFocusableInTouchMode(true);
                etReason.setFocusable(true);
                etReason.requestFocus();
                // The keyboard is shown after a 100 ms delay so the field has focus and is
                // attached before the request is made.
                etReason.postDelayed(() -> showKeyboard(etReason), 100);
            }
            etReason.setOnClickListener(v -> updateRadioSelection(selectedFlags, reasons, v));

            etReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is ignored, so clearing the field does not overwrite the chosen
                    // option with an empty string.
                    if (s.length() != 0) {
                        ABTripDetailViewFragment.setBookingCode(ABTripDetailViewFragment.this, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Tint and checked state both come from selectedFlags, so the list reflects the
            // caller's selection on every rebuild.
            if (selectedFlags.get(i)) {
                radioButton.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
            } else {
                radioButton.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
            }
            radioButton.setChecked(selectedFlags.get(i));

            // A copy of i is needed because lambdas can only capture effectively final locals.
            int index = i;
            radioButton.setOnClickListener(v -> onRefundOptionClicked(selectedFlags, index, reasons, etReason, v));
            cancelReasonItem.addView(reasonView);
        }
    }

    /**
     * The collapsed state points both arrows down (180°). arrowsExpanded overrides only the bottom
     * arrow, so it can point up even while the card is collapsed.
     */
    private void rotateArrows() {
        if (cardExpanded) {
            arrowImageTop.setRotation(0f);
            arrowImageBottom.setRotation(0f);
        } else {
            arrowImageTop.setRotation(180f);
            arrowImageBottom.setRotation(180f);
        }
        if (arrowsExpanded) {
            arrowImageBottom.setRotation(0f);
        }
    }

    /**
     * Returns result code 1003 with mode "book again" in a "searchInfo" bundle; the caller reads
     * that key to start a new search. onCancelClick sends the same result when bookAgainMode is
     * set.
     */
    private void bookAgain(View view) {
        bookingMode = getString(R.string.bookagain);
        Bundle bundle = new Bundle();
        bundle.putString("mode", bookingMode);
        Intent intent = new Intent();
        intent.putExtra("searchInfo", bundle);
        setResult(1003, intent);
        finish();
    }

    /**
     * Every fare row is added whether it is "FREE", positive or zero; both parse branches add the
     * view. An amount that is neither "FREE" nor numeric after removing commas throws
     * NumberFormatException.
     */
    private void populateBaseFares(ArrayList<ABTripFareDetails> fares) {
        detailsLayout.removeAllViews();
        for (int i = 0; i < fares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params from the row's root are not applied.
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            // The position is used as the view id, so ids repeat across the fare lists on this
            // screen.
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(fares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, fares.get(i).getAmount()));
            if (fares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                detailsLayout.addView(fareView);
            } else {
                // Commas are removed before parsing, so "1,250.00" parses as 1250.0.
                double value = Double.parseDouble(fares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    detailsLayout.addView(fareView);
                } else {
                    detailsLayout.addView(fareView);
                }
            }
        }
    }

    private void populateFaqs(List<FrequentlyAskedQuestions> faqs, String faqTitle) {
        // The card is shown only for a non-empty list, but the code below still reads faqs.size(),
        // so a null list throws.
        if (faqs != null && faqs.size() > 0) {
            faqCard.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) faqCard.getLayoutParams();
            params.bottomMargin = 6;
            faqCard.requestLayout();
        }
        LinearLayout faqContainer = findViewById(R.id.frequentlyQuestionLayout);
        TextView titleView = findViewById(R.id.frequentQuestionHeading);
        if (faqTitle != null && !TextUtils.isEmpty(faqTitle)) {
            titleView.setText(faqTitle);
        }
        // One expanded flag per question, all false, so every answer starts collapsed.
        // toggleVisibility reads and flips these by index.
        List<Boolean> expandedStates = new ArrayList<>(Arrays.asList(new Boolean[faqs.size()]));
        Collections.fill(expandedStates, Boolean.FALSE);
        faqContainer.removeAllViews();
        for (int i = 0; i < faqs.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View faqView = inflater.inflate(R.layout.row_fequent_question, null, false);
            faqView.setId(i);
            TextView questionText = faqView.findViewById(R.id.questionTextView);
            LinearLayout questionLayout = faqView.findViewById(R.id.topLayout);
            View divider = faqView.findViewById(R.id.viewLayout);
            TextView answerText = faqView.findViewById(R.id.answerTextView);
            questionText.setText(faqs.get(i).getTitle());
            answerText.setText(faqs.get(i).getDesc());
            int index = i;
            questionLayout.setOnClickListener((View v) -> toggleVisibility(expandedStates, index, answerText, v));
            // The last question has no divider below it.
            if (faqs.size() - 1 == i) {
                divider.setVisibility(View.GONE);
            }
            faqContainer.addView(faqView);
        }
    }

    /**
     * Either returns to the caller to book again or asks the server for cancellation details.
     * Nothing happens if the ticket number or phone number is missing.
     */
    private void onCancelClick(View view) {
        if (bookAgainMode) {
            bookingMode = getString(R.string.bookagain);
            Bundle bundle = new Bundle();
            bundle.putString("mode", bookingMode);
            Intent intent = new Intent();
            intent.putExtra("searchInfo", bundle);
            setResult(1003, intent);
            finish();
        } else {
            bookingMode = getString(R.string.cancelTicket);
            if (trip != null && trip.getTicketNo() != null && trip.getPhone_number() != null) {
                cancelRequest = new ABRequest();
                cancelRequest.setPhoneNum(trip.getPhone_number());
                cancelRequest.setTicket_num(trip.getTicketNo());
                // The loader is shown only when a request is actually sent; offline, the user gets
                // a message and no call is made.
                if (appUtils.isNetworkConnected()) {
                    showLoader();
                    ABApiClient.getInstance().cancelTicket(cancelRequest, this);
                } else {
                    showErrorMessage(getString(R.string.no_internet_connection));
                }
            }
        }
    }

    /**
     * Same row logic as populateBaseFares; the target layout is looked up by id on each call.
     */
    private void populatePreCancelFares(ArrayList<ABTripFareDetails> fares) {
        LinearLayout preCancelLayout = findViewById(R.id.preCancelFaresViewLayout);
        preCancelLayout.removeAllViews();
        for (int i = 0; i < fares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(fares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, fares.get(i).getAmount()));
            if (fares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                preCancelLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(fares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    preCancelLayout.addView(fareView);
                } else {
                    preCancelLayout.addView(fareView);
                }
            }
        }
    }

    private void trackBusEvent(ABTrip trip) {
        try {
            Map<String, String> eventParams = new HashMap<>();
            // When the source is present, Source_ID is taken as is even if null. A missing source
            // or destination is sent as "NA".
            if (trip.getSource() != null) {
                eventParams.put("Source", trip.getSource());
                eventParams.put("Source_ID", trip.getSourceId());
            } else {
                eventParams.put("Source", "NA");
                eventParams.put("Source_ID", "NA");
            }
            if (trip.getDestination() != null) {
                eventParams.put("Destination", trip.getDestination());
                eventParams.put("Destination_ID", trip.getDestinationId());
            } else {
                eventParams.put("Destination", "NA");
                eventParams.put("Destination_ID", "NA");
            }
            // The ticket number is added only when the destination is present.
            if (trip.getDestination() != null) {
                eventParams.put("Ticket_number", trip.getTicketNo());
            }
            appUtils.trackEvent("Android_Bus_track", eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toggles between the normal refund and the full-refund (prime) option. The charges and refund
     * summary shown come from ticketdetails/cancellationDetails when switching off, and from
     * primeCancelDetails when switching on. cancelTicketResponse must already be loaded.
     */
    private void toggleRefundDetails2(View view) {
        if (fullRefundChecked) {
            checkBoxImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checkbox, null));
            fullRefundChecked = false;
            // A null charge leaves the previous text in place; an empty string shows the
            // placeholder fare.
            if (cancelTicketResponse.getTicketdetails().getAbhiBusCharges() != null) {
                if (!cancelTicketResponse.getTicketdetails().getAbhiBusCharges().equalsIgnoreCase("")) {
                    abhiBusChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getTicketdetails().getAbhiBusCharges()));
                } else {
                    abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            if (cancelTicketResponse.getTicketdetails().getCancellationCharges() != null) {
                if (!cancelTicketResponse.getTicketdetails().getCancellationCharges().equalsIgnoreCase("")) {
                    cancellationChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getTicketdetails().getCancellationCharges()));
                } else {
                    cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            layoutLanding.setVisibility(View.GONE);
            cancelChargesLayout.setVisibility(View.GONE);
            boardingLayout.setVisibility(View.VISIBLE);
            if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                if (!cancelTicketResponse.getCancellationDetails().getReturn_amount().equalsIgnoreCase("")) {
                    // The refund is shown with two decimals, so "450.5" becomes "450.50".
                    // String.format here uses the default locale, so the decimal mark may differ
                    // by device. A non-numeric value throws NumberFormatException.
                    refundAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    totalAmountText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    refundAmountSummaryText.setText(getString(R.string.rupee_string_with_value, String.format("%.2f", (Float.parseFloat(cancelTicketResponse.getCancellationDetails().getReturn_amount())))));
                    amountLabel.setText(getString(R.string.refund_amount));
                    refundLabelText.setText(getString(R.string.refund_amount));
                    discountLabel.setVisibility(View.VISIBLE);
                    refundAmountFooter.setVisibility(View.VISIBLE);
                    if (cancelTicketResponse.getTentativeTxt() != null && !cancelTicketResponse.getTentativeTxt().isEmpty()) {
                        tentativeCard.setVisibility(View.VISIBLE);
                        tentativeText.setText(cancelTicketResponse.getTentativeTxt());
                    } else {
                        tentativeCard.setVisibility(View.GONE);
                    }
                } else {
                    refundAmountText.setText(getString(R.string.sampleBaseFare));
                    totalAmountText.setText(getString(R.string.sampleBaseFare));
                    refundAmountSummaryText.setText(getString(R.string.sampleBaseFare));
                }
            }
            updateRefundOptions();
        } else {
            checkBoxImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
            fullRefundChecked = true;
            if (cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges() != null) {
                if (!cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges().equalsIgnoreCase("")) {
                    abhiBusChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getPrimeCancelDetails().getAbhibuscharges()));
                } else {
                    abhiBusChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            if (cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges() != null) {
                if (!cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges().equalsIgnoreCase("")) {
                    cancellationChargesText.setText(getString(R.string.rupee_string_with_value_heading, cancelTicketResponse.getPrimeCancelDetails().getCancellationcharges()));
                } else {
                    cancellationChargesText.setText(getString(R.string.sampleBaseFare));
                }
            }
            layoutLanding.setVisibility(View.VISIBLE);
            boardingLayout.setVisibility(View.GONE);
            // The prime summary is recalculated only when the server reports seats other than "0",
            // using the count of seats the user selected.
            if (cancelTicketResponse.getPrimeCancelDetails().getAvailSeats() != null &&
                    !cancelTicketResponse.getPrimeCancelDetails().getAvailSeats().equals("0")) {
                updateRefundSummary(cancelTicketResponse.getPrimeCancelDetails().getAvailSeats(), selectedSeatNumbers.size());
            }
            updateRefundOptions();
        }
    }

    /**
     * Same row logic as the other fare lists, written into refundInfoLayout.
     */
    private void populateTotalFares(ArrayList<ABTripFareDetails> totalFares) {
        refundInfoLayout.removeAllViews();
        for (int i = 0; i < totalFares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(totalFares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, totalFares.get(i).getAmount()));
            if (totalFares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                refundInfoLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(totalFares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    refundInfoLayout.addView(fareView);
                } else {
                    refundInfoLayout.addView(fareView);
                }
            }
        }
    }

    /**
     * Any failure, including a null origin or a date-format error, is caught so analytics never
     * interrupts the cancellation flow.
     */
    private void trackCancellationEvent(ABCancelTicketDetails cancelRequest, ConfirmCancelResponse confirmResponse) {
        try {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("onward_journey_date", cancelRequest.getJourney_Date());
            if (cancelTicketResponse != null && cancelTicketResponse.getCancellationDetails() != null &&
                    cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
                eventParams.put("is_partial_cancellation", cancelTicketResponse.getCancellationDetails().getIsPartialCancellable());
            }
            eventParams.put("return_amount", confirmResponse.getReturn_amount());
            eventParams.put("ticket_number", confirmResponse.getTicket_num());
            if (cancelChecked) {
                eventParams.put("abhicash_wallet_selected", "YES");
            } else {
                eventParams.put("abhicash_wallet_selected", "NO");
            }
            if (cancelRequest.getSource_name() != null) {
                eventParams.put("source", cancelRequest.getSource_name());
            }
            if (confirmResponse.getSource_Id() != null) {
                eventParams.put("source_id", confirmResponse.getSource_Id());
            }
            if (cancelRequest.getDest_name() != null) {
                eventParams.put("destination", cancelRequest.getDest_name());
            }
            if (confirmResponse.getDestination_Id() != null) {
                eventParams.put("destination_id", confirmResponse.getDestination_Id());
            }
            if (cancelRequest.getOperatorName() != null) {
                eventParams.put("operator", cancelRequest.getOperatorName());
            }
            // Only the exact origin "From Trips" (case-insensitive) is reported as bookings; every
            // other value is reported as menu.
            if (origin.equalsIgnoreCase("From Trips")) {
                eventParams.put("origin", "bookings");
            } else {
                eventParams.put("origin", "menu");
            }
            // The prime refund is counted when primeCheck matches the app's "true" string or "Y".
            if (confirmResponse.getPrimeCheck() != null &&
                    (confirmResponse.getPrimeCheck().equalsIgnoreCase(getString(R.string.set_true)) ||
                    confirmResponse.getPrimeCheck().equalsIgnoreCase("Y"))) {
                eventParams.put("isprime_refund", "Yes");
            } else {
                eventParams.put("isprime_refund", "No");
            }
            // These patterns use "mm" (minutes), not "MM", and are passed to appUtils.formatDate
            // as written.
            String journeyDate = appUtils.formatDate("dd-mm-yyyy", "yyyy-mm-dd", cancelRequest.getJourney_Date());
            eventParams.put("days_in_advance", String.valueOf(appUtils.getDaysUntilDate(journeyDate)));
            appUtils.trackEvent("Android_Booking_cancellation", eventParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call permission is needed.
     * The exception is caught for devices with no dialer.
     */
    private void dialSupport(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:04000000000")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateAdditionalFares(ArrayList<ABTripFareDetails> additionalFares) {
        abhiCashOptionLayout.removeAllViews();
        for (int i = 0; i < additionalFares.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fareView = inflater.inflate(R.layout.row_fare_item_layout, null, false);
            fareView.setId(i);
            TextView fareType = fareView.findViewById(R.id.fareTypeTextView);
            TextView amount = fareView.findViewById(R.id.amountTextView);
            fareType.setTextColor(getResources().getColor(R.color.blueTextColor));
            amount.setTextColor(getResources().getColor(R.color.blueTextColor));
            fareType.setText(additionalFares.get(i).getTitle());
            amount.setText(getResources().getString(R.string.rupee_string_with_value, additionalFares.get(i).getAmount()));
            if (additionalFares.get(i).getAmount().equalsIgnoreCase("FREE")) {
                abhiCashOptionLayout.addView(fareView);
            } else {
                double value = Double.parseDouble(additionalFares.get(i).getAmount().replaceAll(",", ""));
                if (value > 0) {
                    abhiCashOptionLayout.addView(fareView);
                } else {
                    abhiCashOptionLayout.addView(fareView);
                }
            }
        }
    }

    /**
     * Looks up failed orders for this trip using its order, track and payment reference ids. The
     * result comes back through this screen's callback.
     */
    private void confirmCancellation() {
        ABRequest request = new ABRequest();
        request.setOrder_id(trip.getOrder_id());
        request.setTrackId(trip.getTrackId());
        request.setPgRefId(trip.getPaymentRefId());
        ABApiClient.getInstance().fetchFailureOrders(request, this);
    }
	private boolean fareExpanded;
	private String cancelStatusCode;

	private void toggleFareDetails(View view) {
		// The fare section cannot be toggled while a cancellation is pending or when the screen
		// was opened from the cancel ticket flow.
		if (cancelPending || originTag.equalsIgnoreCase("ABCancelTicketFragment")) return;
		expanded = !expanded;
		if (expanded) {
			collapseImageView.setRotation(180);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			collapseImageView.setRotation(0);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	private void openTracking(View view) {
		trackBusEvent(this.trip);
		if (this.trip != null && this.trip.getTrackBusURL() != null && !TextUtils.isEmpty(this.trip.getTrackBusURL())) {
			Uri fTRackUri = Uri.parse(this.trip.getTrackBusURL());
			// Links that carry a service parameter open tracking through the query values and stop
			// here. The Intent below is only used for the other link forms.
			if (this.trip.getTrackBusURL().contains("?service=")) {
				String trackingURL = fTRackUri.getQueryParameter("service");
				String titleStr = fTRackUri.getQueryParameter("track_service");
				if (trackingURL != null && !trackingURL.equalsIgnoreCase("")) {
					openBusTracking(trackingURL, "Tracking");
				}
				if (titleStr != null && !titleStr.equalsIgnoreCase("")) {
					openBusTracking(titleStr, "Tracking");
				}
				return;
			}
			Intent intent = new Intent(this, ABTrackingActivity.class);
			if (this.trip != null && this.trip.getTrackBusURL() != null && !TextUtils.isEmpty(this.trip.getTrackBusURL())) {
				intent.putExtra("trackingURL", this.trip.getTrackBusURL());
			}
			intent.putExtra("origin", origin);
			if (this.trip.getTicketNo() != null) {
				intent.putExtra("ticketNo", this.trip.getTicketNo());
			}
			if (this.trip.getJourneyDate() != null) {
				intent.putExtra("journeyDate", this.trip.getJourneyDate());
			}
			// Only the text after the first "redirectUrl=" is parsed as its own URI. The tracking
			// activity starts when there is no such part or that URI has no fTrack value; with
			// fTrack, its path is opened directly instead.
			if (this.trip.getTrackBusURL().contains("redirectUrl=")) {
				fTRackUri = Uri.parse(this.trip.getTrackBusURL().split("redirectUrl=")[1]);
				String trackingURL = fTRackUri.getQueryParameter("fTrack");
				String titleStr = fTRackUri.getQueryParameter("title");
				if (trackingURL != null && !TextUtils.isEmpty(trackingURL)) {
					openBusTracking(fTRackUri.getPath(), titleStr);
				} else {
					startActivity(intent);
				}
			} else {
				startActivity(intent);
			}
		}
	}

	private void showFareDetails(ArrayList<ABTripFareDetails> list) {
		LinearLayout layout = findViewById(com.app.abhibus.R.id.refundAmountListLayout);
		// The list is cleared first, so calling this again replaces the rows instead of adding to
		// them.
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_fare_item_layout, null, false);
			// Row ids are the list index, so they only need to be unique within this layout.
			view.setId(x);
			TextView amount = view.findViewById(com.app.abhibus.R.id.fareTypeTextView);
			TextView amountFare = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView strikeOff = view.findViewById(com.app.abhibus.R.id.amountStrikeOffTextView);

			amount.setText(list.get(x).getTitle());

			if (list.get(x).getStrikeAmount() != null && !list.get(x).getStrikeAmount().equalsIgnoreCase(""))
				strikeOff.setVisibility(View.VISIBLE);

			strikeOff.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getStrikeAmount()));
			strikeOff.setPaintFlags(strikeOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			amountFare.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));

			// An empty or absent colour leaves the layout's default text colour in place.
			if (list.get(x).getColor() != null && !list.get(x).getColor().equalsIgnoreCase("")) {
				amountFare.setTextColor(Color.parseColor(list.get(x).getColor()));
			}

			// This numeric check decides visibility last and overrides the empty-string check
			// above. Commas are stripped first, so "1,250.00" parses as 1250.0; a zero strike
			// amount hides the struck-off text.
			if (Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) == 0) {
				strikeOff.setVisibility(View.GONE);
			} else if (Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) > 0) {
				strikeOff.setVisibility(View.VISIBLE);
			}

			// Rows where both the struck-off and the actual amount are zero are skipped
			if (!(Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) == 0 && Double.parseDouble(list.get(x).getAmount().replaceAll(",", "")) == 0))
				layout.addView(view);
		}
	}

	private void loadUser() {
		// appUtils decides whether a user exists, but the user is read from the shared
		// AppPreferences instance.
		if (appUtils.getUser() != null) {
			this.user = AppPreferences.getInstance().getUser();
		}
	}

	private void updateTripViews(View view) {
		// Cancelled trips only show the cancelled card and return early. cardExpanded is left
		// unchanged on this path.
		if (this.trip != null && this.trip.getType() != null && this.trip.getType().equalsIgnoreCase(getString(com.app.abhibus.R.string.cancelled))) {
			refundDetailsLayout.setVisibility(View.GONE);
			refundInfoLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
			cancelReasonLayout.setVisibility(View.GONE);
			cancelledCard.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			return;
		}
		// Every call flips the expanded state, so the same call both opens and closes the
		// pending-cancel details.
		cardExpanded = !cardExpanded;
		if (cancelPending) {
			actionLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			if (arrowsExpanded) {
				// Collapsing while the arrows are expanded also drops the refund breakup and hides
				// the passenger list.
				if (!cardExpanded) {
					hasRefundBreakup = false;
					cancelPassengersLayout.setVisibility(View.GONE);
				}

				arrowImageBottom.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			}

			refundInfoLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			cancelReasonLayout.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
			// The waived-off and assured cards are shown only while the details are collapsed, the
			// opposite of the refund section.
			if (hasWaivedOff) {
				assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
				waivedOffCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
			}

			if (assuredChargesShown) {
				assuredLayout.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
				assuredCancelCard.setVisibility(cardExpanded ? View.GONE : View.VISIBLE);
			}

			headerLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			contactDivider.setVisibility(View.VISIBLE);
			fareArrowIcon.setVisibility(cardExpanded ? View.VISIBLE : View.GONE);
		}
		// These run for every trip that is not cancelled, after the branch above. They leave the
		// cancel reason visible even when the branch hid it.
		refundDetailsLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		cancelReasonLayout.setVisibility(View.VISIBLE);
		fareExpanded2 = true;
		// The background colour and the analytics event tell a pending cancellation apart from a
		// plain fare view.
		if (cancelPending) {
			cancelReasonLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.light_red));
			trackScreenEvent("pre_cancel_refund_details_viewed");
		} else {
			cancelReasonLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
			headerLayout.setVisibility(View.GONE);
			arrowImageBottom.setVisibility(View.GONE);
			contactDivider.setVisibility(View.VISIBLE);
			trackScreenEvent("trip_detail_fare_details_viewed");
		}
	}

	private void trackCancelTicketEvent() {
		// Analytics failures are caught and only logged, so they cannot interrupt the cancel flow.
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("Category", "Search Bus Screen/Trips/Upcoming");
			params.put("Action", "Search Bus Screen/Trips/Upcoming-Cancel Ticket");
			params.put("Label", "Users try to cancel their ticket");
			appUtils.sendAnalyticsEvent("Cancel Ticket", params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showNonRefundableFares(ArrayList<ABNonRefundDareResponse> list) {
		LinearLayout layout = findViewById(com.app.abhibus.R.id.refundAmountListLayout);
		// The list is cleared first, so calling this again replaces the rows instead of adding to
		// them.
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_fare_item_layout, null, false);
			view.setId(x);
			TextView amount = view.findViewById(com.app.abhibus.R.id.fareTypeTextView);
			TextView amountFare = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView strikeOff = view.findViewById(com.app.abhibus.R.id.amountStrikeOffTextView);

			amount.setText(list.get(x).getTitle());

			if (list.get(x).getStrikeAmount() != null && !list.get(x).getStrikeAmount().equalsIgnoreCase(""))
				strikeOff.setVisibility(View.VISIBLE);

			strikeOff.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getStrikeAmount()));
			strikeOff.setPaintFlags(strikeOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			amountFare.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));

			if (list.get(x).getColor() != null && !list.get(x).getColor().equalsIgnoreCase("")) {
				amountFare.setTextColor(Color.parseColor(list.get(x).getColor()));
			}

			// This numeric check decides visibility last and overrides the empty-string check
			// above. Commas are stripped first, so "1,250.00" parses as 1250.0; a zero strike
			// amount hides the struck-off text.
			if (Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) == 0) {
				strikeOff.setVisibility(View.GONE);
			} else if (Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) > 0) {
				strikeOff.setVisibility(View.VISIBLE);
			}

			// Rows where both the struck-off and the actual amount are zero are skipped
			if (!(Double.parseDouble(list.get(x).getStrikeAmount().replaceAll(",", "")) == 0 && Double.parseDouble(list.get(x).getAmount().replaceAll(",", "")) == 0))
				layout.addView(view);
		}

	}

	/**
	 * The bold span starts one character before the inserted text, so the trailing space of the
	 * opening sentence is bold too. The opening is 53 characters long, so for a 10-character
	 * darshanIncluded the span covers 52 to 63. The spans are joined through toString(), so only
	 * this one bold span survives.
	 */
	private SpannableStringBuilder buildDarshanNote(String darshanIncluded) {
		SpannableString spanStart = new SpannableString("* Hope you have a safe darshan. This ticket includes ");
		SpannableString spanEnd = new SpannableString(" for your visit to Tirumala Temple.");
		SpannableString spannableString = new SpannableString(darshanIncluded);

		// Joining the strings this way keeps only the text. The offsets below are counted against
		// this joined text.
		SpannableStringBuilder sb = new SpannableStringBuilder(
				spanStart + "" + spannableString.toString() + spanEnd);
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				spanStart.length() - 1,
				spanStart.length() + spannableString.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;
	}


	/**
	 * The terms screen is opened with the prime flag set and the stored terms URL.
	 */
	private void openTerms(View view) {
		Intent intent = new Intent(this, ABTermsFragment.class);
		intent.putExtra("termsURL", this.termsUrl);
		intent.putExtra("isFromPrime", true);
		this.startActivity(intent);
	}

	private void showRefundStatus(ArrayList<RefundStatusResponse> list) {
		LinearLayout layout = (LinearLayout) findViewById(com.app.abhibus.R.id.refundStatusLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.refund_item_below_card, null, false);
			view.setId(x);
			TextView status = (TextView) view.findViewById(com.app.abhibus.R.id.refundStatusTextView);
			TextView amount = (TextView) view.findViewById(com.app.abhibus.R.id.amountTextView);
			View line = (View) view.findViewById(com.app.abhibus.R.id.refundView);
			TextView payType = (TextView) view.findViewById(com.app.abhibus.R.id.payTypeNameTextView);
			ImageView payTypeImage = (ImageView) view.findViewById(com.app.abhibus.R.id.refundIconImageView);
			View verticalLine = (View) view.findViewById(com.app.abhibus.R.id.lineView);
			// The pay type name is matched ignoring case. Any name other than upi or abhicash gets
			// the card icon.
			if (list.get(x).getPayTypeName().equalsIgnoreCase("upi")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_upi);
			} else if (list.get(x).getPayTypeName().equalsIgnoreCase("abhicash")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_tab_s_abhicashd);
			} else {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_creditcard);
			}
			amount.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));
			payType.setText(list.get(x).getPayTypeName());
			// With no status, the row keeps the layout's default status text and colours.
			if (list.get(x).getStatus() != null) {
				if (list.get(x).getStatus().equalsIgnoreCase("REFUNDED")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
				} else if (list.get(x).getStatus().equalsIgnoreCase("IN PROGRESS")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
				} else {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
					line.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.red));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
				}
				status.setText(list.get(x).getStatus());
			}
			// The last row hides its connector line so the timeline ends at the final entry.
			if (x == list.size() - 1) {
				verticalLine.setVisibility(View.GONE);
			}

			layout.addView(view);
		}
		// The same list also fills the amount summary, so both sections always show the same
		// entries.
		showRefundAmounts(list);
	}

	private void showRefundAmounts(ArrayList<RefundStatusResponse> list) {
		LinearLayout layout = (LinearLayout) findViewById(com.app.abhibus.R.id.refundStatusAmountLayout);
		layout.removeAllViews();
		for (int x = 0; x < list.size(); x++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.app.abhibus.R.layout.row_refund_item_layout, null, false);
			view.setId(x);
			TextView status = view.findViewById(com.app.abhibus.R.id.refundStatusTextView);
			TextView amount = view.findViewById(com.app.abhibus.R.id.amountTextView);
			TextView payType = view.findViewById(com.app.abhibus.R.id.payTypeNameTextView);
			TextView refundText = view.findViewById(com.app.abhibus.R.id.refundTextView);
			ImageView payTypeImage = view.findViewById(com.app.abhibus.R.id.refundIconImageView);
			View verticalLine = (View) view.findViewById(com.app.abhibus.R.id.lineView);

			if (list.get(x).getPayTypeName().equalsIgnoreCase("upi")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_upi);
			} else if (list.get(x).getPayTypeName().equalsIgnoreCase("abhicash")) {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_tab_s_abhicashd);
			} else {
				payTypeImage.setImageResource(com.app.abhibus.R.drawable.ic_creditcard);
			}
			amount.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, list.get(x).getAmount()));
			payType.setText(list.get(x).getPayTypeName());

			// An empty refund text hides the view instead of showing a blank line.
			if (list.get(x).getRefundText() != null && !list.get(x).getRefundText().equalsIgnoreCase("")) {
				refundText.setText(list.get(x).getRefundText());
			} else {
				refundText.setVisibility(View.GONE);
			}

			if (list.get(x).getStatus() != null) {
				if (list.get(x).getStatus().equalsIgnoreCase("REFUNDED")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_green));
				} else if (list.get(x).getStatus().equalsIgnoreCase("INPOGRESS")) {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.refund_yellow));
				} else {
					status.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
					amount.setTextColor(getResources().getColor(com.app.abhibus.R.color.red));
				}
				status.setText(list.get(x).getStatus());
			}
			// The last row hides its connector line so the timeline ends at the final entry.
			if (x == list.size() - 1) {
				verticalLine.setVisibility(View.GONE);
			}
			layout.addView(view);
		}
	}
    private TextView cancelErrorText;
    CardView cancelDetailsCard;
    private TextView newPnrLabel;
    private LinearLayout ticketInfoLayout;
    private TextView newPnrText;
    private CardView assuredCard;
    private TextView cancelledSeatsText;
    private TextView boardingPlaceText;
    private TextView boardingTimeText;
    private View cancelDivider;
    private TextView totalRefundText;
    private TextView cancelMessageText;
    private TextView busStartTimeText;
    private TextView ticketStatusText;
    private ConstraintLayout successLayout;
    private TextView passengerNameText;
    private TextView assuredWaivedOffText;
    private ABCustomTextView termsTextView;
    private TextView assuredWaivedOffSubText;
    private boolean isFetchingNewPnr;
    private TextView refundedAmountText;
    private TextView bookAgainText;
    private ABTrip savedTrip;
    private TextView homeText;
    private LinearLayout cancelActionLayout;
    private CardView waivedOffInfoCard;
    private CardView fareSummaryCard;
    private LinearLayout fareDetailsLayout;
    private LinearLayout cancelSuccessLayout;
    private CardView homeCard;
    private View cancelButtonDivider;
    private LinearLayout cancelConfirmLayout;
    private TextView refundSubTitleText;
    private CardView bookAgainCard;
    private TextView refundSubTitleSummaryText;
    private TextView ticketStatusLabel;
    private LinearLayout faqLayout;
    private LinearLayout selectPassengersLayout;
    private TextView sourceText;
    private LinearLayout fareBreakupLayout;
    private RelativeLayout fareHeaderLayout;
    private LinearLayout chargesLayout;
    private RelativeLayout nonRefundableHeaderLayout;
    private ImageView ticketArrowImage;
    private TextView nonRefundableAmountText;
    private LinearLayout nonRefundableDetailsLayout;
    CardView cancelHeaderCard;
    private TextView destinationText;
    private LinearLayout serviceNumberLayout;
    private LinearLayout refundModeLayout;
    private ImageView faqArrowImage;
    private LinearLayout contactLayout;
    private ImageView fareArrowImage;
    private TextView chargesHeadingText;
    private View cancelBottomDivider;
    private TextView arrivalTimeText;
    private LinearLayout passengerDetailsLayout;
    private ImageView busLogoImage;
    private View bottomSheetView;
    private TtdSlotBookingBottomSheet slotBookingBottomSheet;
    private ImageView shareImage;
    private boolean isFaqLoaded;
    private ArrayList<TripPassengers> tripPassengers;
    private TextView faqTitleText;
    private LinearLayout offersLayout;
    private String cancelReason;
    private boolean isCancelSectionExpanded;
    private boolean hasAssuredCharges;
    private boolean isRefundSectionExpanded;
    private boolean isFaqExpanded;
    private boolean isPassengerDetailsExpanded;
    private boolean isPassengerListExpanded;
    private boolean isFareExpanded;
    private boolean isConfirmPending;
    private boolean isRefundPolicyShown;
    private boolean isTicketDetailsExpanded;

    @Override
    public void onConfirmCancelResponse(ConfirmCancelResponse response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                cancelHeaderCard.setCardBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
                // The scroll is posted so it runs after this batch of visibility changes has been
                // laid out.
                scrollView.post(() -> scrollUp());
                cancelConfirmLayout.setVisibility(View.GONE);
                cancelDivider.setVisibility(View.GONE);
                cancelSuccessLayout.setVisibility(View.VISIBLE);
                cancelButtonDivider.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                selectPassengersLayout.setVisibility(View.GONE);
                cancelPolicyLayout.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.GONE);
                // A repeat count of 0 plays the tick once, so the end listener below fires exactly
                // once.
                successAnimationView.setRepeatCount(0);
                successAnimationView.setAnimation(com.app.abhibus.R.raw.tick_animation);
                successAnimationView.playAnimation();
                nonRefundableHeaderLayout.setVisibility(View.GONE);
                cancelBottomDivider.setVisibility(View.GONE);
                cancelButtonCard.setVisibility(View.GONE);
                refundModeLayout.setVisibility(View.GONE);
                isCancelSectionExpanded = false;
                isRefundSectionExpanded = false;
                passengerDetailsLayout.setVisibility(View.GONE);
                ticketInfoLayout.setVisibility(View.VISIBLE);
                ticketArrowImage.setRotation(0.0f);
                isTicketDetailsExpanded = false;
                // The bottom sheet closes once the success tick has played
                successAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ABTripDetailViewFragment.this.bottomSheetDialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
                if (response.getNonRefundableAmount() != null) {
                    nonRefundableAmountText.setText("(-)" + getString(com.app.abhibus.R.string.rupee_string_with_value,
                            response.getNonRefundableAmount()));
                }
                // Each expand flag from the server counts as on only when it equals "1", ignoring
                // case. Null, empty or any other value leaves the section collapsed.
                if (response.getExpand_faqs() != null && !response.getExpand_faqs().isEmpty()
                        && response.getExpand_faqs().equalsIgnoreCase("1")) {
                    isFaqExpanded = true;
                    faqLayout.setVisibility(View.VISIBLE);
                    faqArrowImage.setRotation(180.0f);
                } else {
                    faqLayout.setVisibility(View.GONE);
                    faqArrowImage.setRotation(0.0f);
                    isFaqExpanded = false;
                }
                if (response.getExpand_fares() != null && !response.getExpand_fares().isEmpty()
                        && response.getExpand_fares().equalsIgnoreCase("1")) {
                    // When expanded, the fare breakup replaces the summary card, and the header
                    // and arrow are hidden so the breakup cannot be collapsed again.
                    fareSummaryCard.setVisibility(View.GONE);
                    fareBreakupLayout.setVisibility(View.VISIBLE);
                    fareDetailsLayout.setVisibility(View.VISIBLE);
                    refundBreakupLayout.setVisibility(View.VISIBLE);
                    nonRefundableHeaderLayout.setVisibility(View.VISIBLE);
                    nonRefundableDetailsLayout.setVisibility(View.VISIBLE);
                    fareHeaderLayout.setVisibility(View.GONE);
                    fareArrowImage.setVisibility(View.GONE);
                    nonRefundableHeaderLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.light_red));
                    isFareExpanded = true;
                } else {
                    fareSummaryCard.setVisibility(View.VISIBLE);
                    fareBreakupLayout.setVisibility(View.GONE);
                    fareDetailsLayout.setVisibility(View.GONE);
                    fareHeaderLayout.setVisibility(View.GONE);
                    refundBreakupLayout.setVisibility(View.GONE);
                    nonRefundableHeaderLayout.setVisibility(View.GONE);
                    nonRefundableDetailsLayout.setVisibility(View.GONE);
                    fareArrowImage.setVisibility(View.GONE);
                    isFareExpanded = false;
                }
                if (response.getExpand_passenger_details() != null && !response.getExpand_passenger_details().isEmpty()
                        && response.getExpand_passenger_details().equalsIgnoreCase("1")) {
                    isPassengerListExpanded = true;
                    isPassengerDetailsExpanded = true;
                } else {
                    isPassengerListExpanded = false;
                    isPassengerDetailsExpanded = false;
                }
                // Seat statuses are rebuilt only when both the server list and the local list are
                // non-empty. If the local list is empty, the server's list is not copied in, and
                // showPassengers receives whatever the local list holds, which may be null.
                if (response.getCancelledPassengersList() != null && response.getCancelledPassengersList().size() > 0) {
                    if (cancelledPassengers != null && cancelledPassengers.size() > 0) {
                        // Matching counts are treated as a full cancellation. The server's list
                        // replaces the local one and every seat in it is marked Cancelled. This is
                        // decided by count alone, not by comparing seat numbers.
                        if (response.getCancelledPassengersList().size() != cancelledPassengers.size()) {
                            // Partial cancellation: mark only the seats returned by the server
                            for (int passengerIndex = 0; passengerIndex < cancelledPassengers.size(); passengerIndex++) {
                                for (int cancelledIndex = 0; cancelledIndex < response.getCancelledPassengersList().size(); cancelledIndex++) {
                                    // Seat numbers are compared ignoring case. A local seat with a
                                    // null seat number would throw here.
                                    if (cancelledPassengers.get(passengerIndex).getSeat_Num()
                                            .equalsIgnoreCase(response.getCancelledPassengersList().get(cancelledIndex).getSeat_Num())) {
                                        ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                        passenger.setSeatStatus("Cancelled");
                                        cancelledPassengers.set(passengerIndex, passenger);
                                    } else {
                                        ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                        // A seat with no match keeps any status it already has.
                                        // Only a null or empty status is normalised to "".
                                        if (passenger.getSeatStatus() == null || passenger.getSeatStatus().length() <= 0) {
                                            passenger.setSeatStatus("");
                                            cancelledPassengers.set(passengerIndex, passenger);
                                        }
                                    }
                                }
                            }
                        } else {
                            cancelledPassengers = response.getCancelledPassengersList();
                            for (int passengerIndex = 0; passengerIndex < cancelledPassengers.size(); passengerIndex++) {
                                ABCancelPassengerDetails passenger = cancelledPassengers.get(passengerIndex);
                                passenger.setSeatStatus("Cancelled");
                                cancelledPassengers.set(passengerIndex, passenger);
                            }
                        }
                    }
                    showPassengers(cancelledPassengers);
                }
                // Both request flags are cleared so the confirm step is not treated as still
                // pending.
                isCancelRequested = false;
                isConfirmPending = false;
                // A null or empty return amount is stored as "", so later readers never see null.
                if (response.getReturn_amount() != null && !response.getReturn_amount().isEmpty()) {
                    returnAmount = response.getReturn_amount();
                } else {
                    returnAmount = "";
                }
                trackBookingEvent("confirm_cancel_details_viewed", "", "Cancelled");
                AbhiBus.cleverTapInstance.incrementValue("cancellations", 1);
                if (response.getFareDetails() != null) {
                    response.getFareDetails().size();
                }
                if (response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
                    showNonRefundableFares(response.getNonRefundFareDdetails());
                }
                if (cancelTicketResponse != null && cancelTicketResponse.getTicketdetails() != null) {
                    trackCancellationEvent(cancelTicketResponse.getTicketdetails(), response);
                }
                if (response.getMessage() != null) {
                    cancelMessageText.setText(response.getMessage());
                } else {
                    cancelMessageText.setText(getString(com.app.abhibus.R.string.cancel_success));
                }
                trackCancelTicketEvent();
                isCancelled = true;
                // Marking trips and tickets as unsynced forces both lists to reload, so they pick
                // up the cancelled state.
                LoadDetails details = new LoadDetails();
                details.setSyncDate(appUtils.getFormattedCurrentDateTime());
                details.setSyncStatus(Boolean.FALSE);
                appUtils.setLoadTripsDetails(details);
                appUtils.setLoadAbhicashDetails(details);
                refundAmountText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value, response.getReturn_amount()));
                cancelledSeatsText.setText(response.getCancelled_seats());
                // This block assumes cancelTicketResponse and its ticket details are non-null. The
                // guard a few lines above only skips the tracking event.
                boardingPlaceText.setText(cancelTicketResponse.getTicketdetails().getBoarding_Place_Name());
                boardingTimeText.setText(cancelTicketResponse.getTicketdetails().getBoardingTimeTwfFormat());
                busTypeText.setText(cancelTicketResponse.getTicketdetails().getLayoutType());
                operatorNameText.setText(cancelTicketResponse.getTicketdetails().getOperatorName());
                busStartTimeText.setText(cancelTicketResponse.getTicketdetails().getBusStartTimeTwfFormat());
                passengerNameText.setText(response.getName());
                if (response.getSource_Id() != null) {
                    sourceId = response.getSource_Id();
                }
                if (response.getDestination_Id() != null) {
                    destinationId = response.getDestination_Id();
                }
                // Refund options and non-refundable fares are saved against the ticket number only
                // when no user is held. A null ticket number leaves the ticket field unset on the
                // saved rows.
                if (user == null) {
                    // Guest bookings keep the refund details locally
                    if (response.getRefundOptions() != null && response.getRefundOptions().size() > 0) {
                        for (RefundStatusResponse refundOption : response.getRefundOptions()) {
                            if (refundOption != null) {
                                if (response.getTicket_num() != null) {
                                    refundOption.setTicketNo(response.getTicket_num());
                                }
                                refundOption.save();
                            }
                        }
                    }
                    if (response.getNonRefundFareDdetails() != null && response.getNonRefundFareDdetails().size() > 0) {
                        for (ABNonRefundDareResponse nonRefundFare : response.getNonRefundFareDdetails()) {
                            if (nonRefundFare != null) {
                                if (response.getTicket_num() != null) {
                                    nonRefundFare.setTicketNo(response.getTicket_num());
                                }
                                nonRefundFare.save();
                            }
                        }
                    }
                }
                updateCancelledTripViews();
                refundedAmountText.setText(getResources()
                        .getString(com.app.abhibus.R.string.rupee_string_with_value, response.getReturn_amount()));
                cancelActionLayout.setVisibility(View.GONE);
                homeCard.setVisibility(View.VISIBLE);
                bookAgainCard.setVisibility(View.VISIBLE);
                homeText.setText("HOME");
                bookAgainText.setText("BOOK AGAIN");
                headerTitleText.setText(appUtils.createRobotoSpannable(getString(com.app.abhibus.R.string.cancelled_trips) + " Ticket Details"));
                bookAgainMode = true;
                // Float.parseFloat throws on a non-numeric amount, and an empty string counts as
                // non-numeric. Only null is checked here. Example: "250.5" is shown as "250.50".
                if (response.getReturn_amount() != null) {
                    totalRefundText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value,
                            String.format("%.2f", Float.parseFloat(response.getReturn_amount()))));
                    refundAmountSummaryText.setText(getString(com.app.abhibus.R.string.rupee_string_with_value,
                            String.format("%.2f", Float.parseFloat(response.getReturn_amount()))));
                }
                if (response.getRefundSubTitle() != null) {
                    refundSubTitleSummaryText.setText(response.getRefundSubTitle());
                    refundSubTitleText.setText(response.getRefundSubTitle());
                }
                if (response.getFrequentlyAskedQues() != null) {
                    if (response.getFrequentlyAskedQues().getTitle() != null) {
                        faqTitleText.setText(response.getFrequentlyAskedQues().getTitle());
                    }
                    if (response.getFrequentlyAskedQues().getQuestions() != null
                            && response.getFrequentlyAskedQues().getQuestions().size() > 0) {
                        populateFaqs(response.getFrequentlyAskedQues().getQuestions(),
                                response.getFrequentlyAskedQues().getTitle());
                    }
                }
                if (response.getRefundOptions() != null && response.getRefundOptions().size() > 0) {
                    showRefundStatus(response.getRefundOptions());
                }
                // A non-null new PNR means only some seats were cancelled, and the remaining seats
                // were reissued under that PNR.
                if (response.getNewPNR() != null) {
                    newPnrText.setText(response.getNewPNR());
                    newPnrLabel.setVisibility(View.VISIBLE);
                    newPnrText.setVisibility(View.VISIBLE);
                    appUtils.onEventLogged("Partial Cancelled Trip", 1);
                    List<ABTrip> trips;
                    try {
                        // The lookup failing is logged and treated the same as finding no stored
                        // trip.
                        trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                        trips = null;
                    }
                    if (trips != null && trips.size() > 0) {
                        savedTrip = new ABTrip();
                        savedTrip = trips.get(0);
                    }
                    // A stored isLoggedIn of "0" marks a guest booking. Only then is the new PNR
                    // ticket fetched, using the mobile number from this response.
                    if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                        // Guest booking: load the ticket issued under the new PNR
                        if (appUtils.isNetworkConnected()) {
                            if (user != null) {
                                // An empty key is sent when no user is held.
                                cancelRequest.setKey(user.getKey());
                            } else {
                                cancelRequest.setKey("");
                            }
                            cancelRequest.setTicket_num(response.getNewPNR());
                            cancelRequest.setPhoneNum(response.getMobile());
                            // This flag lets the trip callback tell that the incoming details
                            // belong to the new PNR.
                            isFetchingNewPnr = true;
                            showLoader();
                            ABApiClient.getInstance().fetchTicketDetails(cancelRequest, this);
                        } else {
                            showErrorMessage(getString(com.app.abhibus.R.string.no_internet_connection));
                        }
                    }
                } else {
                    appUtils.onEventLogged("Cancelled Trip", 1);
                    newPnrText.setVisibility(View.GONE);
                    newPnrLabel.setVisibility(View.GONE);
                }
                // The stored trip is looked up again so the guest-booking update below runs
                // whether or not a new PNR was issued.
                List<ABTrip> trips;
                try {
                    trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                    trips = null;
                }
                if (trips != null && trips.size() > 0) {
                    savedTrip = new ABTrip();
                    savedTrip = trips.get(0);
                }
                // Only guest bookings copy the cancellation figures into the stored trip and mark
                // it with the cancelled type, because this screen is their local record.
                if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                    if (savedTrip.getSourceId() != null) {
                        sourceId = savedTrip.getSourceId();
                    }
                    if (savedTrip.getDestinationId() != null) {
                        destinationId = savedTrip.getDestinationId();
                    }
                    if (response.getAdult_Seats() != null) {
                        savedTrip.setSelectedSeats(response.getAdult_Seats());
                    }
                    if (response.getReturn_amount() != null) {
                        savedTrip.setReturnAmount(response.getReturn_amount());
                    }
                    if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("")) {
                        savedTrip.setWaivedOffText(response.getWaivedOffText());
                    }
                    if (response.getNonRefundableAmount() != null) {
                        savedTrip.setNonRefundableAmount(response.getNonRefundableAmount());
                    }
                    if (response.getTotalAmount() != null) {
                        savedTrip.setTotalAmount(response.getTotalAmount());
                    }
                    if (response.getRefundSubTitle() != null) {
                        savedTrip.setRefundSubTitle(response.getRefundSubTitle());
                    }
                    if (response.getAmountPaidSubText() != null) {
                        savedTrip.setAmountPaidSubText(response.getAmountPaidSubText());
                    }
                    savedTrip.setType(getString(com.app.abhibus.R.string.cancelled));
                    savedTrip.save();
                }
                // The stored passengers for this ticket are reconciled against the comma-separated
                // cancelled_seats string. Example: "A1, A2" splits into "A1" and " A2", and each
                // seat is trimmed before comparing. A null cancelled_seats throws here.
                ArrayList<TripPassengers> storedPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                        cancelTicketResponse.getTicketdetails().getTicketNumber());
                tripPassengers = storedPassengers;
                if (storedPassengers != null && storedPassengers.size() > 0) {
                    for (int passengerIndex = 0; passengerIndex < tripPassengers.size(); passengerIndex++) {
                        String[] cancelledSeats;
                        if (response.getCancelled_seats().contains(",")) {
                            cancelledSeats = new String[response.getCancelled_seats().split(",").length];
                            cancelledSeats = response.getCancelled_seats().split(",");
                        } else {
                            cancelledSeats = new String[]{response.getCancelled_seats()};
                        }
                        for (String seat : cancelledSeats) {
                            if (tripPassengers.get(passengerIndex).getSeatNum().equalsIgnoreCase(seat.trim())) {
                                // The row is re-read by id, then the listed row is deleted, then
                                // the re-read copy is saved. If the save keeps the same id, the
                                // row returns with status Cancelled. If the re-read finds nothing,
                                // the row is simply deleted.
                                TripPassengers passenger = SugarRecord.findById(TripPassengers.class,
                                        tripPassengers.get(passengerIndex).getId());
                                if (passenger != null) {
                                    passenger.setSeatStatus("Cancelled");
                                }
                                tripPassengers.get(passengerIndex).delete();
                                if (passenger != null) {
                                    passenger.save();
                                }
                            } else if (appUtils.getCancelSeatSelection() != null
                                    && response.getNewPNR() != null && response.getNewPNR().length() > 0
                                    && !matchesAnySeat(tripPassengers.get(passengerIndex).getSeatNum(), cancelledSeats, true)) {
                                // A seat that was not cancelled was reissued under the new PNR, so
                                // its row leaves this ticket. Cancelled rows stay, and so does every
                                // row when no new PNR was issued.
                                TripPassengers passenger = SugarRecord.findById(TripPassengers.class,
                                        tripPassengers.get(passengerIndex).getId());
                                if (passenger != null) {
                                    passenger.setSeatStatus("Cancelled");
                                }
                                tripPassengers.get(passengerIndex).delete();
                            }
                        }
                    }
                }
                // The list is reloaded so it reflects the rows deleted and re-saved above.
                tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                        cancelTicketResponse.getTicketdetails().getTicketNumber());
                // Assured charges count only when the value is present, non-empty and not the
                // exact string "0.00". A value such as "0" still counts as a charge.
                if (response.getAssured_cancel_charges() != null && !response.getAssured_cancel_charges().isEmpty()
                        && !response.getAssured_cancel_charges().equalsIgnoreCase("0.00")) {
                    hasAssuredCharges = true;
                    assuredChargesCard.setVisibility(View.VISIBLE);
                    assuredCard.setVisibility(View.VISIBLE);
                    chargesLayout.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.GONE);
                    waivedOffInfoCard.setVisibility(View.GONE);
                    chargesHeadingText.setText(getString(com.app.abhibus.R.string.non_refundable_and_assured_charges));
                    if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("")) {
                        if (savedTrip != null) {
                            savedTrip.setWaivedOffText(response.getWaivedOffText());
                        }
                        assuredWaivedOffText.setText(response.getWaivedOffText());
                        assuredWaivedOffSubText.setText(response.getWaivedOffText());
                    }
                } else {
                    hasAssuredCharges = false;
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCard.setVisibility(View.GONE);
                    chargesHeadingText.setText(getString(com.app.abhibus.R.string.non_refundable_and_cancellation_charges));
                }
                // Waived-off text is shown only when assured charges are absent, so the two cards
                // are never visible together.
                if (response.getWaivedOffText() != null && !response.getWaivedOffText().equalsIgnoreCase("") && !hasAssuredCharges) {
                    if (savedTrip != null) {
                        savedTrip.setWaivedOffText(response.getWaivedOffText());
                    }
                    waivedOffInfoCard.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.VISIBLE);
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCard.setVisibility(View.GONE);
                    chargesLayout.setVisibility(View.VISIBLE);
                    hasWaivedOff = true;
                    applyTncLink(response.getWaivedOffText());
                } else {
                    waivedOffInfoCard.setVisibility(View.GONE);
                    waivedOffCard.setVisibility(View.GONE);
                    hasWaivedOff = false;
                }
                // A service number of "" or "0" is treated as absent and its row is hidden.
                if (response.getService_number() != null && !response.getService_number().equalsIgnoreCase("")
                        && !response.getService_number().equalsIgnoreCase("0")) {
                    serviceNumberText.setText(response.getService_number());
                    serviceNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    serviceNumberLayout.setVisibility(View.GONE);
                }
            } else {
                cancelErrorText.setVisibility(View.VISIBLE);
                // A ticket that is already cancelled is handled as a cancellation: the data is
                // marked for resync, and for guest bookings the stored trip is updated. The error
                // text stays visible.
                if (response.getIs_already_cancelled() != null
                        && response.getIs_already_cancelled().equalsIgnoreCase("yes")) {
                    if (response.getMessage() != null) {
                        cancelErrorText.setText(response.getMessage());
                    } else {
                        cancelErrorText.setText("This ticket cannot be cancelled. Please find the Bus partner Cancellation Policy");
                    }
                    isCancelled = true;
                    LoadDetails details = new LoadDetails();
                    details.setSyncDate(appUtils.getFormattedCurrentDateTime());
                    details.setSyncStatus(Boolean.FALSE);
                    appUtils.setLoadTripsDetails(details);
                    appUtils.setLoadAbhicashDetails(details);
                    hideAllSections();
                    List<ABTrip> trips;
                    try {
                        trips = SugarRecord.find(ABTrip.class, "ticket_no=?", cancelTicketResponse.getTicketdetails().getTicketNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                        trips = null;
                    }
                    if (trips != null && trips.size() > 0) {
                        savedTrip = new ABTrip();
                        savedTrip = trips.get(0);
                    }
                    if (savedTrip != null && savedTrip.getIsLoggedIn() != null && savedTrip.getIsLoggedIn().equalsIgnoreCase("0")) {
                        if (savedTrip.getSourceId() != null) {
                            sourceId = savedTrip.getSourceId();
                        }
                        if (savedTrip.getDestinationId() != null) {
                            destinationId = savedTrip.getDestinationId();
                        }
                        if (cancelRequest.getCancel_seats() != null) {
                            savedTrip.setSelectedSeats(cancelRequest.getCancel_seats());
                        }
                        if (response.getReturn_amount() != null) {
                            // In this branch the return amount is stored as the trip's total
                            // amount, not its return amount.
                            savedTrip.setTotalAmount(response.getReturn_amount());
                        }
                        savedTrip.setType(getString(com.app.abhibus.R.string.cancelled));
                        savedTrip.save();
                        tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                                cancelTicketResponse.getTicketdetails().getTicketNumber());
                        // When a new PNR exists, each stored passenger row is compared with each
                        // requested cancel seat, without trimming. A row is deleted only when it
                        // matches none of the requested seats. A
                        // null cancel_seats becomes a single null element, and comparing against
                        // it deletes every row.
                        if (response.getNewPNR() != null && response.getNewPNR().length() > 0) {
                            if (tripPassengers != null && tripPassengers.size() > 0) {
                                for (int passengerIndex = 0; passengerIndex < tripPassengers.size(); passengerIndex++) {
                                    String[] cancelledSeats;
                                    if (cancelRequest.getCancel_seats() != null && cancelRequest.getCancel_seats().contains(",")) {
                                        cancelledSeats = new String[cancelRequest.getCancel_seats().split(",").length];
                                        cancelledSeats = cancelRequest.getCancel_seats().split(",");
                                    } else {
                                        cancelledSeats = new String[]{cancelRequest.getCancel_seats()};
                                    }
                                    // A seat list that splits to nothing (such as ",") deletes no row.
                                    if (cancelledSeats.length > 0
                                            && !matchesAnySeat(tripPassengers.get(passengerIndex).getSeatNum(), cancelledSeats, false)) {
                                        tripPassengers.get(passengerIndex).delete();
                                    }
                                }
                            }
                        }
                        tripPassengers = (ArrayList<TripPassengers>) SugarRecord.find(TripPassengers.class, "ticket=?",
                                cancelTicketResponse.getTicketdetails().getTicketNumber());
                    }
                } else {
                    // For any other failure the inline error is hidden, the bottom sheet is
                    // closed, and the message is shown as a general error. bottomSheetDialog must
                    // be non-null at this point.
                    cancelErrorText.setVisibility(View.GONE);
                    bottomSheetDialog.dismiss();
                    if (response.getMessage() != null) {
                        showErrorMessage(response.getMessage());
                    } else {
                        showErrorMessage(getString(com.app.abhibus.R.string.cancel_error));
                    }
                }
            }
        } else {
            showErrorMessage(getString(com.app.abhibus.R.string.something_went_wrong));
        }
    }

    private static boolean matchesAnySeat(String seatNum, String[] seats, boolean trim) {
        for (String seat : seats) {
            if (seat != null && seatNum.equalsIgnoreCase(trim ? seat.trim() : seat)) {
                return true;
            }
        }
        return false;
    }
    private TextView amountText;
    private TextView dateText;
    private ABCustomTextView offerHeaderText;
    private CardView phoneCard;
    private ABTrip busTrip;
    private String resolvedSupportPhone;
    private TextView txtPickUp;
    private ImageView offerIcon;
    private TextView txtPickUpTime;
    private ImageView infoIcon;
    private LinearLayout assuredCheckboxLayout;
    private TextView nonRefundableText;
    private ImageView expandImageView;
    private View footerDividerView;
    private TtdSlotBookingBottomSheet ttdSlotBottomSheet;
    private TextView busDetailsText;
    private ImageView statusIcon;
    private boolean cancelRequested;
    private LinearLayout offerContainer;
    private String lastRequestId = "";
    private String requestId = "";
    private String requestType = "";
    private boolean bookingCancelled;

    @Override
    public void onInputError(String s) {
        dismissProgressDialog();
        if(s != null){
            remarksEditText.setError(s);
            emailInput.setFocusable(true);
            emailInput.setError(s);
            emailInput.requestFocus();
        }
    }

    /**
     * Returns true only when every passenger is selected. An empty list returns true.
     */
    /**
     * A tap on a passenger's own check box (TripDetailClickListener): the row's selection follows
     * the box, the seat joins or leaves selectedSeatNumbers, and the header box is checked only
     * while every passenger is selected.
     */
    static void onTripDetailClick(ABTripDetailViewFragment fragment, List items, int position, CheckBox itemCheckBox, CheckBox headerCheckBox, View view) {
        ABCancelPassengerDetails passenger = (ABCancelPassengerDetails) items.get(position);
        passenger.setSelected(itemCheckBox.isChecked());
        if (passenger.isSelected()) {
            if (!fragment.selectedSeatNumbers.contains(passenger.getSeat_Num())) {
                fragment.selectedSeatNumbers.add(passenger.getSeat_Num());
            }
            headerCheckBox.setTag("selected");
            if (fragment.allPassengersSelected((List<ABCancelPassengerDetails>) items)) {
                headerCheckBox.setChecked(true);
            }
        } else {
            fragment.selectedSeatNumbers.remove(passenger.getSeat_Num());
            headerCheckBox.setTag("deselected");
            headerCheckBox.setChecked(false);
        }
    }

    public boolean allPassengersSelected(List<ABCancelPassengerDetails> list) {

        for(ABCancelPassengerDetails e : list) {
            if(!e.isSelected()){
                return false;
            }


        }
        return true;
    }

    @Override
    public void onError(String s) {

        dismissProgressDialog();
        requestId = lastRequestId;
        requestType = bookingStatus;
        trackScreenEvent("unsucessful_booking_refresh");

        if(s == null)
            s = getString(R.string.something_went_wrong);

        showErrorMessage(s);
    }

    @Override
    public void onTripErrorB(String s) {
        dismissProgressDialog();

        showErrorMessage(getString(R.string.something_went_wrong));
    }

    @Override
    public void onSlotAvailabilityResult(@Nullable ABTTDSlotAvailabilityResponse response, int tripIndex, boolean expanded, boolean fareChanged) {

    }

    @Override
    public void onCancelTicketSuccess(CancelTicketResponse result) {
        // The progress dialog is dismissed first, so it closes even when the response fails or
        // binding throws.
        dismissProgressDialog();
        // The whole handler runs inside try/catch, so any exception while binding or saving is
        // only printed. In that case the screen keeps whatever state it had reached.
        try {
            // A response counts as successful only when the status equals "Success", ignoring
            // case, and ticket details are present. Anything else goes to the error branch at the
            // bottom.
            if (result != null && result.getStatus() != null && result.getStatus().equalsIgnoreCase("Success")
                    && result.getTicketdetails() != null) {

                // The scroll is posted so that it runs after the layout changes made below have
                // been applied.
                scrollView.post(() -> scrollToTop());

                if (result.getCancellationDetails() != null && result.getCancellationDetails().getConditions() != null
                        && result.getCancellationDetails().getConditions().size() > 0) {

                    // The cancellation policy is saved locally only when it has at least one
                    // condition. It is marked logged in ("1") only when a user with a mobile
                    // number is stored, and "0" otherwise.
                    ABCancellationResponse abCancellationResponse = result.getCancellationDetails();
                    if (appUtils.getUser() != null && appUtils.getUser().getMobileNumber() != null)
                        abCancellationResponse.setIsLoggedIn("1");
                    else
                        abCancellationResponse.setIsLoggedIn("0");
                    if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null) {
                        abCancellationResponse.setTicketNo(result.getTicketdetails().getTicketNumber());
                    }
                    if (result.getAddtionalChargesText() != null)
                        abCancellationResponse.setAddtionalChargesText(result.getAddtionalChargesText());
                    abCancellationResponse.save();

                }

                cancelCard2.setVisibility(View.GONE);

                // Reset and disable the refund option radio buttons
                cancelReasonLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                radioButtonA.setChecked(false);
                abhiCashOptionLayout.setVisibility(View.GONE);
                radioButtonA.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
                abhiCashCheckBox.setChecked(false);
                abhiCashDescLayout.setVisibility(View.GONE);
                abhiCashCheckBox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));

                autoSelectRadio.setChecked(false);
                autoSelectLayout.setVisibility(View.GONE);
                autoSelectRadio.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
                // expand_fares of "1" (ignoring case) opens the fare section. Any other value,
                // including null, keeps it collapsed.
                if (result.getExpand_fares() != null && result.getExpand_fares().equalsIgnoreCase("1")) {
                    arrowImageTop.setRotation(180f);
                    fareExpanded = true;
                } else {
                    fareExpanded = false;
                    arrowImageTop.setRotation(0f);
                }

                bookingCancelled = true;

                boolean willPopulateFaqs = result.getFrequentlyAskedQues() != null
                        && result.getFrequentlyAskedQues().getQuestions() != null
                        && result.getFrequentlyAskedQues().getQuestions().size() > 0;


                if (willPopulateFaqs) {

                    populateFaqs(result.getFrequentlyAskedQues().getQuestions(), result.getFrequentlyAskedQues().getTitle());
                }

                // prime is replaced only by a non-empty value, so an empty or missing field keeps
                // the earlier value.
                if (result.getPrime() != null && !result.getPrime().equalsIgnoreCase("")) {
                    this.prime = result.getPrime();

                }
                // The additional charges row is only ever made visible here, never hidden, so it
                // stays visible from an earlier response.
                if (result.getAddtionalChargesText() != null && !result.getAddtionalChargesText().equalsIgnoreCase("")) {
                    additionalChargesLayout.setVisibility(View.VISIBLE);
                    additionalChargesText.setText(result.getAddtionalChargesText());
                }

                //  Reasons show karo agar show_reasons = "1" hai
                if (!isCancelled) {
                    if (result.getShowReasons() != null && result.getShowReasons().equalsIgnoreCase("1")) {

                        if (result.getReasonsForCancellation() != null && result.getReasonsForCancellation().size() > 0) {
                            // One false entry per reason keeps the selection list the same size as
                            // the reasons list, with nothing preselected.
                            ArrayList<Boolean> selections = new ArrayList<>();
                            for (int i = 0; i < result.getReasonsForCancellation().size(); i++) {
                                selections.add(false); // initially koi bhi checked nahi
                            }
                            populateCancelReasons(result.getReasonsForCancellation(), selections);
                        }
                        detailsExpanded = true;
                    } else {
                        // Reasons nahi dikhenge — reasonsCard hide karo
                        reasonsCard.setVisibility(View.GONE);
                        detailsExpanded = false;
                    }
                } else {
                    reasonsCard.setVisibility(View.GONE);
                    detailsExpanded = false;
                }

                // Assured cancellation charges are present
                boolean hasAssuredCharges = result.getTicketdetails().getAssuredCancelAmount() != null
                        && !result.getTicketdetails().getAssuredCancelAmount().isEmpty()
                        && !result.getTicketdetails().getAssuredCancelAmount().equalsIgnoreCase("0.00");


                if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                    assuredTextViewTop.setText(result.getWaivedOffText());
                    waivedOffSubText.setText(result.getWaivedOffText());
                }
                if (hasAssuredCharges) {

                    assuredChargesShown = true;
                    assuredChargesCard.setVisibility(View.VISIBLE);
                    assuredCancelCard.setVisibility(View.VISIBLE);
                    assuredLayout.setVisibility(View.VISIBLE);
                    chargesHeading.setText(getString(R.string.non_refundable_and_assured_charges));

                    waivedOffCard.setVisibility(View.GONE);
                    refundCard.setVisibility(View.GONE);

                    if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                        assuredTextViewTop.setText(result.getWaivedOffText());
                        waivedOffSubText.setText(result.getWaivedOffText());
                    }

                } else {
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCancelCard.setVisibility(View.GONE);
                    assuredChargesShown = false;
                    chargesHeading.setText(getString(R.string.non_refundable_and_cancellation_charges));
                }
                // Waived-off text without assured charges shows the refund and waived-off cards
                boolean hasWaivedOffText = result.getWaivedOffText() != null && !result.getWaivedOffText().equalsIgnoreCase("");
                // Assured charges take precedence over waived-off text. The waived-off and refund
                // cards are shown only when no assured charges are shown, and the two groups of
                // cards are never both visible from this step.
                boolean hasValidWaivedOffText = hasWaivedOffText && !assuredChargesShown;
                if(hasValidWaivedOffText){
                    hasWaivedOff = true;
                    assuredLayout.setVisibility(View.VISIBLE);
                    refundCard.setVisibility(View.VISIBLE);
                    waivedOffCard.setVisibility(View.VISIBLE);
                    assuredChargesCard.setVisibility(View.GONE);
                    assuredCancelCard.setVisibility(View.GONE);
                    applyTncLink(result.getWaivedOffText());
                }
                else {
                    hasWaivedOff = false;
                    refundCard.setVisibility(View.GONE);
                    waivedOffCard.setVisibility(View.GONE);
                }


                // Setup passenger cancellation list
                cancelledPassengers = new ArrayList<>();
                if (result.getPassengerdetails() != null) {
                    for (int i = 0; i < result.getPassengerdetails().size(); i++) {
                        ABCancelPassengerDetails passenger = result.getPassengerdetails().get(i);
                        cancelledPassengers.add(passenger);
                    }
                }


                // A partial cancellation is possible only when the ticket has more than one
                // passenger, so cancelPending stays false for a single passenger or when the list
                // is null.
                cancelPending = result.getPassengerdetails() != null && result.getPassengerdetails().size() > 1;
                // The fare and FAQ layout below is applied only while the booking is not yet
                // cancelled.
                if (!isCancelled) {
                    if (result.getExpand_fares() != null && result.getExpand_fares().equalsIgnoreCase("1")) {

                        fareExpanded2 = true;
                        fareExpanded = true;

                        // The per-passenger refund breakup is shown only when the server sends at
                        // least one entry.
                        if (result.getRefundBreakup() != null && result.getRefundBreakup().size() > 0) {
                            hasRefundBreakup = true;
                            cancelPassengersLayout.setVisibility(View.VISIBLE);
                        }

                        cancelledCard.setVisibility(View.GONE);
                        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.light_red));
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                        headerLayout.setVisibility(View.GONE);
                        arrowImageBottom.setVisibility(View.VISIBLE);

                        contentLayout.setVisibility(View.VISIBLE);

                        contactDivider.setVisibility(View.VISIBLE);
                        cancelReasonLayout.setVisibility(View.VISIBLE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        refundInfoLayout.setVisibility(View.VISIBLE);

                        assuredLayout.setVisibility(View.GONE);

                        amountLabel.setText("Refund Amount");
                    }

                    // Compact view: fares collapsed
                    else {

                        busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.light_red));
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.light_red));
                        actionLayout.setVisibility(View.GONE);
                        refundInfoLayout.setVisibility(View.GONE);
                        cancelReasonLayout.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);

                        contentLayout.setVisibility(View.GONE);

                        contactDivider.setVisibility(View.GONE);
                        infoIcon.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.GONE);

                        amountLabel.setText("Refund Amount");

                        // In the collapsed view the waived-off and assured cards are set again by
                        // the same precedence rule, because this branch must leave them in a
                        // consistent state on its own.
                        if (hasWaivedOff && !assuredChargesShown) {
                            assuredLayout.setVisibility(View.VISIBLE);
                            waivedOffCard.setVisibility(View.VISIBLE);
                            assuredChargesCard.setVisibility(View.GONE);
                            assuredCancelCard.setVisibility(View.GONE);
                            applyTncLink(result.getWaivedOffText());
                        }

                        if (assuredChargesShown) {
                            assuredChargesCard.setVisibility(View.VISIBLE);
                            assuredCancelCard.setVisibility(View.VISIBLE);
                            assuredLayout.setVisibility(View.VISIBLE);
                            waivedOffCard.setVisibility(View.GONE);
                            refundCard.setVisibility(View.GONE);

                            if (result.getWaivedOffText() != null && !result.getWaivedOffText().isEmpty()) {
                                assuredTextViewTop.setText(result.getWaivedOffText());
                                waivedOffSubText.setText(result.getWaivedOffText());
                            }
                        }

                        cancelPassengersLayout.setVisibility(View.GONE);
                        hasRefundBreakup = false;

                        fareExpanded2 = false;
                        fareExpanded = false;

                    }

                    // expand_faqs of "1" opens the FAQ list and turns its arrow 180 degrees to
                    // point up. Any other value collapses it.
                    if (result.getExpand_faqs() != null && result.getExpand_faqs().equalsIgnoreCase("1")) {
                        faqExpanded = true;
                        faqContainer.setVisibility(View.VISIBLE);
                        faqArrowIcon.setRotation(180f);
                    } else {
                        faqContainer.setVisibility(View.GONE);
                        faqArrowIcon.setRotation(0f);
                        faqExpanded = false;
                    }
                    trackBookingEvent("pre_cancel_details_viewed", "", "preCancellation");

                }

                // The first successful response only binds the ticket details to the screen. When
                // faqVisible is already true, the response is instead copied into a new local
                // ABTrip with its passengers and fare rows, all saved, and faqVisible is set true
                // again at the end.
                if(!faqVisible){
                    cancelTicketResponse=result;
                    bindTicketDetails();
                }else {
                    busTrip = new ABTrip();
                    Calendar cal = Calendar.getInstance();
                    // The server sends the journey date as dd-MM-yyyy and the stored trip keeps it
                    // as dd-MMM-yyyy, so "05-03-2024" becomes "05-Mar-2024". Locale.US makes the
                    // month abbreviation English whatever the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    try {
                        cal.setTime(sdf.parse(result.getTicketdetails().getJourney_Date()));
                        SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String journeyDate = sdf3.format(cal.getTime());
                        busTrip.setJourneyDate(journeyDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        busTrip.setJourneyDate(result.getTicketdetails().getJourney_Date());
                    }

                    busTrip.setType(getResources().getString(R.string.upcoming));
                    busTrip.setBoardingPlace(result.getTicketdetails().getBoarding_Place_Name());
                    busTrip.setBoardingTime(result.getTicketdetails().getBoardingTimeTwfFormat());
                    busTrip.setBusType(appUtils.identity(result.getTicketdetails().getLayoutType()));
                    busTrip.setSource(result.getTicketdetails().getSource_name());
                    busTrip.setDestination(result.getTicketdetails().getDest_name());
                    busTrip.setName(result.getTicketdetails().getName());
                    busTrip.setOperatorName(result.getTicketdetails().getOperatorName());
                    busTrip.setStartTime(result.getTicketdetails().getBusStartTimeTwfFormat());
                    busTrip.setTotalAmount(result.getTicketdetails().getTotalAmount());
                    busTrip.setTicketNo(result.getTicketdetails().getTicketNumber());
                    busTrip.setSelectedSeats(result.getTicketdetails().getAdult_Seats());

                    // Share text and the download link are stored only when they are non-blank
                    // after trimming.
                    if (result.getShareWhatsappText() != null && !result.getShareWhatsappText().trim().equals(""))
                        busTrip.setShareWhatsappText(result.getShareWhatsappText());
                    if (result.getDownloadTicket() != null && !result.getDownloadTicket().trim().equals(""))
                        busTrip.setDownloadTicketBus(result.getDownloadTicket());

                    // Store source_id and destination_id
                    if (sourceId != null) busTrip.setSourceId(sourceId);
                    if (destinationId != null) busTrip.setDestinationId(destinationId);

                    // Phone number from the trip, else the fallback number
                    if (trip != null && trip.getPhone_number() != null) {
                        busTrip.setPhone_number(trip.getPhone_number());
                    } else {
                        busTrip.setPhone_number(fallbackPhone);
                    }
                    busTrip.setBookType("1");
                    if (result.getTicketdetails() != null && result.getTicketdetails().getLandMark() != null)
                        busTrip.setLandmark(result.getTicketdetails().getLandMark());
                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingLandmark() != null)
                        busTrip.setDroppingLandmark(result.getTicketdetails().getDroppingLandmark());

                    // A blank or whitespace-only vehicle number is not copied.
                    if (trip != null && trip.getVehicleNumber() != null && trip.getVehicleNumber().trim().length() > 0) {
                        busTrip.setVehicleNumber(trip.getVehicleNumber());
                    }
                    // Trips saved through this path are always marked as not logged in ("0").
                    busTrip.setIsLoggedIn("0");

                    if (result.getTicketdetails() != null && result.getTicketdetails().getService_Tax_Amount() != null)
                        busTrip.setServiceTaxAmount(result.getTicketdetails().getService_Tax_Amount());
                    if (result.getTicketdetails() != null && result.getTicketdetails().getDiscount_Amt() != null)
                        busTrip.setDiscountAmt(result.getTicketdetails().getDiscount_Amt());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getReportingTimeTwfFormat() != null)
                        busTrip.setReportingTime(result.getTicketdetails().getReportingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getInsuranceAmt() != null)
                        busTrip.setInsuranceAmt(result.getTicketdetails().getInsuranceAmt());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getAbhiCash() != null)
                        busTrip.setAbhicash(result.getTicketdetails().getAbhiCash());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBoardingTimeTwfFormat() != null)
                        busTrip.setBoardingTimeTwfFormat(result.getTicketdetails().getBoardingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getReportingTimeTwfFormat() != null)
                        busTrip.setReportingTimeTwfFormat(result.getTicketdetails().getReportingTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBusStartTimeTwfFormat() != null)
                        busTrip.setStartTimeTwfFormat(result.getTicketdetails().getBusStartTimeTwfFormat());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingPlace() != null)
                        busTrip.setDroppingPlace(result.getTicketdetails().getDroppingPlace());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBusPartnerPnr() != null)
                        busTrip.setOperatorPnr(result.getTicketdetails().getBusPartnerPnr());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getBoardingDateTime() != null)
                        busTrip.setBoardingDateTime(result.getTicketdetails().getBoardingDateTime());

                    if (result.getTicketdetails() != null && result.getTicketdetails().getDroppingDateTime() != null)
                        busTrip.setDroppingDateTime(result.getTicketdetails().getDroppingDateTime());


                    if (result.getTicketdetails() != null && result.getTicketdetails().getServiceNumber() != null)
                        busTrip.setServiceNumber(result.getTicketdetails().getServiceNumber());

                    // A service number on the trip is applied after the one from the ticket
                    // details, so the trip's value takes precedence when both exist.
                    if (trip != null && trip.getServiceNumber() != null)
                        busTrip.setServiceNumber(trip.getServiceNumber());

                    saveContactDetails(result, result.getTicketdetails().getTicketNumber());

                    busTrip.save();

                    for (ABCancelPassengerDetails passenger : result.getPassengerdetails()) {
                        TripPassengers passengers = new TripPassengers();
                        // Missing passenger fields are stored as empty strings instead of null.
                        if (passenger.getAge() != null)
                            passengers.setAge(passenger.getAge());
                        else
                            passengers.setAge("");
                        if (passenger.getGENDER_TYPE() != null)
                            passengers.setGenderType(passenger.getGENDER_TYPE());
                        else
                            passengers.setGenderType("");
                        if (passenger.getPassenger_Name() != null)
                            passengers.setPassengerName(passenger.getPassenger_Name());
                        else
                            passengers.setPassengerName("");
                        if (passenger.getSeat_Num() != null)
                            passengers.setSeatNum(passenger.getSeat_Num());
                        else
                            passengers.setSeatNum("");
                        if (passenger.getIdProofTypeName() != null)
                            passengers.setIdProofTypeName(passenger.getIdProofTypeName());
                        else
                            passengers.setIdProofTypeName("");
                        if (passenger.getIdProof() != null)
                            passengers.setIdProof(passenger.getIdProof());
                        else
                            passengers.setIdProof("");
                        // The response's ticket number is applied after the trip's, so it wins.
                        // When the response has none, the ticket is set to "", which overwrites
                        // any value taken from the trip.
                        if (trip != null && trip.getTicketNo() != null)
                            passengers.setTicket(trip.getTicketNo());
                        if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null)
                            passengers.setTicket(result.getTicketdetails().getTicketNumber());
                        else
                            passengers.setTicket("");

                        passengers.save();
                    }


                    // One fare row is saved per fare detail, with null entries skipped. Each field
                    // is copied only when present.
                    if (result.getFareDetails() != null) {
                        for (ABTripFareDetails fareDetails : result.getFareDetails()) {
                            ABFareInfoResponse fareInfoResponse = new ABFareInfoResponse();
                            if (fareDetails != null) {
                                if (result.getTicketdetails() != null && result.getTicketdetails().getTicketNumber() != null)
                                    fareInfoResponse.setTicketNo(result.getTicketdetails().getTicketNumber());
                                if (fareDetails.getAmount() != null)
                                    fareInfoResponse.setAmount(fareDetails.getAmount());

                                if (fareDetails.getTitle() != null)
                                    fareInfoResponse.setTitle(fareDetails.getTitle());
                                if (fareDetails.getType() != null)
                                    fareInfoResponse.setType(fareDetails.getType());
                                if (fareDetails.getFareType() != null)
                                    fareInfoResponse.setFareType(fareDetails.getFareType());
                                if (fareDetails.getIsInclusiveFare() != null)
                                    fareInfoResponse.setIsInclusiveFare(fareDetails.getIsInclusiveFare());
                                fareInfoResponse.save();
                            }
                        }
                    }

                    faqVisible = true;
                }
                if (!isCancelled) {
                    bindCancelResponse(result);
                }
                // When TTD slot info is loaded, the bus, reasons and action sections are hidden
                // and their expand flags reset. This runs after all the binding above, so it
                // overrides any visibility set earlier.
                if(slotInfo != null){
                    arrowIcon.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.GONE);
                    bookingInfoTextView.setVisibility(View.GONE);
                    busDetailsCard.setVisibility(View.GONE);
                    reasonsCard.setVisibility(View.GONE);
                    actionLayout3.setVisibility(View.GONE);
                    detailsExpanded = false;
                    cardExpanded = false;
                    arrowIcon.setRotation(0f);
                    bottomLayout.setVisibility(View.GONE);
                }

            } else {
                // The fallback message differs between the two branches: a retrieval error before
                // the details have been saved, and a generic error afterwards. In both cases a
                // server message, when present, is shown instead.
                if(!faqVisible){

                    hideAllSections();

                    errorTextView.setText((result != null && result.getMessage() != null) ? result.getMessage() : getString(R.string.retreive_ticket_error));
                }else{
                    hideAllSections();

                    errorTextView.setText((result != null && result.getMessage() != null) ? result.getMessage() : getString(R.string.something_went_wrong));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private CardView bookTicketAgainLayout;
    private CardView failureCard;
    private TextView cancelPolicyText;
    private CardView contactCard;
    private ImageView copyTicketIcon;
    CardView busContactCard;
    CardView downloadTicketCard;
    CardView shareTicketCard;
    private EditText otherReasonInput;
    private ImageView faqChevronIcon;
    private View resendView;
    private LinearLayout busDetailsLayout;
    private ABTrip refreshedTrip;
    private String ticketNumber;
    private boolean resendLayoutVisible;

    private String cancellationOrigin;
    Boolean bookingDone;
    Boolean paymentDone;
    Boolean statusChanged;

    RadioButton radioAbhicash, radioOriginalPayment, radioUpi;

    /**
     * This switches the refund choice to AbhiCash. Only that radio button gets the red tint, and
     * the other two are unchecked and greyed. The UPI and AbhiCash detail layouts are collapsed.
     * expanded and cancelChecked are cleared, and trackScreenEvent("cancellations") reads these
     * flags to report refund_mode.
     */
    void selectAbhicashRefund() {
        // The button is unchecked before it is checked again, so a check-change listener fires
        // even when it was already selected.
        radioAbhicash.setChecked(false);
        autoSelectLayout.setVisibility(View.VISIBLE);
        radioAbhicash.setChecked(true);
        radioUpi.setChecked(false);
        abhiCashDescLayout.setVisibility(View.GONE);
        radioOriginalPayment.setChecked(false);
        abhiCashOptionLayout.setVisibility(View.GONE);
        radioAbhicash.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.red));
        radioOriginalPayment.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        radioUpi.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.mdtp_done_disabled_dark));
        cancelPolicyText.setVisibility(View.GONE);
        expanded = false;
        cancelChecked = false;
        termsTextView.setText(getString(R.string.refund));
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Resend booking details result
    // ─────────────────────────────────────────────────────────────────────────────

    @Override
    public void onResendSuccess(ABLoginResponse response) {
        // The progress dialog is dismissed first, on every path. A null response is otherwise
        // ignored.
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                appUtils.trackEvent2("Android_Is_Resend", new HashMap<String, Object>());
                // After a successful resend, the resend form is closed and the ticket actions come
                // back. The bus contact card is shown only when contact details exist.
                hideResendLayout();
                resendLayoutVisible = false;
                downloadTicketCard.setVisibility(View.VISIBLE);
                shareTicketCard.setVisibility(View.VISIBLE);
                resendTicketCard.setVisibility(View.VISIBLE);
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    busContactCard.setVisibility(View.VISIBLE);
                } else {
                    busContactCard.setVisibility(View.GONE);
                }

                View layout = getLayoutInflater().inflate(R.layout.share_custom_toast, (ViewGroup) findViewById(R.id.share_custom_toast_layout));
                Toast toast = new Toast(this);
                toast.setDuration(Toast.LENGTH_LONG);
                // The custom toast is raised 180 px above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 180);
                toast.setView(layout);
                toast.show();
            } else {
                // The server message is shown when one exists, otherwise a generic error.
                showErrorMessage(response.getMessage() != null ? response.getMessage()
                        : getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onSuccess8(ABTripResponse response) {
        // response is dereferenced without a null check. This callback assumes a non-null refresh
        // result.
        dismissProgressDialog();
        // Only the first entry of getFailures() is used. A missing, empty or blank pgStatusId
        // falls through to the else branch, which clears the payment status and hides the booking
        // status card.
        if (response.getFailures() != null && response.getFailures().size() > 0 && response.getFailures().get(0).getPgStatusId() != null && !response.getFailures().get(0).getPgStatusId().isEmpty()) {
            trip.setPgStatusId(response.getFailures().get(0).getPgStatusId());
            // pgStatusId "0" is shown as a failed payment. Cancelling is hidden, and the rebooking
            // option depends on the boarding time.
            if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("0")) {
                cancelButtonCard.setVisibility(View.GONE);

                // A boardingDateTime that cannot be parsed is only logged. In that case
                // bookTicketAgainLayout keeps whatever visibility it had before.
                try {
                    if (response.getFailures().get(0).getBoardingDateTime() != null && !response.getFailures().get(0).getBoardingDateTime().isEmpty()) {
                        // The boarding time must match "yyyy-MM-dd HH:mm", for example "2024-05-01
                        // 21:30". It is read in the device's default time zone and then compared
                        // with the current time.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date boardingDateTime = sdf.parse(response.getFailures().get(0).getBoardingDateTime());

                        Date currentDateTime = new Date();

                        // "Book again" is offered only while boarding is still in the future. A
                        // missing boarding time also shows it.
                        if (boardingDateTime.before(currentDateTime)) {
                            bookTicketAgainLayout.setVisibility(View.GONE);
                        } else {
                            bookTicketAgainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bookTicketAgainLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                chevronIcon.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getFailedBookingMsg() != null && !response.getFailures().get(0).getFailedBookingMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getFailedBookingMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                refreshIcon.setVisibility(View.GONE);
                pgStatusText.setTextColor(getResources().getColor(R.color.red));
                pgStatusText.setText(getString(R.string.failedText));
                // requestId holds the label text of the refreshed payment status, not an id. It is
                // compared against lastRequestId, so both must come from the same string
                // resources.
                requestId = getString(R.string.failedText);
            } else if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("1")) {
                pgStatusText.setTextColor(getResources().getColor(R.color.done_color));
                pgStatusText.setText(getString(R.string.done));
                paymentDone = true;
                requestId = getString(R.string.done);
            } else if (response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("2")) {
                cancelButtonCard.setVisibility(View.GONE);
                bookTicketAgainLayout.setVisibility(View.GONE);
                chevronIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getRefreshMsg() != null && !response.getFailures().get(0).getRefreshMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getRefreshMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                pgStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                pgStatusText.setText(getString(R.string.awaiting));
                requestId = getString(R.string.awaiting);
            }

        } else {
            requestId = "";
            failureCard.setVisibility(View.GONE);
            bookingStatusCard.setVisibility(View.GONE);
            pgStatusText.setTextColor(getResources().getColor(R.color.black_color));
            pgStatusText.setText(" ");
        }
        // Booking status is only evaluated once the payment went through
        if (response.getFailures() != null && response.getFailures().size() > 0 && response.getFailures().get(0).getPgStatusId() != null && response.getFailures().get(0).getPgStatusId().equalsIgnoreCase("1") && response.getFailures().get(0).getBookingStatusId() != null && !response.getFailures().get(0).getBookingStatusId().isEmpty()) {
            trip.setBookingStatusId(response.getFailures().get(0).getBookingStatusId());
            bookingStatusCard.setVisibility(View.VISIBLE);
            // Booking status "0" is a failed booking after a successful payment. Cancel, which
            // here means claiming the refund, is offered only when refundInfo is "1".
            if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("0")) {
                if (response.getFailures().get(0).getRefundInfo() != null && !response.getFailures().get(0).getRefundInfo().isEmpty() && response.getFailures().get(0).getRefundInfo().equalsIgnoreCase("1")) {
                    cancelButtonCard.setVisibility(View.VISIBLE);
                } else {
                    cancelButtonCard.setVisibility(View.GONE);
                }

                if (response.getFailures().get(0).getRefundStatus() != null && !response.getFailures().get(0).getRefundStatus().isEmpty()) {
                    refundStatusText.setText(response.getFailures().get(0).getRefundStatus());
                    refundStatusText.setVisibility(View.VISIBLE);
                } else {
                    refundStatusText.setVisibility(View.GONE);
                }
                if (response.getFailures().get(0).getRefundDate() != null && !response.getFailures().get(0).getRefundDate().isEmpty()) {
                    refundDateText.setText(response.getFailures().get(0).getRefundDate());
                    refundDateText.setVisibility(View.VISIBLE);
                } else {
                    refundDateText.setVisibility(View.GONE);
                }
                // An empty refundMsg leaves the earlier text in place rather than hiding the view.
                if (response.getFailures().get(0).getRefundMsg() != null && !response.getFailures().get(0).getRefundMsg().isEmpty()) {
                    refundMsgText.setText(response.getFailures().get(0).getRefundMsg());
                }
                if (response.getFailures().get(0).getFailedBookingMsg() != null && !response.getFailures().get(0).getFailedBookingMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getFailedBookingMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                try {
                    if (response.getFailures().get(0).getBoardingDateTime() != null && !response.getFailures().get(0).getBoardingDateTime().isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date boardingDateTime = sdf.parse(response.getFailures().get(0).getBoardingDateTime());

                        Date currentDateTime = new Date();

                        if (boardingDateTime.before(currentDateTime)) {
                            bookTicketAgainLayout.setVisibility(View.GONE);
                        } else {
                            bookTicketAgainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bookTicketAgainLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                chevronIcon.setVisibility(View.VISIBLE);
                refreshIcon.setVisibility(View.GONE);
                bookingStatusText.setTextColor(getResources().getColor(R.color.red));
                bookingStatusText.setText(getString(R.string.failedText));
                // requestType holds the label text of the refreshed booking status. It is compared
                // with bookingStatus to decide statusChanged.
                requestType = getString(R.string.failedText);

            } else if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("1")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.done_color));
                bookingStatusText.setText(getString(R.string.done));
                bookingDone = true;
                requestType = getString(R.string.done);
            } else if (response.getFailures().get(0).getBookingStatusId().equalsIgnoreCase("2")) {
                bookingStatusText.setTextColor(getResources().getColor(R.color.awaiting_color));
                bookingStatusText.setText(getString(R.string.awaiting));
                cancelButtonCard.setVisibility(View.GONE);
                bookTicketAgainLayout.setVisibility(View.GONE);
                chevronIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                // This VISIBLE is immediately overridden by the refreshMsg check just below.
                failureCard.setVisibility(View.VISIBLE);
                if (response.getFailures().get(0).getRefreshMsg() != null && !response.getFailures().get(0).getRefreshMsg().isEmpty()) {
                    headerTitleText.setText(response.getFailures().get(0).getRefreshMsg());
                    failureCard.setVisibility(View.VISIBLE);
                } else {
                    failureCard.setVisibility(View.GONE);
                }
                requestType = getString(R.string.awaiting);
            }
        } else {
            requestType = "";
            bookingStatusText.setTextColor(getResources().getColor(R.color.black_color));
            bookingStatusText.setText("Not Available");
        }

        // statusChanged is set only when a previous status was known and the refreshed one
        // differs. Payment status is compared first, so a payment change wins and booking status
        // is not looked at. With an empty previous value or an empty refreshed value, the result
        // stays false.
        if ((lastRequestId != null && !lastRequestId.isEmpty() && !requestId.isEmpty() && !requestId.equalsIgnoreCase(lastRequestId)))  {
            statusChanged = true;
        }else if ((bookingStatus != null && !bookingStatus.isEmpty() && !requestType.isEmpty() && !requestType.equalsIgnoreCase(bookingStatus))){
            statusChanged = true;
        }else {
            statusChanged = false;
        }

        // This reads two Boolean fields that are assigned only on the "done" branches above. A
        // field that was never set counts as false. When both are true,
        // the screen closes with result code 101 and goUpcoming=true instead of rendering the FAQ.
        if (Boolean.TRUE.equals(paymentDone) && Boolean.TRUE.equals(bookingDone)) {
            appUtils.setCallCancellation(true);
            Intent intent = new Intent();
            intent.putExtra("callFailureOrder", false);
            intent.putExtra("goToUpcoming", true);
            setResult(101, intent);
            finish();
        }
        trackScreenEvent("unsucessful_booking_refresh");
        // The FAQ is requested after every refresh that does not close the screen.
        ABApiClient.getInstance().getTripFaq(this);
    }

    /**
     * Builds analytics properties for one of several screen/event names and sends them. Names not
     * listed here send nothing. Most properties are added only when non-null, so the key set
     * varies per trip.
     */
    public void trackScreenEvent(String screen) {
        // appUtils is fetched when it is still null, so the trackEvent calls below have an
        // instance.
        if (appUtils == null) {
            appUtils = AppPreferences.getInstance();
        }
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (screen.equalsIgnoreCase("resend_booking_details") || screen.equalsIgnoreCase("unsucessful_booking_refresh") || screen.equalsIgnoreCase("booking_details_page")) {
            if (trip != null) {
                if (trip.getBookType() != null) {
                    // bookType "1" is reported as Bus and "3" as Rental. Other types get no
                    // "business" key on this path.
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                        if (trip.getJourneyDate() != null) {
                            values.put("departure_time", trip.getJourneyDate());
                        }
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                        if (trip.getStartDate() != null) {
                            values.put("departure_date", trip.getStartDate());
                        }
                    }

                }

                if (trip.getSelectedSeats() != null) {
                    values.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    values.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    values.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    values.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    values.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    values.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    values.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    values.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    values.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    values.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    values.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    values.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    values.put("bus_operator", trip.getOperatorName());
                }
            }
            if (screen.equalsIgnoreCase("booking_details_page")) {
                if (faqExpanded) {
                    values.put("faq_card_open_api_flag", true);
                } else {
                    values.put("faq_card_open_api_flag", false);
                }

                if (fareExpanded2) {
                    values.put("fare_card_open_api_flag", true);
                } else {
                    values.put("fare_card_open_api_flag", false);
                }

                if (isRefundInfoShown) {
                    values.put("traveller_card_open_api_flag", true);
                } else {
                    values.put("traveller_card_open_api_flag", false);
                }

            }
            if (screen.equalsIgnoreCase("resend_booking_details")) {
                if (cancelRequest != null && cancelRequest.getSend_to_mobile() != null) {
                    values.put("mode", "Mobile");
                } else if (cancelRequest != null && cancelRequest.getSend_to_email() != null) {
                    values.put("mode", "Email");
                }
            }
            if (user != null) {
                values.put("isloggedin", true);
            } else {
                values.put("isloggedin", false);
            }
            // For a refresh, the event carries both the status known before the refresh and the
            // refreshed one. The refreshed values are the label texts set in onSuccess8.
            if (screen.equalsIgnoreCase("unsucessful_booking_refresh")) {
                values.put("paymentStatus", lastRequestId);
                values.put("bookingStatus", bookingStatus);
                values.put("refreshpaymentStatus", requestId);
                values.put("refreshbookingStatus", requestType);

            }
            if (screen.equalsIgnoreCase("booking_details_page")) {
                values.put("paymentStatus", lastRequestId);
                values.put("bookingStatus", bookingStatus);
            }
            appUtils.trackEvent2(screen, values);
        } else if (screen.equalsIgnoreCase("booking_book_again")) {
            if (trip != null) {
                if (trip.getBookType() != null) {
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                    } else if (trip.getBookType().equalsIgnoreCase("2")) {
                        values.put("business", "Hotel");
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                    }
                }
            }
            appUtils.trackEvent2(screen, values);
        } else if (screen.equalsIgnoreCase("cancellations")) {
            if (trip != null) {
                if (trip.getBookType() != null) {
                    if (trip.getBookType().equalsIgnoreCase("1")) {
                        values.put("business", "Bus");
                        if (trip.getJourneyDate() != null) {
                            values.put("departure_date", trip.getJourneyDate());
                        }
                        if (trip.getTotalAmount() != null) {
                            values.put("booking_amount", trip.getTotalAmount());
                        }
                    } else if (trip.getBookType().equalsIgnoreCase("3")) {
                        values.put("business", "Rental");
                        if (trip.getStartDate() != null) {
                            values.put("departure_date", trip.getStartDate());
                        }
                        if (trip.getEndDate() != null) {
                            values.put("return_date", trip.getEndDate());
                        }
                        if (trip.getTotalAmount() != null) {
                            values.put("booking_amount", trip.getTotalAmount());
                        }
                    }

                }

                if (trip.getTicketNo() != null) {
                    values.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    values.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    values.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    values.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    values.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    values.put("bus_operator", trip.getOperatorName());
                }
            }

            // refund_mode is resolved in this order: AbhiCash (cancelChecked), then UPI
            // (expanded), otherwise the original payment mode.
            if (cancelChecked) {
                values.put("refund_mode", "abhicash");
            } else if (expanded) {
                values.put("refund_mode", "upi");
            } else {
                values.put("refund_mode", "original_payment_mode");
            }
            if (cancelTicketResponse != null && cancelTicketResponse.getCancellationDetails() != null) {
                if (cancelTicketResponse.getCancellationDetails().getIsPartialCancellable() != null) {
                    // A partial cancellation is reported when the passenger count differs from the
                    // number of selected seats. For example, 3 passengers with 1 seat selected
                    // gives true. selectedSeatNumbers must be non-null here once the response has
                    // passenger details.
                    if (cancelTicketResponse.getPassengerdetails() != null && cancelTicketResponse.getPassengerdetails().size() != selectedSeatNumbers.size()) {
                        values.put("partial_cancellation", true);
                    } else {
                        values.put("partial_cancellation", false);
                    }
                } else {
                    values.put("partial_cancellation", false);
                }
                values.put("cancellation_origin", cancellationOrigin);
                if (cancelTicketResponse.getCancellationDetails().getReturn_amount() != null) {
                    values.put("refund_amount", cancelTicketResponse.getCancellationDetails().getReturn_amount());
                }
            }
            // Cancellation uses trackAnalyticsEvent, while the other events use trackEvent2.
            appUtils.trackAnalyticsEvent(screen, values);
        }
    }

    private static final int LOGIN_REQUEST_CODE = 1001;
    private static final int RESPONSE_CODE = 101;
    private static final int TRIP_DETAILS_RESPONSE_CODE = 1003;
    private View divider1View;
    private TextView timeText;
    private boolean finishOnBack;
    private TextView remarksText;
    private static final int CANCEL_REQUEST_CODE = 13;
    Boolean callFailureOrder;
    private LinearLayout personalNoLayout;
    private boolean showContactCard;
    private ImageView mapImage, mapImageView;

    /**
     * Sends one of three analytics events. Names other than booking_details_page,
     * pre_cancel_details_viewed and confirm_cancel_details_viewed send nothing. Names are compared
     * ignoring case, and eventName and type must not be null.
     */
    public void trackBookingEvent(String eventName, String number, String type) {


        if (eventName.equalsIgnoreCase("booking_details_page")) {
            HashMap<String, Object> eventMap = new HashMap<String, Object>();
            // Type "call" records the number under driver_call. Any other type, including "copy",
            // records it under driver_copy. The two helpline flags come out true/false only for
            // "call" and false/true only for "copy"; any other type gives false for both.
            if (type.equalsIgnoreCase("call")) {
                eventMap.put("driver_call", number);
            } else {
                eventMap.put("driver_copy", number);
            }

            if (type.equalsIgnoreCase("call")) {
                eventMap.put("bus_helpline_call", true);
            } else {
                eventMap.put("bus_helpline_call", false);
            }
            if (type.equalsIgnoreCase("copy")) {
                eventMap.put("bus_helpline_copy", true);
            } else {
                eventMap.put("bus_helpline_copy", false);
            }
            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }
            // The paymentStatus key is filled from lastRequestId. Both fields default to an empty
            // string, never null.
            eventMap.put("paymentStatus", lastRequestId);
            eventMap.put("bookingStatus", bookingStatus);

            appUtils.trackAnalyticsEvent(eventName, eventMap);

        }

        if (eventName.equalsIgnoreCase("pre_cancel_details_viewed")) {

            HashMap<String, Object> eventMap = new HashMap<String, Object>();


            if (trip != null) {

                // Book type "1" is tagged Bus with journey date and amount, and "3" is tagged
                // Rental with start date. Any other type gets no business key. Every other trip
                // field is added only when non-null, so keys may be missing from the event.
                if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                    eventMap.put("business", "Bus");
                    if (trip.getJourneyDate() != null) {
                        eventMap.put("journey_date", trip.getJourneyDate());
                    }
                    if (trip.getTotalAmount() != null) {
                        eventMap.put("booking_amount", trip.getTotalAmount());
                    }
                } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                    eventMap.put("business", "Rental");
                    if (trip.getStartDate() != null) {
                        eventMap.put("departure_date", trip.getStartDate());
                    }
                }

                if (trip.getSelectedSeats() != null) {
                    eventMap.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    eventMap.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    eventMap.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    eventMap.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    eventMap.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    eventMap.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    eventMap.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    eventMap.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    eventMap.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    eventMap.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    eventMap.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    eventMap.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    eventMap.put("bus_operator", trip.getOperatorName());
                }


            }
            if (user != null) {
                eventMap.put("isloggedin", true);
            } else {
                eventMap.put("isloggedin", false);
            }

            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }
            // The cancel_terms flag comes from fareLoaded, and the reasons_card flag comes from
            // detailsExpanded.
            if (fareLoaded) {
                eventMap.put("cancel_terms_open_api_flag", true);
            } else {
                eventMap.put("cancel_terms_open_api_flag", false);
            }
            if (detailsExpanded) {
                eventMap.put("reasons_card_open_api_flag", true);
            } else {
                eventMap.put("reasons_card_open_api_flag", false);
            }

            appUtils.trackAnalyticsEvent(eventName, eventMap);

        }
        if (eventName.equalsIgnoreCase("confirm_cancel_details_viewed")) {

            HashMap<String, Object> eventMap = new HashMap<String, Object>();


            if (trip != null) {

                if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                    eventMap.put("business", "Bus");
                    if (trip.getJourneyDate() != null) {
                        eventMap.put("journey_date", trip.getJourneyDate());
                    }
                    if (trip.getTotalAmount() != null) {
                        eventMap.put("booking_amount", trip.getTotalAmount());
                    }
                } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                    eventMap.put("business", "Rental");
                    if (trip.getStartDate() != null) {
                        eventMap.put("departure_date", trip.getStartDate());
                    }
                }

                if (trip.getSelectedSeats() != null) {
                    eventMap.put("seats", trip.getSelectedSeats());
                }
                if (trip.getServiceNumber() != null) {
                    eventMap.put("service_number", trip.getServiceNumber());
                }
                if (trip.getOperatorPnr() != null) {
                    eventMap.put("pnr_number", trip.getOperatorPnr());
                }
                if (trip.getBusType() != null) {
                    eventMap.put("seat_type", trip.getBusType());
                }
                if (trip.getBoardingPlace() != null) {
                    eventMap.put("boarding_point", trip.getBoardingPlace());
                }
                if (trip.getDroppingPlace() != null) {
                    eventMap.put("droping_point", trip.getDroppingPlace());
                }
                if (trip.getBoardingTimeTwfFormat() != null) {
                    eventMap.put("boarding_time", trip.getBoardingTimeTwfFormat());
                }
                if (trip.getTicketNo() != null) {
                    eventMap.put("ticket_number", trip.getTicketNo());
                }
                if (trip.getSource() != null) {
                    eventMap.put("source", trip.getSource());
                }
                if (trip.getSourceId() != null) {
                    eventMap.put("source_id", trip.getSourceId());
                }
                if (trip.getDestination() != null) {
                    eventMap.put("destination", trip.getDestination());
                }
                if (trip.getDestinationId() != null) {
                    eventMap.put("destination_id", trip.getDestinationId());
                }
                if (trip.getOperatorName() != null) {
                    eventMap.put("bus_operator", trip.getOperatorName());
                }


            }
            if (user != null) {
                eventMap.put("isloggedin", true);
            } else {
                eventMap.put("isloggedin", false);
            }
            // A null or empty return amount is sent as an empty string so the refund_amount key is
            // always present.
            if (returnAmount != null && !returnAmount.isEmpty()) {
                eventMap.put("refund_amount", returnAmount);
            } else {
                eventMap.put("refund_amount", "");
            }

            if (faqExpanded) {
                eventMap.put("faq_card_open_api_flag", true);
            } else {
                eventMap.put("faq_card_open_api_flag", false);
            }
            if (fareExpanded2) {
                eventMap.put("fare_card_open_api_flag", true);
            } else {
                eventMap.put("fare_card_open_api_flag", false);
            }

            if (isRefundInfoShown) {
                eventMap.put("traveller_card_open_api_flag", true);
            } else {
                eventMap.put("traveller_card_open_api_flag", false);
            }


            appUtils.trackAnalyticsEvent(eventName, eventMap);
        }

    }

    /**
     * On a cancel error the progress dialog is dismissed, every section is hidden and only a
     * generic message is shown. The server's errorMessage is not displayed.
     */
    @Override
    public void onCancelTicketError(String errorMessage) {
        dismissProgressDialog();

        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busDetailsCard.setBackgroundColor(getResources().getColor(R.color.white));
        hideAllSections();
        errorTextView.setText(getString(R.string.something_went_wrong));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login result is applied only when it carries extras. After a login the cancel
        // confirmation checkbox is ticked automatically.
        if (requestCode == LOGIN_REQUEST_CODE && data != null) {
            BaseBundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A missing "user" extra leaves user null, and null is also stored in preferences.
            user = (User) bundle.get("user");
            appUtils.setUser(user);
            checkImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_checked_cancell, null));
            cancelChecked = true;
        } else if (requestCode == CANCEL_REQUEST_CODE) {
            Intent resultIntent = new Intent();
            setResult(TRIP_DETAILS_RESPONSE_CODE, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the FAQ or terms view is open, back only simulates a tap on cancelTermsLayout,
        // which is expected to close it. Nothing else is reset and the screen stays open.
        if (faqVisible) {
            cancelTermsLayout.performClick();

        } else {

            // callFailureOrder is a boxed Boolean, and a value never assigned counts as false.
            // After finish() the method keeps running and still resets views and may call
            // setResult and finish again. The later setResult call overrides this one's result.
            if (Boolean.TRUE.equals(callFailureOrder)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("callFailureOrder", true);
                resultIntent.putExtra("goToUpcoming", false);
                setResult(RESPONSE_CODE, resultIntent);
                finish();
            }
            // Back during a cancel that has not completed returns the screen to the plain booking
            // view instead of leaving it. It hides the refund, reason and passenger sections and
            // restores the "Amount Paid" label.
            if (cancelPending && !isCancelled) {

                // The charges card is shown only when the help center flag is exactly "1",
                // ignoring case. The same rule is repeated when the contact card is dismissed
                // below.
                if (AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1")) {
                    chargesCard.setVisibility(View.VISIBLE);
                } else {
                    chargesCard.setVisibility(View.GONE);
                }
                contactDivider.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.GONE);
                refundDetailsLayout.setVisibility(View.GONE);
                collapseImageView.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                bookingInfoTextView.setVisibility(View.VISIBLE);
                hasRefundBreakup = false;
                arrowsExpanded = false;
                cancelPassengersLayout.setVisibility(View.GONE);

                actionLayout2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                discountLabel.setVisibility(View.GONE);
                cancelReasonLayout.setBackgroundColor(getResources().getColor(R.color.white));
                amountLabel.setText("Amount Paid");
                if (trip != null && trip.getAmountPaidSubText() != null && !trip.getAmountPaidSubText().equalsIgnoreCase("")) {
                    refundSubtitleText.setText(trip.getAmountPaidSubText());
                }
                // The contact card appears only when there is at least one bus contact. A null or
                // empty list hides it.
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    cancelCard2.setVisibility(View.VISIBLE);
                } else {
                    cancelCard2.setVisibility(View.GONE);
                }

                // The bus details card is shown again only once slot info has loaded. Otherwise it
                // keeps its current visibility.
                if (slotInfo != null) {
                    busDetailsCard.setVisibility(View.VISIBLE);
                }
            }

            // showContactCard is cleared before the cards are restored, so a second back press
            // does not take this branch again.
            if (showContactCard) {
                showContactCard = false;
                faqCard.setVisibility(View.VISIBLE);
                if (busContactDetails != null && busContactDetails.size() > 0) {
                    cancelCard2.setVisibility(View.VISIBLE);
                } else {
                    cancelCard2.setVisibility(View.GONE);
                }
                if (AppPreferences.getInstance().getShowHelpCenterFlag().equalsIgnoreCase("1")) {
                    chargesCard.setVisibility(View.VISIBLE);
                } else {
                    chargesCard.setVisibility(View.GONE);
                }
                busDetailsCard.setVisibility(View.VISIBLE);
                actionCard.setVisibility(View.VISIBLE);
                faqCard.setVisibility(View.VISIBLE);
            }
            // All card-open flags are cleared on every back press that gets past the FAQ check.
            // Analytics sent afterwards therefore report closed cards.
            isRefundInfoShown = false;
            fareExpanded2 = false;
            faqExpanded = false;
            fareLoaded = false;
            detailsExpanded = false;
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            busDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            reasonsCard.setVisibility(View.GONE);
            actionLayout3.setVisibility(View.GONE);
            cancelChargesLayout.setVisibility(View.GONE);
            primeRefundLayout.setVisibility(View.GONE);

            // Clearing the seat list empties the caller's list in place rather than replacing it,
            // so any other holder of this list sees it empty too.
            if (selectedSeatNumbers != null && selectedSeatNumbers.size() > 0) {
                selectedSeatNumbers.clear();
            }
            // cancelPending is cleared only after the reset above has used it. Moving this line
            // earlier would skip the reset.
            cancelPending = false;

            // The amount-paid subtitle is shown only when it is non-empty. Otherwise both subtitle
            // views are hidden so no blank line remains.
            if (trip != null) {
                if (trip.getAmountPaidSubText() != null && !trip.getAmountPaidSubText().equalsIgnoreCase("")) {
                    refundSubtitleText.setText(trip.getAmountPaidSubText());
                    refundSubtitleText.setVisibility(View.VISIBLE);
                    amountPaidSubTextView.setText(trip.getAmountPaidSubText());
                    amountPaidSubTextView.setVisibility(View.VISIBLE);
                } else {
                    refundSubtitleText.setVisibility(View.GONE);
                    amountPaidSubTextView.setVisibility(View.GONE);
                }

            }
            appUtils.hideKeyboard(this);


            // finishOnBack is a one-shot flag that ends the screen with RESPONSE_CODE and no data.
            if (finishOnBack) {
                finishOnBack = false;
                setResult(RESPONSE_CODE);
                finish();
            } else {
                // originTag is dereferenced without a null check, so it must be set before the
                // user can press back. A caller tagged ABCancelTicketFragment always gets
                // LOGIN_REQUEST_CODE back with the is_cancelled extra, never
                // TRIP_DETAILS_RESPONSE_CODE.
                if (!originTag.equalsIgnoreCase("ABCancelTicketFragment")) {
                    // When bookingMode is set and the ticket is not cancelled, the screen stays
                    // open. Otherwise, including when bookingMode is null, the trips and cash
                    // caches are marked unsynced and the caller gets TRIP_DETAILS_RESPONSE_CODE.
                    if (bookingMode != null && !isCancelled) {
                        // Only cancel and resend modes reset the views; any other mode stays on screen
                        if (bookingMode != null && (bookingMode.equalsIgnoreCase(getString(R.string.cancelTicket))) || (bookingMode != null && bookingMode.equalsIgnoreCase(getString(R.string.resendticket)))) {
                            resetTicketViews();
                        }
                    } else {
                        LoadDetails loadDetails = new LoadDetails();
                        loadDetails.setSyncDate(appUtils.getFormattedCurrentDateTime());
                        // setSyncStatus(false) with the current time makes the trips and cash
                        // details reload on the next visit. The same LoadDetails object is stored
                        // under both keys.
                        loadDetails.setSyncStatus(false);
                        appUtils.setLoadAbhicashDetails(loadDetails);
                        appUtils.setLoadTripsDetails(loadDetails);
                        setResult(TRIP_DETAILS_RESPONSE_CODE, new Intent());
                        finish();
                    }
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("is_cancelled", isCancelled);
                    setResult(LOGIN_REQUEST_CODE, resultIntent);
                    finish();
                }
            }
        }
    }
    private TextView loginIdText;
    private TextView customerNameText;
    private ABTrip tripDetails;
    private TextView confirmationText;
    private RelativeLayout upiPaymentLayout;
    private TextView seatNumbersText;
    private ImageView shareIcon;
    private ImageView callIcon;
    private TtdSlotBookingBottomSheet slotBookingSheet;
    private ArrayList<String> seatList;
    private ImageView backIcon;
    private LinearLayout actionsLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids leaking its window after the activity
        // is gone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Phone call permission
        if (requestCode == 4387) {
            // An empty grantResults array means the request was cancelled. That case falls through
            // to the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:910000000000"));
                // The permission is checked again right before ACTION_CALL, because startActivity
                // with that action throws if CALL_PHONE is not held.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(callIntent);
            } else {
                Toast.makeText(this, "Access to make call denied..", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 112) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String downloadUrl = slotInfo.getTtdDharshanTktDownload();
                // The default name is used when the slot has no ticket number. Otherwise the name
                // is "Tripgo_<ticketNo>.pdf", the same rule showNotification uses to find the file
                // again.
                String outputFileName ="Tripgo_ttd_ticket.pdf";
                if(slotInfo.getTicketNo()!=null){
                    outputFileName ="Tripgo_"+slotInfo.getTicketNo()+".pdf";
                }
                // The download runs off the main thread through AsyncTask, with the URL and output
                // file name passed as params[0] and params[1].
                TicketDownloadTask task = new TicketDownloadTask(ABTripDetailViewFragment.this, slotInfo.getTicketNo());
                task.execute(downloadUrl, outputFileName);

            }
        }
    }
    @Override
    public void onError10(String message) {
        dismissProgressDialog();
        // The bottom sheet is dismissed together with the progress dialog before the error is
        // shown, so the error is not shown behind the sheet.
        bottomSheetDialog.dismiss();
        // A null message is replaced by the generic string, so the user always sees some text.
        if(message==null){
            message =getString(R.string.something_went_wrong);
        }
        showErrorMessage(message);

    }

    @Override
    public void onLoginFailure(String message) {
        dismissProgressDialog();
        if(message==null){
            message =getString(R.string.something_went_wrong);
        }
        showErrorMessage(message);

    }

    @Override
    public void onTripSuccessB(ABTripResponse response) {
        try {
            dismissProgressDialog();
            // Only a non-null response whose status is "success" (any letter case) is treated as
            // success. Everything else shows the server message or a generic one.
            if (response != null && response.getStatus()!=null && response.getStatus().equalsIgnoreCase("success")) {

                if(response.getFrequentlyAskedQues()!=null && response.getFrequentlyAskedQues().getTitle()!=null){
                    cancelStatusCode = response.getFrequentlyAskedQues().getTitle();
                }
                // Upcoming, past and cancelled trips get section FAQs. Any other trip type hides
                // the FAQ card and falls back to the payment and booking failure questions.
                if (trip != null && trip.getType()!=null &&(trip.getType().equalsIgnoreCase(getString(R.string.upcoming)) || trip.getType().equalsIgnoreCase(getString(R.string.past)) || trip.getType().equalsIgnoreCase(getString(R.string.cancelled)))) {
                    if (response.getFrequentlyAskedQues() != null) {
                        if (trip != null) {
                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                                if (response.getFrequentlyAskedQues().getUpcoming() != null) {
                                    if (response.getFrequentlyAskedQues().getUpcoming().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getUpcoming().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getUpcoming().getQuestions();
                                        }
                                    }
                                }
                            }

                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {

                                if (response.getFrequentlyAskedQues().getCancelled() != null) {
                                    if (response.getFrequentlyAskedQues().getCancelled().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getCancelled().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getCancelled().getQuestions();
                                        }
                                    }
                                }
                            }

                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.past))) {
                                if (response.getFrequentlyAskedQues().getPast() != null) {
                                    if (response.getFrequentlyAskedQues().getPast().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getPast().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getPast().getQuestions();
                                        }
                                    }
                                }
                            }

                            // The failures section is checked last, so when it has questions it
                            // replaces whatever the trip-type section selected above.
                            if (response.getFrequentlyAskedQues().getFailures() != null) {
                                if (response.getFrequentlyAskedQues().getFailures().getQuestions() != null) {
                                    if (response.getFrequentlyAskedQues().getFailures().getQuestions().size() > 0) {
                                        faqList = response.getFrequentlyAskedQues().getFailures().getQuestions();
                                    }
                                }
                            }
                        }
                        // A section with an empty question list leaves faqList untouched, so
                        // populateFaqs is skipped when nothing was found.
                        if (faqList != null && faqList.size() > 0) {
                            populateFaqs(faqList, cancelStatusCode);
                        }
                    }
                } else {
                    faqCard.setVisibility(View.GONE);
                    if (response.getFailureBooking() != null) {
                        // A payment status of "1" with booking status "0" selects the
                        // booking-failed questions, and "2" selects the awaiting questions.
                        // Booking status "1", or any other value, keeps the current list. A
                        // payment status other than "1" or "2" selects the payment-failure
                        // questions.
                        if (trip != null && trip.getPgStatusId() != null && trip.getPgStatusId().equalsIgnoreCase("1") && trip.getBookingStatusId() != null && !trip.getBookingStatusId().isEmpty()) {
                            if(trip.getBookingStatusId().equalsIgnoreCase("0")){
                                faqList = response.getFailureBooking().getPaymentSuccessfulBookingFailed();
                            }else if(!trip.getBookingStatusId().equalsIgnoreCase("1")){
                                if(trip.getBookingStatusId().equalsIgnoreCase("2")){
                                    faqList = response.getFailureBooking().getPaymentSuccessfulAndBookingAwaiting();
                                }
                            }
                        }else if(trip != null && trip.getPgStatusId() != null && !trip.getPgStatusId().equalsIgnoreCase("2")) {
                            faqList = response.getFailureBooking().getPaymentFailure();
                        }
                        if (faqList != null && faqList.size() > 0) {
                            populateFaqs(faqList, cancelStatusCode);
                        }
                    }
                }
            } else {
                String message =getString(R.string.something_went_wrong);
                if(response!=null ){
                    if(response.getMessage()!=null){
                        message = response.getMessage();
                    }
                }

                showErrorMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccessS(ABLoginResponse response) {
        dismissProgressDialog();
        if (response != null && response.getStatus().equalsIgnoreCase("success")) {
            upiPaymentLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
            if (response.getCustomerName() != null) {
                customerNameText.setText(response.getCustomerName());
                customerName = response.getCustomerName();
            }
            if (loginId != null) {
                loginIdText.setText(loginId);
            }
            // The UPI form is only marked verified, and the proceed labels set, when both the
            // login id and the customer name are known.
            if (loginId != null && customerName != null) {
                emailInput.setText(loginId + " | " + customerName);
                confirmationText.setText("Yes, Proceed");
                noText.setText("No");
                upiVerified = true;
                refundLabelText.setVisibility(View.VISIBLE);
            }
            // The confirm button is enabled and made fully opaque on any successful response, even
            // when verification was not marked above.
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0F);
            if(response.getMessage()!=null){
                // The tooltip on the refund status image is only built when the server sent a
                // message to show.
                tooltip = new Tooltip.Builder(refundStatusImage, R.style.Tooltip)
                        .setGravity(80)
                        .setText(response.getMessage())
                        .setCancelable(true).setTextColor(getResources().getColor(R.color.white))
                        .show();
            }
        } else if (response != null && response.getMessage() != null) {
            // On failure, the server message is shown as an error on both input fields, and focus
            // moves to the email field.
            remarksEditText.setError(response.getMessage());
            emailInput.setFocusable(true);
            emailInput.setError(response.getMessage());
            emailInput.requestFocus();
        }
    }


    private class TicketDownloadTask extends AsyncTask<String, Void, Void> {
        String ticketNo;
        public TicketDownloadTask(Context context, String ticketNo) {
            this.ticketNo = ticketNo;
            // The notification manager is stored on the activity before the channel is created,
            // because both the channel setup and showNotification read it back from there.
            ABTripDetailViewFragment.setNotificationManager(ABTripDetailViewFragment.this,
                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE));
            // Notification channels are needed from Android O on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri alamSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // The channel id "101" must match the id passed to NotificationCompat.Builder in
                // showNotification, or the notification is not posted on Android O and later.
                // Creating a channel that already exists is harmless, so this runs on every task.
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(101),"Tripgo TTD Ticket Download", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Download TTD Ticket");
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(alamSound, att);
                ABTripDetailViewFragment.this.notificationManager.createNotificationChannel(mChannel);
            }
        }

        private void showNotification(String title, String message) {
            ABTripDetailViewFragment.setNotificationBuilder(ABTripDetailViewFragment.this,
                    new NotificationCompat.Builder(ABTripDetailViewFragment.this, String.valueOf(101)));
            ABTripDetailViewFragment.this.notificationBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setPriority(4);
            ABTripDetailViewFragment.this.notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);

            // The tap-to-open action is only attached once doInBackground has set exportFile. The
            // in-progress notification shown from onPreExecute on a first run therefore has no
            // content intent.
            if (exportFile != null) {
                // The file name is rebuilt from ticketNo using the same rule the permission
                // handler used, so the viewer intent points at the file that was written. A ticket
                // number of 12345 gives "Tripgo_12345.pdf".
                String outputFileName ="Tripgo_ttd_ticket.pdf";
                if(ticketNo!=null){
                    outputFileName ="Tripgo_"+ticketNo+".pdf";
                }
                File pdffile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + outputFileName);
                // The file is exposed through a FileProvider URI under the "<package>.provider"
                // authority, because handing a raw file URI to another app is rejected on newer
                // Android.
                Uri docURI = FileProvider.getUriForFile(ABTripDetailViewFragment.this,
                        getApplicationContext().getPackageName() + ".provider", pdffile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(docURI, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_IMMUTABLE is set because recent Android versions require a mutability flag
                // on every PendingIntent. Request code 0 means every download reuses the same
                // PendingIntent slot.
                PendingIntent pendingIntent = PendingIntent.getActivity(ABTripDetailViewFragment.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                ABTripDetailViewFragment.this.notificationBuilder.setContentIntent(pendingIntent);
            }

            // A fixed notification id of 1 is used, so the progress, complete and fail
            // notifications replace one another instead of stacking.
            ABTripDetailViewFragment.this.notificationManager
                    .notify(1, ABTripDetailViewFragment.this.notificationBuilder.build());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String downloadUrl = params[0];
                String outputFileName = params[1];

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                exportFile = new File(dir, outputFileName);

                try {
                    // Any earlier copy with the same name is deleted first, so a new download
                    // overwrites it instead of leaving stale bytes.
                    if (exportFile.exists()) {
                        exportFile.delete();
                    }
                    exportFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file cannot be created, the flag is set but the download is still
                    // attempted.
                    ABTripDetailViewFragment.this.cancelRequested = true;
                }
                // The key stays null when there is no app helper or no logged-in user with a key.
                // The download is then made without it.
                String key = null;
                if (ABTripDetailViewFragment.this.appUtils != null) {
                    User user = ABTripDetailViewFragment.this.appUtils.getUser();
                    if (user != null && user.getKey() != null) {
                        key = user.getKey();
                    }
                }
                FileDownloaderUtil.downloadFile2(downloadUrl, exportFile, key);

            } catch (Exception e) {
                // Any failure during the download sets the same flag. No exception escapes the
                // background thread.
                ABTripDetailViewFragment.this.cancelRequested = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Update notification with the download complete message
            if (ABTripDetailViewFragment.this.cancelRequested) {
                showNotification("Ticket Download Fail!", "");
                Toast.makeText(ABTripDetailViewFragment.this, "Download Failed", Toast.LENGTH_LONG).show();
            } else {
                showNotification("Ticket download is complete!", "");
                Toast.makeText(ABTripDetailViewFragment.this, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(ABTripDetailViewFragment.this, "Download Started", Toast.LENGTH_SHORT).show();
            showNotification("Ticket download is in progress", "");
        }
    }
}
