package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView that sizes itself to its content so it can sit inside a scrolling parent.
 */
public class NestedListView extends ListView {
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            Adapter adapter = this.getAdapter();
            if (adapter == null || adapter.isEmpty()) {
                heightSize = 0;
            } else {
                // Sum the heights of at most 99 items
                int totalViewHeight = 0, i;
                // At most 99 items are measured, so longer lists are cut short in height.
                for (i = 0; i < adapter.getCount(); i++) {
                    if(i >= 99)
                        break;
                    // A new view is inflated per item on every measure pass, with no recycling,
                    // which costs time for long lists.
                    View listItem = adapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup) {
                        // Make sure that ViewGroups supply layout params so they can be measured
                        listItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }


                    // Each child is measured with the list's own height spec.
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    totalViewHeight += listItem.getMeasuredHeight();
                }

                // Add one divider per measured item.
                totalViewHeight += (i * this.getDividerHeight());

                // Keep the AT_MOST limit when the content is taller than it
                if (heightMode != MeasureSpec.AT_MOST || totalViewHeight <= heightSize) {
                    heightSize = totalViewHeight;
                }
            }
        }
        else {
            // The list height is exact, so we don't need to measure the children.
            heightSize = this.getMeasuredHeight();
        }

        this.setMeasuredDimension(this.getMeasuredWidth(), heightSize);
    }
}
