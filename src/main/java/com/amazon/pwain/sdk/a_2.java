package com.amazon.pwain.sdk;

/**
 * The payment callback under the name the app's code uses; see {@link AmazonPayCallback}.
 */
public interface a_2 extends AmazonPayCallback {
}
