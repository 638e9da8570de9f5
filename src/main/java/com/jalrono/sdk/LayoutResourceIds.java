package com.jalrono.sdk;

/** Layout resource identifiers. */
public final class LayoutResourceIds {

  // aapt resource value: 0x7f0d0180
  public static final int firstId = 2131558784;

  // aapt resource value: 0x7f0d02cb
  public static final int secondId = 2131559115;

  // aapt resource value: 0x7f0d02cc
  public static final int thirdId = 2131559116;
}
