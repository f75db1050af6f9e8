/*
 * Routes WebView callbacks back into the owning WastorSqWebView: it hides loading, reports errors,
 * shows the no-network layout, stores scale changes, hands every navigation to handleUrlScheme and
 * removes the WebView when its renderer is killed. It also gates resource loading. When a
 * main-frame request is intercepted, a one-count latch is armed. Whichever comes first,
 * onPageStarted or the next intercepted request, runs the custom-type script and counts the latch
 * down. Until then, later resource requests on the WebView's loader thread wait on the latch for
 * at most one second.
 */
package com.torlarex.wparty.widget.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.GsonHolder;
import unnamed.AppLog;
import unnamed.MonitorReporter;
import unnamed.ResourceUtils;
import unnamed.WastorConstants;
import unnamed.WebViewConvert;

public final class SqWebViewClient extends WebViewClient {
    public final WastorSqWebView sqWebView;

    /**
     * Replaced from the request thread and read on the UI thread, hence volatile; it starts at
     * count 0, so nothing blocks before the first main-frame request.
     */
    public volatile CountDownLatch pageLatch = new CountDownLatch(0);
    /**
     * Set when a main-frame request arms pageLatch; getAndSet(false) lets only one of
     * onPageStarted or shouldInterceptRequest run the release.
     */
    public final AtomicBoolean pageStarted = new AtomicBoolean(false);

    public SqWebViewClient(WastorSqWebView sqWebView) {
        this.sqWebView = sqWebView;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (sqWebView.listener != null) {
            sqWebView.listener.onPageEnd(url);
            // The transparent background is reapplied only when a listener is set.
            if (sqWebView.isTransparent()) {
                sqWebView.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_transparent));
            }
        }
        sqWebView.loadingView.hide();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Here on the UI thread the release runs inline, so it does not go through
        // LatchReleaseTask.
        if (pageStarted.getAndSet(false)) {
            if (sqWebView.isCustomType()) {
                sqWebView.runJs(WebViewConvert.getOtherData());
            }
            if (0 < pageLatch.getCount()) {
                pageLatch.countDown();
            }
        }
        if (sqWebView.listener != null) {
            sqWebView.listener.onPageStart(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        sqWebView.scale = newScale;
        AppLog.logDebug("sqWebView", "onScaleChanged newScale: " + newScale);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.logVerbose("sqWebView", "shouldOverrideUrlLoading: " + url);
        if (!TextUtils.isEmpty(url)) {
            sqWebView.handleUrlScheme(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A JSONException only skips the report; the no-network check below still runs.
        try {
            JSONObject log = new JSONObject();
            log.put("url", view.getUrl());
            log.put("request", GsonHolder.toJson(request));
            log.put("description", error.getDescription());
            log.put("errorCode", error.getErrorCode());
            log.put("useragent", sqWebView.userAgent);
            MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", "webview onReceivedError:" + log);
        } catch (JSONException e) {
        }
        // The no-network layout appears only for a transparent view whose main-frame error is for
        // the configured url; isSameUrl ignores the query, so a different lang or t value still
        // counts as a match.
        if (sqWebView.isTransparent()) {
            if (request.isForMainFrame()) {
                String mainUrl = request.getUrl().toString();
                if (sqWebView.isSameUrl(mainUrl)) {
                    sqWebView.noNetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The certificate error waits on the user: the confirm button proceeds with the load, and
        // cancel stops it.
        ConfirmDialog dialog = new ConfirmDialog(sqWebView.activity);
        dialog.setMessage(ResourceUtils.getString(R.string.wastor_notification_error_ssl_cert_invalid));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle handle, int which) {
                handler.proceed();
            }
        });
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle handle, int which) {
                handler.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            final boolean crashed = detail.didCrash();
            // A real renderer crash returns false and leaves it to the system's default handling;
            // only a renderer the system killed is handled here.
            if (crashed) {
                return false;
            }
            // The dead WebView is detached, destroyed and nulled, so later calls that check
            // webView for null do nothing, and then finishPage may close the activity. This
            // returns true even when webView was already null.
            if (sqWebView.webView != null) {
                WastorLollipopFixedWebView mWebView = sqWebView.webView;
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                sqWebView.webView = null;
                sqWebView.finishPage();
            }
        }
        catch (final Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        // The flag holds the state left by an earlier main-frame request, so the request that arms
        // it does not post the release itself; the next request does.
        if(pageStarted.getAndSet(false)) {
            view.post(new LatchReleaseTask(this));
        }

        try {
            // Each request waits at most one second for the release, and a timeout or interrupt
            // just lets it go on.
            if(0 < pageLatch.getCount()) {
                pageLatch.await(1, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
        }

        // Arming happens after the wait, so the main-frame request itself never blocks on its own
        // latch.
        if (request.isForMainFrame()) {
            pageLatch = new CountDownLatch(1);
            pageStarted.set(true);
        }

        return response;
    }

}
