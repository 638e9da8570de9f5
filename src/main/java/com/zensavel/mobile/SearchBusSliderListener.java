/*
 * Range slider change listener that passes each change, with the slider, value and fromUser flag,
 * to ABSearchBusActivityNew.applySliderValue for the held activity.
 */
package com.zensavel.mobile;

import com.google.android.material.slider.RangeSlider;

public final class SearchBusSliderListener implements RangeSlider.OnChangeListener {

    public final ABSearchBusActivityNew activity;

    public SearchBusSliderListener(ABSearchBusActivityNew activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        ABSearchBusActivityNew.applySliderValue(activity, slider, value, fromUser);
    }
}
