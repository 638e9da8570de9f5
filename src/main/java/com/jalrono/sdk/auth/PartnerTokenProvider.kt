package com.jalrono.sdk.auth

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Outcome

/**
 * Implemented by the host app: answers the SDK's partner-token requests, exactly once per call.
 */
interface PartnerTokenProvider {
    fun requestToken(activity: FragmentActivity, requester: Requester, callback: (Outcome<PartnerToken, PartnerTokenError>) -> Unit)

    /**
     * Who asks for the token; type() is the kind of requester.
     */
    class Requester(private val type: RequesterType) {
        fun type(): RequesterType = type
    }

    /**
     * Kind of requester. CUSTOMER needs a logged-in user of the host app.
     */
    enum class RequesterType {
        CUSTOMER
    }
}
