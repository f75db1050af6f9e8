/*
 * Decides whether a click counts as a repeat by comparing it with the last accepted click, which
 * is held in two static fields shared by every caller in the process. A click is a repeat only
 * when it carries the same id as the stored one and arrives within the threshold. Otherwise it
 * becomes the new stored click.
 */
package unnamed;

import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClickDebouncer {
	public static long lastClickTime;
	public static int lastClickId = -1;
	@O20OptimizationData
	public transient float fillerFloat;
	@O20OptimizationData
	public transient char fillerChar;
	@O20OptimizationData
	public transient long fillerLong;

	public ClickDebouncer() {
	}

	/**
	 * 不区分按钮，id 固定为 -1
	 */
	public static boolean isRapidClick() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Every caller of this variant shares id -1, which is also the initial stored id, and the
		// window is 1000 ms.
		return checkRapidClick(-1, 1000);
	}

	public static synchronized boolean isRapidClickFrom(int id) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return checkRapidClick(id, 1000);
	}

	/**
	 * @param duration 阈值时间/ms
	 */
	public static boolean checkRapidClick(int id, long duration) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		long currentTime = System.currentTimeMillis();
		long timeDuration = currentTime - lastClickTime;
		// The lastClickTime > 0 test keeps the very first call with id -1 from matching the
		// initial state. With a 1000 ms window, an accepted click at 5000 makes one at 5600 a
		// repeat, and the stored time stays 5000, so a click at 6100 (1100 ms later) is accepted.
		if (lastClickId == id && lastClickTime > 0 && timeDuration < duration) {
			Log.v("isFastDoubleClick", "短时间内按钮多次触发");
			return true;
		}
		// Only accepted clicks get here, so repeats never extend the window.
		lastClickTime = currentTime;
		lastClickId = id;
		return false;
	}

	@O20OptimizationData
	public int fillerForFloat(float value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public float fillerForChars(char first, char second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public float fillerConstant() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}
}
