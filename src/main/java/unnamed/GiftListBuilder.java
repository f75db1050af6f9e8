/*
 * Builds and reads an ItemList message. Each setter calls copyOnWrite() and then writes through a
 * static ItemList helper on the current instance, returning this so calls can be chained. Each
 * getter reads the instance directly and never copies. Both constructors start from ItemList's
 * default instance, so an untouched builder reflects its default values. Method names do not all
 * match the fields they touch, so check the ItemList call in each body before relying on a name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import miller.MillerParty;

public final class GiftListBuilder extends
        GeneratedBuilder
        implements
        CursorProvider {

    private GiftListBuilder() {
        super(ItemList.getDefaultInstance());
    }

    public final GiftListBuilder setItemsCount(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each mutator here calls copyOnWrite() before touching instance, and no getter does. Keep
        // that order when adding a setter, so every write goes through the same path.
        copyOnWrite();
        ItemList.setItemsCount((ItemList) instance, value);
        return this;
    }

    public final int getItemsCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .getItemsCount();
    }

    public final long getStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .getStartTime();
    }

    public final GiftListBuilder setTimestamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        // Despite its name, setTimestamp writes the start time, which is the value getStartTime
        // and hasStartTime read back.
        ItemList.setStartTime((ItemList) instance, value);
        return this;
    }

    public final long getEndTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .getEndTime();
    }

    public final GiftListBuilder setStamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        // setStamp writes the end time that getEndTime returns.
        ItemList.setEndTime((ItemList) instance, value);
        return this;
    }

    public final RankProto getItem(int user) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .getItem(user);
    }

    public final String getTitle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .getTitle();
    }

    public final List getItemsList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The list is wrapped in an unmodifiable view, so add or remove on it throws
        // UnsupportedOperationException. Changes must go through addItem, addItemValue,
        // addAllItems, setItem, setItemValue or clearItems.
        return Collections.unmodifiableList(
                ((ItemList) instance).getItemsList());
    }

    public final boolean hasStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ((ItemList) instance)
                .hasStartTime();
    }

    public final GiftListBuilder clearItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ItemList.clearItems((ItemList) instance);
        return this;
    }

    public final GiftListBuilder addAllItems(
            Iterable values) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ItemList.addAllItems((ItemList) instance, values);
        return this;
    }

    public final GiftListBuilder setItem(
            int index,
            RankProtoBuilder Builder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        // The builder argument is built once here, and the RankProto from that call is what gets
        // stored at index.
        ItemList.setItem((ItemList) instance, index, (RankProto) Builder.build());
        return this;
    }

    public final GiftListBuilder setItemValue(
            int index, RankProto value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ItemList.setItem(
                (ItemList) instance, index, value);
        return this;
    }

    public final GiftListBuilder setUid(String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        // setUid writes the title field, the same value getTitle returns.
        ItemList.setTitle((ItemList) instance, value);
        return this;
    }

    public final GiftListBuilder addItem(
            RankProtoBuilder Builder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ItemList.addItem((ItemList) instance, (RankProto) Builder.build());
        return this;
    }

    public final GiftListBuilder addItemValue(RankProto value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        copyOnWrite();
        ItemList.addItem(
                (ItemList) instance, value);
        return this;
    }

    public GiftListBuilder(BuilderAccess access) {
        // The access argument is not used, so this constructor starts from the same default
        // instance as the private one.
        super(ItemList.getDefaultInstance());
    }
}
