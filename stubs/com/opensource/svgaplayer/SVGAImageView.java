// Stand-in for the SVGA player (not served; it renders vector animations): a plain ImageView that keeps
// the play state; it draws only the drawable it is given.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;
    private int loops;
    private boolean clearsAfterDetached;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;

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
    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Reports the start; an animation of a set number of loops reports its end once posted. */
    public void startAnimation() {
        animating = true;
        if (callback != null) {
            callback.onStart();
        }
        if (loops > 0) {
            post(this::finish);
        }
    }

    public void stopAnimation() {
        if (animating) {
            finish();
        }
    }

    /** Holds the animation where it is, with no end reported; startAnimation plays on. */
    public void pauseAnimation() {
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    private void finish() {
        if (!animating) {
            return;
        }
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    /** Shows the given frame (its percentage is not known here, so it is reported as 0). */
    public void stepToFrame(int frame, boolean andPlay) {
        if (callback != null) {
            callback.onStep(frame, 0);
        }
        if (andPlay) {
            startAnimation();
        }
    }

    /** Shows the frame at the given share (0 to 1) of the animation. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        if (callback != null) {
            callback.onStep(0, percentage);
        }
        if (andPlay) {
            startAnimation();
        }
    }

    public void setCallback(SVGACallback callback) {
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
