package com.jalrono.sdk.sms

/** The name the bundled web bridge uses for [SmsConsentError]. */
typealias b_2 = SmsConsentError
