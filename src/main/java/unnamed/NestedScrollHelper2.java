/*
 * Keeps nested-scroll flags in two slots, non-touch (type 1) and touch (any other type), and
 * getCombinedFlags ORs them. The type-less callbacks pass 0, so they change only the touch slot.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class NestedScrollHelper2
{

    public int touchFlags;
    public int nonTouchFlags;
    public NestedScrollHelper2(final ViewGroup viewGroup) {
    }

    public int getCombinedFlags() {
        return this.touchFlags | this.nonTouchFlags;
    }

    public void onNestedScrollAccepted(final View view, final View view2, final int n) {
        this.setFlags(view, view2, n, 0);
    }

    // a type of 1 selects the non-touch flags
    public void setFlags(final View view, final View view2, final int touchFlags, final int nonTouchFlags) {
        // Here the fourth parameter acts as the type and the third as the value stored, whatever
        // their names.
        if (nonTouchFlags == 1) {
            this.nonTouchFlags = touchFlags;
        }
        else {
            this.touchFlags = touchFlags;
        }
    }

    public void onStopNestedScroll(final View view) {
        this.resetFlags(view, 0);
    }

    public void resetFlags(final View view, final int n) {
        if (n == 1) {
            this.nonTouchFlags = 0;
        }
        else {
            this.touchFlags = 0;
        }
    }
}
