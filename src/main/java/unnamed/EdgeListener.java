package unnamed;

import android.view.View;

/**
 * Told when a floating room bubble has been dragged and snapped to a screen edge.
 */
public interface EdgeListener {
    void onEdgeSnapped(View view);
}
