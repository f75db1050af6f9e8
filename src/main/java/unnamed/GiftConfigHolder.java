package unnamed;

/** The gift panel's config last received: the first-charge offer, null while there is none. */
public final class GiftConfigHolder {
    public static FirstChargeConfig firstChargeConfig;

    private GiftConfigHolder() {
    }
}
