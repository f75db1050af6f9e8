/*
 * Serializes objects to bytes using per-class encoder and decoder maps plus a fallback encoder. A
 * Builder gathers registrations in HashMaps, and build() copies them into a new ValueEncoder, so
 * later Builder changes leave built instances alone. Each encode or writeTo call creates a fresh
 * ValueStreamWriter over the given stream with these maps and the fallback, then writes the value.
 * encode() collects into memory and swallows IOException, returning whatever bytes were written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueEncoder {
    @O20OptimizationData
    public transient float optimizationRatio;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;
    /**
     * Stored as passed without copying; build() is what hands over fresh copies.
     */
    public final Map<Class<?>, Encoder<?>> encoders;
    public final Map<Class<?>, TypedCallback<?>> decoders;
    public final Encoder<Object> fallbackEncoder;

    public ValueEncoder(
            Map<Class<?>, Encoder<?>> encoders,
            Map<Class<?>, TypedCallback<?>> decoders,
            Encoder<Object> fallbackEncoder) {
        this.encoders = encoders;
        this.decoders = decoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Builder();
    }

    @O20OptimizationData
    public long optimizationDelay(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationRange(char first, char last) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Never returns null: a failing write yields the bytes produced up to that point, possibly an
     * empty array.
     */
    public byte[] encode(Object value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ByteArrayOutputStream _stream = new ByteArrayOutputStream();
        try {
            writeTo(value, _stream);
        } catch (IOException ignore) {
        }
        return _stream.toByteArray();
    }

    public void writeTo(Object value, OutputStream stream) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A new writer per call means no writer state carries over between values.
        ValueStreamWriter writer = new ValueStreamWriter(stream, encoders, decoders, fallbackEncoder);
        writer.write(value);
    }

    public static final class Builder implements Response2 {

        /**
         * One shared instance that every Builder uses as its fallback; no setter replaces it.
         */
        public static final NumberEncoder defaultType = new NumberEncoder(2);

        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationRatio;

        public final HashMap<Class<?>, Encoder<?>> encoderMap = new HashMap<>();

        public final HashMap<Class<?>, TypedCallback<?>> decoderMap = new HashMap<>();

        public final NumberEncoder rootType = defaultType;

        public Builder() {
        }

        /**
         * The last registration for a class wins, and it removes any decoder entry for that class,
         * so a class keeps at most one of the two.
         */
        public <U> Builder registerEncoder(Class<U> type, Encoder<? super U> decoder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            encoderMap.put(type, decoder);
            decoderMap.remove(type);
            return this;
        }

        @Override
        public Response2 addEncoder(Class type, Encoder encoder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.registerEncoder(type, encoder);
        }

        /**
         * Lets the responder register its encoders on this builder through onResult, then returns
         * the builder for chaining.
         */
        public Builder install(ResultListener2 responder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            responder.onResult(this);
            return this;
        }

        /**
         * Since encodeValue always throws, writeValue never returns normally; sneakyThrow passes
         * the EncodingException on unwrapped.
         */
        public static void writeValue(Object value, ValueWriter2 writer) {
            try {
                encodeValue(value, writer);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Fallback for values without a registered encoder: always fails
        private static void encodeValue(Object value, ValueWriter2 writer)
                throws IOException {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // A null value fails here with NullPointerException from getClass rather than
            // EncodingException.
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }

        public ValueEncoder build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Copying the maps lets the builder keep registering without altering encoders already
            // built.
            return new ValueEncoder(
                    new HashMap<>(this.encoderMap),
                    new HashMap<>(this.decoderMap),
                    this.rootType);
        }

        @O20OptimizationData
        public void applyOptimizationIndex(int start, int end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long optimizationTime() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        /**
         * The cast to T is erased at runtime, so the original throwable is rethrown as is, checked
         * or not; the return type only lets callers write throw sneakyThrow(...).
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
