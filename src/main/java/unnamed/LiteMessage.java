/*
 * Holds a message with an int field and a string field, and answers the base class through one
 * dispatch method keyed by an operation code. One default instance is built and registered when
 * the class loads, and dispatch returns it or makes new instances and builders. Several methods
 * also shift the shared static MillerParty.millerSign right three bits and then left one, so 64
 * becomes 16.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Generated message with an int field and a string field.
 */
public final class LiteMessage extends GeneratedMessage3 implements DataSource {
    @O20OptimizationData
    public transient char decoyChar;
    @O20OptimizationData
    public transient long decoyLong;
    private int flags;
    private String label = "";

    /** Default instance, registered with the base class. */
    private static final LiteMessage DEFAULT_INSTANCE;

    static {
        // Registration runs once, at class load, with the same object DEFAULT_INSTANCE holds, so
        // the registry and getDefaultInstance return one instance.
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        GeneratedMessage3.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    /**
     * Constructs an empty payload instance.
     */
    private LiteMessage() {
        super();
    }

    public static LiteMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    @O20OptimizationData
    public float decoyScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int decoyCheck(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    // messageMethod is a one-based operation code; unsupported codes throw.
    @Override
    public final Object dispatch(int messageMethod, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Codes become zero-based cases. Code 1 returns the byte 1, code 3 builds message info
        // from empty strings, code 4 makes a new empty message, code 5 makes a builder and code 6
        // returns the default instance. Code 2, like any other value, reaches the default branch.
        switch (messageMethod - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",

                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new LiteMessageBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
