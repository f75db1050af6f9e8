/*
 * Builds RankProto messages by changing the wrapped instance through RankProto's static setters,
 * adders and clearers. The builder starts from the default instance. Each mutator calls
 * ensureMutable first and returns this so calls can chain. The code maps the methods to fields as
 * follows. setRatio sets the score, setTimestamp the gift count, setName the nickname and setTitle
 * the avatar URL. clearFlags clears the score, clearName the gift count, clearTitle the items and
 * clearTimestamp the avatar URL.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageBuilder4 extends GeneratedBuilder
        implements CursorProvider {

    @O20OptimizationData
    public transient long acceleration;

    @O20OptimizationData
    public transient int flags;

    @O20OptimizationData
    public transient float complexity;

    @O20OptimizationData
    public void loadMetrics(float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long compute(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    private MessageBuilder4() {
        super(RankProto.getDefaultInstance());
    }

    /**
     * switchIndexMap is not read. This builder starts from the same default instance as the
     * private constructor.
     */
    public MessageBuilder4(final SwitchIndexMap switchIndexMap) {
        super(RankProto.getDefaultInstance());
    }
    public final MessageBuilder4 setRatio(final double speedRatio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every mutator here calls ensureMutable before writing to instance, and a new mutator
        // must do the same.
        ensureMutable();
        RankProto.setScore((RankProto) instance, speedRatio);
        return this;
    }
    public final MessageBuilder4 setTimestamp(final long persistentTimestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.setGiftCount((RankProto) instance, persistentTimestamp);
        return this;
    }
    public final MessageBuilder4 setName(final String userName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.setNickname((RankProto) instance, userName);
        return this;
    }
    public final MessageBuilder4 setTitle(final String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.setAvatarUrl((RankProto) instance, title);
        return this;
    }

    /**
     * values is a raw Iterable, so the element type is not checked at compile time.
     */
    public final MessageBuilder4 addAllItems(final Iterable values) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.addAllItems((RankProto) instance, values);
        return this;
    }
    public final MessageBuilder4 mergeFrom(final MessageBuilder4 other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        // The message that other builds is merged into this builder's instance.
        RankProto.mergeFrom((RankProto) instance, (RankProto) other.build());
        return this;
    }

    public final MessageBuilder4 clearFlags() {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
ensureMutable();
RankProto.clearScore((RankProto) instance);
return this;
    }
    @O20OptimizationData
    public int incorporate() {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
int v5 = 1;
return v5;
    }

    public final MessageBuilder4 clearName() {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
ensureMutable();
RankProto.clearGiftCount((RankProto) instance);
return this;
    }
    public final MessageBuilder4 clearTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.clearItems((RankProto) instance);
        return this;
    }
    public final MessageBuilder4 clearTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        RankProto.clearAvatarUrl((RankProto) instance);
        return this;
    }
    public final int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This reads without calling ensureMutable because nothing is written.
        return ((RankProto) instance).getItemsCount();
    }

}
