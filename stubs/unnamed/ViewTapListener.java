// Stand-in for PhotoView (not served here): OnViewTapListener.
package unnamed;

import android.view.View;

public interface ViewTapListener {
    void onViewTap(View view, float x, float y);
}
