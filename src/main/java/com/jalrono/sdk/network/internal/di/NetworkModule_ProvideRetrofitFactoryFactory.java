/*
 * get forwards to the static provideRetrofitFactory, so both entry points return the same kind of
 * result. No instance is cached, each call reruns the module method, and a null result throws
 * NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.retrofit.RetrofitFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RetrofitFactory from the static module method, checked by Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_ProvideRetrofitFactoryFactory implements Provider<RetrofitFactory> {
  @Override
  public RetrofitFactory get() {
    return provideRetrofitFactory();
  }

  public static RetrofitFactory provideRetrofitFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofitFactory());
  }
}
