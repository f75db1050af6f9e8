// Stand-in for the SensorsData analytics SDK (not served; it uploads to a remote analytics server): its WebView hook; it
// loads the url (the JavaScript bridge it would add has nothing to report to).
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
