package unnamed;

/**
 * The broadcast actions a purchases-update message carries, each with its wire number.
 */
public enum Reader2 {
    BROADCAST_ACTION_UNSPECIFIED(0),
    PURCHASES_UPDATED_ACTION(1),
    LOCAL_PURCHASES_UPDATED_ACTION(2),
    ALTERNATIVE_BILLING_ACTION(3);

    private final int value;

    Reader2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
