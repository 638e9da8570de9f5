package com.amazon.pwain.sdk;

import android.net.Uri;

import java.util.Map;

/**
 * The merchant backend (sign url, parameters, validation url, method) under the name the app's
 * code uses; see {@link PwainRequest}.
 */
public class b_2 extends PwainRequest {

    public b_2(final Uri signUrl, final Map<String, String> params, final Uri validationUrl, final HttpMethod method) {
        super(signUrl, params, validationUrl, method);
    }
}
