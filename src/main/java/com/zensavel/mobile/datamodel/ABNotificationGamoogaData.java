/*
 * Wraps a list of ABNotificationPushSent entries under _push_sent; the getter and setter hand over
 * the list reference itself, not a copy.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABNotificationGamoogaData implements Serializable {

    private ArrayList<ABNotificationPushSent> _push_sent;

    public ArrayList<ABNotificationPushSent> get_push_sent() {
        return _push_sent;
    }

    public void set_push_sent(ArrayList<ABNotificationPushSent> _push_sent) {
        this._push_sent = _push_sent;
    }


    /**
     * Delegates to Object.toString, so the output is the class name and hash, not the list
     * contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
