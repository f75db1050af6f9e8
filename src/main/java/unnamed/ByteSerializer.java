/*
 * Holds one shared ValueEncoder, built once at class load with the default encoder option, and
 * turns any object into bytes by passing it to that encoder.
 */
package unnamed;

import miller.MillerParty;

public abstract class ByteSerializer {
    public static final ValueEncoder SERIALIZER = ValueEncoder.builder().withOption(EncoderConfig.DEFAULT).count();

    private ByteSerializer() {
    }

    public static byte[] serialize(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return SERIALIZER.encode(obj);
    }

    public abstract Settings2 getCodec();
}
