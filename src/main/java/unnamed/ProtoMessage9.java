/*
 * A lite protobuf-style message with name and title strings. A static initializer creates one
 * default instance and registers it with the base class. The base class drives construction,
 * builders and schema lookup through dynamicMethod. Each method, including the getters, also
 * rewrites the shared static MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage9 extends GeneratedLiteMessage implements MessageOrBuilder {
    private static final ProtoMessage9 DEFAULT_INSTANCE;

    static {
        ProtoMessage9 instance = new ProtoMessage9();
        DEFAULT_INSTANCE = instance;
        // Registration happens once, when the class loads, so getDefaultInstance and dynamicMethod
        // case 5 return the same object.
        registerDefaultInstance(ProtoMessage9.class, instance);
    }

    @O20OptimizationData
    public transient char flag;
    private int bitField;
    private String name;
    private String title;

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    public final String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.title;
    }

    @O20OptimizationData
    public transient long stamp;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cases are offset by one: method 1 returns byte 1, 3 returns message info, 4 a new
        // instance, 5 a builder, 6 the default instance, and 2 or any other value returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage9();
            case 4:
                return new ProtoMessage9Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    @O20OptimizationData
    public long computeStamp(long stamp,long stamp1){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public void setFlag(char flag){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Both strings start empty, so a freshly built instance returns "" rather than null from its
     * getters.
     */
    private ProtoMessage9() {
        this.name = "";
        this.title = "";
    }

    public static ProtoMessage9 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

}
