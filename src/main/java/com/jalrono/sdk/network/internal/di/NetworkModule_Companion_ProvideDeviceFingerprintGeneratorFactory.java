/*
 * Supplies a SignatureInterceptor to the injector. get and the static
 * provideDeviceFingerprintGenerator both end in the companion's method of that name, so each call
 * returns whatever that method yields, and a null result raises NullPointerException.
 */
package com.jalrono.sdk.network.internal.di;

import com.jalrono.sdk.network.internal.interceptors.signature.SignatureInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_Companion_ProvideDeviceFingerprintGeneratorFactory implements Provider<SignatureInterceptor> {
  @Override
  public SignatureInterceptor get() {
    return provideDeviceFingerprintGenerator();
  }

  public static SignatureInterceptor provideDeviceFingerprintGenerator() {
    // The companion result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDeviceFingerprintGenerator());
  }
}
