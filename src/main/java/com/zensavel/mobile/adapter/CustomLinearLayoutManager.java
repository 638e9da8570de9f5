/*
 * A LinearLayoutManager whose vertical scrolling is fixed on or off at construction and whose
 * smooth scrolls run at a set speed per inch of screen. smoothScrollToPosition builds a new
 * scroller for each call and hands it to startSmoothScroll.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    // flag to enable or disable the scroll operation.
    private boolean scrollEnabled=false;

    public CustomLinearLayoutManager(Context context,boolean scrollEnabled){
        super(context);
        this.scrollEnabled=scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Setting the scrollEnabled flag to determine vertical scroll.
        return scrollEnabled;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            final int position) {

        // 350 ms per inch divided by densityDpi gives ms per pixel; on a 440 dpi screen that is
        // about 0.8 ms per pixel, so a 1000-pixel scroll takes roughly 0.8 s.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Milliseconds taken to scroll one inch
            public static final float MILLISECONDS_PER_INCH = 350f;

            @Override
            protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the default, which asks this layout manager for the direction
                // toward the target position.
                return super.computeScrollVectorForPosition(targetPosition);
            }
        };

        // The target must be set before startSmoothScroll; the scroller then animates until that
        // position is laid out.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }
}
