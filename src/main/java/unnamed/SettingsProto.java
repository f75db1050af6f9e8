/*
 * A generated message type with two text fields and a nested message. The generated runtime
 * reaches it only through dynamicMethod, and the static block registers the shared default
 * instance.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessage implements CursorProvider {

    private int bitField;
    private String label;
    private String subtitle;
    private nestedMessage details;

    private SettingsProto() {
        this.label = "";
        this.subtitle = "";
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch works on method minus one, so codes 1 to 6 map to the cases 0 to 5, and every
        // other code returns null.
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return GeneratedMessage.newMessageInfo(defaultInstance, "", objects);
            case 3:
                return new SettingsProto();
            default:
                return null;
            case 4:
                return new SettingsProtoBuilder(null);
            case 5:
                return defaultInstance;
        }
    }

    public static SettingsProto getDefaultInstance(){
        return defaultInstance;
    }

    /**
     * Declared before the static block, so it already exists when it is registered.
     */
    private static final SettingsProto defaultInstance = new SettingsProto();

    static {
        GeneratedMessage.registerDefaultInstance(SettingsProto.class, defaultInstance);
    }
}
