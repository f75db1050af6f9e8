package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultMessage2 extends GeneratedMessage3 implements DataSource {
    private static final DefaultMessage2 DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;

    static {
        DefaultMessage2 defaultInstance = new DefaultMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage3.registerDefaultInstance(DefaultMessage2.class, defaultInstance);
    }

    private DefaultMessage2() {
    }

    public static DefaultMessage2 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public static DefaultMessage2 getDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    @O20OptimizationData
    public float unitFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int unitInt(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float unitFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Dispatches on the generated-message method index.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessage3.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new DefaultMessage2();
            case 4:
                return new ScheduledTaskHandler(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
