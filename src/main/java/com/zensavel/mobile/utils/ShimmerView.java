package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Placeholder block shown while a screen loads: a shimmer layout whose children are the grey
 * skeleton shapes (startShimmer / stopShimmer come from ShimmerFrameLayout).
 */
public class ShimmerView extends ShimmerFrameLayout {
    public ShimmerView(Context context) {
        super(context);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
