/*
 * NestedScrollView with an optional height cap, taken from a styled attribute or set in code.
 * onMeasure turns the cap into an AT_MOST spec. A cap of zero or less leaves the parent's spec as
 * it is.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zensavel.mobile.StyleableAttrIds;

public class MaxHeightNestedScrollView extends NestedScrollView {
    /**
     * Stays -1 only until initAttributes runs. An absent attribute then sets it to 0, and both
     * values mean no cap.
     */
    private int maxHeight = -1;

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightNestedScrollView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, StyleableAttrIds.attrIds129, defStyleAttr, 0);
        // Reads index 0 of the attribute array; the default of 0 leaves the height uncapped.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    // Method to modify measure specs and hence the view size
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Replaces the parent's spec entirely. With maxHeight 300 and a parent spec of EXACTLY
        // 500, the spec becomes AT_MOST 300, so 200 px of content measures 200.
        heightMeasureSpec =
                maxHeight > 0
                        ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                        : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does not request a layout, so a new cap applies only at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
