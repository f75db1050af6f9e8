package com.torlarex.wparty.widget.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of content of a {@link GuideView}: its view and where it sits against the target.
 * Callers name the view and its offsets in two forms; each getter falls back to the other form.
 */
public interface GuideViewCallback {

    default View getView(LayoutInflater inflater) {
        return createView(inflater);
    }

    default View createView(LayoutInflater inflater) {
        return null;
    }

    /** Side of the target the content sits on: 1 left, 3 right, 16 below (default), 48 above. */
    default int getAnchor() {
        return 16;
    }

    default int getFitPosition() {
        return 16;
    }

    default int getGravity() {
        return getAnchor();
    }

    default int getArrowMode() {
        return 0;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default int getGuideMode() {
        return 0;
    }

    default int getPosition() {
        return 0;
    }

    /** Gap, in dp, between the top of the screen and content that has no target to follow. */
    default int getPaddingDp() {
        return 0;
    }

    default int getBgColor() {
        return 0;
    }
}
