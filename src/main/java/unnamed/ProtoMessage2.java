/*
 * Message type for the LiteMessageBase runtime. A single default instance is built in the static
 * initializer and registered with LiteMessageBase, and dynamicMethod answers the base class's
 * requests for message info, new instances, builders and that default.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage2 extends LiteMessageBase implements DataSource {
    private static final ProtoMessage2 defaultInstance;
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    private int bitField;
    private int version;
    private LiteMessage primarySection;
    private LiteMessage secondarySection;

    /**
     * Private, so instances come only from the static initializer and from dynamicMethod.
     */
    private ProtoMessage2() {}

    @O20OptimizationData
    public void spareAcceptFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int spareIntOfChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int spareIntValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Switches on method - 1: method 1 returns byte 1, 3 returns the info built from the default
     * and its field table, 4 a fresh empty message, 5 a new MessageBuilder2 and 6 the shared
     * default. Any other code, including 2, reaches throw null, which raises a
     * NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int method, Object firstArg, Object secondArg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] fieldInfo = {"", "", "", "", ConfigHolder5.getDefault()};
                return LiteMessageBase.newMessageInfo(defaultInstance, "", fieldInfo);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new MessageBuilder2(null);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

    public static ProtoMessage2 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return defaultInstance;
    }

    static {
        // Runs once at class load, before getDefaultInstance can be called, so getDefaultInstance
        // returns this registered object.
        ProtoMessage2 message = new ProtoMessage2();
        defaultInstance = message;
        LiteMessageBase.registerDefaultInstance(ProtoMessage2.class, message);
    }
}
