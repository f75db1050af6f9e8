/*
 * Starts a MessageLiteBuilder from the default RoomSettingsMessage instance, so a new builder
 * begins with every field at its default. The class also implements CursorProvider, and its own
 * compute methods return fixed values without reading the builder.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomSettingsHelper extends MessageLiteBuilder
        implements CursorProvider {

    @O20OptimizationData public transient long lastSyncTime;
    @O20OptimizationData public transient int retryCount;
    @O20OptimizationData public transient float volumeLevel;

    public RoomSettingsHelper(Registry2 registry) {
        // Seeding the base builder with the default instance sets the message type it builds.
        super(RoomSettingsMessage.getDefaultInstance());
    }

    @O20OptimizationData
    public int computeSlot(long digest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1;
    }

    @O20OptimizationData
    public long computeOffset(int page, int pageSize) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1L;
    }

    @O20OptimizationData
    public float computeScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1.0f;
    }
}
