/*
 * get only forwards to the static providesTimeOutInterceptor. Nothing is kept between calls, so
 * every request reruns the companion method, and a null result surfaces as a NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.interceptors.TimeoutInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TimeoutInterceptor from the companion provider, with its result checked by
 * Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_Companion_ProvidesTimeOutInterceptorFactory implements Provider<TimeoutInterceptor> {
  @Override
  public TimeoutInterceptor get() {
    return providesTimeOutInterceptor();
  }

  public static TimeoutInterceptor providesTimeOutInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providesTimeOutInterceptor());
  }
}
