package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    // false if scrolling should be disabled
    private boolean scrollingEnabled = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if (!scrollingEnabled) {
            // Returning false leaves touches to the children instead of scrolling.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (scrollingEnabled) {
                    return super.onTouchEvent(ev);
                }
                // only continue to handle the touch event if scrolling enabled
                return scrollingEnabled ;
            // Events other than down always go to super, so a gesture already under way keeps
            // scrolling after scrolling is disabled.
            default:
                return super.onTouchEvent(ev);
        }
    }

    // Call this method in your motion events when you want to disable or enable
    // scrolling
    public void setScrollingEnabled(boolean enabled) {
        // Takes effect from the next touch event; nothing is redrawn or reset here.
        scrollingEnabled = enabled;
    }
}
