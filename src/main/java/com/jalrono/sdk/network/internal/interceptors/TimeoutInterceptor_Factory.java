/*
 * get calls newInstance, which runs the no-argument TimeoutInterceptor constructor, so each call
 * returns a new instance.
 */
package com.jalrono.sdk.network.internal.interceptors;

import javax.inject.Provider;

public final class TimeoutInterceptor_Factory implements Provider<TimeoutInterceptor> {
  @Override
  public TimeoutInterceptor get() {
    return newInstance();
  }

  public static TimeoutInterceptor newInstance() {
    return new TimeoutInterceptor();
  }
}
