package com.jalrono.sdk;

/** Resource identifiers. */
public final class StringResourceIds {

  // aapt resource value: 0x7f060116
  public static final int firstId = 2131099926;

  // aapt resource value: 0x7f060171
  public static final int secondId = 2131100017;

  // aapt resource value: 0x7f060669
  public static final int thirdId = 2131101289;
}
