/*
 * Gives a shape corner a size that does not depend on the shape: getCornerSize returns the float
 * passed to the constructor whatever bounds it receives, and equals and hashCode compare and hash
 * that same float, so instances with equal sizes are interchangeable.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Used to create a fixed-size corner.
 */
public final class FixedCornerSize implements CornerSize {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @O20OptimizationData
    public int unitCountOf(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float unitScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Bounds are ignored, so a size of 8 yields 8 for a 10-pixel rectangle and a 1000-pixel
        // one alike.
        return size;
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }

        FixedCornerSize that = (FixedCornerSize) o;
        return size == that.size;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wrapping the float in a one-element array gives 31 plus the Float hash of size; a size
        // of 0 hashes to 31.
        return Arrays.hashCode(new Object[] {size});
    }
}
