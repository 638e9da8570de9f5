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
import com.tooltip.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener,
        ABApiClient.LoginCallback2, ABApiClient.CancelCallback,
        ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener,
        ABApiClient.TripCallback, TripActionListener {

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
    private CardView assuredCancelCard;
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
    private CardView cancelledCard;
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
    private g_2 tooltip;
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
    private LinearLayout buttonLayout;
    private RelativeLayout headerLayout;
    private ImageView iconImage4;
    private LinearLayout refundInfoLayout;
    CardView sectionCard28;
    private String detailValue12;
    private LinearLayout sectionLayout41;
    private TextView detailText79;
    private LinearLayout assuredLayout;
    private RelativeLayout contentLayout;
    private ImageView iconImage5;
    private LinearLayout sectionLayout42;
    CardView sectionCard29;
    private TextView detailText80;
    private LinearLayout sectionLayout43;
    private LinearLayout cancelReasonLayout;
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
    private LinearLayout cancelPassengersLayout;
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
    private boolean hasRefundBreakup;
    private boolean stateFlag15;
    private boolean cardExpanded;
    private boolean stateFlag16;
    private boolean stateFlag17;
    private boolean isRefundInfoShown;
    private boolean stateFlag18;
    private boolean stateFlag19;
    private boolean stateFlag20;
    private String detailValue24;
    private boolean stateFlag21;
    private boolean cancelPending;
    private boolean isCancelled;
    private com.google.android.material.bottomsheet.c_2 bottomSheetDialog;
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
}
