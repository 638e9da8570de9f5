/*
 * Gives a LinearLayoutManager a switch for vertical scrolling and a custom smooth scroll. The flag
 * is set by the constructor or the setter and read back through canScrollVertically. Each
 * smoothScrollToPosition call builds a PositionSmoothScroller. That scroller asks the outer
 * manager which way to move, runs at a fixed time per pixel and stops with the target item at the
 * top.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Responsible to control the scrolling of the recyclerview scroll
 * Set Vertical scrolling to false to disable vertical scrolling
 * <p>
 * CORE FUNCTIONALITY is over-riding to smooth scrolling
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    /**
     * RecyclerView calls canScrollVertically when it handles scrolling, so changing this flag
     * takes effect without replacing the manager.
     */
    private boolean verticalScrollEnabled;

    public LinearLayoutManagerWithSmoothScroller(Context context, boolean verticalScrollEnabled) {
        super(context);
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
    /**
     * Main functionality for smooth scroller
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is made on every call; startSmoothScroll stops any smooth scroll still
        // running before it starts this one.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Uses the outer manager's vector, which follows its orientation and reverse-layout
            // setting, so the scroller can find the direction to a target that is off screen.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(
                    targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. At 400 dpi this gives 200 / 400 = 0.5 ms, so 1000 px take
            // about 500 ms; raising the 200 makes the scroll slower.
            return 200f / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Lines the target's top up with the top of the list instead of stopping at whichever
            // edge is nearest.
            return SNAP_TO_START;
        }
    }
}
