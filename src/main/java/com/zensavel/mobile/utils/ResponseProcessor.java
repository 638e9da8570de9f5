package com.zensavel.mobile.utils;

import com.amazon.pwain.sdk.ResponseParser;
import com.amazon.pwain.sdk.EncryptedPayload;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the response strings passed through the ResponseParser interface. Its methods return false or null
 * rather than throwing.
 */
public class ResponseProcessor implements ResponseParser {

    private Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        if (query == null || query.trim().length() < 1) {
            return null;
        }

        Map<String, String> retMap = new HashMap<>();
        // A part without "=" makes indexOf return -1. The substring then throws, and resolve() turns
        // that into a null result.
        String[] parts = query.split("&");
        int idx;
        for (String part : parts) {
            idx = part.indexOf("=");
            retMap.put(URLDecoder.decode(part.substring(0, idx), "UTF-8")
                    , URLDecoder.decode(part.substring(idx + 1), "UTF-8"));
        }
        return retMap;
    }


    @Override
    public boolean isValid(String response){
        boolean isFormPostSuccessful = false;

        try{
            // A null response throws here, and the catch turns it into false.
            isFormPostSuccessful = response.trim().equalsIgnoreCase("true");
        } catch(Exception e){
        }
        return isFormPostSuccessful;
    }

    @Override
    public EncryptedPayload resolve(String response) {
        EncryptedPayload encryptedPayload = null;

        try{
            Map<String, String> queryParameters = parseQuery(response);
            // Missing keys are passed on as null. Empty input makes parseQuery return null, which
            // throws here and leaves the result null.
            encryptedPayload = new EncryptedPayload(queryParameters.get("payload"), queryParameters.get("iv"), queryParameters.get("key"));

        } catch(Exception e){
        }
        return encryptedPayload;
    }
}
