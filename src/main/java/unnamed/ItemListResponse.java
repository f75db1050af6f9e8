/*
 * A message type built on GeneratedMessage that holds presence bits, a type number, a boolean
 * flag, a name and an item list. A single default instance is created and registered with
 * GeneratedMessage when the class loads. dispatch answers numbered requests by returning a marker
 * byte, message info, new instances, a builder-like object or that default instance. The getters
 * only read fields, except getKind, which maps the type number through WeekdayMapper.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ItemListResponse extends
        GeneratedMessage
                implements
                ItemListResponseOrBuilder {
    private static final ItemListResponse DEFAULT_INSTANCE = new ItemListResponse();
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    /**
     * Presence flags read by the has-methods: bit 0x1 is the label, 0x2 the extra and 0x4 the
     * metadata.
     */
    private int bitField;
    private int typeNumber;
    private boolean fresh_;
    private String name_ = "";
    /**
     * Starts as the empty list from GeneratedMessage, so getItemCount() is 0 on the default
     * instance.
     */
    private ProtoList items_ = GeneratedMessage.emptyProtobufList();

    static {
        // Static initialisers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // this block registers it.
        GeneratedMessage.registerDefaultInstance(
                ItemListResponse.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so new instances come only from DEFAULT_INSTANCE and from dispatch.
     */
    private ItemListResponse() {
    }

    public static ItemListResponse getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared object as getDefaultInstance().
     */
    public static ItemListResponse getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    // The operation is selected by method - 1.
    @Override
    public final Object dispatch(
            int method,
            Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The value is shifted down by one before matching. For example, method 4 reaches case 3
        // and returns a fresh empty message, method 1 returns the byte 1, and method 6 returns the
        // default instance. Method 2 and any unlisted value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        "",
                        "",
                        HttpDataValidator.MAX_BYTE_SIZE,
                        "",
                        "",
                        ""
                };
                // The object array pairs with the info string handed to newMessageInfo alongside
                // the default instance.
                return GeneratedMessage.newMessageInfo(
                        DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListResponse();
            case 4:
                return new ItemListResponse4(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items_.size();
    }

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name_;
    }

    public final List getItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items_;
    }

    /**
     * Reads the fresh_ field, which nothing in this class assigns, so it stays false unless set
     * through GeneratedMessage.
     */
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fresh_;
    }

    public final boolean hasMetadata() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((bitField & 0x00000004) != 0);
    }

    public final boolean hasExtra() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((bitField & 0x00000002) != 0);
    }

    public final boolean hasLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((bitField & 0x00000001) != 0);
    }

    public final int getKind() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int result = WeekdayMapper.toWeekday(typeNumber);
        // A mapped result of 0 is replaced by 1, so getKind() never returns 0.
        return result == 0 ? 1 : result;
    }

    @O20OptimizationData
    public long oneAsLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int oneAsIntFor(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
