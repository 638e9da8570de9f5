/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalrono.sdk.webview;

public final class WebViewStubOne {}
