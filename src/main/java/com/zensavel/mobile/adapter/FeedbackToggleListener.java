/*
 * A callback that passes a single on/off flag to its implementer.
 */
package com.zensavel.mobile.adapter;

public interface FeedbackToggleListener {
    public void onToggle(boolean onOff);
}
