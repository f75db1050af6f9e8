/*
 * A message class with four optional fields: a session id, two h56 values and an enabled flag.
 * Each field has a presence bit in bitField0. The static setters set a field and its bit, the
 * getters read them back, and the has-methods test the bits. A single shared default instance is
 * built in the static initializer and is used by newBuilder, getDefaultInstance and the
 * id-dispatched method A.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage8 extends oj6 implements CursorProvider {
    private static final ProtoMessage8 DEFAULT_INSTANCE;

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public transient int revision;
    /**
     * Presence bits: 1 for sessionId, 2 for primary, 4 for secondary and 8 for enabled. Setting
     * the session id and the enabled flag leaves it at 9.
     */
    private int bitField0;
    private int sessionId;
    private h56 primary;
    private h56 secondary;
    private boolean enabled;

    static {
        // The private constructor means instances come only from this initializer and from A with
        // method id 4.
        ProtoMessage8 protoMessage8 = new ProtoMessage8();
        DEFAULT_INSTANCE = protoMessage8;
        oj6.w(ProtoMessage8.class, protoMessage8);
    }

    /**
     * The only way instances are created is through the static initializer and A.
     */
    private ProtoMessage8() {
    }

    public static void setSessionId(ProtoMessage8 message, int sessionId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField0 |= 1;
        message.sessionId = sessionId;
    }

    public static void setPrimary(ProtoMessage8 message, h56 primary) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Calling getClass() on a null argument throws NullPointerException before the field or
        // its bit changes.
        primary.getClass();
        message.primary = primary;
        message.bitField0 |= 2;
    }

    public static void setSecondary(ProtoMessage8 message, h56 secondary) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.secondary = secondary;
        message.bitField0 |= 4;
    }

    public static void setEnabled(ProtoMessage8 message, boolean enabled) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The presence bit is set even when enabled is false, so hasEnabled tells an explicit
        // false apart from an unset flag.
        message.bitField0 |= 8;
        message.enabled = enabled;
    }

    @O20OptimizationData
    public float scaleByIndex(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public void adjustRange(float lo, float hi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static OrderBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (OrderBuilder) DEFAULT_INSTANCE.j();
    }

    public static ProtoMessage8 getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    // Generated-message operations selected by method id
    @Override
    public final Object A(int methodId, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The id is shifted to start at zero. For example, methodId 4 lands on case 3 and returns
        // a new empty message, and methodId 6 returns the shared default instance. Ids 2, 7 and
        // above, and 0 or less, all return null.
        switch (methodId - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return oj6.t(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage8();
            case 4:
                return new OrderBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getSessionId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.sessionId;
    }

    public final h56 getPrimary() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        h56 value = this.primary;
        // When primary was never set, the getter returns h56.H() instead of null. The same
        // fallback applies to secondary.
        return value == null ? h56.H() : value;
    }

    public final h56 getSecondary() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        h56 value = this.secondary;
        return value == null ? h56.H() : value;
    }

    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.enabled;
    }

    public final boolean hasSessionId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads the presence bit, not the value, so a session id explicitly set to 0 still reports
        // true.
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasSecondary() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 4) != 0;
    }
}
