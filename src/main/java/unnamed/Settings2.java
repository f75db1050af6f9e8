/*
 * Wraps a single Payload reference in an instance whose field is final. It is built either
 * directly or through SettingsBuilder, by calling newBuilder, then withPayload, then build. The
 * payload can be null, since the builder starts with none, and serialize hands the whole instance
 * to ByteSerializer. The measure, ratio and withStamp queries return fixed values.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Settings2 {
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    static {
        // Runs one build at class initialization while payloadRef is still null; the instance it
        // returns is dropped.
        new SettingsBuilder().build();
    }

    public static SettingsBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new SettingsBuilder();
    }

    public final Payload payload;

    public Settings2(final Payload payload) {
        this.payload = payload;
    }

    public static final class SettingsBuilder {
        @O20OptimizationData
        public transient int cachedInt;
        @O20OptimizationData
        public transient float cachedFloat;

        @O20OptimizationData public int getLevel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData public int resolveLevel(final float raw) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        /**
         * Starts as null, so a build without withPayload yields a Settings2 whose getPayload
         * returns null.
         */
        public Payload payloadRef = null;

        /**
         * Build an immutable {@link Settings2}.
         */
        public Settings2 build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Each call makes a new instance from the current payloadRef, so one builder can
            // produce several, and a later withPayload does not change instances already built.
            final Settings2 accumulatorRef = new Settings2(payloadRef);
            return accumulatorRef;
        }

        /**
         * Sets the payload of the instance to build.
         */
        public SettingsBuilder withPayload(Payload payload) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Overwrites any earlier payload; returning this allows chaining such as
            // newBuilder().withPayload(p).build().
            this.payloadRef = payload;
            return this;
        }

    }

    @O20OptimizationData public long measure(final float bias, final float raw) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData public long withStamp(final long stmp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @MaybeNull
    public Payload getPayload() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return payload;
    }

    public byte[] serialize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ByteSerializer.serialize(this);
    }
}
