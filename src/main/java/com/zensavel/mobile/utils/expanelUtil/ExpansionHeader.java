/*
 * Makes a header view open or close the panel body that follows it among its siblings. The body is
 * looked up on the first click.
 */
package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Clickable header of an expansion panel: a click opens or closes its ExpansionLayout, the next
 * ExpansionLayout after it in the same parent.
 */
public class ExpansionHeader extends FrameLayout {
    private ExpansionLayout expansionLayout;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            ExpansionLayout layout = getExpansionLayout();
            if (layout != null) {
                layout.toggle();
            }
        });
    }

    public ExpansionLayout getExpansionLayout() {
        if (expansionLayout == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                // The search starts just after this header, so a layout placed before it is never
                // chosen. If no layout follows, the click does nothing.
                for (int i = group.indexOfChild(this) + 1; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ExpansionLayout) {
                        // The first match is cached, so moving views in the parent later does not
                        // change which layout is toggled.
                        expansionLayout = (ExpansionLayout) group.getChildAt(i);
                        break;
                    }
                }
            }
        }
        return expansionLayout;
    }
}
