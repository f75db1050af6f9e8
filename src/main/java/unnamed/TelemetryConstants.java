/*
 * Declares a Google Play services Feature named CLIENT_TELEMETRY at version 1, and exposes it as
 * the only element of the telemetryTypes array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TelemetryConstants {

	@O20OptimizationData public transient int count;
	@O20OptimizationData public transient float threshold;

	public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);
	public static final Feature[] telemetryTypes;

	static {
		// Static initializers run in textual order, so clientTelemetry is already set when it goes
		// into this array.
		telemetryTypes = new Feature[] {
				clientTelemetry
		};
	}

	@O20OptimizationData public int getCount() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
	@O20OptimizationData public long computeDelay(float value) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
}
