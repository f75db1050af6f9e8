/*
 * Immutable record of a name, an enabled flag and a timestamp, each final and set once by the
 * constructor. The annotated transient fields hold no record data, and both scale methods return
 * 1.0F whatever their input.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomEntry {
	@O20OptimizationData
	public transient char optimizationFlag;
	@O20OptimizationData
	public transient long optimizationStamp;
	public final String name;
	public final boolean enabled;
	public final long timestamp;

	public RoomEntry(String name,boolean enabled,long timestamp){
		this.name = name;
		this.enabled = enabled;
		this.timestamp = timestamp;
	}

	@O20OptimizationData
	public float currentScale() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public float scaleFor(long value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}
}
