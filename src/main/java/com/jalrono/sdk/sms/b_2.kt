package com.jalrono.sdk.sms

/** Another name for [SmsConsentError]. */
typealias b_2 = SmsConsentError
