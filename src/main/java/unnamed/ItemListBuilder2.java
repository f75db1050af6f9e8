/*
 * Builder over a UserListMessage that has a title and an indexed list of PartyMessage items.
 * Getters read straight from the base class's current message, cast to UserListMessage. Setters
 * call prepareWrite and then the matching static setter on UserListMessage, and return this so
 * calls can be chained. Both constructors start from the default instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ItemListBuilder2 extends MessageLiteBuilder implements CursorProvider {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    @O20OptimizationData
    public float padRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float padScale(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padValue(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public final int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((UserListMessage) this.message).getItemCount();
    }

    public final PartyMessage getItem(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing here checks i; index bounds are left to UserListMessage.
        return ((UserListMessage) this.message).getItem(i);
    }

    public final ItemListBuilder2 setItem(int i, PartyMessage value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every setter calls prepareWrite before changing this.message, and a new setter must keep
        // that order.
        this.prepareWrite();
        UserListMessage.setItem((UserListMessage) this.message, i, value);
        return this;
    }

    public final String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((UserListMessage) this.message).getTitle();
    }

    public final ItemListBuilder2 setTitle(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.prepareWrite();
        UserListMessage.setTitle((UserListMessage) this.message, value);
        return this;
    }

    private ItemListBuilder2() {
        super(UserListMessage.getDefaultInstance());
    }

    public ItemListBuilder2(BuilderToken token) {
        // The token is ignored, so this public constructor and the private one build the same
        // initial state.
        super(UserListMessage.getDefaultInstance());
    }

}
