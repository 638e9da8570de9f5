/*
 * Failure reasons for an SMS consent request: already pending, declined, or library failure.
 */
package com.jalrono.sdk.sms

enum class SmsConsentError {
    CONCURRENT_CALL,
    CONSENT_DENIED,
    SDK_ERROR
}
