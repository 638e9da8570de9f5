/*
 * Hands the Jalrono SDK partner tokens for its PartnerTokenProvider and ActivityResultListener
 * roles. If a user is stored, or the requester is not a customer, it asks ABApiClient for a new
 * authorization code; otherwise it opens the login screen and waits for its result. The SDK
 * callback sits in a field between requestToken and the later login result or network reply. Each
 * reply reads that field when it arrives, so it goes to the callback stored last. The stored auth
 * key is the fallback: a non-empty one becomes Ok, an empty one becomes a server error.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.jalrono.sdk.auth.PartnerTokenErrorServer
import com.jalrono.sdk.auth.PartnerTokenErrorUserDeniedLogin
import com.jalrono.sdk.auth.PartnerToken
import com.jalrono.sdk.auth.PartnerTokenError
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.common.ActivityResultListener
import com.jalrono.sdk.common.Ok
import com.jalrono.sdk.common.Outcome
import kotlin.jvm.internal.Ref

class JalronoPartnerTokenProvider : PartnerTokenProvider, ActivityResultListener {
    /**
     * Only requestToken writes this, because the setter is private; the network handlers and
     * onActivityResult read it when they fire.
     */
    var callback: ((Outcome<PartnerToken, PartnerTokenError>) -> Unit)? = null
        private set
    /**
     * Shared preferences singleton that holds the auth key the token is built from.
     */
    val store: AppPreferences = AppPreferences.getInstance()
    public override fun requestToken(
        activity: FragmentActivity, requester: PartnerTokenProvider.Requester,
        callback: ((Outcome<PartnerToken, PartnerTokenError>) -> Unit)
    ) {
        // Kept so the login result delivered later to onActivityResult() can finish this request; a newer request
        // replaces it.
        this.callback = callback
        // Login is skipped when any user is stored, or when the requester type is anything but
        // CUSTOMER, even with no user stored.
        if (AppPreferences.getInstance().user != null || requester.type() != PartnerTokenProvider.RequesterType.CUSTOMER) //user loggedin
        {
            fetchAuthToken()
        } else {
            val loginIntent = Intent(activity, JalronoLoginActivity::class.java)
            // Nothing is invoked here; the outcome comes later from onActivityResult.
            activity.startActivityForResult(loginIntent, REQUEST_LOGIN_CODE)
        }
    }
    private fun fetchAuthToken()
    {
        try {
            // A mutable holder captured by the anonymous callback below, so the success handler
            // can replace the token the other branches return.
            val ref =  Ref.ObjectRef<PartnerToken>();
            val token: String =
                store.getJalronoAuthKey()
            // Seeded with the key already stored, so a failed or codeless reply can still return
            // that key.
            ref.element =  PartnerToken(token)
            val flightAuthenticationRequest =   ABFlightAuthenticationRequest()
            flightAuthenticationRequest.scope = "JALRONO"
            flightAuthenticationRequest.prd = "ANDR"

            ABApiClient.getInstance()
                .fetchFlightAuthentication(
                    flightAuthenticationRequest,
                    object : ABApiClient.FlightAuthCallback {

                        override fun onFlightAuthSuccess(response: ABFlightAuthenticationRequest ) {
                            try {
                                if (response.status != null && !TextUtils.isEmpty(response.status) ) {
                                    // The status match ignores case, so "SUCCESS" also counts. The
                                    // code is saved first, then read back, so the token always
                                    // equals the stored value.
                                    if(response.status.equals("Success",true) && response.authorization_code!=null) {
                                        store.setJalronoAuthKey(response.authorization_code)
                                        val savedToken: String =
                                            store.getJalronoAuthKey()
                                        ref.element = PartnerToken(savedToken)
                                    }
                                }

                                // Example: stored key "" and no new code gives
                                // Err(PartnerTokenErrorServer); stored key "abc" gives Ok with
                                // "abc".
                                val partnerToken: Outcome<PartnerToken, PartnerTokenError> = if (ref.element.value().isNotEmpty()) {
                                    Ok(ref.element)
                                } else {
                                    com.jalrono.sdk.common.Err(PartnerTokenErrorServer())
                                }
                                // Reads the field at reply time, so if requestToken ran again in
                                // between, the newer callback gets this result.
                                callback?.invoke(partnerToken)
                            }catch (e:Exception){
                                e.printStackTrace()
                                // If handling the reply throws, the stored or newly saved token is
                                // still judged by the same empty check.
                                val partnerToken: Outcome<PartnerToken, PartnerTokenError> = if (ref.element.value().isNotEmpty()) {
                                    Ok(ref.element)
                                } else {
                                    com.jalrono.sdk.common.Err(PartnerTokenErrorServer())
                                }
                                callback?.invoke(partnerToken)
                            }
                        }

                        override fun onFlightAuthError(message: String) {
                            // The error message is logged as an event before falling back to the
                            // stored key.
                            store.trackEvent("response", message)
                            val partnerToken: Outcome<PartnerToken, PartnerTokenError> = if (ref.element.value().isNotEmpty()) {
                                Ok(ref.element)
                            } else {
                                com.jalrono.sdk.common.Err(PartnerTokenErrorServer())
                            }
                            callback?.invoke(partnerToken)
                        }

                    })

        }catch (e:Exception){
            // Catches only failures thrown while building or sending the request; errors inside
            // the handlers are caught there.
            e.printStackTrace()
            callback?.invoke(com.jalrono.sdk.common.Err(PartnerTokenErrorServer()))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode == REQUEST_LOGIN_CODE) {
            if (data != null) {
                // The login screen returns the key in the "JalronoAuthKey" extra.
                val token = data.getStringExtra("JalronoAuthKey")

                if (!token.isNullOrEmpty()) {
                    val partnerToken = PartnerToken(token)
                    callback?.invoke(Ok(partnerToken))

                    return true
                } else {
                    // A missing or empty key does not fail the request; it falls through to a
                    // server fetch.
                    fetchAuthToken()

                    return true
                }
            } else {
                // No result data is handled the same way as an empty key.
                fetchAuthToken()

                return true
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled login becomes a user-denied error, but the method still returns false
            // below.
            callback?.invoke(com.jalrono.sdk.common.Err(PartnerTokenErrorUserDeniedLogin()))
        }

        return false
    }

    companion object {
        /**
         * Request code passed to startActivityForResult for the login screen.
         */
        private const val REQUEST_LOGIN_CODE = 1001
    }
}
