package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One insurance entry of the initial flags and insurance details; its keys are not read by the app yet.
 */
public class AbInsurance implements Serializable {


    public AbInsurance() {
    }
}
