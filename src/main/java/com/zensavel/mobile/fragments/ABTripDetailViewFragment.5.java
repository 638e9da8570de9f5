/*
 * Shows a booked trip's details, builds the passenger list used to pick seats for cancellation,
 * and offers a route into the prime membership screens. populatePassengers takes either the trip's
 * own passenger list, which gives display-only rows, or the cancellation passenger details, which
 * give selectable rows. It inflates one passenger_cancel_details row per passenger, or only the
 * first row when the list is shown collapsed, and keeps selectedSeatNumbers in step with each
 * row's selected flag and the header select-all checkbox. Before it runs, selectedSeatNumbers must
 * already exist, trip must be set for its cancelled-type check, and cancelTicketResponse must be
 * set whenever cancellation rows are drawn. Setting expandPending before a call makes the next
 * multi-passenger render start expanded.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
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
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.prime.ABPrimeActivity;
import com.zensavel.mobile.prime.ABPrimeStatusActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also implements several ABApiClient callback interfaces and TripActionListener.
 * The screen itself can therefore be passed as the receiver for those API results and trip
 * actions, and the views and selection state kept in its fields stay reachable from each callback.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2, ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {


    private ABCustomTextView blockTicketId;
    private ABCustomTextView secondDetailText;
    private ABCustomTextView thirdDetailText;
    private ABCustomTextView fourthDetailText;
    private ABCustomTextView fifthDetailText;
    private ABCustomTextView sixthDetailText;
    private ABCustomTextView seventhDetailText;
    private ABCustomTextView eighthDetailText;
    private TextView emptyTrip;
    private CardView cardView;
    private LinearLayout bottomLayout5;
    private LinearLayout secondSectionLayout;
    /**
     * Expanded state of the multi-passenger list. populatePassengers sets it to true when it
     * consumes expandPending and to false on the normal render. It is a boxed Boolean, so it stays
     * null until the first multi-passenger render.
     */
    private Boolean passengerListExpanded;
    /**
     * Cancellation data from the API. populatePassengers reads
     * getCancellationDetails().getIsPartialCancellable() on every cancellation row, so this must
     * be set before any render that passes cancellation passenger details.
     */
    private CancelTicketResponse cancelTicketResponse;
    private ImageView viewMoreImageView;
    private TextView totalAmountText;
    private LinearLayout thirdSectionLayout;
    private TextView secondaryTextView;
    private LinearLayout fourthSectionLayout;
    /**
     * Preference store used by openPrimeScreen for the prime origin tag, the membership flag, the
     * prime id sent as bannerType, and the stored user.
     */
    private AppPreferences appUtils;
    /**
     * Logged-in user held by the screen. openPrimeScreen treats a null value as "not a member",
     * even when preferences say otherwise.
     */
    private User user;
    private EditText inputEditText;
    /**
     * Trip being shown. Its type is compared, case-insensitively, against the cancelled string to
     * decide whether the status text on display-only rows is made visible.
     */
    private ABTrip trip;
    private TextView tertiaryTextView;
    private ImageView secondaryImageView;

    // TTD Slot Booking Bottom Sheet
    private TtdSlotBookingBottomSheet slotBottomSheet;
    /**
     * Seat numbers currently chosen for cancellation. Every add in populatePassengers first checks
     * contains, so re-rendering the same rows does not add a seat twice. Removal uses
     * remove(Object), which drops the first entry equal to the seat string.
     */
    private ArrayList<String> selectedSeatNumbers;
    private ImageView tertiaryImageView;
    private LinearLayout fifthSectionLayout;
    /**
     * One-shot request to open the passenger list expanded. populatePassengers clears it as soon
     * as it acts on it, so only the next multi-passenger render is affected.
     */
    private boolean expandPending = false;

    /**
     * Sends the user to the prime status screen if they are already a member, otherwise to the
     * prime purchase screen. A signed-out user opens the purchase screen for a result, so this
     * activity hears back when it closes.
     */
    private void openPrimeScreen() {
        // The origin is stored before the branch so that every destination below sees the same
        // value.
        appUtils.setPrimeOrigin("bus_homepage");
        // Both conditions must hold: a non-null user field and the membership flag from
        // preferences. If either fails, the code falls through to the purchase screen.
        if (user != null && appUtils.isPrimeMember()) {
            startActivity(new Intent(this, ABPrimeStatusActivity.class));
        } else {
            Intent primeIntent = new Intent(this, ABPrimeActivity.class);
            // The purchase screen receives the stored prime id under the bannerType extra on both
            // of the launch paths below.
            primeIntent.putExtra("bannerType", appUtils.getPrimeId());
            // This check reads the user from preferences rather than the user field. A user can
            // therefore reach this point with a null field and still be treated as signed in here.
            if (appUtils.getUser() != null) {
                startActivity(primeIntent);
            } else {
                // Request code 1001 tags this launch, so the result delivered back to this
                // activity can be told apart from other activity results.
                startActivityForResult(primeIntent, 1001);
            }
        }
    }

    /**
     * Rebuilds the passenger rows inside passengerConfirmLayout. One list is chosen as the row
     * source: passengerDetails gives read-only rows, and cancelPassengerDetails gives rows whose
     * selected flags drive selectedSeatNumbers and the header checkbox. There are three layouts.
     * When a list has exactly one entry, every row is shown without expand controls. When there
     * are several entries and expandPending is set, every row is shown with the arrow turned.
     * Otherwise either every cancellation row is shown, or only the first passenger is shown with
     * an "N+" counter and a toggle listener.
     */
    private void populatePassengers(ArrayList<TripPassengers> passengerDetails,List<ABCancelPassengerDetails> cancelPassengerDetails) {
        // The views are looked up from the activity's own layout on every call, so the content
        // view holding these ids must already be set.
        LinearLayout passengerLayoutE = findViewById(R.id.passengerConfirmLayout);
        CheckBox headerCheckImageView = findViewById(R.id.checkHeaderImageView);
        ImageView downArrowPassenger = findViewById(R.id.downArrowPassenger);
        TextView countTextView = findViewById(R.id.count_traveller);
        TextView travellerTextView = findViewById(R.id.travellerText);
        LinearLayout moreTravellerLayout = findViewById(R.id.moreTraveller);
        LinearLayout belowArrowLayout = findViewById(R.id.belowDropArrow);

        // A tap on the small arrow strip is routed through performClickOn together with the
        // more-traveller layout. Both controls therefore lead into the same handler for that
        // layout.
        belowArrowLayout.setOnClickListener(v -> performClickOn(moreTravellerLayout,v));

        // Old rows are cleared first. A repeat call then replaces the list instead of adding a
        // second copy of every passenger.
        passengerLayoutE.removeAllViews();
        // The header select-all box appears only for cancellation rows with more than one
        // passenger. For example, passengerDetails null with three cancellation rows gives
        // VISIBLE. A non-null passengerDetails, or a single cancellation row, gives GONE.
        headerCheckImageView.setVisibility(passengerDetails == null && cancelPassengerDetails.size()>1  ? View.VISIBLE : View.GONE);
        // The header listener is attached before the empty-input return below, so the header stays
        // wired to toggleAllPassengers even when no rows are drawn.
        headerCheckImageView.setOnClickListener(v-> toggleAllPassengers(headerCheckImageView,cancelPassengerDetails,v));
        // With both lists null or empty there is nothing to draw. The container is left empty
        // after removeAllViews, and the header visibility set above stays as it is.
        if (!(passengerDetails != null && passengerDetails.size() > 0) && !(cancelPassengerDetails != null && cancelPassengerDetails.size() > 0)) {
            return;
        }
        // This branch is taken when either list has exactly one entry. For example,
        // passengerDetails null with one cancellation row lands here, while four cancellation rows
        // go to the multi-passenger branch further down.
        if ((passengerDetails != null && passengerDetails.size() == 1) || (cancelPassengerDetails != null && cancelPassengerDetails.size() == 1)) {
            // A non-empty cancellation list selects the selectable-row form. Otherwise the single
            // entry of passengerDetails is drawn as a read-only row.
            if ((cancelPassengerDetails != null && cancelPassengerDetails.size() > 0)) {
                // Every row is drawn directly on this path, so the expand arrow and the
                // more-traveller counter are hidden.
                moreTravellerLayout.setVisibility(View.GONE);
                belowArrowLayout.setVisibility(View.GONE);
                // The loop bound comes from passengerDetails whenever that list is non-null, and
                // from the cancellation list otherwise. The rows themselves read the cancellation
                // list at the same index.
                for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                // The row is inflated with the container as its parent but with attachToRoot
                // false. It takes the container's layout params without being attached, so it can
                // be filled in and wired up before addView.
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

                // A missing seat status is shown as empty text rather than leaving the layout's
                // default text in place.
                String seatStatus = cancelPassengerDetails.get(i).getSeatStatus() != null ? cancelPassengerDetails.get(i).getSeatStatus() : "";
                cancelTextView.setText(seatStatus);

                // The constant is compared against the gender value, so a null gender falls
                // through to the hidden icon without a call on null. INVISIBLE, unlike GONE, keeps
                // the icon's space, so names stay aligned across rows.
                if ("Male".equalsIgnoreCase(cancelPassengerDetails.get(i).getGENDER_TYPE())) {
                    genderImageView.setImageResource(R.drawable.ic_maleselected);
                    genderImageView.setVisibility(View.VISIBLE);
                } else if ("Female".equalsIgnoreCase(cancelPassengerDetails.get(i).getGENDER_TYPE())) {
                    genderImageView.setImageResource(R.drawable.ic_femaleselected);
                    genderImageView.setVisibility(View.VISIBLE);
                } else {
                    genderImageView.setVisibility(View.INVISIBLE);
                }

                // Name, seat and age are written only when present. A null value leaves the
                // inflated row's default text unchanged.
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
                // The ID proof block is made visible only when a non-empty proof value exists.
                // Otherwise it keeps the visibility it was inflated with.
                if (cancelPassengerDetails.get(i).getIdProof() != null && !cancelPassengerDetails.get(i).getIdProof().isEmpty()) {
                    idProofLayout.setVisibility(View.VISIBLE);
                    idProfTypeTextView.setText(cancelPassengerDetails.get(i).getIdProofTypeName());
                    idProofTextView.setText(cancelPassengerDetails.get(i).getIdProof());
                }
                // With a single cancellation passenger there is nothing to choose between, so the
                // row's checkbox is hidden. The header box is hidden too, by the rule applied at
                // the top of this method.
                if(cancelPassengerDetails.size() == 1){
                selectItemCheckBox.setVisibility(View.GONE);
                }

                if (cancelPassengerDetails.get(i).getSeat_Num() != null) {
                    String seatNumber = cancelPassengerDetails.get(i).getSeat_Num();
                }


                // The checkbox shows the model's selected flag before the seat list is reconciled.
                // The box and selectedSeatNumbers therefore start from the same value.
                selectItemCheckBox.setChecked(cancelPassengerDetails.get(i).isSelected());
                // Partial cancellation, where the cancellation details say "yes"
                // (case-insensitive), lets each seat be chosen on its own. The header is checked
                // and tagged only when every passenger is selected. In that case this row's seat
                // is added; otherwise the seat follows this row's own selected flag.
                if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                    if (allPassengersSelected(cancelPassengerDetails)) {
                        headerCheckImageView.setTag("selected");
                        headerCheckImageView.setChecked(true);
                        // The contains guard keeps selectedSeatNumbers free of duplicates, even
                        // though this method runs again each time the list is rebuilt.
                        if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());

                    } else
                    {
                        headerCheckImageView.setTag("deselected");
                        headerCheckImageView.setChecked(false);
                        // When not every passenger is selected, each row sets its own seat. An
                        // unselected row removes its seat, and a selected row adds it if it is
                        // missing. For example, with rows A selected and B not, the list ends
                        // holding A's seat only.
                        if (!cancelPassengerDetails.get(i).isSelected())
                            selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                        else if (!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                            selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                    }
                }else {
                    // Without partial cancellation the whole ticket is cancelled together. Both
                    // checkboxes are hidden, and every seat is added regardless of its selected
                    // flag.
                    selectItemCheckBox.setVisibility(View.GONE);
                    headerCheckImageView.setVisibility(View.GONE);
                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                }


                final int index = i; // Capture the current index
                // Checkbox taps are handed to onSeatRowClicked with the model list, this row's
                // index, the row checkbox and the header. Whatever the handler changes goes
                // through the same objects this render uses.
                selectItemCheckBox.setOnClickListener(v -> onSeatRowClicked(cancelPassengerDetails, index, selectItemCheckBox, headerCheckImageView, v));
                // A tap anywhere on the row toggles that passenger. The handler flips the model
                // flag, copies it to the checkbox, then adds or removes the seat in the list from
                // getSelectedSeats, and finally updates the header.
                passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelPassengerDetails != null) {
                            // The model is updated first, and the checkbox and seat list are
                            // derived from it. This order means allPassengersSelected sees the new
                            // value.
                            cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                            selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                            if (cancelPassengerDetails.get(index).isSelected()) {
                                if (!getSelectedSeats(ABTripDetailViewFragment.this).contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                    getSelectedSeats(ABTripDetailViewFragment.this).add(cancelPassengerDetails.get(index).getSeat_Num());
                                }
                                // The header tag records the direction of the last row tap, while
                                // its checked state means that every passenger is selected. For
                                // example, with three passengers and one already selected, a tap
                                // on a second row tags the header "selected" but leaves it
                                // unchecked. A tap on the third row then checks it.
                                headerCheckImageView.setTag("selected");
                                boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                if(allSelected){
                                    headerCheckImageView.setChecked(true);
                                }
                            } else {
                                // A deselect removes the seat by value and always unchecks the
                                // header, because at least one passenger is now unselected.
                                getSelectedSeats(ABTripDetailViewFragment.this).remove(cancelPassengerDetails.get(index).getSeat_Num());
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
            }else{


            // Read-only single-passenger form. It is reached when the one entry comes from
            // passengerDetails and there are no cancellation rows.
            for (int i = 0; i < (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size()); i++) {
                // The expand controls are hidden on each pass. With only one row there is nothing
                // further to reveal.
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
                // All row content on this path comes from the trip's own passenger list. Without
                // it the inflated row keeps its default content.
                if (passengerDetails != null) {
                    String seatStatus = passengerDetails.get(i).getSeatStatus() != null ? passengerDetails.get(i).getSeatStatus() : "";
                    cancelTextView.setText(seatStatus);
                    // A lone booked passenger is selected implicitly. For example, a single
                    // passenger in seat "12" leaves selectedSeatNumbers containing "12" with no
                    // tap needed.
                    if(passengerDetails.size() == 1) {
                    if(!selectedSeatNumbers.contains(passengerDetails.get(0).getSeatNum()))
                        selectedSeatNumbers.add(passengerDetails.get(0).getSeatNum());
                    }
                    // Here getGenderType() is called directly, so unlike the constant-first
                    // comparison in the cancellation rows it needs a non-null value.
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
                    // On a cancelled trip the row's status text is shown, so the seat status set
                    // above becomes visible.
                    if (trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {
                        cancelTextView.setVisibility(View.VISIBLE);
                        selectItemCheckBox.setVisibility(View.GONE);
                    }

                    // Rows built from the trip's passenger list are never selectable. Their
                    // checkbox is hidden whatever the trip type.
                    selectItemCheckBox.setVisibility(View.GONE);

                    if (passengerDetails.get(i).getSeatNum() != null) {
                        String seatNumber = passengerDetails.get(i).getSeatNum();
                    }

                }

                    // The index and checkbox are copied into final locals so that the lambda and
                    // the anonymous listener below can capture them. The loop variable i changes
                    // on each pass and cannot be captured.
                    final int index = i;
                    final CheckBox finalSelectItemCheckBox = selectItemCheckBox;
                    final CheckBox finalSelectItemCheckBox1 = selectItemCheckBox;
                    final int finalI = i;
                    // The checkbox tap goes to onSeatRowTapped with the cancellation list, which
                    // on this path is null or empty.
                    selectItemCheckBox.setOnClickListener(v -> onSeatRowTapped(cancelPassengerDetails, finalI, finalSelectItemCheckBox, headerCheckImageView, v));
                    passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row tap acts only when a cancellation list was passed. With a
                            // null list the tap changes nothing.
                            if (cancelPassengerDetails != null) {
                                cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                finalSelectItemCheckBox1.setChecked(cancelPassengerDetails.get(index).isSelected());
                                if (cancelPassengerDetails.get(index).isSelected()) {
                                    if (!getSelectedSeats(ABTripDetailViewFragment.this).contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                        getSelectedSeats(ABTripDetailViewFragment.this).add(cancelPassengerDetails.get(index).getSeat_Num());
                                    }
                                    headerCheckImageView.setTag("selected");
                                    boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                    if(allSelected){
                                        headerCheckImageView.setChecked(true);
                                    }
                                } else {
                                    getSelectedSeats(ABTripDetailViewFragment.this).remove(cancelPassengerDetails.get(index).getSeat_Num());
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
            // Multi-passenger form. The counter and the arrow are shown first, and the paths below
            // hide them again where every row is drawn directly.
            moreTravellerLayout.setVisibility(View.VISIBLE);
            belowArrowLayout.setVisibility(View.VISIBLE);
            if (passengerDetails != null && passengerDetails.size() > 0) {
                // The counter shows how many passengers there are beyond the first row. For
                // example, four passengers give "3+". The trip's own list is used when present,
                // and the cancellation list otherwise.
                String count = (passengerDetails.size() - 1) + "+";
                countTextView.setText(count);
            }else if(cancelPassengerDetails != null && cancelPassengerDetails.size() > 0) {
                String count = (cancelPassengerDetails.size() - 1) + "+";
                countTextView.setText(count);
            }else{
                moreTravellerLayout.setVisibility(View.GONE);
                belowArrowLayout.setVisibility(View.GONE);
            }
            // A pending expand is consumed here, so later renders fall back to the toggle-driven
            // path unless the flag is set again.
            if (expandPending) {
                expandPending = false;
                // The container is cleared again before the full list is drawn, and
                // passengerListExpanded is set to match what is shown.
                passengerListExpanded = true;
                passengerLayoutE.removeAllViews();
                if (passengerListExpanded) {
                    belowArrowLayout.setVisibility(View.GONE);
                    // A 180-degree turn points the arrow up to show the expanded state. The small
                    // arrow strip is hidden while every row is visible.
                    downArrowPassenger.setRotation(180);
                    // Every passenger is drawn in the expanded form, using the same bound rule as
                    // the single-entry path: passengerDetails size if present, otherwise the
                    // cancellation list size.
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
                        // Rows come from the trip's passenger list when present. They are
                        // read-only, and their checkbox is hidden below.
                        if(passengerDetails!=null) {
                            String seatStatus = passengerDetails.get(i).getSeatStatus() != null  ? passengerDetails.get(i).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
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
                            // Cancellation rows in the expanded form. They are filled the same way
                            // as in the single-entry path, and their selection is reconciled
                            // below.
                            String seatStatus = cancelPassengerDetails.get(i).getSeatStatus() != null  ? cancelPassengerDetails.get(i).getSeatStatus() : "";
                            cancelTextView.setText(seatStatus);
                            // getGENDER_TYPE() is called directly here, so each cancellation row
                            // on this path needs a non-null gender value.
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
                            // With partial cancellation, the header is checked and every seat is
                            // kept only when all passengers are selected.
                            if(cancelTicketResponse.getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(getString(R.string.yes))) {
                                if(allPassengersSelected(cancelPassengerDetails)){
                                    headerCheckImageView.setTag("selected");
                                    headerCheckImageView.setChecked(true);
                                    if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                        selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());

                                }else{
                                    headerCheckImageView.setTag("deselected");
                                    headerCheckImageView.setChecked(false);
                                    // When not every passenger is selected, this path removes the
                                    // row's seat without consulting the row's own selected flag.
                                    selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                                }
                            }else {
                                // Without partial cancellation, both checkboxes are hidden and
                                // each seat is added, so the whole booking is what gets cancelled.
                                selectItemCheckBox.setVisibility(View.GONE);
                                headerCheckImageView.setVisibility(View.GONE);
                                if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                    selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                            }
                        }


                        final int index = i; // Capture the current index
                        // Checkbox taps in the expanded list go to onSeatRowPressed with this
                        // row's captured index and the shared header box.
                        selectItemCheckBox.setOnClickListener(v -> onSeatRowPressed(cancelPassengerDetails, index, selectItemCheckBox, headerCheckImageView, v));
                        // A row tap toggles the model, the checkbox, the seat list and the header
                        // in the same order as in the single-entry rows. allPassengersSelected
                        // decides whether the header becomes checked.
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                                    if (cancelPassengerDetails.get(index).isSelected()) {
                                        if (!getSelectedSeats(ABTripDetailViewFragment.this).contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                            getSelectedSeats(ABTripDetailViewFragment.this).add(cancelPassengerDetails.get(index).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if(allSelected){
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        getSelectedSeats(ABTripDetailViewFragment.this).remove(cancelPassengerDetails.get(index).getSeat_Num());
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
                    // Collapsed form. The arrow strip is shown and the arrow is turned back to 0
                    // degrees, and only the first passenger is drawn.
                    belowArrowLayout.setVisibility(View.VISIBLE);
                    downArrowPassenger.setRotation(0);
                    // The count uses the same source rule as the loops. Zero passengers draws
                    // nothing, so index 0 is read only when a row exists.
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

                        // Only the first booked passenger is filled in, as a read-only row with
                        // its checkbox hidden.
                        if(passengerDetails!=null) {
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
                            // Only the first cancellation passenger is drawn here. Its checkbox
                            // and the header are reconciled from the partial-cancellation flag,
                            // just as in the full-list paths.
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

                        // Both handlers are fixed to index 0, because the first passenger is the
                        // only row present in this form.
                        selectItemCheckBox.setOnClickListener(v -> onSeatRowChecked(cancelPassengerDetails,0,selectItemCheckBox,headerCheckImageView,v));
                        passengerItemLayout.setOnClickListener(v-> onSeatRowSelected(cancelPassengerDetails,0,selectItemCheckBox,headerCheckImageView,v));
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
                // Normal render with no pending expand. The list is marked collapsed before the
                // rows are chosen.
                passengerListExpanded = false;
                // Set click listener for dropdown
                moreTravellerLayout.setOnClickListener(new PassengerListToggleListener(this, passengerLayoutE, belowArrowLayout, downArrowPassenger, passengerDetails,cancelPassengerDetails,headerCheckImageView));
                // When cancellation rows exist, every one is drawn at once. The counter and arrow
                // shown above are hidden again, so the expand toggle cannot be reached on this
                // path.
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


                        // The checkbox starts from the model's flag before the
                        // partial-cancellation rule updates the header and the seat list.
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
                                // When not every passenger is selected, this row's seat is removed
                                // whatever its own flag says.
                                selectedSeatNumbers.remove(cancelPassengerDetails.get(i).getSeat_Num());
                            }
                        }else {
                            // Without partial cancellation, the row and header checkboxes are
                            // hidden and each seat is added, so every seat is submitted together.
                            selectItemCheckBox.setVisibility(View.GONE);
                            headerCheckImageView.setVisibility(View.GONE);
                            if(!selectedSeatNumbers.contains(cancelPassengerDetails.get(i).getSeat_Num()))
                                selectedSeatNumbers.add(cancelPassengerDetails.get(i).getSeat_Num());
                        }


                        final int index = i; // Capture the current index
                        final int finalIndex1 = index;
                        // Here the checkbox tap goes to a TripDetailClickListener object, not to a
                        // lambda. The object is built with this activity, the model list, the row
                        // index, the row checkbox and the header box.
                        selectItemCheckBox.setOnClickListener(new TripDetailClickListener(this, cancelPassengerDetails, finalIndex1, selectItemCheckBox, headerCheckImageView));
                        // A row tap flips this passenger's flag, mirrors it to the checkbox and
                        // updates the seat list and header. It is the same sequence as the other
                        // selectable rows.
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(index).setSelected(!cancelPassengerDetails.get(index).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(index).isSelected());
                                    if (cancelPassengerDetails.get(index).isSelected()) {
                                        if (!getSelectedSeats(ABTripDetailViewFragment.this).contains(cancelPassengerDetails.get(index).getSeat_Num())) {
                                            getSelectedSeats(ABTripDetailViewFragment.this).add(cancelPassengerDetails.get(index).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if(allSelected){
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        getSelectedSeats(ABTripDetailViewFragment.this).remove(cancelPassengerDetails.get(index).getSeat_Num());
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
                    // With no cancellation rows, the collapsed list shows only the first booked
                    // passenger under the "N+" counter set above.
                    int numValue = (passengerDetails != null ? passengerDetails.size() : cancelPassengerDetails.size());
                    if (numValue > 0) {
                        View passengerViewE = LayoutInflater.from(this).inflate(R.layout.passenger_cancel_details, passengerLayoutE, false);
                        ImageView genderImageView = passengerViewE.findViewById(R.id.imageView);
                        TextView passengerNameTextView = passengerViewE.findViewById(R.id.passengerNameTextView);
                        TextView ageTextView = passengerViewE.findViewById(R.id.ageTextView);
                        TextView seatTextView = passengerViewE.findViewById(R.id.seatsTextView);
                        TextView cancelTextView = passengerViewE.findViewById(R.id.cancellTextView);
                        CheckBox selectItemCheckBox = passengerViewE.findViewById(R.id.checkedImageView);
                        // These three local names do not match their view ids. Each view still
                        // gets the matching value: the type-name view receives getIdProofTypeName,
                        // and the proof view receives getIdProof.
                        LinearLayout idProoflayout = passengerViewE.findViewById(R.id.idProofLayout);
                        TextView idprooftypetextView = passengerViewE.findViewById(R.id.idProofTextView);
                        TextView idprooftextview = passengerViewE.findViewById(R.id.idProofTypeNameTextView);
                        LinearLayout passengerItemLayout = passengerViewE.findViewById(R.id.passengerItemLayout);

                        // The trip's passenger list fills the single visible row, and it is the
                        // row source whenever that list is present.
                        if(passengerDetails!=null) {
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
                                idProoflayout.setVisibility(View.VISIBLE);
                                idprooftextview.setText(passengerDetails.get(0).getIdProofTypeName());
                                idprooftypetextView.setText(passengerDetails.get(0).getIdProof());
                            }

                            // A cancelled trip reveals the row's status text. The checkbox is
                            // hidden in either case, because these rows are read-only.
                            if(trip.getType().equalsIgnoreCase(getString(R.string.cancelled))){
                                cancelTextView.setVisibility(View.VISIBLE);
                                selectItemCheckBox.setVisibility(View.GONE);
                            }
                            selectItemCheckBox.setVisibility(View.GONE);
                            if(passengerDetails.get(0).getSeatNum()!=null) {
                                String seatNumber = passengerDetails.get(0).getSeatNum();
                            }
                        }else {
                            // The first cancellation passenger fills the row, and its checkbox and
                            // the header follow the partial-cancellation rule below.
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

                        // Checkbox taps go to onSeatRowToggled for index 0, the only row drawn in
                        // this form.
                        selectItemCheckBox.setOnClickListener(v -> onSeatRowToggled(cancelPassengerDetails, 0, selectItemCheckBox, headerCheckImageView, v));
                        // A row tap toggles the first passenger only, then updates the checkbox,
                        // the seat list and the header as the other rows do.
                        passengerItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cancelPassengerDetails != null) {
                                    cancelPassengerDetails.get(0).setSelected(!cancelPassengerDetails.get(0).isSelected());
                                    selectItemCheckBox.setChecked(cancelPassengerDetails.get(0).isSelected());
                                    if (cancelPassengerDetails.get(0).isSelected()) {
                                        if (!getSelectedSeats(ABTripDetailViewFragment.this).contains(cancelPassengerDetails.get(0).getSeat_Num())) {
                                            getSelectedSeats(ABTripDetailViewFragment.this).add(cancelPassengerDetails.get(0).getSeat_Num());
                                        }
                                        headerCheckImageView.setTag("selected");
                                        boolean allSelected = allPassengersSelected(cancelPassengerDetails);
                                        if (allSelected) {
                                            headerCheckImageView.setChecked(true);
                                        }
                                    } else {
                                        getSelectedSeats(ABTripDetailViewFragment.this).remove(cancelPassengerDetails.get(0).getSeat_Num());
                                        headerCheckImageView.setTag("deselected");
                                        headerCheckImageView.setChecked(false);
                                    }
                                }

                            }
                        });
                        // This comparison checks both trip and its type for null first, so a
                        // missing type skips the string test. The row is still added.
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

}
