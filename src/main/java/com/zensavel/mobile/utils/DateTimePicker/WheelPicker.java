package com.zensavel.mobile.utils.DateTimePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected item sits in the middle row, the neighbours above and
 * below it; dragging moves the selection one row per item height. Subclasses supply the items
 * (createItems), the default item and the change callbacks.
 */
public abstract class WheelPicker<V> extends View {

    /**
     * The selected row plus VISIBLE_ROWS / 2 = 2 rows on each side; onMeasure asks for five row
     * heights.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<V> items = new ArrayList<>();
    private int currentItemPosition;
    private float downY;
    private int downPosition;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        resetItems();
    }

    protected abstract List<V> createItems();

    protected abstract V getDefaultItem();

    protected abstract void onValueChanged(int position, V item);

    protected abstract void onWheelReset();

    protected abstract void notifyMonthSelected(int position, V item);

    /**
     * Rebuilds the items and selects the default item (or the first one when it is not listed).
     */
    public void resetItems() {
        // Drawing, selection and touch handling all read this list.
        items = createItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        // indexOf compares with equals. An unlisted or null default gives -1, which becomes
        // position 0.
        int index = items.indexOf(getDefaultItem());
        currentItemPosition = Math.max(index, 0);
        onWheelReset();
        invalidate();
    }

    public List<V> getItems() {
        return items;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public V getCurrentItem() {
        return items.isEmpty() ? null : items.get(currentItemPosition);
    }

    public void setSelectedItemPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // For example, with 7 items a request for 9 gives 6, and a request for -2 gives 0.
        int clamped = Math.max(0, Math.min(position, items.size() - 1));
        if (clamped != currentItemPosition) {
            currentItemPosition = clamped;
            invalidate();
        }
        // Runs even when the position is unchanged, so every move event of a drag calls
        // onValueChanged.
        onValueChanged(clamped, items.get(clamped));
    }

    private float rowHeight() {
        // Twice the 16sp text size; it sets both the drawing pitch and the drag step.
        return selectedPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ROWS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = currentItemPosition + offset;
            if (position < 0 || position >= items.size()) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : textPaint;
            // Subtracting (descent + ascent) / 2, where ascent is negative, centres the glyphs on
            // the row's middle.
            float baseline = centerY + offset * row - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(items.get(position)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentItemPosition;
                // Returning true claims the gesture; without it, no MOVE or UP events would
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Travel is measured from the down point, not from the last move. Dragging up 2.6
                // row heights rounds to 3 and selects downPosition + 3; dragging down gives a
                // negative count.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                setSelectedItemPosition(downPosition + rows);
                // A finished drag also counts as a click, so any click listener runs after the
                // final selection.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
