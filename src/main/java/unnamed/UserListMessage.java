/*
 * A protobuf-lite style message holding a titled, paged list of PartyMessage items, plus an info
 * sub-message and page flags. One default instance is registered in a static block, and the
 * runtime gets builders, new instances and schema info from dynamicMethod. Static setters write
 * fields directly: setTitle marks presence bit 1, and setItem copies the item list before writing
 * if it cannot be modified.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserListMessage extends MessageBase implements CursorProvider {
    /**
     * Presence bits, as read by the has methods: 1 is title, 8 is info and 64 is total.
     */
    private int bitField0;
    private ConfigMessage3 info;
    private boolean flag;
    private boolean firstPage;
    private boolean lastPage;
    private boolean finished;
    private int pageSize;
    private String title = "";
    /**
     * Starts as a shared empty list, which is why writers copy it when it is not modifiable.
     */
    private ComponentSource<PartyMessage> items = emptyProtobufList();
    /**
     * Declared before the static block, so the instance already exists when it is registered.
     */
    private static final UserListMessage DEFAULT_INSTANCE = new UserListMessage();

    static {
        MessageBase.registerDefaultInstance(UserListMessage.class, DEFAULT_INSTANCE);
    }

    private UserListMessage() {
    }

    @O20OptimizationData
    public transient int unusedInt;

    @O20OptimizationData
    public float unusedFloatOf(int unusedInt) {
        safe();
        return 1.0f;
    }

    @O20OptimizationData
    public long unusedLongOf(float first, float second) {
        safe();
        return 1L;
    }

    private static void safe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient float unusedFloat;

    public static ItemListBuilder2 newBuilder() {
        safe();
        return (ItemListBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserListMessage getDefaultInstance() {
        safe();
        return DEFAULT_INSTANCE;
    }

    public static void setTitle(UserListMessage userListMessage, String str) {
        safe();
        userListMessage.bitField0 |= 1;
        userListMessage.title = str;
    }

    public static void setItem(UserListMessage userListMessage, int i, PartyMessage partyMessage) {
        safe();
        // Calling getClass on the item throws NullPointerException for a null item before the list
        // is touched.
        partyMessage.getClass();
        ComponentSource<PartyMessage> componentSource = userListMessage.items;
        if (!componentSource.isModifiable()) {
            userListMessage.items = mutableCopy(componentSource);
        }
        // set replaces an existing slot, so i must lie within the current size; it does not
        // append.
        userListMessage.items.set(i, partyMessage);
    }

    /**
     * Dispatches on method minus one: 1 returns byte 1, 3 returns schema info, 4 returns a new
     * empty message, 5 returns a builder and 6 returns the shared default. For example, method 4
     * becomes case 3 and yields a new UserListMessage; 2 and any unknown value give null.
     */
    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        safe();
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", PartyMessage.class, "", "", "", "", ""});
            case 3:
                return new UserListMessage();
            case 4:
                return new ItemListBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getItemCount() {
        safe();
        return this.items.size();
    }

    public final int getPageSize() {
        safe();
        return this.pageSize;
    }

    public final PartyMessage getItem(int index) {
        safe();
        return this.items.get(index);
    }

    public final ConfigMessage3 getInfo() {
        safe();
        ConfigMessage3 configMessage3 = this.info;
        // Never returns null; an unset info falls back to the shared ConfigMessage3 instance.
        return configMessage3 == null ? ConfigMessage3.instance() : configMessage3;
    }

    public final String getTitle() {
        safe();
        return this.title;
    }

    public final List<PartyMessage> getItemsList() {
        safe();
        // Returns the internal list itself, which may be the unmodifiable empty list.
        return this.items;
    }

    public final boolean isFirstPage() {
        safe();
        return this.firstPage;
    }

    public final boolean isLastPage() {
        safe();
        return this.lastPage;
    }

    public final boolean isFinished() {
        safe();
        return this.finished;
    }

    public final boolean hasInfo() {
        safe();
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasTitle() {
        safe();
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasTotal() {
        safe();
        return (this.bitField0 & 64) != 0;
    }


}
