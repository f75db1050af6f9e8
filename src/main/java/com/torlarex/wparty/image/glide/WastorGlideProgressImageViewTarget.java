/*
 * Glide ImageView target that reports the start and end of a load to a listener looked up from
 * GlideProgressManager. onLoadStarted reports 0 of 100 once the base class has shown the
 * placeholder. A successful load reports 100 of 100 before the drawable is set. Success, failure
 * and clear each remove the listener, and every lookup and removal passes null as the key.
 */
package com.torlarex.wparty.image.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.GlideProgressManager;
import unnamed.OnProgressListener;

/**
 * Des: 加载回调
 */
public class WastorGlideProgressImageViewTarget extends DrawableImageViewTarget {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @O20OptimizationData
    public int charCount(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void updateRange(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Protected, so only subclasses or classes in this package can construct it.
     */
    protected WastorGlideProgressImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleResourceReady(resource, transition);
    }

    // 加载成功之后
    public void handleResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Looked up with the null key, the same key used for every removal in this class.
      OnProgressListener  progressListener = GlideProgressManager.getProgressListener(null);
        // With no listener, progress is skipped and the image is still set below.
        if (progressListener != null) {
            progressListener.onProgress(100L, 100L);
        }
        // Removal comes after the 100/100 report and before super shows the drawable, so the
        // listener's last call is completion.
        GlideProgressManager.removeProgressListener(null);
        super.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A cleared load drops the listener without any final progress report.
        GlideProgressManager.removeProgressListener(null);
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Failure also removes the listener without reporting 100, so a listener only sees
        // completion on success.
        GlideProgressManager.removeProgressListener(null);
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // super runs first so the placeholder is in place before 0 of 100 is reported.
        super.onLoadStarted(placeholder);
        OnProgressListener  progressListener = GlideProgressManager.getProgressListener(null);
        if (progressListener != null) {
            progressListener.onProgress(0L, 100L);
        }
    }
}
