/*
 * Callback reporting a passenger-related action by view, position, action type string and the full
 * passenger list.
 */
package com.zensavel.mobile.hireBus;

import android.view.View;

import com.zensavel.mobile.datamodel.ABPassengerDetail;

import java.util.ArrayList;

public interface PassengerListener {
    void onPassengerAction(View view, int position, String actionType, ArrayList<ABPassengerDetail> placesData);
}
