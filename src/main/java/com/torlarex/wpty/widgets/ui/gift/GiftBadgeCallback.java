/*
 * Handles the reply to the badge-flag request that GiftBadgeFetcher sends, and applies it to the
 * owning gift panel. If the reply's map has flag "1" and the panel has a tab of type -5, that tab
 * gets a visible red badge and the panel's tab tip is offered. A positive SGFNum also sets the
 * panel's minimum gap between sends.
 */
package com.torlarex.wpty.widgets.ui.gift;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.Map;

import unnamed.ApiEnvelope;
import com.google.android.material.badge.BadgeDrawable;
import unnamed.GiftTab;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;

public final class GiftBadgeCallback extends ResponseParser {
    public final GiftBadgeFetcher fetcher;

    public void onResponse(int statusCode, ApiEnvelope<Map<String, Object>> response, int requestId, Object tag) {
        Map<String, Object> data = null;
        try {
            data = response.getData();
        } catch (Exception e) {
            // A reply whose data cannot be read leaves the panel unchanged.
            return;
        }

        GiftInputLayout2 self = fetcher.layout;
        try {
            // Only the string "1" matches here; a numeric 1 in the map does not.
            if (data != null && "1".equals(data.get("flag"))) {
                GiftTab backpack = self.pagerAdapter.pagesByType.get(-5);
                if (backpack != null) {
                    BadgeDrawable badge = self.tabLayout.getTabAt(backpack.position).getOrCreateBadge();
                    badge.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_red));
                    badge.setVisible(true);
                    self.showBackpackTip();
                }
            }
            Object num = data.get("SGFNum");
            if (num != null && num instanceof Number) {
                int fps = ((Number) num).intValue();
                if (fps > 0) {
                    // Turns a per-second count into milliseconds between sends, truncating at each
                    // step: SGFNum 4 gives 250 and 3 gives 333, while 2.7 first becomes 2 and
                    // gives 500.
                    self.refreshInterval = (int) (1000.0 / fps);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onFailure(int statusCode, String message, int requestId, Object tag) {
    }

    @Override
    public void onSuccess(int statusCode, Object result, int requestId, Object tag) {
        onResponse(statusCode, (ApiEnvelope) result, requestId, tag);
    }

    public GiftBadgeCallback(GiftBadgeFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
