/*
 * Turns the result of a flight authentication call into a JavaScript callback run in the trips
 * fragment's web page. Each outcome builds a JSON object with responseCode, grantToken and
 * errorMessage: 200 with the authorization code for a "Success" status, 101 for any other status,
 * and 103 for an error callback or an exception. That object is wrapped in a PromiseRequest
 * together with the fragment's stored callback info. The call string is logged through the session
 * manager and handed to invokeShowMessage.
 */
package com.zensavel.mobile.fragments;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;

import org.json.JSONObject;

class FlightAuthResponseHandler implements ABApiClient.FlightAuthCallback {
    /**
     * Gives access to the fragment whose callback info, session manager and message method are
     * used.
     */
    final ABTripsFragment.SsoJsBridge bridge;

    FlightAuthResponseHandler(ABTripsFragment.SsoJsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The raw error is only logged; the page always gets code 103 with the generic text "Server
     * Error".
     */
    @Override
    public void onFlightAuthError(String error) {
        try {
            ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("response", error);
            JSONObject metaDataJSON = new JSONObject();
            metaDataJSON.put("responseCode", 103);
            metaDataJSON.put("grantToken", "");
            metaDataJSON.put("errorMessage", "Server Error");
            ABTripsFragment.PromiseRequest promiseRequest = this.bridge.tripsFragment.new PromiseRequest(ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment), metaDataJSON);
            // The payload is placed inside single quotes as the single string argument of the
            // page's callback function.
            String functionName = "javascript:{" + ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment).getCallbackName() + "('" + promiseRequest.getPayload() + "');};";
            ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("script", functionName);
            ABTripsFragment.invokeShowMessage(this.bridge.tripsFragment, functionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFlightAuthSuccess(ABFlightAuthenticationRequest response) {
        try {
            ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("response", response.toString());
            JSONObject metaDataJSON = new JSONObject();
            // A null status throws here and falls through to the 103 reply in the catch.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                metaDataJSON.put("responseCode", 200);
                metaDataJSON.put("grantToken", response.getAuthorization_code());
                // org.json removes a key whose value is null, so a success payload carries no
                // errorMessage entry.
                metaDataJSON.put("errorMessage", null);
            } else {
                metaDataJSON.put("responseCode", 101);
                metaDataJSON.put("grantToken", "");
                metaDataJSON.put("errorMessage", "User not logged into the app");
            }
            ABTripsFragment.PromiseRequest promiseRequest = this.bridge.tripsFragment.new PromiseRequest(ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment), metaDataJSON);
            String functionName = "javascript:{" + ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment).getCallbackName() + "('" + promiseRequest.getPayload() + "');};";
            ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("script", functionName);
            ABTripsFragment.invokeShowMessage(this.bridge.tripsFragment, functionName);
        } catch (Exception e) {
            // Ensures the page still receives a 103 reply when building the normal one fails. A
            // failure inside this fallback is only printed.
            e.printStackTrace();
            try {
                ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("response", e.toString());
                JSONObject metaDataJSON1 = new JSONObject();
                metaDataJSON1.put("responseCode", 103);
                metaDataJSON1.put("grantToken", "");
                metaDataJSON1.put("errorMessage", "Server Error");
                ABTripsFragment.PromiseRequest promiseRequest1 = this.bridge.tripsFragment.new PromiseRequest(ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment), metaDataJSON1);
                String functionName1 = "javascript:{" + ABTripsFragment.getCallbackInfo(this.bridge.tripsFragment).getCallbackName() + "('" + promiseRequest1.getPayload() + "');};";
                ABTripsFragment.getSessionManager(this.bridge.tripsFragment).logKeyValue("script", functionName1);
                ABTripsFragment.invokeShowMessage(this.bridge.tripsFragment, functionName1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
