/*
 * Defines a generated message holding flags, a name and an item list around a single shared
 * default instance, which the static block creates and registers with GeneratedMessage when the
 * class loads. The runtime drives it through dispatch, which maps an integer request to a value.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage3 extends GeneratedMessage implements CursorProvider {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    private int flags;
    private String name;
    private ComponentSource items;

    /**
     * Private, so instances come only from the static block and dispatch; name starts empty and
     * items starts as an empty list rather than null.
     */
    private ProtoMessage3() {
        this.name = "";
        this.items = GeneratedMessage.emptyList();
    }

    public static ProtoMessage3 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2: {
                Object[] objArray = new Object[]{"", "", "", Platform.class};
                return GeneratedMessage.newMessageInfo(ProtoMessage3.DEFAULT_INSTANCE, "", objArray);
            }
            case 3:
                break;
            case 4:
                return new ProgressTracker(null);
            case 5:
                return ProtoMessage3.DEFAULT_INSTANCE;
            default:
                return null;
        }
        return new ProtoMessage3();
    }

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name;
    }

    public final List getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items;
    }

    @O20OptimizationData
    public void acceptFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void acceptChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage3();
        GeneratedMessage.registerDefaultInstance(ProtoMessage3.class, ProtoMessage3.DEFAULT_INSTANCE);
    }
}
