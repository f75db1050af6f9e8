package unnamed;

/** The gift box offer last received for the user; the gift-box float shows it. */
public final class GiftBoxCache {
    public static GiftBoxState current;

    private GiftBoxCache() {
    }
}
