/*
 * The app bar calls onOffsetChanged at each scroll step; the offset maps to one of three states,
 * and the subclass hears only when the state differs from the one last stored.
 */
package com.torlarex.wpty.page.activity.user;

import com.google.android.material.appbar.AppBarLayout;
import com.torlarex.wpty.page.activity.AppBarState;

/**
 * Turns an app bar's offsets into its state, and reports each change of state once.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * IDLE at first, so a first offset of 0 reports EXPANDED, while a first offset partway along
     * reports nothing.
     */
    private AppBarState state = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppBarState now;
        if (verticalOffset == 0) {
            now = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            now = AppBarState.COLLAPSED;
        } else {
            now = AppBarState.IDLE;
        }
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
