package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * This class ensure login page load for mobile web payment in PayPal.
 *
 * Optimise load overview:
 *
 * Check is PayPal app installed
 *
 * Check is paypal login cookie exists
 *
 * Call the correct optimising method
 */
public final class PayPalSecureURL {

    /**
     * GET_ACTIVITIES is requested, though only presence is checked.
     */
    private static boolean isAppInstalled(
            @NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info =
                    pm.getPackageInfo(
                            packageName,
                            PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean hasLoginCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        // Only a cookie string containing "login_email" counts as logged in.
        return cookie != null && cookie.contains("login_email");
    }

    /**
     * Transform urls so they point straight to the login page (thus skipping the landing page).
     */
    public static String optimiseLoginUrl(@NonNull WebView webView, @NonNull String originalUrl) {

        // The URL must parse both as a URL and as a URI. Otherwise it is returned untouched.
        if (!isValidUrl(originalUrl)) {
            return originalUrl;
        }

        if (webView.getContext() == null) {
            return originalUrl;
        }

        Log.d("PaymentActivity",originalUrl);

        // The optimise app is triggered when
        // the PayPal appInstalled is installed in the user device
        // or a login cookie is already present in user's device
        boolean shouldOptimise =
                isAppInstalled(
                        webView.getContext(),
                        "com.paypal.android.p2pmobile")
                        || hasLoginCookie("https://www.paypal.com");

        if (!shouldOptimise) {
            return originalUrl;
        }

        Uri originalUri = Uri.parse(originalUrl);
        String optimisedUrl;

        // PayPal URLs are rebuilt to the hermes path carrying only the token. All other query
        // parameters are dropped, and a missing token is appended as null.
        if (originalUri.toString().contains("https://www.paypal.com")) {
            optimisedUrl =
                    new Uri
                            .Builder()
                            .scheme(originalUri.getScheme())
                            .authority(originalUri.getHost())
                            .path("webapps/hermes")
                            .appendQueryParameter("token", originalUri.getQueryParameter("token"))
                            .appendQueryParameter("hermesLoginRedirect", "true")
                            .build()
                            .toString();
        } else
            optimisedUrl = originalUri
                    .buildUpon()
                    .appendQueryParameter("landing_page", "login")
                    .build()
                    .toString();

        Log.d("PaymentActivity","Optimise: "+optimisedUrl);
        return optimisedUrl;
    }

    private static boolean isValidUrl(String originalUrl) {

        try {
            URL url = new URL(originalUrl);
            url.toURI();
            return true;
        } catch (URISyntaxException | MalformedURLException e) {
            return false;
        }
    }
}
