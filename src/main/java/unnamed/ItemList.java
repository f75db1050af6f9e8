/*
 * Protobuf-lite style message holding a repeated list of RankProto items, a title, start and end
 * times and a rank, with field presence recorded in bitField. Static mutators change a given
 * message in place, and list mutators first call ensureItemsMutable so a frozen list is copied
 * before any write. dispatch answers the runtime's numeric method codes with new messages,
 * builders, message info or the shared default. That default is built and registered once in the
 * static initializer, before newBuilder or getDefaultInstance can hand it out.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ItemList extends GeneratedMessage implements CursorProvider {
    /**
     * Shared empty message that newBuilder, getDefaultInstance and dispatch all return or start
     * from.
     */
    private static final ItemList DEFAULT_INSTANCE;
    @O20OptimizationData public transient int revision;
    @O20OptimizationData public transient float weight;
    /**
     * Presence bits: 1 title, 2 startTime, 4 endTime, 8 rank. Example: setTitle then setEndTime
     * leaves 1 | 4 = 5, so hasEndTime is true and hasStartTime is false.
     */
    private int bitField;
    private long endTime;
    private int rank;
    private long startTime;
    private ComponentSource items;
    private String title;

    private ItemList() {
        // Begins with the shared empty list; the first list write replaces it with a copy through
        // ensureItemsMutable.
        items = GeneratedMessage.emptyProtobufList();
        title = "";
    }

    public static void setItem(ItemList message, int index, RankProto item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getClass() throws NullPointerException for a null item before the list is touched.
        item.getClass();
        message.ensureItemsMutable();
        // Follows List.set: index must already exist in the list, and the element is replaced, not
        // inserted.
        message.items.set(index, item);
    }

    public static void addItem(ItemList message, RankProto item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        item.getClass();
        message.ensureItemsMutable();
        message.items.add(item);
    }

    public static void addAllItems(ItemList message, Iterable values) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.ensureItemsMutable();
        Lists.addAll(values, message.items);
    }

    public static void clearItems(ItemList message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Swaps in the shared empty list instead of emptying the current one, so no copy is made
        // and a list returned earlier by getItemsList keeps its contents.
        message.items = GeneratedMessage.emptyProtobufList();
    }

    public static void removeItem(ItemList message, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.ensureItemsMutable();
        message.items.remove(index);
    }

    public static void setTitle(ItemList message, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null title throws here, before presence bit 1 is set.
        value.getClass();
        message.bitField |= 1;
        message.title = value;
    }

    public static void setStartTime(ItemList message, long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField |= 2;
        message.startTime = value;
    }

    public static void setEndTime(ItemList message, long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        message.bitField |= 4;
        message.endTime = value;
    }

    public static GiftListBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (GiftListBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static ItemList getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    private final void ensureItemsMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ComponentSource current = items;
        // Copies only when the list is frozen; an already mutable list is written in place, so
        // consecutive writes copy just once.
        if (!current.isMutable()) {
            items = GeneratedMessage.mutableCopy(current);
        }
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Codes are shifted by one: method 1 returns byte 1, 3 returns message info, 4 a new empty
        // message, 5 a new builder, 6 the default instance; 2 and any other code return null.
        switch (method - 1) {
        case 0:
            return (byte) 1;
        case 2:
            Object[] objects = new Object[7];
            objects[0] = "";
            objects[1] = "";
            objects[2] = RankProto.class;
            objects[3] = "";
            objects[4] = "";
            objects[5] = "";
            objects[6] = "";
            return GeneratedMessage.newMessageInfo(
                DEFAULT_INSTANCE,
                "",
                objects
            );
        case 3:
            return new ItemList();
        case 4:
            return new GiftListBuilder(null);
        case 5:
            return DEFAULT_INSTANCE;
        default:
            return null;
        }
    }

    public final int getRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rank;
    }

    public final int getItemsCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items.size();
    }

    public final long getEndTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return endTime;
    }

    public final long getStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return startTime;
    }

    /**
     * Returns the live backing list, not a copy; later writes may replace it through
     * ensureItemsMutable or clearItems.
     */
    public final List getItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items;
    }

    public final boolean hasRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (bitField & 8) != 0;
    }

    public final boolean hasEndTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (bitField & 4) != 0;
    }

    public final boolean hasStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (bitField & 2) != 0;
    }

    public final RankProto getItem(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An index outside the list throws, as List.get does.
        return (RankProto) items.get(index);
    }

    public final String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return title;
    }

    @O20OptimizationData
    public int measure(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    static {
        // Runs once when the class loads; registering the instance lets the runtime look up the
        // default by class.
        ItemList instance = new ItemList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ItemList.class, instance);
    }
}
