/*
 * Posted to the UI thread by SqWebViewClient.shouldInterceptRequest, it runs the custom-type page
 * script and releases the client's pageLatch so that blocked resource requests can go on.
 */
package com.torlarex.wparty.widget.view;

import unnamed.WebViewConvert;

public final class LatchReleaseTask implements Runnable {

    public final SqWebViewClient client;

    public LatchReleaseTask(SqWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.sqWebView.isCustomType()) {
            client.sqWebView.runJs(WebViewConvert.getOtherData());
        }

        if(0 < client.pageLatch.getCount()) {
            client.pageLatch.countDown();
        }
    }

}
