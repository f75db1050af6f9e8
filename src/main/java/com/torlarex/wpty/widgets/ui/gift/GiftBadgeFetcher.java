/*
 * Runnable posted on the gift panel's root view that asks for the badge flag only when the panel
 * currently has a tab of type -5, and passes the reply to GiftBadgeCallback.
 */
package com.torlarex.wpty.widgets.ui.gift;

import unnamed.GiftRequests;
import unnamed.HttpClient;

public final class GiftBadgeFetcher implements Runnable {

    public final GiftInputLayout2 layout;

    @Override
    public void run() {
        GiftInputLayout2 self = layout;
        try {
            Object tabs = self.pagerAdapter.pagesByType.get(-5);
            if (tabs == null) return;
            HttpClient.enqueue(GiftRequests.backpackFlag(self.sceneType), new GiftBadgeCallback(this));
        } catch (Exception ignore) {
        }
    }

    public GiftBadgeFetcher(GiftInputLayout2 layout) {
        this.layout = layout;
    }
}
