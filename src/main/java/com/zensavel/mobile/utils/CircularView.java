/*
 * Draws one filled, anti-aliased circle centred in the view's area inside its padding, sized to
 * fit the smaller side of that area. setCircleColor stores the new colour and invalidates the
 * view, so the next onDraw paints with it.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {
   private Paint paint;
   /**
    * ARGB value, so the default is opaque red until setCircleColor is called.
    */
   private int circleColor = 0xFFFF0000;

   public CircularView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initPaint(context, attrs);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      int stroke = 0;
      int width = this.getWidth();
      int height = this.getHeight();

      int pleft = this.getPaddingLeft();
      int pright = this.getPaddingRight();
      int ptop = this.getPaddingTop();
      int pbottom = this.getPaddingBottom();

      int widthwop = width - pleft - pright;
      int heightwop = height - ptop - pbottom;

      // Example: a 100x60 view with padding 10 on every side leaves an 80x40 area, which gives
      // radius 20 and centre (50, 30). Integer division rounds odd sizes down.
      int radius = (Math.min(widthwop, heightwop) / 2) - stroke;
      int centerX = pleft + (widthwop / 2);
      int centerY = ptop + (heightwop / 2);


      paint.setColor(this.circleColor);
      canvas.drawCircle(centerX, centerY, radius, paint);
   }

   private void initPaint(Context context, AttributeSet attrs) {
      paint = new Paint();
      paint.setAntiAlias(true);
   }

   public int getCircleColor() {
      return circleColor;
   }

   public void setCircleColor(int circleColor) {
      this.circleColor = circleColor;
      this.invalidate();
   }
}
