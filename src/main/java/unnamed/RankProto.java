/*
 * Holds one ranking entry as a generated message: nickname, avatar URL, gift count, score, weight
 * and a repeated list of nested RankProto items. Static setters and clearers change a given
 * message in place and keep bitField in step: bit 0x1 is nickname, 0x2 avatar URL, 0x4 gift count,
 * 0x8 weight and 0x10 score, and the has-methods read these bits back. The static block creates
 * and registers the default instance that newBuilder and dynamicMethod return. addItem and
 * addAllItems copy the item list before changing it if it cannot be modified.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankProto extends GeneratedMessage implements CursorProvider {
    /**
     * Built by the private constructor and registered for the class at class load; clearAvatarUrl
     * copies its value back from here.
     */
    private static final RankProto defaultInstance;
    @O20OptimizationData
    public transient int rank;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Presence bits for the optional scalar and string fields; the item list has no bit.
     */
    private int bitField;
    private long giftCount;
    private String nickname;
    private String avatarUrl;
    private ComponentSource items;
    private double score;
    private float weight;

    /**
     * Private, so instances come only from the static block and from dynamicMethod's new-instance
     * case.
     */
    private RankProto() {
        this.nickname = "";
        this.avatarUrl = "";
        this.items = emptyProtobufList();
    }

    public static MessageBuilder4 newBuilder() {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (MessageBuilder4) RankProto.defaultInstance.createBuilder();
    }

    public static RankProto getDefaultInstance() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return RankProto.defaultInstance;
    }

    public static void setNickname(final RankProto rankProto, final String s) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // getClass() makes a null string throw NullPointerException before bitField or the field
        // changes.
        s.getClass();
        rankProto.bitField |= 0x1;
        rankProto.nickname = s;
    }

    public static void setAvatarUrl(final RankProto rankProto, final String avatarUrl) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        avatarUrl.getClass();
        rankProto.bitField |= 0x2;
        rankProto.avatarUrl = avatarUrl;
    }

    public static void clearAvatarUrl(final RankProto rankProto) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // The mask 0xFFFFFFFD keeps every bit except 0x2, so only the avatar presence bit is
        // cleared; the value goes back to the default instance's value.
        rankProto.bitField &= 0xFFFFFFFD;
        rankProto.avatarUrl = RankProto.defaultInstance.avatarUrl;
    }

    public static void setGiftCount(final RankProto rankProto, final long giftCount) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        rankProto.bitField |= 0x4;
        rankProto.giftCount = giftCount;
    }

    public static void clearGiftCount(final RankProto rankProto) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // 0xFFFFFFFB clears only bit 0x4; e.g. a bitField of 0x7 becomes 0x3.
        rankProto.bitField &= 0xFFFFFFFB;
        rankProto.giftCount = 0L;
    }

    public static void setScore(final RankProto rankProto, final double score) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        rankProto.bitField |= 0x10;
        rankProto.score = score;
    }

    public static void clearScore(final RankProto rankProto) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // 0xFFFFFFEF clears only bit 0x10; e.g. 0x15 becomes 0x05.
        rankProto.bitField &= 0xFFFFFFEF;
        rankProto.score = 0.0;
    }

    public static void addItem(final RankProto rankProto, final RankProto item) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        item.getClass();
        // Must run before add, so that an unmodifiable list, such as the one set by the
        // constructor or clearItems, is swapped for a writable copy.
        rankProto.ensureItemsMutable();
        rankProto.items.add(item);
    }

    public static void addAllItems(final RankProto rankProto, final Iterable iterable) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        rankProto.ensureItemsMutable();
        Lists.addAll(iterable, rankProto.items);
    }

    public static void clearItems(final RankProto rankProto) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // Replaces the list instead of emptying it, so a list obtained earlier from getItemsList
        // keeps its elements.
        rankProto.items = emptyProtobufList();
    }

    private void ensureItemsMutable() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        final ComponentSource items = this.items;
        if (!items.isModifiable()) {
            // A copy is made only when the current list reports it cannot be modified, so repeated
            // adds reuse one copy.
            this.items = mutableCopy(items);
        }
    }

    @Override
    public final Object dynamicMethod(final int method, Object arg, final Object extra) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // method - 1 selects: 0 a byte flag, 2 the message info, 3 a new instance, 4 a new builder, 5 the default instance
        switch (method - 1) {
            // Method 2 and any value outside 1 to 6 return null.
            default: {
                return null;
            }
            case 3: {
                return new RankProto();
            }
            case 5: {
                return RankProto.defaultInstance;
            }
            case 4: {
                return new MessageBuilder4(null);
            }
            case 2: {
                final String s = "";
                final Object[] array = new Object[8];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                array[4] = "";
                array[5] = "";
                array[6] = "";
                array[7] = RankProto.class;
                return newMessageInfo(defaultInstance, s, array);
            }
            case 1: {
                return null;
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    public final double getScore() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.score;
    }

    public final float getWeight() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.weight;
    }

    public final int getItemsCount() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.items.size();
    }

    public final long getGiftCount() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.giftCount;
    }

    public final String getNickname() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.nickname;
    }

    public final String getAvatarUrl() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return this.avatarUrl;
    }

    public final List getItemsList() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        // Returns the field itself, not a copy; if it is still an unmodifiable list, a later
        // addItem swaps in a copy and this reference won't see the new item.
        return this.items;
    }

    public final boolean hasScore() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (this.bitField & 0x10) != 0x0;
    }

    public final boolean hasWeight() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (this.bitField & 0x8) != 0x0;
    }

    public final boolean hasGiftCount() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (this.bitField & 0x4) != 0x0;
    }

    public final boolean hasNickname() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (this.bitField & 0x1) != 0x0;
    }

    public final boolean hasAvatarUrl() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return (this.bitField & 0x2) != 0x0;
    }

    static {
        // Created and registered at class load, so getDefaultInstance, newBuilder and
        // clearAvatarUrl find it before any other use.
        defaultInstance = new RankProto();
        GeneratedMessage.registerDefaultInstance(RankProto.class, defaultInstance);
    }

    @O20OptimizationData
    public int getSchemaVersion() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return 1;
    }

    @O20OptimizationData
    public void setWeight(final float weight) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }
}
