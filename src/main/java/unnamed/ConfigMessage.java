/*
 * Holds a message with a string field, two boolean fields and an int field on top of the oj6 base
 * class. The static block builds one default instance and registers it with oj6.w. A maps a method
 * id to a byte flag, field info, a new instance, a MessageBuilder or the default instance.
 * bitField0 records which fields were set.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigMessage extends oj6 implements CursorProvider {

    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: setName sets bit 1, and hasLabel, hasLimit and hasTimeout test bits 2, 4 and
     * 8.
     */
    private int bitField0;
    private String enableAlbumBuild_ = "";
    private boolean mh5UrlLandscape_;
    private boolean mh5UrlPortrait_;
    private int count_;
    @O20OptimizationData
    public transient int enableWanChang;

    @O20OptimizationData
    public transient float mmh5UrlLandscape;

    static {
        // The default instance exists before oj6.w registers it; getDefaultInstance and A with id
        // 6 both hand out this same object.
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        oj6.w(ConfigMessage.class, instance);
    }

    private ConfigMessage() {
    }



    public static ConfigMessage getDefaultInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }

    public static void setName(ConfigMessage message, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // For a null value, getClass throws NullPointerException before any change, so neither the
        // field nor bit 1 is touched.
        value.getClass();
        message.bitField0 |= 1;
        message.enableAlbumBuild_ = value;
    }

    /**
     * methodId is reduced by one before the tests: id 1 gives the byte 1, id 3 the result of
     * oj6.t, id 4 a new ConfigMessage, id 5 a MessageBuilder and id 6 the default instance. Ids 2,
     * 7 and any other value give null.
     */
    @Override
    public final Object A(int methodId, Object input, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int index = methodId - 1;
        if (index != 0) {
            if (index != 2) {
                if (index == 3) {
                    return new ConfigMessage();
                }
                if (index == 4) {
                    return new MessageBuilder(null);
                }
                if (index != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            Object[] fieldInfo = {"", "", "", "", ""};
            return oj6.t(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return (byte) 1;
    }


    /**
     * count_ is 0 on a new instance, and no method shown here changes it.
     */
    public final int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return count_;
    }


    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return enableAlbumBuild_;
    }


    /**
     * Reads mh5UrlLandscape_ with no presence check, so an unset field reads as false.
     */
    public final boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return mh5UrlLandscape_;
    }


    public final boolean isVisible() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return mh5UrlPortrait_;
    }


    public final boolean hasLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 2) != 0;
    }


    public final boolean hasLimit() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 4) != 0;
    }


    public final boolean hasTimeout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (this.bitField0 & 8) != 0;
    }

    @O20OptimizationData
    public float getScale(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long computeDelay(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
