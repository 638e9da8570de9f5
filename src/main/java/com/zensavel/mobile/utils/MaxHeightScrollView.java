/*
 * ScrollView that is always measured with an AT_MOST height cap. The cap is the larger of half the
 * screen height and a styled attribute, which defaults to 200 px. In edit mode, or when no
 * attributes are given, maxHeight stays 0 until setMaxHeight changes it.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ScrollView;

import com.zensavel.mobile.StyleableAttrIds;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Pixel value used when the attribute is absent from the layout.
     */
    private final int defaultMaxHeight = 200;
    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor this is skipped, so maxHeight stays 0 and onMeasure gives the view
        // an AT_MOST 0 height.
        if (!isInEditMode()) {
            this.applyStyleAttributes(context, attrs);
        }
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs){
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.attrIds130);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // On a screen 1920 px tall this starts the cap at 960.
            maxHeight =  height/2;
            Log.e("TRAVELAPP","DEVICE: "+height+" Max: " + maxHeight);


            int maxHeightFromDesign = a.getDimensionPixelSize(0, defaultMaxHeight);
            Log.e("TRAVELAPP"," FROM DESIGN Max: " + maxHeightFromDesign);

            // The design value wins only when it is larger. For example, 960 against 1200 gives
            // 1200, so the cap is never below half the screen here.
            if (maxHeight < maxHeightFromDesign ) {
                maxHeight = maxHeightFromDesign;
            }
            Log.e("TRAVELAPP","DEVICE: "+height+" Max: " + maxHeight);
            a.recycle();
        }
    }

    // Method to modify measure specs and hence the view size
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the specs for "At most" mode. This will allow resetting
        // the height
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

        // Use the updated specs for measurement
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the computed cap, even with a value below half the screen, and takes effect at the
     * next measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
