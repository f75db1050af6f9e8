/*
 * Maps animation progress through a lookup table. Progress is clamped to 0 and 1, and the table is
 * split into equal segments of width step.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TableInterpolator implements Interpolator {
	public final float[] values;
	public final float step;
	
	public TableInterpolator(float[] values) {
		this.values = values;
		this.step = 1f / (float)(values.length - 1);
	}
	
	@Override
	public float getInterpolation(float input) {
		if (input >= 1f) {
			return 1f;
		}
		if (input <= 0f) {
			return 0f;
		}
		
		float[] v = this.values;
		// The table needs at least two entries. For five entries (step 0.25), input 0.6 gives
		// leftIndex 2 and fraction 0.1/0.25 = 0.4.
		final int leftIndex = Math.min((int)((v.length - 1) * input), v.length - 2);
		final float step = this.step;
		final float leftStart = input - leftIndex * step;
		
		float leftValue = v[leftIndex];
		
		float rightValue = v[leftIndex + 1];
		
		return FloatOps.interpolate(rightValue, leftValue, leftStart / step, leftValue);
	}
}
