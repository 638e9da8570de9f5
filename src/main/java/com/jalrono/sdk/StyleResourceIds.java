package com.jalrono.sdk;

/** Resource identifiers. */
public final class StyleResourceIds {

  // aapt resource value: 0x7f14039d
  public static final int firstId = 2132018077;

  // aapt resource value: 0x7f14039e
  public static final int secondId = 2132018078;

  // aapt resource value: 0x7f14039f
  public static final int thirdId = 2132018079;
}
