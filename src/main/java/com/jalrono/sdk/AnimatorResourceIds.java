package com.jalrono.sdk;

/** Resource identifiers. */
public final class AnimatorResourceIds {

  // aapt resource value: 0x7f150003
  public static final int firstId = 2132082691;
}
