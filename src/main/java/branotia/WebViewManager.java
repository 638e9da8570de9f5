/*
 * Holds the page WebView for the SDK and runs navigation and JavaScript calls against it through
 * one eager singleton. The view is kept only through a weak reference, so most calls quietly do
 * nothing once it has been collected or was never set. Values sent to the page are turned into
 * quoted JavaScript string literals by jsString before being joined into script text. isUrlAllowed
 * compares the page's current address against an allow-list.
 */
package branotia;

import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewManager {
    /**
     * The instance is created during class initialization, while INSTANCE is still null, so the
     * constructor's check passes only this once.
     */
    public static final WebViewManager INSTANCE = new WebViewManager();
    /**
     * This is null until setWebView runs, and it does not keep the view alive.
     */
    public WeakReference<WebView> webViewRef;

    public WebViewManager() {
        // Any later construction throws, so getInstance is the only way to obtain the manager.
        if (INSTANCE != null) {
            throw new RuntimeException("An object is already initialized");
        }
    }

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public final WebView getWebView(){
        return webViewRef!= null && webViewRef.get() != null? webViewRef.get():null;
    }

    /**
     * Unlike getWebView, this dereferences webViewRef directly, so setWebView must have been
     * called first.
     */
    public String getCurrentUrl(){
        WebView webView = webViewRef.get();
        if(webView != null){
            return webView.getUrl();
        }
        return null;
    }

    public void setWebView(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    public final void evaluateJs(String jsFunction){
        WebView webView = getWebView();
        if(webView != null){
            // The result callback is null, so any value the script returns is discarded.
            webView.evaluateJavascript(jsFunction, null);
        }
    }

    public void loadUrl(String url){
        WebView webView = getWebView();
        if(webView != null){
            webView.loadUrl(url);
        }
    }

    public void postUrl(String url, String postData){
        WebView webView = getWebView();
        if(webView != null){
            // A null or blank postData posts an empty body rather than skipping the request.
            byte[] byteData = new byte[0];
            if(BranotiaUtils.isNotBlank(postData))
                byteData = postData.getBytes(StandardCharsets.UTF_8);
            webView.postUrl(url, byteData);
        }
    }

    public void setIframeSrc(String iframeUrl, int iframeIndex){
        // The index selects the page's iframes in document order. An index out of range fails only
        // inside the page's JavaScript, with nothing reported here.
        String executeJS = "document.getElementsByTagName('iframe')[" + iframeIndex + "].src= " + jsString(iframeUrl);
        evaluateJs(executeJS);
    }

    public void setIframeSrcDoc(String html, int iframeIndex){
        String executeJS = "document.getElementsByTagName('iframe')[" + iframeIndex + "].srcdoc= " + jsString(html);
        evaluateJs(executeJS);
    }

    /**
     * Calls the named page function with three quoted string arguments. For the auth header these
     * are the action code, label and token. For any other header they are the action code, the
     * body's error code and the token. For example, a function name f with values A, L and T
     * produces f("A","L","T");.
     */
    public void callJsFunction(@NonNull String jsFunctionName, @NonNull Payload payload){
        if(payload.getHeader() == AuthAction.DRABEDOR_AUTH) {
            String arg = "(" + jsString(payload.getHeader().getActionCode()) + "," + jsString(payload.getLabel()) + "," + jsString(payload.getToken()) + ");";
            String executeJS = jsFunctionName + arg;
            evaluateJs(executeJS);
        }
        else {
            String arg = "(" + jsString(payload.getHeader().getActionCode()) + "," + jsString(payload.getBody().getErrorCode()) + "," + jsString(payload.getToken()) + ");";
            String executeJS = jsFunctionName + arg;
            evaluateJs(executeJS);
        }
    }

    /**
     * String.valueOf followed by JSONObject.quote produces an escaped, double-quoted literal. A
     * value of 42 becomes "42", and null becomes the four-letter string "null" in quotes.
     */
    private static String jsString(Object value){
        return JSONObject.quote(String.valueOf(value));
    }

    public void callIframeJsFunction(@NonNull String jsFunctionName, @NonNull Payload payload, int iframeIndex){
        // Prefixes the function name with the iframe's window, so the call runs in that frame's
        // script context.
        String executeJS = "document.getElementsByTagName('iframe')[" + iframeIndex + "].contentWindow." + jsFunctionName;
        callJsFunction(executeJS, payload);
    }

    /**
     * Returns true when any valid allow-list entry has the same protocol, host and authority as
     * the current page, ignoring case. The authority includes the port. An entry with a blank path
     * admits every path on that host, while an entry with a path must match the current path
     * exactly, ignoring case. Query strings are not compared, and invalid entries are skipped. A
     * null current URL makes new URL throw MalformedURLException to the caller.
     */
    public boolean isUrlAllowed(JSONArray allowedURLs) throws MalformedURLException, JSONException {
        WebView webView = webViewRef.get();
        if(allowedURLs != null && !JSONObject.NULL.equals(allowedURLs) && webView != null) {
            URL currentURL = new URL(webView.getUrl());
            String currentURLPath = currentURL.getPath();
            for (int urlIndex = 0; urlIndex < allowedURLs.length(); urlIndex++) {
                String urls = allowedURLs.getString(urlIndex);
                if (URLUtil.isValidUrl(urls)) {
                    URL url = new URL(urls);
                    String urlPath = url.getPath();
                    if (currentURL.getAuthority().equalsIgnoreCase(url.getAuthority()) &&
                            currentURL.getHost().equalsIgnoreCase(url.getHost()) &&
                            currentURL.getProtocol().equalsIgnoreCase(url.getProtocol())) {
                        if(BranotiaUtils.isNotBlank(urlPath) && !urlPath.equalsIgnoreCase(currentURLPath))
                            continue;
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
