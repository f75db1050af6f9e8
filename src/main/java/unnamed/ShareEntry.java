package unnamed;

/**
 * One target of the share grid (ShareGridAdapter): its icon and title. The icon tells the targets apart.
 */
public final class ShareEntry {
    public final int iconResId;
    public final String title;

    public ShareEntry(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}
