/*
 * Forwards each accessibility on/off change reported by the Android AccessibilityManager to the
 * static f.n, passing the stored owner and the new state.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.f;

public final class AccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final f owner;

    public AccessibilityListener(f owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        f.n(this.owner, z);
    }
}
