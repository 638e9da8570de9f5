/*
 * Declares the back-press, stop, state-restore, listener, clear and generic event callbacks that
 * an implementing fragment must provide.
 */
package branotia;

import android.os.Bundle;

public interface FragmentCallbacks {

    void onBackPressed();
    void stop();
    void restoreState(Bundle state);
    void setListener(ActivityActionListener listener);
    void attachListener(ActivityActionListener listener, Object data);
    void clear();
    Object handleEvent(int eventType, Object data);

}
