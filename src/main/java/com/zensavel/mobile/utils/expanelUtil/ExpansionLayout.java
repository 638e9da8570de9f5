/*
 * Keeps an expanded flag and shows or hides every direct child to match it. One listener is called
 * only when the flag actually changes.
 */
package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Panel body that an ExpansionHeader opens and closes: collapsed it is hidden, expanded it shows
 * its content. Listeners hear every toggle.
 */
public class ExpansionLayout extends FrameLayout {
    public interface OnToggleListener {
        void onToggle(ExpansionLayout layout, boolean expanded);
    }

    private boolean expanded;
    private OnToggleListener onToggleListener;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children start hidden because expanded starts false; without this call they
        // would stay visible until the first toggle.
        apply();
    }

    public void setOnToggleListener(OnToggleListener listener) {
        onToggleListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    public void setExpanded(boolean value) {
        // Setting the current state again does nothing, so the listener hears only real changes.
        if (expanded == value) {
            return;
        }
        expanded = value;
        apply();
        if (onToggleListener != null) {
            onToggleListener.onToggle(this, expanded);
        }
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            // GONE rather than INVISIBLE, so a collapsed panel takes up no space in the layout.
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
