/*
 * get delegates to the static providesCurlLoggingInterceptor, so both entry points behave alike.
 * No instance is stored here: every call asks the companion method again, and a null from it
 * becomes a NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.interceptors.CurlLoggingInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the CurlLoggingInterceptor built by the companion provider method, checked by
 * Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_Companion_ProvidesCurlLoggingInterceptorFactory implements Provider<CurlLoggingInterceptor> {
  @Override
  public CurlLoggingInterceptor get() {
    return providesCurlLoggingInterceptor();
  }

  public static CurlLoggingInterceptor providesCurlLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providesCurlLoggingInterceptor());
  }
}
