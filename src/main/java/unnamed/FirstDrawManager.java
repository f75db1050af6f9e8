package unnamed;

/**
 * The first-draw offer last received for the user, and whether the first-charge gift box was
 * dismissed since.
 */
public final class FirstDrawManager {
    public static WastorFirstDrawInfo firstDrawInfo;
    public static boolean giftBoxDismissed;

    private FirstDrawManager() {
    }

    public static void setGiftBoxDismissed(boolean dismissed) {
        giftBoxDismissed = dismissed;
    }
}
