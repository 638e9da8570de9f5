/*
 * A LinearLayout that measures its children normally, then makes itself square using the larger
 * measured side. For example, 200x120 becomes 200x200.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ABSquareLayout extends LinearLayout {

    public ABSquareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = Math.max(getMeasuredWidth(),getMeasuredHeight());
        max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max,max);
    }
}
