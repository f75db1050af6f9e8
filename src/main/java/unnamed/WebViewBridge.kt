/*
 * Thin wrappers over WebView and WebSettings. Each call hands its arguments straight through to
 * the given view or settings object.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

/** The WebView calls that the web container makes: scripts, JS interfaces and script settings. */
object WebViewBridge {
    fun evaluateJs(webView: WebView, script: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, callback)
    }

    /**
     * obj becomes reachable from the page's scripts under name.
     */
    @SuppressLint("JavascriptInterface")
    fun addInterface(webView: WebView, obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setFlag(settings: WebSettings, enabled: Boolean) {
        settings.javaScriptEnabled = enabled
    }

    fun setOption(settings: WebSettings, enabled: Boolean) {
        settings.javaScriptCanOpenWindowsAutomatically = enabled
    }
}
