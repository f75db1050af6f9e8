/*
 * Reports one of the two ViewConfiguration fling-velocity limits, chosen by kind, as a boxed
 * Integer in scaled pixels.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class FlingVelocityProvider implements Supplier {
	public final int kind;
	public final ViewConfiguration viewConfiguration;

	public FlingVelocityProvider(ViewConfiguration viewconfiguration, int kind) {
		this.kind = kind;
		viewConfiguration = viewconfiguration;
	}

	public final Object getFlingVelocity() {
		// kind 0 gives the minimum; any other value, not just 1, gives the maximum.
		switch (kind) {
		case 0:
			return Integer.valueOf(viewConfiguration.getScaledMinimumFlingVelocity());

		default:
			return Integer.valueOf(viewConfiguration.getScaledMaximumFlingVelocity());
		}
	}
}
