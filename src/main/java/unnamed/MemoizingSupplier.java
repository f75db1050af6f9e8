/*
 * Wraps a ValueProvider2 so that after one successful get, later calls return the stored result.
 * The delegate field also serves as the state flag: while it holds the real provider nothing has
 * been computed, and afterwards it holds the shared uninitialized sentinel. Reading the volatile
 * field outside the lock lets later calls skip synchronization. The recheck inside synchronized
 * stops two racing threads from both calling the provider.
 */
package unnamed;

import javax.annotation.CheckForNull;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MemoizingSupplier implements ValueProvider2 {

	@O20OptimizationData public transient float scale;
	@O20OptimizationData public transient char marker;
	@O20OptimizationData public transient long offset;

	public volatile ValueProvider2 delegate;

	@CheckForNull public Object cachedValue;

	@O20OptimizationData public long computeOffset(float scale) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
	@O20OptimizationData public int compareChars(char a, char b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
	@O20OptimizationData public float getScale() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.00f; }

	public MemoizingSupplier(ValueProvider2 delegate) {
		// null check
		delegate.getClass();
		this.delegate = delegate;
	}

	@Override public final Object get() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		ValueProvider2 delegate = this.delegate;
		if (delegate != uninitialized) {
			synchronized (this) {
				if (this.delegate != uninitialized) {
					Object value = this.delegate.get();

					// Written before the volatile write of the sentinel, so any thread that later
					// reads the sentinel also sees this value. If delegate.get throws, neither
					// field changes and the next call retries.
					cachedValue = value;
					this.delegate = uninitialized;

					return value;
				}
			}
		}

		return cachedValue;
	}

	@Override
	public final String toString() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		Object delegateString = delegate;
		if (delegateString == uninitialized) {
			// After computation the text embeds the cached value instead of the provider;
			// String.valueOf turns a null result into "null".
			delegateString = Analytics.concat("<supplier that returned ", String.valueOf(cachedValue), ">");
		}

		return Analytics.concat("Suppliers.memoize(", String.valueOf(delegateString), ")");
	}

	/**
	 * Compared by reference, so a wrapped provider that is this same instance would never be
	 * called, and get would return the null cachedValue.
	 */
	public static final EmptyResult uninitialized = EmptyResult.INSTANCE;
}
