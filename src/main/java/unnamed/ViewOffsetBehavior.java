/*
 * A CoordinatorLayout behavior that lays out its child normally, then applies a vertical offset
 * through a ViewOffsetHelper created on the first layout. An offset requested with setOffset
 * before any layout is stored in pendingOffset. The next onLayoutChild applies it and then clears
 * it. getOffset reports zero until the helper exists.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    @O20OptimizationData
    public transient float fraction;

    @O20OptimizationData
    public transient int scrollRange;

    /**
     * Holds an offset requested before the helper exists; zero means nothing is pending.
     */
    public int pendingOffset = 0;
    public ViewOffsetHelper helper;

    @O20OptimizationData
    public float lookupScale(int value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1.0F;
    }

    @O20OptimizationData
    public void adjust(float first, float second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // The parent lays out the child before the helper's captureLayout and applyOffsets run.
        this.layoutChild(parent, child, layoutDirection);
        // Created once, on the first layout, and reused on every later layout of this behavior.
        if (this.helper == null) {
            this.helper = new ViewOffsetHelper(child);
        }

        this.helper.captureLayout();
        this.helper.applyOffsets();
        // A pending zero cannot be told apart from no pending offset, so calling setOffset(0)
        // before the first layout has no effect.
        if (this.pendingOffset != 0) {
            this.helper.setTopAndBottomOffset(this.pendingOffset);
            this.pendingOffset = 0;
        }

        // Returning true tells CoordinatorLayout that this behavior handled the child's layout.
        return true;
    }

    /**
     * Public and overridable, so a subclass can change how the child is placed before the offsets
     * are applied.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        parent.onLayoutChild(child, layoutDirection);
    }

    public int getOffset() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Zero before the first layout, even if an offset is pending.
        return this.helper != null ? this.helper.getTopAndBottomOffset() : 0;
    }

    public boolean setOffset(int offset) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        if (this.helper != null) {
            return this.helper.setTopAndBottomOffset(offset);
        } else {
            // Returns false because nothing has moved yet. For example, setOffset(40) before
            // layout stores 40, and onLayoutChild later applies it and resets pendingOffset to 0.
            this.pendingOffset = offset;
            return false;
        }
    }

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
