package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.auth.AuthProvider
import com.jalrono.sdk.auth.SSOAuthProvider
import com.jalrono.sdk.common.Outcome

interface PaymentLauncher {
    /**
     * The default arguments read JalronoSdk.getInstance() on each call, so the SDK must already be
     * set up unless both are passed in.
     */
    fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        authProvider: AuthProvider = SSOAuthProvider(JalronoSdk.getInstance().tokenProvider),
        appInfo: AppInfo = JalronoSdk.getInstance().appInfo,
        callback: (Outcome<PaymentResult, PaymentError>) -> Unit
    ): Boolean
}
