package com.jalrono.sdk.common

/**
 * Thrown when an optional third-party SDK is not on the class path at run time.
 */
class SdkNotFoundException(message: String = "SDK not found") : Exception(message)
