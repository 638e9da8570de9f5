/*
 * Declares SignatureInterceptor as an empty singleton object with no members.
 */
package com.jalrono.sdk.network.internal.interceptors.signature

internal object SignatureInterceptor
