/*
 * get and the static provideDeviceFingerprintGenerator share one path to NetworkModule's method of
 * that name. Every call reruns that method, since nothing is cached, and a null return raises
 * NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.interceptors.signature.SignatureInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SignatureInterceptor from the static module method, passing its result through
 * Preconditions.checkNotNullFromProvides.
 */
public final class NetworkModule_ProvideDeviceFingerprintGeneratorFactory implements Provider<SignatureInterceptor> {
  @Override
  public SignatureInterceptor get() {
    return provideDeviceFingerprintGenerator();
  }

  public static SignatureInterceptor provideDeviceFingerprintGenerator() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideDeviceFingerprintGenerator());
  }
}
