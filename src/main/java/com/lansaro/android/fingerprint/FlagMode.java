package com.lansaro.android.fingerprint;

/**
 * Which device data a fingerprint collects: the default set, or everything the device offers.
 */
public enum FlagMode {
    DEFAULT,
    ALL
}
