package com.jalrono.sdk;

/** Ids of the views that the SDK's view bindings look up. */
public final class ViewIds {
  private ViewIds() {}

  public static final int imageView = R.id.imageView;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int textView = R.id.textView;
  public static final int frameLayout = R.id.frameLayout;
  public static final int loadableContainer = R.id.loadableContainer;
  public static final int webView = R.id.webView;
}
