package com.zensavel.mobile.datamodel;

/**
 * App-wide sign-in state holder. Screens that log the user out call changeState; the one
 * registered listener (the login screen) hears stateChanged and clears what it keeps of the user.
 */
public class CustomModel {

    public interface OnCustomStateListener {
        void stateChanged();
    }

    private static CustomModel instance;

    private OnCustomStateListener listener;
    private boolean state;

    private CustomModel() {
    }

    public static synchronized CustomModel getInstance() {
        if (instance == null) {
            instance = new CustomModel();
        }
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }

    public void changeState(boolean state) {
        this.state = state;
        if (listener != null) {
            listener.stateChanged();
        }
    }

    public boolean getState() {
        return state;
    }
}
