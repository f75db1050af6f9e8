/*
 * A message type with two presence-tracked integer fields and a payload slot that holds either a
 * SettingsMessage or a ProtoMessage7. A single default instance is built once and registered with
 * GeneratedMessage3. The static setters write into a given instance, and dynamicMethod hands out
 * new instances, builders, field metadata and the default instance by numeric code.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GeneratedMessage4 extends GeneratedMessage3 implements DataSource {
    private static final GeneratedMessage4 DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long timestamp;

    private GeneratedMessage4() {
    }

    static {
        GeneratedMessage4 generatedMessage4 = new GeneratedMessage4();
        DEFAULT_INSTANCE = generatedMessage4;
        GeneratedMessage3.registerDefaultInstance(GeneratedMessage4.class, generatedMessage4);
    }

    /**
     * Presence bits: setIndex sets bit 1 and setOffset sets bit 2, so each field's bit stays set
     * once it has been written.
     */
    private int bitField0;
    private int index;
    private int offset;

    private Object payload;
    /**
     * Selects what payload holds: 0 means nothing, 3 a SettingsMessage and 4 a ProtoMessage7; each
     * setter replaces the other choice.
     */
    private int payloadCase = 0;

    public static void setOffset(GeneratedMessage4 generatedMessage4, Reader2 reader2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        generatedMessage4.offset = reader2.getNumber();
        generatedMessage4.bitField0 = generatedMessage4.bitField0 | 2;
    }

    public static void setPage(GeneratedMessage4 generatedMessage4, ProtoMessage7 protoMessage7) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Calling getClass() throws NullPointerException for a null argument before any field
        // changes, so a set case never pairs with a null payload.
        protoMessage7.getClass();
        generatedMessage4.payload = protoMessage7;
        generatedMessage4.payloadCase = 4;
    }

    public static void setAlias(GeneratedMessage4 generatedMessage4, SettingsMessage settingsMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        settingsMessage.getClass();
        generatedMessage4.payload = settingsMessage;
        generatedMessage4.payloadCase = 3;
    }

    public static void setIndex(GeneratedMessage4 generatedMessage4, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stores the argument minus one; for example, passing 5 stores 4.
        generatedMessage4.index = index - 1;
        generatedMessage4.bitField0 = generatedMessage4.bitField0 | 1;
    }

    public static Builder2 newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (Builder2) DEFAULT_INSTANCE.createBuilder();
    }

    public static GeneratedMessage4 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public final ProtoMessage7 getPage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // When payload holds nothing or a SettingsMessage, the ProtoMessage7 shared instance is
        // returned instead of null.
        if (this.payloadCase == 4) {
            return (ProtoMessage7) this.payload;
        }
        return ProtoMessage7.getInstance();
    }

    @O20OptimizationData
    public float scaleBy(float growthFactor, float table) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public int version() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long offsetBy(long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    // Dispatches message operations by their one-based method code.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Codes are shifted down by one: 1 yields the byte 1, 3 the field metadata, 4 a new
        // message, 5 a new builder, 6 the default instance; 2 and any other code reach throw null
        // and raise NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", Flags.VERIFIER, FieldType4.class, SettingsMessage.class, ProtoMessage7.class, "", BroadcastActionMatcher.INSTANCE});
            case 3:
                return new GeneratedMessage4();
            case 4:
                return new Builder2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
