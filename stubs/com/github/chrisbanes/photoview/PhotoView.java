// Stand-in for PhotoView (not served here): a plain ImageView that reports taps on itself to its tap
// listener (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.PhotoTapListener;
import unnamed.ViewTapListener;

public class PhotoView extends ImageView {
    private ViewTapListener viewTapListener;
    private PhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(ViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnViewTapListener(PhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && (viewTapListener != null || photoTapListener != null)) {
            if (viewTapListener != null) {
                viewTapListener.onViewTap(this, event.getX(), event.getY());
            }
            if (photoTapListener != null) {
                photoTapListener.onViewTap(this, event.getX(), event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event) || viewTapListener != null || photoTapListener != null;
    }
}
