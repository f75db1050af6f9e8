/*
 * Collects a guide's settings through chained setters into package-private fields that GuideView
 * reads directly when it shows, so changes made after build still reach later shows. Callbacks
 * form an ordered list that GuideView walks to add views, so later callbacks draw above earlier
 * ones. setAlpha and create only forward to setMaskAlpha and build.
 */
package com.torlarex.wparty.widget.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's target, mask and content; {@link #build()} makes the {@link GuideView}.
 */
public class GuideViewBuilder {

    public interface OnDismissListener {
        void onDismiss();

        void onShown();
    }

    View targetView;
    /**
     * True by default, so a guide closes on a tap unless told otherwise; GuideView copies it only
     * once, when built.
     */
    boolean outsideTouchable = true;
    boolean autoDismiss;
    boolean highlightTarget;
    /**
     * Alpha of the black mask, 0 to 255.
     */
    int maskAlpha = 150;
    /**
     * Milliseconds; 0 or less means no timed dismissal.
     */
    int showDuration;
    /**
     * 0 means no enter animation; the same holds for the exit animation.
     */
    int enterAnimationId;
    int exitAnimationId;
    OnDismissListener onDismissListener;
    final List<GuideViewCallback> callbacks = new ArrayList<>();

    public GuideViewBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Points at a new target, dropping the content added for the old one. */
    public GuideViewBuilder setTargetWithReplace(View view) {
        // Clears before setting the target, so the content added for the old target does not carry
        // over.
        callbacks.clear();
        return setTargetView(view);
    }

    public GuideViewBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideViewBuilder setMaskAlpha(int alpha) {
        maskAlpha = alpha;
        return this;
    }

    public GuideViewBuilder setAlpha(int alpha) {
        return setMaskAlpha(alpha);
    }

    public GuideViewBuilder setHighlightTarget(boolean highlight) {
        highlightTarget = highlight;
        return this;
    }

    public GuideViewBuilder setShowDuration(int duration) {
        showDuration = duration;
        return this;
    }

    public GuideViewBuilder setEnterAnimationId(int id) {
        enterAnimationId = id;
        return this;
    }

    public GuideViewBuilder setExitAnimationId(int id) {
        exitAnimationId = id;
        return this;
    }

    public GuideViewBuilder setAutoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
        return this;
    }

    public GuideViewBuilder setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public GuideViewBuilder addCallback(GuideViewCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public GuideViewBuilder setCallback(GuideViewCallback callback) {
        // Replaces all content added so far with this single callback.
        callbacks.clear();
        return addCallback(callback);
    }

    public GuideView build() {
        // Each call makes a new GuideView that shares this builder's fields.
        return new GuideView(this);
    }

    public GuideView create() {
        return build();
    }
}
