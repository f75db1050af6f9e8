/*
 * A protobuf-lite style message holding a bit field, a boolean, a string and a repeated list. Its
 * shared default instance is built and registered with GeneratedMessage3 when the class loads.
 * dispatch answers the base class's numbered requests by returning the byte 1, a message-info
 * object, a new empty message, a new builder or the default instance. setEnabled writes the
 * boolean and marks its presence in the bit field.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage7 extends GeneratedMessage3 implements ProtoMessageOrBuilder {
    /**
     * Created once in the static block. getDefaultInstance, getInstance and dispatch code 6 all
     * return this same object.
     */
    private static final ProtoMessage7 defaultInstance;
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;
    private int bitField;
    private boolean enabled;
    private String label = "";

    private FieldList items = GeneratedMessage3.emptyList();

    static {
        ProtoMessage7 instance = new ProtoMessage7();
        defaultInstance = instance;
        // Registration runs during class initialisation, so it is complete before any static
        // method of this class can return.
        GeneratedMessage3.registerDefaultInstance(ProtoMessage7.class, instance);
    }

    private ProtoMessage7() {
    }

    @O20OptimizationData
    public long scratchSpan(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void scratchApply(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object dispatch(int method, Object arg, Object arg2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Subtracting one maps the codes 1, 3, 4, 5 and 6 to cases 0, 2, 3, 4 and 5; for example,
        // code 4 becomes case 3 and returns a fresh empty message. Code 2 and any other value
        // reach default, where throw null raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessage3.newMessageInfo(defaultInstance, "", new Object[]{"", "", FieldMeta.class, "", ""});
            case 3:
                return new ProtoMessage7();
            case 4:
                return new ProtoMessage7Builder(null);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

    public static void setEnabled(ProtoMessage7 elapsedTimeEvent, boolean enabled) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // ORing in 2 sets that bit and leaves the others untouched, so repeated calls keep it set.
        // The write goes to whatever instance is passed in, including the shared default if that
        // is the one given.
        elapsedTimeEvent.bitField |= 2;
        elapsedTimeEvent.enabled = enabled;
    }

    public static ProtoMessage7 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return defaultInstance;
    }

    public static ProtoMessage7 getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return defaultInstance;
    }
}
