package com.jalrono.sdk.auth

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Err
import com.jalrono.sdk.common.Ok
import com.jalrono.sdk.common.Outcome

/**
 * Single sign-on through the host app: the host's token provider is asked for a customer token.
 */
class SSOAuthProvider(private val tokenProvider: PartnerTokenProvider) : AuthProvider {
    override fun authenticate(activity: FragmentActivity, callback: (Outcome<AuthData, Error>) -> Unit) {
        tokenProvider.requestToken(activity, PartnerTokenProvider.Requester(PartnerTokenProvider.RequesterType.CUSTOMER)) { result ->
            callback(
                result.fold(
                    onSuccess = { Ok(AuthData(it.value())) },
                    onFailure = { Err(it) }
                )
            )
        }
    }
}
