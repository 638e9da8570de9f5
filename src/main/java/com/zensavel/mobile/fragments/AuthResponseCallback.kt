/*
 * Turns the result of a flight authentication request into a JSON reply for a JavaScript callback
 * in the fragment's web content. Both callbacks build a JSONObject with responseCode, grantToken
 * and errorMessage, and wrap it with the fragment's ssoInput in SsoResult. They then run
 * "javascript:{<callBack>('<json>');};" through evaluateScriptOf and track the response and script
 * through the session. The codes are 200 for success, 101 for not logged in and 103 for a server
 * error. fragment.ssoInput must be set before either callback runs.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import org.json.JSONObject

class AuthResponseCallback(
    private val fragment: ABTripsFragmentNew
) : ABApiClient.FlightAuthCallback {

    /**
     * Sends code 103 with an empty token, the same reply as the fallback in onFlightAuthSuccess.
     */
    override fun onFlightAuthError(message: String) {
        try {
            ABTripsFragmentNew.sessionOf(fragment).trackEvent("response", message)
            val obj = JSONObject()
            obj.put("responseCode", 103)
            obj.put("grantToken", "")
            obj.put("errorMessage", "Server Error")
            // A null ssoInput throws here; the exception is caught and printed, so no script
            // reaches the page.
            val res = com.zensavel.mobile.fragments.SsoResult(fragment.ssoInput!!, obj)
            val scriptSucess = "javascript:{" + fragment.ssoInput?.callBack + "('" + res.getJson() + "');};"
            ABTripsFragmentNew.sessionOf(fragment).trackEvent("script", scriptSucess)
            ABTripsFragmentNew.evaluateScriptOf(fragment, scriptSucess)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFlightAuthSuccess(response: ABFlightAuthenticationRequest) {
        try {
            ABTripsFragmentNew.sessionOf(fragment).trackEvent("response", response.status.toString())
            val obj = JSONObject()
            // The match ignores case, so "SUCCESS" also gives 200; any other status gives 101.
            if (response.status.equals("Success", true)) {
                obj.put("responseCode", 200)
                obj.put("grantToken", response.authorization_code)
                obj.put("errorMessage", null)
            } else {
                obj.put("responseCode", 101)
                obj.put("grantToken", "")
                obj.put("errorMessage", "User not logged into the app")
            }
            val res = com.zensavel.mobile.fragments.SsoResult(fragment.ssoInput!!, obj)
            val scriptSucess = "javascript:{" + fragment.ssoInput?.callBack + "('" + res.getJson() + "');};"
            // Only the callback name is tracked here, not the whole script.
            ABTripsFragmentNew.sessionOf(fragment).trackEvent("script", fragment.ssoInput?.callBack.toString())
            ABTripsFragmentNew.evaluateScriptOf(fragment, scriptSucess)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure above, such as a null ssoInput, falls back to a 103 reply. If that reply
            // fails as well, the error is only printed.
            try {
                ABTripsFragmentNew.sessionOf(fragment).trackEvent("response", e.toString())
                val obj = JSONObject()
                obj.put("responseCode", 103)
                obj.put("grantToken", "")
                obj.put("errorMessage", "Server Error")
                val res = com.zensavel.mobile.fragments.SsoResult(fragment.ssoInput!!, obj)
                val scriptSucess = "javascript:{" + fragment.ssoInput?.callBack + "('" + res.getJson() + "');};"
                ABTripsFragmentNew.sessionOf(fragment).trackEvent("script", scriptSucess)
                ABTripsFragmentNew.evaluateScriptOf(fragment, scriptSucess)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }
}
