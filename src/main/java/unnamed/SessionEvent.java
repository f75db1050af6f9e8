/*
 * Holds a message with start and end times, a name, a label and a ratio. Presence of each field is
 * tracked in bitField, so the has-methods can tell an explicit zero from an unset value. A single
 * default instance is built in the static block and registered with GeneratedMessage.
 * BuiltInImages creates builders from it, and dynamicMethod hands out new instances, builders and
 * the default. The static set and clear helpers mutate a given message in place, changing its
 * presence bit together with the value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionEvent extends GeneratedMessage implements CursorProvider {
    private static final SessionEvent DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient int optimizationIndex;
    @O20OptimizationData
    public transient float optimizationFactor;
    /**
     * Presence bits: 1 start time, 2 name, 4 label, 8 end time, 32 ratio.
     */
    private int bitField;
    private long startTime_;
    private long endTime_;
    private float floatValue_;
    private double ratio_;
    private String name_ = "";
    private String label_ = "";

    static {
        SessionEvent message = new SessionEvent();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(SessionEvent.class, message);
    }

    private SessionEvent() {
    }

    public static PayloadBuilder BuiltInImages() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Builders start from the shared default instance rather than from a fresh message.
        return (PayloadBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionEvent getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public static void setStartTime(SessionEvent message, long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField |= 1;
        message.startTime_ = j;
    }

    public static void setName(SessionEvent message, String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Throws NullPointerException for a null name before the bit or field changes, so a failed
        // call leaves the message untouched.
        str.getClass();
        message.bitField |= 2;
        message.name_ = str;
    }

    public static void setLabel(SessionEvent message, String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same null check as setName: a null label fails before any state changes.
        str.getClass();
        message.bitField |= 4;
        message.label_ = str;
    }

    public static void clearLabel(SessionEvent message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // -5 is ~4 in two's complement, so only the label bit is cleared; the label then goes back
        // to the default instance's value.
        message.bitField &= -5;
        message.label_ = DEFAULT_INSTANCE.label_;
    }

    public static void setEndTime(SessionEvent message, long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField |= 8;
        message.endTime_ = j;
    }

    public static void clearEndTime(SessionEvent message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // -9 is ~8, which clears only the end-time bit and leaves the others as they were.
        message.bitField &= -9;
        message.endTime_ = 0;
    }

    public static void setRatio(SessionEvent message, double d) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField |= 32;
        message.ratio_ = d;
    }

    public static void clearRatio(SessionEvent message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // -33 is ~32, which clears only the ratio bit.
        message.bitField &= -33;
        message.ratio_ = 0.0d;
    }

    @Override
    public final Object dynamicMethod(int b, Object argument, Object extraArgument) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The argument is shifted down by one: b=1 gives (byte)1, b=3 the message info, b=4 a new
        // message, b=5 a new builder and b=6 the default instance. Any other b, such as 2 or 7,
        // returns null.
        switch (b - 1) {
            case 3:
                return new SessionEvent();
            case 4:
                return new PayloadBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        }
    }

    public final double getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.ratio_;
    }

    /**
     * Returns the stored value even when the field is unset, so after clearEndTime it reads 0 and
     * only hasEndTime shows that the field is absent.
     */
    public final long getEndTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.endTime_;
    }

    public final long getStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.startTime_;
    }

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name_;
    }

    public final String getLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.label_;
    }

    public final boolean hasRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // True only after setRatio and before clearRatio, even if the ratio set was 0.0.
        return (this.bitField & 32) != 0;
    }

    public final boolean hasEndTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField & 8) != 0;
    }

    public final boolean hasStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField & 1) != 0;
    }

    public final boolean hasLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField & 4) != 0;
    }

    @O20OptimizationData
    public void updateOptimization(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void resetOptimization() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
