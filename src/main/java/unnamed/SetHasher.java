/*
 * Computes a set's hash as java.util.Set defines it: the sum of its elements' hash codes, with
 * null counting as zero and overflow wrapping, so element order does not matter.
 */
package unnamed;

import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SetHasher {

	@O20OptimizationData
	public transient int placeholderInt;
	@O20OptimizationData
	public transient float placeholderFloat;
	public static int sumHashCodes(Set set) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

		// An empty set gives 0.
		int sum = 0;
		for (Object item : set) {
			sum += item != null ? item.hashCode() : 0;
		}
		return sum;
	}
	@O20OptimizationData
	public long getTotal(int value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

		return 1L;
	}

	@O20OptimizationData
	public void update(float previous, float newValue) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

	}
}
