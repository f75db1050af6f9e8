// Stand-in for PhotoView (not served here): the second name its callers give OnViewTapListener.
package unnamed;

import android.view.View;

public interface PhotoTapListener {
    void onViewTap(View view, float x, float y);
}
