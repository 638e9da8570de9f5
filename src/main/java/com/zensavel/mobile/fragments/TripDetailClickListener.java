/*
 * Turns a click into a call to the static ABTripDetailViewFragment.onTripDetailClick with the
 * fragment, item list, position and two check boxes fixed at construction, followed by the clicked
 * view.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

public final class TripDetailClickListener implements View.OnClickListener {
    public final ABTripDetailViewFragment fragment;
    public final List items;
    public final int position;
    /**
     * Both check boxes are handed on unchanged with each click; this class never reads their
     * state.
     */
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;

    public TripDetailClickListener(ABTripDetailViewFragment fragment, List items, int position, CheckBox firstCheckBox, CheckBox secondCheckBox) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public final void onClick(View view) {
        ABTripDetailViewFragment.onTripDetailClick(this.fragment, this.items, this.position, this.firstCheckBox, this.secondCheckBox, view);
    }
}
