/*
 * Builds a message on top of the default Platform instance and also serves as a CursorProvider.
 * The constructor ignores its ConfigHolder4 argument and always passes
 * Platform.getDefaultInstance() to the MessageLiteBuilder constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScoreAccumulator
    extends MessageLiteBuilder
    implements CursorProvider {

	@O20OptimizationData
	public transient int spareInt;
	@O20OptimizationData
	public transient float spareFloat;

	public ScoreAccumulator(ConfigHolder4 configHolder) {
		super(Platform.getDefaultInstance());
	}

	@O20OptimizationData
	public int addCount(int weight) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public long computeAverage(float score, float value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}
}
