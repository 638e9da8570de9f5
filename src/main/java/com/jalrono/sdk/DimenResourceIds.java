package com.jalrono.sdk;

/** Resource identifiers. */
public final class DimenResourceIds {

  // aapt resource value: 0x7f170002
  public static final int firstId = 2132213762;
}
