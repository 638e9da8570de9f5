package com.jalrono.sdk;

/** Ids of the views of the loading/error layout inside LoadableViewContainer. */
public final class IdRes {
  private IdRes() {}

  public static final int container = R.id.container;
  public static final int loading = R.id.loading;
  public static final int error = R.id.error;
  public static final int retry = R.id.retry;
  public static final int goBack = R.id.goBack;
}
