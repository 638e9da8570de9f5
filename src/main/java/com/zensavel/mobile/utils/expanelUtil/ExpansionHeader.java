package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Clickable header of an expansion panel: a click opens or closes its ExpansionLayout (set with
 * setExpansionLayout, else the next ExpansionLayout after it in the same parent) and turns the
 * indicator view, if one is set, to point up when open.
 */
public class ExpansionHeader extends FrameLayout {
    private ExpansionLayout expansionLayout;
    private View indicator;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            ExpansionLayout layout = getExpansionLayout();
            if (layout != null) {
                layout.toggle();
                updateIndicator();
            }
        });
    }

    public void setExpansionLayout(ExpansionLayout layout) {
        expansionLayout = layout;
        updateIndicator();
    }

    public void setHeaderIndicator(View view) {
        indicator = view;
        updateIndicator();
    }

    public ExpansionLayout getExpansionLayout() {
        if (expansionLayout == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = group.indexOfChild(this) + 1; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ExpansionLayout) {
                        expansionLayout = (ExpansionLayout) group.getChildAt(i);
                        break;
                    }
                }
            }
        }
        return expansionLayout;
    }

    private void updateIndicator() {
        if (indicator != null && expansionLayout != null) {
            indicator.setRotation(expansionLayout.isExpanded() ? 180f : 0f);
        }
    }
}
