package com.microsoft.clarity;

/** Resource identifiers. */
public final class a_2 {

  // aapt resource value: 0x7f0a0451
  public static final int a = 2131362897;

  // aapt resource value: 0x7f0a0452
  public static final int b = 2131362898;
}
