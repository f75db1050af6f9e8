/*
 * Decides whether a guard over a ColorConfig holds. The config must be enabled, and it must also
 * have pending or active work or an active parent.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlaybackGuard extends BaseGuard {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ColorConfig config;

    public PlaybackGuard(ColorConfig colorConfig) {
        this.config = colorConfig;
    }

    @O20OptimizationData
    public int unitCount(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int unitPair(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitSpan() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public boolean isSatisfied() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ColorConfig colorConfig = this.config;
        // hasParent is checked first, so getParent runs only when a parent exists. For example, an
        // enabled config with zero pending and zero active counts passes only through an active
        // parent. A disabled config fails whatever its counts.
        return colorConfig.isEnabled() && (colorConfig.getPendingCount() > 0 || colorConfig.getActiveCount() > 0 || (colorConfig.hasParent() && colorConfig.getParent().isActive()));
    }
}
