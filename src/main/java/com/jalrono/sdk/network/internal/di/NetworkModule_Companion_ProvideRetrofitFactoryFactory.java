/*
 * get only delegates to the static provideRetrofitFactory, so injected and direct callers take the
 * same path. Nothing is cached here: each call runs the companion method again, and a null result
 * raises NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.retrofit.RetrofitFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RetrofitFactory from the companion provider, passing it through Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_Companion_ProvideRetrofitFactoryFactory implements Provider<RetrofitFactory> {
  @Override
  public RetrofitFactory get() {
    return provideRetrofitFactory();
  }

  public static RetrofitFactory provideRetrofitFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideRetrofitFactory());
  }
}
