// Stand-in for the SVGA player (not served; it renders vector animations): a plain ImageView that keeps
// the play state; it draws only the drawable it is given.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SvgaCallback;
import unnamed.SvgaDrawable;
import unnamed.VideoItem;

public class SVGAImageView extends ImageView {
    private boolean animating;
    private int loops;
    private boolean clearsAfterDetached;
    private boolean clearsAfterStop = true;
    private SvgaCallback callback;

    public SVGAImageView(Context context) {
        this(context, null, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the animation as this view's drawable; null clears it. */
    public void setVideoItem(VideoItem videoItem) {
        setImageDrawable(videoItem == null ? null : new SvgaDrawable(videoItem));
    }

    public void startAnimation() {
        animating = true;
        if (callback != null) {
            callback.onStart();
        }
    }

    public void stopAnimation() {
        animating = false;
    }

    /** Shows the frame at the given share (0..1) of the animation, and plays on from it if asked. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        stopAnimation();
        if (callback != null) {
            callback.onStep(0, Math.max(0, Math.min(1, percentage)));
        }
        if (andPlay) {
            startAnimation();
        }
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
