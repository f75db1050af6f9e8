/*
 * Message type on GeneratedMessage3 holding an optional payload and a microsecond timestamp. One
 * default instance is created and registered in the static block, and newBuilder and
 * getDefaultInstance both derive from it. dynamicMethod answers the base class's numbered
 * requests. The static setters write a field and set its presence bit in bitField0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventMessage2 extends GeneratedMessage3 implements ProtoMessage {
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    /**
     * Presence bits: 1 marks payload_ as set and 2 marks timestampMicros_.
     */
    private int bitField0;
    private long timestampMicros_;
    private EventPayload payload_;
    private static final EventMessage2 DEFAULT_INSTANCE;

    private EventMessage2() {
    }

    public static void setPayload(EventMessage2 message, EventPayload value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getClass() throws NullPointerException on a null value, so a null payload is rejected
        // before any field changes.
        value.getClass();
        message.payload_ = value;
        message.bitField0 |= 1;
    }

    public static void setTimestampMicros(EventMessage2 message, long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField0 |= 2;
        message.timestampMicros_ = value;
    }

    public static EventMessage2Builder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (EventMessage2Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static EventMessage2 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    @O20OptimizationData
    public void acceptFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int compareChars(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Codes are shifted down by one. Code 1 returns the byte 1, 3 builds the message info from
        // DEFAULT_INSTANCE, 4 a new empty message, 5 a new builder and 6 the default instance.
        // Code 2 and any other code reach throw null, which raises NullPointerException.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new EventMessage2();
            case 4:
                return new EventMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Runs once at class load; the instance exists before it is registered, so the class is
        // mapped to a non-null default.
        DEFAULT_INSTANCE = new EventMessage2();
        GeneratedMessage3.registerDefaultInstance(EventMessage2.class, DEFAULT_INSTANCE);
    }
}
