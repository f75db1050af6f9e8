/*
 * Immutable pair of a Google Play services ConnectionResult and an int status code, with a getter
 * for each. The constructor rejects a null result through Preconditions.checkNotNull, which throws
 * NullPointerException, so getResult never returns null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConnectionFailure {

	@O20OptimizationData public transient char marker;
	@O20OptimizationData public transient long timestamp;

	public final ConnectionResult result;
	/**
	 * Stored unchecked: any int is accepted, including zero or a negative value.
	 */
	public final int statusCode;

	@O20OptimizationData public long computeSpan(char a, char b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
	@O20OptimizationData public float getRatio() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.00f; }

	public ConnectionFailure(ConnectionResult result, int statusCode) {
		Preconditions.checkNotNull(result);
		this.result = result;
		this.statusCode = statusCode;
	}

	public final int getStatusCode() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return statusCode;
	}

	public final ConnectionResult getResult() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return result;
	}
}
