/*
 * Defines a protobuf-lite style message holding a repeated list of ProtoMessage6 items, a bit
 * field and a version that starts at 1. A single default instance, registered at class load,
 * serves as the template. newBuilder and dynamicMethod create builders and fresh messages from it.
 * addItem appends to a message's list, first copying the list when it cannot be changed.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessage extends GeneratedLiteMessage<ProtoMessage, SettingsBuilder> implements MessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    private int bitField;
    private ProtoFieldList<ProtoMessage6> items = emptyProtobufList();
    /**
     * Starts at 1 for every new message, including the default instance.
     */
    private int version = 1;

    static {
        ProtoMessage nexLiteMessageConverter = new ProtoMessage();
        DEFAULT_INSTANCE = nexLiteMessageConverter;
        // The static block runs before any static method, so DEFAULT_INSTANCE is set by the time
        // newBuilder or getDefaultInstance reads it.
        GeneratedLiteMessage.registerDefaultInstance(ProtoMessage.class, nexLiteMessageConverter);
    }

    private ProtoMessage() {
    }

    public static SettingsBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The operation code is shifted down by one. Code 1 returns byte 1, code 3 the schema
        // info, code 4 a new empty message, code 5 a builder and code 6 the default instance;
        // other codes return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", ModeValidator.instance, "", ProtoMessage6.class};
                return GeneratedLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    @O20OptimizationData
    public float ratio(char c, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float getLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public static ProtoMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public static void addItem(ProtoMessage protoMessage, ProtoMessage6 protoMessage2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getClass() on a null item throws NullPointerException, so a null item is rejected before
        // the list is touched.
        protoMessage2.getClass();
        ProtoFieldList<ProtoMessage6> unmodifiableMapField = protoMessage.items;
        // A list that is not modifiable is replaced with a mutable copy before adding. Later adds
        // find the copy modifiable and skip this step.
        if (!unmodifiableMapField.isModifiable()) {
            protoMessage.items = GeneratedLiteMessage.mutableCopy(unmodifiableMapField);
        }
        protoMessage.items.add(protoMessage2);
    }
}
