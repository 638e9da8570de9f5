/*
 * Flips one cancellable passenger's selection when its collapsed row is tapped. It works through
 * the PassengerListToggleListener that built the row, using that listener's passenger list,
 * fragment and select-all box. The row checkbox mirrors the new flag, and the passenger's seat is
 * added to or removed from the fragment's selected seats. Select-all is checked only once every
 * passenger is selected, and is unchecked and tagged "deselected" on any deselection.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.widget.CheckBox;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;

class CollapsedPassengerRowClickListener implements View.OnClickListener
{
    final PassengerListToggleListener owner;
    final int                  position;
    final CheckBox             checkBox;

    CollapsedPassengerRowClickListener(PassengerListToggleListener owner, int position, CheckBox checkBox)
    {
        this.owner = owner;
        this.position = position;
        this.checkBox = checkBox;
    }

    public void onClick(View view)
    {
        // With no cancel list the tap is ignored; x ^ true below is logical negation, so the flag
        // is flipped and read back from the model.
        if (owner.cancelPassengers != null)
        {
            ((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).setSelected(((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).isSelected() ^ true);
            checkBox.setChecked(((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).isSelected());

            if (((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).isSelected())
            {
                // The seat is added only when absent, so selecting the row again never puts the
                // same seat number in twice.
                if (ABTripDetailViewFragment.getSelectedSeats(owner.detailFragment).contains(((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).getSeat_Num()) ^ true)
                {
                    ABTripDetailViewFragment.getSelectedSeats(owner.detailFragment).add(((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).getSeat_Num());
                }

                ((CheckBox) owner.selectAllBox).setTag("selected");
                PassengerListToggleListener toggleListener = owner;
                if (toggleListener.detailFragment.allPassengersSelected(toggleListener.cancelPassengers)) {
                    ((CheckBox) owner.selectAllBox).setChecked(true);

                }
            }
            else {
                ABTripDetailViewFragment.getSelectedSeats(owner.detailFragment).remove(((ABCancelPassengerDetails) owner.cancelPassengers.get(position)).getSeat_Num());
                ((CheckBox) owner.selectAllBox).setTag("deselected");
                ((CheckBox) owner.selectAllBox).setChecked(false);
            }
        }

    }
}
