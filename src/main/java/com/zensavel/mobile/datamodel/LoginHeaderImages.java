/*
 * Serializable holder for a single string image reference shown on the login header.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class LoginHeaderImages implements Serializable {
    private String abhicash;

    public String getAbhicash() {
        return abhicash;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }
}
