/*
 * Wraps the list of ABWalletsList entries in a serializable holder whose getter returns the stored
 * list itself, not a copy.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABCustomerPGWalletsResponse implements Serializable {
    private ArrayList<ABWalletsList> list;

    public ArrayList<ABWalletsList> getList() {
        return list;
    }

    public void setList(ArrayList<ABWalletsList> list) {
        this.list = list;
    }
}
