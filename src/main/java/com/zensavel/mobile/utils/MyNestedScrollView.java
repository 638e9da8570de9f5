/*
 * NestedScrollView that adds up the finger's travel on each axis from the down event onward. It
 * stops intercepting once horizontal travel is greater than vertical travel, so children that
 * scroll sideways keep the gesture. Whenever two pointers are down it intercepts, whatever the
 * superclass decides.
 */
package com.zensavel.mobile.utils;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private float totalDeltaY = 0f, totalDeltaX = 0f;
    private int edgeSlop;
    private float lastY, lastX;

    public MyNestedScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(android.content.Context context) {
        edgeSlop = android.view.ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero.
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                // Absolute steps are added up, so a wiggle counts too: moves of +5 then -5 add 10.
                totalDeltaY += java.lang.Math.abs(y - lastY);
                totalDeltaX += java.lang.Math.abs(x - lastX);
                lastY = y;
                lastX = x;
                // Let horizontal drags pass through to children
                if (totalDeltaX > totalDeltaY) {
                    // For example, totals of X 30 and Y 12 return false here, before the
                    // superclass sees the move.
                    return false;
                }
        }
        // A two-pointer event is intercepted even when the superclass would not intercept it.
        return super.onInterceptTouchEvent(ev) || ev.getPointerCount() == 2;
    }

}
