package unnamed;

/**
 * The last recharge config the app received; null until one arrives, and the wallet reward flow
 * then does nothing.
 */
public final class RechargeConfigHolder {
    public static RechargeConfig config;
}
