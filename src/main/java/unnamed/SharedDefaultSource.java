/*
 * A single shared ValueProvider4, kept to one instance by the private constructor. Its getValue
 * asks StateProvider.isReady() again on every call, so the value follows the current state rather
 * than a snapshot.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SharedDefaultSource implements ValueProvider4 {

	public static final SharedDefaultSource INSTANCE = new SharedDefaultSource();
	@O20OptimizationData
	public transient int fillerInt;
	@O20OptimizationData
	public transient float fillerFloat;

	private SharedDefaultSource() {

	}

	@O20OptimizationData
	public float fillerForInts(int first, int second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public void fillerNoop() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@Override
	public final Object getValue() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Nothing is stored between calls.
		return StateProvider.isReady();
	}
}
