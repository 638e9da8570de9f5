/*
 * Detects a double tap made with two fingers and reports it through onDoubleTap. onTouch keeps the
 * tap state in the public fields from one event to the next. A down that starts a new gesture
 * resets that state, each two-finger lift counts one tap, and the second full lift fires the
 * callback if two such taps fell within the timeout.
 */
package branotia;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class DoubleTapListener implements View.OnTouchListener {
    public long lastTouchTime = 0;
    public View touchedView;
    public boolean firstTapUp = false;
    public int tapCount = 0;
    /**
     * This is the platform double-tap timeout plus 100 ms of slack, so a platform value of 300 ms
     * gives 400 ms for the whole gesture.
     */
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100;

    public final void resetTapState(long touchTime){
        lastTouchTime = touchTime;
        firstTapUp = false;
        tapCount = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down that comes inside the window continues the current gesture and keeps
                // tapCount and the first touched view. Only the first down, or one that comes
                // after a cancel or a late one, restarts the state.
                if(lastTouchTime == 0 || (event.getEventTime() - lastTouchTime) > DOUBLE_TAP_TIMEOUT){
                    touchedView = view;
                    resetTapState(event.getDownTime());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger that is lifting, so a count of 2
                // means one of two fingers rose. A lift while three or more fingers are down
                // cancels the gesture by clearing lastTouchTime.
                if (event.getPointerCount() == 2) {
                    tapCount++;
                } else {
                    lastTouchTime = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(!firstTapUp) {
                    firstTapUp = true;
                }
                else{
                    long pressInterval = event.getEventTime() - lastTouchTime;
                    // The interval is measured from the down time of the first tap.
                    if (tapCount == 2 && pressInterval < DOUBLE_TAP_TIMEOUT) {
                        lastTouchTime = 0;
                        onDoubleTap(touchedView);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    public abstract void onDoubleTap(View view);
}
