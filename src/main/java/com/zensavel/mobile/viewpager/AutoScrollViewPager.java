/*
 * Advances a ViewPager by itself on a timer. A main-thread Handler runs scrollStep, which calls
 * scrollOnce and then reposts itself while autoScroll is true. startAutoScroll and stopAutoScroll
 * set that flag and clear pending steps, and dispatchTouchEvent uses them to pause during a touch
 * and resume on lift. At construction, reflection swaps ViewPager's internal Scroller for
 * FactorScroller, which multiplies every scroll duration by the factor.
 */
package com.zensavel.mobile.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Banner pager that moves to the next page every interval while auto-scroll runs. With cycle on
 * it wraps from the last page to the first (border animation: smooth, else a jump); a touch
 * pauses it until the finger lifts. The swipe duration factor slows page changes down.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds, as used by postDelayed, so 1.5 seconds between pages.
     */
    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private double swipeScrollDurationFactor = 1.0;
    private boolean autoScroll;
    /**
     * Marks that a touch, not the caller, stopped scrolling, so only that case resumes on lift.
     */
    private boolean pausedByTouch;
    private FactorScroller scroller;
    /**
     * Main looper, so steps run on the UI thread where setCurrentItem belongs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Once stopAutoScroll clears the flag, a step already running does not repost, which
            // ends the chain.
            if (autoScroll) {
                scrollOnce();
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a single chain, so calling start twice does not double the speed.
        handler.removeCallbacks(scrollStep);
        handler.postDelayed(scrollStep, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollStep);
    }

    /** Stops scrolling for good and drops the pending step, so the pager holds no posted work. */
    public void release() {
        pausedByTouch = false;
        stopAutoScroll();
    }

    public void setInterval(long interval) {
        // Applies from the next repost; a step already queued keeps its old delay.
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollDurationFactor = factor;
        // If the scroller could not be installed, the factor is only stored and has no effect.
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    /** Moves one page on; at the end it wraps to the first page only with cycle on. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // Zero or one page has nothing to move to. The chain still keeps reposting.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // With 3 pages on item 2, next is 3, which is not less than the count. Cycle then jumps to
        // 0; without cycle the pager stays on the last page.
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch while not auto-scrolling sets no pause, so lifting the finger does not start
        // scrolling.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            pausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        // Always forwarded, so manual swipes keep working during the pause.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending steps but leaves autoScroll as it was, so startAutoScroll must be called
        // to resume after reattaching.
        handler.removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    private void installScroller() {
        try {
            // Reads ViewPager's private fields. If they are absent or blocked, the catch leaves
            // scroller null and default scrolling applies.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so it is read with a null receiver.
            scroller = new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scroller.factor = swipeScrollDurationFactor;
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            scroller = null;
        }
    }

    private static final class FactorScroller extends Scroller {
        double factor = 1.0;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales and truncates the duration; for example, 250 ms with factor 1.5 gives 375 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
