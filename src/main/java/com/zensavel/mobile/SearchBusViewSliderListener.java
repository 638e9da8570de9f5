/*
 * Range slider change listener that forwards each change, with its slider, value and fromUser
 * flag, to ABSearchBusViewKt.applySliderValue for the held view.
 */
package com.zensavel.mobile;

import com.google.android.material.slider.RangeSlider;

public final class SearchBusViewSliderListener implements RangeSlider.OnChangeListener {

    public final ABSearchBusViewKt view;

    public SearchBusViewSliderListener(ABSearchBusViewKt view) {
        super();
        this.view = view;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        ABSearchBusViewKt.applySliderValue(view, slider, value, fromUser);
    }
}
