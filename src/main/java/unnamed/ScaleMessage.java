/*
 * Builder tied to UpgradeGiftMessage: the constructor passes that message type's default instance
 * to MessageLiteBuilder.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScaleMessage extends MessageLiteBuilder implements CursorProvider {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;

    public ScaleMessage(Registry2 builder) {
        super(UpgradeGiftMessage.getDefaultInstance());
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void setScale(float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float compareMarkers(char left, char right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
