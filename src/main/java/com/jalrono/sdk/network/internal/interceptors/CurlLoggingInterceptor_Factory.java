/*
 * Supplies a CurlLoggingInterceptor through its no-argument constructor. get calls newInstance, so
 * every call returns a new object.
 */
package com.jalrono.sdk.network.internal.interceptors;

import javax.inject.Provider;

public final class CurlLoggingInterceptor_Factory implements Provider<CurlLoggingInterceptor> {
  @Override
  public CurlLoggingInterceptor get() {
    return newInstance();
  }

  public static CurlLoggingInterceptor newInstance() {
    return new CurlLoggingInterceptor();
  }
}
