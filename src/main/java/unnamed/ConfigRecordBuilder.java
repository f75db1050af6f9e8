/*
 * Builder over a ConfigRecord that starts from its default instance. Getters read year, month and
 * list entries straight from the wrapped instance, and list edits go through ConfigRecord's static
 * helpers after copyOnWrite.
 */
package unnamed;

public final class ConfigRecordBuilder extends MessageLiteBuilder
        implements CursorProvider {

    // Construct using ConfigRecord.getDefaultInstance()
    private ConfigRecordBuilder() {
        super(ConfigRecord.getDefaultInstance());
    }

    public final int getYear() {
        return ((ConfigRecord) instance).getYear();
    }


    public final int getMonth() {
        return ((ConfigRecord) instance).getMonth();
    }

    /**
     * The given builder is built at once and its result cast to UserListMessage, so a builder
     * producing any other type fails here with ClassCastException.
     */
    public final ConfigRecordBuilder addItem(int index, ItemListBuilder2 builder2) {
        copyOnWrite();
        ConfigRecord.addItem((ConfigRecord) instance, index, (UserListMessage) builder2.build());

        return this;
    }

    public final ConfigRecordBuilder setItem(int index, SubItemBuilder builder) {
        copyOnWrite();
        ConfigRecord.setItem((ConfigRecord) instance, index, (SubItem) builder.build());

        return this;
    }

    public final UserListMessage getItem(int index) {
        return ((ConfigRecord) instance).getItem(index);
    }

    public final SubItem getSubItem(int index) {
        return ((ConfigRecord) instance).getSubItem(index);
    }

    /**
     * The access argument is not used; this sets up the same default-backed state as the private
     * constructor.
     */
    public ConfigRecordBuilder(ConfigRecordBuilderAccess access) {
        super(ConfigRecord.getDefaultInstance());
    }
}
