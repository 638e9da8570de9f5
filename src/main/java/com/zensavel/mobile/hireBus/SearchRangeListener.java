/*
 * Forwards RangeSlider value changes to a static handler on the search activity. It passes along
 * the activity captured at construction, plus the slider, value and fromUser flag.
 */
package com.zensavel.mobile.hireBus;

import com.google.android.material.slider.RangeSlider;

public final class SearchRangeListener implements RangeSlider.OnChangeListener {

    /**
     * Held so the static handler knows which activity instance to update.
     */
    public final ABHireBusSearchBusActivty activity;

    public SearchRangeListener(ABHireBusSearchBusActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        ABHireBusSearchBusActivty.onPriceSliderChanged(this.activity, slider, value, fromUser);
    }
}
