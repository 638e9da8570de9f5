package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed line along the longer side of the view (the route line between two stops on the map and
 * way-point screens), drawn in grey.
 */
public class XDottedLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XDottedLineView(Context context) {
        this(context, null);
    }

    public XDottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF9E9E9E);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (h >= w) {
            canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
        } else {
            canvas.drawLine(0, h / 2f, w, h / 2f, paint);
        }
    }
}
