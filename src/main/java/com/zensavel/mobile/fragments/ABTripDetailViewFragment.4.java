/*
 * Shows a booking's passengers as a list that can be collapsed or expanded, and closes the
 * cancellation, payment and promo panels of the same screen. showPassengers builds the passenger
 * container again from nothing on every call. One passenger gets a single row and no expander. Two
 * or more get the first row, an "N+" count and a toggle, unless expandPending is set, in which
 * case that one render opens fully expanded and a click listener then flips passengerListExpanded
 * between the full list and the first row. resetViews dismisses the tooltip, hides the
 * bottom-sheet panels, clears the faqVisible and cancelChecked flags and hides the keyboard.
 */
package com.zensavel.mobile.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.tooltip.Tooltip;
import java.util.ArrayList;

/**
 * Screen class that extends BaseActivity, so its view lookups and inflation run against the
 * activity's own content view. It also declares several ABApiClient callback interfaces and
 * TripActionListener. Fields hold view references and flags that the passenger list and resetViews
 * read and reset.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {

    private LinearLayout actionLayout;
    private ABCustomTextView bookingInfoTextView;
    private TextView ticketStatusTextView;
    /**
     * Cleared to false by resetViews together with the cancellation panels it hides, so a reopened
     * panel starts unchecked.
     */
    private boolean cancelChecked;
    private CardView cardView;
    private LinearLayout bottomLayout;
    private LinearLayout upiOptionLayout;
    private LinearLayout cancelTermsLayout;
    private LinearLayout bottomSheetCompleteLayout;
    private LinearLayout discountDetailsLayout;
    /**
     * Can be null when no tooltip has been created, which is why resetViews dismisses it only
     * after a null check.
     */
    private Tooltip tooltip;
    private LinearLayout cancelSeatsLayout;
    private LinearLayout cancelLayout;
    /**
     * Boxed Boolean that starts as null. It gets a value only on the multi-passenger path of
     * showPassengers, and the inline click listener unboxes it with `!`. That listener is attached
     * only after the field has been set to true, so the toggle never sees null.
     */
    private Boolean passengerListExpanded;
    private ImageView refundImageView;
    private TextView refundTextView;
    private LinearLayout detailsLayout;
    private LinearLayout promoLayout;
    /**
     * Helper used by resetViews to hide the soft keyboard. It must be assigned before resetViews
     * runs, because that call does not check it for null.
     */
    private AppPreferences appUtils;
    private EditText couponCode;
    private ImageView updateImageView;
    private ImageView arrowImageView;
    /**
     * Reset to false by resetViews whenever the bottom-sheet panels are closed.
     */
    private boolean faqVisible;
    private LinearLayout rescheduledLayout;
    private LinearLayout farePromoLayout;
    /**
     * One-shot request to render the next multi-passenger list already expanded. showPassengers
     * clears it as soon as it acts on it, so later renders fall back to the collapsed first-row
     * view.
     */
    private boolean expandPending;

    /**
     * Rebuilds the passenger container from the given list. It first puts every control into its
     * collapsed, hidden state, then chooses one of three layouts: nothing for a null or empty
     * list, a single row for one passenger, or the first row plus an expander for two or more.
     * Rows are inflated from passenger_cancel_details and bound field by field, and the list
     * reference is captured by the click listeners for later toggles.
     */
    private void showPassengers(ArrayList<ABCancelPassengerDetails> confirmationPassengerDetails) {
        // All lookups go through the activity's findViewById, so these ids must exist in the
        // current content view. A missing id returns null and fails with a NullPointerException at
        // its first use below.
        LinearLayout passengerConfirmLayout = findViewById(R.id.passengerConfirmLayout);
        CheckBox checkImageView = (CheckBox) findViewById(R.id.checkHeaderImageView);
        ImageView downArrowPassenger = (ImageView) findViewById(R.id.downArrowPassenger);
        TextView countTitle = (TextView) findViewById(R.id.count_traveller);
        LinearLayout moreTravellerLayout = (LinearLayout) findViewById(R.id.moreTraveller);
        LinearLayout belowDropArrowLayout = findViewById(R.id.belowDropArrow);
        LinearLayout moreLayout = moreTravellerLayout;
        // Registered on every call, before the list is inspected, so the arrow strip always
        // forwards its click to performLayoutClick with the more-travellers layout, even while the
        // strip stays hidden.
        belowDropArrowLayout.setOnClickListener(v -> performLayoutClick(moreLayout, v));


        // Clearing first keeps repeated calls from stacking a second copy of the rows under the
        // first.
        passengerConfirmLayout.removeAllViews();
        // The header checkbox stays hidden, so this list offers no select-all control.
        checkImageView.setVisibility(View.GONE);
        // Rotation 0 is the collapsed arrow pose. Each branch below that expands the list turns it
        // to 180.
        downArrowPassenger.setRotation(0F);
        // A null or empty list leaves the container empty and the expander views hidden.
        moreTravellerLayout.setVisibility(View.GONE);
        belowDropArrowLayout.setVisibility(View.GONE);
        if (confirmationPassengerDetails != null && confirmationPassengerDetails.size() > 0) {

            // With exactly one passenger there is nothing to expand, so both expander views stay
            // hidden.
            if (confirmationPassengerDetails.size() == 1) {

                moreTravellerLayout.setVisibility(View.GONE);
                belowDropArrowLayout.setVisibility(View.GONE);

                // Runs once here, because the list size is 1.
                for (int index = 0; index < confirmationPassengerDetails.size(); index++) {
                    // Inflating with the container as parent but attachToRoot false gives the row
                    // the container's layout params and returns the row itself. The addView at the
                    // end of the loop attaches it. Passing true would attach it at this point and
                    // return the container instead.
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
                    // The constant sits on the left, so a null gender reaches the else branch
                    // instead of throwing. The match ignores case, so "MALE" or "male" both select
                    // the male icon.
                    if ("Male".equalsIgnoreCase(confirmationPassengerDetails.get(index).getGENDER_TYPE())) {
                        genderValue = "Male";
                        imageView.setImageResource(R.drawable.ic_maleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else if ("Female".equalsIgnoreCase(confirmationPassengerDetails.get(index).getGENDER_TYPE())) {
                        genderValue = "Female";
                        imageView.setImageResource(R.drawable.ic_femaleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the names of
                        // passengers without a recognised gender line up with the others.
                        imageView.setVisibility(View.INVISIBLE);
                    }

                    // Name, seat and age are each set only when non-null. A null value leaves
                    // whatever text the row layout already has.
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

                    // The ID-proof block is made visible only for a non-null, non-empty proof
                    // value. Otherwise it keeps the visibility the row layout gives it. The type
                    // name is set from the same passenger without its own check.
                    if (confirmationPassengerDetails.get(index).getIdProof() != null && !confirmationPassengerDetails.get(index).getIdProof().isEmpty()) {
                        idProofLayout.setVisibility(View.VISIBLE);
                        idProofTypeNameTextView.setText(confirmationPassengerDetails.get(index).getIdProofTypeName());
                        idProofTextView.setText(confirmationPassengerDetails.get(index).getIdProof());
                    }

                    // The per-row checkbox is hidden, so rows here cannot be selected.
                    checkedImageView.setVisibility(View.GONE);

                    String seatNumber = null;
                    if (confirmationPassengerDetails.get(index).getSeat_Num() != null) {
                        seatNumber = confirmationPassengerDetails.get(index).getSeat_Num();
                    }
                    // Any non-empty seat status shows the cancelled label. Null or "" hides it.
                    if (confirmationPassengerDetails.get(index).getSeatStatus() != null && !confirmationPassengerDetails.get(index).getSeatStatus().equalsIgnoreCase("")) {
                        cancellTextView.setVisibility(View.VISIBLE);
                    } else {
                        cancellTextView.setVisibility(View.GONE);
                    }
                    // Rows are added in list order, so the container shows passengers in the same
                    // order as the list.
                    passengerConfirmLayout.addView(passengerView);
                }

            } else {
                // Two or more passengers: both the more-travellers control and the arrow strip are
                // shown.
                moreTravellerLayout.setVisibility(View.VISIBLE);
                belowDropArrowLayout.setVisibility(View.VISIBLE);

                if (confirmationPassengerDetails.size() > 0) {
                    // The count covers everyone except the first passenger, whose row is always
                    // shown. For example, 3 passengers gives 3 - 1 = 2, and concatenation turns
                    // that into the text "2+".
                    countTitle.setText((confirmationPassengerDetails.size() - 1) + "" + "+");
                } else {
                    moreTravellerLayout.setVisibility(View.GONE);
                    belowDropArrowLayout.setVisibility(View.GONE);
                }

                // A pending expand request is used up on this render. Clearing it before anything
                // else means the next call to showPassengers falls back to the collapsed first-row
                // view.
                if (expandPending) {

                    expandPending = false;
                    passengerListExpanded = true;
                    passengerConfirmLayout.removeAllViews();

                    // The flag was set to true just above, so this branch runs and every passenger
                    // is rendered.
                    if (passengerListExpanded) {
                        // Once the full list is visible, the arrow strip is hidden and the arrow
                        // is turned to 180.
                        belowDropArrowLayout.setVisibility(View.GONE);
                        downArrowPassenger.setRotation(180F);
                        // Same binding as the single-passenger loop, repeated for every index, so
                        // all passengers appear.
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
                            if ("Male".equalsIgnoreCase(confirmationPassengerDetails.get(index).getGENDER_TYPE())) {
                                genderValue = "Male";
                                imageView.setImageResource(R.drawable.ic_maleselected);
                                imageView.setVisibility(View.VISIBLE);
                            } else if ("Female".equalsIgnoreCase(confirmationPassengerDetails.get(index).getGENDER_TYPE())) {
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

                    // Aliases for the strip and arrow that the anonymous listener below captures.
                    // The listener uses these, not fresh lookups.
                    LinearLayout belowArrow = belowDropArrowLayout;
                    ImageView arrow = downArrowPassenger;
                    // Attached only on the pending-expand path. Each click flips
                    // passengerListExpanded and then redraws the container from the list captured
                    // by this call.
                    moreTravellerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ABTripDetailViewFragment fragment = ABTripDetailViewFragment.this;
                            // The expanded flag is toggled first and then read back below. The
                            // branch below depends on that order, so the read must stay after the
                            // toggle.
                            passengerListExpanded = !passengerListExpanded;
                            // The container is emptied on both toggle directions, so each click
                            // draws exactly one fresh set of rows.
                            passengerConfirmLayout.removeAllViews();
                            if (passengerListExpanded) {
                                // Called with this activity and true on every expand. This
                                // listener makes no matching call on collapse.
                                ABTripDetailViewFragment.setRefundInfoShown(ABTripDetailViewFragment.this, true);
                                belowArrow.setVisibility(View.GONE);
                                arrow.setRotation(180F);
                                // Expanded state: every passenger from the captured list, bound
                                // the same way as in showPassengers.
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
                                    if ("Male".equalsIgnoreCase(confirmationPassengerDetails.get(i).getGENDER_TYPE())) {
                                        genderValue = "Male";
                                        imageView.setImageResource(R.drawable.ic_maleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else if ("Female".equalsIgnoreCase(confirmationPassengerDetails.get(i).getGENDER_TYPE())) {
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
                                // Collapsed state: the arrow strip comes back and the arrow
                                // returns to rotation 0.
                                belowArrow.setVisibility(View.VISIBLE);
                                arrow.setRotation(0F);

                                // The list was captured by reference when showPassengers ran, so
                                // this size check and the row below read its current contents at
                                // click time.
                                if (confirmationPassengerDetails.size() > 0) {
                                    // Only index 0 is bound, which restores the first-row-only
                                    // view that the count text "N+" refers to.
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
                                    if ("Male".equalsIgnoreCase(confirmationPassengerDetails.get(0).getGENDER_TYPE())) {
                                        genderValue = "Male";
                                        imageView.setImageResource(R.drawable.ic_maleselected);
                                        imageView.setVisibility(View.VISIBLE);
                                    } else if ("Female".equalsIgnoreCase(confirmationPassengerDetails.get(0).getGENDER_TYPE())) {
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
                                    // After a collapse the container holds one row, or none if the
                                    // captured list has since become empty.
                                    passengerConfirmLayout.addView(passengerView);

                                }
                            }
                        }
                    });

                } else {
                    // Collapsed: show only the first passenger until the list is expanded
                    passengerListExpanded = false;
                    // On the normal collapsed path the toggle goes to onMoreTravellerClick, with
                    // the container, strip, arrow and list, instead of the inline listener used
                    // after a pending expand.
                    moreTravellerLayout.setOnClickListener(v -> onMoreTravellerClick(passengerConfirmLayout, belowDropArrowLayout, downArrowPassenger, confirmationPassengerDetails, v));
                    // The outer branch already requires at least two passengers, so this check
                    // holds and the first row is always added.
                    if (confirmationPassengerDetails.size() > 0) {
                        // Only the first passenger (index 0) is rendered here. The rest wait for
                        // the more-travellers click.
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
                        // Same null-tolerant, case-insensitive gender match as the other rows,
                        // applied to the first passenger.
                        if ("Male".equalsIgnoreCase(confirmationPassengerDetails.get(0).getGENDER_TYPE())) {
                            genderValue = "Male";
                            imageView.setImageResource(R.drawable.ic_maleselected);
                            imageView.setVisibility(View.VISIBLE);
                        } else if ("Female".equalsIgnoreCase(confirmationPassengerDetails.get(0).getGENDER_TYPE())) {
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
                        // The cancelled label for the first row follows the same rule: shown for
                        // any non-empty seat status.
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
     * Returns the bottom-sheet area to its closed state. The view argument is not read, so it can
     * serve as a click handler for any view. Every layout field and appUtils must already be
     * assigned; only tooltip is checked for null.
     */
    private void resetViews(View v) {
        // The tooltip is dismissed only if one exists, so this method can run before any tooltip
        // has been shown.
        if (tooltip != null) {
            tooltip.dismiss();
        }
        // The complete bottom sheet, the cancellation terms and the UPI option panel are all
        // hidden together, so none of them stays open after a reset.
        bottomSheetCompleteLayout.setVisibility(View.GONE);
        cancelTermsLayout.setVisibility(View.GONE);
        upiOptionLayout.setVisibility(View.GONE);
        // Both flags go back to false along with the panels they belong to, so the next time the
        // panels open they start with the FAQ hidden and cancellation unchecked.
        faqVisible = false;
        cancelChecked = false;
        // The fare promo panel is hidden as part of the same reset.
        farePromoLayout.setVisibility(View.GONE);
        // The keyboard is closed through the preferences helper, with this activity as the
        // argument, so a focused field such as the coupon code does not leave it open after the
        // panels close.
        appUtils.hideKeyboard(this);

    }
}
