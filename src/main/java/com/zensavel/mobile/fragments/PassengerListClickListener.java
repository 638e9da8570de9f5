/*
 * Expands or collapses a trip's passenger list on each header click. Expanded shows one inflated
 * row per passenger; collapsed shows only the first passenger plus a summary layout. Rows come
 * from tripPassengers when it is non-null, otherwise from cancelPassengers, and only the latter
 * offers check boxes that choose seats to cancel. Selection is held in each
 * ABCancelPassengerDetails flag and in the fragment's selected seats, which are reached through
 * static accessors on ABTripDetailViewFragment. The select-all box is kept in step with both.
 * Expanded row clicks go to PassengerItemClickListener, which reads this object's fields.
 */
package com.zensavel.mobile.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.List;

class PassengerListClickListener implements View.OnClickListener{
    /**
     * Receives the inflated passenger rows. It is emptied on every click before being refilled.
     */
    final LinearLayout container;
    /**
     * Visible only in the collapsed state.
     */
    final LinearLayout summaryLayout;
    /**
     * Rotated to 180 degrees when expanded and to 0 when collapsed.
     */
    final ImageView arrowView;
    final ABTripDetailViewFragment fragment;
    /**
     * When non-null, this list drives the rows and their count. At least one of the two lists must
     * be non-null, because the count otherwise falls back to cancelPassengers.size().
     */
    final ArrayList<TripPassengers> tripPassengers;
    /**
     * Shared with PassengerItemClickListener. The toggle handlers do nothing when it is null.
     */
    final List<ABCancelPassengerDetails> cancelPassengers;
    /**
     * The tag "selected" or "deselected" records the last selection change. The box is checked
     * only when allPassengersSelected holds.
     */
    final CheckBox selectAllBox;

    /**
     * Keeps the references it is given, so flags set on the passenger objects are seen by the
     * fragment and by the row listeners.
     */
    PassengerListClickListener(ABTripDetailViewFragment fragment, LinearLayout container, LinearLayout summaryLayout, ImageView arrowView, ArrayList<TripPassengers> tripPassengers, List<ABCancelPassengerDetails> cancelPassengers, CheckBox selectAllBox) {
        this.fragment = fragment;
        this.container = container;
        this.summaryLayout = summaryLayout;
        this.arrowView = arrowView;
        this.tripPassengers = tripPassengers;
        this.cancelPassengers = cancelPassengers;
        this.selectAllBox = selectAllBox;
    }

    /**
     * Expanded-row check box handler. It flips passenger i's flag, mirrors it on the row box, and
     * then adds or removes the seat in the selected seats. For example, with seats A and B
     * selected out of A, B and C, clicking C selects C, adds C's seat and checks select-all.
     * Clicking A afterwards removes A's seat and unchecks select-all.
     */
    private void onPassengerToggled(List<ABCancelPassengerDetails> cancelPassengers, int i, CheckBox imageView, CheckBox cancellTextView, View view) {
        if (cancelPassengers != null) {
            cancelPassengers.get(i).setSelected(!cancelPassengers.get(i).isSelected());
            imageView.setChecked(cancelPassengers.get(i).isSelected());
            if (cancelPassengers.get(i).isSelected()) {
                // Adds the seat only if absent, so repeated toggles never store it twice.
                if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                    ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
                cancellTextView.setTag("selected");
                // The select-all box is checked only when the whole list is selected, not on every
                // single selection.
                if (fragment.allPassengersSelected(cancelPassengers)) {
                    cancellTextView.setChecked(true);
                }
            } else {
                // Deselecting any passenger always clears the select-all box, since the list can
                // no longer be fully selected.
                ABTripDetailViewFragment.getSelectedSeats(fragment).remove(cancelPassengers.get(i).getSeat_Num());
                cancellTextView.setTag("deselected");
                cancellTextView.setChecked(false);
            }
        }
    }

    /**
     * Collapsed-view check box handler for index 0. It has the same effect as the other two
     * toggles but returns early when the list is null.
     */
    private void onPassengerRowToggled(List<ABCancelPassengerDetails> cancelPassengers, int i, CheckBox imageView, CheckBox cancellTextView, View view) {
        if (cancelPassengers == null) return;
        cancelPassengers.get(i).setSelected(!cancelPassengers.get(i).isSelected());
        imageView.setChecked(cancelPassengers.get(i).isSelected());
        if (cancelPassengers.get(i).isSelected()) {
            if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
            cancellTextView.setTag("selected");
            if (fragment.allPassengersSelected(cancelPassengers)) {
                cancellTextView.setChecked(true);
            }
        } else {
            ABTripDetailViewFragment.getSelectedSeats(fragment).remove(cancelPassengers.get(i).getSeat_Num());
            cancellTextView.setTag("deselected");
            cancellTextView.setChecked(false);
        }
    }

    /**
     * Collapsed-view row handler for index 0. The check box and the row therefore flip the same
     * flag, so a click on either one moves the selection.
     */
    private void onPassengerCheckToggled(List<ABCancelPassengerDetails> cancelPassengers, int i, CheckBox imageView, CheckBox cancellTextView, View view) {
        if (cancelPassengers != null) {
            cancelPassengers.get(i).setSelected(!cancelPassengers.get(i).isSelected());
            imageView.setChecked(cancelPassengers.get(i).isSelected());
            if (cancelPassengers.get(i).isSelected()) {
                if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                    ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
                cancellTextView.setTag("selected");
                if (fragment.allPassengersSelected(cancelPassengers)) {
                    cancellTextView.setChecked(true);
                }
            } else {
                ABTripDetailViewFragment.getSelectedSeats(fragment).remove(cancelPassengers.get(i).getSeat_Num());
                cancellTextView.setTag("deselected");
                cancellTextView.setChecked(false);
            }
        }
    }

    /**
     * Each click flips between expanded (all passengers) and collapsed (first passenger plus
     * summary). The expanded flag is flipped before the branch reads it, so the branch shows the
     * state this click switches to.
     */
    @Override
    public void onClick(View view) {
        ABTripDetailViewFragment.setPassengerListExpanded(fragment, !ABTripDetailViewFragment.getPassengerListExpanded(fragment));
        // Clearing first makes each click rebuild the rows rather than append to the old ones.
        container.removeAllViews();

        if (ABTripDetailViewFragment.getPassengerListExpanded(fragment)) {
            // Expanding records on the fragment that the refund information has been shown.
            ABTripDetailViewFragment.setRefundInfoShown(fragment, true);
            // Sends the trip-detail event only when a refund is not allowed and the trip is not of
            // the cancelled type. A null trip or a null type counts as not cancelled. Otherwise it
            // sends the confirm-cancel event.
            if(!ABTripDetailViewFragment.isRefundAllowed(fragment)
                    && (ABTripDetailViewFragment.getTrip(fragment) == null
                    || ABTripDetailViewFragment.getTrip(fragment).getType() == null
                    || !ABTripDetailViewFragment.getTrip(fragment).getType().equalsIgnoreCase(fragment.getString(R.string.cancelled)))) {
                fragment.trackScreenEvent("trip_detail_traveller_details_viewed");
            }else{
                fragment.trackScreenEvent("confirm_cancel_traveller_details_viewed");
            }
            summaryLayout.setVisibility(View.GONE);
            arrowView.setRotation(180);

            // One row per passenger. For example, three trip passengers give three rows, whatever
            // the size of cancelPassengers.
            for (int i = 0; i < (tripPassengers != null ? tripPassengers.size() : cancelPassengers.size()); i++) {

                // The row is inflated without attaching to the parent, so layout parameters come
                // from container while the row is added explicitly at the end of the loop.
                View itemView = LayoutInflater.from(fragment).inflate(R.layout.passenger_cancel_details, container, false);

                ImageView imageView = itemView.findViewById(R.id.imageView);
                TextView passengerNameTextView = itemView.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = itemView.findViewById(R.id.ageTextView);
                TextView seatsTextView = itemView.findViewById(R.id.seatsTextView);
                TextView cancellTextView = itemView.findViewById(R.id.cancellTextView);
                CheckBox checkedImageView = itemView.findViewById(R.id.checkedImageView);
                LinearLayout checkLayout = itemView.findViewById(R.id.checkedLayout);
                LinearLayout passengerItemLayout = itemView.findViewById(R.id.passengerItemLayout);
                LinearLayout idProofLayout = itemView.findViewById(R.id.idProofLayout);
                TextView idProofName = itemView.findViewById(R.id.idProofTypeNameTextView);
                TextView idProofNumber = itemView.findViewById(R.id.idProofTextView);

                // Trip passengers produce display-only rows: their check box is hidden below.
                if (tripPassengers != null) {
                    cancellTextView.setText(tripPassengers.get(i).getSeatStatus() != null ? tripPassengers.get(i).getSeatStatus() : "");
                    // A trip with a single passenger puts that seat in the selected seats
                    // automatically, with no click needed.
                    if (tripPassengers.size() == 1) {
                        if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(tripPassengers.get(0).getSeatNum()))
                            ABTripDetailViewFragment.getSelectedSeats(fragment).add(tripPassengers.get(0).getSeatNum());
                    }
                    // getGenderType must be non-null here. Values other than Male or Female, in
                    // any letter case, leave an invisible icon that still keeps its space.
                    if (tripPassengers.get(i).getGenderType().equalsIgnoreCase("Male")) {
                        imageView.setImageResource(R.drawable.ic_maleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else if (tripPassengers.get(i).getGenderType().equalsIgnoreCase("Female")) {
                        imageView.setImageResource(R.drawable.ic_femaleselected);
                        imageView.setVisibility(View.VISIBLE);
                    }else{
                        imageView.setVisibility(View.INVISIBLE);
                    }
                    if (tripPassengers.get(i).getPassengerName() != null) {
                        passengerNameTextView.setText(tripPassengers.get(i).getPassengerName());
                    }
                    if (tripPassengers.get(i).getSeatNum() != null) {
                        seatsTextView.setText(tripPassengers.get(i).getSeatNum());
                    }
                    if (tripPassengers.get(i).getGender() != null) {
                        tripPassengers.get(i).getGender();
                    }
                    if (tripPassengers.get(i).getAge() != null) {
                        ageTextView.setText(tripPassengers.get(i).getAge());
                    }
                    // The ID proof block appears only for a non-empty ID proof value.
                    if (tripPassengers.get(i).getIdProof() != null && !tripPassengers.get(i).getIdProof().isEmpty()) {
                        idProofLayout.setVisibility(View.VISIBLE);
                        idProofName.setText(tripPassengers.get(i).getIdProofTypeName());
                        idProofNumber.setText(tripPassengers.get(i).getIdProof());

                    }

                    // Cancelled trips show the seat status text. This needs a non-null trip and
                    // type.
                    if (ABTripDetailViewFragment.getTrip(fragment).getType().equalsIgnoreCase(fragment.getString(R.string.cancelled))) {
                        cancellTextView.setVisibility(View.VISIBLE);
                        checkedImageView.setVisibility(View.GONE);
                    }
                    // Whatever the trip type, trip-passenger rows never show a check box.
                    checkedImageView.setVisibility(View.GONE);
                } else {
                    // Cancel passengers produce selectable rows whose check boxes drive the
                    // selection.
                    cancellTextView.setText(cancelPassengers.get(i).getSeatStatus()!= null ? cancelPassengers.get(i).getSeatStatus() : "");
                    if (cancelPassengers.get(i).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                        imageView.setImageResource(R.drawable.ic_maleselected);
                        imageView.setVisibility(View.VISIBLE);
                    } else if (cancelPassengers.get(i).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                        imageView.setImageResource(R.drawable.ic_femaleselected);
                        imageView.setVisibility(View.VISIBLE);
                    }else{
                        imageView.setVisibility(View.INVISIBLE);
                    }
                    if (cancelPassengers.get(i).getPassenger_Name() != null) {
                        passengerNameTextView.setText(cancelPassengers.get(i).getPassenger_Name());
                    }
                    if (cancelPassengers.get(i).getSeat_Num() != null) {
                        seatsTextView.setText(cancelPassengers.get(i).getSeat_Num());
                    }
                    cancelPassengers.get(i).getGENDER_TYPE();
                    if (cancelPassengers.get(i).getAge() != null) {
                        ageTextView.setText(cancelPassengers.get(i).getAge());
                    }
                    if (cancelPassengers.get(i).getIdProof() != null && !cancelPassengers.get(i).getIdProof().isEmpty()) {
                        idProofLayout.setVisibility(View.VISIBLE);
                        idProofName.setText(cancelPassengers.get(i).getIdProofTypeName());
                        idProofNumber.setText(cancelPassengers.get(i).getIdProof());

                    }
                    // A lone passenger gets no check box, since there is nothing to choose
                    // between.
                    if (cancelPassengers.size() == 1) {
                        checkedImageView.setVisibility(View.GONE);
                    }
                    // The box is restored from the stored flag, so the selections survive
                    // collapsing and expanding.
                    checkedImageView.setChecked(cancelPassengers.get(i).isSelected());
                    // When partial cancellation equals the yes string, each row is selectable.
                    // Otherwise every seat is forced into the selected seats and all check boxes
                    // are hidden, so the whole booking is cancelled together.
                    if(ABTripDetailViewFragment.getCancelTicket(fragment).getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(fragment.getString(R.string.yes))){
                        // Re-syncs the select-all box and the selected seats with the flags on
                        // every rebuild. For example, if two of three passengers are flagged, the
                        // box is unchecked, both of their seats are kept or added, and the third
                        // seat is removed.
                        if (fragment.allPassengersSelected(cancelPassengers)) {
                            selectAllBox.setTag("selected");
                            selectAllBox.setChecked(true);
                            if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                                ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
                        } else {
                            selectAllBox.setTag("deselected");
                            selectAllBox.setChecked(false);
                            if (cancelPassengers.get(i).isSelected()) {
                                if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                                    ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
                            } else {
                                ABTripDetailViewFragment.getSelectedSeats(fragment).remove(cancelPassengers.get(i).getSeat_Num());
                            }
                        }
                    }else{
                        checkedImageView.setVisibility(View.GONE);
                        selectAllBox.setVisibility(View.GONE);
                        if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(i).getSeat_Num()))
                            ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(i).getSeat_Num());
                    }
                }

                // A copy of the loop index that the lambda can capture as effectively final.
                int finalI = i;

                // The check box and the whole row both toggle the same passenger, so a click on
                // either one updates the flag, the box and the selected seats.
                checkedImageView.setOnClickListener(view1 -> {
                       onPassengerToggled(cancelPassengers, finalI, checkedImageView, selectAllBox, view1);
                });

                passengerItemLayout.setOnClickListener(new PassengerItemClickListener(this,i,checkedImageView));

                // The row is added to the container whatever the trip type.
                if (ABTripDetailViewFragment.getTrip(fragment).getType().equalsIgnoreCase(fragment.getString(R.string.cancelled))) {
                    container.addView(itemView);
                } else  {
                    container.addView(itemView);
                }
            }
        } else {
            // Collapsing brings back the summary and points the arrow back to 0 degrees.
            summaryLayout.setVisibility(View.VISIBLE);
            arrowView.setRotation(0);
            // With an empty source list nothing is drawn beyond the summary. Otherwise only
            // passenger 0 is built.
            if ((tripPassengers != null ? tripPassengers.size() : cancelPassengers.size()) > 0) {
                {
                    View itemView = LayoutInflater.from(fragment).inflate(R.layout.passenger_cancel_details, container, false);

                    ImageView imageView = itemView.findViewById(R.id.imageView);
                    TextView passengerTextView = itemView.findViewById(R.id.passengerNameTextView);
                    TextView ageTextView = itemView.findViewById(R.id.ageTextView);
                    TextView seatsTextView = itemView.findViewById(R.id.seatsTextView);
                    TextView cancelledTextView = itemView.findViewById(R.id.cancellTextView);
                    CheckBox checkedImageView = itemView.findViewById(R.id.checkedImageView);
                    LinearLayout checkLayout = itemView.findViewById(R.id.checkedLayout);
                    LinearLayout passengerItemLayout = itemView.findViewById(R.id.passengerItemLayout);
                    LinearLayout idProofLayout = itemView.findViewById(R.id.idProofLayout);
                    TextView idProofName = itemView.findViewById(R.id.idProofTypeNameTextView);
                    TextView idProofNumber = itemView.findViewById(R.id.idProofTextView);

                    // Fills the single row from passenger 0 by the same rules as the expanded
                    // trip-passenger rows.
                    if (tripPassengers != null) {
                        cancelledTextView.setText(tripPassengers.get(0).getSeatStatus() != null ? tripPassengers.get(0).getSeatStatus() : "");
                        // Here too, a single-passenger trip selects its seat without a click.
                        if (tripPassengers.size() == 1) {
                            if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(tripPassengers.get(0).getSeatNum()))
                                ABTripDetailViewFragment.getSelectedSeats(fragment).add(tripPassengers.get(0).getSeatNum());
                        }
                        if (tripPassengers.get(0).getGenderType().equalsIgnoreCase("Male")) {
                            imageView.setImageResource(R.drawable.ic_maleselected);
                            imageView.setVisibility(View.VISIBLE);
                        } else if (tripPassengers.get(0).getGenderType().equalsIgnoreCase("Female")) {
                            imageView.setImageResource(R.drawable.ic_femaleselected);
                            imageView.setVisibility(View.VISIBLE);
                        }else{
                            imageView.setVisibility(View.INVISIBLE);
                        }
                        if (tripPassengers.get(0).getPassengerName() != null) {
                            passengerTextView.setText(tripPassengers.get(0).getPassengerName());
                        }
                        if (tripPassengers.get(0).getSeatNum() != null) {
                            seatsTextView.setText(tripPassengers.get(0).getSeatNum());
                        }
                        if (tripPassengers.get(0).getGender() != null) {
                            tripPassengers.get(0).getGender();
                        }
                        if (tripPassengers.get(0).getAge() != null) {
                            ageTextView.setText(tripPassengers.get(0).getAge());
                        }
                        if (tripPassengers.get(0).getIdProof() != null) {
                            if (!tripPassengers.get(0).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProofName.setText(tripPassengers.get(0).getIdProofTypeName());
                                idProofNumber.setText(tripPassengers.get(0).getIdProof());
                            }
                        }
                        // A cancelled trip shows the status text. The check box is hidden in both
                        // cases.
                        if (ABTripDetailViewFragment.getTrip(fragment).getType().equalsIgnoreCase(fragment.getString(R.string.cancelled))) {
                            cancelledTextView.setVisibility(View.VISIBLE);
                            checkedImageView.setVisibility(View.GONE);
                        }
                        checkedImageView.setVisibility(View.GONE);
                        if (tripPassengers.get(0).getSeatNum() != null) {
                            tripPassengers.get(0).getSeatNum();
                        }
                    } else {
                        // Fills passenger 0's row by the same rules as the expanded
                        // cancel-passenger rows.
                        cancelledTextView.setText(cancelPassengers.get(0).getSeatStatus()!= null ? cancelPassengers.get(0).getSeatStatus() : "");
                        if (cancelPassengers.get(0).getGENDER_TYPE().equalsIgnoreCase("Male")) {
                            imageView.setImageResource(R.drawable.ic_maleselected);
                            imageView.setVisibility(View.VISIBLE);
                        } else if (cancelPassengers.get(0).getGENDER_TYPE().equalsIgnoreCase("Female")) {
                            imageView.setImageResource(R.drawable.ic_femaleselected);
                            imageView.setVisibility(View.VISIBLE);
                        }else{
                            imageView.setVisibility(View.INVISIBLE);
                        }
                        if (cancelPassengers.get(0).getPassenger_Name() != null) {
                            passengerTextView.setText(cancelPassengers.get(0).getPassenger_Name());
                        }
                        if (cancelPassengers.get(0).getSeat_Num() != null) {
                            seatsTextView.setText(cancelPassengers.get(0).getSeat_Num());
                        }
                        if (cancelPassengers.get(0).getGENDER_TYPE() != null) {
                            cancelPassengers.get(0).getGENDER_TYPE();
                        }
                        if (cancelPassengers.get(0).getAge() != null) {
                            ageTextView.setText(cancelPassengers.get(0).getAge());
                        }
                        if (cancelPassengers.get(0).getIdProof() != null) {
                            if (!cancelPassengers.get(0).getIdProof().isEmpty()) {
                                idProofLayout.setVisibility(View.VISIBLE);
                                idProofName.setText(cancelPassengers.get(0).getIdProofTypeName());
                                idProofNumber.setText(cancelPassengers.get(0).getIdProof());
                            }
                        }
                        if (cancelPassengers.size() == 1) {
                            checkedImageView.setVisibility(View.GONE);
                        }
                        if (cancelPassengers.get(0).getSeat_Num() != null) {
                            cancelPassengers.get(0).getSeat_Num();
                        }
                        // The check box shows passenger 0's stored flag, so a selection made while
                        // expanded is still visible.
                        checkedImageView.setChecked(cancelPassengers.get(0).isSelected());
                        // Applies the same partial-cancellation rules as the expanded view, but
                        // only passenger 0's seat is added or removed here. The seats of other
                        // passengers stay as they were.
                        if(ABTripDetailViewFragment.getCancelTicket(fragment).getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(fragment.getString(R.string.yes))){
                            if (fragment.allPassengersSelected(cancelPassengers)) {
                                selectAllBox.setTag("selected");
                                selectAllBox.setChecked(true);
                                if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(0).getSeat_Num()))
                                    ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(0).getSeat_Num());
                            } else {
                                selectAllBox.setTag("deselected");
                                selectAllBox.setChecked(false);
                                if (cancelPassengers.get(0).isSelected()) {
                                    if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(0).getSeat_Num()))
                                        ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(0).getSeat_Num());
                                } else {
                                    ABTripDetailViewFragment.getSelectedSeats(fragment).remove(cancelPassengers.get(0).getSeat_Num());
                                }
                            }
                        }else{
                            checkedImageView.setVisibility(View.GONE);
                            selectAllBox.setVisibility(View.GONE);
                            if (!ABTripDetailViewFragment.getSelectedSeats(fragment).contains(cancelPassengers.get(0).getSeat_Num()))
                                ABTripDetailViewFragment.getSelectedSeats(fragment).add(cancelPassengers.get(0).getSeat_Num());
                        }
                    }

                    // Both handlers target index 0, matching the single row that is shown.
                    checkedImageView.setOnClickListener(view12 -> {
                                onPassengerRowToggled(cancelPassengers, 0, checkedImageView, selectAllBox, view12);
                            }
                    );
                    passengerItemLayout.setOnClickListener(view12 -> {
                                onPassengerCheckToggled(cancelPassengers, 0, checkedImageView, selectAllBox, view12);
                            }
                    );

                    // The row is added whatever the trip type.
                    if (ABTripDetailViewFragment.getTrip(fragment).getType().equalsIgnoreCase(fragment.getString(R.string.cancelled))) {
                        container.addView(itemView);
                    } else {
                        container.addView(itemView);
                    }
                }
            }
        }
    }
}
