/*
 * Defines a message type built on GeneratedMessage that holds a text value and a list of items,
 * with one shared default instance registered for the class. dynamicMethod is the single entry
 * point the base class calls to get an initialization flag, message info, new instances, builders
 * or the default instance, chosen by a numeric code.
 */
package unnamed;

import miller.MillerParty;

public final class UpgradeGiftMessage extends GeneratedMessage
        implements
        CursorProvider {
    private static final UpgradeGiftMessage DEFAULT_INSTANCE = new UpgradeGiftMessage();

    static {
        // This block must stay after DEFAULT_INSTANCE's initializer. Static initializers run in
        // source order, so moving it up would register null.
        GeneratedMessage.registerDefaultInstance(UpgradeGiftMessage.class, DEFAULT_INSTANCE);
    }

    private UpgradeGiftMessage() {
        // Starting text_ and items_ at non-null values means getText never returns null on a new
        // or default instance.
        this.text_ = "";
        this.items_ = emptyProtoList();
    }

    private int bitField0_;
    private boolean cartStatus_;

    private String text_;

    private ProtoList items_;

    public static UpgradeGiftMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    // method - 1: 0 initialization flag, 2 message info, 3 new message, 4 new builder, 5 default instance
    @Override
    public final Object dynamicMethod(
            int method,
            Object arg0, Object arg1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Worked cases: method 1 becomes 0 and returns the byte 1, and method 4 becomes 3 and
        // returns a new message. Method 2 becomes 1, which has no case, so it falls to default and
        // returns null, as does any code outside 1 and 3 to 6.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        ScaleMessage.class,
                        ""
                };
                return GeneratedMessage.newMessageInfo(
                        DEFAULT_INSTANCE, "", objects);
            case 3:
                return new UpgradeGiftMessage();
            case 4:
                return new UpgradeGiftMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getText() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return text_;
    }
}
