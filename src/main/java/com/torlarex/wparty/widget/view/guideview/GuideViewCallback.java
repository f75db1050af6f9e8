package com.torlarex.wparty.widget.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of content of a {@link GuideView}: its view and where it sits against the target.
 * Callers name the view, its side, fit and offsets in two forms; each getter falls back to the other form.
 */
public interface GuideViewCallback {

    default View getView(LayoutInflater inflater) {
        return createView(inflater);
    }

    default View createView(LayoutInflater inflater) {
        return null;
    }

    /** Side of the target the content sits on: 1 left, 2 above, 3 right, 16 below (default). */
    default int getAnchor() {
        return getGuideMode();
    }

    default int getFitPosition() {
        return getBgColor();
    }

    default int getGravity() {
        return getAnchor();
    }

    default int getArrowMode() {
        return 0;
    }

    default int getXOffset() {
        return getPosition();
    }

    default int getYOffset() {
        return getPaddingDp();
    }

    default int getGuideMode() {
        return 16;
    }

    default int getPosition() {
        return 0;
    }

    default int getPaddingDp() {
        return 0;
    }

    default int getBgColor() {
        return 16;
    }
}
