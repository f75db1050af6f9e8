/*
 * A generated protocol message with two optional fields, a string name and a long value, whose
 * presence is tracked by bits in bitField0. The static block creates a single default instance and
 * registers it with the message runtime. newBuilder starts from that instance, and dynamicMethod
 * hands the runtime new instances, builders, the default instance or the message info on request.
 * The static setters write directly into the instance passed to them and set its presence bit.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage6 extends GeneratedMessage implements CursorProvider {
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient char optimizationFlag;
    @O20OptimizationData
    public transient long optimizationStamp;
    /**
     * Bit 1 marks name as set and bit 2 marks value as set.
     */
    private int bitField0;
    private String name;
    private long value;

    private ProtoMessage6() {
        // Name starts non-null, and the constructor sets no presence bit.
        this.name = "";
    }

    public static void setName(ProtoMessage6 instance, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getClass throws NullPointerException for a null value before any field is changed.
        value.getClass();
        instance.bitField0 |= 1;
        instance.name = value;
    }

    public static ProtoBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast throws ClassCastException unless the runtime's builder is a ProtoBuilder.
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    // Answers the message runtime's requests by their index
    @Override
    public final Object dynamicMethod(int value, Object arg1, Object arg2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Requests are numbered from 1. Request 1 gives the byte 1, 3 builds the message info, 4 a
        // new empty message, 5 a new builder and 6 the default instance; 2 or any other number
        // gives null. For example, value 4 lands in case 3.
        switch (value - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Class initialisation runs this before any static method here executes, so newBuilder and
        // getDefaultInstance never read a null DEFAULT_INSTANCE.
        ProtoMessage6 role = new ProtoMessage6();
        DEFAULT_INSTANCE = role;
        GeneratedMessage.registerDefaultInstance(ProtoMessage6.class, role);
    }

    public static ProtoMessage6 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public static void setValue(ProtoMessage6 instance, long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // There is no null check because value is primitive; bit 2 records that it was set.
        instance.bitField0 |= 2;
        instance.value = value;
    }

    @O20OptimizationData
    public int flagCount(char flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 whatever flag is passed.
        return 1;
    }

    @O20OptimizationData
    public long combineStamps(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 whatever stamps are passed.
        return 1L;
    }
}
