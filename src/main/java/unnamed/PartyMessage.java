/*
 * Protobuf-lite style message with four optional fields: header, sub-message, active flag and
 * name. Presence is tracked in bitField0, with bit 1 for active, 2 for header, 4 for the
 * sub-message and 8 for name. One default instance is built in the static initializer and
 * registered with ProtoMessage. The runtime then reaches the schema, new instances, builders and
 * that default through dynamicMethod. The message-field getters return their type's default
 * instance rather than null when a field is unset.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PartyMessage extends ProtoMessage implements CursorProvider {
    private static final PartyMessage DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;
    private int bitField0;
    private ItemListResponse header;
    private ConfigMessage3 subMessage;
    private boolean active;
    private String name = "";

    static {
        PartyMessage partyMessage = new PartyMessage();
        DEFAULT_INSTANCE = partyMessage;
        ProtoMessage.registerDefault(PartyMessage.class, partyMessage);
    }

    /**
     * Private, so instances come only from the static initializer and from dynamicMethod.
     */
    private PartyMessage() {
    }

    public static PartyMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    /**
     * Same singleton as getDefaultInstance.
     */
    public static PartyMessage defaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    /**
     * Sets presence bit 8 as well as the value, so hasName is true after any call, whatever string
     * is given.
     */
    public static void setName(PartyMessage partyMessage, String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        partyMessage.bitField0 |= 8;
        partyMessage.name = name;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg02, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return i != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new PartyMessageBuilder(null);
                }
                return new PartyMessage();
            }
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    /**
     * Falls back to ConfigMessage3's default instance when the field was never set, so callers
     * should use hasSubMessage to tell absent from default.
     */
    public final ConfigMessage3 getSubMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfigMessage3 configMessage3 = this.subMessage;
        return configMessage3 == null ? ConfigMessage3.instance() : configMessage3;
    }

    /**
     * Falls back to ItemListResponse's default instance; use hasHeader to test presence.
     */
    public final ItemListResponse getHeader() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ItemListResponse itemListResponse = this.header;
        return itemListResponse == null ? ItemListResponse.getDefaultInstance() : itemListResponse;
    }

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    public final boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.active;
    }

    public final boolean hasSubMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasHeader() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 1) != 0;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int computeSize(long shiftBy) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (int) 1;
    }
}
