/*
 * Flips one passenger's cancellation selection when its row is clicked, using the passenger list,
 * fragment and select-all box held by the given PassengerListToggleListener. The passenger's flag
 * is toggled first, and the row check box, the fragment's selected seats and the select-all box
 * are then set to match.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.widget.CheckBox;

class PassengerRowClickListener implements View.OnClickListener {
   final PassengerListToggleListener listener;
   final int position;
   final CheckBox checkBox;

    PassengerRowClickListener(PassengerListToggleListener listener, int position, CheckBox checkBox) {
        this.listener = listener;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (listener.cancelPassengers != null) {
            listener.cancelPassengers.get(position).setSelected(!listener.cancelPassengers.get(position).isSelected());
            checkBox.setChecked(listener.cancelPassengers.get(position).isSelected());
            if (listener.cancelPassengers.get(position).isSelected()) {
                // Adds the seat only when it is absent, so a seat never appears twice in the
                // selected seats.
                if (!ABTripDetailViewFragment.getSelectedSeats(listener.detailFragment).contains(listener.cancelPassengers.get(position).getSeat_Num()))
                    ABTripDetailViewFragment.getSelectedSeats(listener.detailFragment).add(listener.cancelPassengers.get(position).getSeat_Num());
                // Selecting tags the select-all box but checks it only when allPassengersSelected
                // is true. Deselecting always unchecks it.
                listener.selectAllBox.setTag("selected");
                if (listener.detailFragment.allPassengersSelected(listener.cancelPassengers)) {
                    listener.selectAllBox.setChecked(true);
                }
            } else {
                ABTripDetailViewFragment.getSelectedSeats(listener.detailFragment).remove(listener.cancelPassengers.get(position).getSeat_Num());
                listener.selectAllBox.setTag("deselected");
                listener.selectAllBox.setChecked(false);
            }
        }
    }
}
