// Stand-in for PhotoView (not served here): OnViewTapListener, told of a tap on the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
