/*
 * Serializable holder for an ATM PIN string and a secure3d string, with plain getters and setters
 * and no validation.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAtmPinData implements Serializable {

    private String atmPin;
    private String secure3d;


    public String getAtmPin() {
        return atmPin;
    }

    public void setAtmPin(String atmPin) {
        this.atmPin = atmPin;
    }

    public String getSecure3d() {
        return secure3d;
    }

    public void setSecure3d(String secure3d) {
        this.secure3d = secure3d;
    }
}
