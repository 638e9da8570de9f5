/*
 * Each get goes through newInstance and the no-argument constructor, returning a new
 * RetrofitFactory.
 */
package com.jalrono.sdk.network.internal.retrofit;

import javax.inject.Provider;

public final class RetrofitFactory_Factory implements Provider<RetrofitFactory> {
  @Override
  public RetrofitFactory get() {
    return newInstance();
  }

  public static RetrofitFactory newInstance() {
    return new RetrofitFactory();
  }
}
