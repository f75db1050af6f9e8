/*
 * Message type with one shared default instance, which is created and registered with
 * GeneratedMessage when the class loads and is used to make builders. Its five item lists start as
 * the shared empty list and are swapped for a mutable copy only when a static setter first writes
 * to them. The presence of title and footer is kept as bits in bitField0, apart from the string
 * values. dynamicMethod answers the base class's numbered requests for a new instance, a builder,
 * the default instance or the message info.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TrackInfoMessage extends GeneratedMessage implements CursorProvider {
    /**
     * Assigned only in the static block at the end of the class. newBuilder, getDefaultInstance,
     * defaultInstance and dynamicMethod all read it.
     */
    private static final TrackInfoMessage DEFAULT_INSTANCE;
    @O20OptimizationData
    public transient char charField;
    @O20OptimizationData
    public transient long longField;
    /**
     * Presence bits: 0x1 is read by hasTitle and 0x2 by hasFooter.
     */
    private int bitField0;
    private ComponentSource primaryItems;
    private ComponentSource secondaryItems;
    private ComponentSource tertiaryItems;
    private ComponentSource quaternaryItems;
    private ComponentSource replyItems;
    private long sequence;
    private String title;
    private String footer;
    private String header;
    private String subtitle;
    private String caption;
    private String label;
    private int flags;
    private boolean enabled;

    /**
     * A fresh message returns empty strings and empty lists rather than null. sequence, flags and
     * enabled keep the Java defaults of 0 and false.
     */
    private TrackInfoMessage() {
        this.primaryItems = GeneratedMessage.emptyList();
        this.secondaryItems = GeneratedMessage.emptyList();
        this.tertiaryItems = GeneratedMessage.emptyList();
        this.quaternaryItems = GeneratedMessage.emptyList();
        this.replyItems = GeneratedMessage.emptyList();
        this.title = "";
        this.subtitle = "";
        this.caption = "";
        this.footer = "";
        this.label = "";
        this.header = "";
    }

    /**
     * Creates the builder from the default instance, which the static block must already have set.
     */
    public static TrackInfoMessageBuilder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (TrackInfoMessageBuilder)
                TrackInfoMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public static TrackInfoMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TrackInfoMessage.DEFAULT_INSTANCE;
    }

    public static TrackInfoMessage defaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TrackInfoMessage.DEFAULT_INSTANCE;
    }

    // Dispatches on the message operation; the argument is one-based.
    @Override
    public final Object dynamicMethod(
            final int method, final Object arg0, final Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: method 4 maps to case 3 and a new empty message, 5 to a builder, 6 to the
        // default instance, 1 to the byte 1 and 3 to the message info. A method of 2, or any other
        // unlisted value, returns null.
        switch (method - 1) {
            case 3:
                return new TrackInfoMessage();
            case 4:
                return new TrackInfoMessageBuilder(null);
            case 5:
                return TrackInfoMessage.DEFAULT_INSTANCE;
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2: {
                // Object table passed with the string to newMessageInfo. Besides strings, it names
                // five classes: UpgradeExtraMessage, ConfigMessage, UpgradeMessage, ConfigRecord
                // and UpgradeParamMessage.
                final Object[] objects = {
                        "",
                        "",
                        "",
                        "",
                        "",
                        UpgradeExtraMessage.class,
                        "",
                        ConfigMessage.class,
                        "",
                        UpgradeMessage.class,
                        "",
                        "",
                        "",
                        ConfigRecord.class,
                        "",
                        UpgradeParamMessage.class,
                        "",
                        "",
                        "",
                        "",
                };
                final String s = "";
                return GeneratedMessage.newMessageInfo(TrackInfoMessage.DEFAULT_INSTANCE, s, objects);
            }
        }
        return null;
    }

    public final int getQuaternaryItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.quaternaryItems.size();
    }

    public final int getSecondaryItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.secondaryItems.size();
    }

    public final long getSequence() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.sequence;
    }

    /**
     * Casts the element at index to ConfigMessage, so the secondary list must hold only that type.
     * setSecondaryItem accepts only ConfigMessage values.
     */
    public final ConfigMessage getSecondaryItem(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (ConfigMessage) this.secondaryItems.get(index);
    }

    public final String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.title;
    }

    public final String getSubtitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.subtitle;
    }

    public final String getFooter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.footer;
    }

    public final String getHeader() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.header;
    }

    /**
     * The list getters return the stored list object itself. After a setter copies or
     * clearTertiaryItems replaces a list, a reference obtained earlier no longer matches the
     * field.
     */
    public final List getTertiaryItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.tertiaryItems;
    }

    public final List getReplyItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.replyItems;
    }

    public final List getQuaternaryItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.quaternaryItems;
    }

    public final List getPrimaryItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.primaryItems;
    }

    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.enabled;
    }

    /**
     * Reads only the bit and never looks at the footer string, so an empty footer and an unset bit
     * are separate facts.
     */
    public final boolean hasFooter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 0x2) != 0x0;
    }

    public final boolean hasTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 0x1) != 0x0;
    }

    /**
     * value.getClass() throws NullPointerException for a null value before anything changes. A
     * non-mutable list is copied before the write, so the shared empty list is never modified in
     * place.
     */
    public static void setSecondaryItem(
            final TrackInfoMessage trackInfoMessage, final int position, final ConfigMessage value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        value.getClass();
        if (!trackInfoMessage.secondaryItems.isMutable()) {
            trackInfoMessage.secondaryItems = GeneratedMessage.mutableCopyOf(trackInfoMessage.secondaryItems);
        }
        trackInfoMessage.secondaryItems.set(position, value);
    }

    /**
     * Replaces the field with the shared empty list instead of clearing in place, so a list
     * returned earlier by getTertiaryItemsList keeps its elements.
     */
    public static void clearTertiaryItems(final TrackInfoMessage trackInfoMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        trackInfoMessage.tertiaryItems = GeneratedMessage.emptyList();
    }

    @O20OptimizationData
    public int intValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    static {
        // Creates the default instance and registers it for this class on first load, before any
        // static method can read DEFAULT_INSTANCE.
        GeneratedMessage.registerDefaultInstance(TrackInfoMessage.class, DEFAULT_INSTANCE = new TrackInfoMessage());
    }
}
