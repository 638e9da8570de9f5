/*
 * Holds one search-results session's analytics flags as a serializable bean. It records which
 * filters were picked: AC, non-AC, sleeper, seater, bus tracking, price drop and four
 * departure-time slots. It also records the quick filters and sort options chosen, which of time,
 * price, operator, boarding and dropping points were changed, and which banners, arrows and paging
 * buttons were touched. Callers set flags as the user acts and read them back for reporting. Each
 * method reads or writes only its own field, so no flag ever clears, implies or excludes another
 * here.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class's members; adding, removing or renaming a field or method changes that id, and instances
 * written earlier no longer read back.
 */
public class LocalyticsExpandableSearch implements Serializable {

    /**
     * Reached through isFilterSelected and setFilterSelected, not through accessors named after
     * the field.
     */
    private boolean is_filter_applied;
    private boolean is_filteracselected, is_filternonacselected;
    private boolean is_sleeperselected, is_result_selected;
    private boolean is_track_selected,is_rtc_selected;
    /**
     * These six flags record only that a value changed, never the value itself;
     * is_droping_modified is reached as isDropping_modified and setDropping_modified.
     */
    private boolean is_time_modified, is_minprice_modified, is_maxprice_modified, is_operator_modified, is_droping_modified, is_boarding_modified;
    /**
     * The four departure-slot flags are independent, so any number of them can be true at once,
     * for example both before 10 AM and after 5 PM.
     */
    private boolean is_after10am_selected, is_before10AM_selected;
    private boolean is_after5pm_selected, is_after11pm_selected;
    /**
     * Final, initialised to 0.0f and with no setter, so getMinValue and getMaxValue return 0.0f
     * for every instance, including one restored from a serialized stream.
     */
    private final Float minValue = 0.0f;
    private final Float maxValue = 0.0f;
    private boolean is_downarrow_clicked;
    /**
     * Quick-filter flags are separate fields from the filter-panel flags:
     * setIs_q_ac_selected(true) leaves is_filteracselected unchanged, and the reverse also holds.
     */
    private boolean is_q_ac_selected, is_q_nonac_selected;
    private boolean is_q_sleeper_selected, is_q_seater_selected;

    /**
     * Whether a sort is selected and which direction it runs are kept in separate fields.
     * Switching sorts therefore needs the caller to clear the old flags: setPriceSortL2H(true)
     * leaves priceSortH2L and is_pricesortselected as they were.
     */
    private boolean is_ratingsortselected, is_pricesortselected, is_timesortselected, is_seatsortselected;
    private boolean priceSortL2H, priceSortH2L;
    private boolean timeSortEarliest, timeSortLatest;
    private boolean seatSortH2L, seatSortL2H;
    /**
     * Rating has only a high-to-low direction flag, unlike price, time and seat, which have two
     * each.
     */
    private boolean ratingSortH2L;
    private boolean is_filter_seater_selected, is_filtersleeperselected;
    /**
     * Only String member besides the accessors' return types; null until setApplyButton is called,
     * and this class never checks what it holds.
     */
    private String applyButton;
    private boolean is_filter_bustrack_selected;
    /**
     * These flags and is_srtc_closed and is_srtc_viewed below are four distinct fields with their
     * own accessors, so setting one pair leaves the other untouched.
     */
    private boolean is_ksrtc_close_pressed, is_ksrtc_viewed;
    private boolean is_srtc_closed;
    private boolean is_banner_selected;
    private boolean is_prevButtonClicked,is_nextButtonClicked;

    private boolean is_filter_pricedrop_selected;

    private boolean is_srtc_viewed;


    public String getApplyButton() {
        return applyButton;
    }

    public void setApplyButton(String applyButton) {
        this.applyButton = applyButton;
    }

    /**
     * Returns the boxed Float field, which is never null because it is final and set at
     * construction.
     */
    public Float getMaxValue() {
        return maxValue;
    }

    public Float getMinValue() {
        return minValue;
    }

    public boolean isAfter10amSelected() {
        return is_after10am_selected;
    }

    public void setAfter10amSelected(boolean is_after10am_selected) {
        this.is_after10am_selected = is_after10am_selected;
    }


    public boolean isAfter11pmSelected() {
        return is_after11pm_selected;
    }

    public void setAfter11pmSelected(boolean is_after11pm_selected) {
        this.is_after11pm_selected = is_after11pm_selected;
    }

    public boolean isAfter5pmSelected() {
        return is_after5pm_selected;
    }

    public void setAfter5pmSelected(boolean is_after5pm_selected) {
        this.is_after5pm_selected = is_after5pm_selected;
    }

    public boolean isBefore10AMSelected() {
        return is_before10AM_selected;
    }

    public void setBefore10AMSelected(boolean is_before10AM_selected) {
        this.is_before10AM_selected = is_before10AM_selected;
    }

    public boolean isBoarding_modified() {
        return is_boarding_modified;
    }

    public void setBoarding_modified(boolean is_boarding_modified) {
        this.is_boarding_modified = is_boarding_modified;
    }

    /**
     * Its setter is spelled setDownArrow_clicked, with a capital A, so a search by the getter's
     * name won't find it.
     */
    public boolean isDownarrow_clicked() {
        return is_downarrow_clicked;
    }

    public void setDownArrow_clicked(boolean is_downarrow_clicked) {
        this.is_downarrow_clicked = is_downarrow_clicked;
    }

    public boolean isDropping_modified() {
        return is_droping_modified;
    }

    public void setDropping_modified(boolean is_droping_modified) {
        this.is_droping_modified = is_droping_modified;
    }

    /**
     * Returns the stored flag only; it is not computed from the individual filter flags, so
     * setIs_filterAcSelected(true) by itself leaves this false.
     */
    public boolean isFilterSelected() {
        return is_filter_applied;
    }

    public void setFilterSelected(boolean is_filter_applied) {
        this.is_filter_applied = is_filter_applied;
    }

    public boolean isIs_banner_selected() {
        return is_banner_selected;
    }

    public void setIs_banner_selected(boolean is_banner_selected) {
        this.is_banner_selected = is_banner_selected;
    }

    public boolean isIs_srtc_closed() {
        return is_srtc_closed;
    }

    public void setIs_srtc_closed(boolean is_srtc_closed) {
        this.is_srtc_closed = is_srtc_closed;
    }

    public boolean isIs_srtc_viewed() {
        return is_srtc_viewed;
    }

    public void setIs_srtc_viewed(boolean is_srtc_viewed) {
        this.is_srtc_viewed = is_srtc_viewed;
    }

    public boolean isOperator_modified() {
        return is_operator_modified;
    }

    public void setOperator_modified(boolean is_operator_modified) {
        this.is_operator_modified = is_operator_modified;
    }

    public boolean isPriceSortH2L() {
        return priceSortH2L;
    }

    public void setPriceSortH2L(boolean priceSortH2L) {
        this.priceSortH2L = priceSortH2L;
    }

    public boolean isPriceSortL2H() {
        return priceSortL2H;
    }

    public void setPriceSortL2H(boolean priceSortL2H) {
        this.priceSortL2H = priceSortL2H;
    }

    public boolean isRatingSortH2L() {
        return ratingSortH2L;
    }

    public void setRatingSortH2L(boolean ratingSortH2L) {
        this.ratingSortH2L = ratingSortH2L;
    }

    public boolean isResult_selected() {
        return is_result_selected;
    }

    public void setResult_selected(boolean is_result_selected) {
        this.is_result_selected = is_result_selected;
    }

    public boolean isRtc_selected() {
        return is_rtc_selected;
    }

    public void setRtc_selected(boolean is_rtc_selected) {
        this.is_rtc_selected = is_rtc_selected;
    }


    public boolean isSeatSortH2L() {
        return seatSortH2L;
    }

    public void setSeatSortH2L(boolean seatSortH2L) {
        this.seatSortH2L = seatSortH2L;
    }

    public boolean isSeatSortL2H() {
        return seatSortL2H;
    }

    public void setSeatSortL2H(boolean seatSortL2H) {
        this.seatSortL2H = seatSortL2H;
    }

    public boolean isTimeSortEarliest() {
        return timeSortEarliest;
    }

    public void setTimeSortEarliest(boolean timeSortEarliest) {
        this.timeSortEarliest = timeSortEarliest;
    }

    public boolean isTimeSortLatest() {
        return timeSortLatest;
    }

    public void setTimeSortLatest(boolean timeSortLatest) {
        this.timeSortLatest = timeSortLatest;
    }

    public boolean isTime_modified() {
        return is_time_modified;
    }

    public void setTime_modified(boolean is_time_modified) {
        this.is_time_modified = is_time_modified;
    }

    /**
     * Getters for the is_-prefixed fields run from here, and their setters start at
     * setIs_filterAcSelected further down, in roughly the same order.
     */
    public boolean is_filterAcSelected() {
        return is_filteracselected;
    }

    public boolean is_filterSeaterSelected() {
        return is_filter_seater_selected;
    }

    public boolean is_filterSleeperSelected() {
        return is_filtersleeperselected;
    }

    public boolean is_filterNonAcSelected() {
        return is_filternonacselected;
    }
    public boolean is_filter_busTrack_selected() {
        return is_filter_bustrack_selected;
    }
    public boolean is_filter_pricedrop_selected() {
        return is_filter_pricedrop_selected;
    }

    public boolean is_ksrtc_close_pressed() {
        return is_ksrtc_close_pressed;
    }

    public boolean is_ksrtc_viewed() {
        return is_ksrtc_viewed;
    }

    public boolean is_maxPrice_modified() {
        return is_maxprice_modified;
    }

    public boolean is_minPrice_modified() {
        return is_minprice_modified;
    }

    /**
     * Next and previous flags are independent, so both can be true after a user pages forward and
     * back.
     */
    public boolean is_nextButtonClicked() {
        return is_nextButtonClicked;
    }

    public void setIs_nextButtonClicked(boolean is_nextButtonClicked) {
        this.is_nextButtonClicked = is_nextButtonClicked;
    }

    public boolean is_prevButtonClicked() {
        return is_prevButtonClicked;
    }

    public void setIs_prevButtonClicked(boolean is_prevButtonClicked) {
        this.is_prevButtonClicked = is_prevButtonClicked;
    }

    public boolean is_priceSortSelected() {
        return is_pricesortselected;
    }

    public boolean is_q_ac_selected() {
        return is_q_ac_selected;
    }

    public boolean is_q_nonAc_selected() {
        return is_q_nonac_selected;
    }

    /**
     * Reads is_q_seater_selected; the matching setter is setIs_q_seater_selected, spelled
     * differently from this getter.
     */
    public boolean is_q_seter_selected() {
        return is_q_seater_selected;
    }

    public boolean is_q_sleeper_selected() {
        return is_q_sleeper_selected;
    }

    public boolean is_ratingSortSelected() {
        return is_ratingsortselected;
    }

    public boolean is_seatSortSelected() {
        return is_seatsortselected;
    }

    public boolean is_sleeperSelected() {
        return is_sleeperselected;
    }

    public boolean is_timeSortSelected() {
        return is_timesortselected;
    }

    public boolean is_track_selected() {
        return is_track_selected;
    }

    public void setIs_filterAcSelected(boolean is_filteracselected) {
        this.is_filteracselected = is_filteracselected;
    }

    public void setIs_filterSeaterSelected(boolean is_filter_seater_selected) {
        this.is_filter_seater_selected = is_filter_seater_selected;
    }

    public void setIs_filterSleeperSelected(boolean is_filtersleeperselected) {
        this.is_filtersleeperselected = is_filtersleeperselected;
    }

    public void setIs_filterNonAcSelected(boolean is_filternonacselected) {
        this.is_filternonacselected = is_filternonacselected;
    }

    public void setIs_filter_busTrack_selected(boolean is_filter_bustrack_selected) {
        this.is_filter_bustrack_selected = is_filter_bustrack_selected;
    }

    public void setIs_filter_pricedrop_selected(boolean is_filter_pricedrop_selected) {
        this.is_filter_pricedrop_selected = is_filter_pricedrop_selected;
    }

    public void setIs_ksrtc_close_pressed(boolean is_ksrtc_close_pressed) {
        this.is_ksrtc_close_pressed = is_ksrtc_close_pressed;
    }

    public void setIs_ksrtc_viewed(boolean is_ksrtc_viewed) {
        this.is_ksrtc_viewed = is_ksrtc_viewed;
    }

    /**
     * Writes only the max flag. setIs_minPrice_modified below writes only the min flag.
     */
    public void setIs_maxPrice_modified(boolean is_maxprice_modified) {
        this.is_maxprice_modified = is_maxprice_modified;
    }

    public void setIs_minPrice_modified(boolean is_minprice_modified) {
        this.is_minprice_modified = is_minprice_modified;
    }

    /**
     * Sets only the selected flag; the direction flags priceSortL2H and priceSortH2L keep their
     * values.
     */
    public void setIs_priceSortSelected(boolean is_pricesortselected) {
        this.is_pricesortselected = is_pricesortselected;
    }

    public void setIs_q_ac_selected(boolean is_q_ac_selected) {
        this.is_q_ac_selected = is_q_ac_selected;
    }

    public void setIs_q_nonAc_selected(boolean is_q_nonac_selected) {
        this.is_q_nonac_selected = is_q_nonac_selected;
    }

    public void setIs_q_seater_selected(boolean is_q_seater_selected) {
        this.is_q_seater_selected = is_q_seater_selected;
    }

    public void setIs_q_sleeper_selected(boolean is_q_sleeper_selected) {
        this.is_q_sleeper_selected = is_q_sleeper_selected;
    }

    public void setIs_ratingSortSelected(boolean is_ratingsortselected) {
        this.is_ratingsortselected = is_ratingsortselected;
    }

    public void setIs_seatSortSelected(boolean is_seatsortselected) {
        this.is_seatsortselected = is_seatsortselected;
    }

    public void setIs_sleeperSelected(boolean is_sleeperselected) {
        this.is_sleeperselected = is_sleeperselected;
    }

    public void setIs_timeSortSelected(boolean is_timesortselected) {
        this.is_timesortselected = is_timesortselected;
    }

    /**
     * is_track_selected and is_filter_bustrack_selected are different fields, so setting this one
     * does not mark the bus-tracking filter as chosen.
     */
    public void setIs_track_selected(boolean is_track_selected) {
        this.is_track_selected = is_track_selected;
    }
}
