/*
 * Rebuilds a trip's passenger rows on each header click, alternating between every passenger and
 * just the first one. Rows are drawn from tripPassengers when it is set, otherwise from
 * cancelPassengers. Each row's checkbox and body get handlers that flip that passenger's
 * selection. Those handlers and the redraw share the fragment's selected-seat collection and the
 * select-all checkbox. A selection adds the seat and may check select-all, while a deselection
 * removes the seat and unchecks it. The fragment's trip and trip type must be set before rows are
 * drawn, since both are read without null checks.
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

/**
 * Holds the views and lists for one trip's passenger section; the row handlers it creates read
 * these fields back, so they stay fixed for the listener's life.
 */
class PassengerListToggleListener implements View.OnClickListener
{
    /**
     * Supplies the selected-seat collection, trip, cancel ticket and expanded flag through static
     * accessors, and is also passed as the Context for inflating rows and reading strings.
     */
    final ABTripDetailViewFragment detailFragment;
    /**
     * listLayout receives the rows, while collapsedView is shown only in the collapsed state.
     */
    final LinearLayout           listLayout;
    final LinearLayout           collapsedView;
    final ImageView              arrowView;
    /**
     * Takes precedence: when non-null, rows are drawn from it and cancelPassengers only serves the
     * selection handlers; when null, cancelPassengers must be non-null or counting rows throws
     * NullPointerException.
     */
    final ArrayList<TripPassengers> tripPassengers;
    final List<ABCancelPassengerDetails> cancelPassengers;
    /**
     * Select-all checkbox shared with every row handler; its checked state and its
     * "selected"/"deselected" tag are rewritten on each selection change and each redraw.
     */
    final CheckBox               selectAllBox;

    /**
     * The lists arrive as raw types and are stored unchecked, so their elements must really be
     * TripPassengers and ABCancelPassengerDetails or the casts below throw ClassCastException.
     */
    PassengerListToggleListener(ABTripDetailViewFragment fragment, LinearLayout listLayout, LinearLayout collapsedView, ImageView arrowView, ArrayList tripPassengers, List cancelPassengers, CheckBox selectAllBox)
    {
        this.detailFragment = fragment;
        this.listLayout = listLayout;
        this.collapsedView = collapsedView;
        this.arrowView = arrowView;
        this.tripPassengers = tripPassengers;
        this.cancelPassengers = cancelPassengers;
        this.selectAllBox = selectAllBox;
    }

    /**
     * Handler for a row checkbox in the expanded list: it flips the passenger at position, copies
     * the new flag into deselectListener, and syncs the seat collection and select-all box. Take
     * three passengers with the first two selected. Selecting the third adds its seat and, if
     * allPassengersSelected then reports true, checks select-all. Deselecting the second
     * afterwards removes its seat and unchecks select-all.
     */
    private void toggleSeatSelectionAt(List passengerList, final int position, CheckBox deselectListener, CheckBox selectAllCheckBox, View clickedView)
    {
        List list = passengerList;
        // A null list makes the handler return without changing any passenger flag or seat.
        if (passengerList != null)
        {
            ((ABCancelPassengerDetails) passengerList.get(position)).setSelected(((ABCancelPassengerDetails) passengerList.get(position)).isSelected() ^ true);
            deselectListener.setChecked(((ABCancelPassengerDetails) passengerList.get(position)).isSelected());
            if (((ABCancelPassengerDetails) passengerList.get(position)).isSelected())
            {
                // The seat is added only when absent, so repeated selections never put the same
                // seat number in twice.
                if (ABTripDetailViewFragment.getSelectedSeats(PassengerListToggleListener.this.detailFragment).contains(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num()) ^ true)
                {
                    ABTripDetailViewFragment.getSelectedSeats(PassengerListToggleListener.this.detailFragment).add(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num());
                }

                // Select-all is tagged "selected" on every selection but checked only when the
                // whole list is selected; a partial selection leaves its checked state as it was.
                selectAllCheckBox.setTag("selected");
                if (this.detailFragment.allPassengersSelected(list))
                {
                    selectAllCheckBox.setChecked(true);
                }
            } else
            {
                // Any deselection removes the seat and forces select-all off, since the list can
                // no longer be fully selected.
                ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).remove(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num());
                selectAllCheckBox.setTag("deselected");
                selectAllCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Same flip-and-sync steps as toggleSeatSelectionAt, attached to the checkbox of the single
     * row drawn while collapsed; its only call passes position 0.
     */
    private void toggleFirstSeatSelection(List passengerList, final int position, CheckBox deselectListener, CheckBox selectAllCheckBox, View clickedView)
    {
        List list = passengerList;
        if (passengerList != null)
        {
            ((ABCancelPassengerDetails) passengerList.get(position)).setSelected(((ABCancelPassengerDetails) passengerList.get(position)).isSelected() ^ true);
            deselectListener.setChecked(((ABCancelPassengerDetails) passengerList.get(position)).isSelected());
            if (((ABCancelPassengerDetails) passengerList.get(position)).isSelected())
            {
                if (ABTripDetailViewFragment.getSelectedSeats(PassengerListToggleListener.this.detailFragment).contains(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num()) ^ true)
                {
                    ABTripDetailViewFragment.getSelectedSeats(PassengerListToggleListener.this.detailFragment).add(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num());
                }

                selectAllCheckBox.setTag("selected");
                if (this.detailFragment.allPassengersSelected(list))
                {
                    selectAllCheckBox.setChecked(true);
                }
            } else
            {
                ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).remove(((ABCancelPassengerDetails) passengerList.get(position)).getSeat_Num());
                selectAllCheckBox.setTag("deselected");
                selectAllCheckBox.setChecked(false);
            }
        }
    }

    /**
     * The passenger-list-expanded flag is flipped first, and the branch is chosen on the value read
     * afterwards, so each click switches between the two branches below.
     */
    public void onClick(View view)
    {
        ABTripDetailViewFragment.setPassengerListExpanded(this.detailFragment, ABTripDetailViewFragment.getPassengerListExpanded(this.detailFragment) ^ true);
        // Rows from the previous state are cleared first, so each click rebuilds the list from
        // scratch instead of appending to it.
        listLayout.removeAllViews();
        int position;
        int passengerCount;
        if (ABTripDetailViewFragment.getPassengerListExpanded(this.detailFragment))
        {
            // Expanded: one row per passenger
            ABTripDetailViewFragment.setRefundInfoShown(this.detailFragment, true);
            // The traveller-details event fires only when refund is not allowed and the trip or
            // its type is missing or differs from the cancelled string; if refund is allowed, or
            // the trip is cancelled, the confirm-cancel event fires instead.
            if (!ABTripDetailViewFragment.isRefundAllowed(this.detailFragment) && (ABTripDetailViewFragment.getTrip(this.detailFragment) == null || ABTripDetailViewFragment.getTrip(this.detailFragment).getType() == null || !ABTripDetailViewFragment.getTrip(this.detailFragment).getType().equalsIgnoreCase(this.detailFragment.getString(R.string.cancelled))))
            {
                this.detailFragment.trackScreenEvent("trip_detail_traveller_details_viewed");
            } else
            {
                this.detailFragment.trackScreenEvent("confirm_cancel_traveller_details_viewed");
            }
            // 8 is View.GONE, 0 VISIBLE and 4 INVISIBLE; the collapsed-only view leaves the layout
            // while expanded and the arrow is turned 180 degrees.
            this.collapsedView.setVisibility(8);
            this.arrowView.setRotation(180.0F);
            position = 0;
            while (true)
            {
                // The count is re-read on each pass and taken from tripPassengers when set, else
                // from cancelPassengers; with two trip passengers the loop draws rows 0 and 1 and
                // stops at position 2.
                if (this.tripPassengers != null)
                {
                    passengerCount = this.tripPassengers.size();
                } else
                {
                    passengerCount = this.cancelPassengers.size();
                }
                // An empty list draws no rows, but the arrow is still rotated and the collapsed
                // view still hidden.
                if (position >= passengerCount)
                {
                    break;
                }
                // Each row is inflated against listLayout without attaching, so it gets layout
                // params suited to the parent while addView below does the attaching.
                View rowView = LayoutInflater.from(this.detailFragment).inflate(R.layout.passenger_cancel_details, this.listLayout, false);
                ImageView genderImageView = (ImageView) rowView.findViewById(R.id.imageView);
                TextView passengerNameTextView = (TextView) rowView.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = (TextView) rowView.findViewById(R.id.ageTextView);
                TextView seatsTextView = (TextView) rowView.findViewById(R.id.seatsTextView);
                TextView cancelStatusTextView = (TextView) rowView.findViewById(R.id.cancellTextView);
                CheckBox seatCheckBox = (CheckBox) rowView.findViewById(R.id.checkedImageView);
                LinearLayout checkedLayout = (LinearLayout) rowView.findViewById(R.id.checkedLayout);
                LinearLayout passengerItemLayout = (LinearLayout) rowView.findViewById(R.id.passengerItemLayout);
                LinearLayout idProofLayout = (LinearLayout) rowView.findViewById(R.id.idProofLayout);
                TextView idProofTypeNameTextView = (TextView) rowView.findViewById(R.id.idProofTypeNameTextView);
                TextView idProofTextView = (TextView) rowView.findViewById(R.id.idProofTextView);
                // Trip-passenger rows are display-only: their checkbox ends up GONE in every case,
                // and the seat collection is touched only when there is a single passenger.
                if (this.tripPassengers != null)
                {
                    String seatStatus;
                    // A missing seat status is shown as empty text.
                    if (((TripPassengers) this.tripPassengers.get(position)).getSeatStatus() != null)
                    {
                        seatStatus = ((TripPassengers) this.tripPassengers.get(position)).getSeatStatus();
                    }
                    else
                    {
                        seatStatus = "";
                    }

                    cancelStatusTextView.setText(seatStatus);
                    // With exactly one trip passenger, that seat is selected automatically because
                    // the row has no visible checkbox; the contains check keeps repeated expand
                    // and collapse clicks from adding it again.
                    if (this.tripPassengers.size() == 1 && !ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).contains(((TripPassengers) this.tripPassengers.get(0)).getSeatNum()))
                    {
                        ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).add(((TripPassengers) this.tripPassengers.get(0)).getSeatNum());
                    }
                    // Gender matching ignores case, so "male" or "FEMALE" also get icons; any
                    // other value hides the icon with INVISIBLE, which keeps its space in the row.
                    if (((TripPassengers) this.tripPassengers.get(position)).getGenderType().equalsIgnoreCase("Male"))
                    {
                        genderImageView.setImageResource(R.drawable.ic_maleselected);
                        genderImageView.setVisibility(0);
                    }
                    else
                    {
                        if (((TripPassengers) this.tripPassengers.get(position)).getGenderType().equalsIgnoreCase("Female"))
                        {
                            genderImageView.setImageResource(R.drawable.ic_femaleselected);
                            genderImageView.setVisibility(0);
                        } else
                        {
                            genderImageView.setVisibility(4);
                        }
                    }
                    if (((TripPassengers) this.tripPassengers.get(position)).getPassengerName() != null) {
                        passengerNameTextView.setText(((TripPassengers) this.tripPassengers.get(position)).getPassengerName());
                    }
                    if (((TripPassengers) this.tripPassengers.get(position)).getSeatNum() != null) {
                        seatsTextView.setText(((TripPassengers) this.tripPassengers.get(position)).getSeatNum());
                    }
                    if (((TripPassengers) this.tripPassengers.get(position)).getGender() != null) {
                        ((TripPassengers) this.tripPassengers.get(position)).getGender();
                    }
                    if (((TripPassengers) this.tripPassengers.get(position)).getAge() != null) {
                        ageTextView.setText(((TripPassengers) this.tripPassengers.get(position)).getAge());
                    }
                    // The ID-proof block is made visible only for a non-empty ID; otherwise it
                    // keeps the visibility the layout gives it.
                    if (((TripPassengers) this.tripPassengers.get(position)).getIdProof() != null && !((TripPassengers) this.tripPassengers.get(position)).getIdProof().isEmpty())
                    {
                        idProofLayout.setVisibility(0);
                        idProofTypeNameTextView.setText(((TripPassengers) this.tripPassengers.get(position)).getIdProofTypeName());
                        idProofTextView.setText(((TripPassengers) this.tripPassengers.get(position)).getIdProof());
                    }
                    // Here the trip and its type are dereferenced directly, so both must be
                    // non-null whenever rows are drawn; on a cancelled trip the seat status is
                    // forced visible.
                    if (ABTripDetailViewFragment.getTrip(this.detailFragment).getType().equalsIgnoreCase(this.detailFragment.getString(R.string.cancelled)))
                    {
                        cancelStatusTextView.setVisibility(0);
                        seatCheckBox.setVisibility(8);
                    }
                    seatCheckBox.setVisibility(8);
                    if (((TripPassengers) this.tripPassengers.get(position)).getSeatNum() != null) {
                        ((TripPassengers) this.tripPassengers.get(position)).getSeatNum();
                    }

                }
                else
                {
                    String seatStatus;
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeatStatus() != null)
                    {
                        seatStatus = ((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeatStatus();
                    }
                    else
                    {
                        seatStatus = "";
                    }

                    cancelStatusTextView.setText(seatStatus);
                    // Cancel-passenger rows follow the same display rules as trip-passenger rows,
                    // read through the ABCancelPassengerDetails getters.
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getGENDER_TYPE().equalsIgnoreCase("Male"))
                    {
                        genderImageView.setImageResource(R.drawable.ic_maleselected);
                        genderImageView.setVisibility(0);
                    }
                    else
                    {
                        if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getGENDER_TYPE().equalsIgnoreCase("Female"))
                        {
                            genderImageView.setImageResource(R.drawable.ic_femaleselected);
                            genderImageView.setVisibility(0);
                        } else
                        {
                            genderImageView.setVisibility(4);
                        }
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getPassenger_Name() != null) {
                        passengerNameTextView.setText(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getPassenger_Name());
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num() != null) {
                        seatsTextView.setText(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num());
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getGENDER_TYPE() != null) {
                        ((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getGENDER_TYPE();
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getAge() != null) {
                        ageTextView.setText(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getAge());
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getIdProof() != null && !((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getIdProof().isEmpty())
                    {
                        idProofLayout.setVisibility(0);
                        idProofTypeNameTextView.setText(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getIdProofTypeName());
                        idProofTextView.setText(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getIdProof());
                    }
                    // A lone passenger gets no checkbox, as there is nothing to choose between.
                    if (this.cancelPassengers.size() == 1)
                    {
                        seatCheckBox.setVisibility(8);
                    }
                    if (((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num() != null) {
                        ((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num();
                    }

                    // The checkbox is restored from the model's flag, so selections survive the
                    // list being rebuilt on each click.
                    seatCheckBox.setChecked(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).isSelected());
                    // Partial cancellation counts as on when the ticket's flag equals the app's
                    // yes string, ignoring case; only then do the row and select-all checkboxes
                    // stay usable here.
                    if (ABTripDetailViewFragment.getCancelTicket(this.detailFragment).getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(this.detailFragment.getString(R.string.yes)))
                    {
                        // Each row repeats this whole-list check, so every pass yields the same
                        // select-all state; when everyone is selected, this row's seat is also put
                        // in the collection.
                        if (this.detailFragment.allPassengersSelected(this.cancelPassengers))
                        {
                            this.selectAllBox.setTag("selected");
                            this.selectAllBox.setChecked(true);

                            // Guarded by contains, so re-expanding a fully selected list still
                            // leaves one entry per seat.
                            if (ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).contains(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num()) ^ true)
                            {
                                ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).add(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num());
                            }
                        }
                        else
                        {
                            this.selectAllBox.setTag("deselected");
                            this.selectAllBox.setChecked(false);
                            // When not everyone is selected, this row's seat is removed only if
                            // the row itself is not selected.
                            if (!((ABCancelPassengerDetails) this.cancelPassengers.get(position)).isSelected())
                            {
                                ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).remove(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num());
                            }
                        }
                    }
                    else
                    {
                        // Without partial cancellation both checkboxes are hidden and every drawn
                        // row adds its seat, so the expanded list ends with all seats selected.
                        seatCheckBox.setVisibility(8);
                        this.selectAllBox.setVisibility(8);
                        if (ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).contains(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num()) ^ true)
                        {
                            ABTripDetailViewFragment.getSelectedSeats(this.detailFragment).add(((ABCancelPassengerDetails) this.cancelPassengers.get(position)).getSeat_Num());
                        }
                    }
                }
                // position changes on each pass, so the lambda captures this fixed copy to keep
                // each checkbox tied to its own row.
                final int rowPosition = position;
                // The checkbox handler always works on cancelPassengers, even for rows drawn from
                // tripPassengers; with cancelPassengers null it returns without effect.
                seatCheckBox.setOnClickListener(clickedView -> toggleSeatSelectionAt(cancelPassengers, rowPosition, seatCheckBox, selectAllBox, clickedView));
                // The row body gets its own handler, given this listener, the row index and the
                // row's checkbox.
                passengerItemLayout.setOnClickListener(new PassengerRowClickListener(this, position, seatCheckBox));
                if (ABTripDetailViewFragment.getTrip(this.detailFragment).getType().equalsIgnoreCase(this.detailFragment.getString(R.string.cancelled)))
                {
                    listLayout.addView(rowView);
                } else
                {
                    listLayout.addView(rowView);
                }
                ++position;
            }
        }
        else
        {
            // Collapsed: only the first passenger's row
            collapsedView.setVisibility(0);
            // Collapsing resets the arrow to its unrotated position after the collapsed-only view
            // is shown again.
            arrowView.setRotation(0.0F);
            // Same source choice as the expanded loop; the count check below keeps get(0) from
            // running on an empty list, which would throw.
            if (tripPassengers != null)
            {
                passengerCount = tripPassengers.size();
            }
            else
            {
                passengerCount = cancelPassengers.size();
            }
            // Only the first passenger's row is drawn; with no passengers the list simply stays
            // empty.
            if (passengerCount > 0)
            {
                View rowView = LayoutInflater.from(detailFragment).inflate(R.layout.passenger_cancel_details, listLayout, false);
                ImageView genderImageView = (ImageView) rowView.findViewById(R.id.imageView);
                TextView passengerNameTextView = (TextView) rowView.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = (TextView) rowView.findViewById(R.id.ageTextView);
                TextView seatsTextView = (TextView) rowView.findViewById(R.id.seatsTextView);
                TextView cancelStatusTextView = (TextView) rowView.findViewById(R.id.cancellTextView);
                CheckBox seatCheckBox = (CheckBox) rowView.findViewById(R.id.checkedImageView);
                LinearLayout checkedLayout = (LinearLayout) rowView.findViewById(R.id.checkedLayout);
                LinearLayout passengerItemLayout = (LinearLayout) rowView.findViewById(R.id.passengerItemLayout);
                LinearLayout idProofLayout = (LinearLayout) rowView.findViewById(R.id.idProofLayout);
                TextView idProofTypeNameTextView = (TextView) rowView.findViewById(R.id.idProofTypeNameTextView);
                TextView idProofTextView = (TextView) rowView.findViewById(R.id.idProofTextView);
                // The row is filled exactly as in the expanded loop, with index 0 in place of
                // position.
                if (tripPassengers != null)
                {
                    String seatStatus;
                    if (((TripPassengers) tripPassengers.get(0)).getSeatStatus() != null)
                    {
                        seatStatus = ((TripPassengers) tripPassengers.get(0)).getSeatStatus();
                    }
                    else
                    {
                        seatStatus = "";
                    }

                    cancelStatusTextView.setText(seatStatus);
                    // The lone trip passenger's seat is auto-selected here as well, so it is in
                    // the collection after a click into either state.
                    if (tripPassengers.size() == 1 && !ABTripDetailViewFragment.getSelectedSeats(detailFragment).contains(((TripPassengers) tripPassengers.get(0)).getSeatNum()))
                    {
                        ABTripDetailViewFragment.getSelectedSeats(detailFragment).add(((TripPassengers) tripPassengers.get(0)).getSeatNum());
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getGenderType().equalsIgnoreCase("Male"))
                    {
                        genderImageView.setImageResource(R.drawable.ic_maleselected);
                        genderImageView.setVisibility(0);
                    }
                    else
                    {
                        if (((TripPassengers) tripPassengers.get(0)).getGenderType().equalsIgnoreCase("Female"))
                        {
                            genderImageView.setImageResource(R.drawable.ic_femaleselected);
                            genderImageView.setVisibility(0);
                        } else
                        {
                            genderImageView.setVisibility(4);
                        }
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getPassengerName() != null) {
                        passengerNameTextView.setText(((TripPassengers) tripPassengers.get(0)).getPassengerName());
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getSeatNum() != null) {
                        seatsTextView.setText(((TripPassengers) tripPassengers.get(0)).getSeatNum());
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getGender() != null) {
                        ((TripPassengers) tripPassengers.get(0)).getGender();
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getAge() != null) {
                        ageTextView.setText(((TripPassengers) tripPassengers.get(0)).getAge());
                    }
                    if (((TripPassengers) tripPassengers.get(0)).getIdProof() != null && !((TripPassengers) tripPassengers.get(0)).getIdProof().isEmpty())
                    {
                        idProofLayout.setVisibility(0);
                        idProofTypeNameTextView.setText(((TripPassengers) tripPassengers.get(0)).getIdProofTypeName());
                        idProofTextView.setText(((TripPassengers) tripPassengers.get(0)).getIdProof());
                    }
                    if (ABTripDetailViewFragment.getTrip(detailFragment).getType().equalsIgnoreCase(detailFragment.getString(R.string.cancelled)))
                    {
                        cancelStatusTextView.setVisibility(0);
                        seatCheckBox.setVisibility(8);
                    }
                    seatCheckBox.setVisibility(8);
                    if (((TripPassengers) tripPassengers.get(0)).getSeatNum() != null) {
                        ((TripPassengers) tripPassengers.get(0)).getSeatNum();
                    }
                }
                else
                {
                    String seatStatus;
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeatStatus() != null)
                    {
                        seatStatus = ((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeatStatus();
                    }
                    else
                    {
                        seatStatus = "";
                    }
                    cancelStatusTextView.setText(seatStatus);
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getGENDER_TYPE().equalsIgnoreCase("Male"))
                    {
                        genderImageView.setImageResource(R.drawable.ic_maleselected);
                        genderImageView.setVisibility(0);
                    }
                    else
                    {
                        if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getGENDER_TYPE().equalsIgnoreCase("Female"))
                        {
                            genderImageView.setImageResource(R.drawable.ic_femaleselected);
                            genderImageView.setVisibility(0);
                        } else
                        {
                            genderImageView.setVisibility(4);
                        }
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getPassenger_Name() != null) {
                        passengerNameTextView.setText(((ABCancelPassengerDetails) cancelPassengers.get(0)).getPassenger_Name());
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num() != null) {
                        seatsTextView.setText(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num());
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getGENDER_TYPE() != null) {
                        ((ABCancelPassengerDetails) cancelPassengers.get(0)).getGENDER_TYPE();
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getAge() != null) {
                        ageTextView.setText(((ABCancelPassengerDetails) cancelPassengers.get(0)).getAge());
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getIdProof() != null && !((ABCancelPassengerDetails) cancelPassengers.get(0)).getIdProof().isEmpty())
                    {
                        idProofLayout.setVisibility(0);
                        idProofTypeNameTextView.setText(((ABCancelPassengerDetails) cancelPassengers.get(0)).getIdProofTypeName());
                        idProofTextView.setText(((ABCancelPassengerDetails) cancelPassengers.get(0)).getIdProof());
                    }
                    if (cancelPassengers.size() == 1)
                    {
                        seatCheckBox.setVisibility(8);
                    }
                    if (((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num() != null) {
                        ((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num();
                    }

                    seatCheckBox.setChecked(((ABCancelPassengerDetails) cancelPassengers.get(0)).isSelected());
                    // Select-all is judged over the whole list even though only one row is shown,
                    // so a full selection stays visible on the select-all box while collapsed.
                    if (ABTripDetailViewFragment.getCancelTicket(detailFragment).getCancellationDetails().getIsPartialCancellable().equalsIgnoreCase(detailFragment.getString(R.string.yes)))
                    {
                        if (detailFragment.allPassengersSelected(cancelPassengers))
                        {
                            selectAllBox.setTag("selected");
                            selectAllBox.setChecked(true);
                            if (ABTripDetailViewFragment.getSelectedSeats(detailFragment).contains(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num()) ^ true)
                            {
                                ABTripDetailViewFragment.getSelectedSeats(detailFragment).add(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num());
                            }
                        }
                        else
                        {
                            // With a partial selection, only the first passenger's seat is
                            // dropped, and only if that passenger is unselected; seats of rows not
                            // shown are left as they are.
                            selectAllBox.setTag("deselected");
                            selectAllBox.setChecked(false);
                            if (!((ABCancelPassengerDetails) cancelPassengers.get(0)).isSelected())
                            {
                                ABTripDetailViewFragment.getSelectedSeats(detailFragment).remove(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num());
                            }
                        }
                    }
                    else
                    {
                        // Without partial cancellation only the first seat is added here; the
                        // other seats enter the collection when the list is expanded.
                        seatCheckBox.setVisibility(8);
                        selectAllBox.setVisibility(8);
                        if (ABTripDetailViewFragment.getSelectedSeats(detailFragment).contains(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num()) ^ true)
                        {
                            ABTripDetailViewFragment.getSelectedSeats(detailFragment).add(((ABCancelPassengerDetails) cancelPassengers.get(0)).getSeat_Num());
                        }
                    }
                }
                // The collapsed checkbox uses the first-row handler with a fixed index 0, so no
                // captured copy of a loop variable is needed.
                seatCheckBox.setOnClickListener(clickedView -> toggleFirstSeatSelection(cancelPassengers, 0, seatCheckBox, selectAllBox, clickedView));
                // The row body gets a CollapsedPassengerRowClickListener for index 0, which runs
                // the same flip-and-sync through this listener's fields.
                passengerItemLayout.setOnClickListener(new CollapsedPassengerRowClickListener(this, 0, seatCheckBox));
                if (ABTripDetailViewFragment.getTrip(detailFragment).getType().equalsIgnoreCase(detailFragment.getString(R.string.cancelled)))
                {
                    listLayout.addView(rowView);
                } else
                {
                    listLayout.addView(rowView);
                }
            }

        }
    }
}
