package unnamed;

/**
 * The charm level of a seat's charm value, as the seat list draws it: 1 plain, 2 highlighted,
 * 3 highlighted with the level icons around the value.
 */
public final class CharmLevels {
    /** Charm from which a seat is highlighted (level 2). */
    public static final long HIGHLIGHT_CHARM = 10000L;
    /** Charm from which a seat gets the level icons (level 3). */
    public static final long ICON_CHARM = 100000L;

    private CharmLevels() {
    }

    public static int fromValue(long charm) {
        if (charm >= ICON_CHARM) {
            return 3;
        }
        return charm >= HIGHLIGHT_CHARM ? 2 : 1;
    }
}
