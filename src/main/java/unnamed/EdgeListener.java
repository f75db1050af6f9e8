package unnamed;

import android.view.View;

/**
 * Told when the floating room bubble is tapped (released within its click timeout), to go back to the room.
 */
public interface EdgeListener {
    void onEdgeSnapped(View view);
}
