/*
 * get forwards to the static providesCurlLoggingInterceptor. Nothing is stored here, so each call
 * reruns the module method, and a null return is turned into a NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.interceptors.CurlLoggingInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CurlLoggingInterceptor from the static module method, checked by Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_ProvidesCurlLoggingInterceptorFactory implements Provider<CurlLoggingInterceptor> {
  @Override
  public CurlLoggingInterceptor get() {
    return providesCurlLoggingInterceptor();
  }

  public static CurlLoggingInterceptor providesCurlLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.providesCurlLoggingInterceptor());
  }
}
