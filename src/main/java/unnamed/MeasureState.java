/*
 * Mutable holder of layout measurement values whose public fields callers read and write directly,
 * plus an untyped items list that is created once and never replaced. The getters only read fields
 * and rewrite the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasureState {

	public final ArrayList items = new ArrayList<>();

	public boolean visible;
	public boolean enabled;
	public int start;
	public int end;
	public int inset;
	public int size;
	public float scale;
	public float ratio;
	public int rows;
	public int columns;
	public int mode;

	public int offset; public int count;

	/**
	 * Measured from inset rather than start: with end 100 and inset 12 the span is 88, whatever
	 * start holds.
	 */
	public int getSpan() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return end - inset;
	}

	public int getEnd() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return end;
	}

	public int getStart() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return start;
	}

	@O20OptimizationData
	public void noop() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public float probeFloat(float x) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public long probeLong(char baseChar, char thisChar) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1L;
	}

	@O20OptimizationData
	public transient float scratchFloat;

	@O20OptimizationData
	public transient char scratchChar;

	@O20OptimizationData
	public transient long scratchLong;

}
