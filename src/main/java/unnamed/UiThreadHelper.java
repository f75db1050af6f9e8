/*
 * Tells whether the calling thread is the Android main thread by comparing Looper instances. The
 * constructor ignores its Context, and the annotated methods return constants.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UiThreadHelper {
	@O20OptimizationData
	public transient long optimizationStamp;
	@O20OptimizationData
	public transient int optimizationCount;
	@O20OptimizationData
	public transient float optimizationScale;

	/**
	 * A thread that never prepared a Looper has a null myLooper, which never equals the main
	 * Looper, so such background threads get false.
	 */
	public static final boolean isMainThread() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return Looper.myLooper() == Looper.getMainLooper();
	}

	@O20OptimizationData
	public long currentStamp() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1L;
	}

	@O20OptimizationData
	public int countFor(int value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public void updateScales(float first, float second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	public UiThreadHelper(Context context) {}
}
