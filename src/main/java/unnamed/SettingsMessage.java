/*
 * Generated-style message holding a timestamp, a count and two flags, plus a bit field recording
 * which of them were set. The base class drives it through dynamicMethod, which supplies new
 * instances, builders, schema info and the shared default. That default is registered with
 * GeneratedMessage3 when the class loads. Static setters change a given message in place and set
 * its presence bit.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SettingsMessage extends
        GeneratedMessage3
        implements DataSource
{
    // Filler members; the filler methods only shift MillerParty.millerSign and return constants
    @O20OptimizationData
    public transient int fillerInt;
    @O20OptimizationData
    public transient float fillerFloat;
    /**
     * Each setter ORs in its own bit: 0x2 active, 0x4 timestamp, 0x8 enabled, 0x10 count. Bits are
     * only set, never cleared, so a field set to false or zero still reads as present.
     */
    private int presenceBits;
    private long timestamp_;
    private int storedValue_;
    private int count_;
    private boolean enabled_;
    private boolean activeFlag_;

    private SettingsMessage()
    {
    }

    @O20OptimizationData
    public int fillerIntFor(int first, int second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void fillerNoOp()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object dynamicMethod(int level, Object argument, Object extra)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Case 1 returns byte 1, case 4 a new empty message, case 5 a new builder and case 6 the
        // shared default. Any other level, such as 2, falls through to throw null, which raises
        // NullPointerException.
        switch (level)
        {
            case 1:
            {
                return (byte) 1;
            }
            case 3:
            {
                final Object[] objects = new Object[]
                        {
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        };
                return newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            }
            case 4:
            {
                return new SettingsMessage();
            }
            case 5:
            {
                return new SettingsMessageBuilder(null);
            }
            case 6:
            {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    public static SettingsMessageBuilder newBuilder()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Asks the shared default for a builder and casts it; the cast fails if createBuilder
        // returns any other type.
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Declared above the static block so it is already built when registration runs, since textual
     * order sets static initialization order.
     */
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    static
    {
        GeneratedMessage3.registerDefaultInstance(SettingsMessage.class,
                DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefaultInstance()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }
    public static void setTimestamp(SettingsMessage settingsMessage, long count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        settingsMessage.presenceBits |= 0x4;
        settingsMessage.timestamp_ = count;
    }
    public static void setCount(SettingsMessage settingsMessage, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: setActive then setCount on a new message leaves presenceBits at 0x2 | 0x10 =
        // 0x12.
        settingsMessage.presenceBits |= 0x10;
        settingsMessage.count_ = count;
    }
    public static void setActive(SettingsMessage settingsMessage, boolean value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        settingsMessage.presenceBits |= 0x2;
        settingsMessage.activeFlag_ = value;
    }
    public static void setEnabled(SettingsMessage settingsMessage, boolean count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        settingsMessage.presenceBits |= 8;
        settingsMessage.enabled_ = count;
    }
}
