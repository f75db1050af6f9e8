/*
 * Adapts AccessibilityManager's touch-exploration callback: each reported enabled state is passed,
 * together with the stored owner, to the static method p on the owner's class.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

// Forwards touch exploration state changes to the owner.
public final class TouchExplorationListener
    implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final androidx.compose.ui.platform.f owner;

    public TouchExplorationListener(androidx.compose.ui.platform.f owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        androidx.compose.ui.platform.f.p(owner, enabled);
    }
}
