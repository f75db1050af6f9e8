package unnamed;

/**
 * Colour of a system bar and whether its icons are drawn dark (for a light bar).
 */
public final class BarStyle {
    public final int color;
    public final boolean darkIcons;

    private BarStyle(int color, boolean darkIcons) {
        this.color = color;
        this.darkIcons = darkIcons;
    }

    public static BarStyle of(int color, int darkIcons) {
        return new BarStyle(color, darkIcons != 0);
    }
}
