/*
 * Message type in the GeneratedMessage3 scheme with one repeated field, items, and a single
 * default instance created and registered when the class loads. newBuilder and getDefaultInstance
 * go through that instance. dispatch answers operation codes by returning a new message, a
 * builder, the message info or the default instance. addAllItems swaps an unmodifiable items list
 * for a mutable copy before appending.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageList extends GeneratedMessage3 implements DataSource {

    @O20OptimizationData
    public transient long timestampMs;

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;
    private FieldList items;
    private static final MessageList DEFAULT_INSTANCE;
    private MessageList() {
        this.items = GeneratedMessage3.emptyFieldList();
    }

    public static MessageListBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (MessageListBuilder) MessageList.DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageList getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return MessageList.DEFAULT_INSTANCE;
    }

    public static void addAllItems(final MessageList messageList, final Iterable iterable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final FieldList items = messageList.items;
        if (!items.isModifiable()) {
            final int size = items.size();
            // Example: an unmodifiable list of 3 gets a copy with capacity 6, twice its size, and
            // the new elements are then added to that copy.
            messageList.items = items.mutableCopyWithCapacity(size + size);
        }
        MessageImpl.addAll(iterable, messageList.items);
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setCount(final int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int computeRatio(final float n, final float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object dispatch(final int n, final Object o, final Object o2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // operation codes start at 1
        switch (n - 1) {
            // Codes with no case, such as 2, reach throw null, which throws a
            // NullPointerException.
            default: {
                throw null;
            }
            case 5: {
                return MessageList.DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageListBuilder(null);
            }
            case 3: {
                return new MessageList();
            }
            case 2: {
                return GeneratedMessage3.newMessageInfo(MessageList.DEFAULT_INSTANCE, "", new Object[]{"", ProtoMessage2.class});
            }
            case 0: {
                // Code 1 returns the byte 1, boxed as a Byte.
                return (byte) 1;
            }
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned and registered in one step during class initialization,
        // before any static method can run.
        GeneratedMessage3.registerDefaultInstance(MessageList.class, DEFAULT_INSTANCE = new MessageList());
    }
}
