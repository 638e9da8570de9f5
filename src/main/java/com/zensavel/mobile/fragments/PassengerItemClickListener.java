/*
 * Flips the selection of one passenger in a cancellation list when that passenger's row is
 * clicked. It reads the passenger list, the select-all box and the fragment from the
 * PassengerListClickListener that created it. The passenger's selected flag changes first, and the
 * row check box, the fragment's selected seats and the select-all box then follow the new value.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.widget.CheckBox;

class PassengerItemClickListener implements View.OnClickListener{

    final PassengerListClickListener listener;
    final int position;
    final CheckBox checkBox;

    PassengerItemClickListener(PassengerListClickListener listener, int position, CheckBox checkBox){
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
                // The contains check keeps a seat from being added twice when it is already in the
                // selected seats.
                if (!ABTripDetailViewFragment.getSelectedSeats(listener.fragment).contains(listener.cancelPassengers.get(position).getSeat_Num()))
                    ABTripDetailViewFragment.getSelectedSeats(listener.fragment).add(listener.cancelPassengers.get(position).getSeat_Num());
                // Any selection tags the select-all box "selected", but the box is checked only
                // once every passenger is selected. Any deselection unchecks it.
                listener.selectAllBox.setTag("selected");
                if (listener.fragment.allPassengersSelected(listener.cancelPassengers)) {
                    listener.selectAllBox.setChecked(true);
                }
            } else {
                ABTripDetailViewFragment.getSelectedSeats(listener.fragment).remove(listener.cancelPassengers.get(position).getSeat_Num());
                listener.selectAllBox.setTag("deselected");
                listener.selectAllBox.setChecked(false);
            }
        }
    }
}
