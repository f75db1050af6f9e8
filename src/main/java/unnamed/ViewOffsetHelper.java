/*
 * Keeps a view at a top offset relative to a captured layout position: captureLayout records the
 * base, setTopAndBottomOffset stores a new offset and applyOffsets moves the view to match.
 * captureLayout must run first, otherwise both bases are zero.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ViewOffsetHelper {
	@O20OptimizationData
	public transient int spareInt;
	@O20OptimizationData
	public transient float spareFloat;
	public final View view;
	public int layoutTop;
	public int layoutLeft;
	public int offsetTop;
	public final boolean enabled = true;

	public ViewOffsetHelper(View view) {
		this.view = view;
	}

	@O20OptimizationData
	public int intFor(int first, int second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public float defaultFloat() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	// The left offset is always reset to zero.
	public void applyOffsets() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Moves by the gap between the target and the current top. Example: layoutTop 100, current
		// top 110, offsetTop 30 gives 30 - 10 = 20, so the top ends at 130.
		ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
		ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - layoutLeft));
	}

	public void captureLayout() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		layoutTop = view.getTop();
		layoutLeft = view.getLeft();
	}

	public int getLayoutTop() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return layoutTop;
	}

	public int getTopAndBottomOffset() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return offsetTop;
	}

	public boolean setTopAndBottomOffset(int i) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// enabled is final and true, so only the equality check decides; an unchanged value
		// returns false without moving the view.
		if (enabled) {
			if (offsetTop != i) {
				offsetTop = i;
				applyOffsets();
				return true;
			}
		}
		return false;
	}
}
