/*
 * ScrollView whose touch scrolling can be switched off at runtime with setScrollingEnabled. While
 * it is off, the view refuses ACTION_DOWN both when intercepting and in onTouchEvent, so it never
 * starts a gesture of its own.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    private boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is blocked while scrolling is disabled
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returns false when scrolling is off, so the down event goes on to the children.
            return scrollingEnabled ? super.onInterceptTouchEvent(ev)
                    : scrollingEnabled;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is blocked while scrolling is disabled
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        } else {
            // Refusing the down event here means the view receives none of that gesture's later
            // move events.
            return scrollingEnabled ? super.onTouchEvent(ev) : scrollingEnabled;
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

}
